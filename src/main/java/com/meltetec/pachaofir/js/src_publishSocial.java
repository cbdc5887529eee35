/*
 * Builds a window that shows one news item in a web view and lets the user share it through an
 * Android share chooser. The top-level body reads the current window's index, rowDetails, titulo
 * and extraData properties. It flattens every row of every section into [campoExtra, url] pairs,
 * creates an activity indicator and a web view loading extraData, and installs an options-menu
 * handler on the current activity. Instances with functionId 1 to 4 are listeners created by that
 * body; they look up shared names such as activityIndicator and tit through their parent scope, so
 * the body must run before any of them fires.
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
 * One class serves the top-level script (functionId 0) and its four nested functions: 1 beforeload, 2
 * load, 3 options menu, 4 menu click. functionId picks the body in call and the metadata answers below.
 */
public class src_publishSocial extends NativeFunction implements Script {
private src_publishSocial directCallParent;
private Object[] regExps;
/**
 * Rhino's Script entry point runs the top-level body with the scope serving as both scope and
 * this, and with null arguments.
 */
public final Object exec(Context cx, Scriptable scope) {
    return call(cx, scope, scope, null);
}
/**
 * When no top call is active on the context, doTopCall sets one up and re-enters this method, so
 * every branch of the switch below runs inside a top call.
 */
public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
if (!ScriptRuntime.hasTopCall(cx)) {
return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
}

// Dispatch to the compiled script body or one of its nested functions.
switch (functionId) {
case 1: return beforeLoad(this, cx, scope, thisObj, args);
case 2: return load(this, cx, scope, thisObj, args);
case 3: return createOptionsMenu(this, cx, scope, thisObj, args);
case 4: return menuItemClick(this, cx, scope, thisObj, args);
// Id 0 and any id outside 1 to 4 both run the top-level body.
default: return script(this, cx, scope, thisObj, args);
}
}
/**
 * Arity per function: the beforeload, load and options-menu listeners each take one parameter, e,
 * while the click listener and the body take none.
 */
public int getParamCount() {
switch (functionId) {
case 1: return 1;
case 2: return 1;
case 3: return 1;
case 4: return 0;
default: return 0;
}
}
/**
 * Parameters plus locals per function: the options-menu handler has e, menu and percurso (3), the
 * click handler has the local intent (1), and the body has 17 top-level names.
 */
public int getParamAndVarCount() {
switch (functionId) {
case 1: return 1;
case 2: return 1;
case 3: return 3;
case 4: return 1;
default: return 17;
}
}
/**
 * Maps a slot index to its name. For the body, index 0 and any index past 16 fall to "cwin"; for
 * the options-menu handler, index 0 is the parameter e.
 */
public String getParamOrVarName(int index) {
switch (functionId) {
case 1: return "e";

case 2: return "e";

case 3: switch (index) {
case 1: return "menu";
case 2: return "percurso";
default: return "e";
}

case 4: return "intent";

default: switch (index) {
case 1: return "activity";
case 2: return "index";
case 3: return "rowData";
case 4: return "tit";
case 5: return "totalNoticias";
case 6: return "sections";
case 7: return "titles";
case 8: return "activityIndicator";
case 9: return "i";
case 10: return "section";
case 11: return "j";
case 12: return "url";
case 13: return "title";
case 14: return "elements";
case 15: return "newTitle";
case 16: return "wb";
default: return "cwin";
}
}
}
/**
 * No parameter or variable of any function here is declared constant.
 */
public boolean getParamOrVarConst(int index) {
return false;
}
/**
 * Every function in this class is anonymous, so each reports an empty name.
 */
public String getFunctionName() {
return "";
}
public int getLanguageVersion() {
return 0;
}
/**
 * Builds the top-level script instance that main and exec run.
 */
public src_publishSocial() {
functionId = 0;
}
/**
 * Builds a nested listener. Every init helper calls initScriptFunction, which makes scope this
 * function's parent scope; the listeners rely on getParentScope() returning it. Id 1 and any
 * unlisted id go to initBeforeLoad.
 */
