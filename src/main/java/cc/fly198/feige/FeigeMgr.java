/*
 * Keeps one shared instance bound to the first Activity given, and posts local notifications that
 * open a given URI when tapped.
 */
package cc.fly198.feige;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class FeigeMgr {
	private FeigeMgr(){
		
	}
	
	private static FeigeMgr mgr = null;
	private static Activity activity = null;
	
	/**
	 * Only the first call stores its Activity, so later callers get the same instance still using
	 * that first Activity.
	 */
	public static FeigeMgr getInstance(Activity caller){
		if(mgr == null){
			mgr = new FeigeMgr();
			activity = caller;
		}
		
		return  mgr;
	}
	
	public void start(){
		
	}
	
	@SuppressLint("NewApi")
	public void startLocal(String title,String content,String uri){
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(activity);
		// Android 8.0 and later need a channel for the notification to show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("feige", "通知", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("feige");
		}
		Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title)
				.setContentText(content)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(activity, 0, open, PendingIntent.FLAG_IMMUTABLE));
		// The current time, truncated to int, is the id, so notifications posted in different
		// milliseconds do not replace each other.
		manager.notify((int) System.currentTimeMillis(), builder.build());
	}
}
