/*
 * Defines a global function DPI that classifies the screen density as "low", "med" or "high".
 * Running the top-level body creates the function instance and binds it under its name in the
 * given scope. Calling it parses Titanium.Platform.displayCaps.dpi in base 10 and compares the
 * result with 120 and 160.
 */
package com.meltetec.pachaofir.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Top-level script (functionId 0) that declares one function, DPI (functionId 1).
 */
public class verifyScreen extends NativeFunction implements Script {
private verifyScreen directCallParent;
private Object[] regExps;
public final Object exec(Context cx, Scriptable scope) {
    return call(cx, scope, scope, null);
}
/**
 * When no top call is active, doTopCall sets one up and re-enters, so dpi and script always run
 * inside one.
 */
public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
if (!ScriptRuntime.hasTopCall(cx)) {
return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
}

// Dispatch to the compiled script body or the DPI function.
switch (functionId) {
case 1: return dpi(this, cx, scope, thisObj, args);
default: return script(this, cx, scope, thisObj, args);
}
}
public int getParamCount() {
return 0;
}
/**
 * The body has one slot, DPI; the function has two, x and correctDPI.
 */
public int getParamAndVarCount() {
switch (functionId) {
case 1: return 2;
default: return 1;
}
}
public String getParamOrVarName(int index) {
switch (functionId) {
case 1: switch (index) {
case 1: return "correctDPI";
default: return "x";
}

default: return "DPI";
}
}
public boolean getParamOrVarConst(int index) {
return false;
}
public String getFunctionName() {
switch (functionId) {
case 1: return "DPI";
default: return "";
}
}
public int getLanguageVersion() {
return 0;
}
public verifyScreen() {
functionId = 0;
}
/**
 * Every id goes to initDpi, which makes scope the function's parent scope, where dpi later looks
 * up Titanium.
 */
public verifyScreen(Scriptable scope, Context cx, int id) {
functionId = id;
initDpi(cx, scope);
}
private final void initDpi(Context __cx, Scriptable __scope) {
        initScriptFunction(__cx, __scope);
}
private int functionId;
public static void main(String args[]) {
    TiScriptRunner.main(new verifyScreen(), args);
}
/**
 * Radix argument passed to parseInt.
 */
private static Integer RADIX = new Integer(10);
private static Integer LOW_DPI = new Integer(120);
private static Integer MEDIUM_DPI = new Integer(160);
private static Object script(verifyScreen __func, Context __cx, Scriptable __scope,
                             Scriptable __thisObj, Object[] __args) {
    ScriptRuntime.initScript(__func, __thisObj, __cx, __scope, false);
    verifyScreen dpiFunction = new verifyScreen(__scope, __cx, 1);
    dpiFunction.directCallParent = __func;
    // Type 1 declares a function statement, so Rhino binds it in the scope under the name from
    // getFunctionName, "DPI".
    OptRuntime.initFunction(dpiFunction, 1, __scope, __cx);
    return Undefined.instance;
}
private static Object dpi(verifyScreen __func, Context __cx, Scriptable __scope,
                             Scriptable __thisObj, Object[] __args) {
    Scriptable __parentScope = __func.getParentScope();
    Object x = OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "Titanium"), "Platform", __cx,
            __parentScope), "displayCaps", __cx, __parentScope), "dpi", __cx, __parentScope), RADIX},
            "parseInt", __cx, __parentScope);
    // shallowEq is strict equality and compares numbers by value. A dpi of "120" gives "low" and
    // "160" gives "med". Any other value, such as 240 or the NaN that parseInt returns for
    // non-numeric text, gives "high".
    return !ScriptRuntime.shallowEq(x, LOW_DPI) ? !ScriptRuntime.shallowEq(x, MEDIUM_DPI) ? "high" : "med" : "low";
}
}
