/*
 * Tab page for the category with id "123". It inflates the shared category content layout, and the
 * first time the page becomes visible without data it shows a loading dialog and passes itself to
 * AsyncTaskUtils.getPosts. The fields it uses (catId, loadTime, isHadData, progressDialog and the
 * views) are inherited from BaseFragment.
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

public class HealthTabContentFragment extends BaseFragment {
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        setEvent();

        // A load starts only when the page is shown, has no data yet and has no loading dialog
        // showing, so repeated visibility callbacks don't start a second load while the dialog is
        // up.
        if (isVisibleToUser && !isHadData && (progressDialog == null || !progressDialog.isShowing())) {
            catId = "123";
            loadTime = 1;

            progressDialog = UiUtils.showProcessDialog(MainActivity.getMainActivity(), "Loading...");
            AsyncTaskUtils.getPosts(this, catId,"7", "1");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_post_type_category_content, container, false);

        // The value read here is replaced with "123" whenever setUserVisibleHint starts a load.
        catId = SecondMainActivity.getmCategory().get("7");

        mScrollView = (ObservableScrollView) viv.findViewById(R.id.scrl_content);
        edt_search = getActivity().findViewById(R.id.edt_search);
        setEvent();
        genUI();
        return viv;
    }
}
