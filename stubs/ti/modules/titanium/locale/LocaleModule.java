package ti.modules.titanium.locale;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Stand-in for the Titanium runtime's Titanium.Locale, which no script of this app calls: the
 * application registers it, and it has nothing more.
 */
public class LocaleModule extends KrollModule {

	public LocaleModule(TiContext context) {
		super(context, "Locale");
	}
}
