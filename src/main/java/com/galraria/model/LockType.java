/*
 * Enumerates five lock styles, each tied to a numeric type from 0 to 4, an icon, a title string
 * and a background drawable.
 */
package com.galraria.model;

import com.circle.beauty.R;

public enum LockType {
    FourPoint(0,R.drawable.ic_unlock_4point,R.string.sl_lock_type_one,R.drawable.detail_lock_cycle),
    LeftRight(1,R.drawable.ic_unlock_leftright,R.string.sl_lock_type_two,R.drawable.detail_lock_left_right),
    SlideUp(2,R.drawable.ic_unlock_slideup,R.string.sl_lock_type_three,R.drawable.detail_lock_pull),
    NinePattern(3,R.drawable.ic_unlock_pattern,R.string.sl_lock_type_four,R.drawable.detail_lock_nine),
    PasswordPattern(4,R.drawable.ic_unlock_numpwd,R.string.sl_lock_type_five,R.drawable.detail_num_pwd);
    
    /**
     * The type values follow declaration order, so ordinal() currently equals type. A new constant
     * needs its type chosen by hand.
     */
    public int type;
    public int iconRes;
    public int titleRes;
    public int bgRes;
    private LockType(int type,int iconRes,int titleRes,int bgRes){
        this.type = type;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.bgRes = bgRes;
    }

}
