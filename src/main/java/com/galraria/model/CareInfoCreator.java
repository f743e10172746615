/*
 * Rebuilds a CareInfo from a Parcel by reading girlId, count, totalCount, girlName and iconUrl in
 * the order CareInfo.writeToParcel writes them. Reordering either side shifts every later field.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CareInfoCreator implements Parcelable.Creator{
     @Override
     public final Object createFromParcel(Parcel p) {
         CareInfo pic = new CareInfo();
        pic.girlId = p.readInt();
        pic.count = p.readInt();
        pic.totalCount = p.readInt();
        pic.girlName = p.readString();
        pic.iconUrl = p.readString();
        
        return pic;
    }

    @Override
    public final Object[] newArray(int size) {
        return new CareInfo[size];
    }

};
