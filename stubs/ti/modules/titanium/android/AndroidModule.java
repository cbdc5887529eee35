package ti.modules.titanium.android;

import android.content.Intent;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium runtime's Titanium.Android: currentActivity (the activity of the
 * scope's window), createIntent, createIntentChooser and the intent names, all Android's own.
 */
public class AndroidModule extends KrollModule {

	public AndroidModule(TiContext context) {
		super(context, "Android");
	}

	@Override
	public Scriptable createNamespace(TiScope scope) {
		TiProxy android = new TiProxy(scope, "Android");
		android.method("createIntent", (cx, args) -> {
			Scriptable params = (Scriptable) args[0];
			Intent intent = new Intent(ScriptRuntime.toString(params.get("action", params)));
			intent.setType(ScriptRuntime.toString(params.get("type", params)));
			return new IntentProxy(scope, intent);
		});
		android.method("createIntentChooser", (cx, args) -> new IntentProxy(scope,
				Intent.createChooser(((IntentProxy) args[0]).intent, ScriptRuntime.toString(args[1]))));
		if (scope.window == null) {
			android.put("currentActivity", android, new ActivityProxy(scope));
		} else {
			if (scope.window.activityProxy == null) {
				scope.window.activityProxy = new ActivityProxy(scope);
			}
			android.put("currentActivity", android, scope.window.activityProxy);
		}
		// Only these two names are defined here; Titanium's Android module has many more intent
		// actions and extras.
		android.put("ACTION_SEND", android, Intent.ACTION_SEND);
		android.put("EXTRA_TEXT", android, Intent.EXTRA_TEXT);
		return android;
	}
}
