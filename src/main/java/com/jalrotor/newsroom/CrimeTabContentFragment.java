/*
 * Tab page whose posts are requested the first time it is shown. Then catId becomes "72" and
 * loadTime 1, a Loading dialog is shown over MainActivity, and AsyncTaskUtils.getPosts is called
 * with this fragment. The state it touches (catId, isHadData, progressDialog, viv, mScrollView,
 * edt_search) comes from BaseFragment.
 */
package com.jalrotor.newsroom;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrotor.Utils.AsyncTaskUtils;
import com.jalrotor.Utils.UiUtils;
import com.jalrotor.control.ObservableScrollView;

import my.newsroom.gy.R;

/**
 * Tab page for the "72" (Crime) category; it loads its posts the first time it becomes visible.
 */
public class CrimeTabContentFragment extends BaseFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setEvent();
        // The dialog check keeps a second request from starting while the first one's dialog is
        // still showing.
        if (isVisibleToUser && !isHadData && (progressDialog == null || !progressDialog.isShowing())) {
            catId = "72";
            loadTime = 1;
            progressDialog = UiUtils.showProcessDialog(MainActivity.getMainActivity(), "Loading...");
            AsyncTaskUtils.getPosts(this, catId, "7", "1");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_post_type_category_content, container, false);
        // Until the page becomes visible, catId holds the id stored under key "3".
        catId = SecondMainActivity.getmCategory().get("3");
        mScrollView = (ObservableScrollView) viv.findViewById(R.id.scrl_content);
        edt_search = getActivity().findViewById(R.id.edt_search);
        setEvent();
        genUI();
        return viv;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