public src_publishSocial(Scriptable scope, Context cx, int id) {
functionId = id;
switch (id) {
case 2: initLoad(cx, scope); break;
case 3: initCreateOptionsMenu(cx, scope); break;
case 4: initMenuItemClick(cx, scope); break;
default:
    initBeforeLoad(cx, scope);
    break;
}
}
private final void initBeforeLoad(Context __cx, Scriptable __scope) {
        initScriptFunction(__cx, __scope);
}
private final void initLoad(Context __cx, Scriptable __scope) {
        initScriptFunction(__cx, __scope);
}
private final void initCreateOptionsMenu(Context __cx, Scriptable __scope) {
        initScriptFunction(__cx, __scope);
}
private final void initMenuItemClick(Context __cx, Scriptable __scope) {
        initScriptFunction(__cx, __scope);
}
/**
 * Selects which body call runs and which metadata the getters return; 0 means the top-level
 * script.
 */
private int functionId;
/**
 * Hands a fresh top-level instance to Titanium's script runner.
 */
public static void main(String args[]) {
    TiScriptRunner.main(new src_publishSocial(), args);
}
/**
 * Top-level body. initScript declares the script's top-level variables in scope before any
 * assignment below.
 */
private static Object script(src_publishSocial __func, Context __cx, Scriptable __scope,
                             Scriptable __thisObj, Object[] __args) {
    ScriptRuntime.initScript(__func, __thisObj, __cx, __scope, false);
    // The window's custom properties index, rowDetails, titulo and extraData are all read from
    // this cwin value below.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "cwin"),
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"),
            "UI", __cx, __scope), "currentWindow", __cx, __scope), __cx, __scope, "cwin");
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "activity"),
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"),
            "Android", __cx, __scope), "currentActivity", __cx, __scope), __cx, __scope, "activity");
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "index"),
            ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "cwin"), "index", __cx, __scope),
            __cx, __scope, "index");
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "rowData"),
            ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "cwin"), "rowDetails", __cx, __scope),
            __cx, __scope, "rowData");
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "tit"),
            ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "cwin"), "titulo", __cx, __scope),
            __cx, __scope, "tit");
    // The starting value of 0 is overwritten with each section's rowCount inside the loop.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "totalNoticias"), OptRuntime.zeroObj, __cx, __scope,
            "totalNoticias");
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "sections"),
            ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "rowData"), "data", __cx, __scope),
            __cx, __scope, "sections");
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "titles"),
            OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, __cx, __scope), __cx, __scope, "titles");
    // The indicator is created before the web view so that the beforeload and load listeners can
    // find it by name.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "activityIndicator"),
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
            ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createActivityIndicator", __cx,
            __scope), ScriptRuntime.lastStoredScriptable(__cx),
            ScriptRuntime.newObjectLiteral(new Object[]{"message"}, new Object[]{"A carregar a notícia..."},
            new int[]{0}, __cx, __scope), __cx, __scope), __cx, __scope, "activityIndicator");
    // Restricts the window to portrait only.
    ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __scope, "cwin"), "orientationModes",
            OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
            ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "PORTRAIT", __cx, __scope)},
            null, 0, __cx, __scope), __cx);
    // The nested loops flatten all sections into titles. For example, sections with rowCount 2 and
    // 3 yield five pairs at positions 0 to 4, so index counts across section boundaries.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "i"), OptRuntime.zeroObj, __cx, __scope, "i");
    while (ScriptRuntime.cmp_LT(ScriptRuntime.name(__cx, __scope, "i"),
            ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "sections"), "length", __cx, __scope))) {
      ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "section"),
              ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, __scope, "sections"),
              ScriptRuntime.name(__cx, __scope, "i"), __cx, __scope), __cx, __scope, "section");
      // The inner loop is bounded by rowCount, not by rows.length.
      ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "totalNoticias"),
              ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "section"), "rowCount", __cx, __scope),
              __cx, __scope, "totalNoticias");
      ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "j"), OptRuntime.zeroObj, __cx, __scope, "j");
      while (ScriptRuntime.cmp_LT(ScriptRuntime.name(__cx, __scope, "j"),
              ScriptRuntime.name(__cx, __scope, "totalNoticias"))) {
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "url"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(__cx, __scope, "section"), "rows", __cx, __scope),
                ScriptRuntime.name(__cx, __scope, "j"), __cx, __scope), "url", __cx, __scope),
                __cx, __scope, "url");
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "title"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(__cx, __scope, "section"), "rows", __cx, __scope),
                ScriptRuntime.name(__cx, __scope, "j"), __cx, __scope), "campoExtra", __cx, __scope),
                __cx, __scope, "title");
        // A fresh array is built for each row and filled with the title first and the url second.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "elements"),
                OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, __cx, __scope), __cx, __scope,
                "elements");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "elements"),
                "push", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.name(__cx, __scope, "title"), __cx, __scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "elements"),
                "push", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.name(__cx, __scope, "url"), __cx, __scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "titles"),
                "push", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx),
                ScriptRuntime.name(__cx, __scope, "elements"), __cx, __scope);
        // Flag 2 makes this a post-increment of the name j, the j++ of the loop.
        ScriptRuntime.nameIncrDecr(__scope, "j", __cx, 2);
      }
      ScriptRuntime.nameIncrDecr(__scope, "i", __cx, 2);
    }
    // Takes the title of the pair at index, i.e. titles[index][0]. If index is past the last pair,
    // titles[index] is undefined and reading element 0 throws a TypeError.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "newTitle"),
            ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, __scope, "titles"),
            ScriptRuntime.name(__cx, __scope, "index"), __cx, __scope), OptRuntime.zeroObj, __cx, __scope),
            __cx, __scope, "newTitle");
    // The web view loads cwin.extraData rather than a url from titles, shows its loading state and
    // scales the page to fit.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "wb"),
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
            ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createWebView", __cx, __scope),
            ScriptRuntime.lastStoredScriptable(__cx),
            ScriptRuntime.newObjectLiteral(new Object[]{"url", "loading", "scalesPageToFit"},
            new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "cwin"), "extraData",
            __cx, __scope), Boolean.TRUE, Boolean.TRUE}, new int[]{0, 0, 0}, __cx, __scope), __cx, __scope),
            __cx, __scope, "wb");
    // getPropFunctionAndThis stores the receiver that the next lastStoredScriptable call returns,
    // so those two calls must stay adjacent with no other property call between them.
    Callable addBeforeLoad = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "wb"),
            "addEventListener", __cx, __scope);
    Scriptable beforeLoadThis = ScriptRuntime.lastStoredScriptable(__cx);
    // Parented on the top-level scope so the listener can find activityIndicator by name.
    src_publishSocial beforeLoadListener = new src_publishSocial(__scope, __cx, 1);
    beforeLoadListener.directCallParent = __func;
    OptRuntime.call2(addBeforeLoad, beforeLoadThis, "beforeload", beforeLoadListener, __cx, __scope);
    Callable addLoad = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "wb"),
            "addEventListener", __cx, __scope);
    Scriptable loadThis = ScriptRuntime.lastStoredScriptable(__cx);
    src_publishSocial loadListener = new src_publishSocial(__scope, __cx, 2);
    loadListener.directCallParent = __func;
    OptRuntime.call2(addLoad, loadThis, "load", loadListener, __cx, __scope);
    // The web view is added to the window only after both listeners are registered.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "cwin"), "add",
            __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "wb"),
            __cx, __scope);
    Object activity = ScriptRuntime.name(__cx, __scope, "activity");
    src_publishSocial optionsMenuHandler = new src_publishSocial(__scope, __cx, 3);
    optionsMenuHandler.directCallParent = __func;
    // Titanium calls the activity's onCreateOptionsMenu when the activity builds its menu. The
    // value of the assignment becomes the script's result.
    return ScriptRuntime.setObjectProp(activity, "onCreateOptionsMenu", optionsMenuHandler, __cx);
}
/**
 * The beforeload listener shows the indicator, looking up activityIndicator in the scope the
 * listener was created in.
 */
