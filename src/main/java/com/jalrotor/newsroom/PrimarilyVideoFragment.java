package com.jalrotor.newsroom;

import android.net.Uri;

/**
 * The large first post of a list when it has a video url.
 */
public class PrimarilyVideoFragment extends PrimarilyPostFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
