/*
 * Shows a grid of attachment images for one module and lets the user add images through a picker,
 * preview them and remove them, then uploads the local ones when asked. newInstance stores the
 * arguments, and initData reads them and builds the adapter. bindListener uses that adapter, so it
 * needs initData to have run first. Every change to mList ends in notifyDataSetChanged, which
 * gives the list to the adapter and shows or hides the add button. Items still only on the device
 * are dropped directly; others go through a confirm dialog and a delete request whose endpoint
 * depends on module.
 */
package com.drarovio.enterprise.ui.attachment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.adapter.AttachAdapter;
import com.drarovio.enterprise.common.base.BaseLazyFragment;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;
import com.drarovio.enterprise.common.inner.OnUploadCallBack;
import com.drarovio.enterprise.common.utils.AttachUtils;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.LogUtils;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.dialog.ToastDeleteDialog;
import com.drarovio.enterprise.struct.AttachEditInfo;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.struct.ResourceBean;
import com.drarovio.enterprise.ui.photoview.PhotoViewPicker;
import com.wq.photo.PickConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachmentFragment extends BaseLazyFragment {

    /**
     * Number of grid columns; the picker gets the same value.
     */
    private static final int span_count = 4;

    /**
     * Created in initData, so bindListener and notifyDataSetChanged need initData to have run.
     */
    private AttachAdapter mAdapter;

    /**
     * Starts empty and may be replaced by the "list" argument; the adapter receives this same
     * reference on each refresh.
     */
    private ArrayList<AttachEditInfo> mList = new ArrayList<>();

    private String module;  //所属模块

    /**
     * Read from "max_size"; limits both the adapter and the picker.
     */
    private int max_count = 1;  //图片上传最多数量
    private int type_flag = -1; //回调时区分类型标志
    /**
     * May stay null; used only by the module case in delete that skips the server.
     */
    private OnUploadCallBack onDeleteCallback;

    @BindView(R.id.attach_recyclerview)
    RecyclerView attachRecyclerview;

    /**
     * The four overloads store the same keys that initData reads and differ only in max_size (1
     * when not given) and whether a starting list is included.
     */
    public static AttachmentFragment newInstance(String module, int type_flag) {
        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        bundle.putInt("type", type_flag);
        bundle.putInt("max_size", 1);
        AttachmentFragment fragment = new AttachmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AttachmentFragment newInstance(String module, int type_flag, int max_size) {
        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        bundle.putInt("type", type_flag);
        bundle.putInt("max_size", max_size);
        AttachmentFragment fragment = new AttachmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AttachmentFragment newInstance(String module, int type_flag, ArrayList<AttachEditInfo> list) {
        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        bundle.putInt("type", type_flag);
        bundle.putInt("max_size", 1);
        bundle.putSerializable("list", list);
        AttachmentFragment fragment = new AttachmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AttachmentFragment newInstance(String module, int type_flag, int max_size, ArrayList<AttachEditInfo> list) {
        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        bundle.putInt("type", type_flag);
        bundle.putInt("max_size", max_size);
        bundle.putSerializable("list", list);
        AttachmentFragment fragment = new AttachmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    //获取所属模块
    @Override
    public void initData() {
        // Without arguments the defaults remain: module null, so delete returns early; type_flag
        // -1; max_count 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            module = bundle.getString("module");
            type_flag = bundle.getInt("type");
            max_count = bundle.getInt("max_size");
            if (bundle.getStringArrayList("list") != null) {
                mList = (ArrayList<AttachEditInfo>) bundle.getSerializable("list");
            }
        }
        attachRecyclerview.setLayoutManager(new GridLayoutManager(mContext, span_count));
        attachRecyclerview.setHasFixedSize(true);
        mAdapter = new AttachAdapter(mContext, max_count);
        attachRecyclerview.setAdapter(mAdapter);
        // Gives the adapter the starting list before the first lazyLoad, so the add button already
        // matches the item count.
        notifyDataSetChanged();
        // isPrepared is set only after the adapter exists, and lazyLoad needs it.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // "add" opens the picker, "remove" removes the item at position, and any other action
        // opens the preview.
        mAdapter.setOnItemClick(new AttachAdapter.OnItemClick() {
            @Override
            public void onClick(String action, final int position) {

                if (action.equals("add")) { //添加
                    chooserImage();
                } else if (action.equals("remove")) {
                    // Local items have no server copy, so they are dropped at once; uploaded ones
                    // need confirming and a server call.
                    if (mList.get(position).isLocal()) {
                        mList.remove(position);
                        notifyDataSetChanged();
                    } else {
                        ToastDeleteDialog dialog = new ToastDeleteDialog(mContext, "是否删除此照片?");
                        dialog.setCallback(new OnDialogCallBack() {
                            @Override
                            public void onCallback(Object... params) {
                                // Only a first parameter of 1 deletes; any other value keeps the
                                // item.
                                if ((int) params[0] == 1) delete(position);
                            }
                        });
                        dialog.show();
                    }
                } else { //浏览
                    // The preview opens at the tapped item.
                    new PhotoViewPicker.Builder(mContext, mList)
                            .setStartPosition(position)
                            .build();
                }
            }
        });
    }


    public boolean isNeedUpload() {
        // Needs lazyLoad to have set isLoaded and at least one item that AttachUtils turns into
        // upload info.
        return isLoaded && AttachUtils.getUploadList(mList).size() > 0;
    }

    public boolean isNoAttachment() {
        // A null list counts as having no attachments.
        int size = mList == null ? 0 : mList.size();
        return size <= 0;
    }

    public void upload(final OnUploadCallBack callBack) {
        List<HttpUtils.UploadInfo> uploadInfoList = AttachUtils.getUploadList(mList);
        // With nothing to upload, callBack is never called, so a caller waiting on it gets no
        // reply.
        if (uploadInfoList.size() == 0) return;

        // Uses the fragment's httpUtils, while delete creates a new HttpUtils for each request.
        httpUtils.uploadFile(UrlConstant.upload_Business, uploadInfoList, true, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(json);
                ResourceBean resourceBean = JsonUtils.parseObject(json, ResourceBean.class);
                if (resourceBean.isResult()) {
                    //上传回调返回对象列表
                    ArrayList list = new ArrayList<>(resourceBean.getPaths());
                    // type_flag tells the caller which fragment answered; the paths are copied
                    // into a new list.
                    callBack.onCallback(type_flag, list);
                } else {
                    // A failed result or request dismisses the caller's dialog and shows why.
                    // callBack is not called in either case.
                    LoadingDialog.dismissDialog();
                    ToastUtils.showShort(mContext, resourceBean.getMsg());
                }
            }

            @Override
            public void onFail(String exception) {
                LogUtils.e(exception);
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.request_error);
            }
        });
    }


    /**
     * 已上传的附件删除
     *
     * @param position 删除下标
     */
    private void delete(final int position) {

        // Without a module no endpoint can be chosen, so nothing is deleted.
        if (TextUtils.isEmpty(module)) return;

        // Used for any module that matches none of the cases below.
        String deleteAttachUrl = UrlConstant.delete_attachment_url;
        switch (module) {
            // This module never calls the server. It reports type_flag and the item's URL to
            // onDeleteCallback, if one is set, and removes the item locally.
            case "\u4ece\u4e1a\u4eba\u5458":
                if (onDeleteCallback != null)
                    onDeleteCallback.onCallback(type_flag, mList.get(position).getUrl());
                mList.remove(position);
                notifyDataSetChanged();
                return;
            case "\u4f9b\u8d27\u5546\u8d44\u8d28":
                deleteAttachUrl = UrlConstant.Drugs.drugsupplier_delete_attachment;
                break;
            case "\u517b\u62a4\u8bb0\u5f55":
                deleteAttachUrl = UrlConstant.Drugs.drugcuring_delete_attachment;
                break;
            case "\u8003\u6838\u57f9\u8bad":
                deleteAttachUrl = UrlConstant.Drugs.drugtraining_delete_attachment;
                break;
            case "\u4e0d\u5408\u683c\u836f\u54c1":
                deleteAttachUrl = UrlConstant.Drugs.drugUnqualified_delete_attachment;
                break;
            case "\u8bbe\u5907\u8bbe\u65bd":
                deleteAttachUrl = UrlConstant.Drugs.drugEquipment_delete_attachment;
                break;
            case "*\u836f\u54c1\u53ec\u56de":
                deleteAttachUrl = UrlConstant.Drugs.drugRecall_delete_attachment;
                break;
        }

        // The dialog opens before the request, and both outcomes close it.
        LoadingDialog.createDialog(mContext);
        HttpUtils utils = new HttpUtils(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        // The server finds the attachment by its id, not by position.
        params.put("id", mList.get(position).getId());
        utils.post(deleteAttachUrl, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissDialog();
                CommonResp commonResp = JsonUtils.parseObject(json, CommonResp.class);
                if (commonResp.isResult()) {
                    // The item is removed only after the server confirms; otherwise it stays and
                    // the server's message is shown.
                    mList.remove(position);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(mContext, commonResp.getMsg());
                }
            }

            @Override
            public void onFail(String exception) {
                LoadingDialog.dismissDialog();
                // Shows the raw failure text, while upload shows a fixed string resource.
                ToastUtils.showShort(mContext, exception);
            }
        });
    }


    /**
     * Sets the callback that gets type_flag and the item's URL when the module that skips the
     * server deletes an item.
     */
    public void setOnDeleteCallback(OnUploadCallBack callBack) {
        onDeleteCallback = callBack;
    }

    public void notifyDataSetChanged() {

        // The list goes in before isFull is checked, so the check counts the current items.
        mAdapter.setList(mList);
        if (mAdapter.isFull())
            mAdapter.hideAddButton();
        else
            mAdapter.showAddButton();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {
        // The body runs at most once, and only when the fragment is both prepared and visible.
        if (!isPrepared || !isVisible || isLoaded) {
            return;
        }
        // Only sets the flag; isNeedUpload depends on it.
        isLoaded = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attachment_upload;
    }

    //图片选择
    private void chooserImage() {
        // The current items become paths so the picker starts with them already chosen.
        ArrayList<String> albumList = AttachUtils.getList(mList);
        int pickModel = PickConfig.MODE_MULTIP_PICK;
        int pickType = PickConfig.PICK_TYPE_PIC;
        // Opens a multi-select, pictures-only picker with camera, limited to max_count and using
        // the grid's column count.
        new PickConfig
                .Builder(getActivity())
                .isneedcamera(true)
                .maxPickSize(max_count)
                .spanCount(span_count)
                .pickMode(pickModel)   //单选多选
                .pickType(pickType)    //照片视频
                .setPaths(albumList)
                .build();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Only the picker's request code is handled. Its "data" extra holds the chosen paths,
            // which AttachUtils merges into mList.
            case PickConfig.PICK_REQUEST_CODE:
                // A result without an intent is ignored.
                if (data == null) return;
                ArrayList<String> paths = data.getStringArrayListExtra("data");
                AttachUtils.getList(mList, paths);
                // Refreshing after the merge hides the add button once the adapter is full.
                notifyDataSetChanged();
                break;
        }
    }

}
