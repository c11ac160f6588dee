/*
 * Shows a local HTML about page in a web view under a back button and a title, with no presenter.
 */
package com.soldalix.bodyweightnote.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.view.custom.ProgressWebView;

/**
 * Shows the bundled about page.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The layout's back arrow closes this screen.
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.actv_title_content)).setText(R.string.Self_Label_About);
        ProgressWebView webView = findViewById(R.id.pwv_about_content);
        // Loads a page packaged in the app's assets folder, so no network is needed.
        webView.loadUrl("file:///android_asset/about.html");
    }
}
