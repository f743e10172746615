/*
 * Holds four independent string values of a user profile, each exposed through a plain getter and
 * setter pair with no validation, defaults or conversion, so unset values stay null.
 */
package cn.v6.sixrooms.bean;

public class UserProfile {
  private String weiboall;
  private String audioall;
  private String photoall;
  private String videoall;
public String getWeiboall() {
	return weiboall;
}
public void setWeiboall(String weiboall) {
	this.weiboall = weiboall;
}
public String getAudioall() {
	return audioall;
}
public void setAudioall(String audioall) {
	this.audioall = audioall;
}  
public String getPhotoall() {
	return photoall;
}
public void setPhotoall(String photoall) {
	this.photoall = photoall;
}
public String getVideoall() {
	return videoall;
}
public void setVideoall(String videoall) {
	this.videoall = videoall;
}  
}
