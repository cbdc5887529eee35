package ti.modules.titanium.platform;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium runtime's Titanium.Platform: displayCaps (dpi, platformWidth,
 * platformHeight) from Android's DisplayMetrics, and openURL(url) as Android's VIEW intent.
 */
public class PlatformModule extends KrollModule {

	public PlatformModule(TiContext context) {
		super(context, "Platform");
	}

	@Override
	public Scriptable createNamespace(TiScope scope) {
		DisplayMetrics metrics = scope.activity.getResources().getDisplayMetrics();
		TiProxy displayCaps = new TiProxy(scope, "DisplayCaps");
		displayCaps.put("dpi", displayCaps, metrics.densityDpi);
		displayCaps.put("platformWidth", displayCaps, metrics.widthPixels);
		displayCaps.put("platformHeight", displayCaps, metrics.heightPixels);
		TiProxy platform = new TiProxy(scope, "Platform");
		platform.method("openURL", (cx, args) -> {
			scope.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ScriptRuntime.toString(args[0]))));
			// Returns true without checking that any app took the intent; where none can,
			// Android's startActivity throws ActivityNotFoundException.
			return true;
		});
		platform.put("displayCaps", platform, displayCaps);
		return platform;
	}
}
