/*
 * Holds lists of key and display-value pairs, one list per choice group. Each list starts empty,
 * so a group absent from the parsed data reads as an empty list rather than null.
 */
package com.drarovio.enterprise.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices the forms offer, as the server hands them out at login.
 */
public class DirectoryBean {
    public List<TypeFlag> employee_role = new ArrayList<>();
    public List<TypeFlag> drug_employee_role = new ArrayList<>();
    public List<TypeFlag> education_type_flag = new ArrayList<>();
    public List<TypeFlag> qualification_type_flag = new ArrayList<>();
    public List<TypeFlag> record_type_flag = new ArrayList<>();
    public List<TypeFlag> record_training_type_flag = new ArrayList<>();
    public List<TypeFlag> drug_training_attachment_type = new ArrayList<>();
    public List<TypeFlag> license_type_flag = new ArrayList<>();

    /**
     * One choice: key is its int code, and value is the text shown.
     */
    public static class TypeFlag {
        public int key;
        public String value;

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        /**
         * Spinners show the value.
         */
        @Override
        public String toString() {
            return value;
        }
    }
}
