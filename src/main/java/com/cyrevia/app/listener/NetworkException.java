/*
 * Checked exception for network failures; its four constructors pass the message and the cause
 * straight to Exception, so callers must catch or declare it.
 */
package com.cyrevia.app.listener;

public class NetworkException extends Exception {
	public NetworkException() {
		super();
	}

	public NetworkException(String detailMessage) {
		super(detailMessage);
	}

	public NetworkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NetworkException(Throwable throwable) {
		super(throwable);
	}
}