private static Object beforeLoad(src_publishSocial __func, Context __cx, Scriptable __scope,
                             Scriptable __thisObj, Object[] __args) {
    Scriptable __parentScope = __func.getParentScope();
    OptRuntime.callProp0(ScriptRuntime.name(__cx, __parentScope, "activityIndicator"), "show", __cx,
            __parentScope);
    return Undefined.instance;
}
/**
 * The load listener hides the indicator again once the page has loaded.
 */
private static Object load(src_publishSocial __func, Context __cx, Scriptable __scope,
                             Scriptable __thisObj, Object[] __args) {
    Scriptable __parentScope = __func.getParentScope();
    OptRuntime.callProp0(ScriptRuntime.name(__cx, __parentScope, "activityIndicator"), "hide", __cx,
            __parentScope);
    return Undefined.instance;
}
/**
 * Needs its own activation because it declares the locals menu and percurso. The activation binds
 * the incoming argument to e and has the top-level scope as its parent.
 */
private static Object createOptionsMenu(src_publishSocial __func, Context __cx, Scriptable __scope,
                             Scriptable __thisObj, Object[] __args) {
    Scriptable activation = ScriptRuntime.createFunctionActivation(__func, __func.getParentScope(), __args);
    // Entry is paired with the exit in finally, so the context's activation stack stays balanced
    // even if a menu call throws.
    ScriptRuntime.enterActivationFunction(__cx, activation);
    try {
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "menu"),
            ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "e"), "menu", __cx, activation),
            __cx, activation, "menu");
    // Adds one share item with groupId, itemId and order all 0.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "percurso"),
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, activation, "menu"),
            "add", __cx, activation), ScriptRuntime.lastStoredScriptable(__cx),
            ScriptRuntime.newObjectLiteral(new Object[]{"title", "groupId", "itemId", "order"},
            new Object[]{"Partilha esta notícia", OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj},
            new int[]{0, 0, 0, 0}, __cx, activation), __cx, activation), __cx, activation, "percurso");
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, activation, "percurso"),
            "setIcon", __cx, activation), ScriptRuntime.lastStoredScriptable(__cx), "/images/share.png",
            __cx, activation);
    Callable addClick = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, activation, "percurso"),
            "addEventListener", __cx, activation);
    Scriptable clickThis = ScriptRuntime.lastStoredScriptable(__cx);
    // The click listener is parented on this activation, so its lookups of tit and Titanium
    // resolve up through it to the top-level scope. Each time the menu is built, a new listener is
    // registered on a new item.
    src_publishSocial clickListener = new src_publishSocial(activation, __cx, 4);
    // Points the click listener at the same top-level instance that this handler points at.
    clickListener.directCallParent = __func.directCallParent;
    OptRuntime.call2(addClick, clickThis, "click", clickListener, __cx, activation);
    return Undefined.instance;
    } finally {
      ScriptRuntime.exitActivationFunction(__cx);
    }
}
/**
 * Builds an ACTION_SEND intent of type text/plain carrying tit plus a fixed suffix, wraps it in a
 * chooser and starts that chooser on the current activity.
 */
