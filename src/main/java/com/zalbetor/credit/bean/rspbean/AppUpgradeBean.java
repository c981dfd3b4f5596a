/*
 * Carries an upgrade prompt text and the address to jump to. Both start null with the empty
 * constructor and can be set later.
 */
package com.zalbetor.credit.bean.rspbean;

public final class AppUpgradeBean {
    private String jump_address;
    private String upgrade_message;

    public AppUpgradeBean() {
    }

    public final String getJump_address() {
        return this.jump_address;
    }

    public final String getUpgrade_message() {
        return this.upgrade_message;
    }

    public final void setJump_address(String jump_address) {
        this.jump_address = jump_address;
    }

    public final void setUpgrade_message(String upgrade_message) {
        this.upgrade_message = upgrade_message;
    }

    /**
     * Arguments come message first, then address, the reverse of the field order, so swapping them
     * at a call site mixes the two up without any error.
     */
    public AppUpgradeBean(String upgrade_message, String jump_address) {
        this.jump_address = jump_address;
        this.upgrade_message = upgrade_message;
    }
}
