/*
 * Adds welcome-message fields to MessageBean: the two guard checks read the privilege string, and
 * the time getter turns the stored raw long into text through the inherited helper.
 */
package cn.v6.sixrooms.bean;

public class WelcomeBean extends MessageBean{

	private static final long serialVersionUID = 1L;

	private String priv;// 是否是守护以及几级守护
	private long tm;
	private String msg;
	private int prop;
	private String alias;
	private String rid;
	private int  driver;
	private String pngcar;
	
	/**
	 * 判断是否为白银守护
	 */
	public Boolean isSilverGuard() {
		// Substring match, so the code counts anywhere in priv, even inside a longer number; a
		// null priv gives false instead of throwing.
		return (this.priv!=null)&&this.priv.indexOf("7569")!=-1?true:false;
	}

	/**
	 * 判断是否为黄金守护
	 */
	public Boolean isGoldGuard() {
		// Same test with another code; both checks can be true at once when priv holds both codes.
		return (this.priv!=null)&&this.priv.indexOf("7570")!=-1?true:false;
	}

	
	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	/**
	 * Overrides the parent's String getter while the field stays a raw long; the text comes from
	 * the inherited getTime.
	 */
	@Override
	public String getTm() {
		return getTime(tm);
	}

	@Override
	public void setTm(long tm) {
		this.tm = tm;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getProp() {
		return prop;
	}

	public void setProp(int prop) {
		this.prop = prop;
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
	public int getDriver()  {
		return driver;
	}
	public void setDriver(int driver) {
		this.driver = driver;
	}
	public String getPngcar() {
		return pngcar;
	}
	public void setPngcar(String pngcar) {
		this.pngcar = pngcar;
	}
	
}
