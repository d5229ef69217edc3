/*
 * Common activity setup that sets mContext and an HttpUtils bound to this activity before the
 * layout hooks run, and releases the ButterKnife bindings on destroy. loadData and loadMoreData
 * are empty hooks that nothing here calls.
 */
package com.drarovio.enterprise.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarovio.enterprise.common.utils.HttpUtils;

/**
 * Sets the layout, binds the views, then runs initData and bindListener in that order, so
 * listeners can use what initData built.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected HttpUtils httpUtils;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        httpUtils = new HttpUtils(this);
        // The layout must be set before binding, since ButterKnife looks views up in the content
        // view; initData can then use bound views and httpUtils.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initData();
        bindListener();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public void bindListener() {
    }

    public void loadData() {
    }

    public void loadMoreData(int page) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, the bound view fields are null, so callbacks that arrive later must not
        // touch them.
        unbinder.unbind();
    }
}
