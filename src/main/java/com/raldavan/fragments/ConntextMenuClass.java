/*
 * Builds the list of context-menu entries from the current sign-in, push and message-center state,
 * and carries out the action for whichever entry string is tapped. makeContextList and
 * makeItemsCalls share the label constants, so a tapped entry is matched back to its action by
 * string equality. The messaging entry has no constant; it is matched by recomputing both its
 * opted-in and opted-out labels. Push on or off is kept per event in a private preferences file.
 * Actions that show screens go through the container activity's static instance and are skipped
 * when that instance is null.
 */
package com.raldavan.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.raldavan.raldavan2018.AboutUs;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.AutoEventDownloadAsyncTask;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.EventListActivity;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.SyncSchedulesOnLogInAsyncTask;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import java.util.ArrayList;

import utils.ApplicationSettingClass;
import utils.MenuNameValueSingleton;
import utils.MessageCenterSettingClass;
import utils.NetworkCheck;

/**
 * The app's context menu (MenuFragment shows it): the entries that fit the current state
 * (signed in or not, push on or off, message center opted in or out) and what each one does.
 */
public class ConntextMenuClass {

	/**
	 * These strings are both the text shown in the menu and the keys makeItemsCalls compares
	 * against, so changing one changes both sides together.
	 */
	public static final String ABOUT = "About This App";
	public static final String MY_EVENTS = "My Events";
	public static final String MY_PROFILE = "My Profile";
	public static final String NOTIFICATION_ON = "Notification is On";
	public static final String NOTIFICATION_OFF = "Notification is Off";
	public static final String SYNC = "Sync";
	public static final String DOWNLOAD = "Download Full Event Content";
	public static final String LOGIN = "Login";
	public static final String LOGOUT = "Logout";

	/**
	 * The stored key is KEY_PUSH followed by ekey; for example, event key "E1" gives "PushOn_E1",
	 * so each event keeps its own push setting.
	 */
	private static final String PREFS = "ContextMenu";
	private static final String KEY_PUSH = "PushOn_";

