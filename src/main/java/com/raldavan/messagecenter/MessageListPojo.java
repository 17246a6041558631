package com.raldavan.messagecenter;

/**
 * One conversation of the message center list: the other member's key, the latest message of
 * the thread with its time (a PubNub time token, 100-nanosecond units, kept as text), the new flag
 * of that message and the count of unread messages. Sorts with the latest conversation first.
 */
public class MessageListPojo implements Comparable<MessageListPojo> {

	/**
	 * Keys default to empty text, never null, so a pojo whose setters were never called still
	 * sorts and prints.
	 */
	String key = "";
	String msg = "";
	String time = "";
	int newMsg = 0;
	int count = 0;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setNewMsg(int newMsg) {
		this.newMsg = newMsg;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * The stored time as a number; a missing or unparsable time counts as 0.
	 */
	public long getTimeValue() {
		// A missing or non-numeric time reads as 0, so that conversation sorts after every real
		// time token.
		try {
			return Long.parseLong(time.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public int compareTo(MessageListPojo other) {
		// Compares instead of subtracting, because casting the long difference of two tokens to
		// int can flip its sign.
		long mine = getTimeValue();
		long theirs = other.getTimeValue();
		// newest first
		return mine > theirs ? -1 : (mine < theirs ? 1 : 0);
	}
}
