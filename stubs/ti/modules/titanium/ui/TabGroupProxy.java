package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;

/**
 * Part of the Titanium runtime's stand-in: the tab group, whose open() makes it the activity's
 * screen with its first tab focused.
 */
public class TabGroupProxy extends TiProxy {

	public final List<TabProxy> tabs = new ArrayList<TabProxy>();
	private int active;

	public TabGroupProxy(TiScope tiScope) {
		super(tiScope, "TabGroup");
		method("addTab", (cx, args) -> {
			tabs.add((TabProxy) args[0]);
			return null;
		});
		method("open", (cx, args) -> {
			tiScope.activity.tabGroup = this;
			focus(0);
			return null;
		});
	}

	public void focus(int index) {
		active = index;
		tabs.get(index).focus();
		tiScope.activity.showTop();
	}

	public TabProxy activeTab() {
		return tabs.get(active);
	}
}
