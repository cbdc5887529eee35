/*
 * Declares the app's root activity as an empty subclass of the framework root activity.
 */
package com.meltetec.pachaofir;

import org.appcelerator.titanium.TiRootActivity;

public final class PachaActivity extends TiRootActivity {
}
