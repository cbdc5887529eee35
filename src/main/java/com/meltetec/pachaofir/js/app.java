/*
 * Runs the app's startup script as a Rhino function: it builds a tab group with three
 * portrait-only tabs, sizes a button on the home window by screen density, opens the group, and
 * warns when the device is offline. One class serves two roles chosen by functionId: 0 is the
 * top-level script that main and exec start, and 1 is the button's click handler that runScript
 * creates. call routes each invocation through a top call and then dispatches on functionId. The
 * handler looks up names that the script bound in its scope, so it only works after runScript has
 * run.
 */
package com.meltetec.pachaofir.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class app extends NativeFunction implements Script {

	private Object[] regExps;
	/**
	 * Set on the click handler to the script instance that created it.
	 */
	private app directCallParent;

	/**
	 * Body of the top-level script; every later step reads and writes variables by name in _scope,
	 * so the order of the bindings below is the order in which they become visible.
	 */
	private static Object runScript(app script, Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] _args) {
		// Prepares the script's variables in the scope before any of them are bound or read.
		ScriptRuntime.initScript(script, _thisObj, _cx, _scope, false);

		// Runs the included file before anything else, so whatever it puts into the scope exists
		// before DPI is called by name below.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _scope, "Titanium"), "include", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), "verifyScreen.js", _cx, _scope);

		ScriptRuntime.setName(ScriptRuntime.bind(_cx, _scope, "tabGroup"),
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "createTabGroup", _cx, _scope), _cx, _scope, "tabGroup");

		// Stores DPI()'s result once as dpi; every size choice below compares this string.
		ScriptRuntime.setName(ScriptRuntime.bind(_cx, _scope, "dpi"),
				OptRuntime.callName0("DPI", _cx, _scope), _cx, _scope, "dpi");

		// Button size and font depend on the screen density ("low", "med" or other)
		ScriptRuntime.setName(ScriptRuntime.bind(_cx, _scope, "partyBtn"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Ti"), "UI", _cx, _scope), "createButton", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(
						new Object[] {
							"textAlign",
							"title",
							"width",
							"height",
							"bottom",
							"backgroundImage",
							"backgroundSelectedImage",
							"font",
							"color"
						},
						new Object[] {
							"center",
							"Próximas Festas",
							ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(_cx, _scope, "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE)
								? partyBtnWidthLow
								: ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(_cx, _scope, "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE)
								? partyBtnWidthMed
								: partyBtnWidthHigh,
							ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(_cx, _scope, "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE)
								? partyBtnHeightLow
								: ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(_cx, _scope, "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE)
								? partyBtnHeightMed
								: partyBtnHeightHigh,
							ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(_cx, _scope, "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE)
								? partyBtnBottomSmall
								: ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(_cx, _scope, "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE)
								? partyBtnBottomSmall
								: partyBtnBottomLarge,
							"images/fb_big_btn.png",
							"images/fb_big_btn_focused.png",
							ScriptRuntime.newObjectLiteral(
								new Object[] {
									"fontFamily",
									"fontSize",
									"fontWeight"
								},
								new Object[] {
									"Helvetica",
									ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(_cx, _scope, "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE)
										? partyBtnFontSizeLow
										: ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(_cx, _scope, "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE)
										? partyBtnFontSizeMed
										: partyBtnFontSizeHigh,
									"bold"
								},
								new int[] { 0, 0, 0 }, _cx, _scope),
							"#222"
						},
						new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, _cx, _scope), _cx, _scope), _cx, _scope, "partyBtn");

		// exitOnClose is true only on this window, so closing the home window ends the app.
		ScriptRuntime.setName(ScriptRuntime.bind(_cx, _scope, "homeWindow"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "createWindow", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(
						new Object[] {
							"exitOnClose",
							"title",
							"fullscreen",
							"backgroundImage"
						},
						new Object[] {
							Boolean.TRUE,
							" ",
							Boolean.TRUE,
							"images/fundo1.png"
						},
						new int[] { 0, 0, 0, 0 }, _cx, _scope), _cx, _scope), _cx, _scope, "homeWindow");

		// Locks the window to portrait; the gallery and about windows get the same one-element
		// array below.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, _scope, "homeWindow"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "PORTRAIT", _cx, _scope) }, null, 0, _cx, _scope), _cx);

		ScriptRuntime.setName(ScriptRuntime.bind(_cx, _scope, "homeTab"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "createTab", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(
						new Object[] {
							"icon",
							"title",
							"window"
						},
						new Object[] {
							"images/home.png",
							"Festas",
							ScriptRuntime.name(_cx, _scope, "homeWindow")
						},
						new int[] { 0, 0, 0 }, _cx, _scope), _cx, _scope), _cx, _scope, "homeTab");

		// The button must already exist here; it is added to the home window before its click
		// listener is attached.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _scope, "homeWindow"), "add", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _scope, "partyBtn"), _cx, _scope);

		// getPropFunctionAndThis records the object it read the function from, and
		// lastStoredScriptable must be called right after it to fetch that object as the call's
		// this.
		Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _scope, "partyBtn"), "addEventListener", _cx, _scope);
		Scriptable partyBtn = ScriptRuntime.lastStoredScriptable(_cx);
		// functionId 1 makes call dispatch this instance to onPartyBtnClick, and passing _scope
		// makes that scope its parent scope, which the handler later uses to find homeTab.
		app clickHandler = new app(_scope, _cx, 1);
		clickHandler.directCallParent = script;
		OptRuntime.call2(addEventListener, partyBtn, "click", clickHandler, _cx, _scope);

		// This window and abtWindow load their contents from separate script files named by url
		// instead of being filled here.
		ScriptRuntime.setName(ScriptRuntime.bind(_cx, _scope, "glyWindow"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "createWindow", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(
						new Object[] {
							"backgroundColor",
							"url",
							"fullscreen"
						},
						new Object[] {
							"#3d3d3d",
							"src/postGallery.js",
							Boolean.TRUE
						},
						new int[] { 0, 0, 0 }, _cx, _scope), _cx, _scope), _cx, _scope, "glyWindow");

		ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, _scope, "glyWindow"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "PORTRAIT", _cx, _scope) }, null, 0, _cx, _scope), _cx);

		ScriptRuntime.setName(ScriptRuntime.bind(_cx, _scope, "glyTab"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "createTab", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(
						new Object[] {
							"icon",
							"title",
							"window"
						},
						new Object[] {
							"images/galeria.png",
							"Fotos",
							ScriptRuntime.name(_cx, _scope, "glyWindow")
						},
						new int[] { 0, 0, 0 }, _cx, _scope), _cx, _scope), _cx, _scope, "glyTab");

		ScriptRuntime.setName(ScriptRuntime.bind(_cx, _scope, "abtWindow"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "createWindow", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(
						new Object[] {
							"url",
							"fullscreen"
						},
						new Object[] {
							"src/about.js",
							Boolean.TRUE
						},
						new int[] { 0, 0 }, _cx, _scope), _cx, _scope), _cx, _scope, "abtWindow");

		ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, _scope, "abtWindow"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "PORTRAIT", _cx, _scope) }, null, 0, _cx, _scope), _cx);

		ScriptRuntime.setName(ScriptRuntime.bind(_cx, _scope, "abtTab"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "createTab", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(
						new Object[] {
							"icon",
							"title",
							"window"
						},
						new Object[] {
							"images/pacha.png",
							"Aurora Club",
							ScriptRuntime.name(_cx, _scope, "abtWindow")
						},
						new int[] { 0, 0, 0 }, _cx, _scope), _cx, _scope), _cx, _scope, "abtTab");

		// The three addTab calls fix the tab order: home first, then gallery, then about.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _scope, "tabGroup"), "addTab", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _scope, "homeTab"), _cx, _scope);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _scope, "tabGroup"), "addTab", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _scope, "glyTab"), _cx, _scope);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _scope, "tabGroup"), "addTab", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _scope, "abtTab"), _cx, _scope);

		// Holds the open() result so the script returns it when the device is online.
		Object result = OptRuntime.callProp0(ScriptRuntime.name(_cx, _scope, "tabGroup"), "open", _cx, _scope);

		// Warn the user when there is no network connection
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "Network", _cx, _scope), "online", _cx))) {
			// When offline, the result of showing the alert replaces the open() result as the
			// script's return value.
			result = OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _scope, "Titanium"), "UI", _cx, _scope), "createAlertDialog", _cx, _scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(
					new Object[] {
						"title",
						"message"
					},
					new Object[] {
						"Alerta: Sem Conectividade",
						"Esta aplicação necessita uma ligação à internet para funcionar correctamente."
					},
					new int[] { 0, 0 }, _cx, _scope), _cx, _scope), "show", _cx, _scope);
		}

		return result;
	}

	// partyBtn click handler: opens the RSS window in the home tab
	private static Object onPartyBtnClick(app handler, Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] _args) {
		// Names are resolved in the parent scope set at construction, not in the _scope passed in,
		// because homeTab was bound there by runScript.
		Scriptable parentScope = handler.getParentScope();

		// Each click builds a new window from the RSS script file, so repeated clicks open
		// separate windows.
		Object win = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "createWindow", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(
				new Object[] {
					"url",
					"backgroundColor"
				},
				new Object[] {
					"src/getRSS.js",
					"#e0e0e0"
				},
				new int[] { 0, 0 }, _cx, parentScope), _cx, parentScope);

		// Pushes the new window onto the home tab with animation, passing the options object as
		// the second argument.
		OptRuntime.call2(
			ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, parentScope, "homeTab"), "open", _cx, parentScope),
			ScriptRuntime.lastStoredScriptable(_cx),
			win,
			ScriptRuntime.newObjectLiteral(
				new Object[] {
					"animated"
				},
				new Object[] {
					Boolean.TRUE
				},
				new int[] { 0 }, _cx, parentScope),
			_cx, parentScope);

		// The handler has no value to return, so JavaScript callers receive undefined.
		return Undefined.instance;
	}


	/**
	 * No-argument form used by main; functionId 0 selects the top-level script, and no scope is
	 * attached until exec or call supplies one.
	 */
	public app() {
		functionId = 0;
	}

	/**
	 * Builds a nested function such as the click handler; fid selects its role in call and in the
	 * metadata getters.
	 */
	public app(Scriptable _scope, Context cx, int fid) {
		functionId = fid;

		init(cx, _scope);
	}

	/**
	 * Binds this function to the given scope, which getParentScope later returns.
	 */
	private final void init(Context cx, Scriptable _scope) {
		initScriptFunction(cx, _scope);
	}


	/**
	 * Hands a new top-level script instance to the framework runner.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new app(), args);
	}

	/**
	 * On the first entry no top call is active, so doTopCall wraps the call and comes back here
	 * with one active; only then does the switch run. Any functionId other than 1 runs the whole
	 * script.
	 */
	public final Object call(Context cx, Scriptable _scope, Scriptable thisObj, Object[] args) {
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, _scope, thisObj, args);
		}

		switch (functionId) {

			case 1 :
				return onPartyBtnClick(this, cx, _scope, thisObj, args);

			default :
				return runScript(this, cx, _scope, thisObj, args);
		}
	}

	/**
	 * Runs the script with the scope as both scope and this, and with null arguments.
	 */
	public final Object exec(Context cx, Scriptable _scope) {

		return call(cx, _scope, _scope, null);
	}

	/**
	 * Every role reports an empty function name.
	 */
	public String getFunctionName() {
		switch (functionId) {

			default :
				return "";
		}

	}

	/**
	 * The click handler declares one parameter, e; the top-level script declares none.
	 */
	public int getParamCount() {
		switch (functionId) {

			case 1 : // partyBtn click handler
				return 1;
			default :
				return 0;
		}
	}

	/**
	 * Handler slots are e and win, so 2; script slots are tabGroup plus the eight names listed in
	 * getParamOrVarName, so 9.
	 */
	public int getParamAndVarCount() {
		switch (functionId) {

			case 1 :  // partyBtn click handler
				return 2;
		}
		return 9;
	}

	/**
	 * Both switches are empty, so every slot in every role is reported as not constant.
	 */
	public boolean getParamOrVarConst(int i) {
		switch (functionId) {

			case 1 :  // partyBtn click handler
				switch(i) {
				}
		}
		switch(i) {
		}
		return false;
	}

	/**
	 * For the handler, index 1 is win and any other index yields e. For the script, indices 1 to 8
	 * map to the names below and any other index, including 0, yields tabGroup.
	 */
	public String getParamOrVarName(int i) {
		switch (functionId) {
			case 1 :  // partyBtn click handler
				switch(i) {
				case 1:
					return "win";

				}
				return "e";
		}

		switch(i) {

		case 1:
			return "dpi";
		case 2:
			return "partyBtn";
		case 3:
			return "homeWindow";
		case 4:
			return "homeTab";
		case 5:
			return "glyWindow";
		case 6:
			return "glyTab";
		case 7:
			return "abtWindow";
		case 8:
			return "abtTab";
		}

		return "tabGroup";
	}

	/**
	 * Reports language version 0 for every role.
	 */
	public int getLanguageVersion() {
		return 0;
	}




	/**
	 * Widths chosen by the dpi test in runScript: 180 for "low", 200 for "med", 300 for any other
	 * value.
	 */
	private static Integer partyBtnWidthLow = new Integer(180);
	private static Integer partyBtnWidthMed = new Integer(200);
	private static Integer partyBtnWidthHigh = new Integer(300);

	/**
	 * Heights follow the same rule: 39, 44 or 66.
	 */
	private static Integer partyBtnHeightLow = new Integer(39);
	private static Integer partyBtnHeightMed = new Integer(44);
	private static Integer partyBtnHeightHigh = new Integer(66);

	/**
	 * "low" and "med" both take the small bottom offset of 35; only other dpi values take 80.
	 */
	private static Integer partyBtnBottomSmall = new Integer(35);
	private static Integer partyBtnBottomLarge = new Integer(80);

	/**
	 * Font sizes follow the same rule: 12, 14 or 18.
	 */
	private static Integer partyBtnFontSizeLow = new Integer(12);
	private static Integer partyBtnFontSizeMed = new Integer(14);
	private static Integer partyBtnFontSizeHigh = new Integer(18);

	/**
	 * Selects the role of this instance: 0 for the top-level script, 1 for the click handler.
	 */
	private int functionId;
}
