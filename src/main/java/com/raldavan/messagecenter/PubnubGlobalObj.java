package com.raldavan.messagecenter;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;

/**
 * One PubNub client shared by the app, built over the client's publish and subscribe keys. Asking
 * again with other keys replaces (and shuts down) the client built for the old ones.
 */
public class PubnubGlobalObj {

	private static PubnubGlobalObj instance = null;

	private final String publishKey;
	private final String subscribeKey;
	private PubNub pubnub = null;

	private PubnubGlobalObj(String publishKey, String subscribeKey) {
		// Null keys are stored as empty text, so the key comparison in get_PubnubGlobalObj never
		// meets null.
		this.publishKey = publishKey == null ? "" : publishKey;
		this.subscribeKey = subscribeKey == null ? "" : subscribeKey;
	}

	public static synchronized PubnubGlobalObj get_PubnubGlobalObj(String publishKey, String subscribeKey) {
		String pub = publishKey == null ? "" : publishKey;
		String sub = subscribeKey == null ? "" : subscribeKey;
		// A change of either key shuts down the old client before the replacement is made, so its
		// subscriptions do not stay open next to the new ones.
		if (instance == null || !instance.publishKey.equals(pub) || !instance.subscribeKey.equals(sub)) {
			if (instance != null) {
				instance.release();
			}
			instance = new PubnubGlobalObj(pub, sub);
		}
		return instance;
	}

	/**
	 * The shared client, built on first use.
	 */
	public synchronized PubNub getPubNub() {
		// Built lazily, so getting the holder opens no connection.
		if (pubnub == null) {
			PNConfiguration pnConfig = new PNConfiguration();
			pnConfig.setPublishKey(publishKey);
			pnConfig.setSubscribeKey(subscribeKey);
			pubnub = new PubNub(pnConfig);
		}
		return pubnub;
	}

	public String getPublishKey() {
		return publishKey;
	}

	public String getSubscribeKey() {
		return subscribeKey;
	}

	/**
	 * Unsubscribes and shuts the client down; the next getPubNub builds a new one.
	 */
	public synchronized void release() {
		if (pubnub != null) {
			try {
				pubnub.unsubscribeAll();
				pubnub.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			pubnub = null;
		}
	}
}
