package ti.modules.titanium.android;

import android.view.Menu;
import android.view.MenuItem;

import java.util.Map;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

/**
 * Part of the Titanium runtime's stand-in: a window's activity. startActivity(intent) starts an
 * Android intent; the onCreateOptionsMenu handler a script sets builds Android's options menu
 * while its window is on top, through menu.add({title, groupId, itemId, order}).
 */
public class ActivityProxy extends TiProxy {

	public ActivityProxy(TiScope tiScope) {
		super(tiScope, "Activity");
		method("startActivity", (cx, args) -> {
			tiScope.activity.startActivity(((IntentProxy) args[0]).intent);
			return null;
		});
	}

	/** Builds the menu through the script's handler, keeping each item's proxy; false without one. */
	public boolean createOptionsMenu(Menu menu, Map<MenuItem, TiProxy> items) {
		Object handler = prop("onCreateOptionsMenu");
		if (!(handler instanceof Callable)) {
			return false;
		}
		TiProxy menuProxy = new TiProxy(tiScope, "Menu") {
			{
				method("add", (cx, args) -> {
					Scriptable params = (Scriptable) args[0];
					MenuItem item = menu.add(number(params, "groupId"), number(params, "itemId"),
							number(params, "order"), ScriptRuntime.toString(params.get("title", params)));
					TiProxy itemProxy = new TiProxy(tiScope, "MenuItem").init(params);
					items.put(item, itemProxy);
					return itemProxy;
				});
			}
		};
		Scriptable e = tiScope.newObject();
		e.put("menu", e, menuProxy);
		tiScope.call((Callable) handler, this, e);
		return true;
	}

	private static int number(Scriptable params, String name) {
		return ScriptRuntime.toInt32(params.get(name, params));
	}
}
