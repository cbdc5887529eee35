/*
 * Builds a photo gallery screen for one event as a set of Rhino functions that share a single
 * class, where functionId picks which body runs. Id 0 is the top-level script: it sets up shared
 * globals, shows a busy indicator and starts an HTTP GET whose onerror (id 1) and onload (id 2)
 * handlers are new instances of this class. The load handler parses the JSON reply, lays each
 * thumbnail out in pages of 9 inside a Titanium ScrollableView, and attaches a touchend handler
 * (id 3) per thumbnail and a scroll handler (id 4) to the view. The handlers share state only by
 * name through the scope chain: imageView, arrayImangesACarregar, views, alertDialog and
 * activityIndicator are bound by the top-level body and read or filled later. The scroll handler
 * loads thumbnail images only for the page that comes into view.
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

/**
 * A Rhino function object that is also runnable as a Script; one class serves all five bodies, and
 * every method that answers runtime questions switches on functionId.
 */
public class src_postGallery extends NativeFunction implements Script {

    /**
     * Used for the top-level script: leaves functionId at 0, so call() falls to the default branch
     * and runs runScript, and initScriptFunction is not called here.
     */
    public src_postGallery() {
        functionId = 0;
    }

    /**
     * Used for nested handlers; scope becomes the function's parent scope, which the handlers
     * later read through getParentScope to resolve shared names.
     */
    public src_postGallery(Scriptable scope, Context context, int id) {
        functionId = id;
        // Ids 2, 3 and 4 each have their own init method, while 1 and any other id fall to
        // initDefault; all four init methods do the same initScriptFunction call, so the id only
        // matters later in call() and the metadata getters.
        switch (id) {
            case 2:
                initLoadHandler(context, scope);
                break;

            case 3:
                initTouchHandler(context, scope);
                break;

            case 4:
                initScrollHandler(context, scope);
                break;

            default:
                initDefault(context, scope);
                break;
        }
    }

