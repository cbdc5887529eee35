package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Stand-in for the Titanium runtime's Titanium.Media, which no script of this app calls: the
 * application registers it, and it has nothing more.
 */
public class MediaModule extends KrollModule {

	public MediaModule(TiContext context) {
		super(context, "Media");
	}
}
