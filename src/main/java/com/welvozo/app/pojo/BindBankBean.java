/*
 * Carries one checked flag, false until setIschecked changes it.
 */
package com.welvozo.app.pojo;

public class BindBankBean {
    private boolean ischecked;

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
