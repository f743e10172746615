package cn.v6.sixrooms.bean;

/**
 * The car shown beside a chat line: its image, logo, name and its owner's rid.
 */
public class CarBean {
	private int car;
	private int carLogo;
	private String carName;
	private String rid;

	public int getCar() {
		return car;
	}

	public void setCar(int car) {
		this.car = car;
	}

	public int getCarLogo() {
		return carLogo;
	}

	public void setCarLogo(int carLogo) {
		this.carLogo = carLogo;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
}
