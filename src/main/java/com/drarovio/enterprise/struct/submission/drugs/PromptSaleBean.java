/*
 * Holds one drug record as received: an int id and text for everything else, including amount and
 * expiry date, which are not parsed as numbers or dates. Fields are public and each getter returns
 * its field unchanged.
 */
package com.drarovio.enterprise.struct.submission.drugs;

public class PromptSaleBean {
    public int id;
    public String name;
    public String dosage_form;
    public String cargo_location;
    public String manufacturer;
    public String batch_number;
    public String approval_number;
    /**
     * Amount is text, so any numeric check is left to the reader.
     */
    public String amount;
    public String specification;
    /**
     * Expiry date is text in the server's format.
     */
    public String expiry_date;
    public String supplier;
    public String remark;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDosage_form() {
        return dosage_form;
    }

    public String getCargo_location() {
        return cargo_location;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public String getApproval_number() {
        return approval_number;
    }

    public String getAmount() {
        return amount;
    }

    public String getSpecification() {
        return specification;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getRemark() {
        return remark;
    }
}
