/*
 * Turns Java and JSON values into Lua source text, which is spliced into callback chunks. JSON
 * arrays and objects are walked recursively, so nested tables come out nested, and every string,
 * key or other object is quoted through ModScript.luaString.
 */
package com.teltavel.extend;

import com.teltavel.engine.ModScript;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * One value; toString() gives it as Lua source.
 */
public class LuaValue {
	private final Object value;

	public LuaValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return source(value);
	}

	/**
	 * Lua source for a value: nil, a boolean, a number, a string literal, or a table made from a
	 * JSON array or object.
	 */
	static String source(Object value) {
		// JSONObject.NULL is how a JSON null is stored, so it becomes nil too.
		if(value == null || value == JSONObject.NULL) {
			return "nil";
		}
		if(value instanceof Boolean || value instanceof Number) {
			return value.toString();
		}
		if(value instanceof JSONArray) {
			JSONArray array = (JSONArray)value;
			StringBuilder sb = new StringBuilder("{");
			for(int i = 0; i < array.length(); i++) {
				sb.append(i > 0 ? "," : "").append(source(array.opt(i)));
			}
			return sb.append('}').toString();
		}
		if(value instanceof JSONObject) {
			JSONObject object = (JSONObject)value;
			StringBuilder sb = new StringBuilder("{");
			// The iterator has no index, so the length of sb decides the comma: a length of 1
			// means only "{" has been written. For example, {"n":2} gives {["n"]=2}, with keys in
			// the iterator's order.
			for(Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				sb.append(sb.length() > 1 ? "," : "").append('[').append(ModScript.luaString(key)).append("]=").append(source(object.opt(key)));
			}
			return sb.append('}').toString();
		}
		// Anything else, Strings included, becomes a quoted Lua string made from its toString.
		return ModScript.luaString(value.toString());
	}
}
