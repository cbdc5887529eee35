package ti.modules.titanium.geolocation;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Stand-in for the Titanium runtime's Titanium.Geolocation, which no script of this app calls: the
 * application registers it, and it has nothing more.
 */
public class GeolocationModule extends KrollModule {

	public GeolocationModule(TiContext context) {
		super(context, "Geolocation");
	}
}
