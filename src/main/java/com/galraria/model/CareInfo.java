/*
 * Holds one followed entry and prints it for debugging. writeToParcel and the CareInfoCreator
 * exposed as CREATOR carry it across a Parcel, and PARSER builds instances from JSON.
 */
package com.galraria.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CareInfo implements Parcelable, Model{
    
    public int girlId;
    public int count;
    public int totalCount;
    public String girlName;
    public String iconUrl;
    public String timeStamp;
    
    @Override
    public String toString() {
        return "girlId=" + girlId + ", count=" + count+ ", totalCount=" + totalCount 
                + ", girlName=" + girlName + ", iconUrl=" + iconUrl
                + ", timeStamp=" + timeStamp;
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
        // Writes five fields in the order CareInfoCreator reads them. timeStamp is not written, so
        // an unparceled copy has it null.
        parcel.writeInt(girlId);
        parcel.writeInt(count);
        parcel.writeInt(totalCount);
        parcel.writeString(girlName);
        parcel.writeString(iconUrl);
        
    }
    
    public static final Parsers.Parser<CareInfo> PARSER = new CareInfoParser();
    public static final Parcelable.Creator<CareInfo> CREATOR = new CareInfoCreator();
}
