package ti.modules.titanium.app;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Stand-in for the Titanium runtime's Titanium.App, which no script of this app calls: the
 * application registers it, and it has nothing more.
 */
public class AppModule extends KrollModule {

	public AppModule(TiContext context) {
		super(context, "App");
	}
}
