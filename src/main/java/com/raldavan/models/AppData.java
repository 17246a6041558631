/*
 * Small holder that pairs an event key with a client key, set through the constructor or the
 * setters.
 */
package com.raldavan.models;

public class AppData {
	String EventKey = null;
	String ClientKey = null;

	/**
	 * The only constructor needs both keys, so the class has no no-argument constructor.
	 */
	public AppData(String EventKey, String ClientKey) {
		this.EventKey = EventKey;
		this.ClientKey = ClientKey;
	}

	public String getEventKey() {
		return EventKey;
	}

	public void setEventKey(String eventKey) {
		EventKey = eventKey;
	}

	public String getClientKey() {
		return ClientKey;
	}

	public void setClientKey(String clientKey) {
		ClientKey = clientKey;
	}
}
