package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐女神 entry. Parcel order is RecommendInfoCreator's.
 */
public final class RecommendInfo implements Parcelable, Model {
    public int girlId;
    public String girlName;
    public String recomTime;
    public String url1;
    public String url2;
    public String url3;
    public int flag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(girlId);
        parcel.writeString(girlName);
        parcel.writeString(recomTime);
        parcel.writeString(url1);
        parcel.writeString(url2);
        parcel.writeString(url3);
        parcel.writeInt(flag);
    }

    public static final Parsers.Parser<RecommendInfo> PARSER = new RecommendInfoParser();
    public static final Parcelable.Creator<RecommendInfo> CREATOR = new RecommendInfoCreator();
}
