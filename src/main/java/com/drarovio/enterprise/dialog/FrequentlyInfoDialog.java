/*
 * Fetches the common values of one kind from the server, lists their names in an alert dialog, and
 * hands the picked bean to the callback. show only starts the request, and the dialog opens later
 * from the success callback. If the response reports result false, the server's message is shown
 * as a toast instead. If the request fails, a generic error toast is shown.
 */
package com.drarovio.enterprise.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.struct.submission.production.FrequentlyInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offers the common values of one kind stored on the server; picking one calls back with it.
 */
public class FrequentlyInfoDialog {

    private Context mContext;
    /**
     * Sent as the type parameter of the list request.
     */
    private int kind;
    private OnDialogCallBack mCallBack;

    public FrequentlyInfoDialog(Context context, int kind) {
        mContext = context;
        this.kind = kind;
    }

    public void setCallback(OnDialogCallBack callBack) {
        mCallBack = callBack;
    }

    public void show() {
        Map<String, Object> params = new HashMap<>();
        // The session token, read from ActManager each time show runs.
        params.put("token", ActManager.getToken(mContext));
        params.put("type", kind);
        new HttpUtils(mContext).get(UrlConstant.Production.commoninfo_list_url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The response keeps data as raw JSON, so the list is mapped in a second parse.
                CommonResp resp = JsonUtils.parseObject(result, CommonResp.class);
                if (resp.isResult()) {
                    showList(JsonUtils.parseArray(resp.getData(), FrequentlyInfoBean.class));
                } else {
                    // The server refused: its msg is shown and no dialog opens.
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                // Request failure: the msg passed in is dropped in favour of a generic error text.
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }

    /**
     * The list is final so the click listener can read it; names are index-aligned with it, so
     * which maps to the same bean.
     */
    private void showList(final List<FrequentlyInfoBean> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(R.string.title_frequently_info);
        // An empty result still opens the dialog, with the no-data text in place of items.
        if (list.isEmpty()) {
            builder.setMessage(R.string.tips_no_data);
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCallBack != null) mCallBack.onCallback(list.get(which));
            }
        }).show();
    }
}
