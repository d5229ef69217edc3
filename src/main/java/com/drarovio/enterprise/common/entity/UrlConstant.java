/*
 * Builds every server endpoint by string concatenation from one base, SERVER_URL: API requests go
 * under /api/, and the instrument record pages go under /page/instrument/. All values are computed
 * once when the class loads, so the system property must be set before any of these constants is
 * first read. Because they aren't compile-time constants, callers read them at run time rather
 * than holding copies. The nested classes group the endpoints by kind of enterprise record.
 */
package com.drarovio.enterprise.common.entity;

import com.drarovio.enterprise.BuildConfig;

/**
 * Server addresses. The system property "enterprise.server" replaces BuildConfig.SERVER_URL (see
 * README), so runs and tests reach a server on this machine.
 */
public class UrlConstant {

    /**
     * With no property set, the build's SERVER_URL is used. The base should not end in a slash,
     * since one would give a doubled slash before api.
     */
    public static final String SERVER_URL = System.getProperty("enterprise.server", BuildConfig.SERVER_URL);

    /**
     * Private join point for the JSON endpoints: a base S gives login_url S/api/login.
     */
    private static final String API = SERVER_URL + "/api/";

    public static final String login_url = API + "login";
    public static final String upload_Business = API + "upload";
    public static final String delete_attachment_url = API + "attachment/delete";

    public static final String employee_list_url = API + "employee/list";
    public static final String employee_add_url = API + "employee/add";
    public static final String employee_update_url = API + "employee/update";

    /**
     * Drug records: add and update for training and prompt sale, plus one attachment delete
     * endpoint per record kind. Reading any of them loads UrlConstant first, because API is an
     * outer static field.
     */
    public static class Drugs {
        public static final String drugtraining_add_url = API + "drug/training/add";
        public static final String drugtraining_update_url = API + "drug/training/update";
        public static final String drugtraining_delete_attachment = API + "drug/training/attachment/delete";
        public static final String drugsupplier_delete_attachment = API + "drug/supplier/attachment/delete";
        public static final String drugcuring_delete_attachment = API + "drug/curing/attachment/delete";
        public static final String drugUnqualified_delete_attachment = API + "drug/unqualified/attachment/delete";
        public static final String drugEquipment_delete_attachment = API + "drug/equipment/attachment/delete";
        public static final String drugRecall_delete_attachment = API + "drug/recall/attachment/delete";
        public static final String drugPromptSale_add_url = API + "drug/promptsale/add";
        public static final String drugPromptSale_update_url = API + "drug/promptsale/update";
    }

    /**
     * Circulation: the supplier request, and save and update of a record.
     */
    public static class Circulation {
        public static final String circulation_supplier_url = API + "circulation/supplier";
        public static final String circulation_save_url = API + "circulation/save";
        public static final String circulation_update_url = API + "circulation/update";
    }

    /**
     * Record pages shown in a WebView: list and add page of each instrument record kind.
     */
    public static class Instrument {
        /**
         * The pages build on SERVER_URL directly rather than API, so they sit beside /api/ and not
         * under it: a base S gives S/page/instrument/supplier/list.
         */
        private static final String PAGE = SERVER_URL + "/page/instrument/";
        public static final String instrumntSupplier_list_url = PAGE + "supplier/list";
        public static final String instrumntSupplier_add_url = PAGE + "supplier/add";
        public static final String instrumntPurchase_list_url = PAGE + "purchase/list";
        public static final String instrumntPurchase_add_url = PAGE + "purchase/add";
        public static final String instrumntMaintenance_list_url = PAGE + "maintenance/list";
        public static final String instrumntMaintenance_add_url = PAGE + "maintenance/add";
        public static final String instrumntSale_list_url = PAGE + "sale/list";
        public static final String instrumntSale_add_url = PAGE + "sale/add";
        public static final String instrumntComplain_list_url = PAGE + "complain/list";
        public static final String instrumntComplain_add_url = PAGE + "complain/add";
        public static final String instrumntReaction_list_url = PAGE + "reaction/list";
        public static final String instrumntReaction_add_url = PAGE + "reaction/add";
        public static final String instrumntHandle_list_url = PAGE + "handle/list";
        public static final String instrumntHandle_add_url = PAGE + "handle/add";
        public static final String instrumntTraining_list_url = PAGE + "training/list";
        public static final String instrumntTraining_add_url = PAGE + "training/add";
        public static final String instrumntRecall_list_url = PAGE + "recall/list";
        public static final String instrumntRecall_add_url = PAGE + "recall/add";
    }

    /**
     * Production: factory inspection add and update, the common info list, and the endpoint that
     * saves all common info at once.
     */
    public static class Production {
        public static final String factoryinspection_add_url = API + "production/factoryinspection/add";
        public static final String factoryinspection_update_url = API + "production/factoryinspection/update";
        public static final String commoninfo_list_url = API + "production/commoninfo/list";
        public static final String commoninfo_totalsave_url = API + "production/commoninfo/totalsave";
    }

    /**
     * Restaurant: list, add, update and delete of food providers.
     */
    public static class Restaurant {
        public static final String foodprovider_list_url = API + "restaurant/foodprovider/list";
        public static final String foodprovider_add_url = API + "restaurant/foodprovider/add";
        public static final String foodprovider_update_url = API + "restaurant/foodprovider/update";
        public static final String foodprovider_delete_url = API + "restaurant/foodprovider/delete";
    }
}
