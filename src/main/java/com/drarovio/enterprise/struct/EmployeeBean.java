/*
 * Plain holder of one employee's fields, filled from server data by field name. Fields are public
 * and each has a getter. Dates, certificate numbers and urls are all kept as text, unparsed.
 */
package com.drarovio.enterprise.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * An employee as the server lists it; role, education and qualification type are display values.
 */
public class EmployeeBean {
    /**
     * The only numeric field; every other scalar is a string as received.
     */
    public int id;
    public String name;
    public String gender;
    public String role;
    public String id_number;
    public String address;
    public String phone;
    public String profession;
    /**
     * Certificate number, issuing institution and end time are kept as separate texts, with no
     * check that they agree.
     */
    public String health_certificate;
    public String institution;
    /**
     * An end date held as text in the server's format; compare it only after parsing.
     */
    public String health_certificate_end_time;
    public String file_url;
    public String education;
    public String major;
    public String school;
    public String qualification_type;
    public String practicing_certificate;
    public String registration_time;
    public String expiration_time;
    /**
     * Diploma, qualification and appointment urls are single strings; extra pictures go in
     * extra_attachments.
     */
    public String diploma_url;
    public String qualification_url;
    public String appointment_url;
    /**
     * Starts empty, but a parse can still set it to null, which is why the getter checks.
     */
    public List<String> extra_attachments = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getRole() {
        return role;
    }

    public String getId_number() {
        return id_number;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfession() {
        return profession;
    }

    public String getHealth_certificate() {
        return health_certificate;
    }

    public String getInstitution() {
        return institution;
    }

    public String getHealth_certificate_end_time() {
        return health_certificate_end_time;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getEducation() {
        return education;
    }

    public String getMajor() {
        return major;
    }

    public String getSchool() {
        return school;
    }

    public String getQualification_Type() {
        return qualification_type;
    }

    public String getPracticing_certificate() {
        return practicing_certificate;
    }

    public String getRegistration_time() {
        return registration_time;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public String getDiploma_url() {
        return diploma_url;
    }

    public String getQualification_url() {
        return qualification_url;
    }

    public String getAppointment_url() {
        return appointment_url;
    }

    public List<String> getExtra_attachments() {
        // Returns a fresh empty list when the field is null, so callers can loop without a check;
        // items added to that fresh list are not kept.
        return extra_attachments == null ? new ArrayList<String>() : extra_attachments;
    }
}
