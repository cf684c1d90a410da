/*
 * Click listener whose onClick does nothing, meant to be overridden.
 */
package com.jalrotor.newsroom;

import android.view.View;

public class BaseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
