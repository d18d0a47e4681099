/*
 * Serializable data holder pairing a country's name with its dialling area code.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;

public class CountryAreaCode implements Serializable {
    private String name;
    /**
     * A string, so a leading plus sign or zero is kept.
     */
    private String areaCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
