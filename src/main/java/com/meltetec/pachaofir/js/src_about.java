/*
 * Builds a screen in a Titanium app on the Rhino JavaScript engine. It sizes five buttons from a
 * screen-density string, stacks them up the current window, and attaches click handlers that
 * either open a new window or ask before opening an external link. One class serves as both the
 * top-level script and every nested handler, and functionId tells them apart: call routes to the
 * matching static body, and the metadata methods report each body's parameter and variable names
 * so Rhino can bind them. The top-level body must run first, because it creates the button
 * handlers with its scope as their parent. The two link-warning handlers create their confirm
 * handlers with their own activation as parent, so the confirm step can read pachaURL by name.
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

public class src_about extends NativeFunction implements Script {
    /**
     * Size table, grouped by density level. A "low" density takes the _LOW entry of each group, so
     * a low-density button is 140 wide and 30 high, sits 20 from the left, and uses font size 10.
     */
    private static Integer WIDTH_LOW = new Integer(140);
    private static Integer WIDTH_MED = new Integer(200);
    private static Integer WIDTH_HIGH = new Integer(300);
    private static Integer HEIGHT_LOW = new Integer(30);
    private static Integer HEIGHT_MED = new Integer(44);
    private static Integer HEIGHT_HIGH = new Integer(66);
    private static Integer LEFT_LOW = new Integer(20);
    private static Integer LEFT_HIGH = new Integer(40);
    private static Integer BOTTOM_LOW = new Integer(35);
    private static Integer BOTTOM_MED = new Integer(60);
    private static Integer BOTTOM_HIGH = new Integer(80);
    private static Integer FONT_LOW = new Integer(10);
    private static Integer FONT_MED = new Integer(14);
    private static Integer FONT_HIGH = new Integer(18);
    /**
     * Used both as the divisor that halves btnBottom for the lowest button and as the op value
     * that openAboutWindowOp2 passes to the new window.
     */
    private static Integer TWO = new Integer(2);
    private src_about directCallParent;
    private Object[] regExps;
    // Selects which compiled function this instance runs (0 = top-level script)
    private int functionId;

    /**
     * Body of the top-level script (functionId 0). It resolves every script variable by name
     * through the given scope, so each value stored with setName is read back by later steps
     * rather than kept in Java locals. It returns whatever the final addEventListener call
     * returns.
     */
    private static Object
    executeScript(src_about function,final Context cx, Scriptable scope, Scriptable thisObj, Object[] parm)
    {

        // Defines the script's declared names in the scope as undefined, using the twelve names
        // reported by getParamAndVarCount and getParamOrVarName. Without this, bind could not find
        // a holder for names such as dpi and btn5.
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);

        /*
         * function (  ) {        Titanium.include("/verifyScreen.js");        var
         * dpi= DPI();        var btnWidth= (( (dpi== "low" )? WIDTH_LOW :
         * (((dpi== "med" )? WIDTH_MED : WIDTH_HIGH )));        var
         * btnHeight= (( (dpi== "low" )? HEIGHT_LOW : (((dpi== "med" )?
         * HEIGHT_MED : HEIGHT_HIGH )));        var btnLeft= (( (dpi== "low"
         * )? LEFT_LOW : (((dpi== "med" )? LEFT_LOW : LEFT_HIGH )));        var
         * btnBottom= (( (dpi== "low" )? BOTTOM_LOW : (((dpi== "med" )? BOTTOM_MED :
         * BOTTOM_HIGH )));        var btnFont= (( (dpi== "low" )? FONT_LOW :
         * (((dpi== "med" )? FONT_MED : FONT_HIGH )));        var win= Titanium.UI.currentWindow;
         *
         * var btn5= Ti.UI.createButton({ textAlign:"center",
         * title:" Twitter do Nocturno",             bottom:btnBottom/2,
         * width:btnWidth,             height:btnHeight,
         * left:btnLeft,             backgroundImage:"/images/twitter_big_btn.png",
         * backgroundSelectedImage:"/images/fb_big_btn_focused.png",
         * font:{fontFamily:"Helvetica",fontSize:btnFont,fontWeight:"bold"},
         * color:"#222"             });
         *
         * var btn4= Ti.UI.createButton({ textAlign:"center",
         * title:" Facebook do Nocturno",             bottom:btn5.bottom+btnBottom,
         * width:btnWidth,             height:btnHeight,
         * left:btnLeft,             backgroundImage:"/images/facebook_big_btn.png",
         * backgroundSelectedImage:"/images/fb_big_btn_focused.png",
         * font:{fontFamily:"Helvetica",fontSize:btnFont,fontWeight:"bold"},
         * color:"#222"             });
         *
         * var btn3= Ti.UI.createButton({ textAlign:"center",
         * title:"  Localização",             bottom:btn4.bottom+btnBottom,
         * width:btnWidth,             height:btnHeight,
         * left:btnLeft,             backgroundImage:"/images/fb_big_btn.png",
         * backgroundSelectedImage:"/images/fb_big_btn_focused.png",
         * font:{fontFamily:"Helvetica",fontSize:btnFont,fontWeight:"bold"},
         * color:"#222"             });
         *
         * var btn2= Ti.UI.createButton({ textAlign:"center",
         * title:"Contactos",             bottom:btn3.bottom+btnBottom,
         * width:btnWidth,             height:btnHeight,
         * left:btnLeft,             backgroundImage:"/images/fb_big_btn.png",
         * backgroundSelectedImage:"/images/fb_big_btn_focused.png",
         * font:{fontFamily:"Helvetica",fontSize:btnFont,fontWeight:"bold"},
         * color:"#222"             });
         *
         * var btn1= Ti.UI.createButton({ textAlign:"center",
         * title:" A história",             bottom:btn2.bottom+btnBottom,
         * width:btnWidth,             height:btnHeight,
         * left:btnLeft,             backgroundImage:"/images/fb_big_btn.png",
         * backgroundSelectedImage:"/images/fb_big_btn_focused.png",
         * font:{fontFamily:"Helvetica",fontSize:btnFont,fontWeight:"bold"},
         * color:"#222"             });
         *
         *         win.setBackgroundImage("/images/fundo2.png");
         *
         * win.add(btn1);         win.add(btn2);         win.add(btn3);
         *        win.add(btn4);         win.add(btn5);
         *
         * btn1.addEventListener( "click",              function ( e ) {
         * var nextWin= Titanium.UI.createWindow({url:"about_Acerca.js", animated:true,op:1});
         * Titanium.UI.currentTab.open(nextWin);
         *             });
         *
         * btn2.addEventListener( "click",              function ( e ) {
         * var nextWin= Titanium.UI.createWindow({url:"about_Acerca.js", animated:true,op:2});
         * Titanium.UI.currentTab.open(nextWin);
         *             });
         *
         * btn3.addEventListener( "click",              function ( e )
         * {                 var nextWin=
         * Titanium.UI.createWindow
         * ({url:"geolocalizacao.js",animated:true,backgroundColor:'#fff'});
         *                 Titanium.UI.currentTab.open(nextWin);
         *             });
         *
         * btn4.addEventListener( "click",              function ( e ) {
         * var pachaURL=
         * "http://www.facebook.com/pages/Nocturno/100000000000";                 var warnDialog=
         * Titanium.UI.createAlertDialog({title:'Aviso',
         * message:'Deseja sair desta aplicação e abrir este link no Browser?',
         * buttonNames:["N\u00e3o","Sim"] });                 warnDialog.show();
         *
         * warnDialog.addEventListener( "click",              function ( e )
         * {                     if(e.index==1) Titanium.Platform.openURL(pachaURL);
         *                 });             });
         *
         * btn5.addEventListener( "click",              function ( e ) {
         * var pachaURL=
         * "https://twitter.com/#!/nocturno";                 var warnDialog=
         * Titanium.UI.createAlertDialog({title:'Aviso',
         * message:'Deseja sair desta aplicação e abrir este link no Browser?',
         * buttonNames:["N\u00e3o","Sim"] });                 warnDialog.show();
         *
         * warnDialog.addEventListener( "click",              function ( e )
         * {                     if (e.index==1) Titanium.Platform.openURL(pachaURL);
         *                 });
         *
         *             });
         *
         * }
         */

        {
            // Runs the include first so that anything it defines is in scope before DPI is looked
            // up. getPropFunctionAndThis stores the owning object, and lastStoredScriptable must
            // read it back immediately as the call's this.
            Callable includeFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope);
            OptRuntime.call1(includeFunction, ScriptRuntime.lastStoredScriptable(cx), "/verifyScreen.js", cx, scope);
        }

        // DPI is resolved by name at call time. If no such function is in scope by then, Rhino
        // raises a script error and the rest of the screen is never built.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dpi"),
                OptRuntime.callName0("DPI", cx, scope),
                cx, scope, "dpi");

        // shallowEq is strict equality, and the ternary wrapped in toBoolean is true only when it
        // matches. So "low" gives 140, "med" gives 200, and any other value, including undefined,
        // falls through to 300.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "btnWidth"),
                ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE)
                ? WIDTH_LOW
                : ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "dpi"), "med")? Boolean.FALSE : Boolean.TRUE)
                ? WIDTH_MED
                : WIDTH_HIGH,
                cx, scope, "btnWidth");

        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "btnHeight"),
                ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE)
                ? HEIGHT_LOW
                : ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE)
                ? HEIGHT_MED
                : HEIGHT_HIGH,
                cx, scope, "btnHeight"
                );

        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "btnLeft"),
                ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE)
                ? LEFT_LOW
                : ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "dpi"), "med")? Boolean.FALSE : Boolean.TRUE)
                ?  LEFT_LOW
                : LEFT_HIGH,
                cx, scope, "btnLeft");

        // Vertical step between buttons: 35, 60 or 80 depending on density. The same three-way
        // match chooses each size in this group of assignments.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "btnBottom"),
                ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE)
                ? BOTTOM_LOW
                : ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE)
                ?  BOTTOM_MED
                : BOTTOM_HIGH,
                cx, scope, "btnBottom"
                );

        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "btnFont"),
                ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "dpi"), "low") ? Boolean.FALSE : Boolean.TRUE)
                ? FONT_LOW :
                    ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "dpi"), "med") ? Boolean.FALSE : Boolean.TRUE)
                    ?  FONT_MED
                    : FONT_HIGH,
                cx, scope, "btnFont");

        // Reads Titanium.UI.currentWindow once. Later setBackgroundImage and add calls look win up
        // by name.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
                ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, scope, "Titanium"),
                        "UI", cx, scope),
                        "currentWindow", cx, scope),
                        cx, scope, "win");

        // btn5 is built first because every other button's bottom is derived from the one below
        // it. Its bottom is half the step, so with "low" that is 35/2 = 17.5, wrapped as a double.
        // In each object literal, the zero in every slot of the int array marks a plain value
        // rather than a getter or setter.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "btn5"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createButton", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(
                                new Object[]{"textAlign","title","bottom", "width","height","left", "backgroundImage","backgroundSelectedImage","font", "color"},
                                new Object[]{"center"," Twitter do Nocturno", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope,
                                        "btnBottom")) / ScriptRuntime.toNumber(TWO)), ScriptRuntime.name(cx, scope, "btnWidth"),
                                        ScriptRuntime.name(cx, scope, "btnHeight"),
                                        ScriptRuntime.name(cx, scope, "btnLeft"), "/images/twitter_big_btn.png",
                                        "/images/fb_big_btn_focused.png",
                                        ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily","fontSize",
                                                "fontWeight"},
                                                new Object[]{"Helvetica", ScriptRuntime.name(cx, scope, "btnFont"),
                                                        "bold"},
                                                new int[]{0, 0, 0}, cx, scope),"#222"},
                                new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope),
                        cx, scope),
                cx, scope, "btn5");

        // Bottom is btn5.bottom plus the step, added with JavaScript's + rules. If bottom reads
        // back as the number that was set, a "low" screen puts btn4 at 17.5 + 35 = 52.5, then btn3
        // at 87.5, btn2 at 122.5 and btn1 at 157.5. Creating a button before the one below it
        // would read bottom from an undefined name and raise a script error.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "btn4"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createButton", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(
                                new Object[]{"textAlign","title","bottom", "width","height","left", "backgroundImage","backgroundSelectedImage","font", "color"},
                                new Object[]{"center"," Facebook do Nocturno",
                                        ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "btn5"), "bottom",
                                        cx, scope), ScriptRuntime.name(cx, scope, "btnBottom"), cx),
                                        ScriptRuntime.name(cx, scope, "btnWidth"),
                                        ScriptRuntime.name(cx, scope, "btnHeight"),
                                        ScriptRuntime.name(cx, scope, "btnLeft"), "/images/facebook_big_btn.png",
                                        "/images/fb_big_btn_focused.png",
                                        ScriptRuntime.newObjectLiteral(
                                                new Object[]{"fontFamily","fontSize",
                                                        "fontWeight"},
                                                new Object[]{"Helvetica", ScriptRuntime.name(cx, scope, "btnFont"),
                                                        "bold"},
                                                new int[]{0, 0, 0}, cx, scope),"#222"},
                                new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope),cx, scope),
                cx, scope, "btn4");

        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "btn3"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createButton", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(
                                new Object[]{"textAlign","title","bottom", "width","height","left", "backgroundImage","backgroundSelectedImage","font", "color"},
                                new Object[]{"center","  Localização",
                                        ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "btn4"), "bottom",
                                        cx, scope), ScriptRuntime.name(cx, scope, "btnBottom"), cx),
                                        ScriptRuntime.name(cx, scope, "btnWidth"),
                                        ScriptRuntime.name(cx, scope, "btnHeight"),
                                        ScriptRuntime.name(cx, scope, "btnLeft"), "/images/fb_big_btn.png",
                                        "/images/fb_big_btn_focused.png",
                                        ScriptRuntime.newObjectLiteral(
                                                new Object[]{"fontFamily","fontSize",
                                                        "fontWeight"},
                                                new Object[]{"Helvetica", ScriptRuntime.name(cx, scope, "btnFont"),
                                                        "bold"},
                                                new int[]{0, 0, 0}, cx, scope),"#222"},
                                new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope),
                        cx, scope)
                ,cx, scope, "btn3"
                );

        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "btn2"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createButton", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(
                                new Object[]{"textAlign","title","bottom", "width","height","left", "backgroundImage","backgroundSelectedImage","font", "color"},
                                new Object[]{"center","Contactos",
                                        ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "btn3"), "bottom",
                                        cx, scope), ScriptRuntime.name(cx, scope, "btnBottom"), cx),
                                        ScriptRuntime.name(cx, scope, "btnWidth"),
                                        ScriptRuntime.name(cx, scope, "btnHeight"),
                                        ScriptRuntime.name(cx, scope, "btnLeft"), "/images/fb_big_btn.png",
                                        "/images/fb_big_btn_focused.png",
                                        ScriptRuntime.newObjectLiteral(
                                                new Object[]{"fontFamily","fontSize",
                                                        "fontWeight"},
                                                new Object[]{"Helvetica", ScriptRuntime.name(cx, scope, "btnFont"),
                                                        "bold"},
                                                new int[]{0, 0, 0}, cx, scope),"#222"},
                                new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope),
                        cx, scope)
                ,cx, scope, "btn2"
                );

        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "btn1"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createButton", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(
                                new Object[]{"textAlign","title","bottom", "width","height","left", "backgroundImage","backgroundSelectedImage","font", "color"},
                                new Object[]{"center"," A história",
                                        ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "btn2"), "bottom",
                                        cx, scope), ScriptRuntime.name(cx, scope, "btnBottom"), cx),
                                        ScriptRuntime.name(cx, scope, "btnWidth"),
                                        ScriptRuntime.name(cx, scope, "btnHeight"),
                                        ScriptRuntime.name(cx, scope, "btnLeft"), "/images/fb_big_btn.png",
                                        "/images/fb_big_btn_focused.png",
                                        ScriptRuntime.newObjectLiteral(
                                                new Object[]{"fontFamily","fontSize",
                                                        "fontWeight"},
                                                new Object[]{"Helvetica", ScriptRuntime.name(cx, scope, "btnFont"),
                                                        "bold"},
                                                new int[]{0, 0, 0}, cx, scope),"#222"},
                                new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope),
                        cx, scope)
                ,cx, scope, "btn1"
                );

        {
            // Each call pair below looks win up again by name. It reads the stored this object
            // right after getPropFunctionAndThis, before any other lookup can replace it.
            Callable setBackgroundFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "setBackgroundImage", cx, scope);
            OptRuntime.call1(setBackgroundFunction, ScriptRuntime.lastStoredScriptable(cx), "/images/fundo2.png", cx, scope);
        }

        {
            // Buttons are added to the window in order btn1 through btn5, which is the reverse of
            // the order they were created in.
            Callable addFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope);
            OptRuntime.call1(addFunction, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "btn1"), cx, scope);
        }

        {
            Callable addFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope);
            OptRuntime.call1(addFunction, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "btn2"), cx, scope);
        }

        {
            Callable addFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope);
            OptRuntime.call1(addFunction, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "btn3"), cx, scope);
        }
        {
            Callable addFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope);
            OptRuntime.call1(addFunction, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "btn4"), cx, scope);
        }
        {
            Callable addFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope);
            OptRuntime.call1(addFunction, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "btn5"), cx, scope);
        }


        {
            // Wires btn1 to handler id 1, which opens a window with op 1. The blocks that follow
            // wire btn2 to id 2, btn3 to id 3, btn4 to id 4 and btn5 to id 6.
            Callable addListenerFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "btn1"), "addEventListener", cx, scope);
            // The button must be captured here, because building the listener touches the context,
            // and lastStoredScriptable is only meaningful straight after the lookup that stored
            // it.
            Scriptable button = ScriptRuntime.lastStoredScriptable(cx);
                // The listener is a new instance of this class with id 1 and the top-level scope
                // as its parent. directCallParent links it to the running top-level script
                // instance.
                src_about listener = new src_about(scope, cx, 1);
                listener.directCallParent = function;
            OptRuntime.call2(addListenerFunction, button, "click", listener, cx, scope);
        }

        {
            Callable addListenerFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "btn2"), "addEventListener", cx, scope);
            Scriptable button = ScriptRuntime.lastStoredScriptable(cx);
                src_about listener = new src_about(scope, cx, 2);
                listener.directCallParent=function;
            OptRuntime.call2(addListenerFunction, button, "click", listener, cx, scope);
        }

       {
           Callable addListenerFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "btn3"), "addEventListener", cx, scope);
           Scriptable button = ScriptRuntime.lastStoredScriptable(cx);
           src_about listener = new src_about(scope, cx, 3);
               listener.directCallParent = function;
           OptRuntime.call2(addListenerFunction, button, "click", listener, cx, scope);
       }

       {
           Callable addListenerFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "btn4"), "addEventListener", cx, scope);
           Scriptable button = ScriptRuntime.lastStoredScriptable(cx);
           src_about listener = new src_about(scope, cx, 4);
               listener.directCallParent = function;
           OptRuntime.call2(addListenerFunction, button, "click", listener, cx, scope);
       }

        {
            Callable addListenerFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "btn5"), "addEventListener", cx, scope);
            Scriptable button = ScriptRuntime.lastStoredScriptable(cx);
                src_about listener = new src_about(scope, cx, 6);
                listener.directCallParent=function;
            // btn5's handler uses id 6, not 5. Id 5 is the Facebook confirm step created inside
            // showFacebookWarning, so the ids follow call dispatch rather than button numbers.
            return OptRuntime.call2(addListenerFunction, button, "click", listener, cx, scope);
            }
        }

    /*
     * function ( e ) {
                var nextWin= Titanium.UI.createWindow({url:"about_Acerca.js",
     * animated:true,op:1});                Titanium.UI.currentTab.open(nextWin);          }
     *
     *
     * function ( e ) {
                var nextWin= Titanium.UI.createWindow({url:"about_Acerca.js",
     * animated:true,op:2});                Titanium.UI.currentTab.open(nextWin);          }
     * */

    private static Object
    openAboutWindowOp1(src_about function, final Context cx, Scriptable scope, Scriptable thisObj, Object[] parm)
    {

        // Handlers 1 to 3 never create an activation. They resolve Titanium through the parent
        // scope set at construction, which is the top-level scope, and keep nextWin only as a Java
        // local.
        Scriptable parentScope = function.getParentScope();

        // Pads the arguments when the event arrives with no arguments, so args[0] exists. A call
        // with zero arguments gets a one-slot array holding undefined.
        Object[] args = ((parm.length < 1)
                ? ScriptRuntime.padArguments(parm, 1)
                : parm);

        // Slot 0 holds the event, slot 1 holds nextWin, and slot 2 is never written.
        final Object locals[] = {args[0], Undefined.instance, Undefined.instance };

        {
            Callable createWindowFunction = ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, parentScope, "Titanium"),
                            "UI",
                            cx, parentScope),
                    "createWindow", cx, parentScope);
            // The window literal carries url, animated and op; OptRuntime.oneObj is the boxed
            // number 1 used for op.
            locals[1] = OptRuntime.call1(createWindowFunction, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "url", "animated", "op" }, new Object[] { "about_Acerca.js", Boolean.TRUE, OptRuntime.oneObj }, new int[] { 0, 0, 0 }, cx, parentScope), cx, parentScope);
        }

        {
            // Opens the new window in the current tab. Titanium.UI.currentTab is read at click
            // time, not when the listener was attached.
            Callable openFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope);
            OptRuntime.call1(openFunction, ScriptRuntime.lastStoredScriptable(cx), locals[1], cx, parentScope);
    }

        return Undefined.instance;
    }


    /**
     * Same steps as openAboutWindowOp1, except that op is TWO, so both buttons open the same
     * script URL and differ only in op.
     */
    private static Object
    openAboutWindowOp2(src_about function, final Context cx, Scriptable scope, Scriptable thisObj, Object[] parm)
    {

        Scriptable parentScope = function.getParentScope();

        Object[] args = ((parm.length < 1)
                ? ScriptRuntime.padArguments(parm, 1)
                : parm);

        final Object locals[] = {args[0], Undefined.instance, Undefined.instance };

        {
            Callable createWindowFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope);
            locals[1] = OptRuntime.call1(createWindowFunction, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url","animated","op"}, new Object[]{"about_Acerca.js", Boolean.TRUE, TWO}, new int[]{0, 0, 0}, cx, parentScope), cx, parentScope);
        }

        {
            Callable openFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope);
            OptRuntime.call1(openFunction, ScriptRuntime.lastStoredScriptable(cx), locals[1], cx, parentScope);
        }

        return Undefined.instance;

    }


        /*

        function ( e ) {

                var nextWin= Titanium.UI.createWindow({url:"geolocalizacao.js",animated:true,backgroundColor:'#fff'});

                Titanium.UI.currentTab.open(nextWin);
            }
         */

    private static Object
    openGeolocationWindow(src_about function, final Context cx, Scriptable scope, Scriptable thisObj, Object[] parm)
    {

        // Third button handler. It builds a window for a different script with a white background
        // and opens it in the current tab, resolving names through the top-level scope.
        Scriptable parentScope = function.getParentScope();

        Object[] args = ((parm.length < 1)
                ? ScriptRuntime.padArguments(parm, 1)
                : parm);

        final Object locals[] = {args[0], Undefined.instance, Undefined.instance };

        {
            Callable createWindowFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope);
            // The literal has no op field here, only url, animated and backgroundColor.
            locals[1] = OptRuntime.call1(createWindowFunction, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url","animated","backgroundColor"}, new Object[]{"geolocalizacao.js", Boolean.TRUE, "#fff"}, new int[]{0, 0, 0}, cx, parentScope), cx, parentScope);
        }

        {
            Callable openFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope);
            OptRuntime.call1(openFunction, ScriptRuntime.lastStoredScriptable(cx), locals[1], cx, parentScope);
        }

        return Undefined.instance;

    }

    /*
     *         function ( e ) {
var pachaURL= "http://www.facebook.com/pages/Nocturno/100000000000";

                var warnDialog= Titanium.UI.createAlertDialog({title:'Aviso', message:'Deseja sair desta aplicação e abrir este link no Browser?', buttonNames:["Não","Sim"] });
                warnDialog.show();

                warnDialog.addEventListener("click", function ( e ) {
                    if(e.index==1)
                        Titanium.Platform.openURL(pachaURL);
                });
            }
     * */

    private static Object
    showFacebookWarning(src_about function, final Context cx, Scriptable scope, Scriptable thisObj, Object[] parm)
    {

        // The parent scope is the top-level scope, because the listener for id 4 was constructed
        // with it in executeScript.
        Scriptable parentScope = function.getParentScope();

        // Unlike handlers 1 to 3, this one needs a real activation object. pachaURL and warnDialog
        // must stay reachable by name after this call returns, for the confirm handler created
        // below. Rhino sizes and names the activation from getParamAndVarCount, which is 3 for id
        // 4, and getParamOrVarName.
        final Scriptable activation = ScriptRuntime
                .createFunctionActivation(function, parentScope, parm);

        // Entering must be paired with exitActivationFunction, which the finally block guarantees
        // even if a Titanium call throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            final Object locals[] = {Undefined.instance, Undefined.instance };

            // Binds pachaURL in this call's activation. Each click makes a fresh activation, so
            // each dialog's confirm handler sees its own copy.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "pachaURL"),
                    "http://www.facebook.com/pages/Nocturno/100000000000", cx, activation, "pachaURL");

            {
                Callable createDialogFunction = ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation),
                        "createAlertDialog", cx, activation);
                // locals[1] holds the dialog only until it is bound as warnDialog below. Every
                // later step reads warnDialog by name.
                locals[1] = OptRuntime.call1(createDialogFunction,
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"title","message","buttonNames"},
                                new Object[]{"Aviso", "Deseja sair desta aplicação e abrir este link no Browser?",
                                        OptRuntime.newArrayLiteral(new Object[]{"Não","Sim"}, null, 0, cx, activation)},
                                new int[]{0, 0, 0}, cx, activation)
                        ,cx, activation);
            }

            // The dialog's buttons are the two-entry array built above. Index 0 is the first name
            // and index 1 the second, which the confirm handler tests for.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "warnDialog"),
                    locals[1],
                    cx, activation, "warnDialog");

            {
                // Shows the dialog before the click listener is attached. Both steps run in this
                // same call, before any click on the dialog can be handled.
                Callable showFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "warnDialog"), "show", cx, activation);
                OptRuntime.call0(showFunction, ScriptRuntime.lastStoredScriptable(cx), cx, activation);
            }


            {
                // The confirm listener is constructed with the activation as its scope. That makes
                // the activation its parent scope, so onFacebookConfirm can resolve pachaURL by
                // name.
                Callable addListenerFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "warnDialog"), "addEventListener", cx, activation);
                Scriptable dialog = ScriptRuntime.lastStoredScriptable(cx);
                // Id 5 handles the dialog click. It inherits this listener's directCallParent,
                // so nested handlers point at the same top-level instance as their builders.
                src_about listener = new src_about(activation, cx, 5);
                listener.directCallParent=function.directCallParent;
                OptRuntime.call2(addListenerFunction, dialog, "click", listener, cx, activation);
            }
            // The return value is undefined. The finally block still runs and leaves the
            // activation.
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
        }


    /*
     *         function ( e ) {
            if(e.index==1)
                Titanium.Platform.openURL(pachaURL);
        }
     * */

    private static Object
    onFacebookConfirm(src_about function, final Context cx, Scriptable scope, Scriptable thisObj, Object[] parm)
    {

        // The parent scope here is the activation of the showFacebookWarning call that created
        // this listener, not the top-level scope. That is how the pachaURL lookup below finds the
        // value bound there.
        Scriptable parentScope = function.getParentScope();


        Object[] args = ((parm.length < 1)
                ? ScriptRuntime.padArguments(parm, 1)
                : parm);

        final Object locals[] = {args[0], Undefined.instance };

        // The strict comparison passes only when the event's index equals 1, meaning the second
        // dialog button. Index 0, or a missing index that reads as undefined, leaves the link
        // unopened and still returns undefined.
        if(ScriptRuntime.shallowEq(
                ScriptRuntime.getObjectProp(locals[0], "index", cx, parentScope)
                ,OptRuntime.oneObj)) {
            Callable openUrlFunction = ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope),
                    "openURL", cx, parentScope);
            // pachaURL is looked up by name at click time through the showing call's activation.
            OptRuntime.call1(openUrlFunction,
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, parentScope, "pachaURL"),
                    cx, parentScope);
        }
        return Undefined.instance;
    }


    /**
     * Mirror of showFacebookWarning for btn5. It binds a different pachaURL, shows the same
     * warning dialog, and attaches confirm handler id 7 with this activation as its parent.
     */
    private static Object
    showTwitterWarning(src_about function, final Context cx, Scriptable scope, Scriptable thisObj, Object[] parm)
    {

        Scriptable parentScope = function.getParentScope();

        // The activation is sized from getParamAndVarCount, which gives 3 for id 6, with the names
        // e, pachaURL and warnDialog.
        final Scriptable activation = ScriptRuntime
                .createFunctionActivation(function, parentScope, parm);

        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            final Object locals[] = {Undefined.instance, Undefined.instance };

            // Bound in this call's own activation. So a click on btn4 and a click on btn5 never
            // share a pachaURL, even though both use the same name.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "pachaURL"),
                    "https://twitter.com/#!/nocturno", cx, activation, "pachaURL");

            {
                Callable createDialogFunction = ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation),
                        "createAlertDialog", cx, activation);
                locals[1] = OptRuntime.call1(createDialogFunction,
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"title","message","buttonNames"},
                                new Object[]{"Aviso", "Deseja sair desta aplicação e abrir este link no Browser?",
                                        OptRuntime.newArrayLiteral(new Object[]{"Não","Sim"}, null, 0, cx, activation)},
                                new int[]{0, 0, 0}, cx, activation)
                        ,cx, activation);
            }

            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "warnDialog"),
                    locals[1],
                    cx, activation, "warnDialog");

            {
                Callable showFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "warnDialog"), "show", cx, activation);
                OptRuntime.call0(showFunction, ScriptRuntime.lastStoredScriptable(cx), cx, activation);
            }


            {
                Callable addListenerFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "warnDialog"), "addEventListener", cx, activation);
                Scriptable dialog = ScriptRuntime.lastStoredScriptable(cx);
                // Id 7 dispatches to onTwitterConfirm. It inherits directCallParent from this
                // listener, as the Facebook branch does.
                src_about listener = new src_about(activation, cx, 7);
                listener.directCallParent=function.directCallParent;
                OptRuntime.call2(addListenerFunction, dialog, "click", listener, cx, activation);
            }


            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }


    /**
     * Mirror of onFacebookConfirm. It opens the pachaURL bound by the showTwitterWarning call
     * whose activation is its parent, and only does so when the event index is 1.
     */
    private static Object
    onTwitterConfirm(src_about function, final Context cx, Scriptable scope, Scriptable thisObj, Object[] parm)
    {

        Scriptable parentScope = function.getParentScope();


        Object[] args = ((parm.length < 1)
                ? ScriptRuntime.padArguments(parm, 1)
                : parm);

        final Object locals[] = {args[0], Undefined.instance };

        // This uses the same strict test against the boxed 1 as the Facebook confirm step.
        if(ScriptRuntime.shallowEq(
                ScriptRuntime.getObjectProp(locals[0], "index", cx, parentScope)
                ,OptRuntime.oneObj)) {
            Callable openUrlFunction = ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope),
                    "openURL", cx, parentScope);
            OptRuntime.call1(openUrlFunction,
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, parentScope, "pachaURL"),
                    cx, parentScope);
        }
        return Undefined.instance;
    }



    /**
     * Instance used as the top-level script. It skips initScriptFunction, so its scope comes from
     * the call to exec or call, not from a parent scope.
     */
    public src_about() {
        functionId = 0;
    }

    /**
     * Handler instances are built through this constructor. Every branch calls initScriptFunction,
     * which gives the instance the scope passed in as its parent; the handler bodies depend on
     * that through getParentScope. An id outside 2 to 7 takes the init1 branch, but call then
     * routes ids 1 to 7 to their handlers and any other id to executeScript.
     */
    public src_about(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch(id) {
            case 7:  init7(cx, scope); break;
            case 6:  init6(cx, scope); break;
            case 5:  init5(cx, scope); break;
            case 4:  init4(cx, scope); break;
            case 3:  init3(cx, scope); break;
            case 2:  init2(cx, scope); break;
            default: init1(cx, scope); break;
        }
    }

    /**
     * All seven init methods do the same thing. The switch in the constructor only selects among
     * identical setups.
     */
    private final void init1(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void init2(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }

    private final void init3(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }

    private final void init4(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }

    private final void init5(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }

    private final void init6(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }

    private final void init7(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }

    /**
     * Gives TiScriptRunner a top-level instance with functionId 0, along with the command-line
     * arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new src_about(), args);
    }

    /**
     * Common entry point for the script and every handler, selected by functionId.
     */
    public final Object call(final Context cx, Scriptable scope, Scriptable thisObj, Object[] parm)
    {
        Object result;

        // If no top-level call is active on this context, Rhino sets one up through doTopCall and
        // calls back into this method. The second pass finds hasTopCall true and reaches the
        // switch.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this,cx, scope, thisObj, parm);
        }
        // Id 0 and any id above 7 run the top-level script. Ids 1 to 7 map to the handlers in the
        // order they are declared in this class.
        switch(functionId) {
            default:  result = executeScript(this,cx, scope, thisObj, parm); break;
            case 1: result = openAboutWindowOp1(this,cx, scope, thisObj, parm); break;
            case 2: result = openAboutWindowOp2(this,cx, scope, thisObj, parm); break;
            case 3: result = openGeolocationWindow(this,cx, scope, thisObj, parm); break;
            case 4: result = showFacebookWarning(this,cx, scope, thisObj, parm); break;
            case 5: result = onFacebookConfirm(this,cx, scope, thisObj, parm); break;
            case 6: result = showTwitterWarning(this,cx, scope, thisObj, parm); break;
            case 7: result = onTwitterConfirm(this,cx, scope, thisObj, parm); break;
        }
        return result;
        }

    /**
     * Runs the script with the scope as both scope and this. The arguments are null, which
     * executeScript never reads; a handler reached this way would fail on parm.length.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * 0 is Rhino's default language version.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * These counts must agree with getParamOrVarName, because Rhino reads names for indexes 0
     * through count−1. For example, id 4 reports 3, for e, pachaURL and warnDialog, and id 0
     * reports 12, for dpi through btn1.
     */
    @Override
    public int getParamAndVarCount() {
        switch(functionId) {
            case 7:  return 1;
            case 6:  return 3;
            case 5:  return 1;
            case 4:  return 3;
            case 3:  return 2;
            case 2:  return 2;
            case 1:  return 2;
            default:  return 12;

        }
    }

    /**
     * Every handler takes one parameter, the event e, at index 0. The top-level script takes none,
     * so all 12 of its names are variables.
     */
    public int getParamCount() {
        switch(functionId) {
            case 7:  return 1;
            case 6:  return 1;
            case 5:  return 1;
            case 4:  return 1;
            case 3:  return 1;
            case 2:  return 1;
            case 1:  return 1;
            default:  return 0;
        }
    }

    /**
     * Every path falls through the empty inner switches to the final return. So no name of any
     * body is reported as const, and initScript and the activations treat all of them as ordinary
     * variables.
     */
    public boolean getParamOrVarConst(int index) {
        switch(functionId) {
            case 7:  switch(index){
            }
            case 6:  switch(index){
            } case 5:  switch(index){
            }
            case 4:  switch(index){
            } case 3:  switch(index){
            } case 2:  switch(index){
            } case 1:  switch(index){
            }
            default:  switch(index){
            }
        }
        return false;
    }

    /**
     * Index 0 is the parameter for handlers ("e") and the first variable for the script ("dpi").
     * For id 6, index 2 gives "warnDialog"; an index past the list falls to default and returns
     * "e" or "dpi".
     */
    public String getParamOrVarName(int index) {
        switch(functionId) {
            case 7:  switch(index){ default: return "e"; }
            case 6:  switch(index){ case 1: return "pachaURL"; case 2: return "warnDialog"; default: return "e"; }
            case 5:  switch(index){ default: return "e"; }
            case 4:  switch(index){ case 1: return "pachaURL"; case 2: return "warnDialog"; default: return "e"; }
            case 3:  switch(index){ case 1: return "nextWin"; default: return "e"; }
            case 2:  switch(index){ case 1: return "nextWin"; default: return "e"; }
            case 1:  switch(index){ case 1: return "nextWin"; default: return "e"; }
            default:  switch(index) { case 1: return "btnWidth"; case 2: return "btnHeight"; case 3: return "btnLeft";
                case 4: return "btnBottom"; case 5: return "btnFont"; case 6:  return "win"; case 7:  return "btn5";
                case 8:  return "btn4"; case 9:  return "btn3"; case 10: return "btn2"; case 11: return "btn1";
                default: return "dpi"; }
        }
    }

    /**
     * Every functionId gets the empty name, so the script and all handlers are anonymous.
     */
    public String getFunctionName() {
        String s;
        switch (functionId) {
            default: s = ""; break;
        }
        return s;
    }
}
