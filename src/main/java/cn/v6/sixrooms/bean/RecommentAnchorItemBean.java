/*
 * Holds one recommended anchor's seven string fields and can fill them from a JSON object with
 * parseJsonToObj. The object is then either updated completely or left as it was. Plain getters
 * and setters expose each field without conversion.
 */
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
	 * When Utility.ifNullObject reports the argument as null, the method returns at once and
	 * leaves every field untouched. Otherwise it reads the seven keys count, post_pic, rid, alias,
	 * max, rtype and uid.
	 */
	public void parseJsonToObj(JSONObject jsonObject){
		if(Utility.ifNullObject(jsonObject)){
			return;
		}
		try {
			// getString throws if a key is missing. All values are read before any setter runs,
			// so a missing key leaves every field as it was, and the exception is only printed.
			String newCount = jsonObject.getString("count");
			String newPostPic = jsonObject.getString("post_pic");
			String newRid = jsonObject.getString("rid");
			String newAlias = jsonObject.getString("alias");
			String newMax = jsonObject.getString("max");
			String newRtype = jsonObject.getString("rtype");
			String newUid = jsonObject.getString("uid");
			// The setter order does not matter, since every value is already read and no setter
			// can fail.
			setCount(newCount);
			setPost_pic(newPostPic);
			setRid(newRid);
			setAlias(newAlias);
			setMax(newMax);
			setRtype(newRtype);
			setUid(newUid);
			
		} catch (JSONException e) {
			// The error is not rethrown, so the caller gets no signal of failure. It must inspect
			// the fields, which may still hold earlier values or null.
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints all seven fields for logging.
	 */
	@Override
	public String toString() {
		return "RecommentAnchorItemBean [uid=" + uid + ", alias=" + alias + ", rid=" + rid + ", count=" + count
				+ ", post_pic=" + post_pic + ", max=" + max + ", rtype=" + rtype + "]";
	}
}
