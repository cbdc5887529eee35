/*
 * Supplies fixed application metadata to the framework: the id, name, version, publisher details,
 * description, icon and display flags are all constant strings and booleans. Constructing it also
 * sets the app's deploy type, so the framework reads these values and that property together once
 * PachaApplication installs this object.
 */
package com.meltetec.pachaofir;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class PachaAppInfo implements ITiAppInfo {

	private static final String LCAT = "AppInfo";

	/**
	 * The constructor's only job is the side effect of storing the deploy type in the
	 * application's system properties, so this must be built with the running application
	 * instance.
	 */
	public PachaAppInfo(TiApplication app) {
		app.getSystemProperties().setString("ti.deploytype", "production" );
	}
	
	public String getId() {
		return "com.meltetec.pachaofir";
	}

	public String getName() {
		return "Aurora";
	}

	public String getVersion() {
		return "1.0";
	}
	
	public String getPublisher() {
		return "Example Studio";
	}

	public String getUrl() {
		return "http://www.examplestudio.example";
	}

	public String getCopyright() {
		return "Example Studio";
	}

	public String getDescription() {
		return "App Oficial Android - Grupo Aurora Club - Portugal. Acesso a Festas, Fotos, Mapa como chegar, Contactos. Benvindo ao Aurora Club";
	}

	public String getIcon() {
		return "appicon.png";
	}

	/**
	 * Reports analytics as on, which matches AnalyticsModule being booted in PachaApplication.
	 */
	public boolean isAnalyticsEnabled() {
		return true;
	}

	public String getGUID() {
		return "00000000-0000-0000-0000-000000000000";
	}
	
    public boolean isFullscreen() {
        return false;
    }

    public boolean isNavBarHidden() {
        return false;
    }
}
