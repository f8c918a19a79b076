/*
 * Represents one dashboard tile. The constructor sets all four fields at once, and the setters
 * allow later changes such as updating the count.
 */
package com.welvozo.app.merchants.beans;

/** One tile of a dashboard grid: title, icon and a count. */
public class BusinessColumnBeans {
    private String type;
    private String title;
    /**
     * An int, unlike the text fields, so the icon is passed as a number rather than as a path or
     * address.
     */
    private int img;
    /**
     * The count is text, so it can be shown as is. Parse it before computing with it.
     */
    private String sum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public BusinessColumnBeans(String type, String title, int img, String sum) {
        this.type = type;
        this.title = title;
        this.img = img;
        this.sum = sum;
    }
}
