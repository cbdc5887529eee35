package com.meltetec.pachaofir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiRootActivity;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo gallery and one photo. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Party 7 with twenty photos, and an older party 3 with one. */
	private File twentyPhotos() throws Exception {
		File root = folder.getRoot();
		new File(root, "photos/3/thumbs").mkdirs();
		Files.write(new File(root, "photos/3/old.jpg").toPath(), new byte[10]);
		File thumbs = new File(root, "photos/7/thumbs");
		thumbs.mkdirs();
		for (int photo = 10; photo < 30; photo++) {
			Files.write(new File(root, "photos/7/p" + photo + ".jpg").toPath(), new byte[1000 + photo]);
			Files.write(new File(thumbs, "p" + photo + ".jpg").toPath(), new byte[100 + photo]);
		}
		return root;
	}

	private static String thumb(int photo, String place) {
		return ". imageview width 100 height 100 " + place + " image http://photos.example/fotos/savedi/7/p" + photo
				+ ".jpg (loaded, " + (100 + photo) + " bytes)\n";
	}

	@Test
	public void theGalleryLaysTwentyPhotosOutNineToAPageAndLoadsAPageWhenScrolledTo() throws Exception {
		try (Club club = Club.serving(twentyPhotos())) {
			TiRootActivity activity = TiScriptRunner.launch();
			String screen = TiScriptRunner.command(activity, "tap 2");
			assertTrue(screen, screen.contains("window backgroundColor #3d3d3d url src/postGallery.js portrait\n"
					+ "  4. scrollableview top 25 page 0 of 3\n    5. view backgroundColor transparent\n"
					+ "      6" + thumb(10, "left 0 top 0") + "      7" + thumb(11, "top 0") + "      8" + thumb(12, "right 0 top 0")
					+ "      9" + thumb(13, "left 0 top 112") + "      10" + thumb(14, "top 112")
					+ "      11" + thumb(15, "right 0 top 112") + "      12" + thumb(16, "left 0 top 224")
					+ "      13" + thumb(17, "top 224") + "      14" + thumb(18, "right 0 top 224")
					+ "notification \"Após selecionares a foto, roda o telemóvel para a esquerda.\"\n"));
			Scriptable pages = (Scriptable) activity.topWindow().children.get(0).prop("views");
			int[] sizes = { 9, 9, 2 };
			for (int page = 0; page < 3; page++) {
				assertEquals(sizes[page], ((TiProxy) pages.get(page, pages)).children.size());
			}
			TiProxy notLoaded = ((TiProxy) pages.get(1, pages)).children.get(0);
			assertTrue(notLoaded.describe(), notLoaded.describe().endsWith("defaultImage /images/thumbGaleria.png (not loaded)"));

			screen = TiScriptRunner.command(activity, "scroll 4 1");
			assertTrue(screen, screen.contains("  4. scrollableview top 25 page 1 of 3\n    5. view backgroundColor transparent\n"
					+ "      6" + thumb(19, "left 0 top 0")));
			screen = TiScriptRunner.command(activity, "scroll 4 2");
			assertTrue(screen, screen.contains("      6" + thumb(28, "left 0 top 0") + "      7" + thumb(29, "top 0")));
		}
	}

	@Test
	public void placesFollowTheDensity() throws Exception {
		RuntimeEnvironment.setQualifiers("hdpi");
		try (Club club = Club.serving(twentyPhotos())) {
			String screen = TiScriptRunner.command(TiScriptRunner.launch(), "tap 2");
			assertTrue(screen, screen.contains("      14. imageview width 150 height 150 right 0 top 448 image"));
		}
	}

	@Test
	public void anAnswerThatIsNotJsonShowsTheGalleryError() throws Exception {
		try (Club club = Club.answering(200, "<html>erro")) {
			String screen = TiScriptRunner.command(TiScriptRunner.launch(), "tap 2");
			assertTrue(screen, screen.contains("dialog \"Galeria\": Lamentamos mas ocurreu um erro inexperado.\nPor favor, tente mais tarde\n"));
			assertFalse(screen, screen.contains("indicator"));
		}
	}

	@Test
	public void aThumbnailOpensItsPhotoInLandscape() throws Exception {
		try (Club club = Club.serving(twentyPhotos())) {
			TiRootActivity activity = TiScriptRunner.launch();
			TiScriptRunner.command(activity, "tap 2");
			String screen = TiScriptRunner.command(activity, "tap 7");
			assertTrue(screen, screen.contains("window backgroundColor #fff url src/postPhoto.js landscape\n"
					+ "  4. imageview backgroundColor #fff image http://photos.example/fotos/saved/7/p11.jpg (loaded, 1011 bytes)\n"));
		}
	}
}
