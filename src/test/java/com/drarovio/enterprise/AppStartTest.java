package com.drarovio.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.drarovio.enterprise.ui.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * The launcher starts App, which sets up xUtils, then the login screen with the version.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsAppAndShowsLoginWithVersion() {
        App app = (App) RuntimeEnvironment.getApplication();
        boolean debuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        assertFalse(debuggable);
        assertSame(app, App.getInstances());
        // The field starts true, so xUtils only gets false when it is set from the package's flag first.
        assertEquals(debuggable, App.isDebug);
        assertEquals(debuggable, x.isDebug());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals("版本 " + BuildConfig.VERSION_NAME, ((TextView) login.findViewById(R.id.login_txt_version)).getText().toString());
    }
}
