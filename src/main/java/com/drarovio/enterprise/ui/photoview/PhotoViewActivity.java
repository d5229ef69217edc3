/*
 * Pages through image urls from the intent and keeps a position counter text in step with the
 * current page. Each page is a new ImageView filled by LoadImgUtils in instantiateItem and removed
 * in destroyItem. Both the page-change listener and the initial setup update the counter through
 * showIndex.
 */
package com.drarovio.enterprise.ui.photoview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.utils.LoadImgUtils;

import java.util.List;

/**
 * Pages through the "urls" extra, starting at "position".
 */
public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.photo_pager)
    ViewPager mViewPager;
    @BindView(R.id.photo_index)
    TextView mIndex;

    private List<String> urls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initData() {
        // The caller must supply the urls extra. PhotoViewPicker.build always puts it in.
        urls = getIntent().getStringArrayListExtra("urls");
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough here.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                // Loading is handed to LoadImgUtils with the url exactly as received.
                LoadImgUtils.loadImage(urls.get(position), mContext, imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The object passed in is the ImageView from instantiateItem, so removing it frees
                // that page's view.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // When the start position is 0, that page is already current, no page change fires, and so
        // the explicit showIndex below is needed.
        mViewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Positions are zero-based, so position 2 of 5 urls shows "3/5".
        mIndex.setText((position + 1) + "/" + urls.size());
    }
}
