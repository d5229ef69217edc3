/*
 * Shows the people from a JSON list in the intent as a multiple-choice list and returns the ticked
 * ones. initData parses the "list" extra and fills the ListView with the names in the same order,
 * so a row position is also an index into the parsed list. Confirm reads the checked positions,
 * builds the result list from them in list order, and returns it together with the unchanged type.
 */
package com.drarovio.enterprise.ui.submission.drugs.examinetraining;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.struct.submission.drugs.SelectEmployeeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticks people out of the "list" extra. Confirm returns the same "type" (1 attendees, 2 qualified,
 * 3 unqualified) and the ticked people as "list".
 */
public class SelectEmployeeActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.employee_list)
    ListView mListView;

    /**
     * Read once from the intent and sent back as is, so the caller can tell which of its lists the
     * answer belongs to.
     */
    private int type;
    /**
     * The parsed entries. Row positions in mListView index into this list, so it must stay in the
     * order the adapter was built from.
     */
    private List<SelectEmployeeInfo> list;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_employee;
    }

    @Override
    public void initData() {
        // Defaults to 1 when the extra is missing, which selects the first title below.
        type = getIntent().getIntExtra("type", 1);
        list = JsonUtils.parseArray(getIntent().getStringExtra("list"), SelectEmployeeInfo.class);
        // Indexes the title array at type - 1, so type must run from 1 up to that array's length.
        // For example, type 3 reads element 2.
        txtTitle.setText(getResources().getStringArray(R.array.select_employee_titles)[type - 1]);
        btnRight.setText(R.string.button_confirm);

        List<String> names = new ArrayList<>();
        for (SelectEmployeeInfo info : list) {
            names.add(info.getName());
        }
        // Multiple choice makes the ListView track a checked state for each row, which confirm
        // later reads through getCheckedItemPositions.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void bindListener() {
        // Keeps whatever listeners the base class sets before adding the two buttons here.
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets RESULT_CANCELED and no data.
                finish();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SelectEmployeeInfo> selected = new ArrayList<>();
                // Holds only positions that were touched. get(i) gives false for any row never
                // ticked, so untouched rows are left out.
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                for (int i = 0; i < list.size(); i++) {
                    // Walking indexes 0 to size - 1 keeps the selection in list order, not in the
                    // order the rows were ticked. If nothing is ticked, an empty list is returned.
                    if (checked.get(i)) selected.add(list.get(i));
                }
                Intent data = new Intent();
                data.putExtra("type", type);
                data.putExtra("list", JsonUtils.toString(selected));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
