/*
 * Rebuilds a WallpaperCategoryInfo from a Parcel in the order writeToParcel uses: cateId,
 * cateName, url, flag. Changing either side alone misreads every later field.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperCategoryInfoCreator implements Parcelable.Creator{
     @Override
     public final Object createFromParcel(Parcel p) {
        WallpaperCategoryInfo pic = new WallpaperCategoryInfo();
        pic.cateId = p.readInt();
        pic.cateName = p.readString();
        pic.url = p.readString();
        pic.flag = p.readInt();
        return pic;
    }

    @Override
    public final Object[] newArray(int size) {
        return new WallpaperCategoryInfo[size];
    }
};
