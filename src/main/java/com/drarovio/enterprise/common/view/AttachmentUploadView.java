/*
 * Lays out a titled section with a ViewPager of attachment pages, linked tabs and a desc line that
 * shows how many pages there are. The caller provides the PagerAdapter through init. Both init
 * overloads return early on a count of 0, which leaves the pager with no adapter.
 */
package com.drarovio.enterprise.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.drarovio.enterprise.R;

public class AttachmentUploadView extends LinearLayout {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView desc;
    private TextView title;
    private Context mContext;

    public AttachmentUploadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        inflate(mContext, R.layout.define_attachmentupload_view, this);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * count为0时不处理，为1时隐藏Desc
     */
    public void init(int count, PagerAdapter adapter) {
        if (count == 0) return;
        if (count == 1) {
            desc.setVisibility(GONE);
        } else {
            desc.setVisibility(VISIBLE);
            desc.setText("(共" + count + "类)");
        }
        // With the limit equal to count, every page stays built while the user swipes. For
        // example, a count of 3 keeps all three pages alive.
        viewPager.setOffscreenPageLimit(count);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Works like the two-argument init and then shows or hides the tabs. The tabs are linked to
     * the pager even when they are hidden.
     */
    public void init(int count, boolean isTabLayout, PagerAdapter adapter) {
        if (count == 0) return;
        if (count == 1) {
            desc.setVisibility(GONE);
        } else {
            desc.setVisibility(VISIBLE);
            desc.setText("(共" + count + "类)");
        }
        viewPager.setOffscreenPageLimit(count);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(isTabLayout ? VISIBLE : GONE);
    }

    /**
     * Index of the pager page that is currently shown.
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
