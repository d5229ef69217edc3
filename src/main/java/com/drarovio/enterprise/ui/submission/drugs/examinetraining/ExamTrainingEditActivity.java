/*
 * Shows a form for adding or editing an exam/training record and posts it to the server with its
 * attachments. Extra "type" 2 fills the form from a JSON record in the intent and sends an update;
 * any other value starts an empty add form. Attendee, qualified and unqualified lists are picked
 * in SelectEmployeeActivity under request code 3000 and merged back in onActivityResult.
 * Submitting validates the form, then starts uploads in each attachment tab that needs one. Each
 * upload result is posted to a main-looper handler, which calls submit once the number collected
 * equals the number of uploads started.
 */
package com.drarovio.enterprise.ui.submission.drugs.examinetraining;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.inner.OnUploadCallBack;
import com.drarovio.enterprise.common.utils.AttachUtils;
import com.drarovio.enterprise.common.utils.DatetimeUtils;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.JumpUtils;
import com.drarovio.enterprise.common.utils.KeyBoardUtils;
import com.drarovio.enterprise.common.utils.PickDatetimeUtils;
import com.drarovio.enterprise.common.utils.StringUtil;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.common.view.AttachmentUploadView;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTimeView;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.struct.DirectoryBean;
import com.drarovio.enterprise.struct.submission.drugs.ExamTrainingBean;
import com.drarovio.enterprise.struct.submission.drugs.SelectEmployeeInfo;
import com.drarovio.enterprise.ui.attachment.AttachBean;
import com.drarovio.enterprise.ui.attachment.AttachBeans;
import com.drarovio.enterprise.ui.attachment.AttachBeansComparator;
import com.drarovio.enterprise.ui.attachment.AttachmentAdapter;
import com.drarovio.enterprise.ui.attachment.AttachmentFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加/编辑
 */

