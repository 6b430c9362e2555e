/*
 * A Robolectric test checking that FeigeMgr.startLocal posts a notification with the given title
 * and text. Tapping it must open the given URI with ACTION_VIEW.
 */
package cc.fly198.feige;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeigeMgrTest {

	@Test
	public void startLocalPostsANotificationThatOpensTheUri() {
		// setup() takes the activity through create, start and resume so it acts as a live
		// Context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FeigeMgr.getInstance(activity).startLocal("比赛开始", "快来参加", "https://example.com/match");

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the first posted notification is read, so exactly one is expected from startLocal.
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("比赛开始", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("快来参加", posted.extras.getString(Notification.EXTRA_TEXT));
		// getSavedIntent recovers the Intent wrapped in the PendingIntent, which Robolectric keeps
		// for inspection.
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://example.com/match", open.getDataString());
	}
}
