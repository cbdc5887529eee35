package org.appcelerator.titanium;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;

/**
 * Stand-in for the Titanium runtime's application (PachaApplication extends it). Start order:
 * onCreate makes the system properties ready, the app sets appInfo and calls postAppInfo, sets the
 * stylesheet and calls postOnCreate; the root activity then boots the modules once.
 */
public abstract class TiApplication extends Application {

	private static final String LCAT = "TiApplication";

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected final List<KrollModule> modules = new ArrayList<KrollModule>();

	private TiProperties systemProperties;
	private boolean modulesBooted;

	public void onCreate() {
		super.onCreate();
		systemProperties = new TiProperties(this, "titanium");
	}

	public TiProperties getSystemProperties() {
		return systemProperties;
	}

	public ITiAppInfo getAppInfo() {
		return appInfo;
	}

	protected void postAppInfo() {
		Log.i(LCAT, appInfo.getName() + " " + appInfo.getVersion() + " (" + appInfo.getId() + "), deploy type "
				+ systemProperties.getString("ti.deploytype", "development"));
	}

	protected void postOnCreate() {
		Log.i(LCAT, "Stylesheet: " + stylesheet.getClass().getSimpleName());
	}

	/** Each app registers its modules here, all with the one context given. */
	protected abstract void bootModules(TiContext context);

	/** Boots the modules on the first call; later calls hand back the same list. */
	public List<KrollModule> getModules() {
		if (!modulesBooted) {
			modulesBooted = true;
			bootModules(new TiContext());
		}
		return modules;
	}
}
