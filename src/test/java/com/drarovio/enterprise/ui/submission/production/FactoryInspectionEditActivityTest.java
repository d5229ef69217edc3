/*
 * Tests FactoryInspectionEditActivity under Robolectric with a reset server and a signed-in food
 * user. Type 1 adds a record, and when info is also given it prefills some fields from a copied
 * record; type 2 edits the record passed as JSON in info. Each test fills the form through its
 * views, taps btn_right to submit, waits for the screen to finish and reads the stored rows with
 * TestSupport.records. Picker fields are expected to offer values saved with earlier records.
 */
package com.drarovio.enterprise.ui.submission.production;

import static com.drarovio.enterprise.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.TestSupport;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.view.FormEditButton;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.ui.submission.production.factoryinspection.FactoryInspectionEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Factory inspection records and the common values their pickers offer.
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryInspectionEditActivityTest {

    /**
     * These fields use pickers, and each is expected to keep its saved value as a common value
     * offered next time, so the first test checks all five pickers.
     */
    private static final int[] BUTTONS = {R.id.et_name, R.id.et_specification, R.id.et_qualitylevel, R.id.et_excutestandard, R.id.et_attend};
    private static final int[] EDITS = {R.id.et_baseAmount, R.id.et_amount, R.id.et_batchnumber, R.id.et_reportno};

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), TestSupport.FOOD_USER);
    }

    private static FactoryInspectionEditActivity open(int type, String info) {
        return TestSupport.open(FactoryInspectionEditActivity.class, "type", type, "title", "出厂检验", "info", info);
    }

    private static void fill(FactoryInspectionEditActivity activity, String prefix) {
        // Each picker gets the prefix plus its id modulo 1000, so each field's text comes from its
        // id; a remainder of 42 with prefix 值 gives 值42.
        for (int id : BUTTONS) ((FormEditButton) activity.findViewById(id)).setText(prefix + id % 1000);
        // Plain fields get 1 followed by the id modulo 100; a remainder of 7 gives 17.
        for (int id : EDITS) ((FormEditView) activity.findViewById(id)).setText("1" + id % 100);
        // The production, sampling and test dates fall on consecutive days, so the stored
        // sampling_time can be told apart from the other two.
        TestSupport.pickDate(activity.findViewById(R.id.tv_productiontime), 2026, 12, 1);
        TestSupport.pickDate(activity.findViewById(R.id.tv_samplingtime), 2026, 12, 2);
        TestSupport.pickDate(activity.findViewById(R.id.tv_testtime), 2026, 12, 3);
    }

    private static String button(Activity activity, int id) {
        return ((FormEditButton) activity.findViewById(id)).getText();
    }

    @Test
    public void addSavesTheRecordAndItsValuesAreOfferedNextTime() {
        FactoryInspectionEditActivity activity = open(1, null);
        fill(activity, "值");
        ((RadioButton) activity.findViewById(R.id.rb_unqualified)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.is_sample)).setChecked(true);
        ((FormEditView) activity.findViewById(R.id.et_sampleamount)).setText("2");
        // Attaches two image files, and the saved record must list both.
        TestSupport.pickIntoCurrentPage(activity, TestSupport.imageFile(activity, "report1.png"), TestSupport.imageFile(activity, "report2.png"));
        // After an expired session the refused upload frees the screen, and a new sign-in saves.
        ActManager.save(activity, "expired", 1, ActManager.getDirectory(activity));
        activity.findViewById(R.id.btn_right).performClick();
        TestSupport.waitForToast("请先登录");
        assertFalse(LoadingDialog.isShowing());
        TestSupport.signIn(activity, TestSupport.FOOD_USER);
        // Moves looper time past the one-second repeat-tap window so that the next tap is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_right).performClick();
        // This tap follows at once and falls inside that window; the single stored record checked
        // below shows it saved nothing more.
        activity.findViewById(R.id.btn_right).performClick();
        // Finishing alone is not enough: the wait also needs five commoninfo rows, as many as
        // there are pickers in BUTTONS.
        waitUntil(() -> activity.isFinishing() && TestSupport.records("commoninfo").size() == 5);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        assertEquals(1, TestSupport.records("factoryinspection").size());
        JSONObject record = TestSupport.records("factoryinspection").getJSONObject(0);
        assertEquals(button(activity, R.id.et_name), record.getString("name"));
        assertEquals("不合格", record.getString("conclusion"));
        assertEquals("2026-12-02", record.getString("sampling_time"));
        assertTrue(record.getBooleanValue("is_sample"));
        // type_flag matches the type 1 the screen was opened with.
        assertEquals("1", record.getString("type_flag"));
        assertEquals(2, record.getJSONArray("attachments").size());

        // Each picker offers the values saved with the record, under its own kind.
        FactoryInspectionEditActivity next = open(1, null);
        for (int id : BUTTONS) {
            // Holds the newest dialog from before the tap, so the wait below can tell when the
            // picker's list has opened.
            Object shown = TestSupport.latestDialog();
            next.findViewById(id).findViewById(R.id.button).performClick();
            waitUntil(() -> TestSupport.latestDialog() != shown);
            // There is one entry only: the value this field saved before, and none from the other
            // pickers' kinds.
            assertEquals(1, ((AlertDialog) TestSupport.latestDialog()).getListView().getCount());
            TestSupport.pickInLatestList(0);
            // Picking that entry gives the new screen the same text the first screen had.
            assertEquals(button(activity, id), button(next, id));
        }
    }

    @Test
    public void addWithInfoCopiesFiveFieldsAndEditUpdates() {
        // With type 1 this copied record fills only the batch number, standard, conclusion, attend
        // and report number, as the asserts show; the name and the sample box stay empty.
        String info = "{\"id\":0,\"name\":\"酸奶\",\"batch_number\":\"P1\",\"excute_standard\":\"GB 19302\",\"conclusion\":\"不合格\","
                + "\"attend\":\"赵六\",\"report_no\":\"R-1\",\"specification\":\"200ml\",\"is_sample\":true,\"sample_amount\":\"3\"}";
        FactoryInspectionEditActivity copy = open(1, info);
        assertEquals("P1", ((FormEditView) copy.findViewById(R.id.et_batchnumber)).getText());
        assertEquals("GB 19302", button(copy, R.id.et_excutestandard));
        assertTrue(((RadioButton) copy.findViewById(R.id.rb_unqualified)).isChecked());
        assertEquals("赵六", button(copy, R.id.et_attend));
        assertEquals("R-1", ((FormEditView) copy.findViewById(R.id.et_reportno)).getText());
        assertEquals("", button(copy, R.id.et_name));
        assertFalse(((CheckBox) copy.findViewById(R.id.is_sample)).isChecked());

        FactoryInspectionEditActivity add = open(1, null);
        fill(add, "原");
        add.findViewById(R.id.btn_right).performClick();
        waitUntil(add::isFinishing);
        JSONObject stored = TestSupport.records("factoryinspection").getJSONObject(0);
        FactoryInspectionEditActivity edit = open(2, stored.toJSONString());
        assertEquals(View.GONE, edit.findViewById(R.id.attachmentUploadView).getVisibility());
        assertEquals(stored.getString("name"), button(edit, R.id.et_name));
        // fill sets no conclusion, yet the stored record comes back with qualified checked.
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_qualified)).isChecked());
        ((FormEditButton) edit.findViewById(R.id.et_name)).setText("改名");
        edit.findViewById(R.id.btn_right).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("改名", TestSupport.records("factoryinspection").getJSONObject(0).getString("name"));
        // There is still one row, so the edit changed the record in place.
        assertEquals(1, TestSupport.records("factoryinspection").size());
    }

    @Test
    public void checkFormRefusesTheFirstEmptyFieldAndAMissingSampleAmount() {
        FactoryInspectionEditActivity activity = open(1, null);
        // An empty form is refused at its first required field, the product name.
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("产品名称不能为空", ShadowToast.getTextOfLatestToast());
        fill(activity, "值");
        ((CheckBox) activity.findViewById(R.id.is_sample)).setChecked(true);
        // A second tap within a second is ignored.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // With the sample box ticked, the sample amount becomes required, and it is the only field
        // left empty.
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("留样数量不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
