/*
 * Drives InstrumentListActivity under Robolectric against a server that is reset and signed into
 * before each test. The list shows its records in a WebView, so the tests read the URL it last
 * loaded and fetch that URL through TestSupport to check the page. CommonWebActivity, the add
 * screen, is built by hand from the recorded intent, and its result code is handed back to the
 * list with receiveResult.
 */
package com.drarovio.enterprise.ui.submission.instrumnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.TestSupport;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.ui.common.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Instrument record pages, their search, and adding through CommonWebActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentListActivityTest {

    private String token;

    @Before
    public void setUp() {
        // A fresh server is what lets the first test expect a zero record count on its first load.
        TestSupport.resetServer();
        token = TestSupport.signIn(RuntimeEnvironment.getApplication(), TestSupport.DRUG_USER);
    }

    /**
     * The list's WebView is swipe_target, and each search, reload or clear changes the URL it last
     * loaded.
     */
    private static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.swipe_target)).getLastLoadedUrl();
    }

    /**
     * Opens CommonWebActivity as the add button does, saves a record through its page the way the
     * page's form does, and lets the page report the save.
     */
    private CommonWebActivity addThroughPage(InstrumentListActivity list, String name) throws Exception {
        list.findViewById(R.id.btn_add).performClick();
        // Robolectric only records the launch, so the web screen is built below from the recorded
        // intent.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("添加器械采购", started.intent.getStringExtra("title"));
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, started.intent).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl();
        assertTrue(url.startsWith(UrlConstant.Instrument.instrumntPurchase_add_url + "?token=" + token));
        assertTrue(TestSupport.get(url).contains("<form"));
        String page = TestSupport.post(UrlConstant.Instrument.instrumntPurchase_add_url, "token=" + token + "&name=" + TestSupport.encode(name)
                + "&batch=B7&provider=" + TestSupport.encode("医疗器械厂") + "&date=2026-12-10");
        // The reply page calls the app bridge's saved(), but Robolectric's WebView runs no page
        // script, so the test finds the interface registered as app and invokes saved() by
        // reflection.
        assertTrue(page.contains("app.saved()"));
        Object bridge = shadowOf((WebView) web.findViewById(R.id.common_webview)).getJavascriptInterface("app");
        bridge.getClass().getMethod("saved").invoke(bridge);
        TestSupport.idle();
        // Hands the web screen's result to the list as the platform would on finish; RESULT_OK
        // makes the list load again.
        shadowOf(list).receiveResult(started.intent, shadowOf(web).getResultCode(), null);
        return web;
    }

    @Test
    public void listIsSearchedClearedAndReloadedAfterAnAdd() throws Exception {
        InstrumentListActivity activity = TestSupport.open(InstrumentListActivity.class, "type", 2, "title", "器械采购");
        String first = loaded(activity);
        // A first load carries no filters, only the token and a v parameter.
        assertTrue(first.startsWith(UrlConstant.Instrument.instrumntPurchase_list_url + "?token=" + token + "&v="));
        assertTrue(TestSupport.get(first).contains("共0条记录"));

        activity.findViewById(R.id.btn_search).performClick();
        AlertDialog search = TestSupport.latestDialog();
        // With type 2 the dialog shows its field group; the test with type 5 expects it hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_fields).getVisibility());
        ((EditText) search.findViewById(R.id.search_name)).setText("血压计");
        TestSupport.pickDate(search.findViewById(R.id.search_start), 2026, 12, 1);
        TestSupport.pickDate(search.findViewById(R.id.search_end), 2026, 12, 31);
        TestSupport.clickButton(search.getButton(AlertDialog.BUTTON_POSITIVE));
        TextView bar = activity.findViewById(R.id.search_content);
        // The bar lists each field with its label in a fixed order, even the empty batch and
        // provider, and then the date range.
        assertEquals("名称：血压计 批号： 供应商： 日期：2026-12-01 至 2026-12-31", bar.getText().toString());
        String filtered = loaded(activity);
        // The filters must come last, as name, start_time and end_time in that order.
        assertTrue(filtered, filtered.endsWith("&name=%E8%A1%80%E5%8E%8B%E8%AE%A1&start_time=2026-12-01&end_time=2026-12-31"));

        CommonWebActivity web = addThroughPage(activity, "电子血压计");
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
        String reloaded = loaded(activity);
        // A saved add makes the list load again. The URL changes but still ends with the date
        // filter, so the search survives the reload.
        assertNotEquals(filtered, reloaded);
        assertTrue(reloaded.endsWith("&end_time=2026-12-31"));
        String listed = TestSupport.get(reloaded);
        // The added name contains the searched name and its date lies in the searched range, so
        // the filtered page counts exactly one record.
        assertTrue(listed.contains("共1条记录") && listed.contains("电子血压计"));

        // The bar's text reopens the dialog with the filters; its close mark clears them.
        bar.performClick();
        AlertDialog again = TestSupport.latestDialog();
        assertEquals("血压计", ((EditText) again.findViewById(R.id.search_name)).getText().toString());
        activity.findViewById(R.id.search_close).performClick();
        // Clearing loads the list again without the name filter and hides the search bar.
        assertFalse(loaded(activity).contains("name="));
        assertEquals(View.GONE, activity.findViewById(R.id.search_layout).getVisibility());
    }

    @Test
    public void leavingTheAddPageWithoutASaveReturnsNothing() {
        InstrumentListActivity activity = TestSupport.open(InstrumentListActivity.class, "type", 5, "title", "器械投诉");
        activity.findViewById(R.id.btn_search).performClick();
        AlertDialog search = TestSupport.latestDialog();
        assertEquals(View.GONE, search.findViewById(R.id.search_fields).getVisibility());
        search.dismiss();

        String before = loaded(activity);
        activity.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, started.intent).setup().get();
        web.findViewById(R.id.btn_back).performClick();
        assertTrue(web.isFinishing());
        // Leaving through the back button ends the screen with RESULT_CANCELED, and passing that
        // on leaves the list URL unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
        shadowOf(activity).receiveResult(started.intent, shadowOf(web).getResultCode(), null);
        assertEquals(before, loaded(activity));
    }
}
