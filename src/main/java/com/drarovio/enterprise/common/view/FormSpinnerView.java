/*
 * A form row with a title and a NiceSpinner dropdown. The title is styled from the FormSpinnerView
 * attributes. The choices come from setList, which keeps the list so that getSelected can turn the
 * spinner's selected index back into a list element.
 */
package com.drarovio.enterprise.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.utils.DisplayUtils;
import com.drarovio.enterprise.common.utils.StringUtil;
import com.drarovio.enterprise.common.view.nicespinner.NiceSpinner;

import java.util.List;

public class FormSpinnerView extends LinearLayout {
    private TextView titleView;
    private NiceSpinner contentView;
    private Context mContext;
    private List<?> mList;

    public FormSpinnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        initAttrs(attrs);
    }

    private void initViews() {
        inflate(mContext, R.layout.form_spinnerview_layout, this);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
    }

    /**
     * getDimensionPixelSize rounds the text size and width to whole pixels.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FormSpinnerView);
        String title = typedArray.getString(R.styleable.FormSpinnerView_formTitle);
        // Defaults are a resource color, 15sp converted to pixels for the size, and 0 for the
        // width, which sets no minimum.
        int color = typedArray.getColor(R.styleable.FormSpinnerView_titleColor, ContextCompat.getColor(mContext, R.color.Textgray));
        float textSize = typedArray.getDimensionPixelSize(R.styleable.FormSpinnerView_titleSize, DisplayUtils.sp2px(mContext, 15));
        float width = typedArray.getDimensionPixelSize(R.styleable.FormSpinnerView_titleWidth, 0);
        typedArray.recycle();

        titleView.setText(StringUtil.getString(title));
        titleView.setTextColor(color);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Both minimum widths are set so the label width holds. The minimum heights are cleared so
        // its height follows its text.
        titleView.setMinWidth((int) width);
        titleView.setMinimumWidth((int) width);
        titleView.setMinHeight(0);
        titleView.setMinimumHeight(0);
    }

    /**
     * Each call builds a new ArrayAdapter on the platform simple_spinner_item layout, which shows
     * each element's toString().
     */
    public void setList(List<?> mList) {
        this.mList = mList;
        ArrayAdapter adapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mList);
        contentView.setAdapter(adapter);
    }

    public void setSelectedIndex(int index) {
        contentView.setSelectedIndex(index);
    }

    public int getSelectedIndex() {
        return contentView.getSelectedIndex();
    }

    /**
     * setList must have run first, because the spinner's selected index is looked up in mList. The
     * index and the list have to stay in step.
     */
    public Object getSelected() {
        return mList.get(getSelectedIndex());
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        contentView.setOnItemSelectedListener(listener);
    }

}
