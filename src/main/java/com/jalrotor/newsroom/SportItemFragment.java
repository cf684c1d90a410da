package com.jalrotor.newsroom;

import android.net.Uri;

/**
 * The settings row of the Sports category.
 */
public class SportItemFragment extends SettingItemFragment {

    public SportItemFragment() {
        title = "Sports";
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
