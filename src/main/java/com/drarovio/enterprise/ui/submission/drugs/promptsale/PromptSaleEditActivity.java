/*
 * Shows a form for adding a new prompt-sale drug record or editing an existing one, then posts it
 * to the server. initData reads the "type" extra (2 means edit, any other value means add). It
 * fills the type-flag spinner from the cached directory and, in edit mode, pre-fills every field
 * from the "info" JSON. bindListener wires the back button, the date pickers and the submit
 * button. Submit runs checkForm first, then submit() posts the field values to the add or update
 * URL and closes the screen with RESULT_OK when the server accepts them.
 */
package com.drarovio.enterprise.ui.submission.drugs.promptsale;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseActivity;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.utils.DatetimeUtils;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.KeyBoardUtils;
import com.drarovio.enterprise.common.utils.PickDatetimeUtils;
import com.drarovio.enterprise.common.utils.StringUtil;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTimeView;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.struct.DirectoryBean;
import com.drarovio.enterprise.struct.submission.drugs.PromptSaleBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromptSaleEditActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;

    @BindView(R.id.spinner_typeflag)
    FormSpinnerView spinnerTypeflag;
    @BindView(R.id.tv_targettime)
    FormTimeView tvTargettime;

    @BindView(R.id.et_drugname)
    FormEditView etDrugname;
    @BindView(R.id.et_dosage_form)
    FormEditView etDosageForm;
    @BindView(R.id.et_cargolocation)
    FormEditView etCargolocation;
    @BindView(R.id.et_productcompany)
    FormEditView etProductcompany;
    @BindView(R.id.et_batchnumber)
    FormEditView etBatchnumber;
    @BindView(R.id.et_approvalnumber)
    FormEditView etApprovalnumber;
    @BindView(R.id.et_amount)
    FormEditView etAmount;
    @BindView(R.id.et_unit)
    FormEditView etUnit;
    @BindView(R.id.tv_expirydate)
    FormTimeView tvExpirydate;
    @BindView(R.id.et_ghf_name)
    FormEditView etGhfName;
    @BindView(R.id.et_remark)
    FormEditView etRemark;


    /**
     * Replaced in initData by the directory's type flags; spinner positions index straight into
     * this list, so the two must keep the same order.
     */
    private List<DirectoryBean.TypeFlag> recordTypes = new ArrayList<>();

    /**
     * 2 selects edit mode; the default of 1 is overwritten by initData before any listener can
     * read it.
     */
    private int type = 1;

    /**
     * Set only in edit mode; submit reads its id only when type is 2.
     */
    private PromptSaleBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_d_promptsale_edit;
    }


    @Override
    public void initData() {
        // getInt returns 0 when the "type" key is absent, and 0 takes the add branch everywhere.
        type = getIntent().getExtras().getInt("type");
        if (type == 2) {
            txtTitle.setText(getString(R.string.title_edit_, getIntent().getStringExtra("title")));
        } else {
            txtTitle.setText(getString(R.string.title_add_, getIntent().getStringExtra("title")));
        }
        btnRight.setText(R.string.button_submit);

        // Parses the cached directory JSON on each screen start; the spinner shows exactly these
        // entries in this order.
        recordTypes = JsonUtils.parseObject(ActManager.getDirectory(mContext), DirectoryBean.class).record_type_flag;
        spinnerTypeflag.setList(recordTypes);

        if (type == 2) {
            // Edit mode hides both fields because submit sends the record id instead of a type
            // flag and target time.
            spinnerTypeflag.setVisibility(View.GONE);
            tvTargettime.setVisibility(View.GONE);

            bean = JsonUtils.parseObject(getIntent().getExtras().getString("info"), PromptSaleBean.class);
            etDrugname.setText(bean.getName());
            etDrugname.setSelection();
            etDosageForm.setText(bean.getDosage_form());
            etCargolocation.setText(bean.getCargo_location());
            etProductcompany.setText(bean.getManufacturer());
            etBatchnumber.setText(bean.getBatch_number());
            etApprovalnumber.setText(bean.getApproval_number());
            etAmount.setText(bean.getAmount());
            etUnit.setText(bean.getSpecification());
            tvExpirydate.setText(bean.getExpiry_date());
            etGhfName.setText(bean.getSupplier());
            etRemark.setText(bean.getRemark());


        } else {
            spinnerTypeflag.setVisibility(View.VISIBLE);
            // The target time starts hidden and is pre-set to the current date-time, so submit
            // always has a value to send, even when type flag 1 keeps it hidden.
            tvTargettime.setVisibility(View.GONE);

            tvTargettime.setText(DatetimeUtils.getDateTime());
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
                // Keys other than 1 or 2 leave the target-time visibility as it was.
                int typeflag = recordTypes.get(position).getKey();

                // 1: new record, 2: supplementary record with a target time
                if (typeflag == 1) {
                    tvTargettime.setVisibility(View.GONE);
                } else if (typeflag == 2) {
                    tvTargettime.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });


        tvTargettime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard through the cargo-location edit text so the picker is
                // not covered.
                KeyBoardUtils.closeKeybord(etCargolocation.getEditText(), mContext);
                // 只能选择3天内的时间
                new PickDatetimeUtils(mContext, false, tvTargettime.getText()).show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A rejected pick leaves the previous text unchanged and only shows a
                        // hint.
                        if (DatetimeUtils.isInThreeDays(date)) {
                            tvTargettime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                        } else {
                            ToastUtils.showShort(mContext, R.string.tips_record_supplement);
                        }
                    }
                });
            }
        });

        tvExpirydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(etCargolocation.getEditText(), mContext);
                // The picker opens on the currently shown expiry date, and any date is accepted.
                new PickDatetimeUtils(mContext, false, tvExpirydate.getText()).show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvExpirydate.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only when every required field is filled.
                if (checkForm()) {
                    submit();
                }
            }
        });
    }


    // 表单验证
    private boolean checkForm() {

        // Remark and target time are left out, so they may be empty. List order decides which
        // empty field is reported first.
        List<View> list=new ArrayList<>();

        list.add(etDrugname);
        list.add(etDosageForm);
        list.add(etCargolocation);
        list.add(etProductcompany);
        list.add(etBatchnumber);
        list.add(etApprovalnumber);
        list.add(etAmount);
        list.add(etUnit);
        list.add(tvExpirydate);
        list.add(etGhfName);

        for (int i = 0; i < list.size(); i++) {
            View view=list.get(i);
            // A true result stops the check at this view, so later fields are not examined and
            // only one field is flagged per tap.
            if (StringUtil.checkNull(mContext, view)){
                return false;
            }
        }

        return true;
    }


    private void submit() {
        // The check avoids stacking a second loading dialog when submit is tapped again during a
        // pending request.
        if (!LoadingDialog.isShowing()) LoadingDialog.createDialog(mContext);

        // Values are sent as the fields' current text; the token comes from the stored session.
        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("remark", etRemark.getText());
        params.put("name", etDrugname.getText());
        params.put("dosage_form", etDosageForm.getText());
        params.put("cargo_location", etCargolocation.getText());
        params.put("manufacturer", etProductcompany.getText());
        params.put("amount", etAmount.getText());
        params.put("unit", etUnit.getText());
        params.put("specification", etUnit.getText());
        params.put("batch_number", etBatchnumber.getText());
        params.put("approval_number", etApprovalnumber.getText());
        params.put("supplier", etGhfName.getText());
        params.put("expiry_date", tvExpirydate.getText());


        // Edit sends the existing id. Add sends the selected flag's key and the target time,
        // whether or not the target-time field is visible.
        if (type == 2) {
            params.put("id", bean.getId());
        } else {
            // The cast holds because setList received recordTypes, which holds only TypeFlag
            // items.
            params.put("type_flag", ((DirectoryBean.TypeFlag) spinnerTypeflag.getSelected()).getKey());
            params.put("target_time", tvTargettime.getText());
        }

        String url;
        if(type == 2){
            url=UrlConstant.Drugs.drugPromptSale_update_url;//编辑
        }else {
            url=UrlConstant.Drugs.drugPromptSale_add_url;//新增
        }


        // Both callbacks dismiss the loading dialog first, so it closes whether the request
        // succeeds or fails.
        httpUtils.post(url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String msg) {
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(msg, CommonResp.class);
                // On success the caller gets RESULT_OK and can refresh. Otherwise the server's
                // message is shown and the form stays open for correction.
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
                // A transport failure shows a generic error and keeps the entered data.
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }
}
