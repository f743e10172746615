/*
 * Rebuilds a PerfectInfo from a Parcel by reading girlId, girlName, recomTime, the three urls,
 * flag, pCount, recomDay and recomMonth.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PerfectInfoCreator implements Parcelable.Creator{
     @Override
     public final Object createFromParcel(Parcel p) {
         // Each read consumes the next value, so the writer must use this exact order. One slip
         // shifts every later field.
         PerfectInfo pic = new PerfectInfo();
         pic.girlId = p.readInt();
         pic.girlName = p.readString();
         pic.recomTime = p.readString();
         pic.url1 = p.readString();
         pic.url2 = p.readString();
         pic.url3 = p.readString();
         pic.flag = p.readInt();
         pic.pCount = p.readInt();
         pic.recomDay = p.readInt();
         pic.recomMonth = p.readInt();
        
        return pic;
    }

    @Override
    public final Object[] newArray(int size) {
        return new PerfectInfo[size];
    }
};
