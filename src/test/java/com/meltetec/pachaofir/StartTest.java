package com.meltetec.pachaofir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.appcelerator.titanium.TiRootActivity;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the offline warning, and a script run alone. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static final String PARTY_BUTTON = "button \"Próximas Festas\" width %s height %s bottom %s font %s";

	@Test
	public void startShowsTheThreeTabsAndThePartyButtonSizedByDensity() {
		TiRootActivity activity = TiScriptRunner.launch();
		String screen = TiScriptRunner.screen(activity);
		assertTrue(screen, screen.startsWith("== Aurora 1.0 ==\n1. tab \"Festas\" (focused)\n2. tab \"Fotos\"\n"
				+ "3. tab \"Aurora Club\"\nwindow \" \" backgroundImage images/fundo1.png portrait\n"
				+ "  4. " + String.format(PARTY_BUTTON, 200, 44, 35, 14)));
		assertTrue(screen, screen.contains("deploy type production"));
		assertFalse(screen, screen.contains("dialog"));
		assertEquals(15, ((PachaApplication) activity.getApplication()).getModules().size());
	}

	@Test
	public void densityPicksTheButtonSize() {
		String[][] sizes = { { "ldpi", "180", "39", "35", "12" }, { "hdpi", "300", "66", "80", "18" },
				{ "xhdpi", "300", "66", "80", "18" } };
		for (String[] size : sizes) {
			RuntimeEnvironment.setQualifiers(size[0]);
			String screen = TiScriptRunner.screen(TiScriptRunner.launch());
			assertTrue(screen, screen.contains(String.format(PARTY_BUTTON, size[1], size[2], size[3], size[4])));
		}
	}

	@Test
	public void offlineStartShowsTheAlert() {
		TiScriptRunner.offline();
		String screen = TiScriptRunner.screen(TiScriptRunner.launch());
		assertTrue(screen, screen.contains("dialog \"Alerta: Sem Conectividade\": Esta aplicação necessita uma ligação"
				+ " à internet para funcionar correctamente.\n  1. button \"OK\"\n"));
		assertFalse("the tabs wait behind the dialog", screen.contains("1. tab"));
	}

	@Test
	public void aScriptRunsAloneAsTheFirstWindowsScript() {
		System.setProperty("ti.script", "src/about.js");
		try {
			String screen = TiScriptRunner.screen(TiScriptRunner.launch());
			assertTrue(screen, screen.startsWith("== Aurora 1.0 ==\n1. tab \"src/about.js\" (focused)\n"));
			assertTrue(screen, screen.contains("button \"Contactos\""));
		} finally {
			System.clearProperty("ti.script");
		}
	}
}
