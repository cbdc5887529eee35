package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

/**
 * Part of the Titanium runtime's stand-in: an alert dialog. show() puts it over the screen; a
 * tapped button closes it and fires click with the button's index.
 */
public class AlertDialogProxy extends TiProxy {

	public AlertDialogProxy(TiScope tiScope) {
		super(tiScope, "AlertDialog");
		method("show", (cx, args) -> {
			tiScope.activity.dialog = this;
			return null;
		});
	}

	/** Its buttonNames, or the one OK button. */
	public List<String> buttons() {
		List<String> names = new ArrayList<String>();
		Object given = prop("buttonNames");
		if (given instanceof Scriptable) {
			for (Object id : ((Scriptable) given).getIds()) {
				names.add(ScriptRuntime.toString(((Scriptable) given).get((Integer) id, (Scriptable) given)));
			}
		} else {
			names.add("OK");
		}
		return names;
	}

	public void click(int index) {
		tiScope.activity.dialog = null;
		fire("click", "index", index);
	}
}
