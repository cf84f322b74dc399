/*
 * Finds engine classes by name and calls their methods through reflection, so a build can leave a
 * class out and nothing else needs to change. A null class, a missing method and an exception from
 * the method all end in a null return, so a caller cannot tell a failure from a void method.
 */
package com.teltavel.engine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Reflection helpers that let ModScript reach the engine classes that exist in this build.
 */
public class Mod {
	/**
	 * Held by ModScript.runLua while a Lua chunk runs.
	 */
	public static final ReentrantLock scriptLock = new ReentrantLock();

	/**
	 * Gives the class of that name, or null where it is not part of this build.
	 */
	public static Class<?> findClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * Invokes the method with exactly that signature. Nothing happens where the class is null or
	 * has no such method.
	 */
	public static Object executeMethod(Class<?> c, Object obj, String name, Class<?> [] types, Object [] args)
	{
		if (c == null) return null;
		Method method;
		try
		{
			// getDeclaredMethod matches only methods declared on c itself, with exactly these
			// parameter types, so long.class and Long.class do not match each other.
			method = c.getDeclaredMethod(name, types);
		}
		catch (NoSuchMethodException e)
		{
			return null;
		}
		try
		{
			// The extension classes are package-private.
			method.setAccessible(true);
			return method.invoke(obj, args);
		}
		catch (InvocationTargetException e)
		{
			// getCause gives the exception thrown inside the called method, not the reflective
			// wrapper around it.
			ModLog.e(c.getName() + "." + name + " failed", e.getCause());
		}
		catch (IllegalAccessException e)
		{
			ModLog.e(c.getName() + "." + name + " failed", e);
		}
		return null;
	}
}
