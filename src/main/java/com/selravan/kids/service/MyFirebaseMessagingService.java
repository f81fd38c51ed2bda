/*
 * Receives Firebase Cloud Messaging callbacks. Each override first calls the base class and then
 * logs the event. No token or message content is stored or acted on.
 */
package com.selravan.kids.service;

import com.selravan.kids.util.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		// The new token is written only to the log.
		Logger.i("onNewToken="+token);
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Only the arrival is logged; the message's contents are not read.
		super.onMessageReceived(remoteMessage);
		Logger.i("onMessageReceived");
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
		Logger.i("onDeletedMessages");
	}

	@Override
	public void onMessageSent(String msgId) {
		super.onMessageSent(msgId);
		Logger.i("onMessageSent="+msgId);
	}

	@Override
	public void onSendError(String msgId, Exception exception) {
		super.onSendError(msgId, exception);
		Logger.i("onSendError="+msgId);
		Logger.e(exception);
	}
}
