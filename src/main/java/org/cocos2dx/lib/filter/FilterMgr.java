/*
 * Runs the launch sequence as a chain of callbacks on one shared manager. showSplash stores the ad
 * ids, target class and image resources, then either leaves the next step to the consent dialog or
 * calls requestSplash. requestSplash asks only for permissions not yet granted. Once none are
 * missing, or the answer arrives, the splash ad is fetched. When it reports no ad, the images are
 * shown one per second, then the game activity starts and the launcher finishes. The game later
 * reaches the same instance through getInstance() to route privacy calls onto the UI thread.
 */
package org.cocos2dx.lib.filter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the latest activity handed to getInstance(Activity): it leads the launcher through consent,
 * permissions, the splash ad and images to the game, and answers the game's Lua calls.
 */
public class FilterMgr {

    /**
     * Tags the permission request, so onRequestPermissionsResult ignores answers to other request
     * codes.
     */
    private static final int PERMISSION_REQUEST = 1;
    /**
     * Each image stays this long, so n images give about n seconds before the game starts.
     */
    private static final long SPLASH_IMAGE_MILLIS = 1000;
    /**
     * One manager for the process. Each getInstance(Activity) call rebinds it to that activity,
     * and the values set by showSplash stay in place across the rebinding.
     */
    private static FilterMgr instance;

    private Activity activity;
    /**
     * The activity class started after the last splash image.
     */
    private Class<?> mainClass;
    private String gdtAppID;
    private String gdtSplashID;
    /**
     * Drawable resource ids, shown in order. They are set only by showSplash, which must run
     * before requestSplash so the ids and images are in place.
     */
    private int[] splashImages;

    public static FilterMgr getInstance(Activity activity) {
        if (instance == null) {
            instance = new FilterMgr();
        }
        // Rebinding happens even when the instance already exists, so activity is always the
        // latest one passed in.
        instance.activity = activity;
        return instance;
    }

    /**
     * Returns null until getInstance(Activity) or showSplash has run once.
     */
    public static FilterMgr getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Without stored consent the dialog's agree button goes on to requestSplash.
     */
    public static void showSplash(Activity activity, Class<?> mainClass, String gdtAppID, String gdtSplashID, int... splashImages) {
        FilterMgr mgr = getInstance(activity);
        mgr.mainClass = mainClass;
        mgr.gdtAppID = gdtAppID;
        mgr.gdtSplashID = gdtSplashID;
        mgr.splashImages = splashImages;
        // A false result starts the splash at once; otherwise requestSplash is left to the dialog.
        if (!AppPrivacyPolicy.checkShowTips(activity)) {
            mgr.requestSplash(activity);
        }
    }

    public void requestSplash(Activity activity) {
        List<String> missing = new ArrayList<String>();
        // Collects only ungranted permissions, so a later start with both granted skips the
        // request entirely.
        for (String permission : Permission.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing there is no request and so no callback, so the ad is shown
        // directly.
        if (missing.isEmpty()) {
            showSplashAd(activity);
        } else {
            // The activity must forward its result to onRequestPermissionsResult here, since
            // nothing else continues the chain. Activity.requestPermissions needs API 23.
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    /** The splash goes on, granted or not. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            // Uses the stored activity rather than a parameter, so the chain continues on
            // whichever activity getInstance last bound.
            showSplashAd(activity);
        }
    }

    private void showSplashAd(final Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        new SplashAD(activity, gdtAppID, gdtSplashID, new SplashADListener() {
            @Override
            public void onNoAD(AdError error) {
                // Only the no-ad path leads on to the images and the game; index 0 shows the first
                // image.
                showSplashImage(activity, 0);
            }
        }).fetchAndShowIn(content);
    }

    private void showSplashImage(final Activity activity, final int index) {
        // The recursion ends once every image has shown: with three images, index 3 starts
        // mainClass, and an empty array starts it at once.
        if (index == splashImages.length) {
            activity.startActivity(new Intent(activity, mainClass));
            // Finishing removes the launcher from the back stack, so Back from the game does not
            // return to the splash.
            activity.finish();
            return;
        }
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(splashImages[index]);
        // Each image replaces the whole content view, ad container included.
        activity.setContentView(image);
        // Posting to the main looper advances index 0, 1, 2… one interval apart without blocking
        // the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showSplashImage(activity, index + 1);
            }
        }, SPLASH_IMAGE_MILLIS);
    }

    /**
     * Lua calls come from the game's thread: AppPrivacyPolicy runs on the UI thread. False for
     * other names.
     */
    public boolean commonCall(final String name, final String str, int handler) {
        // The name is checked on the calling thread, so the boolean answer is known before any UI
        // work is queued.
        if (!name.equals("showPrivacyPolicyButton") && !name.equals("hidePrivacyPolicyButton")
                && !name.equals("showPrivacyPolicyView")) {
            return false;
        }
        // A final local captures the activity bound at call time, even if getInstance rebinds
        // before the Runnable runs.
        final Activity target = activity;
        target.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (name.equals("hidePrivacyPolicyButton")) {
                    AppPrivacyPolicy.hidePrivacyPolicyButton();
                } else if (name.equals("showPrivacyPolicyView")) {
                    AppPrivacyPolicy.showPrivacyPolicyView(target);
                } else if (str == null || str.isEmpty()) {
                    AppPrivacyPolicy.showPrivacyPolicyButton(target);
                } else {
                    AppPrivacyPolicy.showPrivacyPolicyButton(target, Color.parseColor(str));
                }
            }
        });
        // True means only that the call was queued, not that it has run.
        return true;
    }

    public static boolean isExpireDate() {
        // Formatting as yyyyMMdd and parsing as an int lets dates compare as numbers: 20261130 <
        // 20261201. Locale.US keeps the digits ASCII, so parseInt succeeds in any device locale.
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        // The comparison is strictly greater, so the expire day itself still counts as valid:
        // 20261130 gives false, 20261201 gives true.
        return today > AdConstants.expireDate;
    }
}
