package ti.modules.titanium.network;

import java.nio.charset.StandardCharsets;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

import ti.modules.titanium.xml.NodeProxy;

/**
 * Part of the Titanium runtime's stand-in: an HTTP client. open(method, url[, async]),
 * setTimeout(ms) and send() make a real request; onload is then called with the client as this
 * (responseText, responseData, responseXML, status), onerror with an event whose error says why.
 */
public class HTTPClientProxy extends TiProxy {

	private String method;
	private String url;
	private boolean async = true;
	private int timeout = 30000;
	private byte[] data;

	public HTTPClientProxy(TiScope tiScope) {
		super(tiScope, "HTTPClient");
		method("open", (cx, args) -> {
			method = ScriptRuntime.toString(args[0]);
			url = ScriptRuntime.toString(args[1]);
			async = args.length < 3 || ScriptRuntime.toBoolean(args[2]);
			return null;
		});
		method("setTimeout", (cx, args) -> {
			timeout = ScriptRuntime.toInt32(args[0]);
			return null;
		});
		method("send", (cx, args) -> {
			if (async) {
				TiHTTP.fetch(method, url, timeout, this::answer);
			} else {
				answer(TiHTTP.request(method, url, timeout));
			}
			return null;
		});
	}

	private void answer(TiHTTP.Response response) {
		data = response.data;
		put("status", this, response.status);
		put("responseText", this, new String(data, StandardCharsets.UTF_8));
		put("responseData", this, new BlobProxy(tiScope, data));
		Object handler = prop(response.error == null ? "onload" : "onerror");
		if (handler instanceof Callable) {
			Scriptable e = tiScope.newObject();
			e.put("source", e, this);
			if (response.error != null) {
				e.put("error", e, response.error);
			}
			tiScope.call((Callable) handler, this, e);
		}
	}

	/** responseXML is the answer parsed as XML, or null where it isn't XML. */
	@Override
	public Object get(String name, Scriptable start) {
		if (name.equals("responseXML") && data != null) {
			return NodeProxy.parse(tiScope, data);
		}
		return super.get(name, start);
	}
}
