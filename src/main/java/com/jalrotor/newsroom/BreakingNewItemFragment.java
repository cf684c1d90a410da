package com.jalrotor.newsroom;

import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * A page that MainActivity names as a listener type; nothing shows it yet.
 */
public class BreakingNewItemFragment extends Fragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
