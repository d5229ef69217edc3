/*
 * Exercises a drug enterprise's exam training and prompt sale forms against a test server that is
 * reset, with the drug user signed in, before each test. Employees and training records are seeded
 * by posting straight to the server with the saved token. select runs the round trip through
 * SelectEmployeeActivity that fills the people fields. Saved data is read back with
 * TestSupport.records and compared field by field, covering adding with picked people and
 * pictures, prefilling in edit mode, deleting a stored picture, updating in place, and refusals
 * that keep a form open.
 */
package com.drarovio.enterprise.ui.submission.drugs;

import static com.drarovio.enterprise.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.TestSupport;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.utils.DatetimeUtils;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTimeView;
import com.drarovio.enterprise.ui.submission.drugs.examinetraining.ExamTrainingEditActivity;
import com.drarovio.enterprise.ui.submission.drugs.examinetraining.SelectEmployeeActivity;
import com.drarovio.enterprise.ui.submission.drugs.promptsale.PromptSaleEditActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Exam training and prompt sale records of a drug enterprise.
 */
@RunWith(RobolectricTestRunner.class)
public class DrugsTest {

    /**
     * Session token from setUp, used for the direct posts that seed employees and records.
     */
    private String token;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        token = TestSupport.signIn(RuntimeEnvironment.getApplication(), TestSupport.DRUG_USER);
    }

    private void addEmployee(String name) {
        // Adds an employee on the server directly, URL-encoding the name because it is sent as
        // form data.
        TestSupport.post(UrlConstant.employee_add_url, "token=" + token + "&name=" + TestSupport.encode(name));
    }

    private static String text(Activity activity, int id) {
        return ((FormTimeView) activity.findViewById(id)).getText();
    }

    /**
     * Taps the field, ticks the rows in SelectEmployeeActivity, confirms and hands its result back.
     */
    private static void select(Activity form, int field, int... rows) {
        form.findViewById(field).performClick();
        // Peeking leaves the request in the queue, so the wait can poll it without taking it.
        waitUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // 3000 is the request code the form must use for the employee picker.
        assertEquals(3000, started.requestCode);
        SelectEmployeeActivity select = Robolectric.buildActivity(SelectEmployeeActivity.class, started.intent).setup().get();
        ListView list = select.findViewById(R.id.employee_list);
        // Rows are positions in the picker's list; in the training test, rows 0, 1 and 2 are 甲, 乙
        // and 丙 in the order they were added.
        for (int row : rows) list.setItemChecked(row, true);
        select.findViewById(R.id.btn_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Feeds the picker's result intent back to the form as the answer to its request.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    private static JSONArray attachmentTypes(JSONObject record) {
        JSONArray types = new JSONArray();
        // Collects attachment_type_flag in attachment order so the result can be compared as one
        // JSON string.
        for (Object a : record.getJSONArray("attachments")) types.add(((JSONObject) a).getIntValue("attachment_type_flag"));
        return types;
    }

    @Test
    public void trainingIsAddedWithPickedPeopleAndAttachments() {
        addEmployee("甲");
        addEmployee("乙");
        addEmployee("丙");
        // Read after the three adds, so indexes 0 to 2 hold 甲, 乙 and 丙 with the ids the training
        // must send.
        JSONArray employees = TestSupport.records("employee");
        ExamTrainingEditActivity activity = TestSupport.open(ExamTrainingEditActivity.class, "type", 1, "title", "考核培训", "form_type", 4);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // The tab text is the page number, a line break and the page name.
        assertEquals("1\n签到表", tabs.getTabAt(0).getText().toString());

        select(activity, R.id.tv_allPeople, 0, 1, 2);
        assertEquals("甲,乙,丙", text(activity, R.id.tv_allPeople));
        // Choosing 甲 as qualified puts the other attendees, 乙 and 丙, into the unqualified field.
        select(activity, R.id.tv_qualifiedPeople, 0);
        assertEquals("甲", text(activity, R.id.tv_qualifiedPeople));
        assertEquals("乙,丙", text(activity, R.id.tv_unqualifiedPeople));
        // Choosing 丙 as unqualified moves 乙 back to qualified, so each field is kept as the
        // other's complement within the attendees.
        select(activity, R.id.tv_unqualifiedPeople, 2);
        assertEquals("甲,乙", text(activity, R.id.tv_qualifiedPeople));
        assertEquals("丙", text(activity, R.id.tv_unqualifiedPeople));

        ((FormEditView) activity.findViewById(R.id.et_trainingcontent)).setText("药品储存规范");
        ((FormEditView) activity.findViewById(R.id.et_trainingteacher)).setText("王老师");
        ((FormSpinnerView) activity.findViewById(R.id.spinner_method)).setSelectedIndex(1);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page 2 takes the exam picture and page 0 the two sign-in sheets; they are saved page by
        // page as flags 1, 1, 3 even though the exam picture was picked first.
        TestSupport.pickIntoCurrentPage(activity, TestSupport.imageFile(activity, "exam.png"));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        TestSupport.pickIntoCurrentPage(activity, TestSupport.imageFile(activity, "sign1.png"), TestSupport.imageFile(activity, "sign2.png"));
        activity.findViewById(R.id.btn_right).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        JSONObject training = TestSupport.records("training").getJSONObject(0);
        // qualified_ids joins the ids of 甲 and 乙 with a comma, while attend holds the names.
        String ids = employees.getJSONObject(0).getString("id") + "," + employees.getJSONObject(1).getString("id");
        assertEquals("甲,乙,丙", training.getString("attend"));
        assertEquals(ids, training.getString("qualified_ids"));
        assertEquals(employees.getJSONObject(2).getString("id"), training.getString("unqualified_ids"));
        // Method index 1 is saved as 自学.
        assertEquals("自学", training.getString("training_type"));
        assertEquals("1", training.getString("type_flag"));
        assertEquals(DatetimeUtils.getDateTime(), training.getString("target_time"));
        // enterprise_type echoes the form_type extra 4 the screen was opened with.
        assertEquals("4", training.getString("enterprise_type"));
        assertEquals("[1,1,3]", attachmentTypes(training).toJSONString());
    }

    @Test
    public void trainingEditPrefillsDeletesAStoredPictureAndUpdates() {
        // Seeds a training with attendees 7 and 8 (甲 qualified, 乙 not), method flag 3, two
        // pictures of flag 1 and one of flag 2.
        TestSupport.post(UrlConstant.Drugs.drugtraining_add_url, "token=" + token + "&name=" + TestSupport.encode("旧课题")
                + "&teaching_staff=t&lesson_period=2026-12-01&training_type_flag=3&attend=" + TestSupport.encode("甲,乙")
                + "&attend_ids=7,8&qualified=" + TestSupport.encode("甲") + "&qualified_ids=7&unqualified=" + TestSupport.encode("乙")
                + "&unqualified_ids=8&attachments_json=" + TestSupport.encode("{\"attachments\":[{\"attachment_type_flag\":1,\"url\":\"/upload/a.png\"},"
                + "{\"attachment_type_flag\":1,\"url\":\"/upload/b.png\"},{\"attachment_type_flag\":2,\"url\":\"/upload/c.png\"}]}"));
        // The stored record, as a JSON string, becomes the info extra for edit mode.
        String info = TestSupport.records("training").getString(0);
        ExamTrainingEditActivity activity = TestSupport.open(ExamTrainingEditActivity.class, "type", 2, "title", "考核培训", "info", info);
        assertEquals("编辑考核培训", ((android.widget.TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("旧课题", ((FormEditView) activity.findViewById(R.id.et_trainingcontent)).getText());
        // Method flag 3 shows as spinner index 2.
        assertEquals(2, ((FormSpinnerView) activity.findViewById(R.id.spinner_method)).getSelectedIndex());
        assertEquals("乙", text(activity, R.id.tv_unqualifiedPeople));

        // The first page's grid holds the two flag 1 pictures plus its add cell, hence 3.
        RecyclerView grid = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.attach_recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        TestSupport.row(grid, 0).findViewById(R.id.attach_remove).performClick();
        // Removing a stored picture asks for confirmation and then deletes it on the server at
        // once, before any save, as the record check shows.
        TestSupport.confirmLatestDialog();
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("[1,2]", attachmentTypes(TestSupport.records("training").getJSONObject(0)).toJSONString());

        ((FormEditView) activity.findViewById(R.id.et_trainingcontent)).setText("新课题");
        activity.findViewById(R.id.btn_right).performClick();
        waitUntil(activity::isFinishing);
        JSONObject training = TestSupport.records("training").getJSONObject(0);
        assertEquals("新课题", training.getString("name"));
        // Ids left alone in the edit keep their prefilled value 7.
        assertEquals("7", training.getString("qualified_ids"));
        // The edit updated the record instead of adding a new one.
        assertEquals(1, TestSupport.records("training").size());
    }

    private static void fillPromptSale(PromptSaleEditActivity activity) {
        // Field ids and values are paired by index, so both arrays must keep the same order.
        int[] ids = {R.id.et_drugname, R.id.et_dosage_form, R.id.et_cargolocation, R.id.et_productcompany,
                R.id.et_batchnumber, R.id.et_approvalnumber, R.id.et_amount, R.id.et_unit, R.id.et_ghf_name};
        String[] values = {"阿莫西林胶囊", "胶囊", "A-3", "制药厂", "B2026", "国药准字H1", "20", "0.25g*24粒", "医药公司"};
        for (int i = 0; i < ids.length; i++) ((FormEditView) activity.findViewById(ids[i])).setText(values[i]);
        TestSupport.pickDate(activity.findViewById(R.id.tv_expirydate), 2028, 6, 30);
    }

    @Test
    public void promptSaleIsAddedThenUpdated() {
        PromptSaleEditActivity add = TestSupport.open(PromptSaleEditActivity.class, "type", 1, "title", "提示销售");
        fillPromptSale(add);
        add.findViewById(R.id.btn_right).performClick();
        waitUntil(add::isFinishing);
        JSONObject sale = TestSupport.records("promptsale").getJSONObject(0);
        assertEquals("阿莫西林胶囊", sale.getString("name"));
        assertEquals("0.25g*24粒", sale.getString("unit"));
        // The unit is also sent as the specification.
        assertEquals("0.25g*24粒", sale.getString("specification"));
        // pickDate(2028, 6, 30) is saved as 2028-06-30.
        assertEquals("2028-06-30", sale.getString("expiry_date"));
        assertEquals("1", sale.getString("type_flag"));
        assertEquals(DatetimeUtils.getDateTime(), sale.getString("target_time"));

        // The saved record is passed back as info, so the edit form opens with its values.
        PromptSaleEditActivity edit = TestSupport.open(PromptSaleEditActivity.class, "type", 2, "title", "提示销售", "info", sale.toJSONString());
        assertEquals("0.25g*24粒", ((FormEditView) edit.findViewById(R.id.et_unit)).getText());
        ((FormEditView) edit.findViewById(R.id.et_amount)).setText("30");
        edit.findViewById(R.id.btn_right).performClick();
        waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("30", TestSupport.records("promptsale").getJSONObject(0).getString("amount"));
        // Updated in place: there is still only one record.
        assertEquals(1, TestSupport.records("promptsale").size());
    }

    @Test
    public void refusalsKeepTheForms() {
        ExamTrainingEditActivity training = TestSupport.open(ExamTrainingEditActivity.class, "type", 1, "title", "考核培训", "form_type", 4);
        // Qualified people cannot be chosen before attendees, and a toast refuses it at once.
        training.findViewById(R.id.tv_qualifiedPeople).performClick();
        assertEquals(training.getString(R.string.please_select_allemployee), ShadowToast.getTextOfLatestToast());
        training.findViewById(R.id.tv_allPeople).performClick();
        // With no employees on the server, the attendee field refuses with a toast that may come
        // later, hence the wait.
        TestSupport.waitForToast(training.getString(R.string.please_insert_employee));
        ((FormEditView) training.findViewById(R.id.et_trainingcontent)).setText("课题");
        training.findViewById(R.id.btn_right).performClick();
        assertEquals("授课老师不能为空", ShadowToast.getTextOfLatestToast());

        PromptSaleEditActivity sale = TestSupport.open(PromptSaleEditActivity.class, "type", 1, "title", "提示销售");
        sale.findViewById(R.id.btn_right).performClick();
        assertEquals("药品名称不能为空", ShadowToast.getTextOfLatestToast());
        // An update of a record the server does not hold shows the server's message.
        PromptSaleEditActivity missing = TestSupport.open(PromptSaleEditActivity.class, "type", 2, "title", "提示销售", "info", "{\"id\":999}");
        fillPromptSale(missing);
        missing.findViewById(R.id.btn_right).performClick();
        // Id 999 is not on the server, which answers with 记录不存在, shown as a toast.
        TestSupport.waitForToast("记录不存在");
        // Every refusal leaves its screen open and stores nothing.
        assertFalse(training.isFinishing() || sale.isFinishing() || missing.isFinishing());
        assertTrue(TestSupport.records("promptsale").isEmpty() && TestSupport.records("training").isEmpty());
    }
}
