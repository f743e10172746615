package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int typeId;
	protected long tm;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * Returns formatted "HH:mm" text. The raw seconds value is reachable only through the
	 * protected field.
	 */
	public String getTm() {
		return getTime(tm);
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	/** The time as the server sent it, for the frames whose content is a time. */
	public long getTime() {
		return tm;
	}

	/**
	 * time is in seconds and becomes milliseconds for Date, in the default zone: 3600 shows
	 * "01:00" under UTC.
	 */
	public String getTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(time * 1000));
	}
}
