/*
 * Wraps xUtils requests for the app. get and post turn a map into query or body parameters,
 * uploadFile adds file parts to a post, and download saves a response to a path. String replies go
 * through StringCallback, which passes success and failure on to the caller's HttpCallback.
 * getUploadList and getUploadMap build the parts and the token field that uploadFile sends. The
 * stored context is used only to read the saved token.
 */
package com.drarovio.enterprise.common.utils;

import android.content.Context;

import com.drarovio.enterprise.common.entity.ActManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests through xUtils. Every callback arrives on the main thread.
 */
public class HttpUtils {

    private Context mContext;

    /**
     * A cancelled request reaches neither method, because StringCallback ignores onCancelled.
     */
    public interface HttpCallback {
        void onSuccess(String result);

        void onFail(String msg);
    }

    public interface DownloadCallback {
        void onLoading(long total, long current);

        void onSuccess(File file);

        void onFail(String msg);
    }

    /**
     * One file part of an upload, sent under its key.
     */
    public static class UploadInfo {
        private String key;
        private File file;

        public UploadInfo(String key, File file) {
            this.key = key;
            this.file = file;
        }

        public String getKey() {
            return key;
        }

        public File getFile() {
            return file;
        }
    }

    public HttpUtils(Context context) {
        mContext = context;
    }

    public void get(String url, Map<String, Object> map, HttpCallback callback) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() == null) continue; // a missing value is left out, not sent as "null"
            params.addQueryStringParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The reply body arrives as a String in StringCallback.
        x.http().get(params, new StringCallback(callback));
    }

    public void post(String url, Map<String, Object> map, HttpCallback callback) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() == null) continue; // a missing value is left out, not sent as "null"
            params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        x.http().post(params, new StringCallback(callback));
    }

    /**
     * Short form for uploads that need only the token field from getUploadMap.
     */
    public void uploadFile(String url, List<UploadInfo> files, boolean multipart, HttpCallback callback) {
        uploadFile(url, getUploadMap(), files, multipart, callback);
    }

    public void uploadFile(String url, Map<String, Object> map, List<UploadInfo> files, boolean multipart, HttpCallback callback) {
        RequestParams params = new RequestParams(url);
        // With multipart true, the body is sent as multipart/form-data; the text fields and the
        // file parts go in the same body.
        params.setMultipart(multipart);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() == null) continue; // a missing value is left out, not sent as "null"
            params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The file parts go in after the text fields, each under the key its UploadInfo carries.
        for (UploadInfo info : files) {
            params.addBodyParameter(info.getKey(), info.getFile());
        }
        x.http().post(params, new StringCallback(callback));
    }

    /**
     * One part per path, keyed file0, file1, ... in the order given.
     */
    public static List<UploadInfo> getUploadList(ArrayList<String> paths) {
        List<UploadInfo> list = new ArrayList<>();
        // Two paths give the parts file0 and file1; nothing here checks whether the files exist.
        for (int i = 0; i < paths.size(); i++) {
            list.add(new UploadInfo("file" + i, new File(paths.get(i))));
        }
        return list;
    }

    /**
     * The form fields that go with every upload.
     */
    public Map<String, Object> getUploadMap() {
        Map<String, Object> map = new HashMap<>();
        // With no saved token, the field carries ActManager's default.
        map.put("token", ActManager.getToken(mContext));
        return map;
    }

    public void download(String url, String path, final DownloadCallback callback) {
        RequestParams params = new RequestParams(url);
        // The file is written to exactly this path, because auto rename is off and the name is not
        // taken from the response.
        params.setSaveFilePath(path);
        params.setAutoRename(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            // Progress is passed on as total bytes and then current bytes; the isDownloading flag
            // is dropped.
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                callback.onLoading(total, current);
            }

            @Override
            public void onSuccess(File result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onFail(ex.getMessage());
            }

            // Cancellation and the waiting, started and finished events are not passed on, so a
            // cancelled download reports nothing to the caller.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Adapts the xUtils four-method callback to HttpCallback, keeping only success and error.
     */
    private static class StringCallback implements Callback.CommonCallback<String> {
        private final HttpCallback callback;

        StringCallback(HttpCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            callback.onSuccess(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The exception is logged first, which LogUtils does only in debug builds. Its
            // message, which may be null, is what the caller receives.
            LogUtils.e(String.valueOf(ex));
            callback.onFail(ex.getMessage());
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