	private final Context ctx;
	private final String ekey;
	/**
	 * Replaced by a new list on every makeContextList call, so entries never accumulate across
	 * calls.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	public ConntextMenuClass(Context ctx, String ekey) {
		this.ctx = ctx;
		this.ekey = ekey;
	}

	/**
	 * Counts as signed in when a client registration is stored under ApplicationClass.ClientKey.
	 */
	private boolean isSignedIn() {
		return writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey);
	}

	/** True while push notifications are on for the event (they are, until switched off). */
	public boolean isPushOn() {
		SharedPreferences p = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// With no stored value the default true applies, so an event that was never toggled
		// reports push on.
		return p.getBoolean(KEY_PUSH + ekey, true);
	}

	private boolean hasMessageCenter() {
		// Any failure while loading the menu definitions is treated as "no message center", so the
		// messaging entry is simply left out.
		try {
			return MenuNameValueSingleton.getMenu_instance(ctx, ekey).isMenuAvailable("MessageCenter");
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the configured label for the given state, falling back per state to a fixed text
	 * when the setting or that label is null.
	 */
	private String messagingLabel(boolean optedIn) {
		MessageCenterSettingClass m = MessageCenterSettingClass.getMessageSetting(ctx, ekey);
		if (optedIn) {
			return m != null && m.getContextMenuOptedInLabel() != null ? m.getContextMenuOptedInLabel() : "Messaging is On";
		}
		return m != null && m.getContextMenuOptedOutLabel() != null ? m.getContextMenuOptedOutLabel() : "Messaging is Off";
	}

	/** The entries, in the order shown. */
	public ArrayList<String> makeContextList() {
		list = new ArrayList<String>();
		// My Events only appears while no event is selected globally, meaning EventKey is null or
		// empty.
		if (ApplicationClass.EventKey == null || ApplicationClass.EventKey.length() == 0) {
			list.add(MY_EVENTS);
		}
		boolean signedIn = isSignedIn();
		if (signedIn) {
			list.add(MY_PROFILE);
		}
		// Exactly one of the two notification labels is always present, whatever the sign-in
		// state.
		list.add(isPushOn() ? NOTIFICATION_ON : NOTIFICATION_OFF);
		// The messaging entry needs both a signed-in user and a MessageCenter menu; its label
		// reflects the stored default opt-in.
		if (signedIn && hasMessageCenter()) {
			list.add(messagingLabel(writeRegistrationData.getDefaultOptIn(ctx, ekey)));
		}
		if (signedIn) {
			list.add(SYNC);
		}
		list.add(DOWNLOAD);
		list.add(ABOUT);
		// Example: signed out, EventKey empty and push stored false gives My Events, Notification
		// is Off, Download Full Event Content, About This App, Login.
		list.add(signedIn ? LOGOUT : LOGIN);
		return list;
	}

	/**
	 * Does what the entry itemString stands for; dialog (the popup showing the menu, or null) is
	 * closed first.
	 */
	public void makeItemsCalls(View v, int position, String itemString, Dialog dialog) {
		// The popup and the container's context menu are closed before acting, so the new screen
		// or toast is not left behind them.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		MainFragmentsContainerActivity container = MainFragmentsContainerActivity.mActivity;
		if (container != null) {
			container.hideContextMenu();
		}
		if (ABOUT.equals(itemString)) {
			Fragment about = new AboutUs();
			Bundle b = new Bundle();
			b.putString("Name", ABOUT);
			about.setArguments(b);
			push(about);
		} else if (MY_EVENTS.equals(itemString)) {
			Intent i = new Intent(ctx, EventListActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ctx.startActivity(i);
		} else if (MY_PROFILE.equals(itemString)) {
			Fragment profile = new MyProfileSettngsNew();
			Bundle b = new Bundle();
			b.putString("MenuName", MY_PROFILE);
			profile.setArguments(b);
			push(profile);
		} else if (NOTIFICATION_ON.equals(itemString) || NOTIFICATION_OFF.equals(itemString)) {
			// The tapped label is not used; the new state is the inverse of the stored one. It is
			// saved with commit, which is synchronous, before the device is registered or
			// unregistered for the event.
			boolean on = !isPushOn();
			ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PUSH + ekey, on).commit();
			ApplicationClass app = (ApplicationClass) ctx.getApplicationContext();
			if (on) {
				app.registerDevice(ctx, ekey, null);
			} else {
				app.unRegisterDevice(ctx, ekey);
			}
			Toast.makeText(ctx, on ? NOTIFICATION_ON : NOTIFICATION_OFF, Toast.LENGTH_SHORT).show();
		} else if (itemString != null && (itemString.equals(messagingLabel(true)) || itemString.equals(messagingLabel(false)))) {
			// Reached for either computed messaging label; it flips the stored default opt-in,
			// saved as "1" or "0", and toasts the label for the new state.
			boolean optIn = !writeRegistrationData.getDefaultOptIn(ctx, ekey);
			writeRegistrationData.saveDefaultOptIn(ctx, ekey, optIn ? "1" : "0");
			Toast.makeText(ctx, messagingLabel(optIn), Toast.LENGTH_SHORT).show();
		} else if (SYNC.equals(itemString)) {
			// Sync only starts with a network connection; otherwise only a toast is shown.
			if (NetworkCheck.checkNetworkConnection(ctx)) {
				new SyncSchedulesOnLogInAsyncTask(ctx, true).execute();
			} else {
				Toast.makeText(ctx, "No network available", Toast.LENGTH_SHORT).show();
			}
		} else if (DOWNLOAD.equals(itemString)) {
			downloadEvent();
		} else if (LOGIN.equals(itemString)) {
			Intent ii = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
			ii.putExtra("dialogtype", "Signin");
			ii.putExtra("from", "");
			ii.putExtra("reqestCode", MainFragmentsContainerActivity.REQUEST_SIGN_IN);
			// With a container the sign-in result comes back to it through REQUEST_SIGN_IN;
			// without one, the activity is started plainly and no result is delivered.
			if (container != null) {
				container.startActivityForResult(ii, MainFragmentsContainerActivity.REQUEST_SIGN_IN);
			} else {
				ctx.startActivity(ii);
			}
		} else if (LOGOUT.equals(itemString)) {
			// Clears the stored auth object, profile and preferences for ClientKey, then marks the
			// session unauthenticated and sets the global logout flag.
			writeRegistrationData.deleteClientAuthObject(ctx, ApplicationClass.ClientKey);
			writeRegistrationData.deleteClientProfileForKey(ctx, ApplicationClass.ClientKey);
			writeRegistrationData.deleteClientPreferences(ctx, ApplicationClass.ClientKey);
			((ApplicationClass) ctx.getApplicationContext()).setAuthenticatedSessionforClient(false);
			ApplicationClass.isUserLogout = true;
			Toast.makeText(ctx, "You are logged out", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Pushes onto the container's fragment stack; does nothing when no container instance exists.
	 */
	private void push(Fragment fragment) {
		if (MainFragmentsContainerActivity.mActivity != null) {
			MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
		}
	}

	/** Downloads the event's data again (all modules), then reloads the menu. */
	private void downloadEvent() {
		// Needs both a loaded event and a network connection; either one missing gives the same
		// no-network toast.
		EventClass ec = ((ApplicationClass) ctx.getApplicationContext()).getEc();
		if (ec == null || !NetworkCheck.checkNetworkConnection(ctx)) {
			Toast.makeText(ctx, "No network available", Toast.LENGTH_SHORT).show();
			return;
		}
		// Runs the download with the stored updated-date string; when it finishes, the callback
		// has the container reload its data if the container still exists.
		new AutoEventDownloadAsyncTask(ctx, ec, ApplicationSettingClass.UpdatedDateString, null,
				new AutoEventDownloadAsyncTask.AutoupdateSuccessCallback() {
					@Override
					public void onAutoupdateFinished() {
						if (MainFragmentsContainerActivity.mActivity != null) {
							MainFragmentsContainerActivity.mActivity.loadDataAfterAutoupdate();
						}
					}
				}, true).execute("");
	}
}
