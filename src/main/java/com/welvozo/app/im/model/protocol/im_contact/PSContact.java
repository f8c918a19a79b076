/*
 * Outgoing contact entry: a name plus every phone number passed, copied into a new list in call
 * order. Passing no phones gives an empty list.
 */
package com.welvozo.app.im.model.protocol.im_contact;

import java.util.ArrayList;
import java.util.List;

public class PSContact {
    public String name;
    public List<String> phone;

    public PSContact(String name, String... phones) {
        this.name = name;
        this.phone = new ArrayList<>();
        for (String p : phones) {
            phone.add(p);
        }
    }


}
