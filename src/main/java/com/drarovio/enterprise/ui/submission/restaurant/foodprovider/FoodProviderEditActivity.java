/*
 * Shows a form for one food provider record, either empty for a new record (type 1) or filled from
 * a JSON "info" extra for an existing one (type 2), and posts it to the add or update URL. For a
 * new record, a submit tap first validates the required fields and every attachment tab, then asks
 * each tab that needs it to upload. Each upload result is posted to mHandler on the main looper,
 * which collects the URL lists in attachsList and calls submit once their count reaches
 * attachmentSize. submit flattens those URLs through getAttachments, and on a true result sets
 * RESULT_OK and finishes so the calling screen can reload.
 */
package com.drarovio.enterprise.ui.submission.restaurant.foodprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.inner.NoDoubleClickListener;
import com.drarovio.enterprise.common.inner.OnUploadCallBack;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.StringUtil;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.common.view.AttachmentUploadView;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.struct.DirectoryBean;
import com.drarovio.enterprise.struct.submission.restaurant.FoodProviderBean;
import com.drarovio.enterprise.ui.attachment.AttachBeans;
import com.drarovio.enterprise.ui.attachment.AttachmentAdapter;
import com.drarovio.enterprise.ui.attachment.AttachmentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects the starting intent to carry an int extra "type" and a "title" string, plus an "info"
 * JSON string when type is 2.
 */
