/*
 * A loading overlay that inflates its layout into itself, starts the spinning animation on its
 * image as soon as it is constructed, and swallows every touch event while it is in the view tree.
 */
package com.galraria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.circle.beauty.R;

public class CustomLoading extends FrameLayout {

    public CustomLoading(Context context) {
        this(context, null, 0);
    }

    public CustomLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The other two constructors delegate here, so each construction path inflates and starts
        // the animation exactly once.
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views as children of this frame, which is
        // why findViewById below can find the image.
        LayoutInflater.from(context).inflate(R.layout.custom_loading, this);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_progress);
        imageView.startAnimation(loadingAnim);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true without calling super means neither this view nor its children handle the
        // touch. The event still counts as consumed, so views behind the overlay do not receive
        // it.
        return true;
    }

}
