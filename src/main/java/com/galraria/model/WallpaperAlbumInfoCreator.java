/*
 * Rebuilds a WallpaperAlbumInfo from a Parcel, reading albumCateId, albumPaperId, title, content,
 * zan, url, downUrl and name in that order.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperAlbumInfoCreator implements Parcelable.Creator{
     @Override
     public final Object createFromParcel(Parcel p) {
         // zan is read as an int, so the writer must have put an int at that position.
         WallpaperAlbumInfo t = new WallpaperAlbumInfo();
         t.albumCateId = p.readInt();
         t.albumPaperId = p.readInt();
         t.title = p.readString();
         t.content = p.readString();
         t.zan = p.readInt();
         t.url = p.readString();
         t.downUrl = p.readString();
         t.name = p.readString();
         
        return t;
    }

    @Override
    public final Object[] newArray(int size) {
        return new WallpaperAlbumInfo[size];
    }
};
