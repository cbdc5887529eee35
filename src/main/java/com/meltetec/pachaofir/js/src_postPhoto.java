/*
 * Runs a Titanium screen script through Rhino: it includes a shared screen script, stores the DPI
 * result, reads the current window's photo property, builds an image view showing that photo,
 * limits the window to landscape-left and adds the view. Hosts enter through exec or call, and
 * call makes sure runScript executes inside a Rhino top-level call. The metadata getters describe
 * the script's four top-level variables, which runScript reads and writes by name through the
 * scope.
 */
package com.meltetec.pachaofir.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class src_postPhoto
extends NativeFunction
implements Script
{
    private src_postPhoto directCallParent;
    private Object [] regExps;
    private int functionId = 0;
    
    /**
     * Runs each script statement in order, resolving every name through scope at run time, and
     * returns whatever win.add returns; args is never read.
     */
    private static Object runScript(src_postPhoto script, Context context, Scriptable scope, Scriptable thisObj, Object [] args)
    {
        // Declares the script's variables in scope before any setName call assigns them, so this
        // has to stay the first step.
        ScriptRuntime.initScript(script, thisObj, context, scope, false);
        
        // Titanium.include("/verifyScreen.js");
        OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.name(context, scope, "Titanium")), "include", context, scope)), (ScriptRuntime.lastStoredScriptable(context)), "/verifyScreen.js", context, scope);
        // var dpi = DPI();
        ScriptRuntime.setName((ScriptRuntime.bind(context, scope, "dpi")), (OptRuntime.callName0("DPI", context, scope)), context, scope, "dpi");
        // var win = Titanium.UI.currentWindow;
        ScriptRuntime.setName((ScriptRuntime.bind(context, scope, "win")), (ScriptRuntime.getObjectProp((ScriptRuntime.getObjectProp((ScriptRuntime.name(context, scope, "Titanium")), "UI", context, scope)), "currentWindow", context, scope)), context, scope, "win");
        // var photo = win.photo;
        ScriptRuntime.setName((ScriptRuntime.bind(context, scope, "photo")), (ScriptRuntime.getObjectProp((ScriptRuntime.name(context, scope, "win")), "photo", context, scope)), context, scope, "photo");
        // var image = Titanium.UI.createImageView({defaultImage:'/images/default_image.png', hires:true, image:photo, backgroundColor:'#fff'});
        ScriptRuntime.setName((ScriptRuntime.bind(context, scope, "image")), (OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp((ScriptRuntime.name(context, scope, "Titanium")), "UI", context, scope)), "createImageView", context, scope)), (ScriptRuntime.lastStoredScriptable(context)), (ScriptRuntime.newObjectLiteral(new Object[]{
            "defaultImage",
            "hires",
            "image",
            "backgroundColor" }, new Object[]{
            "/images/default_image.png",
            Boolean.TRUE,
            (ScriptRuntime.name(context, scope, "photo")),
            "#fff" }, new int[]{
            0,
            0,
            0,
            0, }, context, scope)), context, scope)), context, scope, "image");
        // win.orientationModes = [Titanium.UI.LANDSCAPE_LEFT];
        ScriptRuntime.setObjectProp((ScriptRuntime.name(context, scope, "win")), "orientationModes", (OptRuntime.newArrayLiteral(new Object[]{
            (ScriptRuntime.getObjectProp((ScriptRuntime.getObjectProp((ScriptRuntime.name(context, scope, "Titanium")), "UI", context, scope)), "LANDSCAPE_LEFT", context, scope)), }, null, 0, context, scope)), context);
        // win.add(image);
        return (OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.name(context, scope, "win")), "add", context, scope)), (ScriptRuntime.lastStoredScriptable(context)), (ScriptRuntime.name(context, scope, "image")), context, scope));
    }
    
    public static void main(String[] args)
    {
        // Hands a fresh script instance and the command-line arguments to Titanium's runner.
        TiScriptRunner.main(new src_postPhoto(), args);
    }
    
    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object [] args)
    {
        // Without an active top call, doTopCall sets one up and calls back into this method, which
        // then takes the runScript branch.
        return 
            (ScriptRuntime.hasTopCall(context)) ? 
                runScript(this, context, scope, thisObj, args) : 
                ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    }
    
    @Override
    public final Object exec(Context context, Scriptable scope)
    {
        // The scope also serves as this, and args can be null because runScript ignores it.
        return call(context, scope, scope, null);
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
        // Four slots, matching the names dpi, win, photo and image that getParamOrVarName returns.
        return 4;
    }
    
    @Override
    public boolean getParamOrVarConst(int index)
    {
        return false;
    }
    
    @Override
    public int getParamCount()
    {
        return 0;
    }
    
    @Override
    public String getParamOrVarName(int index)
    {
        // Index 1 gives "win", 2 gives "photo" and 3 gives "image"; every other index, such as 0
        // or 7, falls through to "dpi".
        return 
            (index == 1) ? 
                "win" : 
                ((index == 2) ? 
                    "photo" : 
                    ((index == 3) ? 
                        "image" : 
                        "dpi")
                );
    }
    
}
