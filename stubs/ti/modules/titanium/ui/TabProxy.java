package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;

/**
 * Part of the Titanium runtime's stand-in: a tab, with its window and the windows opened in it
 * on top.
 */
public class TabProxy extends TiProxy {

	private final List<WindowProxy> opened = new ArrayList<WindowProxy>();

	public TabProxy(TiScope tiScope) {
		super(tiScope, "Tab");
		method("open", (cx, args) -> {
			open((WindowProxy) args[0]);
			return null;
		});
	}

	public void open(WindowProxy window) {
		opened.add(window);
		window.open(this);
		tiScope.activity.showTop();
	}

	public WindowProxy top() {
		return opened.isEmpty() ? (WindowProxy) prop("window") : opened.get(opened.size() - 1);
	}

	/** Shows the tab: its own window opens the first time. */
	public void focus() {
		((WindowProxy) prop("window")).open(this);
	}

	/** Closes the top window; false where only the tab's own window is left. */
	public boolean back() {
		if (opened.isEmpty()) {
			return false;
		}
		opened.remove(opened.size() - 1).fire("close");
		return true;
	}
}
