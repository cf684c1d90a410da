/*
 * Placeholder row: the same layout as a post row, filled by genUI, but without the setEvent call
 * that the post row makes.
 */
package com.jalrotor.newsroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import my.newsroom.gy.R;

/**
 * An empty row shown while the first page loads.
 */
public class TempPostItemFragment extends NewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_post_item, container, false);
        genUI();
        return viv;
    }
}
