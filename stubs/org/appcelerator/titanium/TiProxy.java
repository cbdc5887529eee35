package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Stand-in for the Titanium runtime's proxy objects: a script object that keeps any property a
 * script gives or sets, answers setX(value) for every property x, holds the methods its kind
 * defines and fires events into the handlers the scripts add. Nothing is drawn: the phone's
 * stand-in (TiScriptRunner) prints it through describe().
 */
public class TiProxy extends ScriptableObject {

	/** A method body; its result goes back to the script, null as undefined. */
	public interface Method {
		Object call(Context cx, Object[] args);
	}

	/** The properties a screen line shows, when set. */
	private static final String[] SHOWN = { "title", "text", "message", "width", "height", "left", "right", "top",
			"bottom", "font", "backgroundColor", "backgroundImage", "image", "defaultImage", "url" };

	protected final TiScope tiScope;
	private final String type;
	private final Map<String, List<Callable>> listeners = new HashMap<String, List<Callable>>();
	/** Views added to this one, in order. */
	public final List<TiProxy> children = new ArrayList<TiProxy>();
	/** What a tap does, where it isn't the touch events on this proxy. */
	public Runnable onTap;

	public TiProxy(TiScope tiScope, String type) {
		this.tiScope = tiScope;
		this.type = type;
		setParentScope(tiScope.scope);
		setPrototype(getObjectPrototype(tiScope.scope));
		method("addEventListener", (cx, args) -> {
			listeners.computeIfAbsent(ScriptRuntime.toString(args[0]), k -> new ArrayList<Callable>())
					.add((Callable) args[1]);
			return null;
		});
	}

	@Override
	public String getClassName() {
		return "Ti" + type;
	}

	public String getType() {
		return type;
	}

	/** Copies the properties of a script's parameter object onto this proxy. */
	public TiProxy init(Object params) {
		if (params instanceof Scriptable) {
			Scriptable from = (Scriptable) params;
			for (Object id : from.getIds()) {
				if (id instanceof String) {
					put((String) id, this, from.get((String) id, from));
				}
			}
		}
		return this;
	}

	/** Gives the proxy a method with this body. */
	public void method(String name, Method body) {
		defineProperty(name, function(body), DONTENUM);
	}

	private BaseFunction function(Method body) {
		return new BaseFunction(tiScope.scope, getFunctionPrototype(tiScope.scope)) {
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
				Object result = body.call(cx, args);
				return result == null ? Undefined.instance : result;
			}
		};
	}

	/** Gives the proxy an add(view) method that keeps its children. */
	protected void container() {
		method("add", (cx, args) -> {
			children.add((TiProxy) args[0]);
			return null;
		});
	}

	@Override
	public Object get(String name, Scriptable start) {
		Object value = super.get(name, start);
		if (value == NOT_FOUND && name.length() > 3 && name.startsWith("set") && Character.isUpperCase(name.charAt(3))) {
			String property = Character.toLowerCase(name.charAt(3)) + name.substring(4);
			return function((cx, args) -> {
				put(property, this, args.length > 0 ? args[0] : Undefined.instance);
				return null;
			});
		}
		return value;
	}

	/** A property's value, or null where it isn't set. */
	public Object prop(String name) {
		Object value = ScriptableObject.getProperty(this, name);
		return value == NOT_FOUND || value instanceof Undefined ? null : value;
	}

	/** A property as text, or null where it isn't set. */
	public String text(String name) {
		Object value = prop(name);
		return value == null ? null : ScriptRuntime.toString(value);
	}

	/** Calls this event's handlers, with this proxy as this, on an event with type, source and the given pairs. */
	public void fire(String event, Object... pairs) {
		List<Callable> handlers = listeners.get(event);
		if (handlers == null) {
			return;
		}
		Scriptable e = tiScope.newObject();
		e.put("type", e, event);
		e.put("source", e, this);
		for (int i = 0; i < pairs.length; i += 2) {
			e.put((String) pairs[i], e, pairs[i + 1]);
		}
		for (Callable handler : new ArrayList<Callable>(handlers)) {
			tiScope.call(handler, this, e);
		}
	}

	/** A finger on this view: its own tap, else touchstart, touchend and click. */
	public void tap() {
		if (onTap != null) {
			onTap.run();
		} else {
			fire("touchstart");
			fire("touchend");
			fire("click");
		}
	}

	/** The views a screen shows inside this one. */
	public List<TiProxy> shown() {
		return children;
	}

	/** One screen line: the kind and the properties set. */
	public String describe() {
		StringBuilder line = new StringBuilder(type.toLowerCase());
		for (String name : SHOWN) {
			Object value = prop(name);
			if (value == null || (name.equals("defaultImage") && prop("image") != null)) {
				continue;
			}
			if (name.equals("title") || name.equals("text") || name.equals("message")) {
				line.append(" \"").append(ScriptRuntime.toString(value)).append('"');
			} else if (value instanceof Scriptable) {
				line.append(' ').append(name).append(' ').append(ScriptRuntime.toString(
						ScriptableObject.getProperty((Scriptable) value, "fontSize")));
			} else {
				line.append(' ').append(name).append(' ').append(ScriptRuntime.toString(value));
			}
		}
		return line.toString();
	}
}
