/*
 * Describes one price field by its key and label, and holds the entered text in value.
 */
package com.welvozo.app.merchants.beans;

/** One price field of a spec combination (supply/product/GetPriceField): require "1" must be filled, edit "0" cannot be changed once published. */
public class SpecificationsFieldBean {
    private String field;
    private String name;
    /**
     * require and edit are strings, not booleans. Test them with "1".equals(require) and
     * "0".equals(edit), a form that also copes with null.
     */
    private String require;
    private String edit;
    /**
     * Kept as text, so empty input stays distinct from a zero.
     */
    private String value;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
