/*
 * Carries the delivery-station answer in two nested parts read through getters only: SupplyBean
 * for the shop side and DeliveryBean for the user's own application. Callers must test getDelivery
 * for null before they read its status.
 */
package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * A shop's delivery-station terms and the user's application to it
 * (user/user/ApplyDeliveryInfo); delivery is null when the user has not applied
 * (status 0 under review, 1 approved, 2 refused).
 */
public class ApplyDeliverInfoBean {
    private int apply_num;
    /**
     * The shop's side: its name, industry, location, description and the conditions it sets.
     */
    private SupplyBean supply;
    private DeliveryBean delivery;

    public int getApply_num() {
        return apply_num;
    }

    public SupplyBean getSupply() {
        return supply;
    }

    public DeliveryBean getDelivery() {
        return delivery;
    }

    public static class SupplyBean {
        private String name;
        private String industry_name;
        private String province;
        private String city;
        private String county;
        private String address;
        private String desc;
        /**
         * Each condition is its own string.
         */
        private List<String> conditions;

        public String getName() {
            return name;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getAddress() {
            return address;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getConditions() {
            return conditions;
        }
    }

    /**
     * The application as the user filed it, with contact details and an address given both as
     * names and as region codes.
     */
    public static class DeliveryBean {
        private String name;
        /**
         * Meaningful only when the delivery object exists; the class note gives the values.
         */
        private int status;
        private String contact;
        private String mobile;
        private String province;
        /**
         * Each region has a name field and a code field. They are separate values, and nothing
         * here keeps them in step.
         */
        private String province_code;
        private String city;
        private String city_code;
        private String county;
        private String county_code;
        private String detail;
        private String remark;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public String getCity() {
            return city;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getCounty() {
            return county;
        }

        public String getCounty_code() {
            return county_code;
        }

        public String getDetail() {
            return detail;
        }

        public String getRemark() {
            return remark;
        }
    }
}
