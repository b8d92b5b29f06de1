package com.android.vending.billing.util;

/**
 * Stand-in for a billing answer: success or failure with its message.
 */
public class IabResult {
	private final boolean success;
	private final String message;

	/**
	 * Takes a success flag, where the real IabResult takes a billing response code.
	 */
	public IabResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
