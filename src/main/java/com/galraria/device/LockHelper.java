/*
 * Turns a lock pattern into a string and compares it with the stored lock_pwd preference.
 */
package com.galraria.device;

import com.galraria.database.WeatherPrefs;
import com.galraria.view.LockPatternView;

import java.util.Arrays;
import java.util.List;

public final class LockHelper {

    public static String encodePattern(List<LockPatternView.Cell> pattern) {
        if (pattern != null) {
            int size = pattern.size();
            byte[] bytes = new byte[size];

            for (int i = 0; i < size; i++) {
                LockPatternView.Cell c = pattern.get(i);
                // Cells of the 3 by 3 grid map to 0 to 8: (0,0), (1,1), (2,2) become [0, 4, 8],
                // the text Arrays.toString produces.
                bytes[i] = (byte) (c.getRow() * 3 + c.getColumn());
            }

            return Arrays.toString(bytes);
        }

        return "";
    }

    public static int verifyPattern(List<LockPatternView.Cell> pattern) {
        String real = WeatherPrefs.getString2("lock_pwd", "");

        if (real != null) {
            // 1 for a match, 0 otherwise; a null pattern encodes as an empty string.
            return (real.equals(encodePattern(pattern))) ? 1 : 0;
        }

        // 密码为空
        return -1;
    }

}
