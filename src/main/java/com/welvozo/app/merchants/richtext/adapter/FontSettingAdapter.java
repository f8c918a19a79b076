/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.welvozo.app.merchants.richtext.adapter;

public class FontSettingAdapter {
}
