package ti.modules.titanium.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium runtime's Titanium.Network: online, read from Android's
 * ConnectivityManager, and createHTTPClient.
 */
public class NetworkModule extends KrollModule {

	public NetworkModule(TiContext context) {
		super(context, "Network");
	}

	@Override
	public Scriptable createNamespace(TiScope scope) {
		// Only online and createHTTPClient are given here, so other members of the real module,
		// such as networkType, read as undefined.
		TiProxy network = new TiProxy(scope, "Network") {
			{
				method("createHTTPClient", (cx, args) -> new HTTPClientProxy(scope).init(args.length > 0 ? args[0] : null));
			}

			@Override
			public Object get(String name, Scriptable start) {
				if (name.equals("online")) {
					NetworkInfo info = ((ConnectivityManager) scope.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
							.getActiveNetworkInfo();
					return info != null && info.isConnected();
				}
				return super.get(name, start);
			}
		};
		return network;
	}
}
