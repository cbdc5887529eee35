package org.appcelerator.titanium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.mozilla.javascript.Script;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ti.modules.titanium.network.TiHTTP;
import ti.modules.titanium.ui.ScrollableViewProxy;
import ti.modules.titanium.ui.TabProxy;
import ti.modules.titanium.ui.WindowProxy;

/**
 * Stand-in for the Titanium runtime's script runner, and for the phone. main(script, args) starts
 * the host, Robolectric run through JUnit's runner, where Android launches the app with that
 * script as the first window's script (app.js for app.main). The phone's screen and touch stand in
 * as text: it prints the screen and reads typed commands from standard input (tap N, scroll N PAGE,
 * menu, back, quit) until quit or the end of input. Settings, as main's arguments: ldpi, mdpi (the
 * default) or hdpi picks the density; offline turns the network off.
 */
public final class TiScriptRunner {

	private static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true,
			StandardCharsets.UTF_8);

	// What the last screen numbered, and what it has shown already; reset for each activity.
	private static Activity attached;
	private static final List<Runnable> taps = new ArrayList<Runnable>();
	private static final List<TiProxy> views = new ArrayList<TiProxy>();
	private static Menu menu;
	private static Toast toastShown;
	private static int logsShown;

	private TiScriptRunner() {
	}

	public static void main(Script script, String[] args) {
		for (String arg : args) {
			if (arg.equals("offline")) {
				System.setProperty("ti.network", "off");
			} else if (arg.matches("[lmh]dpi")) {
				System.setProperty("ti.density", arg);
			} else {
				System.err.println("Settings: ldpi, mdpi or hdpi; offline");
				System.exit(2);
			}
		}
		System.setProperty("ti.script", script.getClass().getSimpleName().replaceFirst("_", "/") + ".js");
		Result result = new JUnitCore().run(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The phone: Android launches the app, then the typed commands run on it. */
	@RunWith(RobolectricTestRunner.class)
	public static final class Phone {

		@Test
		public void run() throws IOException {
			RuntimeEnvironment.setQualifiers(System.getProperty("ti.density", "mdpi"));
			if ("off".equals(System.getProperty("ti.network"))) {
				offline();
			}
			TiRootActivity activity = launch();
			out.println("Commands: tap N, scroll N PAGE, menu, back, quit");
			out.print(screen(activity));
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			for (String line; !activity.isFinishing() && (line = in.readLine()) != null && !line.trim().equals("quit");) {
				if (System.console() == null) {
					out.println("> " + line);
				}
				out.print(command(activity, line));
			}
		}
	}

	/** Takes the network away, as the phone's settings do. */
	public static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Android starts the app's launcher activity; returns it once its requests are answered. */
	public static TiRootActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			TiRootActivity activity = (TiRootActivity) Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits for the requests in flight and runs what they hand to the main looper, until all is still. */
	public static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		do {
			while (TiHTTP.inFlight() > 0) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
			looper.idle();
		} while (TiHTTP.inFlight() > 0 || !looper.isIdle());
	}

	/** Runs one typed command, waits for what it started, and returns the screen after it. */
	public static String command(TiRootActivity activity, String line) {
		view(activity);
		String[] words = line.trim().split("\\s+");
		String said = null;
		try {
			if (words[0].equals("tap") && words.length == 2) {
				taps.get(Integer.parseInt(words[1]) - 1).run();
			} else if (words[0].equals("scroll") && words.length == 3) {
				((ScrollableViewProxy) views.get(Integer.parseInt(words[1]) - 1)).scrollTo(Integer.parseInt(words[2]));
			} else if (words[0].equals("menu")) {
				menu = new RoboMenu(activity);
				if (!activity.onCreateOptionsMenu(menu)) {
					menu = null;
					said = "(no options menu)";
				}
			} else if (words[0].equals("back")) {
				back(activity);
			} else {
				said = "Commands: tap N, scroll N PAGE, menu, back, quit";
			}
		} catch (IndexOutOfBoundsException | NumberFormatException | ClassCastException e) {
			said = "No such element: " + line.trim();
		} catch (IllegalArgumentException e) {
			said = e.getMessage();
		}
		settle();
		return (said == null ? "" : said + "\n") + (activity.isFinishing() ? "(the app has closed)\n" : screen(activity));
	}

	private static void back(TiRootActivity activity) {
		if (menu != null) {
			menu = null;
		} else if (activity.dialog != null) {
			activity.dialog = null;
		} else if (activity.tabGroup == null || !activity.tabGroup.activeTab().back()) {
			activity.finish();
		} else {
			activity.showTop();
		}
	}

	/** The screen as text, with what happened since the last screen: notification, intents started, log lines. */
	public static String screen(TiRootActivity activity) {
		StringBuilder screen = view(activity);
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != toastShown) {
			toastShown = toast;
			screen.append("notification \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
		}
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			screen.append("started ").append(describe(intent)).append('\n');
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsShown < logs.size(); logsShown++) {
			ShadowLog.LogItem log = logs.get(logsShown);
			if (log.tag.startsWith("Ti")) {
				screen.append("log ").append(log.type == Log.ERROR ? "E/" : "I/").append(log.tag).append(": ")
						.append(log.msg).append('\n');
			}
		}
		return screen.toString();
	}

	/** What shows, numbering what can be tapped: only the menu or a dialog while one is open. */
	private static StringBuilder view(TiRootActivity activity) {
		if (attached != activity) {
			attached = activity;
			menu = null;
			toastShown = null;
			logsShown = 0;
		}
		taps.clear();
		views.clear();
		boolean modal = menu != null || activity.dialog != null;
		ITiAppInfo info = ((TiApplication) activity.getApplication()).getAppInfo();
		StringBuilder screen = new StringBuilder("== ").append(info.getName()).append(' ').append(info.getVersion())
				.append(" ==\n");
		if (activity.tabGroup != null) {
			for (TabProxy tab : activity.tabGroup.tabs) {
				String title = "tab \"" + tab.text("title") + "\"" + (tab == activity.tabGroup.activeTab() ? " (focused)" : "");
				number(screen, "", title, modal ? null : () -> activity.tabGroup.focus(activity.tabGroup.tabs.indexOf(tab)), null);
			}
			WindowProxy window = activity.topWindow();
			screen.append(window.describe()).append(activity.getRequestedOrientation()
					== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? " landscape" : " portrait").append('\n');
			for (TiProxy view : window.children) {
				render(screen, view, "  ", modal);
			}
		}
		for (TiProxy indicator : activity.indicators) {
			if (indicator.tiScope.window == activity.topWindow()) {
				screen.append("indicator \"").append(indicator.text("message")).append("\"\n");
			}
		}
		if (menu != null) {
			screen.append("options menu\n");
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				number(screen, "  ", "item \"" + item.getTitle() + "\"", () -> {
					menu = null;
					activity.onOptionsItemSelected(item);
				}, null);
			}
		} else if (activity.dialog != null) {
			screen.append("dialog \"").append(activity.dialog.text("title")).append("\": ")
					.append(activity.dialog.text("message")).append('\n');
			List<String> buttons = activity.dialog.buttons();
			for (int i = 0; i < buttons.size(); i++) {
				int index = i;
				number(screen, "  ", "button \"" + buttons.get(i) + "\"", () -> activity.dialog.click(index), null);
			}
		}
		return screen;
	}

	private static void render(StringBuilder screen, TiProxy view, String indent, boolean modal) {
		if (view.getType().equals("ActivityIndicator")) {
			return;
		}
		number(screen, indent, view.describe(), modal ? null : view::tap, view);
		for (TiProxy child : view.shown()) {
			render(screen, child, indent + "  ", modal);
		}
	}

	private static void number(StringBuilder screen, String indent, String line, Runnable tap, TiProxy view) {
		screen.append(indent);
		if (tap != null) {
			taps.add(tap);
			views.add(view);
			screen.append(taps.size()).append(". ");
		}
		screen.append(line).append('\n');
	}

	private static String describe(Intent intent) {
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			return "chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" for "
					+ describe((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT));
		}
		StringBuilder line = new StringBuilder(intent.getAction());
		if (intent.getData() != null) {
			line.append(' ').append(intent.getData());
		}
		if (intent.getType() != null) {
			line.append(" type ").append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				line.append(' ').append(key).append("=\"").append(extras.get(key)).append('"');
			}
		}
		return line.toString();
	}
}
