/*
 * Builds a contact screen in the current Titanium window and, when a button is tapped, dials one
 * of three phone numbers. Everything runs as Rhino runtime calls on one shared script scope.
 * Running the page script loads /verifyScreen.js and stores dpi, cwin and op as names in that
 * scope. It then either sets a history background when op equals 1, or builds a half-height view
 * of three buttons sized by the dpi bucket. Each button gets a new instance of this class, with id
 * 1 to 3 and parented on the same scope, as its click listener.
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

/**
 * One class plays four roles, chosen by functionId at construction: 0 is the page script, and 1 to 3
 * are the click handlers of the three buttons. call and all the param/var metadata below switch on
 * the same value, so a new role must be added to each switch.
 */
public class src_about_Acerca extends NativeFunction implements Script
{

/**
 * Button widths per dpi bucket: low 140, med 200, and 270 for any other dpi value.
 */
private static Integer BTN_WIDTH_LOW_DPI = new Integer(140);
private static Integer BTN_WIDTH_MED_DPI = new Integer(200);
private static Integer BTN_WIDTH_HIGH_DPI = new Integer(270);
/**
 * Serves as both the low-dpi button height and the low-dpi btnBottom, so changing it moves both at
 * once.
 */
private static Integer LOW_DPI_OFFSET = new Integer(30);
private static Integer BTN_HEIGHT_MED_DPI = new Integer(44);
private static Integer BTN_HEIGHT_HIGH_DPI = new Integer(66);
private static Integer BTN_BOTTOM_MED_DPI = new Integer(60);
private static Integer BTN_BOTTOM_HIGH_DPI = new Integer(120);
private static Integer BTN_FONT_LOW_DPI = new Integer(10);
private static Integer BTN_FONT_MED_DPI = new Integer(14);
private static Integer BTN_FONT_HIGH_DPI = new Integer(18);
/**
 * Halves the platform height for the view and btnBottom for the button offsets, and is also passed
 * as the view's zIndex.
 */
private static Integer DIVISOR = new Integer(2);

/**
 * Click handler of the first button. It resolves Titanium.Platform.openURL in the scope the
 * handler was built with, not the scope argument of the call, and passes it a tel: URI. The event
 * in args is ignored and the result is always undefined.
 */
private static Object dialFirst(src_about_Acerca function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
	Scriptable parentScope = function.getParentScope();
	
	 // getPropFunctionAndThis stores Platform as the this value, and lastStoredScriptable reads it
	 // back as the next argument. The two calls must stay adjacent with no other property lookup
	 // between them.
	 OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "openURL", cx, parentScope),
	 ScriptRuntime.lastStoredScriptable(cx), "tel:00000000000001", cx, parentScope);
	return Undefined.instance;
}

/**
 * Same as dialFirst for the second button; only the tel: URI passed to openURL differs.
 */
private static Object dialSecond(src_about_Acerca function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
	Scriptable parentScope = function.getParentScope();
	
	 OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "openURL", cx, parentScope),
	 ScriptRuntime.lastStoredScriptable(cx), "tel:00000000000002", cx, parentScope);
	return Undefined.instance;
}


/**
 * Same as dialFirst for the third button; only the tel: URI passed to openURL differs.
 */
private static Object dialThird(src_about_Acerca function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
	Scriptable parentScope = function.getParentScope();
	
	 OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "openURL", cx, parentScope),
	 ScriptRuntime.lastStoredScriptable(cx), "tel:00000000000003", cx, parentScope);
	return Undefined.instance;
}


/**
 * Body of the page script: it fills funScope with the screen's names and wires the click handlers.
 * It is reached from call for id 0, or for any id outside 1 to 3.
 */
