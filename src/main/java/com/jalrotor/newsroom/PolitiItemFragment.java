package com.jalrotor.newsroom;

/**
 * The settings row of the Politics category.
 */
public class PolitiItemFragment extends SettingItemFragment {

    public PolitiItemFragment() {
        title = "Politics";
    }
}
