/*
 * Plain holder for one city entry, storing its name, a selection flag, a position and a page
 * number, with no logic beyond assignment.
 */
package com.evlezo.yhj.activity.bean;

public class CityBean {
	private boolean selected;
	private String cityName;
	/**
	 * position and page are stored as given; no range is enforced.
	 */
	private int position;
	private int page;

	public void setPage(int page){
		this.page=page;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public String getCityName() {
		return cityName;
	}
	
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
