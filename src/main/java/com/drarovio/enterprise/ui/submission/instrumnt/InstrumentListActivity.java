/*
 * Shows the instrument submission records of one category in a WebView, with pull-to-refresh, a
 * filter dialog and an add button. The category number from the launching intent chooses both the
 * list page URL and the add page URL, and each URL gets the session token and a timestamp
 * appended. The five filter fields on the activity are added as query parameters on every loadData
 * call. loadData runs at start, on refresh, after a search or a clear, and after a successful
 * return from the add page.
 */
package com.drarovio.enterprise.ui.submission.instrumnt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;
import com.drarovio.enterprise.common.utils.JumpUtils;
import com.drarovio.enterprise.common.view.SearchView;
import com.drarovio.enterprise.dialog.SearchForInstrumentDialog;
import com.drarovio.enterprise.ui.common.CommonWebActivity;

/**
 * 提交申报：器械
 */
public class InstrumentListActivity extends BaseActivity {
    private String title; //标题
    /**
     * The category picks the URLs in getListUrl and getAddUrl and the summary format in search. A
     * value outside 1–9 matches no branch, so the base URL stays empty.
     */
    private int type; //器械类型：1.供应商 2.采购 3.维修 4.销售 5.投诉 6.不良反应 7.处理 8.培训 9.召回

    /**
     * These five fields hold the current search filters. A null or empty value leaves that
     * parameter out of the list URL. The search dialog callback sets all five, and the search
     * bar's clear action resets all five together.
     */
    private String mName;
    private String mBatchNumber;
    private String mProvider;
    private String mStartDate;
    private String mEndDate;

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    WebView mWebView;
    @BindView(R.id.common_web_pbar)
    ProgressBar mBar;
    @BindView(R.id.btn_add)
    ImageButton mBtnAdd;
    @BindView(R.id.btn_search)
    ImageButton mBtnSearch;
    @BindView(R.id.searchView)
    SearchView mSearchView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_search_add_webview;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        //标题
        title = getIntent().getStringExtra("title");
        txtTitle.setText(title);
        // getInt returns 0 when the extra is absent, and 0 matches no category.
        type = getIntent().getExtras().getInt("type");

        //不需要加载更多
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        //设置WebView
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        // A wide viewport together with overview mode lays the page out at its own viewport width
        // and zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        loadData();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        //返回
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //刷新
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        //搜索
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        //搜索条回调
        mSearchView.setOnClickListener(new OnDialogCallBack() {
            @Override
            public void onCallback(Object... args) {
                // The search bar reports its action in the first argument. 1 opens the filter
                // dialog. -1 drops every filter and the summary text, then reloads the unfiltered
                // list. Any other value does nothing.
                int index = (int) args[0];
                if (index == 1) { //搜索
                    search();
                } else if (index == -1) { //清空
                    mName = null;
                    mBatchNumber = null;
                    mProvider = null;
                    mStartDate = null;
                    mEndDate = null;
                    mSearchView.clearContent();
                    loadData();
                }
            }
        });

