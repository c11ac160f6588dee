/*
 * Shows fixed customer-service text under a back button and a title, with no presenter.
 */
package com.soldalix.bodyweightnote.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soldalix.bodyweightnote.R;

/**
 * Shows how to reach customer service.
 */
public class ContactServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A shared plain-text page layout; the title and body strings chosen below are what make
        // it this screen.
        setContentView(R.layout.activity_text_page);
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.actv_title_content)).setText(R.string.Self_Label_ContactService);
        ((TextView) findViewById(R.id.tv_text_page_content)).setText(R.string.Self_Msg_ContactContent);
    }
}
