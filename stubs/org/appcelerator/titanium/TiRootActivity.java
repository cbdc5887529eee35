package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.mozilla.javascript.ScriptRuntime;

import ti.modules.titanium.android.ActivityProxy;
import ti.modules.titanium.ui.AlertDialogProxy;
import ti.modules.titanium.ui.TabGroupProxy;
import ti.modules.titanium.ui.TabProxy;
import ti.modules.titanium.ui.WindowProxy;

/**
 * Stand-in for the Titanium runtime's root activity (PachaActivity extends it): it boots the
 * application's modules once, then runs app.js, or, where the system property ti.script names
 * another script, opens a window with that script in a tab of its own. It keeps what the scripts
 * show: the tab group, the dialog shown and the activity indicators shown; the top window's
 * onCreateOptionsMenu handler builds its options menu.
 */
public class TiRootActivity extends Activity {

	public TabGroupProxy tabGroup;
	public AlertDialogProxy dialog;
	public final Set<TiProxy> indicators = new LinkedHashSet<TiProxy>();
	private final Map<MenuItem, TiProxy> menuItems = new HashMap<MenuItem, TiProxy>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("titanium_tabgroup", "layout", getPackageName()));
		((TiApplication) getApplication()).getModules();
		String url = System.getProperty("ti.script", "app.js");
		TiScope root = new TiScope(this, "app.js", null, null);
		if (url.equals("app.js")) {
			root.run();
			return;
		}
		WindowProxy window = new WindowProxy(root);
		window.put("url", window, url);
		window.put("title", window, url);
		TabProxy tab = new TabProxy(root);
		tab.put("title", tab, url);
		tab.put("window", tab, window);
		tabGroup = new TabGroupProxy(root);
		tabGroup.tabs.add(tab);
		tabGroup.focus(0);
	}

	/** The window on top of the focused tab, or null before the tab group opens. */
	public WindowProxy topWindow() {
		return tabGroup == null ? null : tabGroup.activeTab().top();
	}

	/** After the top window changes: its orientation, and its options menu. */
	public void showTop() {
		WindowProxy top = topWindow();
		Object orientation = top == null ? null : top.orientation();
		if (orientation != null) {
			setRequestedOrientation(ScriptRuntime.toInt32(orientation));
		}
		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menuItems.clear();
		WindowProxy top = topWindow();
		return top != null && top.activityProxy instanceof ActivityProxy
				&& ((ActivityProxy) top.activityProxy).createOptionsMenu(menu, menuItems);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		TiProxy proxy = menuItems.get(item);
		if (proxy == null) {
			return super.onOptionsItemSelected(item);
		}
		proxy.fire("click");
		return true;
	}
}
