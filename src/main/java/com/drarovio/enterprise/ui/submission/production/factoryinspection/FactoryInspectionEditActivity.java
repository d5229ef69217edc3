/*
 * Shows a form for adding or editing one factory inspection record and sends it to the server.
 * initData reads the launch extras: type 2 means edit, which fills the form from a JSON record.
 * Otherwise the screen adds a record and can upload attachments. The submit button runs checkForm
 * first. In add mode (type 1) it then uploads each attachment page that needs it. mHandler gathers
 * those results on the main thread and calls submit once all have arrived. After a successful
 * save, postCommonInfo stores the picked field values for later reuse, and the activity finishes
 * with RESULT_OK.
 */
package com.drarovio.enterprise.ui.submission.production.factoryinspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.inner.NoDoubleClickListener;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;
import com.drarovio.enterprise.common.inner.OnUploadCallBack;
import com.drarovio.enterprise.common.utils.DatetimeUtils;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.KeyBoardUtils;
import com.drarovio.enterprise.common.utils.PickDatetimeUtils;
import com.drarovio.enterprise.common.utils.StringUtil;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.common.view.AttachmentUploadView;
import com.drarovio.enterprise.common.view.FormEditButton;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTimeView;
import com.drarovio.enterprise.dialog.FrequentlyInfoDialog;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.struct.DirectoryBean;
import com.drarovio.enterprise.struct.submission.production.FactoryInspectionBean;
import com.drarovio.enterprise.struct.submission.production.FrequentlyInfoBean;
import com.drarovio.enterprise.struct.submission.production.FrequentlySubmitBean;
import com.drarovio.enterprise.ui.attachment.AttachBeans;
import com.drarovio.enterprise.ui.attachment.AttachmentAdapter;
import com.drarovio.enterprise.ui.attachment.AttachmentFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FactoryInspectionEditActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;

    @BindView(R.id.et_name)
    FormEditButton etName;
    @BindView(R.id.et_baseAmount)
    FormEditView etBaseAmount;
    @BindView(R.id.et_amount)
    FormEditView etAmount;
    @BindView(R.id.et_specification)
    FormEditButton etSpecification;
    @BindView(R.id.et_batchnumber)
    FormEditView etBatchnumber;
    @BindView(R.id.et_excutestandard)
    FormEditButton etExcutestandard;
    @BindView(R.id.et_attend)
    FormEditButton etAttend;
    @BindView(R.id.tv_testtime)
    FormTimeView tvTesttime;
    @BindView(R.id.et_reportno)
    FormEditView etReportno;
    @BindView(R.id.et_qualitylevel)
    FormEditButton etQualityLevel;
    @BindView(R.id.tv_productiontime)
    FormTimeView tvProductiontime;
    @BindView(R.id.tv_samplingtime)
    FormTimeView tvSamplingtime;

    @BindView(R.id.et_remark)
    FormEditView etRemark;
    @BindView(R.id.tv_targettime)
    FormTimeView tvTargettime;

    @BindView(R.id.spinner_typeflag)
    FormSpinnerView spinnerTypeflag;

    @BindView(R.id.attachmentUploadView)
    AttachmentUploadView attachmentUploadView;

    @BindView(R.id.is_sample)
    CheckBox isSample;

    @BindView(R.id.et_sampleamount)
    FormEditView etSampleAmount;

    /**
     * Upload results in the order their messages reached mHandler, not in page order;
     * getAttachments flattens this list into the attachment URLs sent by submit.
     */
    private List<AttachBeans> attachsList = new ArrayList<>();

    private AttachmentAdapter attachmentAdapter;

    /**
     * Read from the "type" extra: 2 selects edit mode and the update URL, 1 selects add mode with
     * attachment upload, and any other value takes the add branches but submits without uploading.
     */
    private int type;
    /**
     * Only set in edit mode, or in add mode when an "info" extra is given; submit reads its id
     * only when type is 2.
     */
    private FactoryInspectionBean bean;

    @BindView(R.id.rb_qualified)
    RadioButton rbQualified;
    @BindView(R.id.rb_unqualified)
    RadioButton rbUnQualified;

    /**
     * Spinner entries from the cached directory JSON; the spinner listener indexes this list by
     * the selected position.
     */
    private List<DirectoryBean.TypeFlag> recordTypes = new ArrayList<>();

    /**
     * number of attachment pages waiting for their upload result
     */
    private int attachmentSize;
    /**
     * Runs on the main looper, so upload callbacks from any thread are handled one at a time and
     * can touch views and attachsList without racing. Message 0 stores one page's result; when the
     * stored count reaches attachmentSize it posts message 1, which calls submit. For example,
     * with two pages to upload, the first message leaves the size at 1 and the second brings it to
     * 2 and starts the submit.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                attachsList.add(new AttachBeans(msg.arg1, (ArrayList<String>) msg.obj));
                if (attachsList.size() == attachmentSize) {
                    sendEmptyMessage(1);
                }
            } else if (msg.what == 1) {
                submit();
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_p_factoryinspection_edit;
    }

    @Override
    public void initData() {
        // getExtras() is read without a null check, so the launching Intent must carry extras with
        // "type" (and "info" for edit).
        type = getIntent().getExtras().getInt("type");
        if (type == 2) {
            txtTitle.setText(getString(R.string.title_edit_, getIntent().getStringExtra("title")));
        } else {
            txtTitle.setText(getString(R.string.title_add_, getIntent().getStringExtra("title")));
        }
        btnRight.setText(R.string.button_submit);

        // Loads the record type list before the spinner is filled, so the spinner listener's
        // lookup by position matches the spinner entries.
        recordTypes = JsonUtils.parseObject(ActManager.getDirectory(mContext), DirectoryBean.class).record_type_flag;
        spinnerTypeflag.setList(recordTypes);


        // One attachment page label; its size decides how many AttachmentFragment pages the add
        // branch creates.
        List<String> attachs = new ArrayList<>();
        attachs.add("检验报告");
        List<Fragment> attachFragments = new ArrayList<>();
        // Edit mode hides the record-type spinner, the target time and the attachment uploader,
        // because submit sends none of those fields for an update.
        if (type == 2) {
            bean = JsonUtils.parseObject(getIntent().getExtras().getString("info"), FactoryInspectionBean.class);

            spinnerTypeflag.setVisibility(View.GONE);
            tvTargettime.setVisibility(View.GONE);

            etName.setText(bean.getName());
            etName.setSelection();
            etSpecification.setText(bean.getSpecification());
            etBaseAmount.setText(bean.getAmount());
            etAmount.setText(bean.getQuantity());
            etQualityLevel.setText(bean.getQuality_level());
            etBatchnumber.setText(bean.getBatch_number());
            etExcutestandard.setText(bean.getExcute_standard());
            // The stored conclusion is matched against the radio button's own label, and any other
            // value, including a different wording, checks the unqualified button. A null
            // conclusion would throw here.
            if (bean.getConclusion().equals(rbQualified.getText().toString())) {
                rbQualified.setChecked(true);
            } else {
                rbUnQualified.setChecked(true);
            }
            tvTesttime.setText(bean.getTest_time());
            etAttend.setText(bean.getAttend());
            etReportno.setText(bean.getReport_no());
            tvProductiontime.setText(bean.getProduction_time());
            isSample.setChecked(bean.isIs_sample());
            tvSamplingtime.setText(bean.getSampling_time());
            etSampleAmount.setText(bean.getSample_amount());

            etRemark.setText(bean.getRemark());

            attachmentUploadView.setVisibility(View.GONE);
        } else {
            // In add mode an optional "info" JSON prefills only batch number, standard,
            // conclusion, attendee and report number; name, amounts and dates stay empty.
            String recordInfo = getIntent().getExtras().getString("info");
            if (!TextUtils.isEmpty(recordInfo)) {
                bean = JsonUtils.parseObject(recordInfo, FactoryInspectionBean.class);

                etBatchnumber.setText(bean.getBatch_number());
                etExcutestandard.setText(bean.getExcute_standard());
                if (bean.getConclusion().equals(rbQualified.getText().toString())) {
                    rbQualified.setChecked(true);
                } else {
                    rbUnQualified.setChecked(true);
                }
                etAttend.setText(bean.getAttend());
                etReportno.setText(bean.getReport_no());
            }

            spinnerTypeflag.setVisibility(View.VISIBLE);
            // The target time starts hidden but still gets the current date time, so submit always
            // has a value to send even if the user never picks one.
            tvTargettime.setVisibility(View.GONE);
            tvTargettime.setText(DatetimeUtils.getDateTime());
            attachmentUploadView.setVisibility(View.VISIBLE);
            for (int i = 0; i < attachs.size(); i++) {
                // Each page index i is passed to its fragment; its upload callback reports that
                // index back as objects[0].
                attachFragments.add(AttachmentFragment.newInstance("出厂检验", i, 9));
            }
            attachmentAdapter = new AttachmentAdapter(getSupportFragmentManager(), attachs, attachFragments);
            // The adapter is only built in add mode, which is why uploadAttachs is only reached
            // when type is 1.
            attachmentUploadView.init(attachs.size(), attachmentAdapter);
        }
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spinnerTypeflag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Key 1 hides the target time and key 2 shows it; any other key leaves its
                // visibility as it was.
                int flag = recordTypes.get(position).getKey();
                if (flag == 1) {//现场
                    tvTargettime.setVisibility(View.GONE);
                } else if (flag == 2) {//后补
                    tvTargettime.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tvTargettime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard through etName's edit text before the picker opens, so
                // the picker is not covered; every date field below does the same.
                KeyBoardUtils.closeKeybord(etName.getEditText(), mContext);
                // The picker opens preset to the field's current text.
                PickDatetimeUtils datetimeUtils = new PickDatetimeUtils(mContext, false, tvTargettime.getText());
                datetimeUtils.show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A target date outside the range accepted by DatetimeUtils.isInThreeDays
                        // is rejected with a toast, and the old value stays.
                        if (DatetimeUtils.isInThreeDays(date)) {
                            tvTargettime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                        } else {
                            ToastUtils.showShort(mContext, R.string.tips_record_supplement);
                        }
                    }
                });
            }
        });

        tvProductiontime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(etName.getEditText(), mContext);
                PickDatetimeUtils datetimeUtils = new PickDatetimeUtils(mContext, false, tvProductiontime.getText());
                datetimeUtils.show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvProductiontime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });

        tvSamplingtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(etName.getEditText(), mContext);
                PickDatetimeUtils datetimeUtils = new PickDatetimeUtils(mContext, false, tvSamplingtime.getText());
                datetimeUtils.show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvSamplingtime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });
        tvTesttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeybord(etName.getEditText(), mContext);
                PickDatetimeUtils datetimeUtils = new PickDatetimeUtils(mContext, false, tvTesttime.getText());
                datetimeUtils.show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvTesttime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });
        etName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the saved-values list for code 2; postCommonInfo later saves this field
                // under the same code, so chosen or typed names appear here next time.
                FrequentlyInfoDialog dialog = new FrequentlyInfoDialog(mContext, 2);
                dialog.setCallback(new OnDialogCallBack() {
                    @Override
                    public void onCallback(Object... object) {
                        // The dialog hands back the chosen FrequentlyInfoBean as its first
                        // argument, and only its name is copied into the field.
                        FrequentlyInfoBean bean = (FrequentlyInfoBean) object[0];
                        etName.setText(bean.getName());
                    }
                });
                dialog.show();
            }
        });
        etSpecification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker as for the name, with code 3, matching the specification entry in
                // postCommonInfo.
                FrequentlyInfoDialog dialog = new FrequentlyInfoDialog(mContext, 3);
                dialog.setCallback(new OnDialogCallBack() {
                    @Override
                    public void onCallback(Object... object) {
                        FrequentlyInfoBean bean = (FrequentlyInfoBean) object[0];
                        etSpecification.setText(bean.getName());
                    }
                });
                dialog.show();
            }
        });
        etAttend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 6 pairs with the attendee entry saved by postCommonInfo.
                FrequentlyInfoDialog dialog = new FrequentlyInfoDialog(mContext, 6);
                dialog.setCallback(new OnDialogCallBack() {
                    @Override
                    public void onCallback(Object... object) {
                        FrequentlyInfoBean bean = (FrequentlyInfoBean) object[0];
                        etAttend.setText(bean.getName());
                    }
                });
                dialog.show();
            }
        });
        etExcutestandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 7 pairs with the standard entry saved by postCommonInfo.
                FrequentlyInfoDialog dialog = new FrequentlyInfoDialog(mContext, 7);
                dialog.setCallback(new OnDialogCallBack() {
                    @Override
                    public void onCallback(Object... object) {
                        FrequentlyInfoBean bean = (FrequentlyInfoBean) object[0];
                        etExcutestandard.setText(bean.getName());
                    }
                });
                dialog.show();
            }
        });
        etQualityLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 13 pairs with the quality level entry saved by postCommonInfo.
                FrequentlyInfoDialog dialog = new FrequentlyInfoDialog(mContext, 13);
                dialog.setCallback(new OnDialogCallBack() {
                    @Override
                    public void onCallback(Object... object) {
                        FrequentlyInfoBean bean = (FrequentlyInfoBean) object[0];
                        etQualityLevel.setText(bean.getName());
                    }
                });
                dialog.show();
            }
        });
        // NoDoubleClickListener ignores rapid repeat taps, so a quick double tap does not start
        // two uploads or two submits.
        btnRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (checkForm()) {
                    // Only type 1 uploads attachments first; an edit submits right away because
                    // its attachment view is hidden.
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
     * Returns false at the first listed view for which StringUtil.checkNull reports true, so the
     * list order decides which empty field is reported first. Remark and target time are not
     * checked. The sample amount is required only when the sample box is ticked.
     */
    private boolean checkForm() {
        List<View> views = new ArrayList<>();
        views.add(etName);
        views.add(tvProductiontime);
        views.add(etBaseAmount);
        views.add(etAmount);
        views.add(etSpecification);
        views.add(tvSamplingtime);
        views.add(etQualityLevel);
        views.add(etBatchnumber);
        views.add(etExcutestandard);
        views.add(tvTesttime);
        views.add(etAttend);
        views.add(etReportno);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (StringUtil.checkNull(mContext, view)) {
                return false;
            }
        }
        if (isSample.isChecked()) {
            if (StringUtil.checkNull(mContext, etSampleAmount)) {
                return false;
            }
        }
        return true;
    }

    private void submit() {
        // The dialog may already be showing from uploadAttachs, so a second one is only created
        // when none is up.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.createDialog(mContext);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("name", etName.getText());
        params.put("specification", etSpecification.getText());
        params.put("amount", etBaseAmount.getText());
        params.put("quantity", etAmount.getText());
        params.put("batch_number", etBatchnumber.getText());
        params.put("quality_level", etQualityLevel.getText());
        params.put("excute_standard", etExcutestandard.getText());
        // The conclusion is sent as the checked radio button's label; if the qualified button is
        // not checked, the unqualified label is sent.
        params.put("conclusion", rbQualified.isChecked() ? rbQualified.getText().toString() : rbUnQualified.getText().toString());
        params.put("test_time", tvTesttime.getText());
        params.put("attend", etAttend.getText());
        params.put("report_no", etReportno.getText());
        params.put("production_time", tvProductiontime.getText());
        // The sampling time and sample amount are sent even when the sample box is unticked; only
        // the validation depends on the box.
        params.put("is_sample", isSample.isChecked());
        params.put("sampling_time", tvSamplingtime.getText());
        params.put("sample_amount", etSampleAmount.getText());
        params.put("remark", etRemark.getText());
        String url = "";
        // An update sends the record id; an add sends the record type key, the target time and the
        // numbered attachment URLs instead.
        if (type == 2) {
            params.put("id", bean.getId());
            url = UrlConstant.Production.factoryinspection_update_url;
        } else {
            params.put("type_flag", ((DirectoryBean.TypeFlag) spinnerTypeflag.getSelected()).getKey());
            params.put("target_time", tvTargettime.getText());
            // getAttachments rebuilds the flattened list on each call. With one page that returned
            // two URLs, this puts attachments[0] and attachments[1].
            for (int i = 0; i < getAttachments().size(); i++) {
                params.put("attachments[" + i + "]", getAttachments().get(i));
            }
            url = UrlConstant.Production.factoryinspection_add_url;
        }
        httpUtils.post(url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(response, CommonResp.class);
                // On success, the picked values are saved for reuse, and the caller gets RESULT_OK
                // before the screen closes. On failure the server's message is shown and the form
                // stays open for another try.
                if (resp.isResult()) {
                    postCommonInfo();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                // A network failure closes the loading dialog and leaves the form filled, so the
                // user can press submit again.
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }

    /**
     * Saves the five picker-backed field values under the same codes their dialogs use. The
     * request is sent and then ignored: both callbacks are empty, so a failure here does not
     * affect the already saved record.
     */
    private void postCommonInfo() {
        List<FrequentlySubmitBean> submitBeans = new ArrayList<>();
        submitBeans.add(new FrequentlySubmitBean(2, etName.getText()));
        submitBeans.add(new FrequentlySubmitBean(3, etSpecification.getText()));
        submitBeans.add(new FrequentlySubmitBean(6, etAttend.getText()));
        submitBeans.add(new FrequentlySubmitBean(7, etExcutestandard.getText()));
        submitBeans.add(new FrequentlySubmitBean(13, etQualityLevel.getText()));

        String url = UrlConstant.Production.commoninfo_totalsave_url;
        // The list is wrapped by hand in an object under the "informations" key and sent as one
        // string parameter.
        String info_json = " {\"informations\":" + JsonUtils.toString(submitBeans) + "}";
        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("information_json", info_json);
        httpUtils.post(url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void uploadAttachs() {
        LoadingDialog.createDialog(mContext);
        // A retry starts over without the results of an earlier try.
        attachsList.clear();
        // attachmentSize counts only the pages whose isNeedUpload is true; the handler compares
        // attachsList's size against it, so both must start from zero.
        attachmentSize = 0;
        List<AttachmentFragment> uploadFragments = new ArrayList<>();
        for (int i = 0; i < attachmentAdapter.getCount(); i++) {
            AttachmentFragment fragment = (AttachmentFragment) attachmentAdapter.getItem(i);
            if (fragment.isNeedUpload()) {
                attachmentSize++;
                uploadFragments.add(fragment);
            }
        }

        if (uploadFragments.size() > 0) {
            for (int i = 0; i < uploadFragments.size(); i++) {
                // Uploads run at the same time; each callback posts its page index and URL list to
                // mHandler rather than touching attachsList directly.
                uploadFragments.get(i).upload(new OnUploadCallBack() {
                    @Override
                    public void onCallback(Object... objects) {
                        int position = (int) objects[0];
                        ArrayList<String> urls = (ArrayList<String>) objects[1];
                        Message msg = new Message();
                        msg.what = 0;
                        msg.arg1 = position;
                        msg.obj = urls;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        } else {
            // With nothing to upload, the handler never gets a message, so the submit has to be
            // started here.
            submit();
        }
    }

    /**
     * Joins every page's URLs in the order the results arrived; an empty attachsList gives an
     * empty list, and no attachment params are sent.
     */
    private List<String> getAttachments() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < attachsList.size(); i++) {
            AttachBeans bean = attachsList.get(i);
            urls.addAll(bean.getUrls());
        }
        return urls;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending result or submit messages, so submit does not run after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the attachment page currently shown by attachmentUploadView, using
        // the adapter built in add mode.
        Fragment fragment = attachmentAdapter.getItem(attachmentUploadView.getCurrentItem());
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
