/*
 * Builds one padded TextView in code and fills it from a string resource chosen by the launching
 * intent's "tag" extra.
 */
package org.cocos2dx.lib.filter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.cocos2dx.lib.adfilter.R;

/**
 * Shows the user agreement for the extra tag "user", the privacy policy otherwise.
 */
public class PolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // Comparing from the literal's side means a missing extra gives null and falls to the
        // privacy policy without throwing.
        text.setText("user".equals(getIntent().getStringExtra("tag")) ? R.string.user_agreement : R.string.privacy_policy);
        setContentView(text);
    }
}
