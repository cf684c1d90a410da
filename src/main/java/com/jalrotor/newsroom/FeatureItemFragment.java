package com.jalrotor.newsroom;

/**
 * The settings row of the Features category.
 */
public class FeatureItemFragment extends SettingItemFragment {

    public FeatureItemFragment() {
        title = "Features";
    }
}
