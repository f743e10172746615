/*
 * Rebuilds a SixRoom from a Parcel, reading fields in the same order SixRoom.writeToParcel writes
 * them; newArray returns a typed SixRoom array.
 */
package com.galraria.sixroom;

import android.os.Parcel;
import android.os.Parcelable;

final class SixRoomCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        final SixRoom s = new SixRoom();
        s.roomId = source.readString();
        s.rank = source.readInt();
        s.username = source.readString();
        s.picUrl = source.readString();
        s.count = source.readInt();
        s.online = source.readInt();
        return s;
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new SixRoom[size];
    }
}
