package com.teltavel.extend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SIMCardTest extends ExtensionTest {
	private TelephonyManager telephonyManager;

	@Before
	public void start() {
		telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void nativePhoneNumber() {
		shadowOf(telephonyManager).setLine1Number("+8613800000000");
		assertEquals(Arrays.asList((Object)"+8613800000000"), call("SIMCard.getNativePhoneNumber"));
	}

	@Test
	public void providersNameFromTheSubscriberId() {
		// Each row pairs a subscriber id with the name expected back; an id that starts neither of
		// the first two ways and a null id are both expected to give CMCC.
		String[][] cases = {
			{"460021234567890", "CMCC"},
			{"460031234567890", "CTCC"},
			{"310260000000000", "CMCC"},
			{null, "CMCC"},
		};
		for(String[] c : cases) {
			// The id is set anew on each pass, so each call sees only its own row's id.
			shadowOf(telephonyManager).setSubscriberId(c[0]);
			assertEquals(Arrays.asList((Object)c[1]), call("SIMCard.getProvidersName"));
		}
	}
}
