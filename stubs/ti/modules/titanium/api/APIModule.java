package ti.modules.titanium.api;

import android.util.Log;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium runtime's Titanium.API: info(message) writes to Android's log.
 */
public class APIModule extends KrollModule {

	public static final String LCAT = "TiAPI";

	public APIModule(TiContext context) {
		super(context, "API");
	}

	@Override
	public Scriptable createNamespace(TiScope scope) {
		TiProxy api = new TiProxy(scope, "API");
		// Only info exists here; Titanium's API also has debug, warn and error.
		api.method("info", (cx, args) -> Log.i(LCAT, ScriptRuntime.toString(args[0])));
		return api;
	}
}
