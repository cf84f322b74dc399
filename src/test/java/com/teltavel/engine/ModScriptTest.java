package com.teltavel.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.os.Looper;

import com.teltavel.app.MainActivity;
import com.teltavel.extend.CallbackArgs;
import com.teltavel.extend.LuaObject;
import com.teltavel.extend.LuaTable;
import com.teltavel.extend.LuaValue;
import com.teltavel.extend.ScriptEngine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModScriptTest {
	private MainActivity activity;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowModScript.chunks().clear();
	}

	@Test
	public void startRegistersTheEngineClassesThatExist()
	{
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("460011234567890");
		assertEquals(1, ModScript.onCall(1, new String[] { "SIMCard.getProvidersName" }));
		assertEquals(Arrays.asList((Object) "CUCC"), ShadowModScript.pushedFor(1));
		// Flurry's functions are registered too: an unknown name pushes nothing.
		assertEquals(0, ModScript.onCall(2, new String[] { "Flurry.onTimerEnd", "never_begun" }));
		assertEquals(0, ModScript.onCall(2, new String[] { "WeChat.login" }));
	}

	@Test
	public void argumentsAreReadInOrder()
	{
		final List<Object> read = new ArrayList<Object>();
		ScriptEngine.register("Test.read", engine -> {
			read.add(engine.argCount());
			read.add(engine.readIntOr(-1));
			read.add(engine.readBundle(false).get("n"));
			read.add(engine.readBundle(false).get("x"));
			read.add(engine.readMap(false));
			read.add(engine.readIntOr(50));
			read.add(Arrays.asList(engine.readStringArray()));
			engine.pushBoolean(true);
			engine.readMap(true);
		});
		try
		{
			ModScript.onCall(3, new String[] { "Test.read", "2", "{\"n\":2}", "{\"x\":1.5}", null });
			fail();
		}
		catch (IllegalArgumentException e)
		{
			assertEquals("Test.read: a table argument is missing", e.getMessage());
		}
		assertEquals(Arrays.asList(4, 2, 2, 1.5, null, 50, Arrays.asList()), read);
		assertEquals(Arrays.asList((Object) true), ShadowModScript.pushedFor(3));
	}

	@Test
	public void hooksAreCalledWithTheirExactSignatureAndFailuresAreLogged()
	{
		// A missing class or method does nothing; an exception thrown by the hook is logged.
		assertEquals(null, Mod.executeMethod(null, null, "onStart", new Class[] { }, new Object[] { }));
		assertEquals(null, Mod.executeMethod(String.class, null, "valueOf", new Class[] { long.class, long.class }, new Object[] { 1L, 2L }));
		assertEquals("7", Mod.executeMethod(String.class, null, "valueOf", new Class[] { int.class }, new Object[] { 7 }));
		assertEquals(null, Mod.executeMethod(Integer.class, null, "parseInt", new Class[] { String.class }, new Object[] { "x" }));
		assertEquals(null, Mod.findClass("com.teltavel.extend.Vungle"));
	}

	@Test
	public void everyCallbackOverloadRunsOneChunkUnderTheLock() throws Exception
	{
		CallbackArgs args = new CallbackArgs();
		args.add(true);
		args.add("say \"hi\"\n");
		ModScript.doCallback("Facebook.onLogin", args);
		ModScript.doCallback("A.done");
		ModScript.doCallback("A.flag", false);
		ModScript.doCallback("A.rate", 1.5f);
		ModScript.doCallback("A.text", "back\\slash\u0001");
		ModScript.doCallback("A.value", new LuaValue(new JSONObject().put("n", 2)));
		ModScript.doCallback("A.object", new LuaObject(new JSONObject().put("k", "v")));
		assertEquals(Arrays.asList(
			"return MEScript.onCallback(\"Facebook.onLogin\", unpack({true,\"say \\\"hi\\\"\\n\"}))",
			"return MEScript.onCallback(\"A.done\")",
			"return MEScript.onCallback(\"A.flag\",false)",
			"return MEScript.onCallback(\"A.rate\",1.5)",
			"return MEScript.onCallback(\"A.text\",\"back\\\\slash\\001\")",
			"return MEScript.onCallback(\"A.value\",{[\"n\"]=2})",
			"return MEScript.onCallback(\"A.object\",{[\"k\"]=\"v\"})"),
			ShadowModScript.chunks());
		assertTrue(!Mod.scriptLock.isLocked());
	}

	@Test
	public void postRunsOnTheMainLooperAfterTheDelay()
	{
		final List<String> ran = new ArrayList<String>();
		ModScript.post(1.5, () -> ran.add("later"));
		ModScript.post(() -> ran.add("now"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("now"), ran);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(Arrays.asList("now", "later"), ran);
	}
}
