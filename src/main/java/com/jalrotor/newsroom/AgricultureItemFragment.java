package com.jalrotor.newsroom;

import android.net.Uri;

/**
 * The settings row of the Agriculture category.
 */
public class AgricultureItemFragment extends SettingItemFragment {

    public AgricultureItemFragment() {
        title = "Agriculture";
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
