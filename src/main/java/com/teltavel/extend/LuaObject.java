/*
 * Wraps a JSON object so that toString gives it, through LuaValue.source, as a keyed Lua table.
 */
package com.teltavel.extend;

import org.json.JSONObject;

/**
 * A table with keys; toString() gives it as Lua source.
 */
public class LuaObject {
	private final JSONObject object;

	public LuaObject(JSONObject object) {
		this.object = object;
	}

	@Override
	public String toString() {
		return LuaValue.source(object);
	}
}
