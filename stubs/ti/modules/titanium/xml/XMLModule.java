package ti.modules.titanium.xml;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Stand-in for the Titanium runtime's Titanium.XML, which no script of this app calls: the
 * application registers it, and it has nothing more.
 */
public class XMLModule extends KrollModule {

	public XMLModule(TiContext context) {
		super(context, "XML");
	}
}
