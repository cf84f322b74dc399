/*
 * Keeps values in insertion order; toString passes each through LuaValue.source, so true and "a"
 * give {true,"a"}, and an empty list gives {}.
 */
package com.teltavel.extend;

import java.util.ArrayList;

/**
 * A list of values; toString() gives it as a Lua table, {a,b}.
 */
public class LuaTable {
	protected final ArrayList<Object> values = new ArrayList<Object>();

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for(int i = 0; i < values.size(); i++) {
			sb.append(i > 0 ? "," : "").append(LuaValue.source(values.get(i)));
		}
		return sb.append('}').toString();
	}
}
