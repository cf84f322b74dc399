/*
 * Stand-in for the native Lua engine, which is not part of this repository: a Robolectric shadow
 * that answers ModScript's natives. It records the values pushed for each Lua state L and every
 * Lua chunk that doString is asked to run, in order, and runs none of them.
 */
package com.teltavel.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Implements(ModScript.class)
public class ShadowModScript {
	private static final HashMap<Long, List<Object>> pushed = new HashMap<Long, List<Object>>();
	private static final List<String> chunks = new ArrayList<String>();

	@Implementation
	protected static void pushBoolean(long L, boolean v)
	{
		pushedFor(L).add(v);
	}

	@Implementation
	protected static void pushString(long L, String v)
	{
		pushedFor(L).add(v);
	}

	@Implementation
	protected static String doString(String s)
	{
		chunks.add(s);
		return null;
	}

	/** The values pushed for L, in order. */
	public static synchronized List<Object> pushedFor(long L)
	{
		if (!pushed.containsKey(L)) pushed.put(L, new ArrayList<Object>());
		return pushed.get(L);
	}

	/** The Lua chunks run so far, in order. */
	public static List<String> chunks()
	{
		return chunks;
	}
}
