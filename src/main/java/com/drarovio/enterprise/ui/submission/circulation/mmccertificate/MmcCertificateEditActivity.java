/*
 * Runs a form screen that records one food item with its food category, name, record type,
 * purchase date, supplier, target time, remark and up to three photos in each of three attachment
 * grids, then posts it as JSON to the server. initData reads the "type" extra (1 new, 2 update)
 * and lays out the views; bindListener wires the pickers, the supplier lookup and the grid
 * callbacks. The chosen grid's code sits in attachType while the photo picker is open, and
 * onActivityResult reads it back. On submit, checkForm validates and then, for type 1, postAttachs
 * uploads the three path lists in the order 8, 12, 11 before submit() posts record_json and
 * ext_json.
 */
package com.drarovio.enterprise.ui.submission.circulation.mmccertificate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.KeyBoardUtils;
import com.drarovio.enterprise.common.utils.PickDatetimeUtils;
import com.drarovio.enterprise.common.utils.StringUtil;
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
import com.drarovio.enterprise.struct.submission.circulation.CirculationSupplierBean;
import com.drarovio.enterprise.struct.submission.circulation.ExtListBean;
import com.wq.photo.PickConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:高风险食品品种证明
 */
public class MmcCertificateEditActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    /**
     * Its selected index decides which attachment grids are shown (in the listener) and which are
     * required (in checkForm), so the item order of R.array.Gaowei_Foodtype matters.
     */
    @BindView(R.id.spinner_foodtype)
    FormSpinnerView spinnerFoodtype;
    @BindView(R.id.et_foodname)
    FormEditView etFoodname;
    /**
     * Items come from recordTypes; hidden when type is 2.
     */
    @BindView(R.id.spinner_typeflag)
    FormSpinnerView spinnerTypeflag;
    @BindView(R.id.tv_buytime)
    FormTimeView tvBuytime;
    @BindView(R.id.et_suppliername)
    FormEditButton etSuppliername;
    /**
     * Shown only when the selected record type key is 2, but its text is always sent as
     * target_time in both JSON payloads.
     */
    @BindView(R.id.tv_targettime)
    FormTimeView tvTargettime;
    @BindView(R.id.et_remark)
    FormEditView etRemark;
    /**
     * Grid 1 holds attachment code 8, grid 2 code 12 and grid 3 code 11; attachType, postAttachs
     * and getAttachments all use this pairing.
     */
    @BindView(R.id.attach_recyclerview1)
    RecyclerView attachRecyclerview1;
    @BindView(R.id.attach_recyclerview2)
    RecyclerView attachRecyclerview2;
    @BindView(R.id.attach_recyclerview3)
    RecyclerView attachRecyclerview3;
    @BindView(R.id.attach_tips1)
    TextView attachTips1;
    @BindView(R.id.attach_tips2)
    TextView attachTips2;

    /**
     * Replaced in initData by the record_type_flag list of the cached directory; spinner positions
     * index straight into it.
     */
    private List<DirectoryBean.TypeFlag> recordTypes = new ArrayList<>();
    private AttachAdapter attachAdapter1;//质检报告
    private AttachAdapter attachAdapter2;//农牧部门检验检疫证明
    private AttachAdapter attachAdapter3;//进货发票
    /**
     * The attachPathList fields hold local file paths shown in the grids and uploaded;
     * onActivityResult may swap in a new list object, so read them through the field, not a saved
     * reference.
     */
    private ArrayList<String> attachPathList1 = new ArrayList<>();
    /**
     * The attachUrlList fields hold the server paths returned by each upload stage and are read
     * only by getAttachments.
     */
    private ArrayList<String> attachUrlList1 = new ArrayList<>();
    private ArrayList<String> attachPathList2 = new ArrayList<>();
    private ArrayList<String> attachUrlList2 = new ArrayList<>();
    private ArrayList<String> attachPathList3 = new ArrayList<>();
    private ArrayList<String> attachUrlList3 = new ArrayList<>();
    /**
     * Also the picker's limit in chooserImage, so the adapter's full state and the picker's limit
     * agree.
     */
    private final int max_count = 3;
    /**
     * 1 for a new record, 2 for an update; set once in initData and checked by the listeners, the
     * submit button, getAttachments and submit.
     */
    private int type;
    /**
     * Set by a grid's add click just before chooserImage and read again in onActivityResult to
     * know which list the picked photos replace.
     */
    private int attachType;//附件类型：8-质检报告，12-农牧部门检验检疫证明，11-进货发票

    @Override
    public int getLayoutId() {
        return R.layout.activity_c_mmccertificate_edit;
    }

    @Override
    public void initData() {
        // getExtras() is dereferenced without a check, so the launching Intent must carry "type"
        // and "title".
        type = getIntent().getExtras().getInt("type"); //1：新增 2：更新
        txtTitle.setText(getIntent().getExtras().getString("title"));
        btnRight.setText(R.string.button_submit);
        // Parses the directory JSON that ActManager keeps for this context and keeps only its
        // record type flags.
        recordTypes = JsonUtils.parseObject(ActManager.getDirectory(mContext), DirectoryBean.class).record_type_flag;
        spinnerTypeflag.setList(recordTypes);

        // String resource items in resource order, so index 0..n of the spinner maps to the cases
        // used in the food type listener and checkForm.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.Gaowei_Foodtype));
        spinnerFoodtype.setList(list);

        // Each grid shows 4 cells per row and caps its adapter at max_count, so one row fits the
        // three photos plus the add button.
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

        // An update hides the record type, target time and all three grids, so no photos can be
        // added and getAttachments sends an empty list.
        if (type == 2) {
            spinnerTypeflag.setVisibility(View.GONE);
            tvTargettime.setVisibility(View.GONE);

            attachRecyclerview1.setVisibility(View.GONE);
            attachRecyclerview2.setVisibility(View.GONE);
            attachRecyclerview3.setVisibility(View.GONE);
        } else {
            spinnerTypeflag.setVisibility(View.VISIBLE);
            tvTargettime.setVisibility(View.GONE);
            // Prefilled with the current date time while hidden, so target_time still carries a
            // value when record type 1 keeps the field hidden.
            tvTargettime.setText(DatetimeUtils.getDateTime()); //初始化时间
            attachRecyclerview1.setVisibility(View.VISIBLE);
            // A new record starts with grid 1 and grid 3 showing and grid 2 with its tip hidden;
            // the food type listener then adjusts grids 1 and 2.
            attachTips2.setVisibility(View.GONE);
            attachRecyclerview2.setVisibility(View.GONE);
            attachRecyclerview3.setVisibility(View.VISIBLE);
        }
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

        spinnerTypeflag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The key of the chosen TypeFlag, not its position, picks the visibility; key 1
                // hides the target time, key 2 shows it, and any other key leaves it unchanged.
                int key = recordTypes.get(position).getKey();

                if (key == 1) {//普通记录
                    tvTargettime.setVisibility(View.GONE);
                } else if (key == 2) {
                    tvTargettime.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        spinnerFoodtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Grid visibility follows food type only for new records, since an update keeps
                // every grid hidden.
                if (type == 1) {
                    // Positions 0 and 1 need only the quality report grid, 2 needs both reports,
                    // and 3 or higher needs only the quarantine grid, which matches the rules in
                    // checkForm.
                    switch (position) {
                        case 0:
                        case 1:
                            attachTips1.setVisibility(View.VISIBLE);
                            attachRecyclerview1.setVisibility(View.VISIBLE);
                            attachTips2.setVisibility(View.GONE);
                            attachRecyclerview2.setVisibility(View.GONE);
                            break;
                        case 2:
                            attachTips1.setVisibility(View.VISIBLE);
                            attachRecyclerview1.setVisibility(View.VISIBLE);
                            attachTips2.setVisibility(View.VISIBLE);
                            attachRecyclerview2.setVisibility(View.VISIBLE);

                            break;
                        default:
                            attachTips1.setVisibility(View.GONE);
                            attachRecyclerview1.setVisibility(View.GONE);
                            attachTips2.setVisibility(View.VISIBLE);
                            attachRecyclerview2.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Every food type change empties all three path lists, the invoice list
                    // included, and refreshes each grid so photos picked under one category never
                    // carry over into another.
                    attachPathList1.clear();
                    notifyAttachAdapter(8);
                    attachPathList2.clear();
                    notifyAttachAdapter(12);
                    attachPathList3.clear();
                    notifyAttachAdapter(11);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //目标时间选择
        tvTargettime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is closed using the food name field's EditText before the
                // picker opens over the form.
                KeyBoardUtils.closeKeybord(etFoodname.getEditText(), mContext);
                new PickDatetimeUtils(mContext, false, tvTargettime.getText()).
                        show(new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // A chosen date is kept only if DatetimeUtils.isInThreeDays
                                // accepts it; otherwise a toast shows and the earlier target time
                                // stays.
                                if (DatetimeUtils.isInThreeDays(date)) {
                                    tvTargettime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                                } else {
                                    ToastUtils.showShort(mContext, R.string.tips_record_supplement);
                                }
                            }
                        });

            }
        });
        //购进日期选择
        tvBuytime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeybord(etFoodname.getEditText(), mContext);
                new PickDatetimeUtils(mContext, false, tvBuytime.getText()).
                        show(new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // The purchase date takes any picked date with no range check,
                                // formatted the same way as the target time.
                                tvBuytime.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                            }
                        });

            }
        });

        //供应商
        etSuppliername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current supplier text goes to the server as the search name, so typing part
                // of a name narrows the list the dialog shows.
                getSuppliers(etSuppliername.getText());
            }
        });

        //质监部门/生产厂家/养殖企业的质检报告
        attachAdapter1.setOnItemClick(new AttachAdapter.OnItemClick() {
            @Override
            public void onClick(String action, int index) {
                // attachType must be set before chooserImage because both chooserImage and
                // onActivityResult select the list by it.
                if (action.equals("add")) {//选择图片
                    attachType = 8;
                    chooserImage();
                } else if (action.equals("remove")) {//删除图片
                    // index is the adapter position of the removed photo; notifyAttachAdapter then
                    // shows the add button again if the grid drops below max_count.
                    attachPathList1.remove(index);
                    notifyAttachAdapter(8);
                }
            }
        });

        //农牧部门检验检疫证明
        attachAdapter2.setOnItemClick(new AttachAdapter.OnItemClick() {
            @Override
            public void onClick(String action, int index) {
                if (action.equals("add")) {//选择图片
                    attachType = 12;
                    chooserImage();
                } else if (action.equals("remove")) {//删除图片
                    attachPathList2.remove(index);
                    notifyAttachAdapter(12);
                }
            }
        });



        //进货发票
        attachAdapter3.setOnItemClick(new AttachAdapter.OnItemClick() {
            @Override
            public void onClick(String action, int index) {
                if (action.equals("add")) {//选择图片
                    attachType = 11;
                    chooserImage();
                } else if (action.equals("remove")) {//删除图片
                    attachPathList3.remove(index);
                    notifyAttachAdapter(11);
                }
            }
        });


        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForm()) {
                    if (type == 1) {//新增记录 需要上传图片
                        // For a new record, submitting always starts the upload chain at code 8;
                        // submit() runs only after all three stages succeed.
                        postAttachs(8);
                    }
                }
            }
        });
    }


    /**
     * Returns false at the first failed rule, and each attachment rule shows a toast naming the
     * missing item; for example food type index 2 with photos in grids 1 and 3 but none in grid 2
     * fails on the quarantine certificate.
     */
    private boolean checkForm() {
        List<View> etList = new ArrayList<>();
        etList.add(etFoodname);
        etList.add(etSuppliername);
        etList.add(tvBuytime);
        for (int i = 0; i < etList.size(); i++) {
            View view = etList.get(i);
            // The three fields are checked in the order food name, supplier, purchase date, and
            // the first one StringUtil.checkNull flags stops validation.
            if (StringUtil.checkNull(mContext, view)) {
                return false;
            }
        }
        // Index 3 is the only category that may skip the quality report; indexes 2 and 3 need the
        // quarantine certificate; the invoice is required for every category.
        int key = spinnerFoodtype.getSelectedIndex();
        //除类别3外，都需要质检报告
        if ((key == 3) || attachPathList1.size() != 0) {

        } else {
            ToastUtils.showEmpty(mContext, "质监部门/生产厂家/养殖企业的质检报告");
            return false;
        }

        //类别2、3需要农牧部门检验检疫证明
        if ((key != 2 && key != 3) || (attachPathList2.size() != 0)) {

        } else {
            ToastUtils.showEmpty(mContext, "农牧部门检验检疫证明");
            return false;
        }


        //进货发票不为空
        if (attachPathList3.size() != 0) {

        } else {
            ToastUtils.showEmpty(mContext, "进货发票");
            return false;
        }
        return true;
    }

    /**
     * 普通记录图片上传
     *
     * @param type 图片类型
     */
    private void postAttachs(final int type) {
        // The dialog is created only if none is showing, so the chained calls and the following
        // submit() share one loading dialog.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.createDialog(mContext);
        }

        // An unmatched code keeps the empty list; the chain itself passes only 8, 12 and 11.
        List<HttpUtils.UploadInfo> list = new ArrayList<>();
        if (type == 8) {
            list = httpUtils.getUploadList(attachPathList1);
        } else if (type == 12) {
            list = httpUtils.getUploadList(attachPathList2);
        } else if (type == 11) {
            list = httpUtils.getUploadList(attachPathList3);
        }
        // Every stage uploads even when its list is empty, for example grid 2 under food type
        // index 0.
        httpUtils.uploadFile(UrlConstant.upload_Business, httpUtils.getUploadMap(), list, true, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                ResourceBean resp = JsonUtils.parseObject(response, ResourceBean.class);
                // Each successful stage replaces its URL list and calls the next stage, so the
                // chain runs 8 then 12 then 11 then submit(); any failure dismisses the dialog and
                // stops the chain, leaving later URL lists unchanged.
                if (resp.isResult()) {
                    if (type == 8) {
                        attachUrlList1.clear();
                        attachUrlList1.addAll(resp.getPaths());
                        postAttachs(12);
                    } else if (type == 12) {
                        attachUrlList2.clear();
                        attachUrlList2.addAll(resp.getPaths());
                        postAttachs(11);
                    } else if (type == 11) {
                        attachUrlList3.clear();
                        attachUrlList3.addAll(resp.getPaths());
                        submit();
                    }
                } else {
                    // The server message is shown as is, and nothing is submitted after a rejected
                    // upload.
                    LoadingDialog.dismissDialog();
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
     * Builds one CirculationAttachBean per uploaded URL with its code, in the order 8, 12, 11; for
     * type 2 it returns an empty JSON list.
     */
    private String getAttachments() {
        List<CirculationAttachBean> list = new ArrayList<>();
        if (type == 1) {
            for (int i = 0; i < attachUrlList1.size(); i++) {
                list.add(new CirculationAttachBean(8, attachUrlList1.get(i)));
            }

            for (int i = 0; i < attachUrlList2.size(); i++) {
                list.add(new CirculationAttachBean(12, attachUrlList2.get(i)));
            }
            for (int i = 0; i < attachUrlList3.size(); i++) {
                list.add(new CirculationAttachBean(11, attachUrlList3.get(i)));
            }
        }
        return JsonUtils.toString(list);
    }

    /**
     * Builds the ext_json payload: four key, label and value entries serialized by JsonUtils,
     * wrapped in a hand-built object with fixed report fields.
     */
    private String getExtValue() {
        List<ExtListBean> extList = new ArrayList<>();
        extList.add(new ExtListBean("food", "食品名称", etFoodname.getText()));
        extList.add(new ExtListBean("foodtype", "食品类别", spinnerFoodtype.getSelected().toString()));
        extList.add(new ExtListBean("purchasedate", "购进日期", tvBuytime.getText()));
        extList.add(new ExtListBean("supplier", "供应商名称", etSuppliername.getText()));
        // Food type uses the selected item's toString, so it carries the label text from the
        // string array, not its index.
        String extValue = "{\"report_type_flag\":25,\"report_name\":\"circulation_milk_meat_condiment\",\"report_title\":\"高风险食品品种证明\",\"target_time\":\"" +
                tvTargettime.getText() + "\",\"ext_value\":" + JsonUtils.toString(extList) + "}";
        return extValue;
    }

    /**
     * Builds record_json by string concatenation; the remark is the only user text passed through
     * escapeJson, while attachments is already JSON from getAttachments.
     */
    private String getResult() {
        // The selected record type item is cast to DirectoryBean.TypeFlag, which holds because
        // spinnerTypeflag's list is recordTypes.
        String result = "{\"record_type\":" + ((DirectoryBean.TypeFlag) spinnerTypeflag.getSelected()).getKey() + ",\"report_type_flag\":25,\"target_time\":\"" +
                tvTargettime.getText() + "\",\"remark\":\"" + escapeJson(etRemark.getText()) + "\",\"attachments\":" + getAttachments() + "}";
        return result;
    }

    /**
     * 转义JSON字符串中的特殊字符
     */
    private static String escapeJson(String value) {
        // Returns null for null input; otherwise escapes backslash, quote, newline, carriage
        // return and tab.
        if (value == null) {
            return null;
        }
        // Backslashes must be replaced first: for a"b this gives a\"b, whereas doing it after the
        // quote step would double the inserted backslash into a\\"b and end the string early.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    /**
     * 提交
     */
    private void submit() {
        // Reuses the dialog still showing from the upload chain, or creates one when nothing is
        // showing.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.createDialog(mContext);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("record_json", getResult());
        params.put("ext_json", getExtValue());
        String url;
        // Type 2 posts to the update URL and any other type to the save URL.
        if (type == 2) {
            url = UrlConstant.Circulation.circulation_update_url;//更新
        } else {
            url = UrlConstant.Circulation.circulation_save_url;//保存
        }
        httpUtils.post(url, params, new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialog.dismissDialog();
                        CommonResp resp = JsonUtils.parseObject(response, CommonResp.class);
                        // On success the activity returns RESULT_OK to its caller and closes; a
                        // rejected save keeps the form open with the server message.
                        if (resp.isResult()) {
                            setResult(RESULT_OK);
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
                }

        );
    }

    /**
     * 获取供应商
     */
    private void getSuppliers(final String name) {
        // Unlike postAttachs, this always creates a loading dialog, and each response path
        // dismisses it before showing a dialog or toast.
        LoadingDialog.createDialog(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("name", name);

        httpUtils.get(UrlConstant.Circulation.circulation_supplier_url, params, new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialog.dismissDialog();
                        CommonResp resp = JsonUtils.parseObject(response, CommonResp.class);
                        if (resp.isResult()) {
                            // The response data is parsed as a list of suppliers and handed to a
                            // picker dialog built fresh for each lookup.
                            List<CirculationSupplierBean> list = JsonUtils.parseArray(resp.getData(), CirculationSupplierBean.class);
                            //下拉搜索框，选择供应商
                            CirculationSupplierDialog circulationSupplierDialog = new CirculationSupplierDialog(mContext, list);
                            circulationSupplierDialog.setCallback(new OnDialogCallBack() {
                                @Override
                                public void onCallback(Object... data) {
                                    // The dialog passes the chosen CirculationSupplierBean as its
                                    // first callback argument; its name overwrites the field and
                                    // setSelection is called on the field.
                                    CirculationSupplierBean bean = (CirculationSupplierBean) data[0];
                                    etSuppliername.setText(bean.getName());
                                    etSuppliername.setSelection();
                                }
                            });
                            circulationSupplierDialog.show();
                        } else {
                            ToastUtils.showShort(mContext, resp.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        LoadingDialog.dismissDialog();
                        ToastUtils.showShort(mContext, R.string.request_error);
                    }
                }

        );
    }

    /**
     * 选择图片
     */

    private void chooserImage() {
        // Picks the grid's current path list by attachType, or an empty list if the code matches
        // none.
        ArrayList<String> path = new ArrayList<>();
        if (attachType == 8) {
            path = attachPathList1;
        } else if (attachType == 12) {
            path=attachPathList2;
        } else if (attachType == 11) {
            path=attachPathList3;
        }
        // Same limit as the adapters, so the picker cannot return more photos than a grid can
        // show.
        int maxPickSize = max_count;// 图片最大选择数
        int spanCount = 4; // 显示列数
        int pickMode = PickConfig.MODE_MULTIP_PICK; // 多选
        int pickType = PickConfig.PICK_TYPE_PIC; // 选择图片
        // The current paths are passed as already selected because onActivityResult replaces the
        // grid's whole list with what the picker returns.
        new PickConfig.Builder(this)
                .isneedcamera(true)
                .maxPickSize(maxPickSize)
                .spanCount(spanCount)//每行展示的数量
                .pickMode(pickMode)
                .pickType(pickType)
                .setPaths(path) // 设置已选择图片的路径
                .build();
    }

    /*
       根据类型通知图片列表更新
     */
    private void notifyAttachAdapter(int type) {
        // setList is called again on every refresh because onActivityResult may have replaced the
        // path list object the adapter was holding.
        if (type == 8) {
            attachAdapter1.setList(attachPathList1);
            // The add button hides once the adapter reports full at max_count photos and shows
            // again below it, after which the whole grid redraws.
            if (attachAdapter1.isFull()) {
                attachAdapter1.hideAddButton();
            } else {
                attachAdapter1.showAddButton();
            }
            attachAdapter1.notifyDataSetChanged();
        } else if (type == 12) {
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

    /**
     * Handles the photo picker result; any result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        // 图片选择返回
        if (requestCode == PickConfig.PICK_REQUEST_CODE) {
            // A missing Intent leaves the lists as they were; the "data" extra otherwise holds the
            // full selection.
            if (data == null) {
                return;
            }
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            if (attachType == 8) {
                // The returned list replaces the field outright, dropping the old list object,
                // which is why notifyAttachAdapter sets it on the adapter again.
                attachPathList1 = paths;
            } else if (attachType == 12) {
                attachPathList2 = paths;
            } else if ( attachType == 11) {
                attachPathList3 = paths;
            }
            // The refresh uses the same attachType that chose the list, so only the grid that
            // opened the picker redraws.
            notifyAttachAdapter(attachType);
        }
    }


}
