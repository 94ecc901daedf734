package com.zoho.survey.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zoho.survey.core.util.LoggerUtil;

/**
 * Shows the page of the "url" extra in a WebView, with the "title" extra as the screen title.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            setContentView(webView);
            String title = getIntent().getStringExtra("title");
            if (title != null) {
                setTitle(title);
            }
            String url = getIntent().getStringExtra("url");
            if (url != null) {
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
