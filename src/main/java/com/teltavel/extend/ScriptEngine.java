/*
 * Routes one script call to a Java function registered by name and gives that function a cursor
 * over the call's text arguments. Each read takes the next argument, so functions must read in
 * order; a missing or nil argument reads as null or as the default. Each push sends one value back
 * through ModScript for this L and is counted, and call returns that count as the number of
 * results.
 */
package com.teltavel.extend;

import android.os.Bundle;

import com.teltavel.engine.ModLog;
import com.teltavel.engine.ModScript;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One call from a script. params[0] is the name of the function called, the rest are its
 * arguments as text: null for nil, a table as JSON text. The readers take the arguments in order.
 */
public class ScriptEngine {
	/**
	 * Static and shared by all calls; registering a name a second time replaces the earlier
	 * function.
	 */
	private static HashMap<String, ScriptFunction> functions = new HashMap<String, ScriptFunction>();
	private static boolean debugMode = false;
	/**
	 * Passed unchanged to ModScript's push methods.
	 */
	private final long L;
	private final String[] params;
	/**
	 * Starts at 1 because params[0] is the function name.
	 */
	private int next = 1;
	/**
	 * Counted only by pushString and pushBoolean, so a function must push through them for call's
	 * return value to be right.
	 */
	private int results = 0;

	public ScriptEngine(long L, String[] params) {
		this.L = L;
		this.params = params;
	}

	public static void register(String name, ScriptFunction function) {
		functions.put(name, function);
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	/**
	 * Runs the function registered under params[0] and gives how many values it pushed.
	 */
	public int call(String where) {
		// An unknown name is logged with where and pushes nothing. An exception thrown by the
		// function is not caught here and reaches the caller.
		ScriptFunction function = functions.get(params[0]);
		if(function == null) {
			ModLog.i(where + ": no function " + params[0]);
			return 0;
		}
		function.call(this);
		return results;
	}

	public int argCount() {
		// Counts every argument, nil ones and ones already read included, so {"f","2",null} gives
		// 2.
		return params.length - 1;
	}

	public String readString() {
		// A nil argument and a read past the end both give null, but a nil argument still moves
		// the cursor.
		return next < params.length ? params[next++] : null;
	}

	public String readStringOr(String defaultValue) {
		String s = readString();
		return s != null ? s : defaultValue;
	}

	/**
	 * Reads all the remaining arguments.
	 */
	public String[] readStringArray() {
		// When every argument has been read, this gives an empty array, and later reads give null
		// or their defaults.
		String[] rest = Arrays.copyOfRange(params, next, params.length);
		next = params.length;
		return rest;
	}

	public int readInt() {
		return readIntOr(0);
	}

	public int readIntOr(int defaultValue) {
		String s = readString();
		// The text is parsed as a double and then truncated toward zero: "2.9" gives 2, "-1.5"
		// gives -1. Text that is not a number throws NumberFormatException.
		return s != null ? (int)Double.parseDouble(s) : defaultValue;
	}

	public double readDouble() {
		String s = readString();
		return s != null ? Double.parseDouble(s) : 0;
	}

	public boolean readBoolean() {
		// parseBoolean(null) is false, and only "true", in any case, gives true.
		return Boolean.parseBoolean(readString());
	}

	/**
	 * Reads a table as a map of strings; null when it is absent and not required.
	 */
	public Map<String, String> readMap(boolean required) {
		JSONObject json = readJSONObject(required);
		if(json == null) {
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		for(Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			// String.valueOf turns numbers into text, nested tables into their JSON text and JSON
			// null into "null".
			map.put(key, String.valueOf(json.opt(key)));
		}
		return map;
	}

	public Bundle readBundle() {
		return readBundle(true);
	}

	/**
	 * Reads a table as a Bundle, whole numbers as ints; null when it is absent and not required.
	 */
	public Bundle readBundle(boolean required) {
		JSONObject json = readJSONObject(required);
		if(json == null) {
			return null;
		}
		Bundle bundle = new Bundle();
		for(Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = json.opt(key);
			// intValue truncates, so only whole numbers in int range pass: 2 goes to putInt, while
			// 1.5 or 3000000000 goes to putDouble.
			if(value instanceof Number && ((Number)value).doubleValue() == ((Number)value).intValue()) {
				bundle.putInt(key, ((Number)value).intValue());
			}
			else if(value instanceof Number) {
				bundle.putDouble(key, ((Number)value).doubleValue());
			}
			else if(value instanceof Boolean) {
				bundle.putBoolean(key, (Boolean)value);
			}
			else {
				// Strings, nested tables and JSON null are all stored as their String.valueOf
				// text.
				bundle.putString(key, String.valueOf(value));
			}
		}
		return bundle;
	}

	private JSONObject readJSONObject(boolean required) {
		String s = readString();
		if(s == null) {
			if(required) {
				// The cursor has already moved past the missing argument when this throws.
				throw new IllegalArgumentException(params[0] + ": a table argument is missing");
			}
			return null;
		}
		try {
			return new JSONObject(s);
		}
		catch(JSONException e) {
			// Text that is not a JSON object throws even when the table is not required.
			throw new IllegalArgumentException(params[0] + ": not a table: " + s, e);
		}
	}

	public void pushString(String v) {
		ModScript.pushString(L, v);
		results++;
	}

	public void pushBoolean(boolean v) {
		ModScript.pushBoolean(L, v);
		results++;
	}
}
