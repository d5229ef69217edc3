/*
 * Checks the typed username and password, posts them to the login url, and on success saves the
 * session through ActManager before replacing itself with MainActivity. initData restores
 * remembered credentials from the private "login" preferences and bindListener wires the submit
 * button to login. Both the success and failure callbacks close the loading dialog. The remember
 * choice is written back only after a successful login.
 */
package com.drarovio.enterprise.ui.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.drarovio.enterprise.BuildConfig;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.ui.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in, keeps token, type flag and directory, and opens the main screen.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.login_edit_username)
    EditText mEditUsername;
    @BindView(R.id.login_edit_password)
    EditText mEditPassword;
    @BindView(R.id.login_btn_checkbox)
    CheckBox mRememberCheckbox;
    @BindView(R.id.login_btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.login_txt_version)
    TextView mVersion;

    /**
     * Set in initData and written in the success callback of login, so it must be assigned before
     * any login response arrives.
     */
    private SharedPreferences remembered;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        btnBack.setVisibility(View.GONE);
        txtTitle.setText(R.string.title_login);
        mVersion.setText(getString(R.string.login_version, BuildConfig.VERSION_NAME));

        // Credentials ticked to be remembered are filled in again.
        remembered = getSharedPreferences("login", MODE_PRIVATE);
        if (remembered.getBoolean("remember", false)) {
            mRememberCheckbox.setChecked(true);
            mEditUsername.setText(remembered.getString("username", ""));
            mEditPassword.setText(remembered.getString("password", ""));
        }
    }

    @Override
    public void bindListener() {
        super.bindListener();
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both inputs are trimmed, so a value of only spaces counts as empty, and the trimmed form
        // is what gets sent and remembered.
        final String username = mEditUsername.getText().toString().trim();
        final String password = mEditPassword.getText().toString().trim();
        // The username is checked first, so with both fields empty only the username warning shows
        // and no request is made.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showEmpty(mContext, getString(R.string.login_username));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showEmpty(mContext, getString(R.string.login_password));
            return;
        }
        // The success and failure callbacks each dismiss this dialog, so every way out of the
        // request closes it.
        LoadingDialog.createDialog(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        httpUtils.post(UrlConstant.login_url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(result, CommonResp.class);
                // A false result flag shows the server's message and changes neither the session
                // nor the remembered credentials.
                if (!resp.isResult()) {
                    ToastUtils.showShort(mContext, resp.getMsg());
                    return;
                }
                // The data field holds a second JSON string. token, type_flag and directory are
                // read from it by key, and getIntValue yields 0 if type_flag is missing.
                JSONObject data = JsonUtils.parseObject(resp.getData(), JSONObject.class);
                ActManager.save(mContext, data.getString("token"), data.getIntValue("type_flag"), data.getString("directory"));
                // An unticked box overwrites the stored username and password with empty strings
                // and stores remember as false, so the next initData fills nothing in.
                boolean remember = mRememberCheckbox.isChecked();
                remembered.edit()
                        .putBoolean("remember", remember)
                        .putString("username", remember ? username : "")
                        .putString("password", remember ? password : "")
                        .apply();
                // finish removes this screen, so going back from MainActivity does not return to
                // the login form.
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }

            @Override
            public void onFail(String msg) {
                // A transport failure shows a generic error instead of a server message and leaves
                // all stored state as it was.
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }
}
