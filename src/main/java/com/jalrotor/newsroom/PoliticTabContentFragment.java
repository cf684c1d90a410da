/*
 * A category post list built on BaseFragment. It loads its first page, with a progress dialog, the
 * first time it becomes visible without data.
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

public class PoliticTabContentFragment extends BaseFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setEvent runs again on every visibility change.
        setEvent();
        // The load starts only when the fragment is visible, has no data yet and no dialog is
        // showing, so repeated hints do not start parallel loads.
        if (isVisibleToUser && isHadData == false && (progressDialog == null || !progressDialog.isShowing())) {
            this.catId = "71";
            loadTime = 1;
            progressDialog = UiUtils.showProcessDialog(MainActivity.getMainActivity(), "Loading...");
            AsyncTaskUtils.getPosts(this, catId, "7", "1");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_post_type_category_content, container, false);
        // This value is replaced by "71" in setUserVisibleHint before any load.
        this.catId = SecondMainActivity.getmCategory().get("8");
        mScrollView = (ObservableScrollView) viv.findViewById(R.id.scrl_content);
        edt_search = getActivity().findViewById(R.id.edt_search);
        setEvent();
        genUI();
        return viv;
    }
}