private static Object menuItemClick(src_publishSocial __func, Context __cx, Scriptable __scope,
                             Scriptable __thisObj, Object[] __args) {
    Scriptable __parentScope = __func.getParentScope();
    Object intent = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
            ScriptRuntime.name(__cx, __parentScope, "Titanium"), "Android", __cx, __parentScope), "createIntent",
            __cx, __parentScope), ScriptRuntime.lastStoredScriptable(__cx),
            ScriptRuntime.newObjectLiteral(new Object[]{"action", "type"},
            new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx,
            __parentScope, "Titanium"), "Android", __cx, __parentScope), "ACTION_SEND", __cx, __parentScope),
            "text/plain"}, new int[]{0, 0}, __cx, __parentScope), __cx, __parentScope);
    // ScriptRuntime.add follows JavaScript +, so an undefined tit becomes the text "undefined" in
    // front of the suffix.
    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(intent, "putExtra", __cx, __parentScope),
            ScriptRuntime.lastStoredScriptable(__cx),
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope,
            "Titanium"), "Android", __cx, __parentScope), "EXTRA_TEXT", __cx, __parentScope),
            ScriptRuntime.add(ScriptRuntime.name(__cx, __parentScope, "tit"), " no Clube Aurora. Eu vou e tu?!"),
            __cx, __parentScope);
    // Java evaluates arguments left to right, so the activity is fetched by lastStoredScriptable
    // before the inner createIntentChooser lookup overwrites the stored receiver.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
            ScriptRuntime.name(__cx, __parentScope, "Titanium"), "Android", __cx, __parentScope), "currentActivity",
            __cx, __parentScope), "startActivity", __cx, __parentScope), ScriptRuntime.lastStoredScriptable(__cx),
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx,
            __parentScope, "Titanium"), "Android", __cx, __parentScope), "createIntentChooser", __cx, __parentScope),
            ScriptRuntime.lastStoredScriptable(__cx), intent, "Partilha esta festa!", __cx, __parentScope),
            __cx, __parentScope);
    return Undefined.instance;
}
}
