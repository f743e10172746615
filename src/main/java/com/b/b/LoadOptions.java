/*
 * Per-request load settings read by the loading code: the cache mode, the bitmap pixel format and
 * a decode sample size. A fresh instance saves to file only, uses ARGB_8888 and sample size 0.
 */
package com.b.b;

import android.graphics.Bitmap;

@SuppressWarnings("all")
public final class LoadOptions {

    public enum CacheMode {
        /** 
         * 只缓存到文件，不做内存cache 
         */
        ONLY_SAVE_TO_FILE(0), 
        /** 
         * 只做bitmap转换，不做内(外)存cache
         */
        ONLY_BUILD_BITMAP(1), 
        /** 
         * 下载到文件，并做内存cache 
         */
        BUILD_BITMAP_AND_CACHE(2);

        private int value;

        private CacheMode(int n) {
            value = n;
        }
    }

    /** 
     * 缓存模式<br>
     */
    public CacheMode cacheMode;

    /**
     * 显示图片所需要的资源禁存方式。<br>
     * 默认为{@link Bitmap.Config ARGB_8888}，质量高！！！<br>
     */
    public Bitmap.Config bitmapConfig;

    /**
     * 图片抽样倍数（配合BitmapFactory.Options.inSampleSize）<br>
     * 注意：值为0时等同1    
     */
    public int sampleSize;


    /**
     * createForView overwrites cacheMode on whatever instance it is given, so this default mainly
     * reaches requests built without a view.
     */
    public  LoadOptions() {
        cacheMode =  CacheMode.ONLY_SAVE_TO_FILE ;
        bitmapConfig =  Bitmap.Config.ARGB_8888 ;
        sampleSize =  0 ;
    }

}