private static Object runScript(src_about_Acerca script, Context cx, Scriptable funScope, Scriptable thisObj, Object[] args)
{
	
	        // Declares the script's top-level names in funScope before the body assigns them;
	        // false marks this as a normal script, not eval code.
	        ScriptRuntime.initScript(script, thisObj, cx, funScope, false);
	
	// Holds the value handed back to call: the assigned background path when op equals 1,
	// otherwise whatever the last addEventListener call returns.
	Object result = Undefined.instance;
	    // The include runs before DPI is looked up by name on the next line. If DPI does not
	    // resolve in funScope at that point, callName0 throws.
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "Titanium"), "include", cx, funScope),
	    ScriptRuntime.lastStoredScriptable(cx), "/verifyScreen.js", cx, funScope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "dpi"),
		OptRuntime.callName0("DPI", cx, funScope), cx, funScope, "dpi");
		// cwin names Titanium.UI.currentWindow, and every later window change goes through this
		// name.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "cwin"),
		ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Titanium"), "UI", cx, funScope), "currentWindow", cx, funScope), cx, funScope, "cwin");
		// If the window has no op property, op is undefined, fails the == 1 test below and takes
		// the button branch.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "op"),
		ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "cwin"), "op", cx, funScope), cx, funScope, "op");
		// Locks the window to portrait only, as a one-element array of Titanium.UI.PORTRAIT.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, funScope, "cwin"), "orientationModes",
		OptRuntime.newArrayLiteral(new Object[] {
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Titanium"), "UI", cx, funScope), "PORTRAIT", cx, funScope)
		}, null, 0, cx, funScope), cx);
		// eq is JavaScript loose equality, so op of 1 or "1" both pick the history background and
		// skip the buttons entirely.
		if(ScriptRuntime.eq(ScriptRuntime.name(cx, funScope, "op"), OptRuntime.oneObj)){
		 result = ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, funScope, "cwin"), "backgroundImage",
		"/images/fundo_historia.png", cx);
		}else{
		 ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, funScope, "cwin"), "backgroundImage", "/images/fundo_contactos.png", cx);
		    // shallowEq is strict equality, so dpi must be exactly the string "low" or "med". Any
		    // other value, including undefined, gets the high-dpi size, e.g. width 270.
		    ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "btnWidth"), 
		    ScriptRuntime.shallowEq(ScriptRuntime.name(cx, funScope, "dpi"), "low")?BTN_WIDTH_LOW_DPI:
			 ScriptRuntime.shallowEq(ScriptRuntime.name(cx, funScope, "dpi"), "med")?BTN_WIDTH_MED_DPI:BTN_WIDTH_HIGH_DPI, cx, funScope, "btnWidth");
		    // Height is 30 for low, 44 for med and 66 otherwise.
		    ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "btnHeight"),
		    ScriptRuntime.shallowEq(ScriptRuntime.name(cx, funScope, "dpi"), "low")?LOW_DPI_OFFSET:
		    ScriptRuntime.shallowEq(ScriptRuntime.name(cx, funScope, "dpi"), "med")?BTN_HEIGHT_MED_DPI:BTN_HEIGHT_HIGH_DPI, cx, funScope, "btnHeight");
		    // btnBottom is 30 for low, 60 for med and 120 otherwise; only half of it is used as a
		    // button offset.
		    ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "btnBottom"),
		    ScriptRuntime.shallowEq(ScriptRuntime.name(cx, funScope, "dpi"), "low")?LOW_DPI_OFFSET:
		    ScriptRuntime.shallowEq(ScriptRuntime.name(cx, funScope, "dpi"), "med")?BTN_BOTTOM_MED_DPI:BTN_BOTTOM_HIGH_DPI, cx, funScope, "btnBottom");
		    // Font size in the buttons' font object is 10 for low, 14 for med and 18 otherwise.
		    ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "btnFont"),
		    ScriptRuntime.shallowEq(ScriptRuntime.name(cx, funScope, "dpi"), "low")?BTN_FONT_LOW_DPI:
		    ScriptRuntime.shallowEq(ScriptRuntime.name(cx, funScope, "dpi"), "med")?BTN_FONT_MED_DPI:BTN_FONT_HIGH_DPI, cx, funScope, "btnFont");
		    // The view takes half the platform height (a platformHeight of 800 gives 400) and the
		    // full platformWidth. It is transparent, has zIndex 2 and bottom 0, so it covers the
		    // lower half of the window.
		    ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "view"),
		     OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Titanium"), "UI", cx, funScope), "createView", cx, funScope),
		      ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"height", "width", "backgroundColor", "zIndex", "bottom"},
		     new Object[] {OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Titanium"), "Platform", cx, funScope), "displayCaps", cx, funScope), "platformHeight", cx, funScope)) / ScriptRuntime.toNumber(DIVISOR)),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Titanium"), "Platform", cx, funScope), "displayCaps", cx, funScope), "platformWidth", cx, funScope),				"transparent",DIVISOR,OptRuntime.zeroObj},
		      new int[] {0, 0, 0, 0, 0}, cx, funScope), cx, funScope), cx, funScope, "view");
		    // btn1 is placed by top at half of btnBottom: med dpi gives 60 / 2 = 30. It reaches
		    // Titanium through the name Ti, which must also resolve in funScope.
		    ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "btn1"),
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Ti"), "UI", cx, funScope), "createButton", cx, funScope),
		    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"textAlign", "title", "width", "height", "top", "backgroundImage", "backgroundSelectedImage", "font", "color"},
		    			new Object[] {"center", "00000 000 000 001", ScriptRuntime.name(cx, funScope, "btnWidth"),
		    			 ScriptRuntime.name(cx, funScope, "btnHeight"),
		    			 OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, funScope, "btnBottom")) / ScriptRuntime.toNumber(DIVISOR)),				"/images/fb_big_btn.png",				"/images/fb_big_btn_focused.png",				ScriptRuntime.newObjectLiteral(new Object[] {"fontFamily", "fontSize", "fontWeight"},				new Object[] {"Helvetica", ScriptRuntime.name(cx, funScope, "btnFont"), "bold"},				new int[] {0, 0, 0}, cx, funScope),				"#222"},				new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, funScope), cx, funScope), cx, funScope, "btn1");						
		    // btn2 sets neither top nor bottom, so it has one property fewer than btn1 and btn3,
		    // as its eight-entry flag array reflects.
		    ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "btn2"),
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Ti"), "UI", cx, funScope), "createButton", cx, funScope),
		    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"textAlign", "title", "width", "height",				"backgroundImage", "backgroundSelectedImage", "font", "color"},				
		    new Object[] {"center", "00000 000 000 002", ScriptRuntime.name(cx, funScope, "btnWidth"),				 	ScriptRuntime.name(cx, funScope, "btnHeight"),				 	"/images/fb_big_btn.png",				 	"/images/fb_big_btn_focused.png",				 	ScriptRuntime.newObjectLiteral(new Object[] {"fontFamily", "fontSize", "fontWeight"},					 	new Object[] {"Helvetica", ScriptRuntime.name(cx, funScope, "btnFont"), "bold"},					 	new int[] {0, 0, 0}, cx, funScope),					 	"#222"},					 	new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, funScope), cx, funScope), cx, funScope, "btn2");						
		    // btn3 is placed by bottom at half of btnBottom, mirroring btn1 from the other edge:
		    // high dpi gives 120 / 2 = 60.
		    ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "btn3"),
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Ti"), "UI", cx, funScope), "createButton", cx, funScope),
				    		    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"textAlign", "title", "width", "height", "bottom", "backgroundImage", "backgroundSelectedImage", "font", "color"},				    new Object[] {"center", "00000 000 000 003", ScriptRuntime.name(cx, funScope, "btnWidth"),				     ScriptRuntime.name(cx, funScope, "btnHeight"),				     OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, funScope, "btnBottom")) / ScriptRuntime.toNumber(DIVISOR)),	"/images/fb_big_btn.png",	"/images/fb_big_btn_focused.png",				ScriptRuntime.newObjectLiteral(new Object[] {"fontFamily", "fontSize", "fontWeight"},				 	new Object[] {"Helvetica", ScriptRuntime.name(cx, funScope, "btnFont"), "bold"},				 	new int[] {0, 0, 0}, cx, funScope),				 	"#222"},				 	new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, funScope), cx, funScope), cx, funScope, "btn3");						
		    // The buttons are added to the view in order btn1, btn2, btn3.
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "view"), "add", cx, funScope),
		    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, funScope, "btn1"), cx, funScope);						
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "view"), "add", cx, funScope),
		    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, funScope, "btn2"), cx, funScope);						
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "view"), "add", cx, funScope),
		    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, funScope, "btn3"), cx, funScope);				
		    // The view is added to cwin only after all three buttons are inside it.
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "cwin"), "add", cx, funScope),
		    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, funScope, "view"), cx, funScope);						
		    // each button gets its own click handler instance, selected by functionId 1-3
		    Callable addClick;
		    Scriptable clickThis;
		    src_about_Acerca clickHandler;
		    			// clickThis is read right after this lookup and before the handler
		    			// constructor runs, so lastStoredScriptable still holds btn1.
		    			addClick = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "btn1"), "addEventListener", cx, funScope);
		    clickThis = ScriptRuntime.lastStoredScriptable(cx);					
		    // Each handler is built on funScope, so its getParentScope later resolves Titanium
		    // there when the click fires.
		    clickHandler = new src_about_Acerca(funScope, cx, 1);
		    // Links the handler back to the running page script instance.
		    clickHandler.directCallParent = script;
		    OptRuntime.call2(addClick, clickThis, "click", clickHandler, cx, funScope);
		     			addClick = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "btn2"), "addEventListener", cx, funScope);
		    clickThis = ScriptRuntime.lastStoredScriptable(cx);					
		    clickHandler = new src_about_Acerca(funScope, cx, 2);
		    clickHandler.directCallParent = script;
		    OptRuntime.call2(addClick, clickThis, "click", clickHandler, cx, funScope);
		    			addClick = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "btn3"), "addEventListener", cx, funScope);
		    clickThis = ScriptRuntime.lastStoredScriptable(cx);					
		    clickHandler = new src_about_Acerca(funScope, cx, 3);
		    clickHandler.directCallParent = script;
		    // Only the third registration's return value is kept as result.
		    result = OptRuntime.call2(addClick, clickThis, "click", clickHandler, cx, funScope);
		}
		return result;
}
    /**
     * Builds the page-script instance (id 0) without setting a parent scope; main uses this form.
     */
    public src_about_Acerca()
	{
		functionId = 0;
	}
    /**
     * Builds a function whose parent scope is scope. Ids other than 2 and 3, including 0 and 1, go
     * through initFirst.
     */
    public src_about_Acerca(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		switch(functionId)
		{
			case 2:
				initSecond(cx, scope);
				break;
			case 3:
				initThird(cx, scope);
				break;
			default:
				initFirst(cx, scope);
				break;
		}
	}
    /**
     * initFirst, initSecond and initThird all make the same initScriptFunction call, which sets
     * the parent scope and prototype that the dial methods read back.
     */
    private final void initFirst(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
    private final void initSecond(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
    private final void initThird(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
    /**
     * Hands a page-script instance and the command-line args to TiScriptRunner.
     */
    public static void main(String[] args)
	{
		TiScriptRunner.main(new src_about_Acerca(), args);
	}
    // 0 runs the script body, 1-3 are the click handlers of the three buttons
    private int functionId;
    /**
     * Set to the page script on each click handler built in runScript; on the page script itself
     * it keeps its default null.
     */
    private src_about_Acerca directCallParent;
    private Object[] regExps;
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Rhino needs a top call on the context before ScriptRuntime helpers run; without one,
		// doTopCall sets it up and re-enters call, so the functionId switch below only ever runs
		// inside a top call.
		if(!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
			{
				// Ids 1 to 3 dial a number; 0 and any other id run the page script.
				switch(functionId)
				{
					case 1:
						return dialFirst(this, cx, scope, thisObj, args);
					case 2:
						return dialSecond(this, cx, scope, thisObj, args);
					case 3:
						return dialThird(this, cx, scope, thisObj, args);
					default:
						return runScript(this, cx, scope, thisObj, args);
				}
			}
	}
    @Override
    public final Object exec(Context cx, Scriptable scope)
	{
		// exec passes null args. That works only because id 0 never reads args.
		return call(cx, scope, scope, null);
	}
    @Override
    public String getFunctionName()
	{
		return "";
	}
    @Override
    public int getLanguageVersion()
	{
		return 0;
	}
    @Override
    public int getParamAndVarCount()
	{
		// Handlers have one slot, e. The page script has eleven: dpi plus the ten names listed in
		// getParamOrVarName.
		switch(functionId)
		{
		case 1:
			return 1;
		case 2:
			return 1;
		case 3:
			return 1;

		}
		return 11;
	}
    @Override
    public int getParamCount()
	{
		// Only handlers declare a parameter. The page script takes none, so its eleven slots are
		// all variables.
		switch(functionId)
		{
		case 1:
			return 1;
		case 2:
			return 1;
		case 3:
			return 1;

		}
		return 0;
	}
    @Override
    public String getParamOrVarName(int i)
	{
		// Handlers name their single slot e whatever i is.
		switch(functionId)
		{
		case 1:
			return "e";
		case 2:
			return "e";
		case 3:
			return "e";

		}
		// Index 0, and any index outside 1 to 10, maps to dpi through the default branch.
		switch(i)
		{
		case 1:
			return "cwin";
		case 2:
			return "op";
		case 3:
			return "btnWidth";
		case 4:
			return "btnHeight";
		case 5:
			return "btnBottom";
		case 6:
			return "btnFont";
		case 7:
			return "view";
		case 8:
			return "btn1";
		case 9:
			return "btn2";
		case 10:
			return "btn3";
		default:
			return "dpi";
		}
	}
    @Override
    public boolean getParamOrVarConst(int i)
	{
		// Every parameter and variable is reported as non-const, whatever the id.
		switch(functionId)
		{
		case 0:
			switch(i)
				{
				}
				break;
		case 1:
			switch(i)
				{
				case 0:
					return false;
				}
				break;
		case 2:
			switch(i)
				{
				case 0:
					return false;
				}
				break;
		case 3:
			switch(i)
				{
				case 0:
					return false;
				}
				break;

		}
		return false;
	}
}
