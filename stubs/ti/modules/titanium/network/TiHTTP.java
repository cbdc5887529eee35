package ti.modules.titanium.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Part of the Titanium runtime's stand-in: its one HTTP path, for HTTP clients, image views and
 * web views. Requests go through java.net, so the JVM's proxy setting (http.proxyHost /
 * http.proxyPort) applies; an asynchronous request runs on its own thread and answers on
 * Android's main looper.
 */
public final class TiHTTP {

	/** What came back: the status and body, or why there is none. */
	public static final class Response {
		public final int status;
		public final byte[] data;
		/** Null on success; else the failure or the HTTP error status. */
		public final String error;

		Response(int status, byte[] data, String error) {
			this.status = status;
			this.data = data;
			this.error = error;
		}

		/** What a view that loaded it shows. */
		@Override
		public String toString() {
			return error != null ? "failed: " + error : "loaded, " + data.length + " bytes";
		}
	}

	private static final AtomicInteger inFlight = new AtomicInteger();

	private TiHTTP() {
	}

	/** Requests started and not yet handed to the main looper. */
	public static int inFlight() {
		return inFlight.get();
	}

	public static Response request(String method, String url, int timeout) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			int status = connection.getResponseCode();
			InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] data = body == null ? new byte[0] : body.readAllBytes();
			return new Response(status, data,
					status >= 400 ? "HTTP " + status + " " + connection.getResponseMessage() : null);
		} catch (IOException e) {
			return new Response(0, new byte[0], e.getClass().getSimpleName() + ": " + e.getMessage());
		}
	}

	/** Requests on a thread of its own; done runs on the main looper. */
	public static void fetch(String method, String url, int timeout, Consumer<Response> done) {
		Handler main = new Handler(Looper.getMainLooper());
		inFlight.incrementAndGet();
		Thread thread = new Thread(() -> {
			Response response = request(method, url, timeout);
			main.post(() -> done.accept(response));
			inFlight.decrementAndGet();
		});
		thread.setDaemon(true);
		thread.start();
	}
}
