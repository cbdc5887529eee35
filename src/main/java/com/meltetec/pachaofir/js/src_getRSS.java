/*
 * Runs a news screen on the Titanium runtime through Rhino. The script body sets up the window and
 * an activity indicator. getRSS then requests the feed, and its onload handler turns up to five
 * feed items into table rows. getFotos downloads each item's thumbnail into the matching row. One
 * class stands for every function: the functionId chosen at construction decides which static body
 * call runs and what the metadata getters report, and names such as win, activityIndicator, dpi,
 * array and data live in the script scope while each nested handler takes its creator's activation
 * as parent scope, so names resolve outward along that chain.
 */
package com.meltetec.pachaofir.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

// Compiled form of getRSS.js: loads the RSS feed, lists the news items and downloads their thumbnails.
// Each instance runs one of the script's functions, selected by functionId.
public class src_getRSS extends NativeFunction implements Script {
   /**
    * Passed to xhr.setTimeout before the feed request is sent.
    */
   private static Integer xhrTimeout = new Integer(15000);
   /**
    * Divisor for the row stripe test: a row index c with c % 2 == 0 gets white, any other index
    * gets grey.
    */
   private static Integer stripeDivisor = new Integer(2);
   /**
    * Row height used when dpi is "low" or "med"; rowHeightLarge, 160, is used for any other dpi
    * value.
    */
   private static Integer rowHeightSmall = new Integer(80);
   private static Integer rowHeightLarge = new Integer(160);
   /**
    * Label left offset for "low" or "med" dpi, clear of a 60-wide thumbnail placed at left 5;
    * labelLeftLarge, 144, is used otherwise, clear of the 120-wide thumbnail at left 15.
    */
   private static Integer labelLeftSmall = new Integer(72);
   private static Integer labelLeftLarge = new Integer(144);
   /**
    * Caps the row loop at five, and the same value 5 also serves as the label's top and bottom
    * inset and as the image left offset for low and med dpi, so changing it moves all of those.
    */
   private static Integer maxItems = new Integer(5);
   /**
    * Right inset of the label; every dpi branch picks this same 25.
    */
   private static Integer labelRightMargin = new Integer(25);
   private static Integer imageLeftLarge = new Integer(15);
   /**
    * Thumbnail width and height: 60 for "low" or "med" dpi, imageSizeLarge (120) otherwise.
    */
   private static Integer imageSizeSmall = new Integer(60);
   private static Integer imageSizeLarge = new Integer(120);
   private static Integer borderRadius = new Integer(16);
   /**
    * Set on each nested function to the script object that started the chain; the call bodies take
    * their scope from getParentScope rather than from this field.
    */
   private src_getRSS directCallParent;
   private Object[] regExps;
   /**
    * Which JavaScript function this object stands for: 0 the script body, 1 getRSS, 2 xhr.onerror,
    * 3 xhr.onload, 4 the row click handler, 5 getFotos, 6 the per-image download, 7 the image
    * onload; call and every metadata getter switch on it.
    */
   private int functionId;

