/*
 * Declares the two ways a request can be sent, GET or POST, each returning the reply.
 */
package com.telrelix.PaymentSdkV2.server;

/**
 * One request to the SDK's servers; each answers the server's reply.
 */
public interface RequestServerInterface {
	public String sendGetToServer();

	public String sendPostToServer();
}
