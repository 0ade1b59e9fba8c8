/*
 * Defines a nested enum whose constants label message kinds and connection state events.
 */
package com.normevo.websockets.utils;

public class Constants {

	
	public enum MESSAGE_TYPES {
		RECEIVED,
		SEND,
		ERROR,
		INFORMATION,
		CONNECTION_CLOSED,
		CONNECTION_DISCONNECTED,
		CONNECTION_OPENED,
		DISCONNECT, HEART_BEAT,
		NOTIFICATION_COUNT,
		REFRESH_SCREEN,
		CONNECT_MANUALLY,
	}

}
