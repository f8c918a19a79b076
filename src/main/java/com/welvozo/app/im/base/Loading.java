/*
 * Contract for a loading indicator: set its title, show it, hide it.
 */
package com.welvozo.app.im.base;

public interface Loading {

    void setTitle(String title);

    void showLoading();

    void hindeLoading();

}
