/*
 * Shows a form for adding or editing one employee record, uploads any pending attachments, and
 * then posts the form to the add or update endpoint. initData reads the mode from the intent and
 * fills the spinners from the cached directory JSON. In edit mode it also prefills the fields, and
 * it builds one attachment fragment per tab, with more fields and tabs when the enterprise type
 * flag is 4. Tapping submit runs checkForm and then uploadAttachs, which starts every fragment
 * that needs uploading. Their results return through mHandler on the main thread, and once all are
 * in, submit merges the URLs via getAttachments and posts. Delete callbacks and upload results
 * both write the shared URL fields that submit sends.
 */
package com.drarovio.enterprise.ui.employee;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.drarovio.enterprise.struct.EmployeeBean;
import com.drarovio.enterprise.ui.attachment.AttachBeans;
import com.drarovio.enterprise.ui.attachment.AttachmentAdapter;
import com.drarovio.enterprise.ui.attachment.AttachmentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeEditActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnSubmit;


    @BindView(R.id.et_name)
    FormEditView et_name;
    @BindView(R.id.ns_gender)
    FormSpinnerView ns_gender;
    @BindView(R.id.ns_employeeType)
    FormSpinnerView ns_employeeType;
    @BindView(R.id.et_ID)
    FormEditView et_ID;
    @BindView(R.id.et_address)
    FormEditView et_address;
    @BindView(R.id.et_phone)
    FormEditView et_phone;
    @BindView(R.id.et_profession)
    FormEditView et_profession;
    @BindView(R.id.et_jkzID)
    FormEditView et_jkzID;
    @BindView(R.id.et_jkzUnit)
    FormEditView et_jkzUnit;
    @BindView(R.id.tv_jkzEndtime)
    FormTimeView tv_jkzEndtime;
    @BindView(R.id.ns_education)
    FormSpinnerView ns_education;
    @BindView(R.id.et_major)
    FormEditView et_major;
    @BindView(R.id.et_school)
    FormEditView et_school;
    @BindView(R.id.ns_zyzsType)
    FormSpinnerView ns_zyzsType;
    @BindView(R.id.et_zyzsID)
    FormEditView et_zyzsID;
    @BindView(R.id.tv_zyzsStarttime)
    FormTimeView tv_zyzsStarttime;
    @BindView(R.id.tv_zyzsEndtime)
    FormTimeView tv_zyzsEndtime;


    @BindView(R.id.attachmentUploadView)
    AttachmentUploadView attachmentUploadView;

    /**
     * Made visible only when the enterprise type flag is 4 and hidden otherwise, in both add and
     * edit mode.
     */
    @BindView(R.id.layout_fordrug)
    LinearLayout layoutFordrug;//区分药品企业


    /**
     * Parsed from the "info" extra and set only in edit mode, where submit reads its id.
     */
    private EmployeeBean bean;
    /**
     * Upload results of the current submit attempt, one entry per finished fragment, tagged with
     * its tab index; uploadAttachs clears it and getAttachments reads it.
     */
    private List<AttachBeans> attachsList = new ArrayList<>();
    /**
     * Holds either the drug or the general role list, depending on the type flag; submit maps the
     * selected index back to a key through it.
     */
    private  List<DirectoryBean.TypeFlag> employeeTypeList=new ArrayList<>();//从业人员类型
    private  List<DirectoryBean.TypeFlag> educationList=new ArrayList<>();//学历列表
    private  List<DirectoryBean.TypeFlag> qualificationTypeList=new ArrayList<>();//执业资格证类型
    private AttachmentAdapter attachmentAdapter;
    /**
     * Only 2 selects edit mode; every other value, the default included, is treated as add.
     */
    private int type = 1;//1增加 2修改
    /**
     * These hold the URL of each single-file attachment: the stored one in edit mode, "" after its
     * tab deletes it, or the first URL of a fresh upload; submit sends them as they stand.
     */
    private String jkzUrl = "";//健康证
    private String diplomaUrl = "";//毕业证
    private String qualificationUrl = "";//执业资格证
    private String appointmentUrl = "";//聘用证
    /**
     * Sent as indexed extra_attachments fields; edit mode replaces it with the bean's list, tab 4
     * deletes remove from it and tab 4 uploads append to it.
     */
    private List<String> extraAttachmentUrls = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_employee_edit;
    }


    @Override
    public void initData() {
        type = getIntent().getExtras().getInt("type");

        txtTitle.setText(type == 2 ? R.string.title_edit_employee : R.string.title_add_employee);
        btnSubmit.setText(R.string.button_submit);

        List<String> dataList = Arrays.asList(getResources().getStringArray(R.array.gender));//性别
        ns_gender.setList(dataList);

        // The directory is stored as JSON and parsed each time the form opens; type flag 4 picks
        // the drug role list instead of the general one.
        DirectoryBean directoryBean= JsonUtils.parseObject(ActManager.getDirectory(mContext),DirectoryBean.class);
        if(ActManager.getTypeFlag(mContext)==4){
            employeeTypeList=directoryBean.drug_employee_role;
        }
        else{
            employeeTypeList=directoryBean.employee_role;
        }
        ns_employeeType.setList(employeeTypeList);

        educationList=directoryBean.education_type_flag;
        ns_education.setList(educationList);//学历

        qualificationTypeList=directoryBean.qualification_type_flag;
        ns_zyzsType.setList(qualificationTypeList);//执业资格证

        List<String> attachTitles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Edit mode: every field is prefilled from the bean, and the fragments are built with the
        // stored attachments.
        if (type == 2) {
            bean = JsonUtils.parseObject(getIntent().getExtras().getString("info"), EmployeeBean.class);
            et_name.setText(bean.getName());
            et_name.setSelection();
            // Gender is matched by its display text against the resource array, not by a key.
            ns_gender.setSelectedIndex(dataList.indexOf(bean.getGender()));

            // The role is matched by value; the first TypeFlag whose value equals it is selected,
            // and no match leaves the spinner as it was.
            for (int i=0;i<employeeTypeList.size();i++){
                if(employeeTypeList.get(i).getValue().equals(bean.getRole())){
                    ns_employeeType.setSelectedIndex(i);
                    break;
                }
            }


            et_address.setText(bean.getAddress());
            et_ID.setText(bean.getId_number());
            et_phone.setText(bean.getPhone());
            et_profession.setText(bean.getProfession());
            et_jkzID.setText(bean.getHealth_certificate());
            et_jkzUnit.setText(bean.getInstitution());
            tv_jkzEndtime.setText(bean.getHealth_certificate_end_time());
            // The health certificate URL comes from file_url, the same field that submit posts
            // back.
            jkzUrl = bean.getFile_url();


            if(ActManager.getTypeFlag(mContext)==4)//是否是药品企业
            {
                layoutFordrug.setVisibility(View.VISIBLE);
                et_major.setText(bean.getMajor());
                et_school.setText(bean.getSchool());

                for (int i=0;i<educationList.size();i++){
                    if(educationList.get(i).getValue().equals(bean.getEducation())){
                        ns_education.setSelectedIndex(i);
                        break;
                    }
                }

                for (int i=0;i<qualificationTypeList.size();i++){
                    if(qualificationTypeList.get(i).getValue().equals(bean.getQualification_Type())){
                        ns_zyzsType.setSelectedIndex(i);
                        break;
                    }

                }

                et_zyzsID.setText(bean.getPracticing_certificate());
                tv_zyzsStarttime.setText(bean.getRegistration_time());
                tv_zyzsEndtime.setText(bean.getExpiration_time());

                // One fragment per title, each preloaded through AttachUtils.getEmployeesList with
                // its tab index, so the index doubles as the attachment kind.
                attachTitles = Arrays.asList(mContext.getResources().getStringArray(R.array.Employees_DrugAttachs));//药品企业上传附件
                for (int i = 0; i < attachTitles.size(); i++) {
                    // Tab 4 holds the extra attachments. It is built with the extra argument 9, and
                    // deleting a stored one there drops its URL from extraAttachmentUrls.
                    if(i==4){
                        AttachmentFragment extras = AttachmentFragment.newInstance("从业人员", i, 9, AttachUtils.getEmployeesList(i, bean));
                        extras.setOnDeleteCallback(new OnUploadCallBack() {
                            @Override
                            public void onCallback(Object... os) {
                                extraAttachmentUrls.remove(os[1]);
                            }
                        });
                        fragments.add(extras);
                    }else{
                        // Its delete callback receives the tab index in os[0] and clears the
                        // matching URL field, so the next submit sends an empty value for it.
                        AttachmentFragment fragment = AttachmentFragment.newInstance("从业人员", i, AttachUtils.getEmployeesList(i, bean));
                        fragment.setOnDeleteCallback(new OnUploadCallBack() {
                            @Override
                            public void onCallback(Object... os) {
                                int index = (int) os[0];
                                if (index == 0) {
                                    jkzUrl = "";
                                } else if (index == 1) {
                                    diplomaUrl = "";
                                } else if (index == 2) {
                                    qualificationUrl = "";
                                } else if (index == 3) {
                                    appointmentUrl = "";
                                }
                            }
                        });
                        fragments.add(fragment);
                    }

                }

                // Stored URLs for tabs 1 to 3 and the extra list seed the fields, so a tab the
                // user leaves alone keeps its stored URL in the post.
                diplomaUrl = bean.getDiploma_url();
                qualificationUrl = bean.getQualification_url();
                appointmentUrl = bean.getAppointment_url();
                extraAttachmentUrls = bean.getExtra_attachments();

            }
            else {
                // Only one health certificate tab exists here, so index 0 is the only one that can
                // be deleted or required.
                layoutFordrug.setVisibility(View.GONE);
                attachTitles.add("健康证照片");
                for (int i = 0; i < attachTitles.size(); i++) {
                    AttachmentFragment fragment = AttachmentFragment.newInstance("从业人员", i, AttachUtils.getEmployeesList(i, bean));
                    fragment.setOnDeleteCallback(new OnUploadCallBack() {
                        @Override
                        public void onCallback(Object... os) {
                            int index = (int) os[0];
                            if (index == 0) {
                                jkzUrl = "";
                            }
                        }
                    });
                    fragments.add(fragment);
                }


            }
        } else {
            // Add mode: the fragments start empty, and tab 4 again gets the extra argument 9.
            if(ActManager.getTypeFlag(mContext)==4)//是否是药品企业
            {
                layoutFordrug.setVisibility(View.VISIBLE);
                attachTitles = Arrays.asList(mContext.getResources().getStringArray(R.array.Employees_DrugAttachs));//药品企业上传附件

                for (int i = 0; i < attachTitles.size(); i++) {
                    if(i==4){
                        fragments.add(AttachmentFragment.newInstance("从业人员", i, 9));
                    }else{
                        fragments.add(AttachmentFragment.newInstance("从业人员", i));
                    }

                }
            }
            else {
                layoutFordrug.setVisibility(View.GONE);
                // attachTitles is still the ArrayList created above, so add works; the drug
                // branch's Arrays.asList list is fixed size and is never added to.
                attachTitles.add("健康证照片");
                for (int i = 0; i < attachTitles.size(); i++)
                    fragments.add(AttachmentFragment.newInstance("从业人员", i));
            }

        }

        // uploadAttachs, checkForm and onActivityResult all look up fragments by tab index through
        // this adapter.
        attachmentAdapter = new AttachmentAdapter(getSupportFragmentManager(), attachTitles, fragments);
        attachmentUploadView.init(attachTitles.size(), attachmentAdapter);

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
        tv_jkzEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(et_name.getEditText(), mContext);
                // The picker starts at the current datetime when the field is empty, otherwise at
                // the field's text; the chosen Date is written back through getDateTime(millis,
                // false). The two qualification date fields below work the same way.
                String date = TextUtils.isEmpty(tv_jkzEndtime.getText()) ? DatetimeUtils.getDateTime() : tv_jkzEndtime.getText();
                PickDatetimeUtils pick = new PickDatetimeUtils(mContext, false, date);
                pick.show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_jkzEndtime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });

        tv_zyzsStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(et_name.getEditText(), mContext);
                String date = TextUtils.isEmpty(tv_zyzsStarttime.getText()) ? DatetimeUtils.getDateTime() : tv_zyzsStarttime.getText();
                PickDatetimeUtils pick = new PickDatetimeUtils(mContext, false, date);
                pick.show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_zyzsStarttime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });

        tv_zyzsEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(et_name.getEditText(), mContext);
                String date = TextUtils.isEmpty(tv_zyzsEndtime.getText()) ? DatetimeUtils.getDateTime() : tv_zyzsEndtime.getText();
                PickDatetimeUtils pick = new PickDatetimeUtils(mContext, false, date);
                pick.show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_zyzsEndtime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation comes first; uploadAttachs then ends in submit, either directly or
                // after every upload result has reached the handler.
                if (checkForm()) {
                    uploadAttachs();
                }
            }
        });
    }

    private void submit() {
        // getAttachments must run before the params are built, since it moves this attempt's
        // upload results into the URL fields.
        getAttachments();

        // uploadAttachs has usually shown the dialog already, so a new one is created only if none
        // is showing.
        if (!LoadingDialog.isShowing())
            LoadingDialog.createDialog(mContext);
        Map params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("name", et_name.getText());
        params.put("gender", ns_gender.getSelected().toString());
        // The spinner index is mapped back to a key; for example, selected index 2 sends the key
        // of the third TypeFlag in employeeTypeList.
        params.put("employee_role", employeeTypeList.get(ns_employeeType.getSelectedIndex()).getKey());
        params.put("id_number", et_ID.getText());
        params.put("address", et_address.getText());
        params.put("phone", et_phone.getText());
        params.put("profession", et_profession.getText());
        params.put("health_certificate", et_jkzID.getText());
        params.put("institution", et_jkzUnit.getText());
        params.put("health_certificate_end_time", tv_jkzEndtime.getText());

        // Only updates carry the record id, along with fixed position and employment values of
        // "1".
        if (type == 2) {
            params.put("id", bean.getId());
            params.put("position", "1");
            params.put("employment", "1");
        }

        if(ActManager.getTypeFlag(mContext)==4)//是否是药品企业
        {
            // Education takes the key of the selected object, while the qualification type looks
            // up its key by index; both send the TypeFlag key.
            DirectoryBean.TypeFlag item=(DirectoryBean.TypeFlag)ns_education.getSelected();
            params.put("education",item.getKey());
            params.put("major",et_major.getText());
            params.put("school", et_school.getText());
            params.put("qualification_type_flag",qualificationTypeList.get(ns_zyzsType.getSelectedIndex()).getKey());
            params.put("practicing_certificate",et_zyzsID.getText());
            params.put("registration_time",tv_zyzsStarttime.getText());
            params.put("expiration_time",tv_zyzsEndtime.getText());

            params.put("diploma_url",diplomaUrl);
            params.put("qualification_url",qualificationUrl);
            params.put("appointment_url",appointmentUrl);
            // For example, extra URLs [a, b] become extra_attachments[0]=a and
            // extra_attachments[1]=b.
            for (int i = 0; i < extraAttachmentUrls.size(); i++) {
                params.put("extra_attachments["+i+"]",extraAttachmentUrls.get(i));
            }

        }
        // file_url is sent in both modes and for every enterprise type.
        params.put("file_url", jkzUrl);

        String url = type == 2 ? UrlConstant.employee_update_url : UrlConstant.employee_add_url;
        httpUtils.post(url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(result, CommonResp.class);
                // On success the caller gets RESULT_OK and the form closes; otherwise the server
                // message is shown and the form stays open. The dialog is dismissed on both paths.
                if (resp.isResult()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(mContext, resp.getMsg());
                }

            }

            @Override
            public void onFail(String msg) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }

    /**
     * The number of fragments that need uploading in the current attempt; the handler compares the
     * size of attachsList against it to tell when all results are in.
     */
    private int attachmentSize;

    private void uploadAttachs() {
        LoadingDialog.createDialog(mContext);
        // A retry starts over: the results of an earlier try, and the extra URLs it added, go.
        for (AttachBeans item : attachsList) if (item.getType() == 4) extraAttachmentUrls.removeAll(item.getUrls());
        attachsList.clear();
        attachmentSize = 0;
        // Only fragments that report isNeedUpload are uploaded; the others keep their existing
        // URLs in the fields.
        List<AttachmentFragment> attachments = new ArrayList<>();
        for (int i = 0; i < attachmentAdapter.getCount(); i++) {
            AttachmentFragment fragment = (AttachmentFragment) attachmentAdapter.getItem(i);
            if (fragment.isNeedUpload()) {
                attachmentSize++;
                attachments.add(fragment);
            }
        }

        // With nothing to upload, submit runs straight away without going through the handler.
        if (attachments.size() > 0) {
            for (int i = 0; i < attachments.size(); i++) {
                // The callback passes the tab index in os[0] and the URL list in os[1]; both are
                // relayed to mHandler, so attachsList is only touched on the main looper,
                // whichever thread the callback runs on.
                attachments.get(i).upload(new OnUploadCallBack() {
                    @Override
                    public void onCallback(Object... os) {
                        int type = (int) os[0];
                        ArrayList<String> list = (ArrayList<String>) os[1];
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = type;
                        message.obj = list;
                        mHandler.sendMessage(message);
                    }
                });
            }
        } else {
            submit();
        }
    }

    /**
     * Message 0 records one upload result, and message 1 triggers the submit.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                attachsList.add(new AttachBeans(msg.arg1, (ArrayList<String>) msg.obj));

                // For example, if three fragments need uploading, the third result brings the size
                // to 3, which equals attachmentSize, and queues message 1. Submit therefore runs
                // only once every started fragment has reported exactly once.
                if (attachsList.size() == attachmentSize) {
                    mHandler.sendEmptyMessage(1);
                }
            } else if (msg.what == 1) {
                submit();
            }
        }
    };

    /**
     * Tabs 0 to 3 take the first URL of their result, and tab 4 appends all of its URLs; because
     * of this append, uploadAttachs removes the earlier tab 4 additions before a retry.
     */
    private void getAttachments() {
        for (int i = 0; i < attachsList.size(); i++) {
            AttachBeans item = attachsList.get(i);
            if (item.getType() == 0) {
                jkzUrl = item.getUrls().get(0);
            }else if (item.getType() == 1) {
                diplomaUrl = item.getUrls().get(0);
            }else if (item.getType() == 2) {
                qualificationUrl = item.getUrls().get(0);
            }
            else if (item.getType() == 3) {
                appointmentUrl = item.getUrls().get(0);
            }
            else if (item.getType() == 4) {
                extraAttachmentUrls.addAll(item.getUrls());
            }
        }
    }

    /**
     * Returns false at the first view that StringUtil.checkNull flags, or at the first missing
     * required attachment.
     */
    private boolean checkForm() {
        List<View> views = new ArrayList<>();
        views.add(et_name);
        views.add(et_ID);
        views.add(et_address);
        views.add(et_phone);
        views.add(et_profession);
        views.add(et_jkzID);
        views.add(et_jkzUnit);
        views.add(tv_jkzEndtime);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (StringUtil.checkNull(mContext, view))
                return false;
        }

        if(ActManager.getTypeFlag(mContext)==4)//是否是药品企业
        {
            // The drug fields are appended and the whole list is checked again, so the first eight
            // views are rechecked after they have already passed.
            views.add(et_major);
            views.add(et_school);
            views.add(et_zyzsID);
            views.add(tv_zyzsStarttime);
            views.add(tv_zyzsEndtime);
            for (int i = 0; i < views.size(); i++) {
                View view = views.get(i);
                if (StringUtil.checkNull(mContext, view))
                    return false;
            }
        }


        // Tab 0 always needs an attachment; any other tab is required only when the selected
        // qualification type key is not 0. For example, key 0 with an empty tab 2 passes, while
        // any other key stops here with a toast naming that tab's title.
        for (int i = 0; i < attachmentAdapter.getCount(); i++) {
            AttachmentFragment fragment = (AttachmentFragment) attachmentAdapter.getItem(i);
            if (fragment.isNoAttachment()) {
                if(i==0)
                {
                    ToastUtils.showEmpty(mContext, attachmentAdapter.getTitle(i));
                    return false;
                }else {
                    DirectoryBean.TypeFlag item=(DirectoryBean.TypeFlag)ns_zyzsType.getSelected();
                    if(item.getKey()!=0){
                        ToastUtils.showEmpty(mContext, attachmentAdapter.getTitle(i));
                        return false;
                    }
                }

            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped so that a queued submit cannot run after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only to the fragment of the currently shown tab, so a picker
        // result reaches the tab that started it only if that tab is still current.
        attachmentAdapter.getItem(attachmentUploadView.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }
}
