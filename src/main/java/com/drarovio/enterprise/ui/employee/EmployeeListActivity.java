/*
 * Shows the enterprise's employees in a RecyclerView filled by one GET request, and reloads after
 * any edit that returns RESULT_OK. initData creates the adapter and starts the first load.
 * bindListener then attaches the back, pull-to-refresh, add and row handlers. The row handler is
 * set on the adapter that initData creates, so initData has to run before bindListener. Add and
 * edit both use request code 999, which onActivityResult checks before reloading.
 */
package com.drarovio.enterprise.ui.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.adapter.EmployeeListAdapter;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.inner.OnItemClickListener;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.JumpUtils;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.common.view.SearchCountView;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.struct.EmployeeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The enterprise's employees; add and edit open EmployeeEditActivity, whose RESULT_OK reloads the
 * list.
 */
public class EmployeeListActivity extends BaseActivity {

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
     * Created in initData and reused by every reload, which passes it a newly parsed list.
     */
    private EmployeeListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_searchcount_add_rview;
    }

    @Override
    public void initData() {
        txtTitle.setText(getIntent().getStringExtra("title"));
        // This screen has no search, so the search button and search view from the shared layout
        // are hidden.
        mBtnSearch.setVisibility(View.GONE);
        mSearchView.setVisibility(View.GONE);

        adapter = new EmployeeListAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        // The first load comes from here, and later loads come from pull-to-refresh and from
        // successful edit results.
        loadData();
    }

    @Override
    public void bindListener() {
        super.bindListener();

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmployeeListActivity.this.finish();
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Type 1 is sent with no info extra, while edits below send type 2 together with
                // the row as JSON.
                bundle.putInt("type", 1);
                // 999 must match the request code onActivityResult tests, or a saved employee will
                // not trigger a reload.
                JumpUtils.toSpecActivityForResult(mContext, EmployeeEditActivity.class, bundle, 999);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... objects) {
                // Action 1 (tap) edits the row's employee; action 2 (long tap) has nothing to do.
                if ((int) objects[0] == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    // objects[2] is serialized to a JSON string, so EmployeeEditActivity receives
                    // the employee as a String extra.
                    bundle.putString("info", JsonUtils.toString(objects[2]));
                    JumpUtils.toSpecActivityForResult(mContext, EmployeeEditActivity.class, bundle, 999);
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        LoadingDialog.createDialog(mContext);

        Map<String, Object> params = new HashMap<>();
        // Only page 0 with size 99 is requested, and no later page is fetched, so the list holds
        // at most what that single page returns.
        params.put("page_index", 0);
        params.put("page_size", 99);
        // The token saved by ActManager at login goes with every request.
        params.put("token", ActManager.getToken(mContext));

        httpUtils.get(UrlConstant.employee_list_url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismissDialog();
                // Refreshing is switched off in both callbacks, so a pull-to-refresh spinner stops
                // whichever way the request ends.
                mSwipeToLoadLayout.setRefreshing(false);
                CommonResp resp = JsonUtils.parseObject(result, CommonResp.class);
                if (resp.isResult()) {
                    // The data string is parsed into EmployeeBean items and handed to the adapter,
                    // then notifyDataSetChanged redraws the rows.
                    adapter.setList(JsonUtils.parseArray(resp.getData(), EmployeeBean.class));
                    adapter.notifyDataSetChanged();
                } else {
                    // A false result flag shows the server's message and leaves the rows from the
                    // previous load on screen.
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.request_error);
                mSwipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a canceled edit, or a result for another request code, leaves
        // the list unchanged without a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            loadData();
        }
    }
}
