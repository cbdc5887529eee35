package org.appcelerator.titanium;

import android.util.Log;

import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import ti.modules.titanium.ui.TabProxy;
import ti.modules.titanium.ui.WindowProxy;

/**
 * Stand-in for the Titanium runtime's script context: one scope per window script, where Titanium
 * and Ti are the same object and Titanium.UI.currentWindow / currentTab are the window and the tab
 * it opened in. A script URL names its compiled class: the app's package + ".js." + the path with
 * / as _ and no .js.
 */
public final class TiScope {

	private static final String LCAT = "TiScript";

	public final TiRootActivity activity;
	/** The running script's URL, from the app's root, e.g. src/getRSS.js. */
	public final String url;
	public final WindowProxy window;
	public final TabProxy tab;
	public final ScriptableObject scope;

	public TiScope(TiRootActivity activity, String url, WindowProxy window, TabProxy tab) {
		this.activity = activity;
		this.url = url;
		this.window = window;
		this.tab = tab;
		scope = ContextFactory.getGlobal().call(cx -> cx.initStandardObjects());
		TiProxy titanium = new TiProxy(this, "Titanium") {
			{
				method("include", (cx, args) -> {
					for (Object name : args) {
						include(resolve(String.valueOf(name)));
					}
					return null;
				});
			}
		};
		List<KrollModule> modules = ((TiApplication) activity.getApplication()).getModules();
		for (KrollModule module : modules) {
			Scriptable namespace = module.createNamespace(this);
			if (namespace != null) {
				titanium.defineProperty(module.getName(), namespace, ScriptableObject.READONLY);
			}
		}
		scope.defineProperty("Titanium", titanium, ScriptableObject.DONTENUM);
		scope.defineProperty("Ti", titanium, ScriptableObject.DONTENUM);
	}

	/** Runs this scope's own script. */
	public void run() {
		try {
			include(url);
		} catch (RuntimeException e) {
			Log.e(LCAT, url + ": " + e.getMessage());
		}
	}

	/** A URL as the running script names it: one starting with / from the root, else from its folder. */
	public String resolve(String name) {
		return name.startsWith("/") ? name.substring(1) : url.substring(0, url.lastIndexOf('/') + 1) + name;
	}

	/** Runs the script at this URL (from the root) in this scope. */
	public void include(String path) {
		String name = activity.getPackageName() + ".js." + path.replace('/', '_').replaceFirst("\\.js$", "");
		Script script;
		try {
			script = (Script) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("No script " + path + " (" + name + ")", e);
		}
		ContextFactory.getGlobal().call(cx -> script.exec(cx, scope));
	}

	/** Calls a script's function; an error in it is logged, as the runtime reports it, and ends the call. */
	public Object call(Callable function, Scriptable thisObj, Object... args) {
		try {
			return ContextFactory.getGlobal().call(cx -> function.call(cx, scope, thisObj, args));
		} catch (RuntimeException e) {
			Log.e(LCAT, url + ": " + e.getMessage());
			return null;
		}
	}

	public Scriptable newObject() {
		return ContextFactory.getGlobal().call(cx -> cx.newObject(scope));
	}

	public Scriptable newArray(Object[] elements) {
		return ContextFactory.getGlobal().call(cx -> cx.newArray(scope, elements));
	}
}
