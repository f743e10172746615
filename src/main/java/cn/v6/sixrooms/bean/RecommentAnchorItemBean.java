package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.utils.Utility;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommentAnchorItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String alias;
	private String rid;
	private String count;
	private String post_pic;
	private String max;
	private String rtype;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getPost_pic() {
		return post_pic;
	}
	public void setPost_pic(String post_pic) {
		this.post_pic = post_pic;
	}
	public String getMax() {
		return max;
	}
	public void setMax(String max) {
		this.max = max;
	}
	public String getRtype() {
		return rtype;
	}
	public void setRtype(String rtype) {
		this.rtype = rtype;
	}

	/**
	 * A null object returns at once and leaves every field as it was.
	 */
	public void parseJsonToObj(JSONObject jsonObject){
		if(Utility.ifNullObject(jsonObject)){
			return;
		}
		try {
			// getString throws if a key is missing. Setters already run keep their new values,
			// later fields keep old ones, and the exception is only printed. With "max" absent,
			// count, post_pic, rid and alias update, but max, rtype and uid do not.
			setCount(jsonObject.getString("count"));
			setPost_pic(jsonObject.getString("post_pic"));
			setRid(jsonObject.getString("rid"));
			setAlias(jsonObject.getString("alias"));
			setMax(jsonObject.getString("max"));
			setRtype(jsonObject.getString("rtype"));
			setUid(jsonObject.getString("uid"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		return "RecommentAnchorItemBean [uid=" + uid + ", alias=" + alias + ", rid=" + rid + ", count=" + count
				+ ", post_pic=" + post_pic + ", max=" + max + ", rtype=" + rtype + "]";
	}
}
