/*
 * Declares two shared string constants that other classes read by name.
 */
package com.ixromex.ksf.ssl;

public interface Config {

	public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
	public static final String MESSAGE_KEY	= "message";	
	
 }
