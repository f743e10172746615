/*
 * Describes one wallpaper image. PARSER parses it from JSON, writeToParcel and CREATOR move it
 * across a Parcel, and createDefault supplies a placeholder.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.circle.beauty.R;

public class WallpaperInfo implements Parcelable, Model, Parsers{
    public int markLayer;
    public int paperId; //图片id
    public String paperZan; //图片赞数
    public int girlId;//此图片绑定女神的Id
    public String thumbUrl; //图片缩图地址
    public String normalUrl; //图片地址
    /**
     * A fresh object starts at -1000, but parsing from JSON overwrites it, with 0 when cateId is
     * absent.
     */
    public int cateId = -1000; //图片所属Id，默认-1000；
    public String url;
    public String girlName;//图片所属女神的Name
    public int defaultResId;
    public boolean isDefault = false;
    
    public boolean selected;
    
    @Override
    public String toString() {
        return "markLayer=" + markLayer + ", pId=" + paperId+ ", paperZan=" + paperZan
                + ", gid=" + girlId + ", normalUrl=" + normalUrl + ", thumbUrl=" + thumbUrl 
                + ", cateId=" + cateId + ", url=" + url + ", gName=" + girlName;
    }
    
    /**
     * For parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only nine fields are written, in the order WallpaperInfoCreator reads them.
        // defaultResId, isDefault and selected are not written, so an unparceled default comes
        // back with isDefault false.
        parcel.writeInt(markLayer);
        parcel.writeInt(paperId);
        parcel.writeString(paperZan);
        parcel.writeInt(girlId);
        parcel.writeString(thumbUrl);
        parcel.writeString(normalUrl);
        parcel.writeInt(cateId);
        parcel.writeString(url);
        parcel.writeString(girlName);
    }
    /**
     * Returns a placeholder marked isDefault that shows R.drawable.my_default, with paperId and
     * girlId -1 and cateId 0 instead of -1000.
     */
    public static WallpaperInfo createDefault(){
        WallpaperInfo pic = new WallpaperInfo();
        pic.defaultResId = R.drawable.my_default;
        pic.isDefault = true;
        pic.paperId = -1;
        pic.cateId = 0;
        pic.girlId = -1;
        pic.girlName = null;
        return pic;
    }
    
    
    public static final Parsers.Parser<WallpaperInfo> PARSER = new WallpaperInfoParser();
    public static final Parcelable.Creator<WallpaperInfo> CREATOR = new WallpaperInfoCreator();
}
