/*
 * Build-wide settings read by the launch and feedback screens. channelName is not final, so code
 * can change it at runtime.
 */
package org.cocos2dx.lib.filter;

public class AdConstants {
    /** The channel this build is for; the feedback link shows on "vivo" alone. */
    public static String channelName = "vivo";
    /** The last day the game may run, as yyyyMMdd. */
    public static final int expireDate = 20261130;
    /** Where feedback mail goes: fill it in, as SplashActivity's ad ids. */
    public static final String feedbackEmail = "YOUR_FEEDBACK_EMAIL";
}
