package com.ixromex.ksf.bean;

/**
 * A stored push message and who sent it, as DbHelper.getAllNotifications reads it back.
 */
public class NotificationBean {

	/**
	 * Both fields stay null until their setters run.
	 */
	String sender, notification;

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getNotification() {
		return notification;
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}
}
