package ti.modules.titanium.android;

import android.content.Intent;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.ScriptRuntime;

/**
 * Part of the Titanium runtime's stand-in: an Android intent, with putExtra(name, value).
 */
public class IntentProxy extends TiProxy {

	public final Intent intent;

	public IntentProxy(TiScope tiScope, Intent intent) {
		super(tiScope, "Intent");
		this.intent = intent;
		method("putExtra", (cx, args) -> {
			intent.putExtra(ScriptRuntime.toString(args[0]), ScriptRuntime.toString(args[1]));
			return null;
		});
	}
}
