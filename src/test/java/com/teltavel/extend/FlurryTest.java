/*
 * Checks that Flurry records events, timed events and payments sent through script calls. It does
 * this by polling the file where Flurry keeps events in progress and searching it for each event
 * name in Base64.
 */
package com.teltavel.extend;

import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class FlurryTest extends ExtensionTest {
	private File recorded;

	/** Waits up to ten seconds for Flurry to record the event under that name. */
	private boolean recorded(String eventName) throws Exception {
		// The file is read as ISO-8859-1, so each byte is one character and the Base64 text can be
		// searched for in the raw bytes.
		String encoded = Base64.getEncoder().encodeToString(eventName.getBytes(StandardCharsets.UTF_8));
		// 100 tries 100 ms apart give up after about ten seconds.
		for(int i = 0; i < 100; i++) {
			if(recorded.exists() && new String(Files.readAllBytes(recorded.toPath()), StandardCharsets.ISO_8859_1).contains(encoded)) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void eventsTimersAndPaymentsAreRecorded() throws Exception {
		// The path is set before init so recorded can poll it as soon as events are sent.
		recorded = new File(activity.getFilesDir(), ".fstreaming/fInProgress/currentFile");
		call("Flurry.init", "TESTAPIKEY0000000000");
		call("Flurry.onEvent", "level_up", "{\"level\":\"3\"}");
		assertTrue(recorded("level_up"));
		// The null is a nil parameter table for the timer start.
		call("Flurry.onTimerBegin", "boss_fight", null);
		call("Flurry.onTimerEnd", "boss_fight", "{\"won\":\"yes\"}");
		assertTrue(recorded("boss_fight"));
		// Only the first argument after the name, Gems, is searched for in the file.
		call("Flurry.onPayment", "Gems", "gems_100", "USD", "1", "0.99", "tx-1", "{}");
		assertTrue(recorded("Gems"));
	}
}
