/*
 * Builds a Titanium map screen: it takes the current window and Android activity, locks portrait
 * mode, sets a hex background colour, creates a map view centred on fixed coordinates with one
 * purple annotation, adds it to the window and selects that annotation. One class acts as both the
 * top-level script and its nested JavaScript functions, and the functionId chosen at construction
 * decides which static body call runs. The top-level body (id 0) installs an id-1 function as
 * activity.onCreateOptionsMenu, which adds three menu items whose click listeners are ids 2 to 4,
 * each switching the map type. These bodies share state only through JavaScript scope, looking up
 * mapview and Titanium by name rather than through Java fields.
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
 * As a Script it can be run by exec, and as a NativeFunction it can be handed to JavaScript as a
 * callable. Each instance's body is fixed by its functionId.
 */
public class src_geolocalizacao
        extends NativeFunction
        implements Script {

    /**
     * Top-level body, reached from call when functionId is 0 or any other id not matched there.
     * Every JavaScript variable it touches is looked up by name in scope, so later functions see
     * the same bindings.
     */
    private static Object runScript(src_geolocalizacao jsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Declares the script's variables in scope before any setName, so the bind calls below
        // find an existing slot instead of falling back to some other scope.
        ScriptRuntime.initScript(jsFunc, thisObj, cx, scope, false);

            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");

            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "activity"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Android", cx, scope), "currentActivity", cx, scope), cx, scope, "activity");

// Escolher o tipo de orientação (PORTRAIT - modo vertical)
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "orientationModes", OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0, cx, scope), cx);

// Escolher a Cor de fundo por cor hexadecimal
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "setBackgroundColor", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "#A30000", cx, scope);

            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "infoLabel"), "", cx, scope, "infoLabel");

            // The int array holds one flag per property, and all zeros make each one a plain data
            // property. The pin colour is added on the next step, before createAnnotation receives
            // the object.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "pachaParams"), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude", "title", "subtitle", "animate", "leftButton"}, new Object[]{LATITUDE, LONGITUDE, "Club Venue", "Beachside, Example Town. GPS: 41.500607,-8.784986", ScriptRuntime.wrapBoolean(true), "/images/location_pacha.png"}, new int[]{0, 0, 0, 0, 0, 0}, cx, scope), cx, scope, "pachaParams");
            
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "pachaParams"), "pincolor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Map", cx, scope), "ANNOTATION_PURPLE", cx, scope), cx);
            
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "pacha"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Map", cx, scope), "createAnnotation", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "pachaParams"), cx, scope), cx, scope, "pacha");
            
            
            // A region centred on the same point with a 0.04-degree span on each axis, bound at
            // top level.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "regionpacha"), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude", "animate", "latitudeDelta", "longitudeDelta"}, new Object[]{LATITUDE, LONGITUDE, ScriptRuntime.wrapBoolean(true), DELTA, DELTA}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope, "regionpacha");

            // The initial region uses a 0.5-degree span, so with the latitude at 41.500607 the
            // visible band reaches about 41.250607 to 41.750607. The annotations array holds the
            // single pacha annotation.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "mapview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Map", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"mapType", "region", "animate", "regionFit", "userLocation", "annotations"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Map", cx, scope), "STANDARD_TYPE", cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude", "latitudeDelta", "longitudeDelta"}, new Object[]{LATITUDE, LONGITUDE, REGION_DELTA, REGION_DELTA}, new int[]{0, 0, 0, 0}, cx, scope), ScriptRuntime.wrapBoolean(true), ScriptRuntime.wrapBoolean(true), ScriptRuntime.wrapBoolean(true), OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.name(cx, scope, "pacha")}, null, 0, cx, scope)}, new int[]{0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "mapview");
            
