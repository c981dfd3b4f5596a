// Stand-in for me.jessyan.autosize (AndroidAutoSize, not served): the settings the app sets.
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    boolean log;
    /**
     * Defaults to 360 in this stub; AndroidAutoSize instead reads the design width from manifest
     * meta-data.
     */
    int designWidthInDp = 360;
    int designHeightInDp = 640;
    boolean customFragment;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }
}
