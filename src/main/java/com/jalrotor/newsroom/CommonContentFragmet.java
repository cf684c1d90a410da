/*
 * Post-list fragment for whichever category is currently selected in SecondMainActivity.
 */
package com.jalrotor.newsroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrotor.control.ObservableScrollView;

import my.newsroom.gy.R;

public class CommonContentFragmet extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_post_type_category_content, container, false);
        // currentSelectId becomes the category id and genUI loads it at once, so whatever value it
        // holds when this view is created decides which posts appear.
        catId = SecondMainActivity.currentSelectId+"";

        mScrollView = (ObservableScrollView) viv.findViewById(R.id.scrl_content);
        edt_search = getActivity().findViewById(R.id.edt_search);

        this.setEvent();
        this.genUI();

        return viv;
    }
}
