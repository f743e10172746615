package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐-完美图集 entry. Parcel order is PerfectInfoCreator's.
 */
public final class PerfectInfo implements Parcelable, Model {
    public int girlId;
    public String girlName;
    public String recomTime;
    public String url1;
    public String url2;
    public String url3;
    public int flag;
    public int pCount;
    public int recomDay;
    public int recomMonth;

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
        parcel.writeInt(pCount);
        parcel.writeInt(recomDay);
        parcel.writeInt(recomMonth);
    }

    public static final Parsers.Parser<PerfectInfo> PARSER = new PerfectInfoParser();
    public static final Parcelable.Creator<PerfectInfo> CREATOR = new PerfectInfoCreator();
}
