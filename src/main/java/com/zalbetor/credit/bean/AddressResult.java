/*
 * Holds an address as a state, a city and a list of area names, with plain getters and setters.
 * isEmpty and getStateCity both treat the address as incomplete when state or city is null, and
 * neither looks at areas.
 */
package com.zalbetor.credit.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class AddressResult {

    private ArrayList<String> areas;

    private String city;

    private String state;

    public final ArrayList<String> getAreas() {
        return this.areas;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getState() {
        return this.state;
    }

    public final void setAreas(ArrayList<String> areas) {
        this.areas = areas;
    }

    /**
     * Only null counts as missing here; no length check is made, so a blank state or city still
     * makes this return false.
     */
    public final boolean isEmpty() {
        return this.state == null || this.city == null;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setState(String state) {
        this.state = state;
    }

    /**
     * Returns "state,city", or an empty string when either part is missing.
     */
    public final String getStateCity() {
        StringBuilder sb = new StringBuilder();
        // Example: state "A" and city "B" give "A,B"; a set state with a null city gives an empty
        // string, with no separator.
        if (this.state != null && this.city != null) {
            sb.append(this.state);
            sb.append(",");
            sb.append(this.city);
        }
        String stateCity = sb.toString();
        return stateCity;
    }
}
