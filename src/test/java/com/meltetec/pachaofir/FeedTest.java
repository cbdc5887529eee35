package com.meltetec.pachaofir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.appcelerator.titanium.TiRootActivity;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upcoming parties from the feed, a party's page and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();


	@Test
	public void theFeedListsTheNewestFivePostsAsStripedRowsWithTheirImages() throws Exception {
		File root = folder.getRoot();
		for (int day = 1; day <= 7; day++) {
			Club.post(root, "festa" + day, "Festa " + day, "2026-12-0" + day);
		}
		try (Club club = Club.serving(root)) {
			TiRootActivity activity = TiScriptRunner.launch();
			String screen = TiScriptRunner.command(activity, "tap 4");
			File data = activity.getFilesDir();
			for (int row = 0; row < 5; row++) {
				int day = 7 - row;
				String image = new File(data, "image_" + row + ".jpg").getAbsolutePath();
				assertTrue(screen, screen.contains("tableviewrow height 80 backgroundColor " + (row % 2 == 0 ? "#ffffff" : "#d2d2d2")
						+ " url http://feed.example/festa/festa" + day + "/\n"
						+ "      " + (6 + 3 * row) + ". label \"Festa " + day + "\" left 72 right 25 top 5 bottom 5\n"
						+ "      " + (7 + 3 * row) + ". imageview width 60 height 60 left 5 image file://" + image
						+ " (loaded, " + (105 + String.valueOf(day).length()) + " bytes)\n"));
				assertEquals(105 + String.valueOf(day).length(), new File(image).length());
			}
			assertFalse(screen, screen.contains("Festa 2\""));
			assertFalse(new File(data, "image_5.jpg").exists());
			assertFalse(screen, screen.contains("indicator"));
		}
	}

	@Test
	public void aFeedThatIsNotXmlEndsInTheAlert() throws Exception {
		try (Club club = Club.answering(200, "<html>Em manutenção")) {
			String screen = TiScriptRunner.command(TiScriptRunner.launch(), "tap 4");
			assertTrue(screen, screen.contains("dialog \"Alerta\": Lamentamos, ocurreu um erro ao carregar a informação."));
			assertFalse(screen, screen.contains("indicator"));
			assertFalse(screen, screen.contains("tableview"));
		}
	}

	@Test
	public void aFailedRequestIsLogged() throws Exception {
		try (Club club = Club.down()) {
			String screen = TiScriptRunner.command(TiScriptRunner.launch(), "tap 4");
			assertTrue(screen, screen.contains("log I/TiAPI: ERROR: ConnectException: Connection refused\n"));
			assertFalse(screen, screen.contains("indicator"));
		}
	}

	@Test
	public void aFeedWithNoItemsSaysSo() throws Exception {
		File root = folder.getRoot();
		new File(root, "posts").mkdirs();
		try (Club club = Club.serving(root)) {
			String screen = TiScriptRunner.command(TiScriptRunner.launch(), "tap 4");
			assertTrue(screen, screen.contains("dialog \"Não existem notícias\": Lamentamos mas esta categoria ainda não tem notícias"));
			assertFalse(screen, screen.contains("indicator"));
		}
	}

	@Test
	public void anHttpErrorStatusIsLogged() throws Exception {
		try (Club club = Club.answering(500, "<rss/>")) {
			String screen = TiScriptRunner.command(TiScriptRunner.launch(), "tap 4");
			assertTrue(screen, screen.contains("log I/TiAPI: ERROR: HTTP 500 Internal Server Error\n"));
			assertFalse(screen, screen.contains("tableview"));
		}
	}

	@Test
	public void theFeedFollowsThePostFiles() throws Exception {
		File root = folder.getRoot();
		Club.post(root, "natal", "Festa de Natal", "2026-12-24");
		try (Club club = Club.serving(root)) {
			TiRootActivity activity = TiScriptRunner.launch();
			TiScriptRunner.command(activity, "tap 4");
			TiScriptRunner.command(activity, "back");
			Club.post(root, "reis", "Dia de Reis", "2027-01-06");
			String screen = TiScriptRunner.command(activity, "tap 4");
			assertTrue(screen, screen.contains("5. tableviewrow height 80 backgroundColor #ffffff url http://feed.example/festa/reis/\n"
					+ "      6. label \"Dia de Reis\""));
			assertTrue(screen, screen.contains("8. tableviewrow height 80 backgroundColor #d2d2d2 url http://feed.example/festa/natal/"));
		}
	}

	@Test
	public void aRowOpensItsPageAndTheMenuSharesIt() throws Exception {
		File root = folder.getRoot();
		Club.post(root, "natal", "Festa de Natal", "2026-12-24");
		Club.post(root, "ano", "Passagem de Ano", "2026-12-31");
		try (Club club = Club.serving(root)) {
			TiRootActivity activity = TiScriptRunner.launch();
			TiScriptRunner.command(activity, "tap 4");
			String page = TiScriptRunner.command(activity, "tap 8");
			assertTrue(page, page.contains("window url src/publishSocial.js portrait\n"
					+ "  4. webview url http://feed.example/festa/natal/ (loaded, "));
			assertFalse(page, page.contains("indicator"));
			String menu = TiScriptRunner.command(activity, "menu");
			assertTrue(menu, menu.contains("options menu\n  1. item \"Partilha esta notícia\"\n"));
			String shared = TiScriptRunner.command(activity, "tap 1");
			assertTrue(shared, shared.contains("started chooser \"Partilha esta festa!\" for android.intent.action.SEND"
					+ " type text/plain android.intent.extra.TEXT=\"Festa de Natal no Clube Aurora. Eu vou e tu?!\"\n"));
		}
	}
}
