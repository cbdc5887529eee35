package ti.modules.titanium.json;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Stand-in for the Titanium runtime's Titanium.JSON, which no script of this app calls: the
 * application registers it, and it has nothing more.
 */
public class JSONModule extends KrollModule {

	public JSONModule(TiContext context) {
		super(context, "JSON");
	}
}
