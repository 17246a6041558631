package com.raldavan.messagecenter;

/**
 * One chat message as shown in a conversation: its text, the conversation partner's key (the
 * message table's sender column), its time (a PubNub time token, kept as text), the event it
 * belongs to and whether it came in (true) or was sent by this user (false).
 */
public class OneComment {

	/**
	 * True for an incoming message; isIncoming and setIncoming read and write this field.
	 */
	public boolean left;
	public String comment = "";
	String sender = "";
	String dateTime = "";
	/**
	 * Fields default to empty text, so the getters never return null unless a setter was given
	 * null.
	 */
	String eventKey = "";

	public OneComment() {
	}

	public OneComment(boolean incoming, String comment) {
		this.left = incoming;
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public boolean isIncoming() {
		return left;
	}

	public void setIncoming(boolean incoming) {
		this.left = incoming;
	}

	public String getEventKey() {
		return eventKey;
	}

	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}

	/**
	 * The stored time as a number; a missing or unparsable time counts as 0.
	 */
	public long getTimeValue() {
		// An unparsable or empty time reads as 0, which puts the message before every one with a
		// real token.
		try {
			return Long.parseLong(dateTime.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
