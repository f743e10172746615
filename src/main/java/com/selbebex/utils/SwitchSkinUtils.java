/*
 * Paints a title bar gray from color and drawable resources read through the given Context. When
 * the view is the title_bar, its title text, right-hand text, back image and a divider found
 * through its parent are restyled too.
 */
package com.selbebex.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbebex.R;

public class SwitchSkinUtils {


    // 为标题栏及其子控件设置灰色皮肤
    public static void setTitleViewSkin(View titleView, Context context) {
        // Only a view with the title_bar id gets its children restyled; any other view receives
        // just the gray background set after this block.
        if(titleView.getId()== R.id.title_bar){
            TextView tv = (TextView) titleView.findViewById(R.id.abs_title);
            TextView nextTv = (TextView) titleView.findViewById(R.id.abs_next);
            ImageView iv = (ImageView) titleView.findViewById(R.id.abs_back_img);
            // The divider is looked up on the parent, so the title bar must already have a parent
            // View at call time, or the cast or lookup fails.
            View line = ((View)titleView.getParent()).findViewById(R.id.abs_line);

            titleView.setBackgroundColor(context.getResources().getColor(R.color.skin_gray));
            tv.setTextColor(context.getResources().getColor(R.color.preference_font_color));
            nextTv.setTextColor(context.getResources().getColor(R.color.login_title_right_text_color));
            iv.setBackgroundResource(R.drawable.login_actionbar_back__gray_bg);
            line.setBackgroundColor(context.getResources().getColor(R.color.line_title_one));
        }
        titleView.setBackgroundColor(context.getResources().getColor(R.color.skin_gray));
    }
}
