package com.jalrotor.newsroom;

import android.net.Uri;

/**
 * The settings row of the Health category.
 */
public class HealthItemFragment extends SettingItemFragment {

    public HealthItemFragment() {
        title = "Health";
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
