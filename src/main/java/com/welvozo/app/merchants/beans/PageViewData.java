/*
 * Holds an int id, a float value and a date string; the sole constructor needs all three, so no
 * empty instance can be made.
 */
package com.welvozo.app.merchants.beans;

public class PageViewData {

    private int id;
    private float PageViewValue;
    private String Date;




    public PageViewData(int id, float pageViewValue, String date) {
        this.id = id;
        // The fields start with capitals, so they differ from the lowercase parameters and need no
        // this prefix.
        PageViewValue = pageViewValue;
        Date = date;

    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getPageViewValue() {
        return PageViewValue;
    }

    public void setPageViewValue(float pageViewValue) {
        PageViewValue = pageViewValue;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
