/*
 * Adapts a nineoldandroids animator listener so that only the end of an animation is acted on:
 * onAnimationEnd calls onAnimationFinished on the held bounce-back handler, while start, repeat
 * and cancel do nothing.
 */
package com.galraria.view;

import com.nineoldandroids.animation.Animator;

final class AnimatorEndListener implements Animator.AnimatorListener{

	final com.galraria.view.BounceBackViewPager.BounceBackAnimation handler;

    AnimatorEndListener(com.galraria.view.BounceBackViewPager.BounceBackAnimation handler) {
        this.handler = handler;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        handler.onAnimationFinished();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
