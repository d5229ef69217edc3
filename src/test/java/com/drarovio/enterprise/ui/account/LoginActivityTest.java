/*
 * Drives LoginActivity through its form. login() fills in username, password and the remember box
 * and taps submit; tests then wait for the activity to finish, or for a toast, because the reply
 * comes back asynchronously. A successful sign-in stores a type flag, a token and the directory
 * JSON through ActManager and starts MainActivity, while wrong or empty input leaves the screen
 * open with a toast. A ticked remember box makes the next LoginActivity start with the credentials
 * filled in.
 */
package com.drarovio.enterprise.ui.account;

import static com.drarovio.enterprise.TestSupport.waitForToast;
import static com.drarovio.enterprise.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.TestSupport;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.struct.DirectoryBean;
import com.drarovio.enterprise.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Server state is reset before each test, so only the seeded users exist and nothing
     * remembered from another test carries over.
     */
    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    /**
     * Each call builds a fresh LoginActivity and only taps submit. The request may still be
     * running when it returns, so callers wait on its result themselves.
     */
    private LoginActivity login(String username, String password, boolean remember) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_edit_username)).setText(username);
        ((EditText) activity.findViewById(R.id.login_edit_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.login_btn_checkbox)).setChecked(remember);
        activity.findViewById(R.id.login_btn_submit).performClick();
        return activity;
    }

    @Test
    public void eachSeededUserSignsInAndReachesTheMainScreen() {
        // Both seeded users sign in with the same password. The drug user is expected to store
        // type flag 4 and the food user type flag 1.
        for (String user : new String[]{TestSupport.DRUG_USER, TestSupport.FOOD_USER}) {
            LoginActivity activity = login(user, "123456", false);
            // getNextStartedActivity is read only after finishing, because MainActivity is started
            // once the asynchronous reply has arrived.
            waitUntil(activity::isFinishing);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(user.equals(TestSupport.DRUG_USER) ? 4 : 1, ActManager.getTypeFlag(activity));
            assertTrue(ActManager.getToken(activity).length() > 0);
            // The directory is stored as a JSON string; entry 1 of record_type_flag is checked to
            // show that the stored directory parses back into DirectoryBean.
            DirectoryBean directory = JSON.parseObject(ActManager.getDirectory(activity), DirectoryBean.class);
            assertEquals("补录", directory.record_type_flag.get(1).getValue());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        // The toast text is the server's own error message. No activity is started and the screen
        // stays open, so the user can retry.
        LoginActivity activity = login(TestSupport.DRUG_USER, "wrong", false);
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // The toast is read at once, without waiting: empty fields are refused in the click
        // handler before any request goes out. The username is checked before the password.
        login("", "123456", false);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login(TestSupport.DRUG_USER, "", false);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tickedCredentialsAreFilledInOnTheNextStart() {
        // With the box ticked, the next fresh LoginActivity starts with both fields and the box
        // filled in.
        LoginActivity first = login(TestSupport.FOOD_USER, "123456", true);
        waitUntil(first::isFinishing);
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(TestSupport.FOOD_USER, ((EditText) again.findViewById(R.id.login_edit_username)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.login_edit_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.login_btn_checkbox)).isChecked());

        // A later sign-in with the box unticked drops the saved credentials, so the third start
        // shows an empty username.
        LoginActivity unticked = login(TestSupport.FOOD_USER, "123456", false);
        waitUntil(unticked::isFinishing);
        LoginActivity third = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("", ((EditText) third.findViewById(R.id.login_edit_username)).getText().toString());
    }
}
