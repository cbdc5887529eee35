package org.appcelerator.titanium;

/**
 * Stand-in for the Titanium runtime's context: the one object handed to every module when the
 * application boots its modules.
 */
public class TiContext {

	private final TiApplication app;

	public TiContext(TiApplication app) {
		this.app = app;
	}

	public TiApplication getTiApp() {
		return app;
	}
}
