/*
 * Serializable wrapper around a list of CountryAreaCode entries. The list is stored and returned
 * as given, with no copy, and is null when never set.
 */
package com.telnolix.smallappliances.entity;

import java.io.Serializable;
import java.util.List;

public class CountryInformation implements Serializable {
    private List<CountryAreaCode> countryAreaCodes;

    public List<CountryAreaCode> getCountryAreaCodes() {
        return countryAreaCodes;
    }

    public void setCountryAreaCodes(List<CountryAreaCode> countryAreaCodes) {
        this.countryAreaCodes = countryAreaCodes;
    }
}
