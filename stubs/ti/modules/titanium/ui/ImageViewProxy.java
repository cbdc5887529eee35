package ti.modules.titanium.ui;

import java.io.File;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.Scriptable;

import ti.modules.titanium.network.TiHTTP;

/**
 * Part of the Titanium runtime's stand-in: an image view. Its image loads when set: an http image
 * through the runtime's HTTP path, a file:// image from the file.
 */
public class ImageViewProxy extends TiProxy {

	private String state = "not loaded";

	public ImageViewProxy(TiScope tiScope) {
		super(tiScope, "ImageView");
	}

	@Override
	public void put(String name, Scriptable start, Object value) {
		super.put(name, start, value);
		if (name.equals("image")) {
			load(text("image"));
		}
	}

	private void load(String image) {
		if (image == null) {
			state = "not loaded";
		} else if (image.startsWith("http://") || image.startsWith("https://")) {
			state = "loading";
			TiHTTP.fetch("GET", image, 30000, response -> state = response.toString());
		} else if (image.startsWith("file://")) {
			File file = new File(image.substring("file://".length()));
			state = file.isFile() ? "loaded, " + file.length() + " bytes" : "missing";
		} else {
			state = "app image";
		}
	}

	@Override
	public String describe() {
		return super.describe() + " (" + state + ")";
	}
}
