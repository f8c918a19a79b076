/*
 * Mutable holder for a view's x and y position plus its width and height, filled through setters
 * and read back by callers.
 */
package com.welvozo.app.my.beans;

/**
 * Screen position and size of a view.
 */
public class LocationBean {
    private int locationX;

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }
    /**
     * Each field sits next to its accessors; all four start at zero until set.
     */
    private int locationY;

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }
    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
