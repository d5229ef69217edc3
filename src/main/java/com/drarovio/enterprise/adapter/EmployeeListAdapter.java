/*
 * Shows one EmployeeBean per row: the basic and health-certificate text fields, plus a block of
 * education and practice-certificate fields filled only when ActManager.getTypeFlag returns 4.
 * Attachment thumbnails come from getAttachs, and tapping one opens PhotoViewPicker over the URLs
 * built from that same list, starting at the tapped index. Row taps and long presses go to the
 * base adapter's listener with codes 1 and 2, the current position and the bound bean.
 */
package com.drarovio.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseRecyclerViewAdapter;
import com.drarovio.enterprise.common.base.BaseRecyclerViewHolder;
import com.drarovio.enterprise.common.entity.ActManager;
import com.drarovio.enterprise.common.view.FormTextView;
import com.drarovio.enterprise.common.view.MultiImageView2;
import com.drarovio.enterprise.struct.AttachInfo;
import com.drarovio.enterprise.struct.EmployeeBean;
import com.drarovio.enterprise.ui.photoview.PhotoViewPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员信息列表显示
 */
public class EmployeeListAdapter extends BaseRecyclerViewAdapter {

    public EmployeeListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_employee, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseHolder, int position) {
        // Both casts assume onCreateViewHolder's ViewHolder and that every mList element is an
        // EmployeeBean.
        final ViewHolder holder = (ViewHolder) baseHolder;
        final EmployeeBean bean = (EmployeeBean) mList.get(position);

        holder.employeeName.setText(bean.getName());
        holder.gender.setText(bean.getGender());
        holder.employeeType.setText(bean.getRole());
        holder.IDNumber.setText(bean.getId_number());
        holder.address.setText(bean.getAddress());
        holder.phone.setText(bean.getPhone());
        holder.profession.setText(bean.getProfession());
        holder.jkzID.setText(bean.getHealth_certificate());
        holder.jkzUnit.setText(bean.getInstitution());
        holder.jkzEndtime.setText(bean.getHealth_certificate_end_time());

        if (ActManager.getTypeFlag(mContext) == 4) {//仅显示在药品经营企业中, flag=4
            holder.layoutFordrug.setVisibility(View.VISIBLE);

            holder.education.setText(bean.getEducation());
            holder.major.setText(bean.getMajor());
            holder.school.setText(bean.getSchool());
            holder.zyzsType.setText(bean.getQualification_Type());
            holder.zyzsID.setText(bean.getPracticing_certificate());
            holder.zyzsStarttime.setText(bean.getRegistration_time());
            holder.zyzsEndtime.setText(bean.getExpiration_time());

        } else {
            // Hiding rather than clearing leaves the block's old text in place; it only shows
            // again after a type-4 bind overwrites it.
            holder.layoutFordrug.setVisibility(View.GONE);
        }

        // The thumbnails and the preview URLs are both built by getAttachs from the same bean, so
        // a thumbnail index lines up with the URL at that index.
        holder.imgs.setList(getAttachs(bean));
        holder.imgs.setOnItemClickListener(new MultiImageView2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position here is the tapped thumbnail's index, which hides the row position
                // parameter of onBindViewHolder.
                new PhotoViewPicker
                        .Builder(mContext, getAttachUrls(bean))
                        .setStartPosition(position)
                        .build();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mClickListener){
                    return;
                }
                // Code 1 marks a tap and code 2 a long press; the bean is the one captured at
                // bind, while the position is read at click time.
                mClickListener.onItemClick(1, holder.getAdapterPosition(), bean);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null == mClickListener){
                    // Returning true even without a listener uses up the long press, so no normal
                    // click follows it.
                    return true;
                }
                mClickListener.onItemClick(2, holder.getAdapterPosition(), bean);
                return true;
            }
        });
    }

    /**
     * 根据分类显示相应的名称
     */
    private List<AttachInfo> getAttachs(EmployeeBean bean) {
        // Entries follow a fixed order, each labelled with its category: health certificate,
        // diploma, qualification, appointment file, then every extra attachment. Empty or null
        // URLs are skipped, e.g. a bean with a health certificate, no diploma and two extras gives
        // 3 entries, indices 0 to 2.
        List<AttachInfo> attachInfoArr = new ArrayList<>();

        if (!TextUtils.isEmpty(bean.getFile_url())) {
            attachInfoArr.add(new AttachInfo("健康证", bean.getFile_url()));
        }

        if (!TextUtils.isEmpty(bean.getDiploma_url())) {
            attachInfoArr.add(new AttachInfo("毕业证", bean.getDiploma_url()));
        }

        if (!TextUtils.isEmpty(bean.getQualification_url())) {
            attachInfoArr.add(new AttachInfo("执业资格证", bean.getQualification_url()));
        }

        if (!TextUtils.isEmpty(bean.getAppointment_url())) {
            attachInfoArr.add(new AttachInfo("人员任命文件", bean.getAppointment_url()));
        }

        // getExtra_attachments is called on every pass and must not return null, or this loop
        // throws NullPointerException.
        for (int i = 0; i < bean.getExtra_attachments().size(); i++) {
            attachInfoArr.add(new AttachInfo("其他", bean.getExtra_attachments().get(i)));
        }

        return attachInfoArr;
    }

    private List<String> getAttachUrls(EmployeeBean bean) {
        // The list is rebuilt from the bean on each thumbnail tap, so it matches the thumbnails as
        // long as the bean has not changed since binding.
        List<AttachInfo> attachInfo = getAttachs(bean);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < attachInfo.size(); i++) {
            urls.add(attachInfo.get(i).getFile_url());
        }

        return urls;
    }

    /**
     * These fields are filled in by EmployeeListAdapter$ViewHolder_ViewBinding when the base
     * holder binds the row view.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.name)FormTextView employeeName;
        @BindView(R.id.gender)FormTextView gender;
        @BindView(R.id.employee_type)FormTextView employeeType;
        @BindView(R.id.id_number)FormTextView IDNumber;
        @BindView(R.id.address)FormTextView address;
        @BindView(R.id.phone)FormTextView phone;
        @BindView(R.id.tv_duty)FormTextView profession;
        @BindView(R.id.tv_jkzID)FormTextView jkzID;
        @BindView(R.id.tv_jkzUnit)FormTextView jkzUnit;
        @BindView(R.id.tv_jkzEndtime)FormTextView jkzEndtime;
        @BindView(R.id.layout_fordrug) LinearLayout layoutFordrug;
        @BindView(R.id.tv_education)FormTextView education;
        @BindView(R.id.tv_major)FormTextView major;
        @BindView(R.id.tv_school)FormTextView school;
        @BindView(R.id.tv_zyzsType)FormTextView zyzsType;
        @BindView(R.id.tv_zyzsID)FormTextView zyzsID;
        @BindView(R.id.tv_zyzsStarttime)FormTextView zyzsStarttime;
        @BindView(R.id.tv_zyzsEndtime)FormTextView zyzsEndtime;

        @BindView(R.id.item_imgs)
        MultiImageView2 imgs;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
