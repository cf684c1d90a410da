package com.jalrotor.newsroom;

/**
 * The settings row of the Crime category.
 */
public class CrimeItemFragment extends SettingItemFragment {

    public CrimeItemFragment() {
        title = "Crime";
    }
}
