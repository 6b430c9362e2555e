// Stand-in for the GDT splash ad SDK's listener: only the no-ad answer that SplashAD gives.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
	void onNoAD(AdError error);
}
