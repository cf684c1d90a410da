/*
 * Base class for one settings row: it inflates the shared row layout and shows the title that each
 * subclass sets before the view is created.
 */
package com.jalrotor.newsroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import my.newsroom.gy.R;

public class SettingItemFragment extends Fragment {
    protected View viv;
    /**
     * The category name the row shows; each subclass sets it.
     */
    protected String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_setting_item, container, false);
        ((TextView) viv.findViewById(R.id.tv_title)).setText(title);
        return viv;
    }
}
