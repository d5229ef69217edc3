/*
 * Base for pager pages. onCreateView sets mContext and httpUtils, inflates and binds the layout,
 * then calls the setup hooks. setUserVisibleHint records visibility and calls lazyLoad each time
 * the page becomes visible. The flags are shared with the subclass, which decides from them
 * whether loading can run.
 */
package com.drarovio.enterprise.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.drarovio.enterprise.common.utils.HttpUtils;

/**
 * Inflates and binds the layout, then runs initData and bindListener. lazyLoad runs whenever the
 * pager makes the page visible; a subclass sets isPrepared once its views are ready.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Context mContext;
    protected HttpUtils httpUtils;
    protected boolean isPrepared;
    protected boolean isVisible;
    protected boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext comes from getActivity here, so it is set only once the view is being created.
        mContext = getActivity();
        httpUtils = new HttpUtils(mContext);
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initData();
        bindListener();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can send this hint before onCreateView, while mContext, httpUtils and the
        // bound views are still null, so lazyLoad has to check isPrepared before using them. Every
        // visible hint calls lazyLoad again; nothing here sets isPrepared or isLoaded.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public abstract int getLayoutId();

    public void initData() {
    }

    public void bindListener() {
    }

    protected abstract void lazyLoad();
}
