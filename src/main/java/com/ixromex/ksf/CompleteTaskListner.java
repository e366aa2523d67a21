package com.ixromex.ksf;

/**
 * 
 *         This will Contain Method to communicate between Activity and
 *         Asyntask
 * 
 */
public interface CompleteTaskListner {

	/**
	 * Implementers switch on response_code to tell which request finished.
	 */
	void completeTask(String result, int response_code);

}
