/*
 * A form row with a title and an editable field, styled from the FormTextEdit XML attributes. It
 * reads the same attributes as FormEditButton, adds an "ID" input type, and can grow to several
 * lines. The constructor inflates the row and applies the attributes. Callers then set the title
 * and text and read back trimmed values, or use the EditText directly.
 */
package com.drarovio.enterprise.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.utils.DisplayUtils;
import com.drarovio.enterprise.common.utils.StringUtil;

public class FormEditView extends LinearLayout {

    private TextView titleView;
    private EditText contentView;
    private Context mContext;

    public FormEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        initAttrs(attrs);
    }

    private void initViews() {
        inflate(mContext, R.layout.form_editview_layout, this);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
    }

    /**
     * Uses the same FormTextEdit attributes as FormEditButton, plus the line count.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FormTextEdit);
        String title = typedArray.getString(R.styleable.FormTextEdit_formTitle);
        int titleColor = typedArray.getColor(R.styleable.FormTextEdit_titleColor, ContextCompat.getColor(mContext, R.color.Textgray));
        // Sizes default to 15sp and 16sp converted to pixels. The title width defaults to 0, which
        // sets no minimum.
        float titleSize = typedArray.getDimension(R.styleable.FormTextEdit_titleSize, DisplayUtils.sp2px(mContext, 15));
        float titleWidth = typedArray.getDimensionPixelSize(R.styleable.FormTextEdit_titleWidth, 0);
        String content = typedArray.getString(R.styleable.FormTextEdit_content);
        int contentColor = typedArray.getColor(R.styleable.FormTextEdit_contentColor, ContextCompat.getColor(mContext, R.color.black));
        float contentSize = typedArray.getDimension(R.styleable.FormTextEdit_contentSize, DisplayUtils.sp2px(mContext, 16));
        String contentHint = typedArray.getString(R.styleable.FormTextEdit_hint);
        String inputType = typedArray.getString(R.styleable.FormTextEdit_inputType);
        // Defaults to 1, which keeps the field on a single line.
        int lines = typedArray.getInt(R.styleable.FormTextEdit_lines, 1);

        typedArray.recycle();
        titleView.setText(StringUtil.getString(title));
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // Both minimum widths are set so the label width holds in the layout. The minimum heights
        // are cleared so the label's height follows its text.
        titleView.setMinWidth((int) titleWidth);
        titleView.setMinimumWidth((int) titleWidth);
        titleView.setMinHeight(0);
        titleView.setMinimumHeight(0);

        contentView.setText(StringUtil.getString(content));
        contentView.setTextColor(contentColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        contentView.setHint(contentHint);

        // No inputType attribute, or a value that matches no branch, leaves the input type from
        // the layout.
        if (inputType != null) {
            if (inputType.equals("number")) {
                contentView.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (inputType.equals("phone")) {
                contentView.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (inputType.equals("password")) {
                contentView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else if (inputType.equals("text")) {
                contentView.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (inputType.equals("numberDecimal")) {
                contentView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (inputType.equals("ID")) {
                // The number class brings up a numeric keyboard. The DigitsKeyListener then
                // accepts only the characters in the given string.
                contentView.setInputType(InputType.TYPE_CLASS_NUMBER);
                contentView.setKeyListener(DigitsKeyListener.getInstance("0123456789xyzXYZ"));
            }
        }

        // Only values above 1 take effect. The minimum line count makes the box taller, and top
        // gravity starts the text at its top edge.
        if (lines > 1) {
            contentView.setMinLines(lines);
            contentView.setGravity(Gravity.TOP);
        }
    }

    public void setTitle(int resid) {
        titleView.setText(resid);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString().trim();
    }

    public void setText(String text) {
        contentView.setText(text);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setText(int resid) {
        contentView.setText(resid);
    }

    public String getText() {
        return contentView.getText().toString().trim();
    }

    public void setSelection() {
        // The cursor is placed at the trimmed length. Leading spaces therefore shift it: for " ab"
        // it lands at 2, between "a" and "b".
        contentView.setSelection(getText().length());
    }

    public EditText getEditText() {
        return contentView;
    }
}