    private final void initDefault(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initLoadHandler(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initTouchHandler(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initScrollHandler(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    /**
     * Entry point for a direct launch: hands a fresh id-0 instance to TiScriptRunner.main together
     * with the command-line arguments.
     */
    public static void main(String args[]) {
        TiScriptRunner.main(new src_postGallery(), args);
    }

    /**
     * Dispatches to the body chosen by functionId. Ids 1 to 4 go to the four handlers, and every
     * other id, including 0, runs the top-level script.
     */
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        Object result = null;
        // With no top-level call active yet, doTopCall sets one up and calls back into this
        // method, which then takes the else branch; this makes it safe for the runtime to call a
        // handler directly.
        if (!ScriptRuntime.hasTopCall(context)) {
            result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        } else {
            // The case order here differs from the constructor, but each id still maps to exactly
            // one body, so a new id needs a case here and in every metadata getter below.
            switch (functionId) {
                case 1:
                    result = onError(this, context, scope,thisObj, args);
                    break;

                case 3:
                    result = onTouchEnd(this, context, scope,thisObj, args);
                    break;

                case 4:
                    result = onScroll(this, context, scope,thisObj, args);
                    break;

                case 2:
                    result = onLoad(this, context, scope,thisObj, args);
                    break;

                default:
                    result = runScript(this, context, scope,thisObj, args);
                    break;
            }
        }
        return result;
    }


    /**
     * Runs the top-level body with the scope as both scope and this and a null argument array;
     * runScript never reads args, so null is harmless there.
     */
    public final Object exec(Context context, Scriptable scope) {
        return call(context, scope, scope, null);
    }



    /**
     * Top-level body. It binds every shared global by name into scope, so the handlers created
     * here can find them later through their parent scopes. It then shows the indicator, sends the
     * request and shows a hint notification, and returns the result of that notification's show
     * call.
     */
    private static Object runScript(src_postGallery jsfunc, Context context, Scriptable scope, Scriptable thisObj,
                                    Object args[]) {
        // Declares the script's top-level variables on scope before any of them is assigned, so
        // the bind calls below find existing slots.
        ScriptRuntime.initScript(jsfunc, thisObj, context, scope, false);

        // The include must run first, because the next line calls the global DPI function by name,
        // and the shown code does not define that function.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/verifyScreen.js", context, scope);
        // dpi ends up compared against the strings low and med in onLoad; any other value selects
        // the largest thumbnail and offset sizes.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "dpi"), OptRuntime.callName0("DPI", context, scope),
                context, scope, "dpi");
        // currentWindow is the window that opened this script; idFesta is read from its idfesta
        // property, so whoever opens the window must set that property.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "currentWindow"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "currentWindow", context, scope),
                context, scope, "currentWindow");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "idFesta"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "currentWindow"),
                "idfesta", context, scope), context, scope, "idFesta");
        // The request URL is a fixed address with idFesta appended by JavaScript string
        // concatenation, so an undefined idFesta becomes the text undefined in the query.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "link"), ScriptRuntime.add("http://photos.example/fotos/mobileFotos/gallery/json_festas.php?idfesta=",
                ScriptRuntime.name(context, scope, "idFesta")), context, scope, "link");
        // One HTTP client is created and stored as xhr; onerror and onload are attached to this
        // same object further down.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope,
                "Titanium"), "Network", context, scope), "createHTTPClient", context, scope), context, scope, "xhr");
        // The alert dialog gets only its title here; both error paths set its message just before
        // showing it.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "alertDialog"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope),
                "createAlertDialog", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(
                new Object[]{"title"}, new Object[]{"Galeria"}, new int [] {0}, context, scope), context, scope),
                context, scope, "alertDialog");
        // The activity indicator is shown before the request and hidden by each of the two
        // handlers, so the two handlers share responsibility for clearing it.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "activityIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope),
                "createActivityIndicator", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime
                .newObjectLiteral(new Object[]{"message"}, new Object[]{"A carregar fotos..."}, new int [] {0}, context,
                        scope), context, scope), context, scope, "activityIndicator");
        // These four arrays start empty. views collects finished pages, imageView is indexed by
        // photo number, view is not touched again in the shown code, and arrayImangesACarregar
        // holds thumbnail URLs by photo number.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "views"),
                OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope, "views");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "imageView"),
                OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope, "imageView");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "view"),
                OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope, "view");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "arrayImangesACarregar"),
                OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope,
                "arrayImangesACarregar");
        // The notification uses the long Titanium duration and reuses thumbSizeMed (100) and
        // thumbSizeLow (75) as its X and Y offsets. It is created with no message, which is set
        // just before it is shown at the end.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "n"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createNotification", context, scope),
                ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"duration", "offsetX",
                "offsetY"}, new Object[]{
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope,
                        "Titanium"), "UI", context, scope), "NOTIFICATION_DURATION_LONG", context, scope),
                src_postGallery.thumbSizeMed, src_postGallery.thumbSizeLow
        }, new int [] {0, 0, 0}, context, scope), context, scope), context, scope, "n");
        // Locks the window to portrait by assigning a one-element array holding
        // Titanium.UI.PORTRAIT.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "currentWindow"), "orientationModes",
                OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "PORTRAIT",
                        context, scope)}, null
                , 0, context, scope), context);
        OptRuntime.callProp0(ScriptRuntime.name(context, scope, "activityIndicator"), "show", context, scope);
        // Each handler instance is built with scope as its parent scope, so its activation can
        // resolve the globals bound above.
        Object xhrForError = ScriptRuntime.name(context, scope, "xhr");
        // Id 1 makes call() route to onError.
        src_postGallery errorHandler = new src_postGallery(scope, context, 1);
        errorHandler.directCallParent = jsfunc;
        // Both handlers are assigned before open and send, so they are already in place when the
        // client reports a result.
        ScriptRuntime.setObjectProp(xhrForError, "onerror", errorHandler, context);
        Object xhrForLoad = ScriptRuntime.name(context, scope, "xhr");
        // Id 2 makes call() route to onLoad.
        src_postGallery loadHandler = new src_postGallery(scope, context, 2);
        loadHandler.directCallParent = jsfunc;
        ScriptRuntime.setObjectProp(xhrForLoad, "onload", loadHandler, context);
        // Opens a GET on link; send follows, and no headers are set between the two calls.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "xhr"), "open", context,
                scope), ScriptRuntime.lastStoredScriptable(context), "GET", ScriptRuntime.name(context, scope, "link"), context, scope);
        OptRuntime.callProp0(ScriptRuntime.name(context, scope, "xhr"), "send", context, scope);
        // The hint text is set only now because the notification was created without a message.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "n"), "message", "Após selecionares a foto, roda " +
                "o telemóvel para a esquerda.", context);
        // The script's completion value is whatever the notification's show call returns.
        return OptRuntime.callProp0(ScriptRuntime.name(context, scope, "n"), "show", context, scope);
    }

    /**
     * Error handler for the HTTP client: hides the busy indicator, then sets the alert dialog's
     * generic error message and shows it. It runs inside its own activation scope, which is always
     * popped in the finally block.
     */
    private static final Object onError(src_postGallery jsfunc, Context context, Scriptable scope,
                                        Scriptable thisObj, Object args[]) {
        // The activation's parent is the script scope captured at construction, so alertDialog and
        // activityIndicator resolve to the globals set by runScript.
        Scriptable activation = ScriptRuntime.createFunctionActivation(jsfunc, jsfunc.getParentScope(), args);
        // Entering the activation must be paired with exitActivationFunction in the finally block,
        // even when hide or show throws.
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            OptRuntime.callProp0(ScriptRuntime.name(context, activation, "activityIndicator"), "hide",
                    context, activation);
            // If setting the message throws a script error, the catch branch binds the error as e
            // in a catch scope and tries the same assignment again.
            try {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "alertDialog"), "message",
                        "Lamentamos mas ocurreu um erro inexperado.\nPor favor, tente mais tarde", context);
            } catch (JavaScriptException | EvaluatorException | EcmaError e) {
                // newCatchScope wraps the caught error as a JS value named e, and enterWith pushes
                // it so that names resolve through it first.
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "e", context,
                        activation), context, activation);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, catchScope, "alertDialog"), "message",
                        "Lamentamos mas ocurreu um erro inexperado.\nPor favor, tente mais tarde", context);
                // leaveWith pops the catch scope and returns its parent, so activation again
                // points to the function activation before show is called.
                activation = ScriptRuntime.leaveWith(catchScope);
            }
            // show runs on both paths, whether or not the message assignment failed.
            OptRuntime.callProp0(ScriptRuntime.name(context, activation, "alertDialog"), "show", context,
                    activation);
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Touchend handler for one thumbnail: opens a new white window running postPhoto.js and passes
     * it the touched view's photo property, which holds the full-size image URL set in onLoad. It
     * has no activation of its own and resolves Titanium through its parent scope.
     */
    private static final Object onTouchEnd(src_postGallery jsfunc, Context context, Scriptable scope,
                                           Scriptable thisObj, Object args[]) {
        // The parent scope is onLoad's activation, since that is the scope the handler was built
        // with.
        Scriptable parentScope = jsfunc.getParentScope();
        // Pads a missing event argument to undefined, so args[0] is always readable; reading
        // source from undefined then throws a script error.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        // e.source is the ImageView that fired the event, and its photo property was set in the
        // createImageView literal.
        Object photo = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "source", context, parentScope),
                "photo", context, parentScope);
        // The window options are backgroundColor, url and photo. The new window's script can read
        // photo from it, the same way this script reads idfesta from its own window.
        Object newWindow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context,
                        parentScope), "createWindow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{
                "backgroundColor", "url", "photo"}, new Object[]{
                "#fff", "postPhoto.js", photo
        }, new int [] {0, 0, 0}, context, parentScope), context, parentScope);
        // Opens the window in Titanium.UI.currentTab, so it is pushed onto the current tab's stack
        // and is not opened as a standalone window.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope,
                        "Titanium"), "UI", context, parentScope), "currentTab", context, parentScope), "open", context,
                parentScope), ScriptRuntime.lastStoredScriptable(context), newWindow, context, parentScope);
        return Undefined.instance;
    }

    /**
     * Scroll handler for the ScrollableView: when the visible page changes to a non-zero page, it
     * assigns the real thumbnail URL to each existing ImageView on that page, and then records the
     * page number in indexActiveView.
     */
    private static final Object onScroll(src_postGallery jsfunc, Context context, Scriptable scope,
                                         Scriptable thisObj, Object args[]) {
        // The parent scope is onLoad's activation, so the indexActiveView update below writes
        // onLoad's local variable and does not touch a global.
        Scriptable parentScope = jsfunc.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        // currentPage is read from the event source, which is the scrollable view the listener was
        // attached to.
        Object currentPage = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "source", context,
                parentScope),
                "currentPage", context, parentScope);
        // Page 0 is skipped here. Its images are assigned once in onLoad, and indexActiveView
        // keeps its previous value when scrolling back to 0.
        if (!ScriptRuntime.shallowEq(currentPage, OptRuntime.zeroObj)) {
            // The loop range is [currentPage*9, (currentPage+1)*9). For example, with currentPage
            // 2 it covers indices 18 to 26.
            Double i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(currentPage) *ScriptRuntime.toNumber(src_postGallery.pageSize));
            // The bound is computed again on each pass from currentPage and pageSize. Both stay
            // fixed during the loop, so the bound does not change.
            while (ScriptRuntime.cmp_LT(i, OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(currentPage, OptRuntime.oneObj,
                    context)) *ScriptRuntime.toNumber(src_postGallery.pageSize)))) {
                // Indices past the last photo hold undefined in imageView, so for example a final
                // page of 2 photos updates only its first two indices.
                if (!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope, "imageView"), i, context, parentScope)), "undefined")) {
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope,
                            "imageView"), i, context, parentScope), "image",
                            ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope,
                                    "arrayImangesACarregar"), i, context, parentScope), context);
                }
                // i is boxed again as a Double after each step, because the Rhino comparison and
                // element helpers take Object arguments.
                i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1D);
            }
            // bind finds indexActiveView in onLoad's activation, because that name is one of
            // onLoad's declared variables.
            ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "indexActiveView"), currentPage, context, parentScope, "indexActiveView");
        }
        return Undefined.instance;
    }

    /**
     * Load handler: parses the JSON reply, builds one ImageView per photo, groups them in pages of
     * 9 (pageSize) and places each in a 3x3 grid. It pushes the pages into views, creates the
     * ScrollableView, fills in the first page's images and adds the view to the window. The
     * thumbnail image itself is set only for the visible page, while every view starts with the
     * placeholder defaultImage.
     */
    private static final Object onLoad(src_postGallery jsfunc, Context context, Scriptable scope, Scriptable thisObj,
                                       Object args[]) {
        // Every name in getParamOrVarName for id 2 lives in this activation, so response, i, j,
        // nView and the rest are local here, while imageView, views and arrayImangesACarregar
        // resolve outward to the script scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(jsfunc, jsfunc.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            try {
                // Reads responseText from thisObj, so it relies on being called with the HTTP
                // client as this. Malformed JSON throws here and lands in the catch block below.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "response"), OptRuntime.call1(
                        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation,
                                "JSON"), "parse", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime
                        .getObjectProp(thisObj, "responseText", context), context, activation), context, activation, "response");
                // The reply must have a festa array of objects with foto and thumb fields. If
                // festa is missing, the length read on the next line throws, and the catch block
                // handles it.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "photos"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "response"),
                        "festa", context, activation), context, activation, "photos");
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "totalFotos"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                        activation, "response"), "festa", context, activation), "length", context, activation), context, activation, "totalFotos");
                // nView is the index of the page being filled in principalView; it is bumped each
                // time a page is pushed to views.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "nView"), OptRuntime.zeroObj, context, activation, "nView");
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "principalView"),
                        OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, activation), context, activation, "principalView");
                // With totalFotos 0 the loop body never runs, so views stays empty and no page is
                // pushed.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
                while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation,
                        "totalFotos"))) {
                    ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "photoObj"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "photos"),
                            ScriptRuntime.name(context, activation, "i"), context, activation), context, activation, "photoObj");
                    // Only the first photo creates page 0 and starts j at 0; later pages are
                    // created in the page-flush block further down.
                    if (ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "i"), OptRuntime.zeroObj)) {
                        ScriptRuntime.setObjectElem(ScriptRuntime.name(context, activation, "principalView"),
                                ScriptRuntime.name(context, activation, "nView"), OptRuntime.call1(
                                        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                                                activation, "Titanium"), "UI", context, activation), "createView", context,
                                                activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(
                                new Object[]{"backgroundColor"}, new Object[]{"transparent"}, new int[]{0}, context, activation), context,
                                activation), context);
                        ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "j"), OptRuntime.zeroObj, context, activation, "j");
                    }
                    // photo is the full-size image URL and thumb the thumbnail URL, each built by
                    // prepending a fixed base address to the field from the reply.
                    ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "photo"), ScriptRuntime.add("http://photos.example/fotos/saved/", ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(context, activation, "photoObj"), "foto", context, activation)), context, activation, "photo");
                    ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "thumb"), ScriptRuntime.add("http://photos.example/fotos/savedi/", ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(context, activation, "photoObj"), "thumb", context, activation)), context, activation, "thumb");
                    // arrayImangesACarregar is filled with push, so its index matches i only while
                    // it starts empty. Calling this handler twice in the same scope would shift
                    // those indices.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation,
                            "arrayImangesACarregar"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime
                            .name(context, activation, "thumb"), context, activation);
                    // The width and height are both chosen by dpi: low gives 75, med gives 100 and
                    // any other value gives 150. The photo property carries the full URL for the
                    // touch handler, and myid records i.
                    ScriptRuntime.setObjectElem(ScriptRuntime.name(context, activation, "imageView"),
                            ScriptRuntime.name(context, activation, "i"), OptRuntime.call1(
                                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                                            activation, "Titanium"), "UI", context, activation), "createImageView", context,
                                            activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{
                            "width", "height", "defaultImage", "photo",
                            "myid"}, new Object[]{ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context,
                            activation, "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.thumbSizeLow :
                            ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "dpi"),
                                    "med") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.thumbSizeMed : src_postGallery.thumbSizeHigh,
                            ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "dpi"),
                                    "low") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.thumbSizeLow : ScriptRuntime.toBoolean(
                            !ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "dpi"), "med") ? Boolean.FALSE
                                    : Boolean.TRUE) ? src_postGallery.thumbSizeMed : src_postGallery.thumbSizeHigh, "/images/thumbGaleria.png", ScriptRuntime
                            .name(context, activation, "photo"), ScriptRuntime.name(context, activation, "i")
                    }, new int[]{0, 0, 0, 0, 0}, context, activation), context, activation), context);
                    // position of the thumbnail inside its 3x3 page, by column index j
                    Object jValue = ScriptRuntime.name(context, activation, "j");
                    // The nested tests select one branch per value of j from 0 to 8. Values 0, 3
                    // and 6 pin the view left, values 2, 5 and 8 pin it right, and values 1, 4 and
                    // 7 set only top.
                    if (!ScriptRuntime.shallowEq(OptRuntime.zeroObj, jValue)) {
                        if (!ScriptRuntime.shallowEq(OptRuntime.oneObj, jValue)) {
                            if (!ScriptRuntime.shallowEq(src_postGallery.two, jValue)) {
                                if (!ScriptRuntime.shallowEq(src_postGallery.three, jValue)) {
                                    if (!ScriptRuntime.shallowEq(src_postGallery.four, jValue)) {
                                        if (!ScriptRuntime.shallowEq(src_postGallery.five, jValue)) {
                                            if (!ScriptRuntime.shallowEq(src_postGallery.six, jValue)) {
                                                if (!ScriptRuntime.shallowEq(src_postGallery.seven, jValue)) {
                                                    // A j outside 0 to 8 would match no branch and leave
                                                    // the view unplaced. j is reset at every page start,
                                                    // so it stays in range.
                                                    if (ScriptRuntime.shallowEq(src_postGallery.eight, jValue)) {
                                                        ScriptRuntime.setObjectProp(
                                                                ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "imageView"),
                                                                        ScriptRuntime.name(context, activation, "i"), context, activation), "top",
                                                                ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context,
                                                                        activation,
                                                                        "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topMedium :
                                                                        ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context,
                                                                                activation,
                                                                                "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topMedium :
                                                                                src_postGallery.topLarge, context);
                                                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                                                "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation),
                                                                "right", OptRuntime.zeroObj, context);
                                                    }
                                                } else {
                                                    // Third row, middle: the top comes from the same dpi
                                                    // rule as the other third-row cells, and no
                                                    // horizontal pin is set.
                                                    ScriptRuntime.setObjectProp(
                                                            ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "imageView"),
                                                                    ScriptRuntime.name(context, activation, "i"), context, activation), "top",
                                                            ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context,
                                                                    activation,
                                                                    "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topMedium :
                                                                    ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context,
                                                                            activation,
                                                                            "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topMedium :
                                                                            src_postGallery.topLarge, context);
                                                }
                                            } else {
                                                // Third row starts at j 6: low and med both give
                                                // topMedium (224), and any other dpi gives topLarge
                                                // (448).
                                                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                                        "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "top",
                                                        ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation,
                                                                "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topMedium :
                                                                ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation,
                                                                        "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topMedium :
                                                                        src_postGallery.topLarge, context);
                                                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                                        "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "left",
                                                        OptRuntime.zeroObj, context);
                                            }
                                        } else {
                                            // Second row, right cell: low and med give topSmall
                                            // (112), and other dpi values give topMedium (224),
                                            // which are the same values used by the other cells of
                                            // the second row.
                                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                                    "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "top",
                                                    ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation,
                                                            "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topSmall :
                                                            ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation,
                                                                    "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topSmall :
                                                                    src_postGallery.topMedium, context);
                                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                                    "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "right",
                                                    OptRuntime.zeroObj, context);
                                        }
                                    } else {
                                        // Second row, middle cell, j 4: only top is set.
                                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                                "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "top",
                                                ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation,
                                                        "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topSmall :
                                                        ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation,
                                                                "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topSmall :
                                                                src_postGallery.topMedium, context);
                                    }
                                } else {
                                    // Second row starts at j 3, and its top offset depends on dpi
                                    // as in the other cells of the row.
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                            "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "top",
                                            ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation,
                                                    "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topSmall :
                                                    ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation,
                                                            "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE) ? src_postGallery.topSmall :
                                                            src_postGallery.topMedium, context);
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                            "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "left",
                                            OptRuntime.zeroObj, context);
                                }
                            } else {
                                // First row, right cell, j 2: top 0 and right 0.
                                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                        "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "top",
                                        OptRuntime.zeroObj, context);
                                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                        "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "right",
                                        OptRuntime.zeroObj, context);
                            }
                        } else {
                            // First row, middle cell, j 1: only top is set to 0.
                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                    "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "top",
                                    OptRuntime.zeroObj, context);
                        }
                    } else {
                        // j 0 is the top-left cell: top 0 and left 0.
                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "top",
                                OptRuntime.zeroObj, context);
                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), "left",
                                OptRuntime.zeroObj, context);
                    }
                    // Adds the view to the page currently being filled, principalView[nView].
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(context,
                            activation,
                            "principalView"), ScriptRuntime.name(context, activation, "nView"), context, activation), "add", context,
                            activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                            "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation), context, activation);
                    // Looks up addEventListener on the view and captures its this right away,
                    // because lastStoredScriptable is overwritten by the next runtime lookup.
                    Callable addTouchListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(
                            ScriptRuntime.name(context, activation, "imageView"), ScriptRuntime.name(context, activation, "i"),
                            context, activation), "addEventListener", context, activation);
                    Scriptable touchListenerThis = ScriptRuntime.lastStoredScriptable(context);
                    // Id 3 routes to onTouchEnd, and its parent scope is this activation.
                    src_postGallery touchHandler = new src_postGallery(activation, context, 3);
                    touchHandler.directCallParent = jsfunc.directCallParent;
                    // The one handler is registered for touchend only, on this one view.
                    OptRuntime.call2(addTouchListener, touchListenerThis, "touchend", touchHandler, context, activation);
                    // The flag 2 makes this a postfix increment of j, so the next photo takes the
                    // next grid cell.
                    ScriptRuntime.nameIncrDecr(activation, "j", context, 2);
                    // A page is flushed after the 9th, 18th and later photos. For example, at i 8
                    // the value (8+1)%9 is 0, so page 0 is pushed, nView becomes 1 and a new empty
                    // page is started with j reset to 0.
                    if (!ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "i"), OptRuntime.zeroObj)) {
                        if (ScriptRuntime.shallowEq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(
                                ScriptRuntime.name(context, activation, "i"), OptRuntime.oneObj, context)) % ScriptRuntime.toNumber(
                                src_postGallery.pageSize)), OptRuntime.zeroObj)) {
                            // Pushes the finished page into the shared views array.
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "views"), "push",
                                    context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectElem(
                                    ScriptRuntime.name(context, activation, "principalView"), ScriptRuntime.name(context, activation, "nView"), context
                                    , activation), context, activation);
                            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "nView"),
                                    ScriptRuntime.add(ScriptRuntime.name(context, activation, "nView"), OptRuntime.oneObj, context),
                                    context, activation, "nView");
                            // The new page is created right away, even if no photos remain. When
                            // totalFotos is a multiple of 9, this last empty page is never pushed
                            // to views.
                            ScriptRuntime.setObjectElem(ScriptRuntime.name(context, activation, "principalView"),
                                    ScriptRuntime.name(context, activation, "nView"), OptRuntime.call1(
                                            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                                                    activation,
                                                    "Titanium"), "UI", context, activation), "createView", context, activation), ScriptRuntime
                                            .lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{
                                            "backgroundColor"},
                                            new Object[]{"transparent"}, new int[]{0}, context, activation), context, activation), context);
                            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "j"), OptRuntime.zeroObj, context, activation, "j");
                        }
                    }
                    // After the last photo, a partly filled page still needs pushing. For example,
                    // with 20 photos the last i is 19, (19+1)%9 is 2, so the third page with 2
                    // photos is pushed.
                    if (ScriptRuntime.shallowEq(ScriptRuntime.add(ScriptRuntime.name(context, activation, "i"), OptRuntime.oneObj, context),
                            ScriptRuntime.name(context, activation, "totalFotos"))) {
                        // A full last page was already pushed by the flush block above, so it is
                        // skipped here to avoid pushing it twice.
                        if (!ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(ScriptRuntime.name(context,
                                activation,
                                "i"), OptRuntime.oneObj, context)) % ScriptRuntime.toNumber(src_postGallery.pageSize)), OptRuntime.zeroObj)) {
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "views"), "push", context,
                                    activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                    "principalView"), ScriptRuntime.name(context, activation, "nView"), context, activation), context, activation);
                        }
                    }
                    ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
                }
                // The ScrollableView gets top 25 (pagingTop), the pages collected in views, and a
                // transparent paging control 20 (pagingHeight) high that is shown.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "scrollableView"), OptRuntime.call1(
                        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                                activation, "Titanium"), "UI", context, activation), "createScrollableView", context,
                                activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"top",
                        "views", "pagingControlColor", "pagingControlHeight",
                        "showPagingControl"}, new Object[]{
                        src_postGallery.pagingTop, ScriptRuntime.name(context, activation, "views"),
                        "transparent", src_postGallery.pagingHeight, Boolean.TRUE
                }, new int [] {0, 0, 0, 0, 0}, context, activation), context, activation), context, activation, "scrollableView");
                // The scroll handler later overwrites this same activation variable.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "indexActiveView"),
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "scrollableView"),
                        "currentPage", context, activation), context, activation, "indexActiveView");
                // When the initial page is 0, images 0 to 8 are assigned here, because onScroll
                // never loads page 0.
                if (ScriptRuntime.shallowEq(ScriptRuntime.name(context, activation, "indexActiveView"), OptRuntime.zeroObj)) {
                    ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
                    // The loop bound is pageSize, so it covers exactly one page. Indices past the
                    // last photo are skipped by the typeof check.
                    while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), src_postGallery.pageSize)) {
                        // the first page may hold fewer images than a full page
                        if (!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation,
                                "imageView"), ScriptRuntime.name(context, activation, "i"), context, activation)), "undefined")) {
                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "imageView"), ScriptRuntime
                                    .name(context, activation, "i"), context, activation), "image",
                                    ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "arrayImangesACarregar"), ScriptRuntime
                                            .name(context, activation, "i"), context, activation), context);
                        }
                        ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
                    }
                }
                // The gallery becomes visible only once it is added to currentWindow, after all
                // pages are built.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation,
                        "currentWindow"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime
                        .name(context, activation, "scrollableView"), context, activation);
                Callable addScrollListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation,
                        "scrollableView"), "addEventListener", context, activation);
                Scriptable scrollListenerThis = ScriptRuntime.lastStoredScriptable(context);
                // Id 4 routes to onScroll, and its parent scope is this activation.
                src_postGallery scrollHandler = new src_postGallery(activation, context, 4);
                scrollHandler.directCallParent = jsfunc.directCallParent;
                // Registers the handler for the scroll event; this is the only path that loads
                // images for pages after the first.
                OptRuntime.call2(addScrollListener, scrollListenerThis, "scroll", scrollHandler, context, activation);
                // On success the indicator is hidden only after all the setup above has run.
                OptRuntime.callProp0(ScriptRuntime.name(context, activation, "activityIndicator"), "hide", context,
                        activation);
            } catch (JavaScriptException | EvaluatorException | EcmaError e) {
                // Any script error from parsing or building the views ends up here. Views built
                // before the error stay in the shared arrays, but nothing is added to the window.
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "e", context,
                        activation), context, activation);
                OptRuntime.callProp0(ScriptRuntime.name(context, catchScope, "activityIndicator"), "hide",
                        context, catchScope);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, catchScope, "alertDialog"), "message",
                        "Lamentamos mas ocurreu um erro inexperado.\nPor favor, tente mais tarde", context);
                OptRuntime.callProp0(ScriptRuntime.name(context, catchScope, "alertDialog"), "show", context,
                        catchScope);
                // Pops the catch scope. The activation itself is still popped by the outer
                // finally.
                ScriptRuntime.leaveWith(catchScope);
            }
            // Both the success and error paths return undefined.
            return Undefined.instance;
        } finally {
            // Always pops the activation entered above, including when a Java exception outside
            // the caught types escapes.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Returns an empty name for every id, so all five bodies are anonymous to the runtime.
     */
    public String getFunctionName() {
        switch (functionId) {
            default:
                return "";
        }
    }

    /**
     * Declared parameter counts: the touch and scroll handlers take one event argument, and the
     * other bodies take none.
     */
    public int getParamCount() {
        int paramCount;
        switch (functionId) {
            case 1:
            default:
                paramCount = 0;
                break;

            case 3:
            case 4:
                paramCount = 1;
                break;

            case 2:
                paramCount = 0;
                break;
        }
        return paramCount;
    }

    /**
     * Total parameters plus variables per body, which must match the names returned below: 3 for
     * ids 3 and 4, and 12 for id 2 and the top-level script.
     */
    public int getParamAndVarCount() {
        int count;
        switch (functionId) {
            case 1:
                count = 0;
                break;

            case 3:
            case 4:
                count = 3;
                break;

            case 2:
                count = 12;
                break;

            default:
                count = 12;
                break;
        }
        return count;
    }

    /**
     * For each id the runtime asks for varId from 0 up to count minus 1, and the default branch
     * serves index 0. For id 2, varId 0 gives response; for the top-level body it gives dpi; for
     * the handlers it gives e. Id 1 has no names.
     */
    public String getParamOrVarName(int varId) {
        String name;
        switch (functionId) {
            case 1:
                name = null;
                break;

            case 3:
                switch (varId) {
                    case 1:
                        name = "photo";
                        break;

                    case 2:
                        name = "newWindow";
                        break;

                    default:
                        name = "e";
                        break;
                }
                break;

            case 4:
                switch (varId) {
                    case 1:
                        name = "i";
                        break;

                    case 2:
                        name = "j";
                        break;

                    default:
                        name = "e";
                        break;
                }
                break;

            case 2:
                switch (varId) {
                    case 1:
                        name = "photos";
                        break;

                    case 2:
                        name = "totalFotos";
                        break;

                    case 3:
                        name = "nView";
                        break;

                    case 4:
                        name = "principalView";
                        break;

                    case 5:
                        name = "j";
                        break;

                    case 6:
                        name = "i";
                        break;

                    case 7:
                        name = "photoObj";
                        break;

                    case 8:
                        name = "photo";
                        break;

                    case 9:
                        name = "thumb";
                        break;

                    case 10:
                        name = "scrollableView";
                        break;

                    case 11:
                        name = "indexActiveView";
                        break;

                    default:
                        name = "response";
                        break;
                }
                break;

            default:
                switch (varId) {
                    case 1:
                        name = "currentWindow";
                        break;

                    case 2:
                        name = "idFesta";
                        break;

                    case 3:
                        name = "link";
                        break;

                    case 4:
                        name = "xhr";
                        break;

                    case 5:
                        name = "alertDialog";
                        break;

                    case 6:
                        name = "activityIndicator";
                        break;

                    case 7:
                        name = "views";
                        break;

                    case 8:
                        name = "imageView";
                        break;

                    case 9:
                        name = "view";
                        break;

                    case 10:
                        name = "arrayImangesACarregar";
                        break;

                    case 11:
                        name = "n";
                        break;

                    default:
                        name = "dpi";
                        break;
                }
                break;
        }
        return name;
    }

    /**
     * Returns false for every id and every varId, so no parameter or variable is treated as const.
     */
    public boolean getParamOrVarConst(int varId) {
        boolean isConst;
        switch (functionId) {
            case 1:
            default:
                isConst = false;
                break;

            case 3:
                switch (varId) {
                    default:
                        isConst = false;
                        break;
                }
                break;

            case 4:
                switch (varId) {
                    default:
                        isConst = false;
                        break;
                }
                break;

            case 2:
                switch (varId) {
                    default:
                        isConst = false;
                        break;
                }
                break;
        }
        return isConst;
    }

    /**
     * Returns 0, which Rhino's Context treats as its default language version.
     */
    public int getLanguageVersion() {
        return 0;
    }



    private src_postGallery directCallParent;
    private Object[] regExps;

    /**
     * Selects which body call() runs and which metadata the getters report: 0 or any unlisted id
     * for the top-level script, 1 onError, 2 onLoad, 3 onTouchEnd, 4 onScroll.
     */
    private int functionId;
    /**
     * Boxed numbers passed straight into JavaScript objects: thumbSizeLow, thumbSizeMed and
     * thumbSizeHigh (75, 100, 150) are thumbnail sizes, and topSmall, topMedium and topLarge (112,
     * 224, 448) are row offsets.
     */
    private static Integer thumbSizeMed = new Integer(100);
    private static Integer thumbSizeLow;
    private static Integer thumbSizeHigh;
    private static Integer topSmall = new Integer(112);
    private static Integer topMedium = new Integer(224);

    private static Integer topLarge = new Integer(448);
    /**
     * Boxed values 2 to 8 that the layout branches in onLoad compare against j.
     */
    private static Integer two = new Integer(2);
    private static Integer three = new Integer(3);
    private static Integer four = new Integer(4);
    private static Integer five = new Integer(5);
    private static Integer six = new Integer(6);
    private static Integer seven = new Integer(7);
    private static Integer eight = new Integer(8);
    /**
     * pageSize (9) sets the photos per page, and pagingTop and pagingHeight position the paging
     * control. All three are assigned in the static block, which runs before any instance can
     * call() a body.
     */
    private static Integer pageSize;
    private static Integer pagingTop;
    private static Integer pagingHeight;

    static  {
        thumbSizeLow = new Integer(75);

        thumbSizeHigh = new Integer(150);
        pageSize = new Integer(9);
        pagingTop = new Integer(25);
        pagingHeight = new Integer(20);
    }
}
