package com.raldavan.raldavan2018;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook session notifications: screens register an AuthListener (sign-in done or failed) or a
 * LogoutListener (sign-out started and done); FacebookConnector reports the events here.
 */
public class SessionEvents {

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public interface LogoutListener {
		void onLogoutBegin();

		void onLogoutFinish();
	}

	private static final List<AuthListener> authListeners = new ArrayList<AuthListener>();
	private static final List<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

	public static synchronized void addAuthListener(AuthListener listener) {
		if (listener != null && !authListeners.contains(listener)) {
			authListeners.add(listener);
		}
	}

	public static synchronized void removeAuthListener(AuthListener listener) {
		authListeners.remove(listener);
	}

	public static synchronized void addLogoutListener(LogoutListener listener) {
		if (listener != null && !logoutListeners.contains(listener)) {
			logoutListeners.add(listener);
		}
	}

	public static synchronized void removeLogoutListener(LogoutListener listener) {
		logoutListeners.remove(listener);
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

	public static void onLogoutBegin() {
		for (LogoutListener listener : logoutSnapshot()) {
			listener.onLogoutBegin();
		}
	}

	public static void onLogoutFinish() {
		for (LogoutListener listener : logoutSnapshot()) {
			listener.onLogoutFinish();
		}
	}

	// Copies, so a listener may add or remove listeners while it is called.
	private static synchronized List<AuthListener> authSnapshot() {
		return new ArrayList<AuthListener>(authListeners);
	}

	private static synchronized List<LogoutListener> logoutSnapshot() {
		return new ArrayList<LogoutListener>(logoutListeners);
	}
}
