/*
 * Lists food provider records page by page and lets the user add, open, delete and filter them by
 * a date range. loadData refetches page 0 with the current mStartDate and mEndDate and replaces
 * the list. loadMoreData appends the next page and advances page_index only when it succeeds. The
 * add button and a row tap open FoodProviderEditActivity with type 1 or 2 under request code 999,
 * and a RESULT_OK coming back triggers a full reload; load more stays enabled only while the last
 * fetched page was full.
 */
package com.drarovio.enterprise.ui.submission.restaurant.foodprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.adapter.submission.restaurant.FoodProviderAdapter;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;
import com.drarovio.enterprise.common.inner.OnItemClickListener;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.JumpUtils;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.common.view.SearchCountView;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.dialog.SearchForRestaurantDialog;
import com.drarovio.enterprise.dialog.ToastDeleteDialog;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.struct.submission.restaurant.FoodProviderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects a "title" string extra, which it shows and passes on to the edit screen.
 */
public class FoodProviderListActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_add)
    ImageButton mBtnAdd;
    @BindView(R.id.btn_search)
    ImageButton mBtnSearch;
    @BindView(R.id.searchView)
    SearchCountView mSearchView;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Index of the last page loaded, with the first page as 0; loadData resets it and only a
     * successful loadMoreData moves it forward.
     */
    private int page_index = 0;
    /**
     * A page with fewer rows than this is taken as the last one and disables load more.
     */
    private int page_size = 20;
    /**
     * Null until the first successful loadData; row taps and deletes index it by position, and
     * load more and delete change it in place before notifying the adapter.
     */
    private List<FoodProviderBean> list;
    private FoodProviderAdapter adapter;

    /**
     * Null means no bound; each non-null value is sent as start_time or end_time on every page
     * request.
     */
    private String mStartDate, mEndDate;//搜索条件

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_searchcount_add_rview;
    }

    @Override
    public void initData() {

        txtTitle.setText(getIntent().getStringExtra("title"));

        adapter = new FoodProviderAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        // Fetches page 0 once the adapter is attached.
        loadData();
    }

    @Override
    public void bindListener() {
        super.bindListener();

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodProviderListActivity.this.finish();
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one loaded; page_index itself moves only when
                // that request succeeds.
                loadMoreData(page_index + 1);
            }
        });

        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("title", txtTitle.getText().toString());
                // Request code 999 is matched in onActivityResult to reload the list after a save.
                JumpUtils.toSpecActivityForResult(mContext, FoodProviderEditActivity.class, bundle, 999);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... objects) {
                // The objects carry the action flag and then the row position, and the position
                // indexes list.
                final int flag = (int) objects[0];
                final int position = (int) objects[1];
                if (flag == 1) {//item点击
                    Bundle bundle = new Bundle();
                    // Sends the whole record as JSON under "info", which the edit screen parses
                    // back to prefill its form.
                    bundle.putString("info", JsonUtils.toString(list.get(position)));
                    bundle.putInt("type", 2);
                    bundle.putString("title", txtTitle.getText().toString());
                    JumpUtils.toSpecActivityForResult(mContext, FoodProviderEditActivity.class, bundle, 999);
                } else if (flag == 2) {//删除点击
                    ToastDeleteDialog dialog = new ToastDeleteDialog(mContext);
                    dialog.setCallback(new OnDialogCallBack() {
                        @Override
                        public void onCallback(Object... objects) {
                            int flag = (int) objects[0];
                            // Only a confirmation flag of 1 deletes; the position is the one
                            // captured at tap time, and the id is read from list at that position
                            // when the dialog answers.
                            if (flag == 1) {
                                delete(position, list.get(position).getId());
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        // Closing the search bar clears both dates and the shown condition, then reloads without
        // filters.
        mSearchView.setOnClickListener(new OnDialogCallBack() {
            @Override
            public void onCallback(Object... objects) {
                int flag = (int) objects[0];
                if (flag == 1) {//修改
                    search();
                } else if (flag == -1) {//关闭
                    mStartDate = null;
                    mEndDate = null;
                    mSearchView.clearContent();
                    loadData();
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // A refresh always restarts at page 0 and replaces the whole list.
        page_index = 0;
        LoadingDialog.createDialog(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        params.put("token", ActManager.getToken(mContext));
        if (mStartDate != null) params.put("start_time", mStartDate);
        if (mEndDate != null) params.put("end_time", mEndDate);

        httpUtils.get(UrlConstant.Restaurant.foodprovider_list_url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismissDialog();
                // Stops the pull-to-refresh indicator on every outcome; the failure paths also
                // hide the count.
                mSwipeToLoadLayout.setRefreshing(false);
                CommonResp resp = JsonUtils.parseObject(result, CommonResp.class);
                if (resp.isResult()) {
                    list = JsonUtils.parseArray(resp.getData(), FoodProviderBean.class);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    // A full first page of 20 rows enables load more; 13 rows, for example,
                    // disable it.
                    mSwipeToLoadLayout.setLoadMoreEnabled(list.size() >= page_size);
                    // The server message is shown as the count text.
                    mSearchView.setCountMsg(resp.getMsg());
                } else {
                    mSearchView.hiddenCount();
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                LoadingDialog.dismissDialog();
                mSearchView.hiddenCount();
                ToastUtils.showShort(mContext, R.string.request_error);
                mSwipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void loadMoreData(int page) {
        super.loadMoreData(page);

        Map<String, Object> params = new HashMap<>();
        params.put("page_index", page);
        params.put("page_size", page_size);
        params.put("token", ActManager.getToken(mContext));
        if (mStartDate != null) params.put("start_time", mStartDate);
        if (mEndDate != null) params.put("end_time", mEndDate);

        httpUtils.get(UrlConstant.Restaurant.foodprovider_list_url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Shows no loading dialog; only the load-more indicator is stopped on each
                // outcome.
                mSwipeToLoadLayout.setLoadingMore(false);
                CommonResp resp = JsonUtils.parseObject(result, CommonResp.class);
                if (resp.isResult()) {
                    // The next load more asks for the page after this one.
                    page_index = page;
                    List<FoodProviderBean> newList = JsonUtils.parseArray(resp.getData(), FoodProviderBean.class);
                    // Appends to the list from loadData. After a full first page, page 1 with 20
                    // rows makes 40 and keeps load more on, while 7 rows makes 27 and turns it
                    // off.
                    list.addAll(newList);
                    adapter.notifyDataSetChanged();
                    mSwipeToLoadLayout.setLoadMoreEnabled(newList.size() >= page_size);
                } else {
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(mContext, R.string.request_error);
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    /**
     * 搜索
     */
    private void search() {
        SearchForRestaurantDialog dialog = new SearchForRestaurantDialog(mContext);
        // Prefills the dialog with the current range, so editing starts from the previous values.
        dialog.initData(mStartDate, mEndDate);
        dialog.setCallback(new OnDialogCallBack() {
            @Override
            public void onCallback(Object... objects) {
                // The dialog passes the start date and then the end date; both replace the filter,
                // and the reload starts again from page 0.
                mStartDate = (String) objects[0];
                mEndDate = (String) objects[1];
                mSearchView.setContent(getString(R.string.search_for_r_submission, mStartDate, mEndDate));
                loadData();
            }
        });
        dialog.show();
    }

    /**
     * 删除
     */
    private void delete(final int position, long id) {
        LoadingDialog.createDialog(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("id", id);

        httpUtils.post(UrlConstant.Restaurant.foodprovider_delete_url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(result, CommonResp.class);
                if (resp.isResult()) {
                    // Removes the row at the position captured when it was tapped, without
                    // refetching; page_index is not changed.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the edit screen launched with 999 and ending in RESULT_OK; leaving that
        // screen with back gives no RESULT_OK, so the list stays as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            loadData();
        }
    }
}
