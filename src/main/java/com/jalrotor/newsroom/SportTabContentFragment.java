/*
 * Shows the post list for another category tab and relies on BaseFragment for the shared state
 * (catId, loadTime, viv, mScrollView, edt_search, progressDialog, isHadData) and for setEvent and
 * genUI. onCreateView takes catId from SecondMainActivity's category map under key "10", finds the
 * scroll view and the activity's search field, then wires events and builds the UI. When the tab
 * becomes visible and has no data yet, setUserVisibleHint starts the first load of posts.
 */
package com.jalrotor.newsroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrotor.Utils.AsyncTaskUtils;
import com.jalrotor.Utils.UiUtils;
import com.jalrotor.control.ObservableScrollView;

import my.newsroom.gy.R;

public class SportTabContentFragment extends BaseFragment {


    public SportTabContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setEvent();
        // A load starts only when the tab is visible, has no data yet and no progress dialog is
        // showing, so repeated visibility changes do not start a second load while one is running;
        // it sets catId to "68" and loadTime to 1 before fetching.
        if (isVisibleToUser && !isHadData && (progressDialog == null || !progressDialog.isShowing())) {
            catId = "68";
            loadTime = 1;
            progressDialog = UiUtils.showProcessDialog(MainActivity.getMainActivity(), "Loading...");
            AsyncTaskUtils.getPosts(this, catId, "7", "1");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viv = inflater.inflate(R.layout.fragment_post_type_category_content, container, false);
        catId = SecondMainActivity.getmCategory().get("10");
        mScrollView = (ObservableScrollView) viv.findViewById(R.id.scrl_content);
        edt_search = getActivity().findViewById(R.id.edt_search);
        setEvent();
        genUI();
        return viv;
    }
}
