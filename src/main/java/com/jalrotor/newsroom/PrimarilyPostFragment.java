package com.jalrotor.newsroom;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import my.newsroom.gy.R;

/**
 * The large first post of a list, with its share bar; a tap opens the post.
 */
public class PrimarilyPostFragment extends NewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_primarily_post, container, false);
        genUI();
        setEvent();
        genSocialBar("post_in_bar_type");
        return viv;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
