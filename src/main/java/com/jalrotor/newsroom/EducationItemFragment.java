package com.jalrotor.newsroom;

import android.net.Uri;

/**
 * The settings row of the Education category.
 */
public class EducationItemFragment extends SettingItemFragment {

    public EducationItemFragment() {
        title = "Education";
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
