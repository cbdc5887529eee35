package ti.modules.titanium.analytics;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Stand-in for the Titanium runtime's Titanium.Analytics, which no script of this app calls: the
 * application registers it, and it has nothing more.
 */
public class AnalyticsModule extends KrollModule {

	public AnalyticsModule(TiContext context) {
		super(context, "Analytics");
	}
}