   // Top-level script body.
   private static Object callScript(src_getRSS function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // Declares the script's top-level names in scope before any is assigned, so the setName
      // calls below bind there and later lookups from nested functions find them.
      ScriptRuntime.initScript(function, thisObj, context, scope, false);
      // getRSS and getFotos are set up as statement functions (type 1), which binds each by name
      // in scope; both must exist before getRSS is called by name at the end of this body, and
      // getFotos before onload looks it up.
      src_getRSS getRSSFunction = new src_getRSS(scope, context, 1);
      getRSSFunction.directCallParent = function;
      OptRuntime.initFunction(getRSSFunction, 1, scope, context);
      src_getRSS getFotosFunction = new src_getRSS(scope, context, 5);
      getFotosFunction.directCallParent = function;
      OptRuntime.initFunction(getFotosFunction, 1, scope, context);
      // lastStoredScriptable returns the this-object saved by the getPropFunctionAndThis just
      // before it, so the two must stay adjacent in evaluation order here and throughout. The
      // include runs before DPI is resolved by name below.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/verifyScreen.js", context, scope);
      ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "currentWindow", context, scope), context, scope, "win");
      ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rssFeeder"), "http://feed.example/app/?feed=rss2", context, scope, "rssFeeder");
      // The indicator is created here and shown below; it is hidden by whichever path ends the
      // load: onerror, the empty-feed branch, the error alert, or the end of getFotos.
      ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "activityIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createActivityIndicator", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"message"}, new Object[]{"A carregar..."}, new int[]{0}, context, scope), context, scope), context, scope, "activityIndicator");
      // dpi holds DPI()'s result; later sizing compares it loosely with "low" and "med", and any
      // other value takes the large sizes.
      ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "dpi"), OptRuntime.callName0("DPI", context, scope), context, scope, "dpi");
      ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "orientationModes", OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "PORTRAIT", context, scope)}, null, 0, context, scope), context);
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "activityIndicator"), context, scope);
      OptRuntime.callProp0(ScriptRuntime.name(context, scope, "activityIndicator"), "show", context, scope);
      // array collects thumbnail URLs and data collects table rows; both start empty before the
      // request is made, because onload pushes into them.
      ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "array"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope, "array");
      ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "data"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope, "data");
      // The script's result is getRSS's return value, undefined, since the feed arrives later
      // through the handlers.
      return OptRuntime.callName0("getRSS", context, scope);
   }

   // getRSS(): requests the feed with an HTTP client.
   private static Object callGetRSS(src_getRSS function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // The activation holds getRSS's single var xhr (no parameters); the handlers created below
      // take it as parent scope, so they reach xhr and, further out, the script's names.
      Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
      ScriptRuntime.enterActivationFunction(context, activation);

      try {
         // Ti is looked up by name alongside Titanium, as elsewhere in these bodies.
         ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "Network", context, activation), "createHTTPClient", context, activation), context, activation, "xhr");
         Object errorTarget = ScriptRuntime.name(context, activation, "xhr");
         // onerror and onload are attached before open and send, so the handlers are set before
         // the request is issued.
         src_getRSS onErrorHandler = new src_getRSS(activation, context, 2);
         onErrorHandler.directCallParent = function.directCallParent;
         ScriptRuntime.setObjectProp(errorTarget, "onerror", onErrorHandler, context);
         Object loadTarget = ScriptRuntime.name(context, activation, "xhr");
         src_getRSS onLoadHandler = new src_getRSS(activation, context, 3);
         onLoadHandler.directCallParent = function.directCallParent;
         ScriptRuntime.setObjectProp(loadTarget, "onload", onLoadHandler, context);
         OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "xhr"), "open", context, activation), ScriptRuntime.lastStoredScriptable(context), "GET", ScriptRuntime.name(context, activation, "rssFeeder"), context, activation);
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "xhr"), "setTimeout", context, activation), ScriptRuntime.lastStoredScriptable(context), xhrTimeout, context, activation);
         OptRuntime.callProp0(ScriptRuntime.name(context, activation, "xhr"), "send", context, activation);
         return Undefined.instance;
      } finally {
         // The finally block pops the activation even when a call above throws, keeping the
         // context's activation stack balanced.
         ScriptRuntime.exitActivationFunction(context);
      }
   }

   // xhr.onerror: hides the indicator and logs the request error.
   private static Object callOnError(src_getRSS function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // The activation binds args[0] to e, the single parameter.
      Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
      ScriptRuntime.enterActivationFunction(context, activation);

      try {
         // Hiding before logging means an exception from the log call does not leave the indicator
         // shown.
         OptRuntime.callProp0(ScriptRuntime.name(context, activation, "activityIndicator"), "hide", context, activation);
         try {
            // Logs "ERROR: " followed by e.error, joined with ScriptRuntime.add as JavaScript +
            // would, so an undefined e.error prints as "undefined".
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "API", context, activation), "info", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("ERROR: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "e"), "error", context, activation)), context, activation);
         } catch (JavaScriptException ex) {
            // Each catch clause binds the exception as E in a new with-scope, logs the same
            // message plus " e-> " and E, then leaves that scope; the three clauses differ only in
            // the Java exception type caught.
            scope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(ex, null, "E", context, activation), context, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "API", context, scope), "info", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("ERROR: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "e"), "error", context, scope)), " e-> "), ScriptRuntime.name(context, scope, "E"), context), context, scope);
            ScriptRuntime.leaveWith(scope);
         } catch (EvaluatorException ex) {
            scope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(ex, null, "E", context, activation), context, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "API", context, scope), "info", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("ERROR: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "e"), "error", context, scope)), " e-> "), ScriptRuntime.name(context, scope, "E"), context), context, scope);
            ScriptRuntime.leaveWith(scope);
         } catch (EcmaError ex) {
            scope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(ex, null, "E", context, activation), context, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "API", context, scope), "info", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("ERROR: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "e"), "error", context, scope)), " e-> "), ScriptRuntime.name(context, scope, "E"), context), context, scope);
            ScriptRuntime.leaveWith(scope);
         }

         return Undefined.instance;
      } finally {
         ScriptRuntime.exitActivationFunction(context);
      }
   }

   // xhr.onload: parses the feed and builds the table of news rows.
   private static Object callOnLoad(src_getRSS function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // The activation holds eleven vars, doc through label, and no parameters, so each onload
      // call works on its own copies.
      Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
      ScriptRuntime.enterActivationFunction(context, activation);

      try {

         // Both normal exits break out of this labelled block, so only a caught exception falls
         // through to the error alert after the try.
         parsed: {
            try {
               // thisObj is the HTTP client this handler was attached to, so responseXML is the
               // parsed body of that response.
               ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "doc"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "responseXML", context), "documentElement", context, activation), context, activation, "doc");
               ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "items"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "doc"), "getElementsByTagName", context, activation), ScriptRuntime.lastStoredScriptable(context), "item", context, activation), context, activation, "items");
               // doctitle is the channel title read by XPath through item(0).nodeValue; nothing
               // later in this handler reads it.
               ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "doctitle"), ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "doc"), "evaluate", context, activation), ScriptRuntime.lastStoredScriptable(context), "//channel/title/text()", context, activation), "item", context, activation), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, context, activation), "nodeValue", context, activation), context, activation, "doctitle");
               // A feed with no items takes this branch: no table is built; the alert is shown and
               // the indicator hidden before leaving the block.
               if(ScriptRuntime.name(context, activation, "items") == null || ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "items"), "length", context, activation), OptRuntime.zeroObj)) {
                  OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createAlertDialog", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"title", "message"}, new Object[]{"Não existem notícias", "Lamentamos mas esta categoria ainda não tem notícias"}, new int[]{0, 0}, context, activation), context, activation), "show", context, activation);
                  OptRuntime.callProp0(ScriptRuntime.name(context, activation, "activityIndicator"), "hide", context, activation);
                  break parsed;
               }

               // c both counts rows built and indexes into items.
               ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "c"), OptRuntime.zeroObj, context, activation, "c");

               // The loop stops at the smaller of items.length and 5. Example: 3 items build rows
               // for c = 0, 1, 2 coloured white, grey, white; 8 items build rows for c = 0 to 4.
               while(ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "c"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "items"), "length", context, activation)) && ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "c"), maxItems)) {
                  // even rows are white, odd rows grey
                  Object isEven = ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, activation, "c")) % ScriptRuntime.toNumber(stripeDivisor)), OptRuntime.zeroObj) ? Boolean.TRUE : Boolean.FALSE;
                  ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "bgcolor"), ScriptRuntime.toBoolean(isEven)?"#ffffff":"#d2d2d2", context, activation, "bgcolor");
                  // item is items.item(c); thumbnails are its enclosure elements, and media is the
                  // url attribute of the first one.
                  ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "item"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "items"), "item", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "c"), context, activation), context, activation, "item");
                  ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "thumbnails"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "item"), "getElementsByTagName", context, activation), ScriptRuntime.lastStoredScriptable(context), "enclosure", context, activation), context, activation, "thumbnails");
                  ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "media"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "thumbnails"), "item", context, activation), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, context, activation), "getAttribute", context, activation), ScriptRuntime.lastStoredScriptable(context), "url", context, activation), context, activation, "media");
                  // title is the text of the item's first title element; it fills the label, the
                  // row's titulo and its campoExtra.
                  ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "title"), ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "item"), "getElementsByTagName", context, activation), ScriptRuntime.lastStoredScriptable(context), "title", context, activation), "item", context, activation), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, context, activation), "text", context, activation), context, activation, "title");
                  // Height is 80 when dpi == "low" or "med" and 160 otherwise; titulo is read back
                  // by the click handler.
                  ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createTableViewRow", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"height", "backgroundColor", "borderColor", "borderWidth", "hasChild", "titulo"}, new Object[]{ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "dpi"), "low"))?rowHeightSmall:ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "dpi"), "med"))?rowHeightSmall:rowHeightLarge, ScriptRuntime.name(context, activation, "bgcolor"), "#333", OptRuntime.oneObj, Boolean.TRUE, ScriptRuntime.name(context, activation, "title")}, new int[]{0, 0, 0, 0, 0, 0}, context, activation), context, activation), context, activation, "row");
                  // Label left is 72 or 144 by dpi, top and bottom are 5, right is 25 in every
                  // case.
                  ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createLabel", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "left", "top", "bottom", "right", "color"}, new Object[]{ScriptRuntime.name(context, activation, "title"), ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "dpi"), "low"))?labelLeftSmall:ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "dpi"), "med"))?labelLeftSmall:labelLeftLarge, maxItems, maxItems, ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "dpi"), "low"))?labelRightMargin:ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "dpi"), "med"))?labelRightMargin:labelRightMargin, "#223355"}, new int[]{0, 0, 0, 0, 0, 0}, context, activation), context, activation), context, activation, "label");
                  // media goes into array and the row into data in the same pass, so array[k] is
                  // the thumbnail URL for row data[k]; getFotos and the image onload depend on
                  // that pairing.
                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "array"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "media"), context, activation);
                  // row.url is the text of the item's first link element; the click handler passes
                  // it to the detail window as extraData.
                  ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "url", ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "item"), "getElementsByTagName", context, activation), ScriptRuntime.lastStoredScriptable(context), "link", context, activation), "item", context, activation), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, context, activation), "text", context, activation), context);
                  ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "campoExtra", ScriptRuntime.name(context, activation, "title"), context);
                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "label"), context, activation);
                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "data"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
                  ScriptRuntime.nameIncrDecr(activation, "c", context, 2);
               }

               // The table is built from data after the loop, so it holds every row; thumbnails
               // added later attach to these same row objects.
               ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTableView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"data", "backgroundColor", "scrollable"}, new Object[]{ScriptRuntime.name(context, activation, "data"), "#E0E0E0", Boolean.TRUE}, new int[]{0, 0, 0}, context, activation), context, activation), context, activation, "tableview");
               // Skipped only when c+1 is at least 5 and items.length is falsy. c reaches 4 only
               // after four passes of the loop, which needs at least four items, so a numeric
               // length always leads to getFotos.
               if(!ScriptRuntime.cmp_LT(ScriptRuntime.add(ScriptRuntime.name(context, activation, "c"), OptRuntime.oneObj, context), maxItems) && !ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "items"), "length", context, activation))) {
                  ;
               } else {
                  // getFotos receives array as its parameter a.
                  OptRuntime.callName(new Object[]{ScriptRuntime.name(context, activation, "array")}, "getFotos", context, activation);
               }

               OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "tableview"), context, activation);
               Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "tableview"), "addEventListener", context, activation);
               Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
               // The click handler takes this activation as parent, so the tableview it hands to
               // the detail window is this call's variable.
               src_getRSS onRowClickHandler = new src_getRSS(activation, context, 4);
               onRowClickHandler.directCallParent = function.directCallParent;
               OptRuntime.call2(addEventListener, listenerThis, "click", onRowClickHandler, context, activation);
               break parsed;
            } catch (JavaScriptException ex) {
               // Each catch binds the exception as e in a with-scope and assigns that scope to
               // scope, so the alert and hide below resolve names through it; leaveWith then pops
               // it.
               scope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(ex, null, "e", context, activation), context, activation);
            } catch (EvaluatorException ex) {
               scope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(ex, null, "e", context, activation), context, activation);
            } catch (EcmaError ex) {
               scope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(ex, null, "e", context, activation), context, activation);
            }

            // Reached only from a catch clause, since both normal exits break out of the labelled
            // block first.
            OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createAlertDialog", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"message", "title"}, new Object[]{"Lamentamos, ocurreu um erro ao carregar a informação.\nPor favor volte mais tarde.", "Alerta"}, new int[]{0, 0}, context, scope), context, scope), "show", context, scope);
            OptRuntime.callProp0(ScriptRuntime.name(context, scope, "activityIndicator"), "hide", context, scope);
            ScriptRuntime.leaveWith(scope);
         }

         return Undefined.instance;
      } finally {
         ScriptRuntime.exitActivationFunction(context);
      }
   }

   // tableview click: opens the detail window for the clicked row.
   private static Object callOnRowClick(src_getRSS function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // No activation is made; names resolve through the parent scope, the onload activation that
      // created this handler, then outward to the script scope.
      Scriptable parentScope = function.getParentScope();
      // padArguments fills a missing first argument with undefined, so index 0 exists even when
      // the handler is called with no arguments.
      Object event = (args.length < 1?ScriptRuntime.padArguments(args, 1):args)[0];
      // The detail window loads publishSocial.js and carries the clicked row's url as extraData,
      // its titulo, the event's index, and the whole tableview as rowDetails.
      Object detailWindow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createWindow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "extraData", "rowDetails", "index", "titulo"}, new Object[]{"publishSocial.js", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope), "url", context, parentScope), ScriptRuntime.name(context, parentScope, "tableview"), ScriptRuntime.getObjectProp(event, "index", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope), "titulo", context, parentScope)}, new int[]{0, 0, 0, 0, 0}, context, parentScope), context, parentScope);
      // The window opens in Titanium.UI.currentTab with animation on.
      OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "currentTab", context, parentScope), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), detailWindow, ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, context, parentScope), context, parentScope);
      return Undefined.instance;
   }

   // getFotos(a): starts one image download per collected thumbnail URL.
   private static Object callGetFotos(src_getRSS function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // Parameter a is bound from args[0], the array of thumbnail URLs.
      Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
      ScriptRuntime.enterActivationFunction(context, activation);

      try {
         // enumInit with type 0 walks a's keys as a for-in loop does, so ix takes each index key;
         // three URLs give the keys 0, 1 and 2.
         Object enumeration = ScriptRuntime.enumInit(ScriptRuntime.name(context, activation, "a"), context, 0);

         while(ScriptRuntime.toBoolean(ScriptRuntime.enumNext(enumeration))) {
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "ix"), ScriptRuntime.enumId(enumeration, context), context, activation, "ix");
            // A fresh function object per key, parented on this activation and called at once with
            // ix, gives each download its own i, so its onload handler still sees the right index
            // after the loop has moved on.
            src_getRSS fetchImage = new src_getRSS(activation, context, 6);
            fetchImage.directCallParent = function.directCallParent;
            OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(fetchImage, context), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "ix"), context, activation);
         }

         // Runs once every download has been started by the loop.
         OptRuntime.callProp0(ScriptRuntime.name(context, activation, "activityIndicator"), "hide", context, activation);
         return Undefined.instance;
      } finally {
         ScriptRuntime.exitActivationFunction(context);
      }
   }

   // Downloads the image at a[i] synchronously.
   private static Object callFetchImage(src_getRSS function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // The activation binds args[0] to i and holds the var x.
      Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
      ScriptRuntime.enterActivationFunction(context, activation);

      try {
         ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "x"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Network", context, activation), "createHTTPClient", context, activation), context, activation, "x");
         Object client = ScriptRuntime.name(context, activation, "x");
         // The onload handler is parented on this activation, so the i and x it resolves are this
         // call's own.
         src_getRSS onLoadHandler = new src_getRSS(activation, context, 7);
         onLoadHandler.directCallParent = function.directCallParent;
         ScriptRuntime.setObjectProp(client, "onload", onLoadHandler, context);
         // a is not declared here; it resolves outward to getFotos's parameter, and a[i] is the
         // URL for this index. false is passed as open's async argument.
         OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "x"), "open", context, activation), ScriptRuntime.lastStoredScriptable(context), new Object[]{"GET", ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "a"), ScriptRuntime.name(context, activation, "i"), context, activation), Boolean.FALSE}, context, activation);
         OptRuntime.callProp0(ScriptRuntime.name(context, activation, "x"), "send", context, activation);
         return Undefined.instance;
      } finally {
         ScriptRuntime.exitActivationFunction(context);
      }
   }

   // Image onload: saves the image and adds it to the matching row.
   private static Object callOnImageLoad(src_getRSS function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // The parent scope is the download activation that created this handler, so i is the index
      // that download was started for.
      Scriptable parentScope = function.getParentScope();
      // The file goes in applicationDataDirectory as "image_" + i + ".jpg", so i = 2 gives
      // image_2.jpg; the name depends only on i.
      Object file = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Filesystem", context, parentScope), "getFile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Filesystem", context, parentScope), "applicationDataDirectory", context, parentScope), ScriptRuntime.add((Object) ScriptRuntime.add("image_", ScriptRuntime.name(context, parentScope, "i")), ".jpg"), context, parentScope);
      // thisObj is the HTTP client, whose responseData is written into the file.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(file, "write", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "responseData", context), context, parentScope);
      // The image view shows the saved file's nativePath. It sits at left 5 and measures 60 by 60
      // for low or med dpi, otherwise at left 15 and 120 by 120, with the logo image as
      // defaultImage.
      Object imageView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createImageView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"image", "left", "height", "width", "borderWidth", "borderColor", "borderRadius", "defaultImage", "canScale", "enableZoomControls"}, new Object[]{ScriptRuntime.getObjectProp(file, "nativePath", context, parentScope), ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, parentScope, "dpi"), "low"))?maxItems:ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, parentScope, "dpi"), "med"))?maxItems:imageLeftLarge, ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, parentScope, "dpi"), "low"))?imageSizeSmall:ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, parentScope, "dpi"), "med"))?imageSizeSmall:imageSizeLarge, ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, parentScope, "dpi"), "low"))?imageSizeSmall:ScriptRuntime.toBoolean(ScriptRuntime.shallowEq(ScriptRuntime.name(context, parentScope, "dpi"), "med"))?imageSizeSmall:imageSizeLarge, OptRuntime.oneObj, "#000", borderRadius, "/images/logo.png", Boolean.TRUE, Boolean.FALSE}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, context, parentScope), context, parentScope);
      // data[i] is the row built from the same feed item, because onload pushed rows and URLs in
      // step.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope, "data"), ScriptRuntime.name(context, parentScope, "i"), context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), imageView, context, parentScope);
      return Undefined.instance;
   }

   /**
    * The no-argument constructor makes the script object (id 0) without initScriptFunction; main
    * passes such an object to the runner.
    */
   public src_getRSS() {
      this.functionId = 0;
   }

   /**
    * Builds a nested function for ids 2 to 7; any other id, including 1, falls to initGetRSS.
    */
   public src_getRSS(Scriptable scope, Context context, int id) {
      this.functionId = id;
      switch(id) {
      case 2:
         this.initOnError(context, scope);
         return;
      case 3:
         this.initOnLoad(context, scope);
         return;
      case 4:
         this.initOnRowClick(context, scope);
         return;
      case 5:
         this.initGetFotos(context, scope);
         return;
      case 6:
         this.initFetchImage(context, scope);
         return;
      case 7:
         this.initOnImageLoad(context, scope);
         return;
      default:
         this.initGetRSS(context, scope);
      }
   }

   /**
    * Each init method makes the same initScriptFunction call, and the scope given becomes the
    * parent scope that getParentScope returns inside the call bodies.
    */
   private final void initGetRSS(Context context, Scriptable scope) {
      this.initScriptFunction(context, scope);
   }

   private final void initOnError(Context context, Scriptable scope) {
      this.initScriptFunction(context, scope);
   }

   private final void initOnLoad(Context context, Scriptable scope) {
      this.initScriptFunction(context, scope);
   }

   private final void initOnRowClick(Context context, Scriptable scope) {
      this.initScriptFunction(context, scope);
   }

   private final void initGetFotos(Context context, Scriptable scope) {
      this.initScriptFunction(context, scope);
   }

   private final void initFetchImage(Context context, Scriptable scope) {
      this.initScriptFunction(context, scope);
   }

   private final void initOnImageLoad(Context context, Scriptable scope) {
      this.initScriptFunction(context, scope);
   }

   public static void main(String[] args) {
      // Hands a new script object and the command-line arguments to TiScriptRunner.
      TiScriptRunner.main(new src_getRSS(), args);
   }

   @Override
   public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // With no top call on this context yet, doTopCall sets one up and calls back into call,
      // which then takes the dispatch branch.
      if(!ScriptRuntime.hasTopCall(context)) {
         return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
      } else {
         switch(this.functionId) {
         case 1:
            return callGetRSS(this, context, scope, thisObj, args);
         case 2:
            return callOnError(this, context, scope, thisObj, args);
         case 3:
            return callOnLoad(this, context, scope, thisObj, args);
         case 4:
            return callOnRowClick(this, context, scope, thisObj, args);
         case 5:
            return callGetFotos(this, context, scope, thisObj, args);
         case 6:
            return callFetchImage(this, context, scope, thisObj, args);
         case 7:
            return callOnImageLoad(this, context, scope, thisObj, args);
         // Any id outside 1 to 7, which here means 0, runs the script body.
         default:
            return callScript(this, context, scope, thisObj, args);
         }
      }
   }

   @Override
   public final Object exec(Context context, Scriptable scope) {
      // exec passes scope as both the scope and the this-object, with null arguments; the script
      // body does not read args.
      return this.call(context, scope, scope, null);
   }

   @Override
   public String getFunctionName() {
      String name;
      // Only getRSS and getFotos carry names; the handlers, the per-image function and the script
      // report an empty name.
      switch(this.functionId) {
      case 1:
         name = "getRSS";
         break;
      case 2:
         name = "";
         break;
      case 3:
         name = "";
         break;
      case 4:
         name = "";
         break;
      case 5:
         name = "getFotos";
         break;
      case 6:
         name = "";
         break;
      case 7:
         name = "";
         break;
      default:
         name = "";
      }

      return name;
   }

   @Override
   public int getLanguageVersion() {
      // 0 is Rhino's default language version.
      return 0;
   }

   @Override
   public int getParamAndVarCount() {
      int count;
      // Parameters plus vars per function, which Rhino uses to size and name the activation.
      // onload reports 11, doc through label; the script body reports 10.
      switch(this.functionId) {
      case 1:
         count = 1;
         break;
      case 2:
         count = 1;
         break;
      case 3:
         count = 11;
         break;
      case 4:
         count = 2;
         break;
      case 5:
         count = 1;
         break;
      case 6:
         count = 2;
         break;
      case 7:
         count = 2;
         break;
      default:
         count = 10;
      }

      return count;
   }

   @Override
   public int getParamCount() {
      int count;
      // Only onerror, the row click handler, getFotos and the per-image function take one
      // parameter each (e, e, a and i); for the others every name counts as a var.
      switch(this.functionId) {
      case 2:
         count = 1;
         break;
      case 4:
         count = 1;
         break;
      case 5:
         count = 1;
         break;
      case 6:
         count = 1;
         break;
      default:
         count = 0;
      }

      return count;
   }

   @Override
   public boolean getParamOrVarConst(int index) {
      // No parameter or variable is declared const.
      return false;
   }

   @Override
   public String getParamOrVarName(int index) {
      String name;
      switch(this.functionId) {
      case 1:
         name = "xhr";
         break;
      case 2:
         name = "e";
         break;
      case 3:
         switch(index) {
         case 1:
            name = "items";
            break;
         case 2:
            name = "doctitle";
            break;
         case 3:
            name = "c";
            break;
         case 4:
            name = "bgcolor";
            break;
         case 5:
            name = "item";
            break;
         case 6:
            name = "thumbnails";
            break;
         case 7:
            name = "media";
            break;
         case 8:
            name = "title";
            break;
         case 9:
            name = "row";
            break;
         case 10:
            name = "label";
            break;
         default:
            name = "doc";
         }
         break;
      case 4:
         switch(index) {
         case 1:
            name = "www";
            break;
         default:
            name = "e";
         }
         break;
      case 5:
         name = "a";
         break;
      case 6:
         switch(index) {
         case 1:
            name = "x";
            break;
         default:
            name = "i";
         }
         break;
      case 7:
         switch(index) {
         case 1:
            name = "img";
            break;
         default:
            name = "file";
         }
         break;
      default:
         switch(index) {
         case 1:
            name = "tableview";
            break;
         case 2:
            name = "rssFeeder";
            break;
         case 3:
            name = "activityIndicator";
            break;
         case 4:
            name = "dpi";
            break;
         case 5:
            name = "array";
            break;
         case 6:
            name = "data";
            break;
         case 7:
            name = "img";
            break;
         case 8:
            name = "getRSS";
            break;
         case 9:
            name = "getFotos";
            break;
         default:
            name = "win";
         }
      }

      return name;
   }
}
