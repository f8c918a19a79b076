package com.welvozo.app.my.pickerview;

/**
 * Supplies the items a WheelView shows. indexOf is expected to invert getItem.
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);

    /**
     * Gets the index of the given item.
     */
    int indexOf(T obj);
}
