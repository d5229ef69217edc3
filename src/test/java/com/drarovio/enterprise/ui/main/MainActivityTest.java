/*
 * Checks where each row of the main list leads. The test server is reset and the drug user signed
 * in, then each of the sixteen rows is clicked in turn and the intent it starts is read back.
 * Every intent must carry that row's entry of R.array.main_screens as "title". Rows 0 to 4 open
 * the five listed screens in order with type 1, rows 5 to 13 open InstrumentListActivity with type
 * i - 4, and rows 14 and 15 open the factory inspection and food provider screens.
 */
package com.drarovio.enterprise.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.TestSupport;
import com.drarovio.enterprise.ui.employee.EmployeeListActivity;
import com.drarovio.enterprise.ui.submission.circulation.licenseinfo.LicenseEditActivity;
import com.drarovio.enterprise.ui.submission.circulation.mmccertificate.MmcCertificateEditActivity;
import com.drarovio.enterprise.ui.submission.drugs.examinetraining.ExamTrainingEditActivity;
import com.drarovio.enterprise.ui.submission.drugs.promptsale.PromptSaleEditActivity;
import com.drarovio.enterprise.ui.submission.instrumnt.InstrumentListActivity;
import com.drarovio.enterprise.ui.submission.production.factoryinspection.FactoryInspectionEditActivity;
import com.drarovio.enterprise.ui.submission.restaurant.foodprovider.FoodProviderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every row of the main screen opens its screen with the extras that screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachRowOpensItsScreenWithItsExtras() {
        TestSupport.resetServer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestSupport.signIn(activity, TestSupport.DRUG_USER);
        RecyclerView list = activity.findViewById(R.id.main_list);
        Class<?>[] screens = {EmployeeListActivity.class, LicenseEditActivity.class, MmcCertificateEditActivity.class,
                ExamTrainingEditActivity.class, PromptSaleEditActivity.class};
        String[] titles = activity.getResources().getStringArray(R.array.main_screens);
        // The loop below walks exactly sixteen rows, so this count and the loop bound must change
        // together.
        assertEquals(16, list.getAdapter().getItemCount());

        for (int i = 0; i < 16; i++) {
            TestSupport.row(list, i).performClick();
            // Taking the next started intent removes it from the queue, so each pass sees only the
            // intent of its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(titles[i], started.getStringExtra("title"));
            String screen = started.getComponent().getClassName();
            if (i < screens.length) {
                assertEquals(screens[i].getName(), screen);
                assertEquals(1, started.getIntExtra("type", 0));
            } else if (i <= 13) {
                assertEquals(InstrumentListActivity.class.getName(), screen);
                // Row 5 gives type 1 and row 13 gives type 9, so the nine instrument rows carry
                // types 1 to 9.
                assertEquals(i - 4, started.getIntExtra("type", 0));
            } else {
                assertEquals((i == 14 ? FactoryInspectionEditActivity.class : FoodProviderListActivity.class).getName(), screen);
            }
        }
        // Row 3 is the exam training screen, which must also get form_type 4.
        TestSupport.row(list, 3).performClick();
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("form_type", 0));
    }
}
