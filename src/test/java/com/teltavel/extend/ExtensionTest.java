/*
 * Base for extension tests: it starts MainActivity before each test and calls script functions
 * through ModScript.onCall, the way the engine does. Results are read back through
 * ShadowModScript, keyed by a fresh L for each call. Helpers build the Lua callback chunks the
 * tests expect, drain the main looper, and count log lines by prefix.
 */
package com.teltavel.extend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.teltavel.app.MainActivity;
import com.teltavel.engine.ModScript;
import com.teltavel.engine.ShadowModScript;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * Starts MainActivity and calls the extensions the way the engine does.
 */
abstract class ExtensionTest {
	/**
	 * Static, so it keeps counting across tests; each call gets a new value, so pushes from
	 * different calls never mix in pushedFor.
	 */
	private static long L = 100;
	MainActivity activity;
	/** The root layout that MainActivity hands to ModLayout. */
	ViewGroup root;

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The content view's first child is the RelativeLayout that MainActivity set as its
		// content.
		root = (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Calls the script function with a fresh L and gives what it pushed. */
	static List<Object> call(String... params) {
		L++;
		// Checks that onCall's returned count matches the number of pushes recorded for this L.
		assertEquals(ModScript.onCall(L, params), ShadowModScript.pushedFor(L).size());
		return ShadowModScript.pushedFor(L);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The Lua chunk of a callback with one string argument, or none when arg is null. */
	static String callback(String name, String arg) {
		// arg is inserted without escaping, so this only fits plain strings.
		return "return MEScript.onCallback(\"" + name + "\"" + (arg == null ? "" : ",\"" + arg + "\"") + ")";
	}

	/** The Lua chunk of a callback with a CallbackArgs table, given as Lua source. */
	static String callbackArgs(String name, String luaArgs) {
		// luaArgs goes inside unpack({...}), the form doDoCallback gives a CallbackArgs table,
		// with a space after the comma.
		return "return MEScript.onCallback(\"" + name + "\", unpack({" + luaArgs + "}))";
	}

	/** Loads a banner, shows it in the root layout, then hides it, and gives the banner. */
	View assertBannerShownAndHidden(String extension, String id, Class<?> bannerClass) {
		call(extension + ".loadBannerAd", id);
		call(extension + ".showBannerAd", "true");
		// idle lets posted view changes reach the layout before the child count is checked.
		idle();
		assertEquals(1, root.getChildCount());
		View banner = root.getChildAt(0);
		assertEquals(bannerClass, banner.getClass());
		call(extension + ".showBannerAd", "false");
		idle();
		assertEquals(0, root.getChildCount());
		return banner;
	}

	static long logged(String tag, String message) {
		// ShadowLog is not cleared here, so the count covers everything logged so far in the test.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
	}
}
