/*
 * Inflates a search bar layout into itself and shows or hides the block that holds the search
 * text. Taps go to one callback: 1 for the text, -1 for the close mark. The count view is found
 * here but is left to subclasses to drive.
 */
package com.drarovio.enterprise.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;

/**
 * Bar that shows the current search. A tap on the text calls back 1, a tap on its close mark -1.
 */
public class SearchView extends LinearLayout {

    /**
     * Protected so subclasses can toggle the block that holds the text.
     */
    protected View contentLayout;
    private TextView content;
    protected TextView count;
    private OnDialogCallBack mCallBack;

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as root, so the layout's views become children of the bar and the
        // lookups below can find them.
        inflate(context, R.layout.define_search_view, this);
        contentLayout = findViewById(R.id.search_layout);
        content = findViewById(R.id.search_content);
        count = findViewById(R.id.search_count);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is looked up at tap time; with none set, a tap does nothing.
                if (mCallBack != null) mCallBack.onCallback(1);
            }
        });
        findViewById(R.id.search_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) mCallBack.onCallback(-1);
            }
        });
    }

    public void setContent(String text) {
        content.setText(text);
        contentLayout.setVisibility(VISIBLE);
    }

    public void clearContent() {
        // Empties the text as well as hiding the block, so an old search never shows when the
        // block next appears.
        content.setText("");
        contentLayout.setVisibility(GONE);
    }

    /**
     * Overloads View.setOnClickListener instead of overriding it: it takes the callback, and the
     * bar itself gets no click listener.
     */
    public void setOnClickListener(OnDialogCallBack callBack) {
        mCallBack = callBack;
    }
}
