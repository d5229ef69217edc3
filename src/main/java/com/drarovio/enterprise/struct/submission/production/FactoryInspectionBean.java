/*
 * Holds one factory inspection record as received: an int id, a boolean sampling flag, and text
 * for everything else, including times, amounts and the conclusion. Fields are public and each
 * getter returns its field unchanged.
 */
package com.drarovio.enterprise.struct.submission.production;

public class FactoryInspectionBean {
    public int id;
    public String name;
    public String specification;
    public String amount;
    public String quantity;
    public String quality_level;
    public String batch_number;
    public String excute_standard;
    public String conclusion;
    /**
     * Times are kept as text in the server's format, unparsed.
     */
    public String test_time;
    public String attend;
    public String report_no;
    public String production_time;
    /**
     * The only boolean; its getter follows the is-prefix bean form, which gives isIs_sample.
     */
    public boolean is_sample;
    /**
     * Sampling time and amount belong with is_sample, but nothing here ties them to the flag.
     */
    public String sampling_time;
    public String sample_amount;
    public String remark;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpecification() {
        return specification;
    }

    public String getAmount() {
        return amount;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQuality_level() {
        return quality_level;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public String getExcute_standard() {
        return excute_standard;
    }

    public String getConclusion() {
        return conclusion;
    }

    public String getTest_time() {
        return test_time;
    }

    public String getAttend() {
        return attend;
    }

    public String getReport_no() {
        return report_no;
    }

    public String getProduction_time() {
        return production_time;
    }

    public boolean isIs_sample() {
        return is_sample;
    }

    public String getSampling_time() {
        return sampling_time;
    }

    public String getSample_amount() {
        return sample_amount;
    }

    public String getRemark() {
        return remark;
    }
}
