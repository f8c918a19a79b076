package com.welvozo.app.mall.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A province, city or area of the zoning list (basic/address/GetZoning): code, parent code, name and
 * its lower level (child, not stored). type ("province", "city") and sortLetters (first pinyin
 * letter) are set before it is stored.
 */
public class City {
    private Long id;
    private String code;
    private String pcode;
    private String name;
    private String type;
    private String sortLetters;
    private List<City> child;

    public City() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPcode() {
        return this.pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /** The lower level as the server sent it; empty when there is none. */
    public List<City> getChild() {
        if (child == null) {
            child = new ArrayList<>();
        }
        return child;
    }

    public void setChild(List<City> child) {
        this.child = child;
    }
}
