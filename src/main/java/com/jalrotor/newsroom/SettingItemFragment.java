package com.jalrotor.newsroom;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Common base for the draggable setting rows; viv holds the row's inflated view.
 */
public class SettingItemFragment extends Fragment {
    protected View viv;
}
