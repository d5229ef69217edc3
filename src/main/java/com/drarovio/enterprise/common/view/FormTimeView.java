/*
 * A read-only form row with a title and a content TextView, styled from the FormTextEdit XML
 * attributes. It matches FormTextView except that it adds getTitle and has no setTextColor. The
 * constructor inflates the row and applies the attributes. Callers then update the two texts and
 * read them back trimmed.
 */
package com.drarovio.enterprise.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.utils.DisplayUtils;
import com.drarovio.enterprise.common.utils.StringUtil;

public class FormTimeView extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    private Context mContext;

    public FormTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        initAttrs(attrs);
    }

    private void initViews() {
        inflate(mContext, R.layout.form_timeview_layout, this);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
    }

    /**
     * Same FormTextEdit attributes as FormTextView. Hint, input type and line count are ignored.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FormTextEdit);
        String title = typedArray.getString(R.styleable.FormTextEdit_formTitle);
        int titleColor = typedArray.getColor(R.styleable.FormTextEdit_titleColor, ContextCompat.getColor(mContext, R.color.Textgray));
        // Sizes fall back to 15sp for the title and 16sp for the content, converted to pixels. The
        // title width falls back to 0, which sets no minimum width.
        float titleSize = typedArray.getDimension(R.styleable.FormTextEdit_titleSize, DisplayUtils.sp2px(mContext, 15));
        float titleWidth = typedArray.getDimensionPixelSize(R.styleable.FormTextEdit_titleWidth, 0);
        String content = typedArray.getString(R.styleable.FormTextEdit_content);
        int contentColor = typedArray.getColor(R.styleable.FormTextEdit_contentColor, ContextCompat.getColor(mContext, R.color.black));
        float contentSize = typedArray.getDimension(R.styleable.FormTextEdit_contentSize, DisplayUtils.sp2px(mContext, 16));
        typedArray.recycle();

        titleView.setText(StringUtil.getString(title));
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // Both minimum widths are set so the label width holds whichever one the layout reads. The
        // minimum heights are cleared so the label's height follows its text.
        titleView.setMinWidth((int) titleWidth);
        titleView.setMinimumWidth((int) titleWidth);
        titleView.setMinHeight(0);
        titleView.setMinimumHeight(0);

        // The content starts from the content attribute until setText replaces it.
        contentView.setText(StringUtil.getString(content));
        contentView.setTextColor(contentColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
    }

    public void setTitle(int resid) {
        titleView.setText(resid);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        // Returns the title with surrounding spaces trimmed, just as getText does for the content.
        return titleView.getText().toString().trim();
    }

    public void setText(String text) {
        contentView.setText(text);
    }

    public String getText() {
        return contentView.getText().toString().trim();
    }
}
