package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.Scriptable;

/**
 * Part of the Titanium runtime's stand-in: a window. Its url, resolved where the window is
 * created, names the script that runs in the window's own scope when it opens.
 */
public class WindowProxy extends TiProxy {

	/** Titanium.Android.currentActivity of this window's scope, once asked for. */
	public TiProxy activityProxy;
	private boolean opened;

	public WindowProxy(TiScope tiScope) {
		super(tiScope, "Window");
		container();
	}

	@Override
	public void put(String name, Scriptable start, Object value) {
		super.put(name, start, name.equals("url") && value instanceof String ? tiScope.resolve((String) value) : value);
	}

	/** Opens the window once, in this tab: runs its script, then loads its web views. */
	public void open(TabProxy tab) {
		if (opened) {
			return;
		}
		opened = true;
		String url = text("url");
		if (url != null) {
			new TiScope(tiScope.activity, url, this, tab).run();
		}
		for (TiProxy view : children) {
			if (view instanceof WebViewProxy) {
				((WebViewProxy) view).load();
			}
		}
		fire("open");
	}

	/** The first of its orientationModes, or null. */
	public Object orientation() {
		Object modes = prop("orientationModes");
		return modes instanceof Scriptable ? ((Scriptable) modes).get(0, (Scriptable) modes) : null;
	}
}
