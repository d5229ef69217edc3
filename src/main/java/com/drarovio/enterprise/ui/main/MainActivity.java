/*
 * Lists screen titles from a string-array resource and opens an activity for each tapped position,
 * passing that row's title and a type extra. Positions 0 to 4 and 14 open fixed screens, and 5 to
 * 13 open InstrumentListActivity with a type computed from the position. Every position from 15 up
 * opens FoodProviderListActivity.
 */
package com.drarovio.enterprise.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.adapter.CommonListAdapter;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.inner.OnItemClickListener;
import com.drarovio.enterprise.ui.employee.EmployeeListActivity;
import com.drarovio.enterprise.ui.submission.circulation.licenseinfo.LicenseEditActivity;
import com.drarovio.enterprise.ui.submission.circulation.mmccertificate.MmcCertificateEditActivity;
import com.drarovio.enterprise.ui.submission.drugs.examinetraining.ExamTrainingEditActivity;
import com.drarovio.enterprise.ui.submission.drugs.promptsale.PromptSaleEditActivity;
import com.drarovio.enterprise.ui.submission.instrumnt.InstrumentListActivity;
import com.drarovio.enterprise.ui.submission.production.factoryinspection.FactoryInspectionEditActivity;
import com.drarovio.enterprise.ui.submission.restaurant.foodprovider.FoodProviderListActivity;

import java.util.Arrays;
import java.util.List;

/**
 * One row per screen; a tap opens it with the title and type it reads. Rows 5 to 13 are the
 * instrument record kinds 1 to 9.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.main_list)
    RecyclerView mRecyclerView;

    /**
     * Filled in initData and read by the click handler to get each row's title.
     */
    private List<String> titles;
    private CommonListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        btnBack.setVisibility(View.GONE);
        txtTitle.setText(R.string.app_name);
        // The click handler indexes this same list by position, so the order of entries in
        // main_screens must match the position branches below.
        titles = Arrays.asList(getResources().getStringArray(R.array.main_screens));
        adapter = new CommonListAdapter(mContext);
        adapter.setList(titles);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... objects) {
                // objects[0] is the tapped row's index in titles.
                int position = (int) objects[0];
                Intent intent = new Intent();
                intent.putExtra("title", titles.get(position));
                // Every screen gets type 1 unless the instrument branch overrides it.
                intent.putExtra("type", 1);
                if (position == 0) {
                    intent.setClass(mContext, EmployeeListActivity.class);
                } else if (position == 1) {
                    intent.setClass(mContext, LicenseEditActivity.class);
                } else if (position == 2) {
                    intent.setClass(mContext, MmcCertificateEditActivity.class);
                } else if (position == 3) {
                    intent.setClass(mContext, ExamTrainingEditActivity.class);
                    // The exam training screen also gets form_type, the type flag that
                    // LoginActivity saved through ActManager.
                    intent.putExtra("form_type", ActManager.getTypeFlag(mContext));
                } else if (position == 4) {
                    intent.setClass(mContext, PromptSaleEditActivity.class);
                } else if (position <= 13) {
                    intent.setClass(mContext, InstrumentListActivity.class);
                    // This replaces the default type 1 under the same key. For example, position 7
                    // sends type 3.
                    intent.putExtra("type", position - 4);
                } else if (position == 14) {
                    intent.setClass(mContext, FactoryInspectionEditActivity.class);
                } else {
                    // Any position above 14 lands here, so titles appended after position 15 also
                    // open the food provider list.
                    intent.setClass(mContext, FoodProviderListActivity.class);
                }
                startActivity(intent);
            }
        });
    }
}
