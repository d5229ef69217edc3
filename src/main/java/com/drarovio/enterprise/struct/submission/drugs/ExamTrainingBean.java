/*
 * Holds one training record as received, with course details as text. The three attendee groups,
 * attend, qualified and unqualified, each pair a names field with an ids field. Each getter
 * returns its field unchanged.
 */
package com.drarovio.enterprise.struct.submission.drugs;

import com.drarovio.enterprise.struct.submission.circulation.CirculationCommonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A training record with its attendees as comma lists of names and ids.
 */
public class ExamTrainingBean {
    public int id;
    public String name;
    public String lesson_period;
    public String teaching_staff;
    public String attend;
    /**
     * Kept as one unparsed string; its order matches attend.
     */
    public String attend_ids;
    public String qualified;
    public String qualified_ids;
    public String unqualified;
    /**
     * The ids paired with unqualified; nothing here checks that the two lists match in length.
     */
    public String unqualified_ids;
    public String remark;
    /**
     * Training type is text here, not the int key used by DirectoryBean's choices.
     */
    public String training_type;
    /**
     * Starts empty, so a record with no attachments gives an empty list unless the data sets it to
     * null.
     */
    public List<CirculationCommonBean.AttachmentInfo> attachments = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLesson_period() {
        return lesson_period;
    }

    public String getTeaching_staff() {
        return teaching_staff;
    }

    public String getAttend() {
        return attend;
    }

    public String getAttend_ids() {
        return attend_ids;
    }

    public String getQualified() {
        return qualified;
    }

    public String getQualified_ids() {
        return qualified_ids;
    }

    public String getUnqualified() {
        return unqualified;
    }

    public String getUnqualified_ids() {
        return unqualified_ids;
    }

    public String getRemark() {
        return remark;
    }

    public String getTraining_type() {
        return training_type;
    }

    public List<CirculationCommonBean.AttachmentInfo> getAttachments() {
        return attachments;
    }
}
