package com.jalrotor.newsroom;

import android.net.Uri;

/**
 * A row of the post list for a post with a video url.
 */
public class VideoItemFragment extends PostItemFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
