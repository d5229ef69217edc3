/*
 * Keeps the running Application in a static field, sets isDebug from AppUtils.isApkInDebug, then
 * starts xUtils with that flag, so the field's initial true value only holds until onCreate runs.
 */
package com.drarovio.enterprise;

import android.app.Application;

import com.drarovio.enterprise.common.utils.AppUtils;

import org.xutils.x;

public class App extends Application {

    // true, 测试环境
    // false, 上线环境
    public static boolean isDebug = true;
    public static App instances;

    @Override
    public void onCreate() {
        super.onCreate();

        instances = this;
        AppUtils util = new AppUtils(this);
        isDebug = util.isApkInDebug();

        // 初始化xUtils
        initXUtils();
    }

    public static App getInstances() {
        return instances;
    }

    private void initXUtils() {
        // This must run after isDebug is assigned in onCreate, otherwise xUtils debug mode would
        // follow the field's default.
        x.Ext.init(this);
        x.Ext.setDebug(isDebug);
    }
}
