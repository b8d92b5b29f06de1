/*
 * Splits a server request into its URL and its parameter string, both supplied by subclasses.
 */
package com.telrelix.PaymentSdkV2.server;

public abstract class BaseRequestServer implements RequestServerInterface {

	protected abstract String getRequestData();

	protected abstract String getRequestUrl();
}
