package org.appcelerator.kroll;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium runtime's module base: a module is one namespace of Titanium
 * (Titanium.UI, Titanium.Network, ...), made anew for each script scope.
 */
public abstract class KrollModule {

	private final String name;

	protected KrollModule(TiContext context, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The namespace this module puts on Titanium for one scope; none where no script calls it. */
	public Scriptable createNamespace(TiScope scope) {
		return null;
	}
}
