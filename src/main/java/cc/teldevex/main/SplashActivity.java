/*
 * Shows a launch screen by handing FilterMgr.showSplash this activity, AppActivity as the activity
 * to open next, two ID strings and four drawables. The back and home keys are consumed while it is
 * showing. Permission results are forwarded to the FilterMgr instance.
 */
package cc.teldevex.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cc.teldevex.sport.R;

import org.cocos2dx.lib.filter.FilterMgr;

public class SplashActivity extends Activity{

	/**
	 * Both IDs are passed to showSplash unchanged.
	 */
	private static String gdtAppID = "YOUR_GDT_APP_ID";
	private static String gdtSplashID = "YOUR_GDT_SPLASH_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FilterMgr.showSplash(SplashActivity.this,AppActivity.class,
				gdtAppID,gdtSplashID,
				R.drawable.blue_splash1,
				R.drawable.blue_splash2,
				R.drawable.blue_splash3,
				R.drawable.blue_splash4 );
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the key as handled, so Activity's default back handling, which
		// finishes the screen, never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			// back and home are swallowed while the splash is shown
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The FilterMgr instance is looked up for this activity, so it receives the request codes
		// it issued itself.
		FilterMgr.getInstance(SplashActivity.this).onRequestPermissionsResult(requestCode, permissions, grantResults);
		 

	}
	 
}
