/*
 * The typed add overloads append to the inherited list, so toString gives the arguments in call
 * order as one Lua table.
 */
package com.teltavel.extend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The arguments of a script callback, in order.
 */
public class CallbackArgs extends LuaTable {
	public void add(boolean v) {
		values.add(v);
	}

	public void add(String v) {
		values.add(v);
	}

	public void add(JSONArray v) {
		values.add(v);
	}

	public void add(JSONObject v) {
		values.add(v);
	}
}
