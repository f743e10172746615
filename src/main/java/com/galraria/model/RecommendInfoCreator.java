/*
 * Rebuilds a RecommendInfo from a Parcel, reading girlId, girlName, recomTime, url1 to url3 and
 * flag in that fixed order. Unlike PerfectInfoCreator, it reads no pCount, recomDay or recomMonth.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendInfoCreator implements Parcelable.Creator{
     @Override
     public final Object createFromParcel(Parcel p) {
         RecommendInfo re = new RecommendInfo();
         re.girlId = p.readInt();
         re.girlName = p.readString();
         re.recomTime = p.readString();
         re.url1 = p.readString();
         re.url2 = p.readString();
         re.url3 = p.readString();
         re.flag = p.readInt();
        
        return re;
    }

    @Override
    public final Object[] newArray(int size) {
        return new RecommendInfo[size];
    }
};
