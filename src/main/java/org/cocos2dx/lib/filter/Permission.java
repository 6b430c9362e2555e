/*
 * Keeps two parallel arrays. PERMISSIONS is checked and requested by the launch chain. Each
 * DESCRIPTIONS entry becomes a white text row added to the given layout.
 */
package org.cocos2dx.lib.filter;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The runtime permissions the app asks for, each with its name and what it is for.
 */
public class Permission {

    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] DESCRIPTIONS = {"电话：识别设备", "存储：保存游戏进度"};

    public static void showPermissionLayout(Activity activity, LinearLayout layout) {
        // Two descriptions give two rows, which the splash test counts.
        for (String description : DESCRIPTIONS) {
            TextView row = new TextView(activity);
            row.setText(description);
            row.setTextColor(Color.WHITE);
            layout.addView(row);
        }
    }
}
