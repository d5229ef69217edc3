/*
 * Exercises a food user's circulation forms, the licence and invoice record screen and the
 * high-risk food certificate screen, against a reset test server. Each test fills fields and picks
 * pictures into the attachment grids through small helpers, then presses the right-hand button. It
 * then reads what the server stored with TestSupport.records, comparing attachment type flags in
 * grid order and ext_value entries by position. The tests also cover a supplier lookup that
 * restores stored pictures, grids shown, hidden or emptied by a selection, edit mode, an expired
 * session and the order in which missing items are refused.
 */
package com.drarovio.enterprise.ui.submission.circulation;

import static com.drarovio.enterprise.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.TestSupport;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.utils.DatetimeUtils;
import com.drarovio.enterprise.common.utils.FileUtils;
import com.drarovio.enterprise.common.view.FormEditButton;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTimeView;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.ui.submission.circulation.licenseinfo.LicenseEditActivity;
import com.drarovio.enterprise.ui.submission.circulation.mmccertificate.MmcCertificateEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/**
 * Licence and invoice records, high-risk food certificates.
 */
@RunWith(RobolectricTestRunner.class)
public class CirculationTest {

    @Before
    public void setUp() {
        // Each test starts from a reset server, so index 0 of records("circulation") is the first
        // record that test saves.
        TestSupport.resetServer();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), TestSupport.FOOD_USER);
    }

    private static RecyclerView grid(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Turns each file name into a test image path with TestSupport.imageFile and hands them to the
     * grid in one pick, in the given order.
     */
    private static void pick(Activity activity, int gridId, String... names) {
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) paths[i] = TestSupport.imageFile(activity, names[i]);
        TestSupport.pickInto(activity, grid(activity, gridId), paths);
    }

    /**
     * Types the name into the supplier field and taps its lookup button. It then waits for the
     * result list to show as an AlertDialog before taking the first row, because the dialog may
     * not be up yet when the click returns.
     */
    private static void lookUpSupplier(Activity activity, String name) {
        FormEditButton supplier = activity.findViewById(R.id.et_suppliername);
        supplier.setText(name);
        supplier.findViewById(R.id.button).performClick();
        waitUntil(() -> TestSupport.latestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TestSupport.pickInLatestList(0);
    }

    /**
     * Collects each attachment's attachment_type_flag in order, so a saved record's pictures can
     * be checked as one JSON string such as [6,6,7,11,11].
     */
    private static JSONArray types(JSONArray attachments) {
        JSONArray types = new JSONArray();
        for (int i = 0; i < attachments.size(); i++) types.add(attachments.getJSONObject(i).getIntValue("attachment_type_flag"));
        return types;
    }

    /**
     * The licence record is saved, and its supplier found again with its pictures. The name is kept
     * short: xUtils locks a download by a hash of its whole path, and under Robolectric a long test
     * name makes the temporary folder long enough for two downloads to share one lock.
     */
    @Test
    public void licence() throws Exception {
        LicenseEditActivity activity = TestSupport.open(LicenseEditActivity.class, "type", 1, "title", "索证索票");
        View targetTime = activity.findViewById(R.id.tv_targettime);
        FormSpinnerView recordType = activity.findViewById(R.id.spinner_typeflag);
        // Record type index 1 brings up the target time field, and index 0 further down hides it
        // again.
        recordType.setSelectedIndex(1);
        TestSupport.idle();
        assertEquals(View.VISIBLE, targetTime.getVisibility());
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DAY_OF_MONTH, -10);
        // Calendar.MONTH counts from 0 while pickDate takes months from 1, hence the + 1. A date
        // ten days back is refused with the supplement tip, and the field keeps
        // DatetimeUtils.getDateTime() instead of the picked day.
        TestSupport.pickDate(targetTime, old.get(Calendar.YEAR), old.get(Calendar.MONTH) + 1, old.get(Calendar.DAY_OF_MONTH));
        assertEquals(activity.getString(R.string.tips_record_supplement), ShadowToast.getTextOfLatestToast());
        assertEquals(DatetimeUtils.getDateTime(), ((FormTimeView) targetTime).getText());
        recordType.setSelectedIndex(0);
        TestSupport.idle();
        assertEquals(View.GONE, targetTime.getVisibility());

        ((FormEditButton) activity.findViewById(R.id.et_suppliername)).setText("绿源食品有限公司");
        // Two business licence pictures, one licence picture and two invoices come out as flags 6,
        // 6, 7, 11, 11, following the order of the three grids.
        pick(activity, R.id.attach_recyclerview1, "business.png", "business2.png");
        pick(activity, R.id.attach_recyclerview2, "licence.png");
        pick(activity, R.id.attach_recyclerview3, "invoice1.png", "invoice2.png");
        ((FormEditView) activity.findViewById(R.id.et_remark)).setText("说\"明\"");
        activity.findViewById(R.id.btn_right).performClick();
        // Saving ends by finishing the screen with RESULT_OK, so the wait covers the uploads and
        // the save request.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        JSONObject saved = TestSupport.records("circulation").getJSONObject(0);
        JSONObject record = saved.getJSONObject("record");
        assertEquals(1, record.getIntValue("record_type"));
        assertEquals(21, record.getIntValue("report_type_flag"));
        // The quotes in the remark must reach the server unchanged inside the record JSON.
        assertEquals("说\"明\"", record.getString("remark"));
        assertEquals("[6,6,7,11,11]", types(record.getJSONArray("attachments")).toJSONString());
        // ext_value is read by position: 0 holds the supplier, 2 the licence answer 有 and 3 the
        // licence period, here DatetimeUtils.getDateByYear(1).
        JSONArray ext = saved.getJSONObject("ext").getJSONArray("ext_value");
        assertEquals("绿源食品有限公司", ext.getJSONObject(0).getString("value"));
        assertEquals("有", ext.getJSONObject(2).getString("value"));
        assertEquals(DatetimeUtils.getDateByYear(1), ext.getJSONObject(3).getString("value"));

        // A new form finds the supplier by part of its name, with its dates and stored pictures.
        // The first business licence picture is removed while the downloads still run.
        LicenseEditActivity next = TestSupport.open(LicenseEditActivity.class, "type", 1, "title", "索证索票");
        FormEditButton supplier = next.findViewById(R.id.et_suppliername);
        supplier.setText("绿源");
        supplier.findViewById(R.id.button).performClick();
        waitUntil(() -> TestSupport.latestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ListView names = ((androidx.appcompat.app.AlertDialog) TestSupport.latestDialog()).getListView();
        // Clicks the first row of the lookup list directly, which fills in the full supplier name
        // and starts fetching the supplier's stored pictures.
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        RecyclerView business = grid(next, R.id.attach_recyclerview1);
        // Measures and lays out the business grid at its current size so that its view holders
        // exist and position 0 can be found for the remove tap.
        business.measure(View.MeasureSpec.makeMeasureSpec(business.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(business.getHeight(), View.MeasureSpec.EXACTLY));
        business.layout(business.getLeft(), business.getTop(), business.getRight(), business.getBottom());
        // Removes the first business licence picture while its download may still be running.
        business.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attach_remove).performClick();
        assertEquals("绿源食品有限公司", supplier.getText());
        assertEquals(DatetimeUtils.getDateByYear(1), ((FormTimeView) next.findViewById(R.id.tv_license_period)).getText());
        File folder = new File(new FileUtils(next).getPicPath(next));
        byte[] original = Files.readAllBytes(new File(TestSupport.imageFile(next, "licence.png")).toPath());
        // Waits until the picture folder holds three files and each has reached the size of
        // licence.png, so no download is still writing when the bytes are compared.
        waitUntil(() -> folder.list().length == 3 && folder.listFiles()[0].length() == original.length
                && folder.listFiles()[1].length() == original.length && folder.listFiles()[2].length() == original.length);
        for (File file : folder.listFiles()) assertArrayEquals(original, Files.readAllBytes(file.toPath()));
        // Each count includes the grid's add cell, so 2 means one picture is left in each grid:
        // the business picture that survived the removal and the licence picture.
        assertEquals(2, grid(next, R.id.attach_recyclerview1).getAdapter().getItemCount());
        assertEquals(2, grid(next, R.id.attach_recyclerview2).getAdapter().getItemCount());
        // "No licence" hides and empties the licence grid.
        ((RadioButton) next.findViewById(R.id.rb_no_license)).setChecked(true);
        assertEquals(View.GONE, next.findViewById(R.id.tv_license_period).getVisibility());
        assertEquals(View.GONE, grid(next, R.id.attach_recyclerview2).getVisibility());
        // A count of 1 leaves only the add cell, so the licence picture is dropped and not just
        // hidden.
        assertEquals(1, grid(next, R.id.attach_recyclerview2).getAdapter().getItemCount());
        // The second business licence picture is the one that stays and is sent again.
        pick(next, R.id.attach_recyclerview3, "invoice1.png");
        next.findViewById(R.id.btn_right).performClick();
        waitUntil(next::isFinishing);
        // Matches the second record's first attachment to its upload entry by path. Its uploaded
        // file name must equal the stored name of the first record's attachment 1, the second
        // business picture, taken after "/upload/".
        String kept = TestSupport.records("circulation").getJSONObject(1).getJSONObject("record")
                .getJSONArray("attachments").getJSONObject(0).getString("url");
        JSONArray uploads = TestSupport.records("upload");
        String keptName = null;
        for (int i = 0; i < uploads.size(); i++) {
            if (uploads.getJSONObject(i).getString("path").equals(kept)) keptName = uploads.getJSONObject(i).getString("name");
        }
        assertEquals(record.getJSONArray("attachments").getJSONObject(1).getString("url").substring("/upload/".length()), keptName);
    }

    @Test
    public void certificateSwitchesGridsAndSavesItsUploads() {
        MmcCertificateEditActivity activity = TestSupport.open(MmcCertificateEditActivity.class, "type", 1, "title", "高风险食品品种证明");
        FormSpinnerView foodType = activity.findViewById(R.id.spinner_foodtype);
        TestSupport.idle();
        // These report pictures exist only to show that the food type switch below clears them.
        pick(activity, R.id.attach_recyclerview1, "report.png", "report2.png", "report3.png");
        assertEquals(View.VISIBLE, grid(activity, R.id.attach_recyclerview1).getVisibility());
        assertEquals(View.GONE, grid(activity, R.id.attach_recyclerview2).getVisibility());
        // Food type index 3 swaps the grids: grid 1 hides and grid 2 shows.
        foodType.setSelectedIndex(3);
        TestSupport.idle();
        assertEquals(View.GONE, grid(activity, R.id.attach_recyclerview1).getVisibility());
        assertEquals(View.VISIBLE, grid(activity, R.id.attach_recyclerview2).getVisibility());
        // A change of food type empties every grid and offers its add cell again.
        assertEquals(1, grid(activity, R.id.attach_recyclerview1).getAdapter().getItemCount());
        // Index 2 shows both grids, so both the report and the quarantine picture are filled
        // below.
        foodType.setSelectedIndex(2);
        TestSupport.idle();
        assertEquals(View.VISIBLE, grid(activity, R.id.attach_recyclerview1).getVisibility());
        assertEquals(View.VISIBLE, grid(activity, R.id.attach_recyclerview2).getVisibility());

        ((FormEditView) activity.findViewById(R.id.et_foodname)).setText("酱牛肉");
        // Month 12 is December, saved below as 2026-12-01.
        TestSupport.pickDate(activity.findViewById(R.id.tv_buytime), 2026, 12, 1);
        // A partial name must look up and fill the supplier's full name.
        lookUpSupplier(activity, "示例");
        assertEquals("示例食品供应有限公司", ((FormEditButton) activity.findViewById(R.id.et_suppliername)).getText());
        pick(activity, R.id.attach_recyclerview1, "report.png");
        pick(activity, R.id.attach_recyclerview2, "quarantine.png");
        pick(activity, R.id.attach_recyclerview3, "invoice.png");
        ((FormEditView) activity.findViewById(R.id.et_remark)).setText("第一行\n\"第二行\"");
        // After an expired session the refused upload frees the screen, and a new sign-in saves.
        ActManager.save(activity, "expired", 1, ActManager.getDirectory(activity));
        // With an expired session the first save's upload is refused with 请先登录. The loading dialog
        // must be gone afterwards and the screen must stay open.
        activity.findViewById(R.id.btn_right).performClick();
        TestSupport.waitForToast("请先登录");
        assertFalse(LoadingDialog.isShowing());
        // Signing in again lets the same form save, and since the refused attempt stored nothing
        // the record is still at index 0.
        TestSupport.signIn(activity, TestSupport.FOOD_USER);
        activity.findViewById(R.id.btn_right).performClick();
        waitUntil(activity::isFinishing);

        JSONObject saved = TestSupport.records("circulation").getJSONObject(0);
        JSONObject record = saved.getJSONObject("record");
        // report_type_flag 25 is sent both in the record and in ext.
        assertEquals(25, record.getIntValue("report_type_flag"));
        assertEquals("第一行\n\"第二行\"", record.getString("remark"));
        // Flags come out in grid order: report 8, quarantine 12, invoice 11.
        assertEquals("[8,12,11]", types(record.getJSONArray("attachments")).toJSONString());
        JSONObject ext = saved.getJSONObject("ext");
        assertEquals(25, ext.getIntValue("report_type_flag"));
        // ext_value index 1 holds 肉制品, with the food type spinner left at index 2, and index 2
        // holds the purchase date.
        assertEquals("肉制品", ext.getJSONArray("ext_value").getJSONObject(1).getString("value"));
        assertEquals("2026-12-01", ext.getJSONArray("ext_value").getJSONObject(2).getString("value"));
    }

    @Test
    public void licenceEditUpdatesTheSuppliersLicenceAndKeepsItsPictures() {
        // Signs in again only to get a token for the direct post; setUp has already signed the app
        // in.
        String token = TestSupport.signIn(RuntimeEnvironment.getApplication(), TestSupport.FOOD_USER);
        // Stores a licence record straight on the server with one business picture (flag 6) and
        // two ext entries, so the edit below has a record of 绿源 to update.
        TestSupport.post(UrlConstant.Circulation.circulation_save_url, "token=" + token + "&record_json="
                + TestSupport.encode("{\"record_type\":1,\"attachments\":[{\"attachment_type_flag\":6,\"url\":\"/upload/b.png\"}]}")
                + "&ext_json=" + TestSupport.encode("{\"report_name\":\"circulation_licence\",\"ext_value\":"
                + "[{\"key\":\"supplier\",\"value\":\"绿源\"},{\"key\":\"licence\",\"value\":\"有\"}]}"));

        // Edit mode hides the grids: the form goes without pictures, to the update endpoint.
        LicenseEditActivity edit = TestSupport.open(LicenseEditActivity.class, "type", 2, "title", "索证索票");
        assertEquals(View.GONE, grid(edit, R.id.attach_recyclerview1).getVisibility());
        ((FormEditButton) edit.findViewById(R.id.et_suppliername)).setText("绿源");
        ((RadioButton) edit.findViewById(R.id.rb_no_license)).setChecked(true);
        edit.findViewById(R.id.btn_right).performClick();
        waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        JSONArray saved = TestSupport.records("circulation");
        // Still one record: the edit updated the stored record instead of adding a second.
        assertEquals(1, saved.size());
        // ext_value index 2 now exists and reads 无 even though the posted record had only two
        // entries, so the form sends its own full list.
        assertEquals("无", saved.getJSONObject(0).getJSONObject("ext").getJSONArray("ext_value").getJSONObject(2).getString("value"));
        // The stored business picture survives an edit that sent no pictures.
        assertEquals("[6]", types(saved.getJSONObject(0).getJSONArray("attachments")).toJSONString());
    }

    @Test
    public void checkFormsRefuseMissingFieldsAndPictures() {
        // Each press of save reports only the first missing item, so the fields are filled one at
        // a time and the toasts follow the form's checking order.
        LicenseEditActivity licence = TestSupport.open(LicenseEditActivity.class, "type", 1, "title", "索证索票");
        licence.findViewById(R.id.btn_right).performClick();
        assertEquals("供应商名称不能为空", ShadowToast.getTextOfLatestToast());
        ((FormEditButton) licence.findViewById(R.id.et_suppliername)).setText("绿源");
        licence.findViewById(R.id.btn_right).performClick();
        assertEquals("营业执照不能为空", ShadowToast.getTextOfLatestToast());
        pick(licence, R.id.attach_recyclerview1, "business.png");
        // A supplier without stored pictures empties the grid on screen as well.
        lookUpSupplier(licence, "示例");
        // One child left is only the add cell, so the next save asks for the business licence
        // again.
        assertEquals(1, grid(licence, R.id.attach_recyclerview1).getChildCount());
        licence.findViewById(R.id.btn_right).performClick();
        assertEquals("营业执照不能为空", ShadowToast.getTextOfLatestToast());
        pick(licence, R.id.attach_recyclerview1, "business.png");
        licence.findViewById(R.id.btn_right).performClick();
        assertEquals("食品经营许可证不能为空", ShadowToast.getTextOfLatestToast());
        ((RadioButton) licence.findViewById(R.id.rb_no_license)).setChecked(true);
        // With no licence chosen, the licence picture is no longer required and the check moves on
        // to the invoice.
        licence.findViewById(R.id.btn_right).performClick();
        assertEquals("进货发票不能为空", ShadowToast.getTextOfLatestToast());

        MmcCertificateEditActivity certificate = TestSupport.open(MmcCertificateEditActivity.class, "type", 1, "title", "高风险食品品种证明");
        TestSupport.idle();
        certificate.findViewById(R.id.btn_right).performClick();
        assertEquals("食品名称不能为空", ShadowToast.getTextOfLatestToast());
        ((FormEditView) certificate.findViewById(R.id.et_foodname)).setText("牛奶");
        ((FormEditButton) certificate.findViewById(R.id.et_suppliername)).setText("示例");
        // Name, supplier and date are filled, so the next refusal concerns the report in the first
        // grid.
        TestSupport.pickDate(certificate.findViewById(R.id.tv_buytime), 2026, 12, 1);
        certificate.findViewById(R.id.btn_right).performClick();
        assertEquals("质监部门/生产厂家/养殖企业的质检报告不能为空", ShadowToast.getTextOfLatestToast());
        ((FormSpinnerView) certificate.findViewById(R.id.spinner_foodtype)).setSelectedIndex(3);
        TestSupport.idle();
        // After food type index 3 the quarantine certificate is required instead of the report.
        certificate.findViewById(R.id.btn_right).performClick();
        assertEquals("农牧部门检验检疫证明不能为空", ShadowToast.getTextOfLatestToast());
        pick(certificate, R.id.attach_recyclerview2, "quarantine.png");
        certificate.findViewById(R.id.btn_right).performClick();
        assertEquals("进货发票不能为空", ShadowToast.getTextOfLatestToast());

        // No refusal finished a screen, and nothing reached the server.
        assertFalse(licence.isFinishing() || certificate.isFinishing());
        assertTrue(TestSupport.records("circulation").isEmpty());
    }
}
