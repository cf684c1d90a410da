package com.jalrotor.newsroom;

import android.net.Uri;

/**
 * The settings row of the Business category.
 */
public class BusinessItemFragment extends SettingItemFragment {

    public BusinessItemFragment() {
        title = "Business";
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
