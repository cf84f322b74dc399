/*
 * Runs the AdMob extension through the same script calls the engine makes: rewarded, interstitial,
 * banner and native ads. Each test then checks what the call pushed back, which Lua callback
 * chunks were recorded, what was logged, or which views are in the root layout. Ad work is posted
 * to the main looper, so tests drain it with idle or idleFor before they assert.
 */
package com.teltavel.extend;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.teltavel.app.R;
import com.teltavel.engine.ShadowModScript;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdMobTest extends ExtensionTest {
	private static final String UNIT = "ca-app-pub-3940256099942544/5224354917";
	private static final String OTHER_UNIT = "ca-app-pub-3940256099942544/1033173712";

	@Before
	public void init() {
		// Init runs before every test, and chunks are cleared after idle, so each test sees only
		// its own callbacks.
		call("AdMob.init");
		call("AdMob.setTestDevice", "333422B3F7088CEC57E7E9C24342C760");
		idle();
		ShadowModScript.chunks().clear();
	}

	@Test
	public void failedLoadsAreRetriedAfterTheDelaySet() {
		// With a 3-second delay, the failure is logged once after idle, still once at 2900 ms, and
		// twice once the 3000 ms mark is reached.
		call("AdMob.setFailedRetryDelay", "3");
		call("AdMob.loadInterstitialAd", "not-a-unit");
		idle();
		assertEquals(1, logged("ModLog", "AdMob.onInterstitialAdFailedToLoad: 1"));
		idleFor(2900);
		assertEquals(1, logged("ModLog", "AdMob.onInterstitialAdFailedToLoad: 1"));
		idleFor(100);
		assertEquals(2, logged("ModLog", "AdMob.onInterstitialAdFailedToLoad: 1"));
		// A unit whose load failed pushes false.
		assertEquals(Arrays.asList((Object)false), call("AdMob.isInterstitialAdPlayable", "not-a-unit"));
	}

	@Test
	public void rewardedAdPlaysItsCallbacksAndLoadsAgain() {
		// Playing before any load pushes nothing.
		assertEquals(Arrays.asList(), call("AdMob.playAd"));
		call("AdMob.loadAd", UNIT);
		idle();
		assertEquals(Arrays.asList((Object)true), call("AdMob.isAdPlayable"));
		call("AdMob.playAd");
		idle();
		assertEquals(Arrays.asList(
			callback("AdMob.onRewardedVideoAdLoaded", UNIT),
			callback("AdMob.onRewardedVideoAdOpened", null),
			callback("AdMob.onRewardedVideoStarted", null),
			callback("AdMob.onRewardedVideoCompleted", UNIT),
			callback("AdMob.onRewarded", null),
			callback("AdMob.onRewardedVideoAdClosed", UNIT),
			callback("AdMob.onRewardedVideoAdLoaded", UNIT)),
			ShadowModScript.chunks());
		// The last onRewardedVideoAdLoaded in the list above is a reload after the close, which is
		// why the ad is playable again.
		assertEquals(Arrays.asList((Object)true), call("AdMob.isAdPlayable"));
	}

	@Test
	public void interstitialAdsAreKeptPerUnit() {
		// A unit that was never loaded pushes nothing, unlike the false pushed for a failed unit.
		assertEquals(Arrays.asList(), call("AdMob.isInterstitialAdPlayable", UNIT));
		call("AdMob.loadInterstitialAd", UNIT);
		call("AdMob.loadInterstitialAd", OTHER_UNIT);
		idle();
		assertEquals(Arrays.asList((Object)true), call("AdMob.isInterstitialAdPlayable", UNIT));
		call("AdMob.playInterstitialAd", UNIT);
		idle();
		assertEquals(Arrays.asList(callback("AdMob.onInterstitialAdOpened", UNIT), callback("AdMob.onInterstitialAdClosed", UNIT)),
			ShadowModScript.chunks());
		// Showing UNIT leaves OTHER_UNIT loaded, and UNIT is playable again after it closes.
		assertEquals(Arrays.asList((Object)true), call("AdMob.isInterstitialAdPlayable", OTHER_UNIT));
		assertEquals(Arrays.asList((Object)true), call("AdMob.isInterstitialAdPlayable", UNIT));
	}

	@Test
	public void bannerIsShownInTheRootLayoutAndHidden() {
		AdView banner = (AdView)assertBannerShownAndHidden("AdMob", UNIT, AdView.class);
		// The ad size is in dp.
		assertEquals(50, banner.getAdSize().getHeight());
	}

	@Test
	public void nativeAdIsStyledFilledShownAndHidden() {
		call("AdMob.loadNativeAd", UNIT);
		// Styled before the load has made the frame.
		call("AdMob.showNativeAd", "true", "{\"width\":300,\"height\":250,\"textColor\":\"#FF0000\",\"buttonColor\":\"#00FF00\"}");
		idle();
		assertEquals(Arrays.asList((Object)true), call("AdMob.isNativeAdPlayable"));
		// No style table is passed here, yet the frame below still has the earlier size and color.
		call("AdMob.showNativeAd", "true");
		idle();
		assertEquals(1, root.getChildCount());
		View frame = root.getChildAt(0);
		assertEquals(600, frame.getLayoutParams().width);
		assertEquals(500, frame.getLayoutParams().height);
		TextView headline = (TextView)frame.findViewById(R.id.ad_headline);
		assertEquals("Test ad headline", headline.getText().toString());
		assertEquals(Color.RED, headline.getCurrentTextColor());
		assertEquals(View.GONE, frame.findViewById(R.id.ad_media).getVisibility());
		call("AdMob.showNativeAd", "false");
		idle();
		assertEquals(0, root.getChildCount());
	}
}
