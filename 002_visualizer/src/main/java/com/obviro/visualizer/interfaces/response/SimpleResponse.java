package com.obviro.visualizer.interfaces.response;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

	private static final long serialVersionUID = -3633680880967849974L;
	private String error;
	private Throwable throwable;

	public SimpleResponse() {
	}

	public SimpleResponse(String error, Throwable throwable) {
		this.error = error;
		this.throwable = throwable;
		// An explicit error wins. The throwable's message is used only when error is null.
		if (error == null && throwable != null) {
			this.error = throwable.getMessage();
		}
	}

	/**
	 * Success means neither an error nor a throwable; a throwable with a null message is a failure.
	 */
	public boolean isSuccess() {
		return error == null && throwable == null;
	}

	public String getError() {
		return error;
	}

	public Throwable getThrowable() {
		return throwable;
	}

}