// Adicionar o mapview à janela
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "mapview"), cx, scope);
            
            // Each getPropFunctionAndThis stores its receiver, which lastStoredScriptable reads
            // back, so nothing may be evaluated between the two.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "mapview"), "addAnnotation", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "pacha"), cx, scope);
            
            
            // These top-level names start as null. createMenu binds its own sat, std and hyb in
            // its activation scope, so it does not assign these.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sat"), null, cx, scope, "sat");
            
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "std"), null, cx, scope, "std");
            
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "hyb"), null, cx, scope, "hyb");

            // Reads annotations[0], which is pacha here, and selects it by its title with
            // animation turned on.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "mapview"), "selectAnnotation", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapview"), "annotations", cx, scope), OptRuntime.zeroObj, cx, scope), "title", cx, scope), ScriptRuntime.wrapBoolean(true), cx, scope);

            // activity.onCreateOptionsMenu = function (e) { ... }
            Object activity = ScriptRuntime.name(cx, scope, "activity");
            // Function id 1 takes the top-level scope as its parent scope, while directCallParent
            // holds the root script instance.
            src_geolocalizacao menuFunc = new src_geolocalizacao(scope, cx, 1);
            // The menu function gets the top-level scope as its parent, so names it does not
            // declare, such as Titanium, resolve there.
            menuFunc.directCallParent = jsFunc;
            // The value returned by setObjectProp becomes the result of running the script.
            return ScriptRuntime.setObjectProp(activity, "onCreateOptionsMenu", menuFunc, cx);
    }
    
    /**
     * Body for function id 1, the options-menu callback. Its first argument is bound to e through
     * the name table for id 1.
     */
    private static Object createMenu(src_geolocalizacao jsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    
        // Builds an activation scope holding e, menu, sat, std and hyb, parented on the scope the
        // function was created with. The count and names come from getParamAndVarCount and
        // getParamOrVarName for id 1.
        Scriptable fnscope = ScriptRuntime.createFunctionActivation(jsFunc, jsFunc.getParentScope(), args);
        // Entering the activation must be paired with exitActivationFunction. The finally block
        // makes sure that happens even when a menu call throws.
        ScriptRuntime.enterActivationFunction(cx, fnscope);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, fnscope, "menu"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, fnscope, "e"), "menu", cx, fnscope), cx, fnscope, "menu");

            // Items share groupId 1, and itemId and order rise 0, 1, 2 across sat, std and hyb,
            // which fixes their order in the menu.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, fnscope, "sat"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, fnscope, "menu"), "add", cx, fnscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "groupId", "itemId", "order"}, new Object[]{"sat", OptRuntime.oneObj, OptRuntime.zeroObj, OptRuntime.zeroObj}, new int[]{0, 0, 0, 0}, cx, fnscope), cx, fnscope), cx, fnscope, "sat");

            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, fnscope, "sat"), "setIcon", cx, fnscope), ScriptRuntime.lastStoredScriptable(cx), "/images/sat.png", cx, fnscope);
            
            // The listener function and its receiver are pulled into locals first because building
            // the handler below would otherwise sit between getPropFunctionAndThis and
            // lastStoredScriptable.
            Callable satAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, fnscope, "sat"), "addEventListener", cx, fnscope);
            Scriptable satThis = ScriptRuntime.lastStoredScriptable(cx);
            // Parenting the handler on this activation lets its name lookups walk from here up to
            // the top-level scope.
            src_geolocalizacao satelliteFunc = new src_geolocalizacao(fnscope, cx, 2);
            satelliteFunc.directCallParent = jsFunc.directCallParent;
            OptRuntime.call2(satAddListener, satThis, "click", satelliteFunc, cx, fnscope);
            
            
            ScriptRuntime.setName(ScriptRuntime.bind(cx, fnscope, "std"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, fnscope, "menu"), "add", cx, fnscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "groupId", "itemId", "order"}, new Object[]{"std", OptRuntime.oneObj, OptRuntime.oneObj, OptRuntime.oneObj}, new int[]{0, 0, 0, 0}, cx, fnscope), cx, fnscope), cx, fnscope, "std");

            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, fnscope, "std"), "setIcon", cx, fnscope), ScriptRuntime.lastStoredScriptable(cx), "/images/map.png", cx, fnscope);
            
            Callable stdAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, fnscope, "std"), "addEventListener", cx, fnscope);
            Scriptable stdThis = ScriptRuntime.lastStoredScriptable(cx);
            src_geolocalizacao standardFunc = new src_geolocalizacao(fnscope, cx, 3);
            standardFunc.directCallParent = jsFunc.directCallParent;
            OptRuntime.call2(stdAddListener, stdThis, "click", standardFunc, cx, fnscope);
            
            
            // ORDER_HYBRID is 2, placing this item after sat (0) and std (1).
            ScriptRuntime.setName(ScriptRuntime.bind(cx, fnscope, "hyb"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, fnscope, "menu"), "add", cx, fnscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "groupId", "itemId", "order"}, new Object[]{"hyb", OptRuntime.oneObj, ORDER_HYBRID, ORDER_HYBRID}, new int[]{0, 0, 0, 0}, cx, fnscope), cx, fnscope), cx, fnscope, "hyb");

            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, fnscope, "hyb"), "setIcon", cx, fnscope), ScriptRuntime.lastStoredScriptable(cx), "/images/hyb.png", cx, fnscope);

            Callable hybAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, fnscope, "hyb"), "addEventListener", cx, fnscope);
            Scriptable hybThis = ScriptRuntime.lastStoredScriptable(cx);
            src_geolocalizacao hybridFunc = new src_geolocalizacao(fnscope, cx, 4);
            hybridFunc.directCallParent = jsFunc.directCallParent;
            OptRuntime.call2(hybAddListener, hybThis, "click", hybridFunc, cx, fnscope);
            return Undefined.instance;
        } finally {
          ScriptRuntime.exitActivationFunction(cx);
        }
    }
    
    /**
     * Click handler for id 2. The parent scope is createMenu's activation, which has no mapview of
     * its own, so the lookup continues to the top-level mapview.
     */
    private static Object setSatellite(src_geolocalizacao jsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = jsFunc.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "mapview"), "setMapType", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Map", cx, parentScope), "SATELLITE_TYPE", cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }
    /**
     * Click handler for id 3, the same as setSatellite but using STANDARD_TYPE.
     */
    private static Object setStandard(src_geolocalizacao jsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = jsFunc.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "mapview"), "setMapType", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Map", cx, parentScope), "STANDARD_TYPE", cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }
    /**
     * Click handler for id 4, the same as setSatellite but using HYBRID_TYPE.
     */
    private static Object setHybrid(src_geolocalizacao jsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = jsFunc.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "mapview"), "setMapType", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Map", cx, parentScope), "HYBRID_TYPE", cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }
    
    private Object[] regExps;
    /**
     * Leaves functionId at 0, so call runs the top-level script. This is the instance main uses, and it
     * skips initScriptFunction.
     */
    public src_geolocalizacao() {
        functionId = 0;
    }
    /**
     * These are wrapped once as boxed values and reused in every object literal that needs them.
     */
    private static Double LATITUDE = OptRuntime.wrapDouble(41.500607);
    private static Double LONGITUDE = OptRuntime.wrapDouble(-8.784986);
    private static Double DELTA = OptRuntime.wrapDouble(0.04);
    private static Double REGION_DELTA = OptRuntime.wrapDouble(0.5);
    private static Integer ORDER_HYBRID = new Integer(2);
    // Script instance whose scope the nested functions belong to
    private src_geolocalizacao directCallParent;
    /**
     * Selects the body run by call: 0 for the top-level script, 1 for the menu builder, and 2 to 4
     * for the map-type handlers. The same id selects the answers in the metadata methods below.
     */
    private int functionId;
    
    /**
     * Used for the nested functions. Every id, matched or not, ends in initScriptFunction, which
     * records the parent scope that later name lookups start from.
     */
    public src_geolocalizacao(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch (id) {
        case 1:
            initRoot(cx, scope);
            return;
        case 2:
            initSatellite(cx, scope);
            return;
        case 3:
            initStandard(cx, scope);
            return;
        case 4:
            initHybrid(cx, scope);
            return;
        }
        // Ids other than 1 to 4 take the same path as id 1.
        initRoot(cx, scope);
        return;
    }
    
    private final void initRoot(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    private final void initSatellite(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    private final void initStandard(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    private final void initHybrid(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    /**
     * Hands a fresh top-level instance, with id 0, to TiScriptRunner.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new src_geolocalizacao(), args);
    }
    
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without an active top call, doTopCall sets one up and calls back into this method, which
        // then takes the switch.
        if (ScriptRuntime.hasTopCall(cx))
            switch (functionId) {
            default:
                return runScript(this, cx, scope, thisObj, args);
            case 1:
                return createMenu(this, cx, scope, thisObj, args);
            case 2:
                return setSatellite(this, cx, scope, thisObj, args);
            case 3:
                return setStandard(this, cx, scope, thisObj, args);
            case 4:
                return setHybrid(this, cx, scope, thisObj, args);
            }
        return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }
    
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // The scope also serves as this, and args is null. runScript does not read args.
        return call(cx, scope, scope, null);
    }
    
    @Override
    public String getFunctionName() {
        // Every id yields an empty name.
        switch (functionId) {
        default:
            return "";
        }
    }
    
    @Override
    public int getLanguageVersion() {
        return 0;
    }
    
    @Override
    public int getParamAndVarCount() {
        // These counts match the name tables below: 12 names (indices 0 to 11) for the top level,
        // 5 for the menu function, and none for the handlers.
        switch (functionId) {
        default:
            return 12;
        case 1:
            return 5;
        case 2:
            return 0;
        case 3:
            return 0;
        case 4:
            return 0;
        }
    }
    
    @Override
    public int getParamCount() {
        // Only the menu function takes a parameter, e, which is index 0 in its name table.
        switch (functionId) {
        default:
            return 0;
        case 1:
            return 1;
        case 2:
            return 0;
        case 3:
            return 0;
        case 4:
            return 0;
        }
    }
    
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (functionId) {
        default:
break;
        case 1:
            switch (index) {
            default:
            return false;
            }
        case 2:
        case 3:
        case 4:
            return false;
        }
        return false;
    }
    
    @Override
    public String getParamOrVarName(int index) {
        // Index order must agree with the slots the runtime builds from these names. Index 0 is
        // the default case of each inner switch, giving win for the top level and e for id 1.
        switch (functionId) {
        default:
            switch (index) {
            default:
            return "win";
            case 1:
            return "activity";
            case 2:
            return "route";
            case 3:
            return "minhaLocalizacaoAnnotation";
            case 4:
            return "infoLabel";
            case 5:
            return "pachaParams";
            case 6:
            return "pacha";
            case 7:
            return "regionpacha";
            case 8:
            return "mapview";
            case 9:
            return "sat";
            case 10:
            return "std";
            case 11:
            return "hyb";
            }
        case 1:
            switch (index) {
            default:
            return "e";
            case 1:
            return "menu";
            case 2:
            return "sat";
            case 3:
            return "std";
            case 4:
            return "hyb";
            }
        // The handlers declare no parameters or variables, so they have no names to report.
        case 2:
            return null;
        case 3:
            return null;
        case 4:
            return null;
        }
    }
}
