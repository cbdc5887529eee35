package com.meltetec.pachaofir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.appcelerator.titanium.TiRootActivity;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The club page, history, contacts, location map and social links. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {

	private static final String CLUB_PAGE = "window backgroundImage /images/fundo2.png url src/about.js portrait\n";

	private TiRootActivity activity;

	@Before
	public void openTheClubPage() {
		activity = TiScriptRunner.launch();
		TiScriptRunner.command(activity, "tap 3");
	}

	private String tap(int element) {
		return TiScriptRunner.command(activity, "tap " + element);
	}

	private void assertBackOnTheClubPage() {
		String screen = TiScriptRunner.command(activity, "back");
		assertTrue(screen, screen.contains(CLUB_PAGE));
	}

	@Test
	public void theClubPageStacksFiveButtonsByDensity() {
		String screen = TiScriptRunner.screen(activity);
		String[] titles = { " A história", "Contactos", "  Localização", " Facebook do Nocturno", " Twitter do Nocturno" };
		StringBuilder buttons = new StringBuilder(CLUB_PAGE);
		for (int i = 0; i < 5; i++) {
			buttons.append("  ").append(4 + i).append(". button \"").append(titles[i])
					.append("\" width 200 height 44 left 20 bottom ").append(270 - 60 * i).append(" font 14 backgroundImage /images/")
					.append(i < 3 ? "fb" : i == 3 ? "facebook" : "twitter").append("_big_btn.png\n");
		}
		assertTrue(screen, screen.contains(buttons));
	}

	@Test
	public void historyShowsItsBackgroundAndNoButtons() {
		String screen = tap(4);
		assertTrue(screen, screen.endsWith("window backgroundImage /images/fundo_historia.png url src/about_Acerca.js portrait\n"));
		assertBackOnTheClubPage();
	}

	@Test
	public void eachContactDialsItsNumber() {
		String screen = tap(5);
		assertTrue(screen, screen.contains("window backgroundImage /images/fundo_contactos.png url src/about_Acerca.js portrait\n"
				+ "  4. view width 320 height 235 bottom 0 backgroundColor transparent\n"
				+ "    5. button \"00000 000 000 001\""));
		for (int number = 1; number <= 3; number++) {
			screen = tap(4 + number);
			assertTrue(screen, screen.endsWith("started android.intent.action.VIEW tel:0000000000000" + number + "\n"));
		}
		assertBackOnTheClubPage();
	}

	@Test
	public void theMapShowsTheVenueAndItsMenuSwitchesTheType() {
		String screen = tap(6);
		assertTrue(screen, screen.contains("  4. mapview STANDARD_TYPE region 41.500607, -8.784986 annotation \"Club Venue\" (selected)\n"));
		TiScriptRunner.command(activity, "menu");
		screen = tap(1);
		assertTrue(screen, screen.contains("mapview SATELLITE_TYPE"));
		screen = TiScriptRunner.command(activity, "menu");
		assertTrue(screen, screen.contains("options menu\n  1. item \"sat\"\n  2. item \"std\"\n  3. item \"hyb\"\n"));
		screen = tap(3);
		assertTrue(screen, screen.contains("mapview HYBRID_TYPE"));
		assertBackOnTheClubPage();
		assertEquals("(no options menu)", TiScriptRunner.command(activity, "menu").split("\n")[0]);
	}

	@Test
	public void facebookOpensThePageOnlyOnSim() {
		String screen = tap(7);
		assertTrue(screen, screen.contains("dialog \"Aviso\": Deseja sair desta aplicação e abrir este link no Browser?\n"
				+ "  1. button \"Não\"\n  2. button \"Sim\"\n"));
		screen = tap(1);
		assertFalse(screen, screen.contains("started") || screen.contains("dialog"));
		tap(7);
		screen = tap(2);
		assertTrue(screen, screen.endsWith("started android.intent.action.VIEW http://www.facebook.com/pages/Nocturno/100000000000\n"));
	}
}
