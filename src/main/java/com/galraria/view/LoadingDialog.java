/*
 * Loading dialog with a fixed loading caption whose progress image spins only while the dialog is
 * shown: show starts the loading animation and dismiss clears it. The image is looked up in
 * onCreate, which super.show() runs the first time, so the animation can only start after that
 * call.
 */
package com.galraria.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraria.service.SLAppication;
import com.circle.beauty.R;

public final class LoadingDialog extends Dialog{

    private ImageView progressImage;

    public LoadingDialog(Context context) {
    	super(context, R.style.albumloadingdialog);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
    	super.onCreate(bundle);
        setContentView(R.layout.dialog_refresh);
        progressImage = (ImageView)findViewById(R.id.dialog_progress);
        TextView textView = (TextView)findViewById(R.id.dialog_title);
        // The caption is set in code, overriding whatever text the layout gives the title view.
        textView.setText("加载中。。。");
    }

    @Override
    public final void show() {
        super.show();
        progressImage.startAnimation(AnimationUtils.loadAnimation(SLAppication.getAppContext(), R.anim.loading_progress));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
      	// Clearing the animation stops the spin so it does not keep running on the hidden image.
      	progressImage.clearAnimation();
    }
}
