// Stand-in for the GDT splash ad SDK: the ad service is not here, so every fetch answers at once
// that there is no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
	private final SplashADListener listener;

	public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
		// appId and posId are ignored here; the real SDK uses them.
		this.listener = listener;
	}

	public void fetchAndShowIn(ViewGroup container) {
		listener.onNoAD(new AdError());
	}
}
