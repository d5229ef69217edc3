package com.drarovio.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.server.SupervisionServer;

/**
 * Shared steps of the tests: the server stand-in, waiting for its answers on the paused main
 * looper, signing in and reading what the server keeps.
 */
public class TestSupport {

    public static final String DRUG_USER = "drugstore";
    public static final String FOOD_USER = "market";

    /**
     * Starts the server stand-in once and empties it. xUtils keeps the first test's application
     * (and its deleted cache folders) for the whole run, so it is pointed at this test's.
     */
    public static void resetServer() {
        try {
            java.lang.reflect.Field app = org.xutils.x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SupervisionServer.ensureRunning();
        request("POST", UrlConstant.SERVER_URL + "/stub/reset", "");
    }

    /**
     * Signs in on the server as LoginActivity does, keeps the account and returns its token.
     */
    public static String signIn(Context context, String username) {
        JSONObject resp = JSON.parseObject(request("POST", UrlConstant.login_url, "username=" + username + "&password=123456"));
        JSONObject data = resp.getJSONObject("data");
        ActManager.save(context, data.getString("token"), data.getIntValue("type_flag"), data.getString("directory"));
        return data.getString("token");
    }

    public static JSONArray records(String kind) {
        return JSON.parseArray(get(UrlConstant.SERVER_URL + "/stub/records/" + kind));
    }

    public static String get(String url) {
        return request("GET", url, null);
    }

    public static String post(String url, String form) {
        return request("POST", url, form);
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String request(String method, String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds; the app's requests answer there.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T latestDialog() {
        return (T) ShadowDialog.getLatestDialog();
    }

    /**
     * Scrolls the row into view and returns it.
     */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Ticks pictures in the attachment page now shown: taps its add cell and answers the photo
     * picker with the given paths.
     */
    public static void pickIntoCurrentPage(androidx.fragment.app.FragmentActivity activity, String... paths) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewPager);
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        pickInto(activity, page.getView().findViewById(R.id.attach_recyclerview), paths);
    }

    /**
     * Taps the add cell of an attachment grid and answers the photo picker with the given paths.
     */
    public static void pickInto(Activity activity, androidx.recyclerview.widget.RecyclerView grid, String... paths) {
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.attach_img).performClick();
        Intent data = new Intent().putStringArrayListExtra("data", new java.util.ArrayList<>(java.util.Arrays.asList(paths)));
        Intent started = answerNextResult(activity, Activity.RESULT_OK, data);
        if (!started.getComponent().getClassName().equals("com.wq.photo.PhotoPickActivity")) throw new AssertionError(started);
    }

    /**
     * Picks the item at the position in the list of the latest androidx AlertDialog.
     */
    public static void pickInLatestList(int position) {
        androidx.appcompat.app.AlertDialog dialog = latestDialog();
        android.widget.ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the screen with its extras, as the main screen does.
     */
    public static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) intent.putExtra((String) extras[i], (Integer) value);
            else intent.putExtra((String) extras[i], (String) value);
        }
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a date in the date dialog that a tap on the view opened.
     */
    public static void pickDate(android.view.View view, int year, int month, int day) {
        view.performClick();
        android.app.DatePickerDialog dialog = latestDialog();
        dialog.updateDate(year, month - 1, day);
        clickButton(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Taps a dialog button; dialogs hand the tap on through the main looper.
     */
    public static void clickButton(android.view.View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the positive button of the latest androidx AlertDialog.
     */
    public static void confirmLatestDialog() {
        androidx.appcompat.app.AlertDialog dialog = latestDialog();
        clickButton(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * A small real image file in external storage, where the photo picker looks.
     */
    public static String imageFile(Context context, String name) {
        try {
            File dir = android.os.Environment.getExternalStorageDirectory();
            dir.mkdirs();
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(java.util.Base64.getDecoder().decode(
                        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
            }
            return file.getPath();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Answers the activity's last request for a result with the given data.
     */
    private static Intent answerNextResult(Activity activity, int resultCode, Intent data) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, data);
        return started;
    }
}
