/*
 * Sets the title from the intent and enables JavaScript on the WebView. It then registers the
 * bridge and loads the url, in that order. The bridge is added before loadUrl so that the first
 * page load can already call it. The activity has no other way to set a result.
 */
package com.drarovio.enterprise.ui.common;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra. The page reports a saved record
 * through the JavaScript interface "app" (app.saved()); only then does the screen return
 * RESULT_OK.
 */
public class CommonWebActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.common_webview)
    WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initData() {
        txtTitle.setText(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new PageBridge(), "app");
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back button sets no result, so the caller receives
                // RESULT_CANCELED and treats the page as unsaved.
                finish();
            }
        });
    }

    public class PageBridge {
        @JavascriptInterface
        public void saved() {
            // Methods called from JavaScript run on a WebView background thread, so setResult and
            // finish are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
