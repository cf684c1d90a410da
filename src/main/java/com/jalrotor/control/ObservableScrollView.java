/*
 * Raises an end-of-content event from scroll changes. Callers set a loading flag around each page
 * load to hold repeat events back.
 */
package com.jalrotor.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when the end of its content is reached, unless a load
 * started with startLoad() has not been ended with completeLoad().
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    private ScrollViewListener scrollViewListener;
    /**
     * Must be cleared with completeLoad after each load; while it is set, no end event fires.
     */
    private boolean isLoading = false;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void startLoad() {
        isLoading = true;
    }

    public void completeLoad() {
        isLoading = false;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        View content = getChildAt(getChildCount() - 1);
        if (scrollViewListener != null && !isLoading && content != null
                && content.getBottom() - (getHeight() + getScrollY()) <= 0) {
            scrollViewListener.onScrollEnded(this, x, y, oldX, oldY);
        }
    }
}
