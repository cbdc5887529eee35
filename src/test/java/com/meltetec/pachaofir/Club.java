package com.meltetec.pachaofir;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import club.ClubServer;

/** The club's servers for a test: the stand-in on data a test writes, or a fixed answer; the proxy points at them. */
final class Club implements AutoCloseable {

	private final ClubServer club;
	private final HttpServer fixed;

	private Club(ClubServer club, HttpServer fixed, int port) {
		this.club = club;
		this.fixed = fixed;
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static Club serving(File root) throws IOException {
		ClubServer club = ClubServer.start(root, 0);
		return new Club(club, null, club.port());
	}

	/** Every request gets this status and body. */
	static Club answering(int status, String body) throws IOException {
		HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fixed.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		fixed.start();
		return new Club(null, fixed, fixed.getAddress().getPort());
	}

	/** No server: the proxy's port is closed. */
	static Club down() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return new Club(null, null, socket.getLocalPort());
		}
	}

	/** A post file of root/posts with its image. */
	static void post(File root, String name, String title, String date) throws IOException {
		File posts = new File(root, "posts");
		posts.mkdirs();
		Files.writeString(new File(posts, name + ".txt").toPath(),
				"title: " + title + "\ndate: " + date + "\nimage: " + name + ".jpg\n\nTexto de " + title + ".\n");
		Files.write(new File(posts, name + ".jpg").toPath(), new byte[100 + name.length()]);
	}

	@Override
	public void close() {
		if (club != null) {
			club.stop();
		}
		if (fixed != null) {
			fixed.stop(0);
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
