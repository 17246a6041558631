package com.raldavan.raldavan2018;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import org.json.JSONObject;

/**
 * The Facebook screen's link to Facebook (FacebookTabActivity): signs the user in with the
 * event's Facebook app id and the asked permissions, keeps the session (token and expiry) in the
 * preferences so it survives restarts, signs out, and posts a message on the event page's wall.
 * Sign-in is reported through SessionEvents.
 */
public class FacebookConnector {

	private static final String TAG = "FacebookConnector";
	private static final String PREFS = "facebook-session";
	private static final String KEY_TOKEN = "access_token";
	private static final String KEY_EXPIRES = "expires_in";

	private final Facebook facebook;
	private final Activity activity;
	private final Context context;
	private final String[] permissions;
	private final ApplicationResource appRes;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public FacebookConnector(String appId, Activity activity, Context context, String[] permissions,
							 ApplicationResource appRes) {
		this.facebook = new Facebook(appId);
		this.activity = activity;
		this.context = context;
		this.permissions = permissions;
		this.appRes = appRes;
		// Loads the saved token here so that login() can skip the dialog. With nothing stored, the
		// token is null and the expiry is 0.
		restoreSession();
	}

	public Facebook getFacebook() {
		return facebook;
	}

	/** Opens Facebook sign-in unless the stored session is still valid. */
	public void login() {
		if (facebook.isSessionValid()) {
			// A still-valid session reports success through the same SessionEvents path as a fresh
			// sign-in, so listeners need no separate case.
			SessionEvents.onLoginSuccess();
			return;
		}
		facebook.authorize(activity, permissions, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				// The token is stored before listeners are told, so anything they trigger already
				// finds the session saved.
				saveSession();
				SessionEvents.onLoginSuccess();
			}

			@Override
			public void onFacebookError(FacebookError e) {
				SessionEvents.onLoginError(e.getMessage());
			}

			@Override
			public void onError(DialogError e) {
				SessionEvents.onLoginError(e.getMessage());
			}

			@Override
			public void onCancel() {
				SessionEvents.onLoginError("Action Canceled");
			}
		});
	}

	/** Signs out on a background thread and forgets the stored session. */
	public void logout() {
		// The stored session is cleared first and synchronously, so a restart finds no token even
		// if the background sign-out fails. Such failures are only logged.
		clearSession();
		new Thread() {
			@Override
			public void run() {
				try {
					facebook.logout(context);
				} catch (Exception e) {
					Log.e(TAG, "logout", e);
				}
			}
		}.start();
	}

	/**
	 * Posts the message on the page's feed (the page id from the event's Facebook settings, or the
	 * user's own feed when there is none). Runs the request on the calling thread; the result is
	 * shown as a toast when the server refuses it.
	 */
	public void postMessageOnWall(String msg, String pageId) {
		if (!facebook.isSessionValid()) {
			return;
		}
		Bundle params = new Bundle();
		params.putString("message", msg);
		// A null id, a blank one such as "  ", or the literal text "null" posts to "me". An id of
		// " 123 " posts to "123/feed".
		String target = (pageId == null || pageId.trim().length() == 0 || pageId.equals("null")) ? "me" : pageId.trim();
		try {
			String response = facebook.request(target + "/feed", params, "POST");
			Log.d(TAG, "post answer: " + response);
			// An empty or null response is not parsed and counts as success, so no toast appears.
			JSONObject answer = response == null || response.length() == 0 ? null : new JSONObject(response);
			if (answer != null && answer.has("error")) {
				JSONObject error = answer.optJSONObject("error");
				// The error may be an object carrying a message or a plain string, and both shapes
				// are read.
				final String message = error != null ? error.optString("message", "") : answer.optString("error");
				// An expired or revoked token: the next post asks for sign-in again.
				if (error != null && "OAuthException".equals(error.optString("type"))) {
					clearSession();
					// Clearing the preferences leaves the in-memory token alone, so it is dropped
					// here too.
					facebook.setAccessToken(null);
				}
				showToast(value("FACEBOOK.PostFailTitle", "Not posted") + "\n" + message);
			}
		} catch (Exception e) {
			Log.e(TAG, "post", e);
			showToast(value("FACEBOOK.PostFailTitle", "Not posted") + "\n" + e.getMessage());
		}
	}

	private String value(String key, String fallback) {
		return appRes != null ? appRes.getValue(key, fallback) : fallback;
	}

	private void showToast(final String msg) {
		// The post can run off the main thread, so the toast is posted to the main looper.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private void saveSession() {
		prefs().edit().putString(KEY_TOKEN, facebook.getAccessToken())
				.putLong(KEY_EXPIRES, facebook.getAccessExpires()).commit();
	}

	private void restoreSession() {
		SharedPreferences p = prefs();
		facebook.setAccessToken(p.getString(KEY_TOKEN, null));
		facebook.setAccessExpires(p.getLong(KEY_EXPIRES, 0));
	}

	private void clearSession() {
		// Wipes the whole "facebook-session" file, which removes both the token and the expiry.
		prefs().edit().clear().commit();
	}
}
