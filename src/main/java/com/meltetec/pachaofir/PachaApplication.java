/*
 * Starts the Android application by installing this app's metadata and stylesheet and choosing
 * which framework modules are loaded. onCreate runs the base setup first, then sets appInfo and
 * announces it, then sets the stylesheet, and only then calls postOnCreate. bootModules receives a
 * context from the framework and appends one instance of each of fifteen modules to the inherited
 * modules list.
 */
package com.meltetec.pachaofir;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.analytics.AnalyticsModule;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.filesystem.FilesystemModule;
import ti.modules.titanium.geolocation.GeolocationModule;
import ti.modules.titanium.gesture.GestureModule;
import ti.modules.titanium.json.JSONModule;
import ti.modules.titanium.locale.LocaleModule;
import ti.modules.titanium.map.MapModule;
import ti.modules.titanium.media.MediaModule;
import ti.modules.titanium.network.NetworkModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.xml.XMLModule;

public final class PachaApplication extends TiApplication {

	/**
	 * Order matters here: appInfo must be assigned before postAppInfo is called, and the
	 * stylesheet before postOnCreate, because both post calls act on fields that the lines just
	 * before them set.
	 */
	public void onCreate() {
		super.onCreate();
		
		appInfo = new PachaAppInfo(this);
		postAppInfo();
		stylesheet = new ApplicationStylesheet();
		postOnCreate();
	}

	/**
	 * Called by the framework with a context; each module is built on that same context and added
	 * to the shared modules list, so adding or removing a line here changes which APIs scripts can
	 * reach.
	 */
	protected void bootModules(TiContext context) {
		modules.add(new XMLModule(context));
		modules.add(new GeolocationModule(context));
		modules.add(new NetworkModule(context));
		modules.add(new PlatformModule(context));
		modules.add(new LocaleModule(context));
		modules.add(new MediaModule(context));
		modules.add(new AppModule(context));
		modules.add(new MapModule(context));
		modules.add(new AnalyticsModule(context));
		modules.add(new JSONModule(context));
		modules.add(new APIModule(context));
		modules.add(new UIModule(context));
		modules.add(new FilesystemModule(context));
		modules.add(new AndroidModule(context));
		modules.add(new GestureModule(context));
	}
}
