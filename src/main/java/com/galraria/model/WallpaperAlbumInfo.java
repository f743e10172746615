package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图集图片. Parcel order is WallpaperAlbumInfoCreator's; total and viewCount have no source in
 * the response and are not parcelled.
 */
public final class WallpaperAlbumInfo implements Parcelable, Model {
    public int albumCateId;
    public int albumPaperId;
    public String title;
    public String content;
    public int zan;
    public String url;
    public String downUrl;
    public String name;
    public int total;
    public int viewCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(albumCateId);
        parcel.writeInt(albumPaperId);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeInt(zan);
        parcel.writeString(url);
        parcel.writeString(downUrl);
        parcel.writeString(name);
    }

    public static final Parsers.Parser<WallpaperAlbumInfo> PARSER = new WallpaperAlbumInfoParser();
    public static final Parcelable.Creator<WallpaperAlbumInfo> CREATOR = new WallpaperAlbumInfoCreator();
}
