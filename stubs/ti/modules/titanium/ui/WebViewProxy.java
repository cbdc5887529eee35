package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;

import ti.modules.titanium.network.TiHTTP;

/**
 * Part of the Titanium runtime's stand-in: a web view. Once its window is open it loads its url
 * through the runtime's HTTP path, firing beforeload before and load after (error on a failure).
 */
public class WebViewProxy extends TiProxy {

	private String state = "not loaded";

	public WebViewProxy(TiScope tiScope) {
		super(tiScope, "WebView");
	}

	public void load() {
		String url = text("url");
		fire("beforeload", "url", url);
		state = "loading";
		TiHTTP.fetch("GET", url, 30000, response -> {
			state = response.toString();
			if (response.error != null) {
				fire("error", "url", url, "message", response.error);
			} else {
				fire("load", "url", url);
			}
		});
	}

	@Override
	public String describe() {
		return super.describe() + " (" + state + ")";
	}
}
