package com.teltavel.extend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.teltavel.app.MainActivity;
import com.teltavel.engine.ModScript;
import com.teltavel.engine.ShadowModScript;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SIMCardTest {
	private TelephonyManager telephonyManager;

	@Before
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void nativePhoneNumber() {
		shadowOf(telephonyManager).setLine1Number("+8613800000000");
		assertEquals(1, ModScript.onCall(10, new String[] {"SIMCard.getNativePhoneNumber"}));
		assertEquals(Arrays.asList((Object)"+8613800000000"), ShadowModScript.pushedFor(10));
	}

	@Test
	public void providersNameFromTheSubscriberId() {
		String[][] cases = {
			{"460021234567890", "CMCC"},
			{"460031234567890", "CTCC"},
			{"310260000000000", "CMCC"},
			{null, "CMCC"},
		};
		for(String[] c : cases) {
			shadowOf(telephonyManager).setSubscriberId(c[0]);
			ModScript.onCall(11, new String[] {"SIMCard.getProvidersName"});
		}
		assertEquals(Arrays.asList((Object)"CMCC", "CTCC", "CMCC", "CMCC"), ShadowModScript.pushedFor(11));
	}
}
