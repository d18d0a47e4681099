/*
 * Serializable data holder for contact details: an address, plus phone and fax numbers held as
 * strings, with plain getters and setters.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;

public class AboutUsModel implements Serializable {
    private String address;
    /**
     * Held as strings, so leading zeros and a leading plus sign survive.
     */
    private String telNumber;
    private String faxNumber;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }
}
