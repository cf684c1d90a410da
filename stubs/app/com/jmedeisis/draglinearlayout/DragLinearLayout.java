// Stand-in for the DragLinearLayout library (not served on Maven Central): a vertical
// LinearLayout whose children can be dragged by a handle; a dragged child that passes the
// middle of its neighbour swaps places with it and the listener is told.
package com.jmedeisis.draglinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {
    private OnViewSwapListener swapListener;
    private float downY;
    private int startTop;
    private int slotTop;

    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    public DragLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener listener) {
        swapListener = listener;
    }

    public void setViewDraggable(final View child, View dragHandle) {
        dragHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        startTop = child.getTop();
                        slotTop = startTop;
                        requestDisallowInterceptTouchEvent(true);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        drag(child, startTop + (int) (event.getRawY() - downY));
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        child.setTranslationY(0);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    // top: where the dragged child's top is now; slotTop: where its place in the layout starts.
    private void drag(View child, int top) {
        int centre = top + child.getHeight() / 2;
        while (true) {
            int position = indexOfChild(child);
            if (position + 1 < getChildCount()
                    && centre > slotTop + child.getHeight() + getChildAt(position + 1).getHeight() / 2) {
                slotTop += getChildAt(position + 1).getHeight();
                swap(child, position, position + 1);
            } else if (position > 0 && centre < slotTop - getChildAt(position - 1).getHeight() / 2) {
                slotTop -= getChildAt(position - 1).getHeight();
                swap(child, position, position - 1);
            } else {
                break;
            }
        }
        child.setTranslationY(top - slotTop);
    }

    // The neighbour is moved (not the dragged child), so the running touch is not cancelled.
    private void swap(View child, int position, int neighbourPosition) {
        View neighbour = getChildAt(neighbourPosition);
        removeViewAt(neighbourPosition);
        addView(neighbour, position);
        if (swapListener != null) {
            swapListener.onSwap(child, position, neighbour, neighbourPosition);
        }
    }
}
