/*
 * Run by ScriptEngine.call with the engine that reads arguments and pushes results.
 */
package com.teltavel.extend;

/**
 * A Java function that scripts call by the name it is registered under.
 */
public interface ScriptFunction {
	void call(ScriptEngine engine);
}
