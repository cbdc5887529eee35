package org.appcelerator.titanium;

/**
 * Stand-in for the Titanium runtime's context: the one object handed to every module when the
 * application boots its modules.
 */
public class TiContext {
}
