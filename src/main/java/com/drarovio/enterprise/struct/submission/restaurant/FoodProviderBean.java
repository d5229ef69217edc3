/*
 * Holds one food provider record in public fields with read-only getters. The class has no setters
 * and no constructor of its own, so values are written straight into the fields.
 */
package com.drarovio.enterprise.struct.submission.restaurant;

public class FoodProviderBean {
    public long id;
    public String food;
    public String company;
    public String contact;
    public String phone;
    public String remark;

    public long getId() {
        return id;
    }

    public String getFood() {
        return food;
    }

    public String getCompany() {
        return company;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }
}