public class FoodProviderEditActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.et_foodname)
    FormEditView etFoodName;
    @BindView(R.id.et_company)
    FormEditView etCompany;
    @BindView(R.id.et_contact)
    FormEditView etContact;
    @BindView(R.id.et_phone)
    FormEditView etPhone;
    @BindView(R.id.et_remark)
    FormEditView etRemark;
    @BindView(R.id.spinner_licensetype)
    FormSpinnerView spinnerLicensetype;
    @BindView(R.id.attachmentUploadView)
    AttachmentUploadView attachmentUploadView;

    /**
     * Created in initData only when type is 1; checkForm and uploadAttachs read it only on that
     * path.
     */
    private AttachmentAdapter attachmentAdapter;
    /**
     * Holds one entry per finished upload callback, with that callback's flag and URLs; it is
     * emptied at the start of each upload round and flattened by getAttachments.
     */
    private List<AttachBeans> attachsList = new ArrayList<>();
    //attachmentUploadView需要上传的数量
    private int attachmentSize;
    //类型：1=新建，2=编辑
    private int type;
    /**
     * License type options taken from the cached directory; the spinner's selected index points
     * into this list when license_type is built.
     */
    private List<DirectoryBean.TypeFlag> licenseList = new ArrayList<>();
    /**
     * Starts empty and is replaced by the parsed "info" record in edit mode, where only its id is
     * sent back on update.
     */
    private FoodProviderBean bean = new FoodProviderBean();


    @Override
    public int getLayoutId() {
        return R.layout.activity_r_foodprovider_edit;
    }

    @Override
    public void initData() {
        // Any value other than 2 is treated as a new record for the title and layout, but the
        // submit listener uploads attachments only when the value is exactly 1.
        type = getIntent().getExtras().getInt("type");
        if (type == 2) {//编辑
            txtTitle.setText(getString(R.string.title_edit_, getIntent().getStringExtra("title")));
        } else {
            txtTitle.setText(getString(R.string.title_add_, getIntent().getStringExtra("title")));
        }
        btnRight.setText(R.string.button_submit);

        // Parses the directory JSON held by ActManager and keeps its license_type_flag list, which
        // the spinner shows in order.
        licenseList = JsonUtils.parseObject(ActManager.getDirectory(mContext), DirectoryBean.class).license_type_flag;
        spinnerLicensetype.setList(licenseList);

        //构建attachmentUploadView所需的数据
        List<String> titles = new ArrayList<>();
        // There is a single tab title, so the loop below creates one AttachmentFragment and the
        // upload view gets one page.
        titles.add("附件");
        List<Fragment> fragments = new ArrayList<>();
        if (type == 2) {
            // Replaces the default bean with the record passed in from the list; its fields
            // prefill the form and its id names the record on update.
            bean = JsonUtils.parseObject(getIntent().getExtras().getString("info"), FoodProviderBean.class);
            etFoodName.setText(bean.getFood());
            etFoodName.setSelection();
            etCompany.setText(bean.getCompany());
            etContact.setText(bean.getContact());
            etPhone.setText(bean.getPhone());
            etRemark.setText(bean.getRemark());

            // License type and attachments are only set when creating, so edit mode hides both and
            // submit sends neither.
            spinnerLicensetype.setVisibility(View.GONE);
            attachmentUploadView.setVisibility(View.GONE);
        } else {
            spinnerLicensetype.setVisibility(View.VISIBLE);
            attachmentUploadView.setVisibility(View.VISIBLE);

            for (int i = 0; i < titles.size(); i++) {
                // Adds one fragment per title in the same order, so adapter position i matches
                // titles[i].
                fragments.add(AttachmentFragment.newInstance("食品供应商", 0, 9));
            }
            attachmentAdapter = new AttachmentAdapter(getSupportFragmentManager(), titles, fragments);
            // checkForm and uploadAttachs later walk this adapter's items by position.
            attachmentUploadView.init(titles.size(), false, attachmentAdapter);
        }
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodProviderEditActivity.this.finish();
            }
        });
        // Validation gates both paths: a new record uploads its attachments first and reaches
        // submit through mHandler, while an edit submits directly.
        btnRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (checkForm()) {
                    if (type == 1) {
                        uploadAttachs();
                    } else {
                        submit();
                    }
                }
            }
        });
    }

    /**
     * 校验
     */
    private boolean checkForm() {
        // Required fields are checked in this order, and the first one for which checkNull reports
        // true stops validation; remark is not checked.
        List<View> views = new ArrayList<>();
        views.add(etFoodName);
        views.add(etCompany);
        views.add(etContact);
        views.add(etPhone);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (StringUtil.checkNull(mContext, view)) {
                return false;
            }
        }
        // Only new records have attachment tabs; any tab with no attachment fails validation and
        // shows a toast naming that tab's title.
        if (type == 1) {
            //检查 可能没有上传附件的
            for (int i = 0; i < attachmentAdapter.getCount(); i++) {
                AttachmentFragment fragment = (AttachmentFragment) attachmentAdapter.getItem(i);
                if (fragment.isNoAttachment()) {
                    ToastUtils.showEmpty(mContext, attachmentAdapter.getTitle(i));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 基础信息提交
     */
    private void submit() {
        // The upload path has already opened a loading dialog before it reaches here, so a new one
        // is created only when none is showing.
        if (!LoadingDialog.isShowing()) LoadingDialog.createDialog(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("food", etFoodName.getText());
        params.put("company", etCompany.getText());
        params.put("contact", etContact.getText());
        params.put("phone", etPhone.getText());
        params.put("remark", etRemark.getText());

        if (type == 2) {
            // Updates send the record id and leave license type and attachments unchanged.
            params.put("id", bean.getId());
        } else {
            // The license key comes from the spinner's index into licenseList, and attachment URLs
            // become indexed keys; two URLs, for example, give attachments[0] and attachments[1].
            params.put("license_type", licenseList.get(spinnerLicensetype.getSelectedIndex()).getKey());
            for (int i = 0; i < getAttachments().size(); i++) {
                params.put("attachments[" + i + "]", getAttachments().get(i));
            }
        }

        String url;
        if (type == 2) {
            url = UrlConstant.Restaurant.foodprovider_update_url;
        } else {
            url = UrlConstant.Restaurant.foodprovider_add_url;
        }

        // A true result returns RESULT_OK so the list reloads; a false result keeps the form open
        // with the server message; a failed request shows a generic error. All three dismiss the
        // dialog first.
        httpUtils.post(url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(result, CommonResp.class);
                if (resp.isResult()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }


    /**
     * 附件上传
     */
    private void uploadAttachs() {
        LoadingDialog.createDialog(mContext);
        // A retry starts over without the results of an earlier try.
        attachsList.clear();
        // Counted afresh below so mHandler compares against the number of uploads in this round
        // only.
        attachmentSize = 0;

        final List<AttachmentFragment> fragments = new ArrayList<>();
        for (int i = 0; i < attachmentAdapter.getCount(); i++) {
            AttachmentFragment fragment = (AttachmentFragment) attachmentAdapter.getItem(i);
            // attachmentSize must equal the number of callbacks expected, so only tabs reporting
            // isNeedUpload are both counted and uploaded.
            if (fragment.isNeedUpload()) {//需要上传
                attachmentSize++;
                fragments.add(fragment);
            }
        }

        if (fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                // Each callback delivers a flag and a URL list, which are posted to mHandler
                // rather than handled here, so attachsList is only changed on the main looper.
                fragments.get(i).upload(new OnUploadCallBack() {
                    @Override
                    public void onCallback(Object... objects) {
                        int flag = (int) objects[0];
                        ArrayList<String> urls = (ArrayList<String>) objects[1];
                        // what 0 marks an upload result, with the flag in arg1 and the URL list in
                        // obj.
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = flag;
                        message.obj = urls;
                        mHandler.sendMessage(message);
                    }
                });
            }
        } else {//不需要上传直接全部提交
            // attachsList was just cleared, so this submit sends no attachments[...] keys.
            submit();
        }
    }

    /**
     * On the main looper, what 0 collects one upload result and what 1 starts the submit. For
     * example, two tabs needing upload set attachmentSize to 2; the second what-0 message brings
     * attachsList to size 2 and queues what 1.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {//附件返回链接
                attachsList.add(new AttachBeans(msg.arg1, (ArrayList<String>) msg.obj));
                if (attachsList.size() == attachmentSize) {
                    mHandler.sendEmptyMessage(1);
                }
            } else if (msg.what == 1) {//所有附件上传成功后提交
                submit();
            }
        }
    };

    /**
     * Concatenates the collected URL lists in the order their messages were handled; lists [a, b]
     * and [c] give [a, b, c].
     */
    private List<String> getAttachments() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < attachsList.size(); i++) {
            list.addAll(attachsList.get(i).getUrls());
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending upload and submit messages so none of them run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result, whatever its request code, to the fragment on the upload
        // view's current page.
        attachmentAdapter.getItem(attachmentUploadView.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }
}
