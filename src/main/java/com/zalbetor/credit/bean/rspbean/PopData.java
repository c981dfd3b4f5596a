/*
 * Holds one selectable popup entry: a display value, a key and a selected flag. The key is either
 * the String keyStr or the int selectKey, and each two-argument constructor fills only one of
 * them, leaving the other at null or 0.
 */
package com.zalbetor.credit.bean.rspbean;

public final class PopData {
    private String keyStr;
    private int selectKey;
    /**
     * Starts as an empty string, while keyStr starts as null.
     */
    private String selectValues = "";
    private boolean isSelected;

    public PopData() {
    }

    public final String getKeyStr() {
        return keyStr;
    }

    public final void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public final int getSelectKey() {
        return selectKey;
    }

    public final void setSelectKey(int selectKey) {
        this.selectKey = selectKey;
    }

    public final String getSelectValues() {
        return selectValues;
    }

    public final void setSelectValues(String selectValues) {
        this.selectValues = selectValues;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Takes the value first and the key second, the reverse of the field order.
     */
    public PopData(String value, String key) {
        this.keyStr = key;
        this.selectValues = value;
    }

    public PopData(String value, int selectKey) {
        this.selectKey = selectKey;
        this.selectValues = value;
    }
}
