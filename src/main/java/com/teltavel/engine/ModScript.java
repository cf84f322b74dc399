/*
 * Forwards Android activity lifecycle events by reflection to a fixed list of extension classes,
 * and passes Lua callbacks from Java to a native script engine. onCreate must run first, because
 * it stores the activity and builds the main-thread handler that both post methods use. Each
 * doCallback builds Lua source that calls MEScript.onCallback, quotes string arguments with
 * luaString, and runs the result through runLua, which holds Mod.scriptLock for each evaluation.
 */
package com.teltavel.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.teltavel.extend.ScriptEngine;
import com.teltavel.extend.LuaTable;
import com.teltavel.extend.LuaValue;
import com.teltavel.extend.LuaObject;

public class ModScript {

	static private Activity activity = null;
	static private Handler mainHandler = null;
	/**
	 * Extension classes are looked up by name, and each lifecycle event reaches them in this
	 * array's order; onCreate skips any name that findClass resolves to null.
	 */
	static private String [] engineClasses = 
	{
		"com.teltavel.app.WeChat",
		"com.teltavel.extend.SIMCard",
		"com.teltavel.extend.App",
		"com.teltavel.extend.Device",
		"com.teltavel.extend.Dialog",
		"com.teltavel.extend.DownloadDialog",
		"com.teltavel.extend.Facebook",
		"com.teltavel.extend.AdMob",
		"com.teltavel.extend.Vungle",
		"com.teltavel.extend.Unity",
		"com.teltavel.extend.Flurry",
		"com.teltavel.extend.Firebase",
	};
	
	public static void onNewIntent(Intent intent)
	{
		for (String engineClass : engineClasses)
		{
			Mod.executeMethod(Mod.findClass(engineClass), null, "onNewIntent", new Class[] { Intent.class }, new Object[] { intent });
		}
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (String engineClass : engineClasses)
		{
			Mod.executeMethod(Mod.findClass(engineClass), null, "onActivityResult", new Class[] { int.class, int.class, Intent.class }, new Object[] { requestCode, resultCode, data });
		}
	}
	
	public static void onCreate(Activity activity)
	{
		ModScript.activity = activity;
		mainHandler = new Handler(Looper.getMainLooper());
		for (String engineClass : engineClasses)
		{
			Class<?> c = Mod.findClass(engineClass);
			if (c != null)
			{
				// For each class, onCreate runs first, then the Activity form of onRegisterScript,
				// then the no-argument form.
				Mod.executeMethod(c, null, "onCreate", new Class[] { Activity.class }, new Object[] { activity });
				Mod.executeMethod(c, null, "onRegisterScript", new Class[] { Activity.class }, new Object[] { activity });
				Mod.executeMethod(c, null, "onRegisterScript", new Class[] { }, new Object[] { });
			}
		}
	}
	
	public static void onDestroy()
	{
		for (String engineClass : engineClasses)
		{
			Mod.executeMethod(Mod.findClass(engineClass), null, "onDestroy", new Class[] { }, new Object[] { });
		}
	}

	public static void onPause()
	{
		for (String engineClass : engineClasses)
		{
			Mod.executeMethod(Mod.findClass(engineClass), null, "onPause", new Class[] { }, new Object[] { });
		}
	}
	
	public static void onResume()
	{
		for (String engineClass : engineClasses)
		{
			Mod.executeMethod(Mod.findClass(engineClass), null, "onResume", new Class[] { }, new Object[] { });
		}
	}
	
	public static void onStart()
	{
		for (String engineClass : engineClasses)
		{
			Mod.executeMethod(Mod.findClass(engineClass), null, "onStart", new Class[] { }, new Object[] { });
		}
	}
	
	public static void onStop()
	{
		for (String engineClass : engineClasses)
		{
			Mod.executeMethod(Mod.findClass(engineClass), null, "onStop", new Class[] { }, new Object[] { });
		}
	}
	
	/***************************************************************************
	 * 
	 * API methods
	 * 
	 ***************************************************************************/
	
	public static native void pushNil(long L);
	public static native void pushBoolean(long L, boolean v);
	public static native void pushNumber(long L, double v);
	public static native void pushString(long L, String v);
	public static native void pushJson(long L, String v);
	public static native String doString(String s);
	
	/**
	 * The native side passes a Lua state pointer and string parameters, and the int from
	 * ScriptEngine.call goes back to the native caller.
	 */
	public static int onCall(long L, String [] params)
	{
		ScriptEngine engine = new ScriptEngine(L, params);
		return engine.call("ModScript.onCall");
	}
	
	public static void post(Runnable runnable)
	{
		// mainHandler is null until onCreate runs, so post cannot be used before it.
		mainHandler.post(runnable);
	}
	
	public static void post(double delayInSeconds, Runnable runnable)
	{
		// Seconds become milliseconds rounded to the nearest unit: 0.25 gives 250 ms and 0.0004
		// gives 0 ms.
		mainHandler.postDelayed(runnable, Math.round(delayInSeconds * 1000));
	}
	
	public static String doCallback(String callback)
	{
		return runLua("return MEScript.onCallback(" + luaString(callback) + ")");
	}
	
	public static String doCallback(String callback, boolean v)
	{
		// Java prints the boolean as true or false, which Lua reads as its own boolean literals.
		return runLua("return MEScript.onCallback(" + luaString(callback) + "," + v + ")");
	}
	
	public static String doCallback(String callback, float v)
	{
		return runLua("return MEScript.onCallback(" + luaString(callback) + "," + v + ")");
	}
	
	public static String doCallback(String callback, String v)
	{
		return runLua("return MEScript.onCallback(" + luaString(callback) + "," + luaString(v) + ")");
	}
	
	public static String doCallback(String callback, LuaTable table)
	{
		// The table's text is wrapped in unpack, so each element becomes a separate onCallback
		// argument.
		return runLua("return MEScript.onCallback(" + luaString(callback) + ", unpack(" + table.toString() + "))");
	}
	
	public static String doCallback(String callback, LuaValue v)
	{
		return runLua("return MEScript.onCallback(" + luaString(callback) + "," + v.toString() + ")");
	}
	
	public static String doCallback(String callback, LuaObject v)
	{
		return runLua("return MEScript.onCallback(" + luaString(callback) + "," + v.toString() + ")");
	}
	
	public static String luaString(String s)
	{
		// String.valueOf turns null into the text null, so a null input becomes the quoted Lua
		// string "null", not nil.
		String text = String.valueOf(s);
		StringBuilder sb = new StringBuilder(text.length() + 2);
		sb.append('"');
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default:
				// Other control characters and DEL become three-digit decimal escapes, which Lua
				// reads back as one byte each: a tab (9) becomes \009.
				if (c < 0x20 || c == 0x7f) sb.append(String.format("\\%03d", (int) c));
				else sb.append(c);
			}
		}
		sb.append('"');
		return sb.toString();
	}
	
	public static String runLua(String s)
	{
		// In debug mode the full script text is logged before it runs.
		if (ScriptEngine.isDebugMode()) ModLog.i("ModScript.runLua " + s);
		// The lock is taken before the try block, so the finally block unlocks only a lock this
		// call holds, even when doString throws.
		Mod.scriptLock.lock();
		
		try
		{
			return doString(s);
		}
		finally
		{
			Mod.scriptLock.unlock();
		}
	}
}
