/*
 * Row of the post list: it inflates the post item layout into viv, then the inherited genUI fills
 * it and setEvent wires its taps, both after viv is set.
 */
package com.jalrotor.newsroom;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import my.newsroom.gy.R;

/**
 * A row of the post list; a tap opens the post.
 */
public class PostItemFragment extends NewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_post_item, container, false);
        genUI();
        setEvent();
        return viv;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
