/*
 * A form row with a title, an editable field and an image button, styled from the FormTextEdit XML
 * attributes. The constructor inflates the row and then applies the attributes. Callers can then
 * set and read the title and the trimmed field text. setOnClickListener is overridden so that taps
 * reach the button and not the row.
 */
package com.drarovio.enterprise.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.utils.DisplayUtils;
import com.drarovio.enterprise.common.utils.StringUtil;

public class FormEditButton extends LinearLayout {

    private TextView titleView;
    private EditText contentView;
    private ImageButton button;
    private Context mContext;

    public FormEditButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        initAttrs(attrs);
    }

    private void initViews() {
        inflate(mContext, R.layout.form_editbutton_layout, this);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        button = findViewById(R.id.button);
    }

    /**
     * Reads the FormTextEdit attributes except the line count.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FormTextEdit);
        String title = typedArray.getString(R.styleable.FormTextEdit_formTitle);
        // When an attribute is absent, colors fall back to color resources, sizes to 15sp and 16sp
        // converted to pixels, and the title width to 0, which sets no minimum.
        int titleColor = typedArray.getColor(R.styleable.FormTextEdit_titleColor, ContextCompat.getColor(mContext, R.color.Textgray));
        float titleSize = typedArray.getDimension(R.styleable.FormTextEdit_titleSize, DisplayUtils.sp2px(mContext, 15));
        // getDimensionPixelSize already returns whole pixels, so the later int casts lose nothing.
        float titleWidth = typedArray.getDimensionPixelSize(R.styleable.FormTextEdit_titleWidth, 0);
        String content = typedArray.getString(R.styleable.FormTextEdit_content);
        int contentColor = typedArray.getColor(R.styleable.FormTextEdit_contentColor, ContextCompat.getColor(mContext, R.color.black));
        float contentSize = typedArray.getDimension(R.styleable.FormTextEdit_contentSize, DisplayUtils.sp2px(mContext, 16));
        String contentHint = typedArray.getString(R.styleable.FormTextEdit_hint);
        String inputType = typedArray.getString(R.styleable.FormTextEdit_inputType);
        typedArray.recycle();

        titleView.setText(StringUtil.getString(title));
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // Both the TextView and the View minimum width are set, so the width holds whichever one
        // the layout checks. The minimum heights are cleared to 0 so the label's height follows
        // its text.
        titleView.setMinWidth((int) titleWidth);
        titleView.setMinimumWidth((int) titleWidth);
        titleView.setMinHeight(0);
        titleView.setMinimumHeight(0);

        contentView.setText(StringUtil.getString(content));
        contentView.setTextColor(contentColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        contentView.setHint(contentHint);

        // With no inputType attribute, the field keeps the input type from the layout. A value
        // that matches no branch is ignored the same way.
        if (inputType == null) return;
        if (inputType.equals("number")) {
            contentView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType.equals("phone")) {
            contentView.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (inputType.equals("password")) {
            // The password variation makes the field mask the characters typed.
            contentView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (inputType.equals("text")) {
            contentView.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (inputType.equals("numberDecimal")) {
            contentView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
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

    public String getText() {
        // Leading and trailing spaces are trimmed, so a field that holds only spaces returns an
        // empty string.
        return contentView.getText().toString().trim();
    }

    public void setSelection() {
        // The cursor goes to the length of the trimmed text, not the raw text. For "  ab" the
        // length is 2, which puts the cursor before the "a".
        contentView.setSelection(getText().length());
    }

    /**
     * Taps on the row itself no longer reach l; only the image button passes them on.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {

        button.setOnClickListener(l);
    }

    public EditText getEditText() {
        return contentView;
    }
}
