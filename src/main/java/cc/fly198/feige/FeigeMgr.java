package cc.fly198.feige;

import android.annotation.SuppressLint;
import android.app.Activity;

public class FeigeMgr {
	/**
	 * Private so instances come only from getInstance.
	 */
	private FeigeMgr(){
		
	}
	
	private static FeigeMgr mgr = null;
	private static Activity activity = null;
	
	public static FeigeMgr getInstance(Activity temp){
		if(mgr == null){
			mgr = new FeigeMgr();
			// Only the first caller's Activity is kept; later calls ignore their argument.
			activity = temp;
		}
		
		return  mgr;
	}
	
	public void start(){
		
	}
	
	@SuppressLint("NewApi")
	public void startLocal(String title,String content,String uri){
	 
	}
}
