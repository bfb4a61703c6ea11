/*
 * A Visibility transition that animates a view's size instead of its opacity: appearing views grow
 * from scale 0 to 1, and disappearing views shrink from 1 to 0. X and Y scale together, so the
 * view keeps its proportions throughout.
 */
package com.velnolio.tour_plan_aa.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

public class ScaleTransition extends Visibility
{
    @Override
    public Animator onAppear(ViewGroup sceneRoot, final View view, TransitionValues startValues, TransitionValues endValues) {
        return createScaleTransitionAnimator(view, 0,1);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, final View view, TransitionValues startValues, TransitionValues endValues) {
        return createScaleTransitionAnimator(view,1,0);
    }

    /**
     * The int bounds are widened to float, and the set is returned unstarted because the
     * transition framework runs it.
     */
    public Animator createScaleTransitionAnimator(View view,int start,int end){

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, start,end ),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, start,end)
        );

        return set;
    }


}
