package com.drarovio.enterprise.common.utils;

import android.text.TextUtils;

import com.drarovio.enterprise.struct.AttachEditInfo;
import com.drarovio.enterprise.struct.EmployeeBean;
import com.drarovio.enterprise.struct.submission.circulation.CirculationCommonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between attachment lists: stored pictures (url and id) and local ones (a path).
 */
public class AttachUtils {

    /**
     * The local paths of the list, in order.
     */
    public static ArrayList<String> getList(List<AttachEditInfo> list) {
        ArrayList<String> paths = new ArrayList<>();
        for (AttachEditInfo info : list) {
            if (info.isLocal()) paths.add(info.getUrl());
        }
        return paths;
    }

    /**
     * Merges a picker result, which is the whole local selection: stored pictures stay, local ones
     * become the picked paths.
     */
    public static void getList(List<AttachEditInfo> list, List<String> picked) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isLocal()) list.remove(i);
        }
        for (String path : picked) {
            list.add(new AttachEditInfo(path));
        }
    }

    public static List<HttpUtils.UploadInfo> getUploadList(List<AttachEditInfo> list) {
        return HttpUtils.getUploadList(getList(list));
    }

    /**
     * The stored pictures of an employee's tab: 0 health certificate, 1 diploma, 2 qualification,
     * 3 appointment, 4 the extra attachments.
     */
    public static ArrayList<AttachEditInfo> getEmployeesList(int tab, EmployeeBean bean) {
        ArrayList<AttachEditInfo> list = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        if (tab == 0) {
            urls.add(bean.getFile_url());
        } else if (tab == 1) {
            urls.add(bean.getDiploma_url());
        } else if (tab == 2) {
            urls.add(bean.getQualification_url());
        } else if (tab == 3) {
            urls.add(bean.getAppointment_url());
        } else if (tab == 4) {
            urls.addAll(bean.getExtra_attachments());
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) list.add(new AttachEditInfo(url, 0));
        }
        return list;
    }

    /**
     * The stored attachments of one type.
     */
    public static ArrayList<AttachEditInfo> getDrugsList(int typeKey, List<CirculationCommonBean.AttachmentInfo> attachments) {
        ArrayList<AttachEditInfo> list = new ArrayList<>();
        if (attachments == null) return list;
        for (CirculationCommonBean.AttachmentInfo info : attachments) {
            if (info.getAttachment_type_flag() == typeKey) list.add(new AttachEditInfo(info.getUrl(), info.getId()));
        }
        return list;
    }
}
