/*
 * Runs SplashActivity under Robolectric for a first install and for a later start. The first test
 * walks the whole chain: two permission rows, Back ignored, then agreeing, which stores showed 0
 * and asks for both permissions. A denied answer still leads on, through four images one second
 * apart, to the game. The second test starts with consent stored and both permissions granted, and
 * expects no request and an image at once.
 */
package cc.teldevex.main;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.teldevex.sport.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2dx.lib.filter.AdDataBase;
import org.cocos2dx.lib.filter.PrivacyPolicy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void newInstall() throws Exception {
		// a fresh install: no database from the last test
		Field instance = AdDataBase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// instance is private; nulling it makes getInstance build a new helper instead of reusing
		// the last test's.
		instance.set(null, null);
	}

	@Test
	public void firstRunAgreesAndGoesThroughTheSplashToTheGame() {
		// Uses the real launcher intent, so the activity starts as it would from the home screen.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cc.teldevex.sport");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		LinearLayout rows = splash.findViewById(R.id.permission_layout);
		assertEquals(2, rows.getChildCount());
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both halves of a Back press are sent, and the consent screen must stay open.
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(splash.isFinishing());

		splash.findViewById(R.id.agree_btn).performClick();
		// Agreeing writes the record with showed 0.
		assertEquals(0, AdDataBase.getInstance(splash).getLocalPrivacyPolicy().getShowed());
		PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		// Both permissions are asked for, in PERMISSIONS order, since neither is granted yet.
		assertArrayEquals(new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

		// Discarding this intent lets the next getNextStartedActivity see the game rather than the
		// dialog.
		shadowOf(splash).getNextStartedActivity(); // the permission dialog
		int denied = PackageManager.PERMISSION_DENIED;
		// Denying both still continues: the stub ad reports no ad, so the images start.
		splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{denied, denied});
		for (int image : new int[]{R.drawable.blue_splash1, R.drawable.blue_splash2, R.drawable.blue_splash3, R.drawable.blue_splash4}) {
			// Each pass reads the single image in the content view and checks which drawable it
			// came from.
			ImageView shown = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(image, shadowOf(shown.getDrawable()).getCreatedFromResId());
			// peek leaves the queue unchanged; no activity may start before the last image.
			assertNull(shadowOf(splash).peekNextStartedActivity());
			// Advancing the main looper one second runs the posted step; after the fourth image it
			// starts the game.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		Intent game = shadowOf(splash).getNextStartedActivity();
		// The launcher finishes itself once the game has been started.
		assertTrue(splash.isFinishing());
		// The game must build from the very intent the splash sent.
		assertNotNull(Robolectric.buildActivity(AppActivity.class, game).setup().get());
	}

	@Test
	public void laterStartWithPermissionsGrantedGoesStraightToTheSplash() {
		PrivacyPolicy consent = new PrivacyPolicy();
		consent.setShowed(0);
		// Consent stored as if from an earlier run, so the consent screen is skipped.
		AdDataBase.getInstance(RuntimeEnvironment.getApplication()).saveLocalPrivacyPolicy(consent);
		// With both permissions granted, requestSplash finds nothing missing.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNull(shadowOf(splash).getLastRequestedPermission());
		// The stub ad answers at once, so the first splash image is already the content.
		assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
	}
}
