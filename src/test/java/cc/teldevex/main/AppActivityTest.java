/*
 * Drives AppActivity under Robolectric and checks the game-facing side: Lua calls through
 * AppActivity.commonCall, the privacy link bar and the screens it opens, the feedback form, the
 * package name and the Wi-Fi address. Each test starts from a cleared link bar, cleared Lua
 * results and the vivo channel, because these live in static fields that would otherwise carry
 * over between tests. Opened screens are checked by taking the next started intent, building that
 * activity from it and reading its single content child.
 */
package cc.teldevex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.teldevex.sport.R;

import java.lang.reflect.Field;
import java.net.InetAddress;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.filter.AdConstants;
import org.cocos2dx.lib.filter.AppPrivacyPolicy;
import org.cocos2dx.lib.filter.FeedbackActivity;
import org.cocos2dx.lib.filter.FilterMgr;
import org.cocos2dx.lib.filter.PolicyActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private AppActivity game;

	@Before
	public void startGame() throws Exception {
		// a new process: no link bar or Lua results from the last test
		Field termLayout = AppPrivacyPolicy.class.getDeclaredField("termLayout");
		// The field is private, so reflection is needed to reset it to null before each test.
		termLayout.setAccessible(true);
		termLayout.set(null, null);
		// results is a static map in the bridge; clearing it makes the toString comparison exact.
		Cocos2dxLuaJavaBridge.results.clear();
		// The feedback test needs vivo while another test sets oppo, so the channel is reset for
		// each test.
		AdConstants.channelName = "vivo";
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void onlyIsExpireDateAnswersLua() {
		// FilterMgr refuses a name it does not know.
		assertFalse(FilterMgr.getInstance().commonCall("unknownCall", "", 8));
		AppActivity.commonCall("unknownCall", "", 8);
		AppActivity.commonCall("isExpireDate", "", 7);
		// Of the three calls only isExpireDate reaches Lua. Handler 8 records nothing and handler
		// 7 gets the string "true", so the LinkedHashMap prints as {7=true}.
		assertEquals("{7=true}", Cocos2dxLuaJavaBridge.results.toString());
	}

	@Test
	public void linkBarOpensThePolicies() {
		// The color string is parsed into the link color and checked on the user link as
		// Color.WHITE.
		AppActivity.commonCall("showPrivacyPolicyButton", "#FFFFFF", 1);
		TextView user = game.findViewById(R.id.user_text);
		assertEquals(Color.WHITE, user.getCurrentTextColor());
		user.performClick();
		// opened() consumes the next started intent, so each click is checked against its own
		// screen.
		assertEquals(game.getString(R.string.user_agreement), shownText(opened(PolicyActivity.class)));
		game.findViewById(R.id.policy_text).performClick();
		assertEquals(game.getString(R.string.privacy_policy), shownText(opened(PolicyActivity.class)));

		AppActivity.commonCall("hidePrivacyPolicyButton", "", 2);
		// isShown is false once the view or any ancestor is hidden.
		assertFalse(user.isShown());
		AppActivity.commonCall("showPrivacyPolicyView", "", 3);
		assertEquals(game.getString(R.string.privacy_policy), shownText(opened(PolicyActivity.class)));

		// the next game gets its own bar
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The links are looked up in the rebuilt activity, and a click there must still start a
		// PolicyActivity.
		AppActivity.commonCall("showPrivacyPolicyButton", "", 4);
		game.findViewById(R.id.user_text).performClick();
		opened(PolicyActivity.class);
	}

	@Test
	public void feedbackLinkMailsFilledTextOnly() {
		// An empty color string selects the default color.
		AppActivity.commonCall("showPrivacyPolicyButton", "", 1);
		game.findViewById(R.id.feedback_text).performClick();
		Activity feedback = opened(FeedbackActivity.class);
		LinearLayout form = (LinearLayout) content(feedback);
		// Child 1 is the send button. Clicking it with an empty field must start nothing and leave
		// a toast.
		form.getChildAt(1).performClick();
		assertNull(shadowOf(feedback).getNextStartedActivity());
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) form.getChildAt(0)).setText("卡顿");
		form.getChildAt(1).performClick();
		// The started intent is the chooser; the mail intent travels inside it as EXTRA_INTENT.
		Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:" + AdConstants.feedbackEmail, mail.getDataString());
		assertEquals("卡顿", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedbackLinkIsInvisibleOnAnotherChannel() {
		// Set before the call, so the bar is built for a channel other than vivo.
		AdConstants.channelName = "oppo";
		AppActivity.commonCall("showPrivacyPolicyButton", "", 1);
		// With an empty color string the links stay black.
		assertEquals(Color.BLACK, ((TextView) game.findViewById(R.id.policy_text)).getCurrentTextColor());
		// INVISIBLE rather than GONE, so the hidden link still takes up its space in the bar.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.feedback_text).getVisibility());
	}

	@Test
	public void setNameReturnsTheAppsOwnPackage() {
		// The app's own package name must come back unchanged.
		assertEquals("cc.teldevex.sport", AppActivity.setName("cc.teldevex.sport"));
	}

	@Test
	public void hostIpAddressIsTheWifiAddressAsDottedText() throws Exception {
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		// Four address bytes set on the shadow must come back as dotted text in the same order,
		// first byte first.
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 1, 20}));
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		assertEquals("192.168.1.20", game.getHostIpAddress());
	}

	private Activity opened(Class<? extends Activity> screen) {
		// getNextStartedActivity removes the intent it returns, so successive calls see successive
		// screens.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built from the real intent, so extras such as the tag reach onCreate.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String shownText(Activity activity) {
		return ((TextView) content(activity)).getText().toString();
	}

	private static View content(Activity activity) {
		// Returns the first view set through setContentView, under the root content frame.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}
}
