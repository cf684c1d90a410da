/*
 * Holds two on/off notification preferences as a plain mutable bean with a getter and setter for
 * each; both start as false until a setter is called.
 */
package com.jalrotor.Model;

public class Setting {
    private boolean isToyStorySetting;//Toy Story Button(Updates)
    private boolean isBreakingNewSetting;//Breaking News Updates

    public boolean isToyStorySetting() {
        return isToyStorySetting;
    }

    public void setToyStorySetting(boolean toyStorySetting) {
        isToyStorySetting = toyStorySetting;
    }

    public boolean isBreakingNewSetting() {
        return isBreakingNewSetting;
    }

    public void setBreakingNewSetting(boolean breakingNewSetting) {
        isBreakingNewSetting = breakingNewSetting;
    }
}
