/*
 * Exercises the attachment tabs inside form activities and the standalone AttachEditView grid,
 * signed in as the drug user. Tests seed records by posting to the server with the stored token,
 * open a form with extras, then act on grid rows. Tapping the add cell starts a picker with a max
 * count, tapping a picture opens PhotoViewActivity, removing a local picture happens at once, and
 * removing a stored one asks for confirmation and then calls the server delete, which can be
 * refused. TestSupport.records reads the server state back to check what was kept, uploaded and
 * saved.
 */
package com.drarovio.enterprise.ui.attachment;

import static com.drarovio.enterprise.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.TestSupport;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.utils.LoadImgUtils;
import com.drarovio.enterprise.common.view.AttachEditView;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.struct.AttachEditInfo;
import com.drarovio.enterprise.ui.employee.EmployeeEditActivity;
import com.drarovio.enterprise.ui.photoview.PhotoViewActivity;
import com.drarovio.enterprise.ui.submission.drugs.examinetraining.ExamTrainingEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachment pages of the forms and the attachment grid view.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    /**
     * Token of the drug user signed in during setUp; the direct posts that seed and delete records
     * send it.
     */
    private String token;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        token = TestSupport.signIn(RuntimeEnvironment.getApplication(), TestSupport.DRUG_USER);
    }

    /**
     * Fragments are looked up by index in the activity's fragment manager, so the index must name
     * a fragment whose view already exists, or getView returns null.
     */
    private static RecyclerView page(androidx.fragment.app.FragmentActivity activity, int index) {
        return activity.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.attach_recyclerview);
    }

    @Test
    public void pagePicksPreviewsAndStopsAddingWhenFull() {
        // Type 1 opens an empty form, so the first tab's grid holds only the add cell.
        EmployeeEditActivity activity = TestSupport.open(EmployeeEditActivity.class, "type", 1);
        RecyclerView grid = page(activity, 0);
        // The add cell starts the picker for a result, with max set to the free slots of tab 0,
        // here 1.
        grid.getChildAt(0).findViewById(R.id.attach_img).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(1, picker.getIntExtra("max", 0));
        String path = TestSupport.imageFile(activity, "a.png");
        // The picked path is delivered to the tab that is showing, which fills its single slot.
        TestSupport.pickIntoCurrentPage(activity, path);
        // Tab 0 takes one picture, so the add cell is gone.
        assertEquals(1, grid.getAdapter().getItemCount());
        // A local picture is previewed by its raw file path, without being passed through dealUrl.
        TestSupport.row(grid, 0).findViewById(R.id.attach_img).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(path, viewer.getStringArrayListExtra("urls").get(0));
        // Removing a local picture needs no confirmation. The add cell comes back, so the count
        // stays 1 and that cell shows no remove button.
        TestSupport.row(grid, 0).findViewById(R.id.attach_remove).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(TestSupport.row(grid, 0).findViewById(R.id.attach_remove).getVisibility() == View.GONE);
    }

    @Test
    public void storedPicturesGoOnlyWhenTheServerAgreesAndOnlyLocalOnesUpload() {
        // Seeds a training record with two stored pictures; attachments_json is URL-encoded
        // because it travels in a form body.
        TestSupport.post(UrlConstant.Drugs.drugtraining_add_url, "token=" + token + "&name=k&teaching_staff=t&training_type_flag=1"
                + "&attend=a&attend_ids=1&qualified=a&qualified_ids=1&attachments_json=" + TestSupport.encode(
                "{\"attachments\":[{\"attachment_type_flag\":1,\"url\":\"/upload/a.png\"},{\"attachment_type_flag\":1,\"url\":\"/upload/b.png\"}]}"));
        JSONObject stored = TestSupport.records("training").getJSONObject(0);
        // The second picture is gone from the server already, so its delete is refused.
        TestSupport.post(UrlConstant.delete_attachment_url, "token=" + token + "&id=" + stored.getJSONArray("attachments").getJSONObject(1).getString("id"));
        // Type 2 opens the form in edit mode with the stored record as info, so the grid shows
        // both stored pictures plus the add cell.
        ExamTrainingEditActivity activity = TestSupport.open(ExamTrainingEditActivity.class, "type", 2, "title", "考核培训", "info", stored.toJSONString());
        ((FormEditView) activity.findViewById(R.id.et_trainingcontent)).setText("k");
        RecyclerView grid = page(activity, 0);

        // Row 1 is the picture already deleted on the server: after the confirm, the delete is
        // refused with a toast and the picture stays in the grid.
        TestSupport.row(grid, 1).findViewById(R.id.attach_remove).performClick();
        TestSupport.confirmLatestDialog();
        TestSupport.waitForToast("附件不存在");
        assertEquals(3, grid.getAdapter().getItemCount());

        // Declining the dialog keeps the picture in the grid and sends no delete; the server still
        // holds just the one attachment left after the earlier delete.
        TestSupport.row(grid, 0).findViewById(R.id.attach_remove).performClick();
        AlertDialog ask = TestSupport.latestDialog();
        TestSupport.clickButton(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(1, TestSupport.records("training").getJSONObject(0).getJSONArray("attachments").size());

        // One new local picture is added before saving, so exactly one upload takes place.
        TestSupport.pickIntoCurrentPage(activity, TestSupport.imageFile(activity, "new.png"));
        activity.findViewById(R.id.btn_right).performClick();
        waitUntil(activity::isFinishing);
        // The saved record holds the remaining stored picture first and the new upload's path
        // second; stored pictures are not uploaded again.
        JSONArray attachments = TestSupport.records("training").getJSONObject(0).getJSONArray("attachments");
        assertEquals(2, attachments.size());
        assertEquals("/upload/a.png", attachments.getJSONObject(0).getString("url"));
        assertEquals(TestSupport.records("upload").getJSONObject(0).getString("path"), attachments.getJSONObject(1).getString("url"));
    }

    @Test
    public void gridViewAddsRemovesPreviewsAndDeletesOnTheServer() {
        // Seeds a food-provider record with one stored attachment and reads back its server id,
        // which the first grid entry needs for its delete.
        TestSupport.post(UrlConstant.Restaurant.foodprovider_add_url, "token=" + token + "&food=f&attachments%5B0%5D=/upload/s.png");
        int storedId = TestSupport.records("foodprovider").getJSONObject(0).getJSONArray("attachments").getJSONObject(0).getIntValue("id");
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The required and tips attributes come from an AttributeSet built in code; the tips text
        // appears in R.id.tips.
        AttachEditView view = new AttachEditView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.required, "true").addAttribute(R.attr.tips, "至少一张").build());
        activity.setContentView(view);
        assertEquals("至少一张", ((TextView) view.findViewById(R.id.tips)).getText().toString());
        List<Integer> calls = new ArrayList<>();
        view.setOnClickListener((type, position) -> calls.add(type));
        // init(3) caps the grid at three pictures.
        view.init(3);
        ArrayList<AttachEditInfo> list = new ArrayList<>();
        // The grid starts full: a stored picture with a real id, a stored one whose id 99999 the
        // server does not know, and a local file with no id, so no add cell is shown.
        list.add(new AttachEditInfo("/upload/s.png", storedId));
        list.add(new AttachEditInfo("/upload/gone.png", 99999));
        list.add(new AttachEditInfo(TestSupport.imageFile(activity, "local.png")));
        view.setList(list);
        RecyclerView grid = view.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());

        // A stored url is passed through dealUrl before it reaches the viewer.
        TestSupport.row(grid, 0).findViewById(R.id.attach_img).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadImgUtils.dealUrl("/upload/s.png"), viewer.getStringArrayListExtra("urls").get(0));

        // Removing the local picture shrinks the caller's own list right away and puts the add
        // cell at row 2.
        TestSupport.row(grid, 2).findViewById(R.id.attach_remove).performClick();
        assertEquals(2, list.size());
        TestSupport.row(grid, 2).findViewById(R.id.attach_img).performClick();
        // Free slots: three less the two stored pictures.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("max", 0));

        // The unknown id is refused by the server, so its entry stays; the real id is then
        // deleted, and the list shrinks only once the asynchronous reply arrives.
        TestSupport.row(grid, 1).findViewById(R.id.attach_remove).performClick();
        TestSupport.confirmLatestDialog();
        TestSupport.waitForToast("附件不存在");
        assertEquals(2, list.size());
        TestSupport.row(grid, 0).findViewById(R.id.attach_remove).performClick();
        TestSupport.confirmLatestDialog();
        waitUntil(() -> list.size() == 1);
        assertTrue(TestSupport.records("foodprovider").getJSONObject(0).getJSONArray("attachments").isEmpty());
        // Only three of the taps reach the listener, with types 3, 1 and 3 in that order.
        assertEquals("[3, 1, 3]", calls.toString());
    }
}
