/*
 * Tests the food provider list and its add and edit screen under Robolectric with a reset server
 * and a signed-in food user. Records are seeded by posting straight to the add URL. The list test
 * then pages, searches by date, edits, deletes and reloads through the list's RecyclerView, which
 * loads 20 rows at a time. The edit screen adds with type 1, edits the JSON record in info with
 * type 2, and answers each refusal with a toast.
 */
package com.drarovio.enterprise.ui.submission.restaurant;

import static com.drarovio.enterprise.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.TestSupport;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.ui.submission.restaurant.foodprovider.FoodProviderEditActivity;
import com.drarovio.enterprise.ui.submission.restaurant.foodprovider.FoodProviderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The food provider list and its add and edit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodProviderTest {

    private String token;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        token = TestSupport.signIn(RuntimeEnvironment.getApplication(), TestSupport.FOOD_USER);
    }

    /**
     * Seeds one record through the server's add URL; only the food and the creation date vary, and
     * the other fields are fixed.
     */
    private void addProvider(String food, String date) {
        TestSupport.post(UrlConstant.Restaurant.foodprovider_add_url, "token=" + token + "&food=" + TestSupport.encode(food)
                + "&company=c&contact=d&phone=1&create_time=" + date);
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    private static String count(Activity activity) {
        return ((TextView) activity.findViewById(R.id.search_count)).getText().toString();
    }

    /**
     * Asks TestSupport for the last loaded row, which the test relies on to reach the end of the
     * list and so fire a load of the next page.
     */
    private static void scrollToEnd(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        TestSupport.row(list, rows(activity) - 1);
    }

    @Test
    public void listPagesSearchesDeletesAndReloads() {
        for (int i = 0; i < 40; i++) addProvider("旧" + i, "2026-11-10");
        // There are 40 older and 5 newer records, so only the newer ones fall inside the date
        // range searched below.
        for (int i = 0; i < 5; i++) addProvider("新" + i, "2026-12-05");
        FoodProviderListActivity activity = TestSupport.open(FoodProviderListActivity.class, "title", "食品供应商");
        waitUntil(() -> rows(activity) == 20);
        assertEquals("共45条", count(activity));
        scrollToEnd(activity);
        waitUntil(() -> rows(activity) == 40);
        scrollToEnd(activity);
        // Each time the end is reached one page is added: 20 rows, then 40, then a short page of
        // the last 5.
        waitUntil(() -> rows(activity) == 45);
        // The last page was short, so reaching the end again asks for nothing more.
        scrollToEnd(activity);
        // Half a second of looper time lets any further load run before the row count is checked
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(45, rows(activity));
        // The first seeded record is the last row, so the rows run from newest to oldest.
        assertEquals("旧0", ((TextView) TestSupport.row(activity.findViewById(R.id.swipe_target), 44).findViewById(R.id.item_food)).getText().toString());

        activity.findViewById(R.id.btn_search).performClick();
        AlertDialog search = TestSupport.latestDialog();
        TestSupport.pickDate(search.findViewById(R.id.search_start), 2026, 12, 1);
        TestSupport.pickDate(search.findViewById(R.id.search_end), 2026, 12, 31);
        TestSupport.clickButton(search.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("日期：2026-12-01 至 2026-12-31", ((TextView) activity.findViewById(R.id.search_content)).getText().toString());
        waitUntil(() -> rows(activity) == 5);
        assertEquals("共5条", count(activity));

        // A tap edits the row, a long tap deletes it after a confirm.
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        TestSupport.row(list, 0).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(2, edit.getIntExtra("type", 0));
        // A tap opens the edit screen with type 2 and the row's record as JSON in info; row 0
        // holds the last seeded newer record.
        assertEquals("新4", JSON.parseObject(edit.getStringExtra("info")).getString("food"));
        TestSupport.row(list, 0).performLongClick();
        TestSupport.confirmLatestDialog();
        waitUntil(() -> rows(activity) == 4);
        // A long tap and a confirm delete the row from both the filtered list and the server,
        // which leaves 44 records.
        assertEquals(44, TestSupport.records("foodprovider").size());

        activity.findViewById(R.id.search_close).performClick();
        // Closing the search reloads the unfiltered list, whose count drops to 44.
        waitUntil(() -> "共44条".equals(count(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.search_layout).getVisibility());

        activity.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, add.intent.getIntExtra("type", 0));
        addProvider("刚加的", "2026-12-06");
        // The add screen is not run. The test posts a record itself and returns RESULT_OK by hand,
        // which makes the list reload with the new record on top.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "共45条".equals(count(activity)));
        assertEquals("刚加的", ((TextView) TestSupport.row(list, 0).findViewById(R.id.item_food)).getText().toString());
    }

    private static void fill(FoodProviderEditActivity activity) {
        ((FormEditView) activity.findViewById(R.id.et_foodname)).setText("大米");
        ((FormEditView) activity.findViewById(R.id.et_company)).setText("粮油公司");
        ((FormEditView) activity.findViewById(R.id.et_contact)).setText("孙七");
        ((FormEditView) activity.findViewById(R.id.et_phone)).setText("13900000000");
    }

    @Test
    public void providerIsAddedWithAttachmentsThenEdited() {
        FoodProviderEditActivity add = TestSupport.open(FoodProviderEditActivity.class, "type", 1, "title", "食品供应商");
        fill(add);
        ((FormSpinnerView) add.findViewById(R.id.spinner_licensetype)).setSelectedIndex(1);
        TestSupport.pickIntoCurrentPage(add, TestSupport.imageFile(add, "l1.png"), TestSupport.imageFile(add, "l2.png"));
        add.findViewById(R.id.btn_right).performClick();
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JSONObject provider = TestSupport.records("foodprovider").getJSONObject(0);
        // The spinner index 1 set above is stored as license_type 2.
        assertEquals("2", provider.getString("license_type"));
        assertEquals(2, provider.getJSONArray("attachments").size());

        FoodProviderEditActivity edit = TestSupport.open(FoodProviderEditActivity.class, "type", 2, "title", "食品供应商", "info", provider.toJSONString());
        assertEquals("编辑食品供应商", ((TextView) edit.findViewById(R.id.txt_title)).getText().toString());
        // Editing hides the attachment upload view.
        assertEquals(View.GONE, edit.findViewById(R.id.attachmentUploadView).getVisibility());
        assertEquals("孙七", ((FormEditView) edit.findViewById(R.id.et_contact)).getText());
        ((FormEditView) edit.findViewById(R.id.et_phone)).setText("13700000000");
        edit.findViewById(R.id.btn_right).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("13700000000", TestSupport.records("foodprovider").getJSONObject(0).getString("phone"));
    }

    @Test
    public void refusalsKeepTheForm() {
        FoodProviderEditActivity add = TestSupport.open(FoodProviderEditActivity.class, "type", 1, "title", "食品供应商");
        add.findViewById(R.id.btn_right).performClick();
        // An empty form is refused at its first field, the food name.
        assertEquals("食品名称不能为空", ShadowToast.getTextOfLatestToast());
        fill(add);
        // A second of looper time passes before the next tap, so that tap is not caught as a quick
        // repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        add.findViewById(R.id.btn_right).performClick();
        // With the text filled but nothing attached, adding is refused for the missing
        // attachments.
        assertEquals("附件不能为空", ShadowToast.getTextOfLatestToast());

        // id 999 is not on the freshly reset server, since the add above was refused, so saving
        // this edit brings a record-not-found toast.
        FoodProviderEditActivity edit = TestSupport.open(FoodProviderEditActivity.class, "type", 2, "title", "食品供应商", "info", "{\"id\":999}");
        fill(edit);
        edit.findViewById(R.id.btn_right).performClick();
        // The test waits here because this refusal comes back from the server, while the two above
        // are read at once.
        TestSupport.waitForToast("记录不存在");
        assertFalse(add.isFinishing() || edit.isFinishing());
    }
}
