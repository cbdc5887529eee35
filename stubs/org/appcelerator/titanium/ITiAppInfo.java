package org.appcelerator.titanium;

/**
 * Stand-in for the Titanium runtime's application metadata: what an app's generated AppInfo
 * answers (PachaAppInfo implements it).
 */
public interface ITiAppInfo {
	String getId();
	String getName();
	String getVersion();
	String getPublisher();
	String getUrl();
	String getCopyright();
	String getDescription();
	String getIcon();
	boolean isAnalyticsEnabled();
	String getGUID();
	boolean isFullscreen();
	boolean isNavBarHidden();
}
