/*
 * Runs the game's main activity on top of BlueActivity and exposes static entry points for outside
 * callers. onCreate stores the instance and a FilterMgr in static fields, sets up UMGameAgent
 * analytics and passes the package name to native code. setName and commonCall rely on those
 * fields, so they assume onCreate has already run. commonCall lets FilterMgr answer a named
 * request first, and otherwise answers "isExpireDate" through a Lua callback. Two helpers read the
 * network type and the Wi-Fi IPv4 address.
 */
package cc.teldevex.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.blue.BlueActivity;
import org.cocos2dx.lib.filter.FilterMgr;

public class AppActivity extends BlueActivity {
	
	/**
	 * Static so the static entry points can reach them; each onCreate overwrites both, so they
	 * follow the most recently created instance.
	 */
	private static FilterMgr filterMgr;
	private static Cocos2dxActivity selfActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before the first setName call, which dereferences selfActivity.
		selfActivity = AppActivity.this;
		filterMgr = FilterMgr.getInstance(AppActivity.this);
 		UMGameAgent.init(this);
		setPackageName(getPackageName());
	}

	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}
    @Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}
	public static native void getName(String name);
	public static native void setPackageName(String name);
	
	/**
	 * Passes two names to the native getName: first the one found for packageName, then
	 * this app's own package name, read from Context by reflection. Any failure, including an
	 * unknown package, ends the process with status 1. A value that is returned is therefore
	 * always the result of the reflective call.
	 */
	public static String setName(String packageName) {
		String nameStr = "";
		try {
			// Only the packageName field of the returned info is passed on; NameNotFoundException
			// for an unknown package lands in the catch below.
			String s  = selfActivity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).packageName;
			getName(s);
			
			Class<?> instanceClass = Class.forName("android.content.Context");
			String de = "Pack";
			// The parts join to "getPackageName", which is looked up on Context with no parameters
			// and invoked on the activity.
			String myMethod = "get" + de + "age" + "Name";
			Method m1 = instanceClass.getMethod(myMethod, (Class<?>[]) null);
			nameStr = (String) m1.invoke(selfActivity, (Object[]) null);
			getName(nameStr);
		} catch (Exception e) {
			System.exit(1);
		}
		return nameStr;
	}
	
	public static void commonCall(String name,String str,int handler){
		// FilterMgr returns true when it has handled the name, so the fallback below runs only for
		// names it declines.
		if (filterMgr.commonCall(name, str, handler)) {
			return;
		}
		// matches needs the whole string to match this plain pattern, so here it behaves like
		// equals.
		if (name.matches("isExpireDate")) {
			boolean ret = FilterMgr.isExpireDate();
			if (ret) {
				// The Lua handler receives the boolean as the text "true" or "false".
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, "true" );
			}else {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, "false" );
			}
		}
	}
	/**
	 * Returns true only when the active network is Wi-Fi or Ethernet; mobile data, a null manager
	 * or no active network all give false.
	 */
	private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            ArrayList<Integer> networkTypes = new ArrayList<Integer>();
            networkTypes.add(ConnectivityManager.TYPE_WIFI);
            try {
                // Read by reflection so that a platform without TYPE_ETHERNET just skips it and
                // only Wi-Fi counts.
                networkTypes.add(ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET").getInt(null));
            } catch (NoSuchFieldException nfe){
            }
            catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (networkInfo!=null && networkTypes.contains(networkInfo.getType())) {
                return true;
            }
        }
        return false;
    }

    public String  getHostIpAddress() {
        // handle Wi-Fi
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        return ((ip & 0xFF) + "." +
                ((ip >>>= 8) & 0xFF) + "." +
                ((ip >>>= 8) & 0xFF) + "." +
                ((ip >>>= 8) & 0xFF));
    }


}
