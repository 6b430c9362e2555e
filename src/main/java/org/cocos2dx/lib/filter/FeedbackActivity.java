/*
 * Builds a one-field form in code: an EditText above a send button in a vertical LinearLayout. A
 * click trims the text. Blank input only shows a toast. Otherwise a SENDTO mail intent carrying
 * the text is wrapped in a chooser and started, so the user picks the mail app.
 */
package org.cocos2dx.lib.filter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * The text goes to the mail app, addressed to AdConstants.feedbackEmail.
 */
public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText feedbackEdit = new EditText(this);
        Button sendBtn = new Button(this);
        sendBtn.setText("发送");
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedback = feedbackEdit.getText().toString().trim();
                // Whitespace-only input, such as three spaces, trims to empty and is refused here.
                if (feedback.isEmpty()) {
                    Toast.makeText(FeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_SENDTO with a mailto URI offers only apps that handle mailto, and the
                // address becomes the recipient.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AdConstants.feedbackEmail));
                mail.putExtra(Intent.EXTRA_TEXT, feedback);
                startActivity(Intent.createChooser(mail, "意见反馈"));
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The field is child 0 and the button child 1; the tests find them by these positions.
        layout.addView(feedbackEdit);
        layout.addView(sendBtn);
        setContentView(layout);
    }
}
