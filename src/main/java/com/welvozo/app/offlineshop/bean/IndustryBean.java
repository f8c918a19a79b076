/*
 * Holds one industry or category entry: a selection flag plus name, id, logo and industry id
 * strings, with plain getters and setters. Both id getters strip a trailing ".0" and write the
 * trimmed value back, so ids that arrived as decimal text read as whole numbers.
 */
package com.welvozo.app.offlineshop.bean;

public class IndustryBean {
    private int chose;//用于判断选中状态
    private String category_name;
    private String category_id;
    private String logo;
    private String industry_id;

    public int getChose() {
        return chose;
    }

    public void setChose(int chose) {
        this.chose = chose;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_id() {
        // Example: "12.0" becomes "12" and is stored, so later calls return "12" directly; null,
        // "12" and "12.5" are returned as they are.
        if (category_id != null && category_id.endsWith(".0")) {
            category_id = category_id.substring(0, category_id.length() - 2);
        }
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getIndustry_id() {
        if (industry_id != null) {
            if (industry_id.endsWith(".0")) {
                industry_id = industry_id.substring(0, industry_id.length() - 2);
            }
        }
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}
