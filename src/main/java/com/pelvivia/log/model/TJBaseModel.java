package com.pelvivia.log.model;

/**
 * 一次启动（session）的统计数据
 */
public class TJBaseModel {
	public String session_id;
	public int duration;
	public long start;
	public long end;
	public int start_sended;
}
