/*
 * Builds a PhotoViewPicker over three pictures, given as a local AttachEditInfo, a stored
 * AttachEditInfo and a bare path, starting at index 1, and captures the intent it starts. The
 * "urls" extra must keep the local path as it is and pass both server paths through
 * LoadImgUtils.dealUrl. That intent then starts PhotoViewActivity, whose pager and index label
 * must follow the start position and later paging.
 */
package com.drarovio.enterprise.ui.photoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.utils.LoadImgUtils;
import com.drarovio.enterprise.struct.AttachEditInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The photo viewer opens at the given picture and pages through the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewPickerTest {

    @Test
    public void viewerOpensAtTheGivenPictureAndPages() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        new PhotoViewPicker.Builder(activity, Arrays.asList(
                new AttachEditInfo("/sdcard/local.png"), new AttachEditInfo("/upload/stored.png", 3), "/upload/text.png"))
                .setStartPosition(1)
                .build();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("/sdcard/local.png", LoadImgUtils.dealUrl("/upload/stored.png"), LoadImgUtils.dealUrl("/upload/text.png")),
                started.getStringArrayListExtra("urls"));
        // Pins dealUrl to prefixing RESOURCE_URL, so the list check above is not only comparing
        // dealUrl with itself.
        assertEquals(LoadImgUtils.RESOURCE_URL + "/upload/stored.png", LoadImgUtils.dealUrl("/upload/stored.png"));

        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, started).setup().get();
        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        TextView index = viewer.findViewById(R.id.photo_index);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The label is the current item plus one over the count, so item 1 of 3 reads "2/3".
        assertEquals("2/3", index.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
    }
}
