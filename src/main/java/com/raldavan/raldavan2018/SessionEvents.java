/*
 * Keeps a static list of AuthListener objects guarded by the class lock. onLoginSuccess and
 * onLoginError call every listener on the caller's thread, using a copy taken under the lock, so
 * the lock is not held during the calls.
 */
package com.raldavan.raldavan2018;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook session notifications: screens register an AuthListener (sign-in done or
 * failed); FacebookConnector reports the events here.
 */
public class SessionEvents {

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	private static final List<AuthListener> authListeners = new ArrayList<AuthListener>();

	public static synchronized void addAuthListener(AuthListener listener) {
		// Null and already-registered listeners are ignored, so each listener hears an event at
		// most once.
		if (listener != null && !authListeners.contains(listener)) {
			authListeners.add(listener);
		}
	}

	public static synchronized void removeAuthListener(AuthListener listener) {
		authListeners.remove(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : authSnapshot()) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : authSnapshot()) {
			listener.onAuthFail(error);
		}
	}

	// A copy, so a listener may add or remove listeners while it is called.
	private static synchronized List<AuthListener> authSnapshot() {
		return new ArrayList<AuthListener>(authListeners);
	}
}
