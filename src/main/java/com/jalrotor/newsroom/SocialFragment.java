package com.jalrotor.newsroom;

import android.net.Uri;

/**
 * The share bar under the name the screens use; SocialInDetailFragment does the work.
 */
public class SocialFragment extends SocialInDetailFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
