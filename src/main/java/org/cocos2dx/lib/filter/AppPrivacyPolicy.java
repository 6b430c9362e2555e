/*
 * Adds privacy views on top of an activity's content. The first is a bottom bar of three
 * underlined links: the user agreement and privacy policy open PolicyActivity with the tag extra
 * "user" or "policy", and feedback opens FeedbackActivity. The bar's views live in static fields,
 * so repeat calls on the same activity reuse it and a different activity gets a newly inflated
 * bar. The second is a consent panel: checkShowTips reads the stored PrivacyPolicy from AdDataBase
 * to decide whether to show it. Agreeing stores showed = 0 and asks FilterMgr for the splash,
 * while rejecting ends the process.
 */
package org.cocos2dx.lib.filter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cocos2dx.lib.adfilter.R;

public class AppPrivacyPolicy {


    /**
     * These hold the bar most recently inflated, and hidePrivacyPolicyButton acts on it whichever
     * activity is current.
     */
    private static LinearLayout termLayout;
    private static TextView userText ;
    private static TextView policyText ;
    private static TextView feedbackText;

    public static void showPrivacyPolicyButton(final Activity activity){

        showPrivacyPolicyButton(activity,Color.BLACK);
   }

    /**
     * The first call on an activity inflates the bar and adds it there. Later calls on it just
     * recolor it and show it again.
     */
    public static void showPrivacyPolicyButton(final Activity activity, final int color){
        System.out.println("showPrivacyPolicyButton color2    "+color);
        // These params are used only when a new bar is added below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity =  Gravity.BOTTOM|Gravity.CENTER;
        params.bottomMargin = 10;
        // The inflated layout's context is the activity passed to inflate, so this identity check
        // detects a switch to another activity, whose bar is then built from scratch.
        if (termLayout == null || termLayout.getContext() != activity) {
            System.out.println("showPrivacyPolicyButton1");
            termLayout =  (LinearLayout)LinearLayout.inflate(activity, R.layout.term_text_layout, null);
            activity.addContentView( termLayout, params );
            userText = termLayout.findViewById(R.id.user_text);
            userText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            userText.setTextColor(color);
            userText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PolicyActivity.class);
                    // Same target as showPrivacyPolicyView, but with tag "user" instead of
                    // "policy".
                    intent.putExtra("tag","user");
                    activity.startActivity(intent);
                }
            });
            policyText = termLayout.findViewById(R.id.policy_text);
            policyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            policyText.setTextColor(color);
            policyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPrivacyPolicyView(activity);
                }
            });
            feedbackText = termLayout.findViewById(R.id.feedback_text);
            feedbackText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            feedbackText.setTextColor(color);
            feedbackText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, FeedbackActivity.class);
                    activity.startActivity(intent);
                }
            });
        }else {
            System.out.println("showPrivacyPolicyButton2");
            userText.setTextColor(color);
            policyText.setTextColor(color);
            feedbackText.setTextColor(color);
            termLayout.setVisibility(View.VISIBLE);
        }

        // This check runs on both paths, and nothing here makes the link visible again, so once
        // hidden it stays hidden; INVISIBLE still keeps its space in the bar.
        if (!AdConstants.channelName.matches("vivo")){
            feedbackText.setVisibility(View.INVISIBLE);
        }

    }
    public static void hidePrivacyPolicyButton(){
        System.out.println("hidePrivacyPolicyButton");
        // Before the first show there is nothing to hide, so the call does nothing.
        if (termLayout != null) {
            termLayout.setVisibility(View.GONE);
        }
    }

    public  static void showPrivacyPolicyView(final Activity activity){
        Intent intent = new Intent(activity, PolicyActivity.class);
        intent.putExtra("tag","policy");
        activity.startActivity(intent);
    }

    /**
     * Returns false only when a stored record has showed == 0, which the agree button writes; with
     * no record or any other value, the panel is added and the method returns true.
     */
    public static boolean checkShowTips(final Activity activity){
        PrivacyPolicy privacyPolicy = AdDataBase.getInstance(activity).getLocalPrivacyPolicy();
        if (privacyPolicy!=null) {
            if (privacyPolicy.getShowed() == 0) {
                return false;
            }
        }
        showPrivacyPolicyTips(activity);
        return true;
    }
    public static void showPrivacyPolicyTips(final Activity activity){
        final LinearLayout  privacypolicyTip = (LinearLayout)LinearLayout.inflate(activity, R.layout.privacypolicy_tips, null);
        TextView tipText = privacypolicyTip.findViewById(R.id.top_tips);
        tipText.setText("为了向您和孩子提供优质服务，我们需要调用您的重要设备权限，如下所示。系统将弹窗提示以下权限，建议您允许我们获取相关权限，以获得完美的服务体验。");
        LinearLayout permissionLayout = privacypolicyTip.findViewById(R.id.permission_layout);
        Permission.showPermissionLayout(activity,permissionLayout);
         TextView bottomTipText = privacypolicyTip.findViewById(R.id.bottom_tips);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans set
        // below.
        bottomTipText.setMovementMethod(LinkMovementMethod.getInstance());

        ClickableSpan clickableSpanUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, PolicyActivity.class);
                intent.putExtra("tag","user");
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link text light blue with no underline, overriding the default link
                // style.
                ds.setColor(ContextCompat.getColor(activity,android.R.color.holo_blue_light));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, PolicyActivity.class);
                intent.putExtra("tag","policy");
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity,android.R.color.holo_blue_light));
                ds.setUnderlineText(false);
            }
        };



        SpannableStringBuilder ssb = new SpannableStringBuilder("有关个人信息收集、使用更详细的约定，请阅读《用户隐私政策》 《用户服务协议》，并确认是否同意。如您同意请点击'同意'按钮开始接受我们的服务。");
        // Span ends are exclusive: 21–29 covers the eight characters of the first bracketed title
        // and 30–38 the second, skipping the space at 29, so any edit to the text means recounting
        // both ranges.
        ssb.setSpan(clickableSpanPolicy, 21,29,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpanUser, 30,38,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomTipText.setText(ssb);

        Button agreeBtn = privacypolicyTip.findViewById(R.id.agree_btn);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden and showed = 0 is saved, so later checkShowTips calls return
                // false. The splash is then requested for the activity FilterMgr already holds,
                // which need not be this one.
                privacypolicyTip.setVisibility(View.GONE);
                PrivacyPolicy saveData = new PrivacyPolicy();
               saveData.setShowed(0);
                AdDataBase.getInstance(activity).saveLocalPrivacyPolicy(saveData);
                FilterMgr.getInstance(activity).requestSplash(FilterMgr.getInstance().getActivity());

            }
        });
        Button rejectBtn = privacypolicyTip.findViewById(R.id.reject_btn);
        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacypolicyTip.setVisibility(View.GONE);
                // Nothing is saved on rejection, so the next checkShowTips shows the panel again.
                System.exit(0);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Each call adds another panel over the content, with 100-pixel side margins and its
        // children centred vertically.
        params.leftMargin = 100;
        params.rightMargin = 100;
        privacypolicyTip.setGravity(Gravity.CENTER_VERTICAL);
        activity.addContentView(privacypolicyTip,params);
    }
}
