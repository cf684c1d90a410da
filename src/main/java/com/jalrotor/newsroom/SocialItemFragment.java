package com.jalrotor.newsroom;

import android.net.Uri;

/**
 * The settings row of the Social category.
 */
public class SocialItemFragment extends SettingItemFragment {

    public SocialItemFragment() {
        title = "Social";
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
