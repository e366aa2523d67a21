/*
 * Plain holder for one schedule event, every field a string that is stored as given by its setter
 * and returned unchanged, with no parsing or checks.
 */
package com.ixromex.ksf.bean;

/**
 * One event of the schedule, as Schedule.parseJsonFeed reads it from the server.
 */
public class ScheduleBean {

	/**
	 * All fields start null and stay null until their setter runs; date and time are kept as text,
	 * not parsed.
	 */
	String title, time, days, adress, desc, date, image;

	/**
	 * The getter is spelled with a lower-case 'title', unlike setTitle, and callers must use it as
	 * spelled.
	 */
	public String gettitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