        // 让 WebView 连接跳转后还在当前页面
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null hit-test result is taken as a navigation that no tap on the page started.
                // In that case http and https targets load in this same WebView, other schemes are
                // dropped, and true is returned either way. Otherwise false lets the WebView
                // handle the link itself.
                if (view.getHitTestResult() == null) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mBar != null) mBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress bar and ends the pull-to-refresh spinner once the page has
                // loaded. Both steps are skipped after unbinding has set mBar to null.
                if (mBar != null) {
                    mBar.setVisibility(View.GONE);
                    mSwipeToLoadLayout.setRefreshing(false);
                }
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mBar != null) mBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to any requesting origin without prompting. The false
                // argument means the grant is not retained.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens the add page for the same category in CommonWebActivity with request code
                // 999. onActivityResult reloads the list only when that request returns RESULT_OK.
                bundle.putString("title", getString(R.string.title_add_, title));
                bundle.putString("url", getAddUrl());
                JumpUtils.toSpecActivityForResult(mContext, CommonWebActivity.class, bundle, 999);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // getListUrl already ends with "?token=...&v=...", so each filter is appended with '&'.
        // Every value is percent-encoded; for example, name "a b" becomes "&name=a%20b".
        String url = getListUrl();
        if (!TextUtils.isEmpty(mName))
            url += "&name=" + Uri.encode(mName);
        if (!TextUtils.isEmpty(mBatchNumber))
            url += "&batch=" + Uri.encode(mBatchNumber);
        if (!TextUtils.isEmpty(mProvider))
            url += "&provider=" + Uri.encode(mProvider);
        if (!TextUtils.isEmpty(mStartDate))
            url += "&start_time=" + Uri.encode(mStartDate);
        if (!TextUtils.isEmpty(mEndDate))
            url += "&end_time=" + Uri.encode(mEndDate);
        mWebView.loadUrl(url);
    }

    /**
     * 搜索
     */
    private void search() {
        // The dialog receives the category and the current filters, so it opens prefilled with
        // them.
        SearchForInstrumentDialog searchForInstrumentDialog = new SearchForInstrumentDialog(mContext, type);
        searchForInstrumentDialog.initData(mName, mBatchNumber, mProvider, mStartDate, mEndDate);
        searchForInstrumentDialog.setCallback(new OnDialogCallBack() {
            @Override
            public void onCallback(Object... args) {
                // The callback arguments come in the same order that initData takes: name, batch,
                // provider, start date, end date.
                mName = (String) args[0];
                mBatchNumber = (String) args[1];
                mProvider = (String) args[2];
                mStartDate = (String) args[3];
                mEndDate = (String) args[4];

                String content = "";
                // For categories 2 and 4 the summary shows all five filters. Every other category
                // shows only the date range.
                if (type == 2 || type == 4) {
                    content = getString(R.string.search_for_i_submission2, mName, mBatchNumber, mProvider, mStartDate, mEndDate);
                } else {
                    content = getString(R.string.search_for_i_submission, mStartDate, mEndDate);
                }
                mSearchView.setContent(content);
                loadData();
            }
        });
        searchForInstrumentDialog.show();
    }

    /**
     * 列表url
     */
    private String getListUrl() {
        // Stays empty when type is not 1–9, and the result then starts with "?token=".
        String url = "";
        if (type == 1) {
            url = UrlConstant.Instrument.instrumntSupplier_list_url;
        } else if (type == 2) {
            url = UrlConstant.Instrument.instrumntPurchase_list_url;
        } else if (type == 3) {
            url = UrlConstant.Instrument.instrumntMaintenance_list_url;
        } else if (type == 4) {
            url = UrlConstant.Instrument.instrumntSale_list_url;
        } else if (type == 5) {
            url = UrlConstant.Instrument.instrumntComplain_list_url;
        } else if (type == 6) {
            url = UrlConstant.Instrument.instrumntReaction_list_url;
        } else if (type == 7) {
            url = UrlConstant.Instrument.instrumntHandle_list_url;
        } else if (type == 8) {
            url = UrlConstant.Instrument.instrumntTraining_list_url;
        } else if (type == 9) {
            url = UrlConstant.Instrument.instrumntRecall_list_url;
        }
        // The millisecond timestamp makes each call return a different URL, even when the filters
        // are unchanged.
        return url + "?token=" + ActManager.getToken(mContext) + "&v=" + System.currentTimeMillis();
    }

    /**
     * 添加url
     */
    private String getAddUrl() {
        // Uses the same category mapping as getListUrl, but for the add pages, with the same token
        // and timestamp suffix.
        String url = "";
        if (type == 1) {
            url = UrlConstant.Instrument.instrumntSupplier_add_url;
        } else if (type == 2) {
            url = UrlConstant.Instrument.instrumntPurchase_add_url;
        } else if (type == 3) {
            url = UrlConstant.Instrument.instrumntMaintenance_add_url;
        } else if (type == 4) {
            url = UrlConstant.Instrument.instrumntSale_add_url;
        } else if (type == 5) {
            url = UrlConstant.Instrument.instrumntComplain_add_url;
        } else if (type == 6) {
            url = UrlConstant.Instrument.instrumntReaction_add_url;
        } else if (type == 7) {
            url = UrlConstant.Instrument.instrumntHandle_add_url;
        } else if (type == 8) {
            url = UrlConstant.Instrument.instrumntTraining_add_url;
        } else if (type == 9) {
            url = UrlConstant.Instrument.instrumntRecall_add_url;
        }
        return url + "?token=" + ActManager.getToken(mContext) + "&v=" + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, or any other request code, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 999) {
                loadData();
            }
        }
    }
}
