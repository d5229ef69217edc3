/*
 * Form screen that records a supplier's business licence, optional food operating licence and
 * purchase invoice images, then posts them to the server as a circulation record. initData reads
 * the mode from the intent extra "type" (2 means edit, any other value is treated as new) and sets
 * up three image grids, each tied to an attachment flag: 6, 7 or 11. bindListener wires the date
 * pickers, the supplier lookup, the licence radio buttons and the grids, which share attachType
 * with the image picker and onActivityResult. On submit, checkForm runs first. New records then
 * upload the grids in the fixed order 6, 7, 11 through postAttachs, and only the last upload calls
 * submit, which builds record_json and ext_json by string concatenation.
 */
package com.drarovio.enterprise.ui.submission.circulation.licenseinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.adapter.AttachAdapter;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;
import com.drarovio.enterprise.common.utils.DatetimeUtils;
import com.drarovio.enterprise.common.utils.FileUtils;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.LoadImgUtils;
import com.drarovio.enterprise.common.utils.PickDatetimeUtils;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.common.view.FormEditButton;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTimeView;
import com.drarovio.enterprise.dialog.CirculationSupplierDialog;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.struct.DirectoryBean;
import com.drarovio.enterprise.struct.ResourceBean;
import com.drarovio.enterprise.struct.submission.circulation.CirculationAttachBean;
import com.drarovio.enterprise.struct.submission.circulation.CirculationCommonBean;
import com.drarovio.enterprise.struct.submission.circulation.CirculationSupplierBean;
import com.drarovio.enterprise.struct.submission.circulation.ExtListBean;
import com.wq.photo.PickConfig;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LicenseEditActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.spinner_typeflag)
    FormSpinnerView spinnerTypeflag;//录入类别
    @BindView(R.id.et_suppliername)
    FormEditButton etSuppliername;//供应商名称
    @BindView(R.id.tv_targettime)
    FormTimeView tvTargettime;//补录时间
    @BindView(R.id.tv_business_period)
    FormTimeView tvBusinessTime;//营业执照有效期
    @BindView(R.id.rb_has_license)
    RadioButton rbHasLicense;//有许可证
    @BindView(R.id.rb_no_license)
    RadioButton rbNoLicense;//无许可证
    @BindView(R.id.tv_license_period)
    FormTimeView tvLicenseTime;//许可证有效期
    @BindView(R.id.et_remark)
    FormEditView etRemark;//备注

    @BindView(R.id.attach_recyclerview1)
    RecyclerView attachRecyclerview1;
    @BindView(R.id.attach_recyclerview2)
    RecyclerView attachRecyclerview2;
    @BindView(R.id.attach_recyclerview3)
    RecyclerView attachRecyclerview3;
    @BindView(R.id.attach_tips2)
    TextView attachTips2;

    private AttachAdapter attachAdapter1, attachAdapter2, attachAdapter3;
    /**
     * Flag of the grid the image picker was opened for (6, 7 or 11). Set just before chooserImage
     * and read again in onActivityResult, so it must still hold the same value when the picker
     * returns.
     */
    private int attachType;

    /**
     * The path lists feed the grids and hold local file paths or, after a supplier is chosen,
     * remote URLs until their downloads finish. The matching url lists hold the server paths
     * returned by postAttachs and are what getAttachments sends.
     */
    private ArrayList<String> attachPathList1 = new ArrayList<>();//营业执照
    private ArrayList<String> attachUrlList1 = new ArrayList<>();
    private ArrayList<String> attachPathList2 = new ArrayList<>();//经营许可证
    private ArrayList<String> attachUrlList2 = new ArrayList<>();
    private ArrayList<String> attachPathList3 = new ArrayList<>();//进货发票
    private ArrayList<String> attachUrlList3 = new ArrayList<>();

    /**
     * Per-grid image limit, used both by each AttachAdapter (to decide when it is full) and by the
     * picker's maxPickSize.
     */
    private final int max_count = 3;
    /**
     * Activity mode: 1 for a new record, 2 for an edit. It picks the save or update URL and gates
     * attachment checks and uploads; inside postAttachs it is shadowed by the parameter of the
     * same name.
     */
    private int type;
    /**
     * Entry-type options from the cached directory; the spinner's selected index is read back into
     * this list both in the listener and in getResult.
     */
    private List<DirectoryBean.TypeFlag> flagList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_c_licenseinfo_edit;
    }

    @Override
    public void initData() {
        // getExtras() is dereferenced directly, so the caller must always pass extras with "type"
        // and "title".
        type = getIntent().getExtras().getInt("type");//1新增 2修改
        txtTitle.setText(getIntent().getExtras().getString("title"));
        btnRight.setText(R.string.button_submit);

        // Options come from the locally cached directory JSON rather than a request, so the
        // spinner is filled before any network call.
        flagList = JsonUtils.parseObject(ActManager.getDirectory(mContext), DirectoryBean.class).record_type_flag;
        spinnerTypeflag.setList(flagList);

        // The three grids share one setup: 4 columns, max_count slots, each adapter bound to its
        // own path list and starting with the add button shown.
        attachRecyclerview1.setLayoutManager(new GridLayoutManager(mContext, 4));
        attachRecyclerview1.setHasFixedSize(true);
        attachAdapter1 = new AttachAdapter(mContext, max_count);
        attachAdapter1.setList(attachPathList1);
        attachRecyclerview1.setAdapter(attachAdapter1);
        attachAdapter1.showAddButton();

        attachRecyclerview2.setLayoutManager(new GridLayoutManager(mContext, 4));
        attachRecyclerview2.setHasFixedSize(true);
        attachAdapter2 = new AttachAdapter(mContext, max_count);
        attachAdapter2.setList(attachPathList2);
        attachRecyclerview2.setAdapter(attachAdapter2);
        attachAdapter2.showAddButton();

        attachRecyclerview3.setLayoutManager(new GridLayoutManager(mContext, 4));
        attachRecyclerview3.setHasFixedSize(true);
        attachAdapter3 = new AttachAdapter(mContext, max_count);
        attachAdapter3.setList(attachPathList3);
        attachRecyclerview3.setAdapter(attachAdapter3);
        attachAdapter3.showAddButton();

        // Edit mode hides the entry type, the target time and all image grids; checkForm and
        // getAttachments skip images for the same mode, so nothing is uploaded.
        if (type == 2) {
            spinnerTypeflag.setVisibility(View.GONE);
            tvTargettime.setVisibility(View.GONE);

            attachRecyclerview1.setVisibility(View.GONE);
            attachRecyclerview2.setVisibility(View.GONE);
            attachRecyclerview3.setVisibility(View.GONE);
        } else {
            spinnerTypeflag.setVisibility(View.VISIBLE);
            // Target time starts hidden but is prefilled with the current date-time, so getResult
            // and getExtValue always have a value even when the entry type never shows the field.
            tvTargettime.setVisibility(View.GONE);
            tvTargettime.setText(DatetimeUtils.getDateTime());
            tvBusinessTime.setText(DatetimeUtils.getDateByYear(1));
            tvLicenseTime.setText(DatetimeUtils.getDateByYear(1));

            attachRecyclerview1.setVisibility(View.VISIBLE);
            attachRecyclerview2.setVisibility(View.VISIBLE);
            attachRecyclerview3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LicenseEditActivity.this.finish();
            }
        });
        spinnerTypeflag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only these two option values change visibility; any other value leaves the
                // target-time field as it was.
                if (flagList.get(i).getValue().equals("正常录入")) {
                    tvTargettime.setVisibility(View.GONE);
                } else if (flagList.get(i).getValue().equals("补录")) {
                    tvTargettime.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        tvTargettime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PickDatetimeUtils(mContext, false, tvTargettime.getText()).show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A picked date outside the range that isInThreeDays accepts is rejected
                        // with a toast, and the field keeps its previous text.
                        if (DatetimeUtils.isInThreeDays(date)) {
                            tvTargettime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                        } else {
                            ToastUtils.showShort(mContext, R.string.tips_record_supplement);
                        }
                    }
                });
            }
        });
        tvBusinessTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Business and licence expiry dates accept any picked date and are stored as
                // formatted text.
                new PickDatetimeUtils(mContext, false, tvBusinessTime.getText()).show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvBusinessTime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });
        tvLicenseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PickDatetimeUtils(mContext, false, tvLicenseTime.getText()).show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvLicenseTime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });
        etSuppliername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current name text is sent as the search filter; the result dialog lets the
                // user choose a supplier, which refills the form.
                getSuppliers(etSuppliername.getText());
            }
        });
        rbHasLicense.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the newly checked button acts, because the listener also fires on the
                // button being unchecked, and b is false in that case.
                if (b) {
                    tvLicenseTime.setVisibility(View.VISIBLE);
                    attachTips2.setVisibility(View.VISIBLE);
                    attachRecyclerview2.setVisibility(View.VISIBLE);
                }
            }
        });
        rbNoLicense.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tvLicenseTime.setVisibility(View.GONE);
                    // Choosing no licence empties grid 2, so checkForm skips it and its upload
                    // sends an empty file list. The licence expiry date is also left out of
                    // ext_value.
                    attachPathList2.clear();
                    attachAdapter2.notifyDataSetChanged();
                    attachTips2.setVisibility(View.GONE);
                    attachRecyclerview2.setVisibility(View.GONE);
                }
            }
        });
        attachAdapter1.setOnItemClick(new AttachAdapter.OnItemClick() {
            @Override
            public void onClick(String action, int position) {
                if (action.equals("add")) {
                    // The flag is stored first because chooserImage and onActivityResult both read
                    // attachType to find the target list.
                    attachType = 6;
                    chooserImage();
                } else if (action.equals("remove")) {
                    // Removal edits the list in place; notifyAttachAdapter then restores the add
                    // button once the grid drops below max_count.
                    attachPathList1.remove(position);
                    notifyAttachAdapter(6);
                }
            }
        });
        attachAdapter2.setOnItemClick(new AttachAdapter.OnItemClick() {
            @Override
            public void onClick(String action, int position) {
                if (action.equals("add")) {
                    attachType = 7;
                    chooserImage();
                } else if (action.equals("remove")) {
                    attachPathList2.remove(position);
                    notifyAttachAdapter(7);
                }
            }
        });
        attachAdapter3.setOnItemClick(new AttachAdapter.OnItemClick() {
            @Override
            public void onClick(String action, int position) {
                if (action.equals("add")) {
                    attachType = 11;
                    chooserImage();
                } else if (action.equals("remove")) {
                    attachPathList3.remove(position);
                    notifyAttachAdapter(11);
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only new records (type 1) start the upload chain. In edit mode the form is
                // submitted at once, without attachments.
                if (checkForm()) {
                    if (type == 1) {
                        postAttachs(6);
                    } else {
                        submit();
                    }
                }
            }
        });
    }

    /**
     * Checks run in display order and stop at the first missing item. Licence images are required
     * only while "has licence" is checked. Images are checked only for new records, since edit mode
     * hides the grids.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(etSuppliername.getText())) {
            ToastUtils.showEmpty(mContext, "供应商名称");
            return false;
        }
        // Each image check requires at least one entry in the path list; grid 2 counts only while
        // the licence radio is checked.
        if (type == 1 && attachPathList1.size() == 0) {
            ToastUtils.showEmpty(mContext, "营业执照");
            return false;
        }
        if (type == 1 && rbHasLicense.isChecked()) {
            if (attachPathList2.size() == 0) {
                ToastUtils.showEmpty(mContext, "食品经营许可证");
                return false;
            }
        }
        if (type == 1 && attachPathList3.size() == 0) {
            ToastUtils.showEmpty(mContext, "进货发票");
            return false;
        }
        return true;
    }

    //依次上传营业执照、许可证、发票，完成后提交
    private void postAttachs(final int type) {
        // The dialog is created only if not already up, so one dialog spans the whole upload chain
        // and submit; only failures or submit's reply dismiss it.
        if (!LoadingDialog.isShowing()) LoadingDialog.createDialog(mContext);
        List<HttpUtils.UploadInfo> fileList = new ArrayList<>();

        // The parameter type here is the attachment flag, not the activity mode, and selects which
        // path list is uploaded.
        if (type == 6) {
            fileList = httpUtils.getUploadList(attachPathList1);
        } else if (type == 7) {
            fileList = httpUtils.getUploadList(attachPathList2);
        } else if (type == 11) {
            fileList = httpUtils.getUploadList(attachPathList3);
        }
        // All files of one grid go in a single request; the response paths replace that grid's url
        // list.
        httpUtils.uploadFile(UrlConstant.upload_Business, httpUtils.getUploadMap(), fileList, true, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                ResourceBean resourceResp = JsonUtils.parseObject(data, ResourceBean.class);
                if (resourceResp.isResult()) {
                    // Each successful step starts the next: 6 uploads 7, 7 uploads 11, and 11
                    // calls submit. A failure at any step stops the chain with url lists from
                    // earlier steps still filled, and pressing submit again restarts from 6.
                    if (type == 6) {
                        attachUrlList1.clear();
                        attachUrlList1.addAll(resourceResp.getPaths());
                        postAttachs(7);
                    } else if (type == 7) {
                        attachUrlList2.clear();
                        attachUrlList2.addAll(resourceResp.getPaths());
                        postAttachs(11);
                    } else if (type == 11) {
                        attachUrlList3.clear();
                        attachUrlList3.addAll(resourceResp.getPaths());
                        submit();
                    }
                } else {
                    // A server-side rejection and a transport failure both end the chain here and
                    // dismiss the shared dialog.
                    LoadingDialog.dismissDialog();
                    ToastUtils.showShort(mContext, resourceResp.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }

    //获取附件json
    private String getAttachments() {
        List<CirculationAttachBean> list = new ArrayList<>();
        // Only new records carry attachments. In edit mode an empty list is serialized. Order is
        // fixed: all flag 6 entries, then 7, then 11, each tagged with its flag.
        if (type == 1) {
            for (int i = 0; i < attachUrlList1.size(); i++) {
                list.add(new CirculationAttachBean(6, attachUrlList1.get(i)));
            }
            for (int i = 0; i < attachUrlList2.size(); i++) {
                list.add(new CirculationAttachBean(7, attachUrlList2.get(i)));
            }
            for (int i = 0; i < attachUrlList3.size(); i++) {
                list.add(new CirculationAttachBean(11, attachUrlList3.get(i)));
            }
        }
        // The list is turned into JSON through JsonUtils, so this value is embedded in getResult
        // as a raw JSON array, not a quoted string.
        return JsonUtils.toString(list);
    }

    //拼接json
    private String getExtValue() {
        String result = "";
        List<ExtListBean> list = new ArrayList<>();

        list.add(new ExtListBean("supplier", "供应商名称", etSuppliername.getText()));
        list.add(new ExtListBean("certificate_expirydate", "营业执照有效期", tvBusinessTime.getText()));
        // The licence answer is sent as a text value. The expiry date is added only when the
        // licence radio is checked, so with no licence the array has three entries instead of
        // four.
        list.add(new ExtListBean("licence", "有无许可证", rbHasLicense.isChecked() ? "有" : "无"));
        if (rbHasLicense.isChecked()) {
            list.add(new ExtListBean("licence_expirydate", "许可证有效期", tvLicenseTime.getText()));
        }
        // Fixed report identifiers are concatenated around the serialized ext list; target_time is
        // inserted without escaping, so this relies on the date text containing no quote or
        // backslash characters.
        result = "{\"report_type_flag\":21," +
                "\"report_name\":\"circulation_licence\"," +
                "\"report_title\":\"索证索票\"," +
                "\"target_time\":\"" + tvTargettime.getText() + "\"," +
                "\"ext_value\":" + JsonUtils.toString(list) + "}";
        return result;
    }

    //拼接json
    private String getResult() {
        String result = "";
        // record_type is the selected option's key written bare, so the key must already be a
        // valid JSON token such as a number. The spinner is read even in edit mode, where it is
        // hidden.
        result = "{\"record_type\":" + flagList.get(spinnerTypeflag.getSelectedIndex()).getKey() + "," +
                "\"report_type_flag\":21," +
                "\"target_time\":\"" + tvTargettime.getText() + "\"," +
                "\"remark\":" + JSONObject.quote(etRemark.getText()) + "," +
                "\"attachments\":" + getAttachments() + "}";
        return result;
    }

    //提交数据
    private void submit() {
        // When reached from postAttachs the dialog is already showing and is reused; from edit
        // mode it is created here.
        if (!LoadingDialog.isShowing()) LoadingDialog.createDialog(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("record_json", getResult());
        params.put("ext_json", getExtValue());
        String url = "";
        // Mode 2 goes to the update endpoint; every other mode value goes to save.
        if (type == 2) {
            url = UrlConstant.Circulation.circulation_update_url;
        } else {
            url = UrlConstant.Circulation.circulation_save_url;
        }
        httpUtils.post(url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(data, CommonResp.class);
                // On success the caller gets RESULT_OK and the screen closes; a rejected submit
                // shows the server message and keeps the form so the user can retry.
                if (resp.isResult()) {
                    LicenseEditActivity.this.setResult(RESULT_OK);
                    LicenseEditActivity.this.finish();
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

    private void getSuppliers(String name) {
        // Unlike postAttachs and submit, this creates the dialog without checking isShowing.
        LoadingDialog.createDialog(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("name", name);
        httpUtils.get(UrlConstant.Circulation.circulation_supplier_url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(data, CommonResp.class);
                if (resp.isResult()) {
                    // The response data field is parsed as an array of suppliers and shown in a
                    // selection dialog; nothing is filled until the user picks one.
                    List<CirculationSupplierBean> list = JsonUtils.parseArray(resp.getData(), CirculationSupplierBean.class);
                    CirculationSupplierDialog dialog = new CirculationSupplierDialog(mContext, list);
                    dialog.setCallback(new OnDialogCallBack() {
                        @Override
                        public void onCallback(Object... args) {
                            // The dialog passes the chosen supplier as the first callback
                            // argument; name, both expiry dates and grids 1 and 2 are overwritten
                            // from it, while the licence radio, remark and invoice grid are left
                            // unchanged.
                            CirculationSupplierBean bean = (CirculationSupplierBean) args[0];
                            etSuppliername.setText(bean.getName());
                            etSuppliername.setSelection();
                            tvBusinessTime.setText(bean.getCertificate_expirydate());
                            tvLicenseTime.setText(bean.getLicence_expirydate());
                            downloadPic(bean.getAttachment_list());//重新下载图片
                        }
                    });
                    dialog.show();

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

    private void downloadPic(List<CirculationCommonBean.AttachmentInfo> list) {
        // Only the business licence and licence grids are reset; invoice images the user already
        // picked in grid 3 stay.
        attachPathList1.clear();
        attachPathList2.clear();

        // Attachments are sorted by flag: 6 into grid 1, 7 into grid 2, any other flag is dropped.
        // Each URL goes through LoadImgUtils.dealUrl before storing.
        for (int i = 0; i < list.size(); i++) {
            String url = LoadImgUtils.dealUrl(list.get(i).getUrl());
            if (list.get(i).getAttachment_type_flag() == 6) {
                attachPathList1.add(url);
            } else if (list.get(i).getAttachment_type_flag() == 7) {
                attachPathList2.add(url);
            }
        }
        // Grids are refreshed at once with the URLs so they show entries before any download ends.
        notifyAttachAdapter(6);
        notifyAttachAdapter(7);
        for (int i = 0; i < attachPathList1.size(); i++) {
            final String path = attachPathList1.get(i);
            // A file named after the URL in the picture directory counts as already downloaded and
            // replaces the URL in that slot without a request.
            String destDirectory = new FileUtils(mContext).getPicPath(mContext);
            String desNameWithSuffix = FileUtils.getFileNameFromUrl(path);
            File file = new File(destDirectory, desNameWithSuffix);
            // A download finishing later writes into the slot that still holds its URL, if any. A
            // failed download leaves the remote URL in that slot.
            if (file.exists()) {
                attachPathList1.set(i, file.toString());
                notifyAttachAdapter(6);
                continue;
            }

            httpUtils.download(path, destDirectory + desNameWithSuffix, new HttpUtils.DownloadCallback() {
                @Override
                public void onLoading(long total, long current) {

                }

                @Override
                public void onSuccess(File response) {
                    // The slot is found by the URL again instead of by i, because removals or a
                    // new picker result can shift or replace entries before the download finishes.
                    int index = attachPathList1.indexOf(path);
                    if (index >= 0) attachPathList1.set(index, response.toString());
                    notifyAttachAdapter(6);
                }

                @Override
                public void onFail(String msg) {

                }
            });

        }
        // Same cache-or-download pass as above, for grid 2 with flag 7.
        for (int i = 0; i < attachPathList2.size(); i++) {
            final String path = attachPathList2.get(i);
            String destDirectory = new FileUtils(mContext).getPicPath(mContext);
            String desNameWithSuffix = FileUtils.getFileNameFromUrl(path);
            File file = new File(destDirectory, desNameWithSuffix);
            if (file.exists()) {
                attachPathList2.set(i, file.toString());
                notifyAttachAdapter(7);
                continue;
            }

            httpUtils.download(path, destDirectory + desNameWithSuffix, new HttpUtils.DownloadCallback() {
                @Override
                public void onLoading(long total, long current) {

                }

                @Override
                public void onSuccess(File response) {
                    int index = attachPathList2.indexOf(path);
                    if (index >= 0) attachPathList2.set(index, response.toString());
                    notifyAttachAdapter(7);
                }

                @Override
                public void onFail(String msg) {

                }
            });

        }
    }

    /**
     * The current list is passed as the preselected paths, so the user edits the existing set. The
     * limit is max_count and the 4 columns match the grids.
     */
    private void chooserImage() {
        // With an unknown flag the picker starts with an empty selection.
        ArrayList<String> list = new ArrayList<>();
        if (attachType == 6) {
            list = attachPathList1;
        } else if (attachType == 7) {
            list = attachPathList2;
        } else if (attachType == 11) {
            list = attachPathList3;
        }
        int pickMode = PickConfig.MODE_MULTIP_PICK;
        int pickType = PickConfig.PICK_TYPE_PIC;
        new PickConfig.Builder(this)
                .isneedcamera(true)
                .maxPickSize(max_count)
                .spanCount(4)
                .pickMode(pickMode)
                .pickType(pickType)
                .setPaths(list)
                .build();
    }

    /**
     * The adapter is given the list again because onActivityResult replaces the list object, and
     * the adapter would otherwise still show the old one. Any code other than 6, 7 or 11 is
     * ignored.
     */
    private void notifyAttachAdapter(int type) {
        if (type == 6) {
            attachAdapter1.setList(attachPathList1);
            // The add button is hidden once the adapter reports max_count entries, so the user
            // cannot open the picker for a full grid.
            if (attachAdapter1.isFull()) {
                attachAdapter1.hideAddButton();
            } else {
                attachAdapter1.showAddButton();
            }
            attachAdapter1.notifyDataSetChanged();
        } else if (type == 7) {
            attachAdapter2.setList(attachPathList2);
            if (attachAdapter2.isFull()) {
                attachAdapter2.hideAddButton();
            } else {
                attachAdapter2.showAddButton();
            }
            attachAdapter2.notifyDataSetChanged();
        } else if (type == 11) {
            attachAdapter3.setList(attachPathList3);
            if (attachAdapter3.isFull()) {
                attachAdapter3.hideAddButton();
            } else {
                attachAdapter3.showAddButton();
            }
            attachAdapter3.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another activity's result leaves every list untouched.
        if (resultCode != RESULT_OK) return;

        //图片选择结果
        if (requestCode == PickConfig.PICK_REQUEST_CODE) {
            if (data == null) return;
            ArrayList<String> list = data.getStringArrayListExtra("data");
            // The returned list replaces the whole grid, not appending to it; since the picker
            // started with the current list, the result is the full new selection.
            if (attachType == 6) {
                attachPathList1 = list;
            } else if (attachType == 7) {
                attachPathList2 = list;
            } else if (attachType == 11) {
                attachPathList3 = list;
            }
            notifyAttachAdapter(attachType);
        }
    }
}
