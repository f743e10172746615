/*
 * Holds a wallpaper category's id, name, url and flag. PARSER builds it from JSON, and
 * writeToParcel with CREATOR carries it over a Parcel.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperCategoryInfo implements Parcelable, Model{
    public int cateId;
    public String cateName;
    public String url;
    public int flag = 0;
    
    /**
     * For parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order cateId, cateName, url, flag must match WallpaperCategoryInfoCreator's reads.
        parcel.writeInt(cateId);
        parcel.writeString(cateName);
        parcel.writeString(url);
        parcel.writeInt(flag);
    }
    
    public static final Parsers.Parser<WallpaperCategoryInfo> PARSER = new WallpaperCategoryInfoParser();
    public static final Parcelable.Creator<WallpaperCategoryInfo> CREATOR = new WallpaperCategoryInfoCreator();
}
