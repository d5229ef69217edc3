/*
 * Checks that list adapters put bean fields into row views, build a strip of thumbnails, open a
 * viewer when a thumbnail is tapped and pass row taps to one shared click listener. show() loads
 * the items into an adapter, sets a listener that appends each callback's arguments to calls,
 * makes a RecyclerView the activity's content and idles so that TestSupport.row can find laid-out
 * rows. The employee test saves a type flag through ActManager before it builds each adapter,
 * because the drug section's visibility follows that saved flag: 4 shows it and 1 hides it.
 */
package com.drarovio.enterprise.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.TestSupport;
import com.drarovio.enterprise.common.base.BaseRecyclerViewAdapter;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.utils.LoadImgUtils;
import com.drarovio.enterprise.common.view.FormTextView;
import com.drarovio.enterprise.struct.DirectoryBean;
import com.drarovio.enterprise.struct.EmployeeBean;
import com.drarovio.enterprise.struct.camera.CameraInfo;
import com.drarovio.enterprise.struct.check.CheckItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows bound from their beans, thumbnails and taps.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {

    /**
     * Each item-click callback from the listener set in show() lands here as the Arrays.toString
     * of its arguments, in arrival order, so tests can compare the whole history as one string.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Items and listener are set on the adapter before it is attached. idle() then runs the
     * pending layout, so row views exist by the time the caller asks for one.
     */
    private RecyclerView show(AppCompatActivity activity, BaseRecyclerViewAdapter adapter, List<?> items) {
        adapter.setList(items);
        adapter.setOnItemClickListener(objects -> calls.add(Arrays.toString(objects)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        TestSupport.idle();
        return list;
    }

    /**
     * The view under id is cast to TextView, so id must name a TextView (or a subclass) inside the
     * row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void employeeRowsShowTheDrugSectionOnlyForDrugEnterprisesAndOpenThumbnails() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The bean carries three image urls (file_url, qualification_url and one extra
        // attachment), which become the three thumbnails checked below.
        EmployeeBean bean = JSON.parseObject("{\"id\":5,\"name\":\"周八\",\"role\":\"药师\",\"education\":\"本科\","
                + "\"file_url\":\"/upload/h.png\",\"qualification_url\":\"/upload/q.png\",\"extra_attachments\":[\"/upload/e.png\"]}", EmployeeBean.class);
        // Type flag 4 is saved before the adapter is built, and with it the drug-only section and
        // the education field are shown.
        ActManager.save(activity, "t", 4, "{}");
        View row = TestSupport.row(show(activity, new EmployeeListAdapter(activity), Arrays.asList(bean)), 0);
        assertEquals("周八", ((FormTextView) row.findViewById(R.id.name)).getText());
        assertEquals("药师", ((FormTextView) row.findViewById(R.id.employee_type)).getText());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_fordrug).getVisibility());
        assertEquals("本科", ((FormTextView) row.findViewById(R.id.tv_education)).getText());

        // The thumbnails sit as children of the first child of item_imgs, in the order file_url,
        // qualification_url, then the extras.
        LinearLayout thumbnails = (LinearLayout) ((android.view.ViewGroup) row.findViewById(R.id.item_imgs)).getChildAt(0);
        assertEquals(3, thumbnails.getChildCount());
        assertEquals("执业资格证", text(thumbnails.getChildAt(1), R.id.item_img_title));
        assertEquals("其他", text(thumbnails.getChildAt(2), R.id.item_img_title));
        // Tapping thumbnail 1 starts the viewer at position 1, with every row image in urls, so
        // index 2 holds the extra attachment after it has passed through LoadImgUtils.dealUrl.
        thumbnails.getChildAt(1).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("position", 0));
        assertEquals(LoadImgUtils.dealUrl("/upload/e.png"), viewer.getStringArrayListExtra("urls").get(2));

        // A plain click and a long click both reach the listener, giving two entries; the long
        // click's entry is 2, then row position 0, then the bean itself.
        row.performClick();
        row.performLongClick();
        assertEquals(2, calls.size());
        assertEquals("[2, 0, " + bean + "]", calls.get(1));

        // The same bean under flag 1 gets a freshly built adapter, and the drug section is now
        // hidden.
        ActManager.save(activity, "t", 1, "{}");
        View other = TestSupport.row(show(activity, new EmployeeListAdapter(activity), Arrays.asList(bean)), 0);
        assertEquals(View.GONE, other.findViewById(R.id.layout_fordrug).getVisibility());
    }

    @Test
    public void cameraAndCommonRowsShowTheirTextsAndReportTheTappedPosition() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        CameraInfo camera = JSON.parseObject("{\"name\":\"后厨\"}", CameraInfo.class);
        // Two identical cameras are listed and row 1 is tapped, so the reported value can only be
        // the position, not a fixed 0.
        View cameraRow = TestSupport.row(show(activity, new CameraListAdapter(activity), Arrays.asList(camera, camera)), 1);
        assertEquals("后厨", text(cameraRow, R.id.item_title));
        cameraRow.performClick();

        // CommonListAdapter takes mixed item types: a plain string, a CheckItemBean and a
        // TypeFlag. It shows the string itself, the title and the value in the same item_tv.
        List<Object> items = Arrays.asList("文字", JSON.parseObject("{\"title\":\"检查项\"}", CheckItemBean.class),
                JSON.parseObject("{\"key\":2,\"value\":\"补录\"}", DirectoryBean.TypeFlag.class));
        RecyclerView list = show(activity, new CommonListAdapter(activity), items);
        assertEquals("文字", text(TestSupport.row(list, 0), R.id.item_tv));
        assertEquals("检查项", text(TestSupport.row(list, 1), R.id.item_tv));
        assertEquals("补录", text(TestSupport.row(list, 2), R.id.item_tv));
        TestSupport.row(list, 2).performClick();
        // The camera tap and the common-list tap each report just the position in a one-element
        // array: 1 and then 2.
        assertEquals("[[1], [2]]", calls.toString());
    }
}
