/*
 * Displays the invitation text on the shared text-page layout and lets the user send it as plain
 * text. The layout's action button is given the share label and made visible. Its tap wraps an
 * ACTION_SEND intent in a chooser, so the user picks the receiving app each time.
 */
package com.soldalix.bodyweightnote.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soldalix.bodyweightnote.R;

/**
 * Shows the invitation and shares it through any app that takes ACTION_SEND text.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.actv_title_content)).setText(R.string.Self_Label_InviteFriend);
        // Kept in one local so the text shown and the text shared are the same string.
        String invitation = getString(R.string.Self_Msg_InviteContent);
        ((TextView) findViewById(R.id.tv_text_page_content)).setText(invitation);
        TextView shareBtn = findViewById(R.id.tv_text_page_actionBtn);
        shareBtn.setText(R.string.Self_Label_Share);
        shareBtn.setVisibility(TextView.VISIBLE);
        shareBtn.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, invitation);
            startActivity(Intent.createChooser(intent, getString(R.string.Self_Label_Share)));
        });
    }
}
