/*
 * Serializable bean for one contact's phone data: an id, a display name, a number type and four
 * separately stored numbers for home, mobile, work and main. Every field is a String with plain
 * getters and setters and no validation or derived values, so callers choose which of the four
 * numbers to read.
 */
package com.cb.callbackapp.model;

import java.io.Serializable;

public class ContactNumberModel implements Serializable {
    /**
     * An explicit version id keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String ContactNumberUserID;
    private String ContactNumberUserName;
    /**
     * The type is a free string stored apart from the four phone fields; nothing here ties it to
     * which of them is filled.
     */
    private String ContactNumberType;
    /**
     * Each category has its own field rather than a keyed map, so a new category needs a new field
     * plus accessors.
     */
    private String ContactPhoneHome;
    private String ContactPhoneMobile;
    private String ContactPhoneWork;
    private String ContactPhoneMain;

    public String getContactNumberUserID() {
        return ContactNumberUserID;
    }

    public void setContactNumberUserID(String contactNumberUserID) {
        ContactNumberUserID = contactNumberUserID;
    }

    public String getContactPhoneHome() {
        return ContactPhoneHome;
    }

    public void setContactPhoneHome(String contactPhoneHome) {
        ContactPhoneHome = contactPhoneHome;
    }

    public String getContactPhoneMobile() {
        return ContactPhoneMobile;
    }

    public void setContactPhoneMobile(String contactPhoneMobile) {
        ContactPhoneMobile = contactPhoneMobile;
    }

    public String getContactPhoneWork() {
        return ContactPhoneWork;
    }

    public void setContactPhoneWork(String contactPhoneWork) {
        ContactPhoneWork = contactPhoneWork;
    }

    public String getContactPhoneMain() {
        return ContactPhoneMain;
    }

    public void setContactPhoneMain(String contactPhoneMain) {
        ContactPhoneMain = contactPhoneMain;
    }

    public String getContactNumberUserName() {
        return ContactNumberUserName;
    }

    public void setContactNumberUserName(String contactNumberUserName) {
        ContactNumberUserName = contactNumberUserName;
    }

    public String getContactNumberType() {
        return ContactNumberType;
    }

    public void setContactNumberType(String contactNumberType) {
        ContactNumberType = contactNumberType;
    }
}
