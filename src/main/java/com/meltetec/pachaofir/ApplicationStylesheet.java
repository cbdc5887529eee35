/*
 * Declares the application's stylesheet as an empty subclass of the framework stylesheet.
 */
package com.meltetec.pachaofir;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
}
