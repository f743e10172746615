/*
 * Plain data holder for a user's family record: four string fields filled by the constructor or
 * setters and read back by getters, with the picture getter building a full image address.
 */
package cn.v6.sixrooms.bean;

public class UserFamily {
	
	private String fid;
	private String fsname;
	private String fname;
	private String spic;
	
	public  UserFamily(){}
	public UserFamily(String fid, String fsname, String fname, String spic) {
		super();
		this.fid = fid;
		this.fsname = fsname;
		this.fname = fname;
		this.spic = spic;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFsname() {
		return fsname;
	}
	public void setFsname(String fsname) {
		this.fsname = fsname;
	}
	public String getFname() {
		return fname;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public String getSpic() {
		// The stored spic is only a name fragment wrapped in a fixed prefix and .png suffix, so a
		// null spic yields a path ending in null.png.
		return "http://static.example/live/family/"+spic+".png";
	}
	public void setSpic(String spic) {
		this.spic = spic;
	}
	@Override
	public String toString() {
		return "UserFamily [fid=" + fid + ", fsname=" + fsname + ", fname="
				+ fname + ", spic=" + spic + "]";
	}
	
	
	
}
