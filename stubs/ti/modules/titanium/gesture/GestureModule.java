package ti.modules.titanium.gesture;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Stand-in for the Titanium runtime's Titanium.Gesture, which no script of this app calls: the
 * application registers it, and it has nothing more.
 */
public class GestureModule extends KrollModule {

	public GestureModule(TiContext context) {
		super(context, "Gesture");
	}
}
