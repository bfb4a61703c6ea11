/*
 * Hides a BottomNavigationView inside a CoordinatorLayout by sliding it down when nested content
 * scrolls with a positive dy, and slides it back up when dy is negative. Returning true from
 * onStartNestedScroll for purely vertical scrolls is what lets onNestedPreScroll receive those
 * scroll deltas.
 */
package com.velnolio.tour_plan_aa.ticket.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior() {}

    /**
     * CoordinatorLayout uses this two-argument form when a behavior is named in layout XML.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    };


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        return dependency instanceof FrameLayout;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        // Nothing is written to consumed, so the scrolling view still gets the whole dy, and a dy
        // of zero changes nothing.
        if (dy<0){
            showBottomNavigationView(child);
        }else if (dy>0){
            hideBottomNavigationView(child);
        }
    }

    private void hideBottomNavigationView(BottomNavigationView view){
        // Moving down by the view's own height places it just below where it was laid out.
        view.animate().translationY(view.getHeight());
    }

    private void showBottomNavigationView(BottomNavigationView view){
        view.animate().translationY(0);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int axes) {
        // Exact equality: a scroll that reports both axes (vertical 2 plus horizontal 1, giving 3)
        // is refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
