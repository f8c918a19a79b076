/*
 * Builds the outgoing contact payload by turning each ContactData.Contact into a PSContact,
 * keeping the input order. The list starts empty, so an empty input yields an empty payload.
 */
package com.welvozo.app.im.model.protocol.im_contact;

import com.welvozo.app.im.utils.ContactData;

import java.util.ArrayList;
import java.util.List;

public class PSContactList {
    public List<PSContact> contacts = new ArrayList<>();

    public PSContactList(List<ContactData.Contact> contacts) {
        for (int i = 0; i < contacts.size(); i++) {
            ContactData.Contact contact = contacts.get(i);
            PSContact psContact = new PSContact(contact.name, contact.phone
            );
            this.contacts.add(psContact);
        }
    }
}
