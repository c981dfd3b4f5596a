/*
 * Mutable holder for a state, a city and a list of strings; every field starts null, and setList
 * keeps the caller's own list, so later changes to that list show through getList.
 */
package com.zalbetor.credit.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class StateCityBean {
    private String city;
    private ArrayList<String> list;
    private String state;

    public final String getCity() {
        return this.city;
    }

    public final ArrayList<String> getList() {
        return this.list;
    }

    public final String getState() {
        return this.state;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setList(ArrayList<String> list) {
        this.list = list;
    }

    public final void setState(String state) {
        this.state = state;
    }
}
