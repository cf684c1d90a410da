/*
 * Tab fragment that builds the shared post list when its view is created, using the category under
 * key "1" of SecondMainActivity.getmCategory. The first time it becomes visible without data, it
 * reloads page 1 using the id under key "1" of getmFragmentIdMap instead.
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

public class AgricultureTabContentFragmet extends BaseFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.setEvent();
        // The load runs only while isHadData is false and no load shows its dialog, so a tab that
        // already received posts, or is still loading them, is not refetched each time it is
        // shown. Setting loadTime to 1 makes onTaskPreExecute add placeholder rows and
        // onTaskCompleted replace the list.
        if (isVisibleToUser && !this.isHadData && (progressDialog == null || !progressDialog.isShowing())) {
            this.catId = SecondMainActivity.getmFragmentIdMap().get("1");
            this.loadTime = 1;
            progressDialog = UiUtils.showProcessDialog(MainActivity.getMainActivity(), "Loading...");
            AsyncTaskUtils.getPosts(this, this.catId, "7", "1");

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_post_type_category_content, container, false);

        catId = SecondMainActivity.getmCategory().get("1");

        mScrollView = (ObservableScrollView) viv.findViewById(R.id.scrl_content);
        edt_search = getActivity().findViewById(R.id.edt_search);


        this.setEvent();
        this.genUI();
        return viv;
    }

}
