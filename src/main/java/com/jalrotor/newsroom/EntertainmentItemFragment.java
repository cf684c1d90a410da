package com.jalrotor.newsroom;

import android.net.Uri;

/**
 * The settings row of the Entertainment category.
 */
public class EntertainmentItemFragment extends SettingItemFragment {

    public EntertainmentItemFragment() {
        title = "Entertainment";
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
