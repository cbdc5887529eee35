package org.appcelerator.titanium;

/**
 * Stand-in for the Titanium runtime's stylesheet; an app's generated ApplicationStylesheet extends
 * it. This app's stylesheet adds no styles, so the base holds none.
 */
public class TiStylesheet {
}
