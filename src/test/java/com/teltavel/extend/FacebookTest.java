/*
 * Runs the Facebook extension through script calls: login, sharing, app invites, graph requests
 * and four kinds of ads. Screens that the extension starts for a result are answered through
 * ShadowActivity, and the reply goes into MainActivity.onActivityResult, as it would on a device.
 * Each test then checks what was pushed, which onCallback chunks were recorded in order, which
 * extras the started intent carried, and which views are in the root layout. Most work is posted
 * to the main looper, so tests idle before they assert.
 */
package com.teltavel.extend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.ads.AdView;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.teltavel.app.R;
import com.teltavel.engine.ShadowModScript;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class FacebookTest extends ExtensionTest {
	private static final String PLACEMENT = "1234567890_9876543210";

	@Before
	public void loggedOut() {
		// The token is cleared before every test, so one test's login does not carry into the
		// next; chunks are cleared after idle so any callbacks from that are dropped.
		AccessToken.setCurrentAccessToken(null);
		idle();
		ShadowModScript.chunks().clear();
	}

	/** Answers the screen that the last call started, through MainActivity.onActivityResult. */
	private Intent answer(int resultCode, Intent result) {
		// idle comes first so the screen the call started has been posted.
		// getNextStartedActivityForResult takes the oldest one not yet taken, and receiveResult
		// answers it.
		idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(started.intent, resultCode, result);
		return started.intent;
	}

	private void login() {
		call("Facebook.login", "public_profile", "email");
		// The reply carries a token, a user id and an expiry one hour (3600000 ms) ahead, so the
		// login succeeds.
		Intent started = answer(Activity.RESULT_OK, new Intent()
			.putExtra(LoginManager.EXTRA_TOKEN, "EAAB-token")
			.putExtra(LoginManager.EXTRA_USER_ID, "1001")
			.putExtra(LoginManager.EXTRA_EXPIRES, System.currentTimeMillis() + 3600000));
		// The requested permissions arrive in the started intent in argument order.
		assertEquals(Arrays.asList("public_profile", "email"), started.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
	}

	@Test
	public void startActivatesAppEvents() {
		// Starting the Activity alone logs one activateApp line with the app package.
		assertEquals(1, logged("AppEventsLogger", "activateApp com.teltavel.app"));
	}

	@Test
	public void loginSucceedsIsCancelledAndFails() {
		login();
		// Token and user id come from the extras of the login reply above.
		assertEquals(Arrays.asList((Object)"EAAB-token"), call("Facebook.getToken"));
		assertEquals(Arrays.asList((Object)"1001"), call("Facebook.getUserID"));
		call("Facebook.login", "public_profile");
		// A cancelled login is reported as false with "cancel", and an error message extra as
		// false with that message.
		answer(Activity.RESULT_CANCELED, null);
		call("Facebook.login", "public_profile");
		answer(Activity.RESULT_OK, new Intent().putExtra(CallbackManager.EXTRA_ERROR_MESSAGE, "net::ERR"));
		// Each onLogin chunk carries a success flag, then the token or the reason.
		assertEquals(Arrays.asList(
			callbackArgs("Facebook.onLogin", "true,\"EAAB-token\""),
			callbackArgs("Facebook.onLogin", "false,\"cancel\""),
			callbackArgs("Facebook.onLogin", "false,\"net::ERR\"")),
			ShadowModScript.chunks());
	}

	@Test
	public void linksAndImagesAreShared() throws Exception {
		// The three arguments become the content_url, quote and hashtag extras, checked below.
		call("Facebook.shareLink", "https://example.com/game", "Come play", "#teltavel");
		Intent link = answer(Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-1"));
		assertEquals("https://example.com/game", link.getStringExtra("content_url"));
		assertEquals("Come play", link.getStringExtra("quote"));
		assertEquals("#teltavel", link.getStringExtra("hashtag"));
		// Slot 0 is the function name and slots 1 and 2 are file paths, so two images are shared
		// and photos has two entries.
		String[] files = new String[3];
		files[0] = "Facebook.shareImage";
		for(int i = 1; i < files.length; i++) {
			File file = new File(activity.getCacheDir(), "shot" + i + ".png");
			try(FileOutputStream out = new FileOutputStream(file)) {
				// Each file is a small 4 by 4 PNG written to the cache directory.
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			files[i] = file.getPath();
		}
		call(files);
		Intent images = answer(Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-2"));
		assertEquals(2, images.getParcelableArrayListExtra("photos").size());
		assertEquals(Arrays.asList(
			callbackArgs("Facebook.onShare", "true,\"post-1\""),
			callbackArgs("Facebook.onShare", "true,\"post-2\"")),
			ShadowModScript.chunks());
	}

	@Test
	public void appInviteReportsItsData() {
		// The second argument is nil; the reply's extras are reported as JSON text inside a Lua
		// string, so the quotes in it are escaped.
		call("Facebook.sendAppInvite", "https://fb.me/applink", null);
		Intent invite = answer(Activity.RESULT_OK, new Intent().putExtra("didComplete", true));
		assertEquals("https://fb.me/applink", invite.getStringExtra("applink_url"));
		assertEquals(Arrays.asList(callbackArgs("Facebook.onAppInvite", "true,\"{\\\"didComplete\\\":true}\"")),
			ShadowModScript.chunks());
	}

	@Test
	public void graphRequestsNeedALogin() {
		// Without a login the request fails, and the exception text is the second argument.
		call("Facebook.sendRequest", "me", "{\"fields\":\"id,name\"}", "GET");
		idle();
		assertEquals(Arrays.asList(callbackArgs("Facebook.onRequest", "false,\"com.facebook.FacebookException: No valid access token\"")),
			ShadowModScript.chunks());
		login();
		ShadowModScript.chunks().clear();
		call("Facebook.sendRequest", "me", "{\"fields\":\"id,name\"}", "GET");
		idle();
		assertEquals(Arrays.asList(
			callbackArgs("Facebook.onRequest", "true,{[\"path\"]=\"me\",[\"method\"]=\"GET\",[\"parameters\"]={[\"fields\"]=\"id,name\"}}")),
			ShadowModScript.chunks());
	}

	@Test
	public void rewardedAdPlaysLoadsAgainAndRetriesAFailedLoad() {
		call("Facebook.loadAd", PLACEMENT);
		idle();
		assertEquals(Arrays.asList((Object)true), call("Facebook.isAdPlayable", PLACEMENT));
		call("Facebook.playAd", PLACEMENT);
		// The ad reads as not playable right after playAd, before idle lets the rest of the show
		// run.
		assertEquals(Arrays.asList((Object)false), call("Facebook.isAdPlayable", PLACEMENT));
		idle();
		assertEquals(Arrays.asList(
			callback("Facebook.onRewardedVideoAdLoaded", PLACEMENT),
			callback("Facebook.onRewardedVideoLoggingImpression", PLACEMENT),
			callback("Facebook.onRewardedVideoCompleted", PLACEMENT),
			callback("Facebook.onRewardedVideoClosed", PLACEMENT),
			callback("Facebook.onRewardedVideoAdLoaded", PLACEMENT)),
			ShadowModScript.chunks());
		// With a 2-second delay, the failure is logged once, still once at 1900 ms, and twice at
		// 2000 ms.
		call("Facebook.setFailedRetryDelay", "2");
		call("Facebook.loadAd", "not-a-placement");
		idle();
		assertEquals(1, logged("ModLog", "Facebook.onRewardedVideoAdFailedToLoad: "));
		idleFor(1900);
		assertEquals(1, logged("ModLog", "Facebook.onRewardedVideoAdFailedToLoad: "));
		idleFor(100);
		assertEquals(2, logged("ModLog", "Facebook.onRewardedVideoAdFailedToLoad: "));
	}

	@Test
	public void interstitialAdPlaysAndLoadsAgain() {
		call("Facebook.loadInterstitialAd", PLACEMENT);
		idle();
		assertEquals(Arrays.asList((Object)true), call("Facebook.isInterstitialAdPlayable", PLACEMENT));
		call("Facebook.playInterstitialAd", PLACEMENT);
		idle();
		assertEquals(Arrays.asList(
			callback("Facebook.onInterstitialAdLoaded", PLACEMENT),
			callback("Facebook.onInterstitialAdDisplayed", PLACEMENT),
			callback("Facebook.onInterstitialAdLoggingImpression", PLACEMENT),
			callback("Facebook.onInterstitialAdDismissed", PLACEMENT),
			callback("Facebook.onInterstitialAdLoaded", PLACEMENT)),
			ShadowModScript.chunks());
		// The reload after onInterstitialAdDismissed is why the ad is playable again.
		assertEquals(Arrays.asList((Object)true), call("Facebook.isInterstitialAdPlayable", PLACEMENT));
	}

	@Test
	public void bannerIsShownInTheRootLayoutAndHidden() {
		assertBannerShownAndHidden("Facebook", PLACEMENT, AdView.class);
	}

	@Test
	public void nativeAdIsBoundShownAndHidden() {
		// The size arguments are in dp: 300 wide becomes 600 px at xhdpi.
		call("Facebook.loadNativeAd", PLACEMENT, "300", "250");
		idle();
		assertEquals(Arrays.asList((Object)true), call("Facebook.isNativeAdPlayable"));
		call("Facebook.showNativeAd", "true");
		idle();
		assertEquals(1, root.getChildCount());
		View frame = root.getChildAt(0);
		assertEquals(600, frame.getLayoutParams().width);
		assertEquals("Test advertiser", ((TextView)frame.findViewById(R.id.native_ad_title)).getText().toString());
		assertEquals("Install", ((TextView)frame.findViewById(R.id.native_ad_call_to_action)).getText().toString());
		call("Facebook.showNativeAd", "false");
		idle();
		assertEquals(0, root.getChildCount());
		// Two media-downloaded and loaded pairs are recorded by the time the ad is hidden, so a
		// second load has run.
		assertEquals(Arrays.asList(
			callback("Facebook.onNativeAdMediaDownloaded", PLACEMENT),
			callback("Facebook.onNativeAdLoaded", PLACEMENT),
			callback("Facebook.onNativeAdMediaDownloaded", PLACEMENT),
			callback("Facebook.onNativeAdLoaded", PLACEMENT)),
			ShadowModScript.chunks());
		call("Facebook.showNativeAd", "true");
		idle();
		// frame is the view kept from the first show; it must hold exactly one child after showing
		// again, not two.
		assertEquals(1, ((ViewGroup)frame.findViewById(R.id.ad_choices_container)).getChildCount());
	}
}
