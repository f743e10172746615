/*
 * Rebuilds a WallpaperInfo from a Parcel in the nine-field order WallpaperInfo.writeToParcel uses,
 * from markLayer through girlName.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperInfoCreator implements Parcelable.Creator{
     @Override
     public final Object createFromParcel(Parcel p) {
        // defaultResId, isDefault and selected are absent from the parcel, so they keep their
        // field defaults of 0, false and false.
        WallpaperInfo pic = new WallpaperInfo();
        pic.markLayer = p.readInt();
        pic.paperId = p.readInt();
        pic.paperZan = p.readString();
        pic.girlId = p.readInt();
        pic.thumbUrl = p.readString();
        pic.normalUrl = p.readString();
        pic.cateId = p.readInt();
        pic.url = p.readString();
        pic.girlName = p.readString();
        return pic;
    }

    @Override
    public final Object[] newArray(int size) {
        return new WallpaperInfo[size];
    }
};
