/*
 * Shows a grid of attachments that the user can add to, preview and remove, and reports adds and
 * removals to the host through its own OnClickListener. The constructor inflates the layout and
 * applies the required and tips attributes. init(maxSize) must run before setList, because setList
 * uses the adapter that init creates. Adapter clicks arrive in bindListener: "add" opens the image
 * picker, "preview" opens a photo viewer, and "remove" either drops a local item at once or
 * confirms and deletes a non-local one on the server first.
 */
package com.drarovio.enterprise.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.adapter.AttachAdapter;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.entity.UrlConstant;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;
import com.drarovio.enterprise.common.utils.AttachUtils;
import com.drarovio.enterprise.common.utils.HttpUtils;
import com.drarovio.enterprise.common.utils.JsonUtils;
import com.drarovio.enterprise.common.utils.LogUtils;
import com.drarovio.enterprise.common.utils.ToastUtils;
import com.drarovio.enterprise.dialog.LoadingDialog;
import com.drarovio.enterprise.dialog.ToastDeleteDialog;
import com.drarovio.enterprise.struct.AttachEditInfo;
import com.drarovio.enterprise.struct.CommonResp;
import com.drarovio.enterprise.ui.photoview.PhotoViewPicker;
import com.wq.photo.PickConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AttachEditView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private TextView mTips;
    private Context mContext;
    private AttachAdapter mAdapter;
    /**
     * Held by reference from setList, so each removal below also shrinks the caller's own list.
     */
    private ArrayList<AttachEditInfo> mList;
    private OnClickListener mListener;

    /**
     * Passed to the adapter as its size limit, and used in chooserImage to work out how many
     * pictures the picker may return.
     */
    private int maxSize;

    public interface OnClickListener {
        /**
         * 1:add
         * 3:delete
         */
        void onClick(int type, int position);
    }


    public AttachEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The child views must be looked up before initAttrs runs, because initAttrs writes to
        // mTips.
        initViews();
        initAttrs(attrs);
    }

    private void initViews() {
        inflate(mContext, R.layout.define_attach_view, this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTips = findViewById(R.id.tips);
    }

    /**
     * The tip is only shown when required is set. A missing tip shows as empty text.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.AttachEditView);
        boolean required = typedArray.getBoolean(R.styleable.AttachEditView_required, false);
        String tips = typedArray.getString(R.styleable.AttachEditView_tips);
        typedArray.recycle();
        mTips.setVisibility(required ? VISIBLE : GONE);
        if (required) {
            mTips.setText(TextUtils.isEmpty(tips) ? "" : tips);
        }
    }

    /**
     * Creates a 4-column grid and a new adapter sized by maxSize. Calling this again replaces the
     * adapter and rebinds the click handler.
     */
    public void init(int maxSize) {
        this.maxSize = maxSize;
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new AttachAdapter(mContext, maxSize);
        mRecyclerView.setAdapter(mAdapter);
        bindListener();
    }

    /**
     * mAdapter is only created in init, so init must have run before this is called.
     */
    public void setList(ArrayList<AttachEditInfo> list) {
        this.mList = list;
        mAdapter.setList(mList);
        // The add button is shown or hidden each time the list is set, so it comes back once a
        // removal takes the list below the adapter's limit.
        if (mAdapter.isFull()) {
            mAdapter.hideAddButton();
        } else {
            mAdapter.showAddButton();
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    private void bindListener() {
        mAdapter.setOnItemClick(new AttachAdapter.OnItemClick() {
            @Override
            public void onClick(String action, final int position) {
                if (action.equals("add")) {
                    if (mListener != null) {
                        // The host is told before the picker opens; this class does not receive
                        // the picked images itself.
                        mListener.onClick(1, position);
                    }
                    chooserImage();
                } else if (action.equals("remove")) {
                    // A non-local item goes through a confirmation dialog and a server delete. A
                    // local item is removed straight away with no request.
                    if (!mList.get(position).isLocal()) {
                        ToastDeleteDialog dialog = new ToastDeleteDialog(mContext, "是否删除此照片?");
                        dialog.setCallback(new OnDialogCallBack() {
                            @Override
                            public void onCallback(Object... objects) {
                                // Only a first callback argument equal to 1 leads to the delete
                                // request; any other value leaves the item in place.
                                if ((Integer) objects[0] == 1) {
                                    delete(position);
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        // The listener runs before the removal, so it can still read the item at
                        // that position in mList.
                        if (mListener != null) {
                            mListener.onClick(3, position);
                        }

                        mList.remove(position);
                        // Re-running setList refreshes the add button state and redraws the grid
                        // after the removal.
                        setList(mList);
                    }
                } else if (action.equals("preview")) {
                    LogUtils.e(JsonUtils.toString(mList));
                    // The viewer receives the whole list and opens at the tapped position.
                    new PhotoViewPicker.Builder(mContext, mList).setStartPosition(position).build();
                }
            }
        });
    }

    private void chooserImage() {
        ArrayList<String> current = AttachUtils.getList(mList);    //已有的照片
        // Slots left = maxSize minus the items not returned by AttachUtils.getList. For example,
        // maxSize 9 with 5 items, 3 of them in current, gives 9 - 2 = 7. The Context must be an
        // Activity or the cast throws.
        int pickSize = maxSize - (mList.size() - current.size());
        int pickMode = PickConfig.MODE_MULTIP_PICK;
        int pickType = PickConfig.PICK_TYPE_PIC;
        // The picker is built on the host Activity with the camera enabled, four columns,
        // multi-select of pictures only, and the existing paths passed in through setPaths.
        new PickConfig.Builder((Activity) mContext).isneedcamera(true)
                .maxPickSize(pickSize).spanCount(4)
                .pickMode(pickMode).pickType(pickType).setPaths(current).build();
    }

    /**
     * Posts the login token and the item's id to the delete endpoint while a loading dialog is
     * shown. The item is removed from the list only when the parsed response's result is true.
     * Otherwise the server's message is shown as a toast.
     */
    private void delete(final int position) {
        LoadingDialog.createDialog(mContext);
        HttpUtils httpUtils = new HttpUtils(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("token", ActManager.getToken(mContext));
        params.put("id", mList.get(position).getId());
        httpUtils.post(UrlConstant.delete_attachment_url, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // Both callbacks dismiss the loading dialog first, so it closes whether the
                // request succeeds, is refused or fails.
                LoadingDialog.dismissDialog();
                CommonResp resp = JsonUtils.parseObject(json, CommonResp.class);
                if (resp.isResult()) {
                    if (mListener != null) {
                        mListener.onClick(3, position);
                    }
                    mList.remove(position);
                    setList(mList);
                } else {
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onFail(String string) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, string);
            }
        });
    }
}