public class ExamTrainingEditActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.attachmentUploadView)
    AttachmentUploadView attachmentUploadView;
    @BindView(R.id.spinner_typeflag)
    FormSpinnerView spinnerTypeflag;
    @BindView(R.id.spinner_method)
    FormSpinnerView spinnerMethod;
    @BindView(R.id.et_trainingcontent)
    FormEditView etTrainingcontent;
    @BindView(R.id.tv_allPeople)
    FormTimeView tvAllPeople;
    @BindView(R.id.tv_qualifiedPeople)
    FormTimeView tvQualifiedPeople;
    @BindView(R.id.et_trainingteacher)
    FormEditView etTrainingteacher;
    @BindView(R.id.tv_trainingtime)
    FormTimeView tvTrainingtime;
    @BindView(R.id.tv_unqualifiedPeople)
    FormTimeView tvUnqualifiedPeople;
    @BindView(R.id.et_remark)
    FormEditView etRemark;
    @BindView(R.id.tv_targettime)
    FormTimeView tvTargettime;
    @BindView(R.id.btn_right)
    TextView btnRight;

    /**
     * One AttachmentFragment per directory attachment type. It is used to start uploads and to
     * receive activity results other than employee selection.
     */
    private AttachmentAdapter attachmentAdapter;
    /**
     * Upload results gathered by mHandler, one entry per finished fragment upload. uploadAttachs
     * clears it on each attempt, and getAttachments sorts it.
     */
    private List<AttachBeans> attachsList = new ArrayList<>();
    /**
     * Training type flags in spinner order, so a spinner position maps straight to a flag key.
     */
    private List<DirectoryBean.TypeFlag> recordTypes = new ArrayList<>();
    /**
     * 2 means edit mode; any other value is handled as add. It is overwritten from the intent in
     * initData.
     */
    private int type = 1;
    /**
     * Number of fragments whose upload was started. mHandler submits when attachsList reaches this
     * size.
     */
    private int attachmentSize;
    /**
     * Set only in edit mode; submit reads its id when type is 2.
     */
    private ExamTrainingBean bean;
    /**
     * Sent unchanged as "enterprise_type" in every submit.
     */
    private int form_type;
    /**
     * Attendees. The two lists below are subsets of it, kept as complements of each other by
     * onActivityResult.
     */
    private List<SelectEmployeeInfo> allEmployeeList = new ArrayList<>();
    private List<SelectEmployeeInfo> qualifiedList = new ArrayList<>();
    private List<SelectEmployeeInfo> unqualifiedList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_d_examtraining_edit;
    }

    @Override
    public void initData() {
        // Both modes are read from the launching intent's extras. Only the value 2 switches the
        // title, the prefill and the submit URL to edit.
        type = getIntent().getExtras().getInt("type");
        form_type = getIntent().getExtras().getInt("form_type");
        if (type == 2) {
            txtTitle.setText(getString(R.string.title_edit_, getIntent().getStringExtra("title")));
        } else {
            txtTitle.setText(getString(R.string.title_add_, getIntent().getStringExtra("title")));
        }
        btnRight.setText(R.string.button_submit);
        // The cached directory JSON supplies the option lists for both spinners and the attachment
        // tabs.
        DirectoryBean directory = JsonUtils.parseObject(ActManager.getDirectory(mContext), DirectoryBean.class);

        //培训类型标识 spinner_typeflag
        recordTypes = directory.record_type_flag;
        spinnerTypeflag.setList(recordTypes);

        //spinner_method培训方式
        List<DirectoryBean.TypeFlag> record_training_type_flag = directory.record_training_type_flag;
        spinnerMethod.setList(record_training_type_flag);
        // Each entry yields one tab title and one fragment, keyed by the entry's key.
        List<DirectoryBean.TypeFlag> drug_training_attachment_type = directory.drug_training_attachment_type;

        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if (type == 2) {
            // The record comes from the "info" extra. The type flag and the target time are hidden
            // because an update sends neither.
            bean = JsonUtils.parseObject(getIntent().getExtras().getString("info"), ExamTrainingBean.class);
            spinnerTypeflag.setVisibility(View.GONE);
            tvTargettime.setVisibility(View.GONE);
            //培训时间
            tvTrainingtime.setText(bean.getLesson_period());
            //课题
            etTrainingcontent.setText(bean.getName());
            etTrainingcontent.setSelection();
            //授课老师
            etTrainingteacher.setText(bean.getTeaching_staff());
            //应参加人员attend
            if (TextUtils.isEmpty(bean.getAttend())) {
                tvAllPeople.setText("无");
            } else {
                tvAllPeople.setText(bean.getAttend());
                List<String> names = StringUtil.parseStringToList(bean.getAttend(), ",");
                List<String> ids = StringUtil.parseStringToList(bean.getAttend_ids(), ",");
                for (int i = 0; i < names.size(); i++) {
                    allEmployeeList.add(new SelectEmployeeInfo(Integer.parseInt(ids.get(i)), names.get(i)));
                }
            }
            //合格人员qualified
            if (TextUtils.isEmpty(bean.getQualified())) {
                tvQualifiedPeople.setText("无");
            } else {
                tvQualifiedPeople.setText(bean.getQualified());
                List<String> names = StringUtil.parseStringToList(bean.getQualified(), ",");
                List<String> ids = StringUtil.parseStringToList(bean.getQualified_ids(), ",");
                for (int i = 0; i < names.size(); i++) {
                    qualifiedList.add(new SelectEmployeeInfo(Integer.parseInt(ids.get(i)), names.get(i)));
                }
            }
            //不合格人员unqualified
            if (TextUtils.isEmpty(bean.getUnqualified())) {
                tvUnqualifiedPeople.setText("无");
            } else {
                tvUnqualifiedPeople.setText(bean.getUnqualified());
                List<String> names = StringUtil.parseStringToList(bean.getUnqualified(), ",");
                List<String> ids = StringUtil.parseStringToList(bean.getUnqualified_ids(), ",");
                for (int i = 0; i < names.size(); i++) {
                    unqualifiedList.add(new SelectEmployeeInfo(Integer.parseInt(ids.get(i)), names.get(i)));
                }
            }
            //备注remark
            etRemark.setText(bean.getRemark());
            //培训方式
            for (int i = 0; i < record_training_type_flag.size(); i++) {
                if (record_training_type_flag.get(i).getValue().equals(bean.getTraining_type())) {
                    spinnerMethod.setSelectedIndex(i);
                    break;
                }
            }
            // Titles read "1\n<value>", "2\n<value>" and so on. Each fragment receives the
            // record's existing attachments that AttachUtils.getDrugsList selects for that type
            // key.
            for (int i = 0; i < drug_training_attachment_type.size(); i++) {
                titles.add((i + 1) + "\n" + drug_training_attachment_type.get(i).value);
                fragments.add(AttachmentFragment.newInstance("考核培训", drug_training_attachment_type.get(i).key,
                        3, AttachUtils.getDrugsList(drug_training_attachment_type.get(i).key, bean.getAttachments())));
            }
        } else {
            // In add mode the target time starts hidden and appears only after a type flag with
            // key 2 is chosen. Both time fields are still prefilled with the current time.
            spinnerTypeflag.setVisibility(View.VISIBLE);
            tvTargettime.setVisibility(View.GONE);
            tvTargettime.setText(DatetimeUtils.getDateTime());
            tvTrainingtime.setText(DatetimeUtils.getDateTime());
            for (int i = 0; i < drug_training_attachment_type.size(); i++) {
                titles.add((i + 1) + "\n" + drug_training_attachment_type.get(i).value);
                fragments.add(AttachmentFragment.newInstance("考核培训", drug_training_attachment_type.get(i).key, 3));
            }
        }

        attachmentAdapter = new AttachmentAdapter(getSupportFragmentManager(), titles, fragments);
        // The upload view is given the tab count and the adapter built from the same titles and
        // fragments lists.
        attachmentUploadView.init(titles.size(), attachmentAdapter);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Key 1 hides the target time and key 2 shows it. Any other key leaves the visibility as
        // it was.
        spinnerTypeflag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int key = recordTypes.get(i).getKey();
                if (key == 1) {
                    tvTargettime.setVisibility(View.GONE);
                } else if (key == 2) {
                    tvTargettime.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //目标时间target_time
        tvTargettime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeybord(etTrainingcontent.getEditText(), mContext);
                // The picker opens at the field's current text. A picked date is kept only if
                // DatetimeUtils.isInThreeDays accepts it; otherwise a toast appears and the text
                // stays unchanged.
                new PickDatetimeUtils(mContext, false, tvTargettime.getText()).show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (DatetimeUtils.isInThreeDays(date)) {
                            tvTargettime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                        } else {
                            ToastUtils.showShort(mContext, R.string.tips_record_supplement);
                        }
                    }
                });
            }
        });
        //培训时间lesson_period
        tvTrainingtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeybord(etTrainingcontent.getEditText(), mContext);
                // Unlike the target time, any picked training time is accepted.
                new PickDatetimeUtils(mContext, false, tvTrainingtime.getText()).show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvTrainingtime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });
        // With no attendees yet, the first tap loads employees from the server, and
        // getEmployeeList opens the selector itself. Later taps pass the current attendees to the
        // selector as type 1.
        tvAllPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allEmployeeList.size() == 0) {
                    getEmployeeList();
                } else {
                    Bundle extras = new Bundle();
                    extras.putInt("type", 1);
                    extras.putString("list", JsonUtils.toString(allEmployeeList));
                    JumpUtils.toSpecActivityForResult(mContext, SelectEmployeeActivity.class,
                            extras, 3000);
                }
            }
        });
        // Qualified people are chosen from the attendees, so attendees must be picked first. Type
        // 2 tells onActivityResult to treat the result as the qualified list.
        tvQualifiedPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allEmployeeList.size() <= 0) {
                    ToastUtils.showShort(mContext, R.string.please_select_allemployee);
                } else {
                    Bundle extras = new Bundle();
                    extras.putInt("type", 2);
                    extras.putString("list", JsonUtils.toString(allEmployeeList));
                    JumpUtils.toSpecActivityForResult(mContext, SelectEmployeeActivity.class,
                            extras, 3000);
                }
            }
        });
        // Same as the qualified picker, but type 3 makes the result the unqualified list.
        tvUnqualifiedPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allEmployeeList.size() <= 0) {
                    ToastUtils.showShort(mContext, R.string.please_select_allemployee);
                } else {
                    Bundle extras = new Bundle();
                    extras.putInt("type", 3);
                    extras.putString("list", JsonUtils.toString(allEmployeeList));
                    JumpUtils.toSpecActivityForResult(mContext, SelectEmployeeActivity.class,
                            extras, 3000);
                }

            }
        });
        // Validation gates the whole chain: uploads run first, and the form is posted only after
        // they finish.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForm()) {
                    uploadAttachs();
                }
            }
        });
    }

    /**
     * Stops at the first view for which StringUtil.checkNull returns true, so this order decides
     * which field is flagged. The remark and the time fields are not checked.
     */
    private boolean checkForm() {
        List<View> views = new ArrayList<>();
        views.add(etTrainingcontent);
        views.add(etTrainingteacher);
        views.add(tvAllPeople);
        views.add(tvQualifiedPeople);
        views.add(tvUnqualifiedPeople);
        for (int i = 0; i < views.size(); i++) {
            if (StringUtil.checkNull(mContext, views.get(i))) {
                return false;
            }
        }
        return true;
    }

    private void submit() {
        // When reached through the handler, uploadAttachs has already opened the dialog, so a
        // second one is not created.
        if (!LoadingDialog.isShowing())
            LoadingDialog.createDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("token", ActManager.getToken(mContext));
        map.put("remark", etRemark.getText());
        map.put("name", etTrainingcontent.getText());
        // The method spinner's selected TypeFlag is sent by key, although edit mode matched it by
        // value.
        map.put("training_type_flag", ((DirectoryBean.TypeFlag) spinnerMethod.getSelected()).getKey());
        map.put("teaching_staff", etTrainingteacher.getText());
        map.put("lesson_period", tvTrainingtime.getText());
        // Names and ids are sent as comma-joined strings in the same order, the same shape
        // initData parses back into pairs.
        map.put("attend", getEmployeeNames(allEmployeeList));
        map.put("attend_ids", getEmployeeIds(allEmployeeList));
        map.put("qualified", getEmployeeNames(qualifiedList));
        map.put("qualified_ids", getEmployeeIds(qualifiedList));
        map.put("unqualified", getEmployeeNames(unqualifiedList));
        map.put("unqualified_ids", getEmployeeIds(unqualifiedList));
        String url;
        // An update adds the record id. An add sends type_flag and target_time, and target_time is
        // sent even while hidden, holding its prefilled time.
        if (type == 2) {
            url = UrlConstant.Drugs.drugtraining_update_url;
            map.put("id", bean.getId());
        } else {
            url = UrlConstant.Drugs.drugtraining_add_url;
            map.put("type_flag", ((DirectoryBean.TypeFlag) spinnerTypeflag.getSelected()).getKey());
            map.put("target_time", tvTargettime.getText());
        }
        // The attachment JSON is built from attachsList, which stays empty when no fragment needed
        // an upload.
        map.put("attachments_json", getAttachments());
        map.put("enterprise_type", form_type);
        httpUtils.post(url, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(response, CommonResp.class);
                // On success the launching activity gets RESULT_OK and this screen closes.
                // Otherwise the server message is shown and the form stays open.
                if (resp.isResult()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onFail(String response) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }

    /**
     * 1、上传附件
     * 2、提交其他数据
     */
    private void uploadAttachs() {
        // The dialog stays up until submit's callback dismisses it.
        LoadingDialog.createDialog(mContext);
        // A retry starts over without the results of an earlier try.
        attachsList.clear();
        attachmentSize = 0;
        List<AttachmentFragment> needUploadlist = new ArrayList<>();
        // attachmentSize is counted in full before any upload starts, so the handler can never
        // compare against a partial count.
        for (int i = 0; i < attachmentAdapter.getCount(); i++) {
            AttachmentFragment fragment = (AttachmentFragment) attachmentAdapter.getItem(i);
            if (fragment.isNeedUpload()) {
                attachmentSize++;
                needUploadlist.add(fragment);
            }
        }

        if (needUploadlist.size() > 0) {
            for (int i = 0; i < needUploadlist.size(); i++) {
                // Each callback gives (type key, urls). Wrapping them in message 0 for the
                // main-looper handler moves the collection onto the main thread, whatever thread
                // the callback runs on.
                needUploadlist.get(i).upload(new OnUploadCallBack() {
                    @Override
                    public void onCallback(Object... params) {
                        int type = (int) params[0];
                        ArrayList<String> urls = (ArrayList<String>) params[1];
                        Message msg = new Message();
                        msg.what = 0;
                        msg.arg1 = type;
                        msg.obj = urls;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        } else {
            // With nothing to upload, the form is posted at once with an empty attachment list.
            submit();
        }
    }

    /**
     * @return the uploaded attachments as {"attachments":[...]}
     */
    private String getAttachments() {
        // Sorting makes the output order independent of which upload finished first.
        Collections.sort(attachsList, new AttachBeansComparator());
        List<AttachBean> list = new ArrayList<>();
        for (int i = 0; i < attachsList.size(); i++) {
            // Each url becomes its own entry tagged with its group's type. For example, type 2
            // with two urls plus type 5 with one url gives three AttachBeans.
            for (int ii = 0; ii < attachsList.get(i).getUrls().size(); ii++) {
                list.add(new AttachBean(attachsList.get(i).getType(), attachsList.get(i).getUrls().get(ii)));
            }

        }
        return "{\"attachments\":" + JsonUtils.toString(list) + "}";
    }

    private void getEmployeeList() {
        LoadingDialog.createDialog(mContext);
        Map<String, Object> params = new HashMap<>();
        // Requests the first page with up to 99 employees.
        params.put("page_index", 0);
        params.put("page_size", 99);
        params.put("token", ActManager.getToken(mContext));
        httpUtils.get(UrlConstant.employee_list_url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(response, CommonResp.class);
                if (resp.isResult()) {
                    // The server list replaces the attendee list. An empty result only shows a
                    // toast; otherwise the selector opens with type 1, as on later taps.
                    allEmployeeList = JsonUtils.parseArray(resp.getData(), SelectEmployeeInfo.class);
                    if (allEmployeeList.size() == 0) {
                        ToastUtils.showShort(mContext, R.string.please_insert_employee);
                    } else {
                        Bundle extras = new Bundle();
                        extras.putInt("type", 1);
                        extras.putString("list", JsonUtils.toString(allEmployeeList));
                        JumpUtils.toSpecActivityForResult(mContext, SelectEmployeeActivity.class,
                                extras, 3000);
                    }
                } else {
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onFail(String response) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }

    private String getEmployeeNames(List<SelectEmployeeInfo> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getName());
        }
        // The JSON array text is stripped of brackets and quotes, so ["A","B"] becomes A,B.
        return JsonUtils.toString(names).replace("[", "").replace("]", "").replace("\"", "");
    }

    private String getEmployeeIds(List<SelectEmployeeInfo> list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getId());
        }
        // Ids are numbers, so only the brackets are stripped: [3,7] becomes 3,7.
        return JsonUtils.toString(ids).replace("[", "").replace("]", "");
    }

    /***************************************Msg********************************************/
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                attachsList.add(new AttachBeans(msg.arg1, (ArrayList<String>) msg.obj));
                // The equality fires once, when the last expected result arrives, and queues
                // message 1 to call submit.
                if (attachsList.size() == attachmentSize) {
                    this.sendEmptyMessage(1);
                }
            } else if (msg.what == 1) {
                submit();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a late upload result cannot trigger submit after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /*************************************************OnActivityResult*************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 3000) {
                // Tells which of the three lists the selector result replaces.
                int type = data.getIntExtra("type", 1);
                String list = data.getStringExtra("list");
                if (type == 1) {
                    // New attendees make the earlier qualified and unqualified choices invalid, so
                    // both are cleared and must be picked again.
                    allEmployeeList = JsonUtils.parseArray(list, SelectEmployeeInfo.class);
                    tvAllPeople.setText(getEmployeeNames(allEmployeeList));
                    qualifiedList.clear();
                    tvQualifiedPeople.setText("");
                    unqualifiedList.clear();
                    tvUnqualifiedPeople.setText("");
                } else if (type == 2) {
                    qualifiedList = JsonUtils.parseArray(list, SelectEmployeeInfo.class);
                    // The unqualified list is the attendees minus the chosen qualified, using
                    // SelectEmployeeInfo's equals. For example, attendees A,B,C with qualified A
                    // give unqualified B,C; if none remain, "无" is shown.
                    List<SelectEmployeeInfo> clone = new ArrayList<>(allEmployeeList);
                    clone.removeAll(qualifiedList);
                    unqualifiedList = clone;
                    tvQualifiedPeople.setText(getEmployeeNames(qualifiedList));
                    if (unqualifiedList.size() == 0) {
                        tvUnqualifiedPeople.setText("无");
                    } else {
                        tvUnqualifiedPeople.setText(getEmployeeNames(unqualifiedList));
                    }
                } else if (type == 3) {
                    // Mirrors type 2: the qualified list becomes the attendees minus the chosen
                    // unqualified.
                    unqualifiedList = JsonUtils.parseArray(list, SelectEmployeeInfo.class);
                    List<SelectEmployeeInfo> clone = new ArrayList<>(allEmployeeList);
                    clone.removeAll(unqualifiedList);
                    qualifiedList = clone;
                    if (qualifiedList.size() == 0) {
                        tvQualifiedPeople.setText("无");
                    } else {
                        tvQualifiedPeople.setText(getEmployeeNames(qualifiedList));
                    }
                    tvUnqualifiedPeople.setText(getEmployeeNames(unqualifiedList));
                }
            } else {
                // Any other request code goes to the fragment of the attachment tab currently
                // shown.
                attachmentAdapter.getItem(attachmentUploadView.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
