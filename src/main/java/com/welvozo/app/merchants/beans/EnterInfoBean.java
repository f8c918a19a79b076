/*
 * Holds a store application as one flat record: review and status fields, entry-fee fields, store
 * identity, the owner's details and document images, a four-level address in both names and codes,
 * and business licence data. Every field is independent, with plain accessors and no checks, so
 * any consistency between related fields is up to the caller. The chosen industry_id is stored on
 * its own and is not linked to the industry list here.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** The store application record (user/register/EnterInfo): review state, entry-fee terms and the fields sent with the application; industry lists every industry to choose from. */
public class EnterInfoBean {
    /**
     * approve_supply and offline_approve_supply are separate status strings. Compare their text,
     * because they are never parsed here.
     */
    private String approve_supply;
    private String offline_approve_supply;
    /**
     * A string, not a boolean, so test it by comparing text. It is null when never set.
     */
    private String disabled;
    /**
     * Its getter is is_enter_pay() and its setter is setIs_enter_pay, so both must change together
     * if this field is renamed.
     */
    private String is_enter_pay;
    /**
     * The fee amount is text. Parse it before use and allow for null when it was not supplied.
     */
    private String enter_pay_number;
    /**
     * approve_desc and comment are separate free-text fields, and neither is filled from the
     * other.
     */
    private String approve_desc;
    private String comment;
    private String nickname;
    /**
     * logo and the image fields hold strings, not image data. Nothing here loads or checks them.
     */
    private String logo;
    /**
     * nickname and sname are separate names, and setting one leaves the other unchanged.
     */
    private String sname;
    /**
     * The full list of choices, returned by reference and null until set.
     */
    private List<Industry> industry;
    /**
     * Set on its own. Nothing here checks that it matches an iid in the industry list.
     */
    private String industry_id;
    /**
     * The owner's name and card number are plain strings with no format check.
     */
    private String truename;
    private String card_no;
    /**
     * The only image field held as a list. The getter returns the stored list itself, so edits
     * through it change this record.
     */
    private List<String> img_card;
    /**
     * Each address level has a name and a matching _code field. Setting one does not update the
     * other, so set both together to keep them in step.
     */
    private String province;
    private String city;
    private String county;
    private String town;
    private String province_code;
    private String city_code;
    private String county_code;
    private String town_code;
    /**
     * detail and address_detail are two distinct strings, and the class builds neither from the
     * address parts or from each other.
     */
    private String detail;
    private String address_detail;
    /**
     * img_license and business_licence_img are separate fields, so a caller reading one will not
     * see a value that was set only on the other.
     */
    private String img_license;
    private String business_licence_img;
    private String img_zuzhi;
    /**
     * The contact name and mobile pairs are stored without format checks.
     */
    private String fuzeren_name;
    private String fuzeren_mobile;
    /**
     * The business name, its entity and the entity's mobile are independent of the store names
     * above.
     */
    private String business_name;
    private String business_entity;
    private String business_entity_mobile;
    /**
     * The licence number is stored as text, so leading zeros are kept.
     */
    private String business_licence_no;

    public String getApprove_supply() {
        return approve_supply;
    }

    public void setApprove_supply(String approve_supply) {
        this.approve_supply = approve_supply;
    }

    public String getOffline_approve_supply() {
        return offline_approve_supply;
    }

    public void setOffline_approve_supply(String offline_approve_supply) {
        this.offline_approve_supply = offline_approve_supply;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String is_enter_pay() {
        return is_enter_pay;
    }

    public void setIs_enter_pay(String is_enter_pay) {
        this.is_enter_pay = is_enter_pay;
    }

    public String getEnter_pay_number() {
        return enter_pay_number;
    }

    public void setEnter_pay_number(String enter_pay_number) {
        this.enter_pay_number = enter_pay_number;
    }

    public String getApprove_desc() {
        return approve_desc;
    }

    public void setApprove_desc(String approve_desc) {
        this.approve_desc = approve_desc;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public List<Industry> getIndustry() {
        return industry;
    }

    public void setIndustry(List<Industry> industry) {
        this.industry = industry;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public List<String> getImg_card() {
        return img_card;
    }

    public void setImg_card(List<String> img_card) {
        this.img_card = img_card;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCounty_code() {
        return county_code;
    }

    public void setCounty_code(String county_code) {
        this.county_code = county_code;
    }

    public String getTown_code() {
        return town_code;
    }

    public void setTown_code(String town_code) {
        this.town_code = town_code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getImg_license() {
        return img_license;
    }

    public void setImg_license(String img_license) {
        this.img_license = img_license;
    }

    public String getBusiness_licence_img() {
        return business_licence_img;
    }

    public void setBusiness_licence_img(String business_licence_img) {
        this.business_licence_img = business_licence_img;
    }

    public String getImg_zuzhi() {
        return img_zuzhi;
    }

    public void setImg_zuzhi(String img_zuzhi) {
        this.img_zuzhi = img_zuzhi;
    }

    public String getFuzeren_name() {
        return fuzeren_name;
    }

    public void setFuzeren_name(String fuzeren_name) {
        this.fuzeren_name = fuzeren_name;
    }

    public String getFuzeren_mobile() {
        return fuzeren_mobile;
    }

    public void setFuzeren_mobile(String fuzeren_mobile) {
        this.fuzeren_mobile = fuzeren_mobile;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusiness_entity() {
        return business_entity;
    }

    public void setBusiness_entity(String business_entity) {
        this.business_entity = business_entity;
    }

    public String getBusiness_entity_mobile() {
        return business_entity_mobile;
    }

    public void setBusiness_entity_mobile(String business_entity_mobile) {
        this.business_entity_mobile = business_entity_mobile;
    }

    public String getBusiness_licence_no() {
        return business_licence_no;
    }

    public void setBusiness_licence_no(String business_licence_no) {
        this.business_licence_no = business_licence_no;
    }

    /**
     * One industry choice, given as an id and a name, both text and null until set.
     */
    public static class Industry {
        private String iid;
        private String iname;

        public String getIid() {
            return iid;
        }

        public void setIid(String iid) {
            this.iid = iid;
        }

        public String getIname() {
            return iname;
        }

        public void setIname(String iname) {
            this.iname = iname;
        }
    }
}
