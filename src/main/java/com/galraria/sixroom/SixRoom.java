/*
 * One live room entry, parsed from JSON by SixRoomParser and passed between components as a
 * Parcelable.
 */
package com.galraria.sixroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.galraria.model.Model;
import com.galraria.model.Parsers;

public class SixRoom implements Parcelable, Model {

	public static final Parsers.Parser<SixRoom> PARSER = new SixRoomParser();

	public String roomId;

	public int rank;

	public String username;

	public String picUrl;

	public int count;

	/** 1 - 正在直播; 0 - 未开播 */
	public int online;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the read order in SixRoomCreator.createFromParcel, or values
		// land in the wrong fields.
		dest.writeString(roomId);
		dest.writeInt(rank);
		dest.writeString(username);
		dest.writeString(picUrl);
		dest.writeInt(count);
		dest.writeInt(online);
	}

	public static final Parcelable.Creator<SixRoom> CREATOR = new SixRoomCreator();
}
