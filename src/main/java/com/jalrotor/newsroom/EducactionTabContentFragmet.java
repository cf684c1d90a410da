/*
 * Tab fragment that shows posts of the category under key "4" of SecondMainActivity.getmCategory
 * when its view is created. The first time it becomes visible without data, it reloads page 1 with
 * the fixed category id "122".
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

public class EducactionTabContentFragmet extends BaseFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.setEvent();
        // setEvent runs first so the scroll listener is refreshed whenever the view exists. The
        // load runs only while isHadData is false, so a tab that already has posts is not
        // refetched.
        if (isVisibleToUser && !this.isHadData && (progressDialog == null || !progressDialog.isShowing())) {
            this.catId = "122";
            this.loadTime = 1;
            progressDialog = UiUtils.showProcessDialog(MainActivity.getMainActivity(), "Loading...");

            AsyncTaskUtils.getPosts(this, this.catId, "7", "1");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_post_type_category_content, container, false);
        catId = SecondMainActivity.getmCategory().get("4");

        mScrollView = (ObservableScrollView) viv.findViewById(R.id.scrl_content);
        edt_search = getActivity().findViewById(R.id.edt_search);

        this.setEvent();
        this.genUI();
        return viv;
    }
}
