/*
 * Covers EmployeeEditActivity's add and edit flows and the round trip through
 * EmployeeListActivity. open() signs a user in and starts the form with a type extra (1 to add, 2
 * to edit) and, when editing, the info JSON of a listed employee. fillBasics fills the fields
 * every user needs and submit taps the right-hand button. After submitting, tests wait for the
 * form to finish and read the server's employee records to see which fields were sent. The
 * signed-in user decides the layout: the drug user gets the drug section and five attachment tabs,
 * the food user one tab.
 */
package com.drarovio.enterprise.ui.employee;

import static com.drarovio.enterprise.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.TestSupport;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTextView;
import com.drarovio.enterprise.common.view.FormTimeView;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding and editing employees through the list, the form and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeeEditActivityTest {

    @Before
    public void setUp() {
        // Server state is reset so each test starts with no employee or upload records, which
        // keeps the getJSONObject(0) lookups pointing at this test's data.
        TestSupport.resetServer();
    }

    /**
     * Sign-in comes before the activity is built, because the signed-in user decides which
     * sections and tabs the form sets up.
     */
    private EmployeeEditActivity open(String user, int type, String info) {
        TestSupport.signIn(RuntimeEnvironment.getApplication(), user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeEditActivity.class)
                .putExtra("type", type).putExtra("info", info);
        return Robolectric.buildActivity(EmployeeEditActivity.class, intent).setup().get();
    }

    private static void text(Activity activity, int id, String value) {
        ((FormEditView) activity.findViewById(id)).setText(value);
    }

    /**
     * Fills the fields both users need. pickDate(2027, 5, 31) is later read back as "2027-05-31",
     * so the month argument counts from 1.
     */
    private static void fillBasics(EmployeeEditActivity activity) {
        text(activity, R.id.et_name, "张三");
        text(activity, R.id.et_ID, "110101199001011234");
        text(activity, R.id.et_address, "幸福路1号");
        text(activity, R.id.et_phone, "13800000000");
        text(activity, R.id.et_profession, "收银");
        text(activity, R.id.et_jkzID, "JKZ-001");
        text(activity, R.id.et_jkzUnit, "区疾控中心");
        TestSupport.pickDate(activity.findViewById(R.id.tv_jkzEndtime), 2027, 5, 31);
    }

    private static void submit(EmployeeEditActivity activity) {
        activity.findViewById(R.id.btn_right).performClick();
    }

    @Test
    public void addsAnEmployeeWithTheUploadedPhoto() {
        EmployeeEditActivity activity = open(TestSupport.FOOD_USER, 1, null);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_fordrug).getVisibility());
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        fillBasics(activity);
        // The food user's form has only the health-certificate tab, so one picked picture fills
        // it.
        assertEquals("2027-05-31", ((FormTimeView) activity.findViewById(R.id.tv_jkzEndtime)).getText());
        ((FormSpinnerView) activity.findViewById(R.id.ns_employeeType)).setSelectedIndex(2);
        TestSupport.pickIntoCurrentPage(activity, TestSupport.imageFile(activity, "jkz.png"));

        submit(activity);
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        JSONObject employee = TestSupport.records("employee").getJSONObject(0);
        assertEquals("张三", employee.getString("name"));
        // The gender spinner was never touched, so its first option is sent.
        assertEquals("男", employee.getString("gender"));
        assertEquals("3", employee.getString("employee_role"));
        assertEquals("区疾控中心", employee.getString("institution"));
        assertEquals("2027-05-31", employee.getString("health_certificate_end_time"));
        // file_url is the path the server returned for the first upload, not the local file path.
        assertEquals(TestSupport.records("upload").getJSONObject(0).getString("path"), employee.getString("file_url"));
        // The food user's form leaves education out of the request entirely.
        assertFalse(employee.containsKey("education"));
    }

    @Test
    public void drugEnterpriseSendsDrugFieldsAndExtraAttachments() {
        EmployeeEditActivity activity = open(TestSupport.DRUG_USER, 1, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_fordrug).getVisibility());
        assertEquals(5, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        fillBasics(activity);
        text(activity, R.id.et_major, "药学");
        text(activity, R.id.et_school, "医科大学");
        text(activity, R.id.et_zyzsID, "ZY-9");
        TestSupport.pickDate(activity.findViewById(R.id.tv_zyzsStarttime), 2020, 1, 2);
        TestSupport.pickDate(activity.findViewById(R.id.tv_zyzsEndtime), 2030, 1, 2);
        ((FormSpinnerView) activity.findViewById(R.id.ns_education)).setSelectedIndex(3);
        TestSupport.pickIntoCurrentPage(activity, TestSupport.imageFile(activity, "jkz.png"));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Tab 4 holds the extra attachments and takes two pictures.
        pager.setCurrentItem(4);
        TestSupport.pickIntoCurrentPage(activity, TestSupport.imageFile(activity, "a.png"), TestSupport.imageFile(activity, "b.png"));
        // A picked picture that is gone fails its upload and frees the screen; put back, all are sent once.
        new java.io.File(TestSupport.imageFile(activity, "a.png")).delete();
        submit(activity);
        // The failed upload shows the request error and closes the loading dialog, so the user is
        // not left blocked.
        TestSupport.waitForToast(activity.getString(R.string.request_error));
        assertFalse(LoadingDialog.isShowing());
        // imageFile writes the file again, so the next submit can upload it.
        TestSupport.imageFile(activity, "a.png");

        // Qualification type key 0 ("无") lets the diploma, qualification and appointment tabs stay empty.
        submit(activity);
        waitUntil(activity::isFinishing);

        JSONObject employee = TestSupport.records("employee").getJSONObject(0);
        assertEquals("4", employee.getString("education"));
        // Qualification type "0" is the default key, which lets the diploma tab go empty and be
        // sent as "".
        assertEquals("0", employee.getString("qualification_type_flag"));
        assertEquals("2020-01-02", employee.getString("registration_time"));
        assertEquals("", employee.getString("diploma_url"));
        JSONArray extras = employee.getJSONArray("extra_attachments");
        assertEquals(2, extras.size());
        assertTrue(extras.getString(0).startsWith("/upload/"));
        assertTrue(employee.getString("file_url").startsWith("/upload/"));
    }

    @Test
    public void editPrefillsAndClearsADeletedStoredPhoto() {
        // Seeds an employee by posting directly, with gender, role 3, education 2, a diploma and
        // two extra pictures.
        String token = TestSupport.signIn(RuntimeEnvironment.getApplication(), TestSupport.DRUG_USER);
        TestSupport.post(UrlConstant.employee_add_url, "token=" + token + "&name=" + TestSupport.encode("李四")
                + "&gender=" + TestSupport.encode("女") + "&employee_role=3&education=2&qualification_type_flag=0"
                + "&id_number=1&address=a&phone=2&profession=p&health_certificate=h&institution=i"
                + "&health_certificate_end_time=2027-01-01&file_url=/upload/old.png&diploma_url=/upload/diploma.png"
                + "&major=m&school=s&practicing_certificate=c&registration_time=2020-01-01&expiration_time=2030-01-01"
                + "&extra_attachments%5B0%5D=/upload/x.png&extra_attachments%5B1%5D=/upload/y.png");
        // The info extra is the first listed employee as raw JSON, just as the list would pass it.
        String info = JSON.parseObject(TestSupport.get(UrlConstant.employee_list_url
                + "?token=" + token + "&page_index=0&page_size=10")).getJSONArray("data").getString(0);

        EmployeeEditActivity activity = open(TestSupport.DRUG_USER, 2, info);
        assertEquals("李四", ((FormEditView) activity.findViewById(R.id.et_name)).getText());
        // Stored values map back to spinner indexes minus one: role 3 becomes index 2 and
        // education 2 becomes index 1.
        assertEquals(1, ((FormSpinnerView) activity.findViewById(R.id.ns_gender)).getSelectedIndex());
        assertEquals(2, ((FormSpinnerView) activity.findViewById(R.id.ns_employeeType)).getSelectedIndex());
        assertEquals(1, ((FormSpinnerView) activity.findViewById(R.id.ns_education)).getSelectedIndex());
        assertEquals("2030-01-01", ((FormTimeView) activity.findViewById(R.id.tv_zyzsEndtime)).getText());

        // The stored diploma is removed on its tab: after a confirm it goes locally, and its url is cleared.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Tab 1 holds the stored diploma, and removing it leaves only the add cell.
        pager.setCurrentItem(1);
        RecyclerView grid = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.attach_recyclerview);
        TestSupport.row(grid, 0).findViewById(R.id.attach_remove).performClick();
        TestSupport.confirmLatestDialog();
        assertEquals(1, grid.getAdapter().getItemCount());
        // So does a stored extra picture, which is then no longer sent.
        pager.setCurrentItem(4);
        // The fragment for tab 4 is taken from the pager adapter, because its position in the
        // fragment manager need not be 4.
        grid = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.attach_recyclerview);
        TestSupport.row(grid, 0).findViewById(R.id.attach_remove).performClick();
        TestSupport.confirmLatestDialog();

        submit(activity);
        waitUntil(activity::isFinishing);
        JSONObject employee = TestSupport.records("employee").getJSONObject(0);
        // The removed diploma is sent as an empty url, while the untouched photo keeps its stored
        // path.
        assertEquals("", employee.getString("diploma_url"));
        assertEquals("/upload/old.png", employee.getString("file_url"));
        // Listed without qualification_url and appointment_url: they are left out, not sent as "null".
        assertFalse(employee.containsKey("qualification_url"));
        // Only the extra picture that was not removed is sent, and the record count stays 1
        // because an edit updates the record in place.
        assertEquals("[\"/upload/y.png\"]", employee.getJSONArray("extra_attachments").toJSONString());
        assertEquals(1, TestSupport.records("employee").size());
    }

    /** The edit screen that the list started for a result, with the type it was given. */
    private static Intent started(EmployeeListActivity list, int type) {
        // Fails with a NullPointerException if the list started nothing for a result.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(EmployeeEditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getIntExtra("type", 0));
        return started;
    }

    /** Saves the edit screen and hands its result back to the list, which reloads. */
    private static void saveInto(EmployeeListActivity list, Intent started, EmployeeEditActivity edit, String name) {
        submit(edit);
        waitUntil(edit::isFinishing);
        // The edit's result code is handed back to the list as if the edit had returned, which
        // makes the list reload.
        shadowOf(list).receiveResult(started, shadowOf(edit).getResultCode(), null);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // The wait needs both the count and the name, since the reload is asynchronous and the row
        // could briefly show the old name.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1
                && name.equals(((FormTextView) TestSupport.row(rows, 0).findViewById(R.id.name)).getText()));
    }

    @Test
    public void listAddsAnEmployeeAndEditsTheTappedOne() {
        TestSupport.signIn(RuntimeEnvironment.getApplication(), TestSupport.DRUG_USER);
        // The employee list shows no search button.
        EmployeeListActivity list = TestSupport.open(EmployeeListActivity.class, "title", "从业人员");
        assertEquals(View.GONE, list.findViewById(R.id.btn_search).getVisibility());
        list.findViewById(R.id.btn_add).performClick();
        Intent add = started(list, 1);
        EmployeeEditActivity activity = Robolectric.buildActivity(EmployeeEditActivity.class, add).setup().get();
        fillBasics(activity);
        text(activity, R.id.et_major, "药学");
        text(activity, R.id.et_school, "医科大学");
        text(activity, R.id.et_zyzsID, "ZY-9");
        TestSupport.pickDate(activity.findViewById(R.id.tv_zyzsStarttime), 2020, 1, 2);
        TestSupport.pickDate(activity.findViewById(R.id.tv_zyzsEndtime), 2030, 1, 2);
        TestSupport.pickIntoCurrentPage(activity, TestSupport.imageFile(activity, "jkz.png"));
        saveInto(list, add, activity, "张三");

        // Tapping a row starts the form in edit mode, type 2, with that employee prefilled.
        TestSupport.row(list.findViewById(R.id.swipe_target), 0).performClick();
        Intent edit = started(list, 2);
        activity = Robolectric.buildActivity(EmployeeEditActivity.class, edit).setup().get();
        assertEquals("张三", ((FormEditView) activity.findViewById(R.id.et_name)).getText());
        text(activity, R.id.et_name, "张三丰");
        saveInto(list, edit, activity, "张三丰");
        // Renaming updates the existing record instead of adding a second one.
        assertEquals(1, TestSupport.records("employee").size());
    }

    @Test
    public void checkFormRefusesEmptyFieldsAndMissingPhotos() {
        // Each submit stops at the first invalid field in order: name, then the drug-only major,
        // then the health photo, then the diploma.
        EmployeeEditActivity activity = open(TestSupport.DRUG_USER, 1, null);
        submit(activity);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        fillBasics(activity);
        submit(activity);
        assertEquals("专业不能为空", ShadowToast.getTextOfLatestToast());
        text(activity, R.id.et_major, "药学");
        text(activity, R.id.et_school, "医科大学");
        text(activity, R.id.et_zyzsID, "ZY-9");
        TestSupport.pickDate(activity.findViewById(R.id.tv_zyzsStarttime), 2020, 1, 2);
        TestSupport.pickDate(activity.findViewById(R.id.tv_zyzsEndtime), 2030, 1, 2);
        submit(activity);
        assertEquals("健康证不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.pickIntoCurrentPage(activity, TestSupport.imageFile(activity, "jkz.png"));
        ((FormSpinnerView) activity.findViewById(R.id.ns_zyzsType)).setSelectedIndex(1);
        submit(activity);
        assertEquals("毕业证不能为空", ShadowToast.getTextOfLatestToast());
        // Every refusal happens before any request, so the form stays open and no employee is
        // stored.
        assertFalse(activity.isFinishing());
        assertEquals(0, TestSupport.records("employee").size());
    }
}
