/*
 * Runs sign-in and posting as a chain. shareToTwitter goes straight to showComposeDialog when a
 * token is stored for the event; otherwise it starts RequestTokenTask. That task's result feeds
 * showLoginDialog, whose callback starts AccessTokenTask, which stores the token and then opens
 * showComposeDialog, whose Post button starts PostTask. Each network step runs in an AsyncTask and
 * reports back with a toast. The eventKey field, set on each shareToTwitter call, decides which
 * stored token the later steps read, write or clear.
 */
package com.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.R;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Posts a tweet for the Twitter screen (TwitterTabActivity's tweet button). The user signs in to
 * Twitter once through OAuth with the event's consumer key and secret: a request token, the
 * authorization page in a web view, and the access token from the verifier that comes back on the
 * callback URL. The access token is kept per event in the preferences, so later tweets go straight
 * to the compose box, which starts with the tab's hashtag or profile name.
 */
public class Twitt {

	/**
	 * Sent when asking for the request token. The login web view ends sign-in on any URL that
	 * starts with it.
	 */
	static final String CALLBACK_URL = "x-raldavan2018-oauth-twitter://callback";
	static final String PREFS = "TwitterLogin";
	/**
	 * Used both for the remaining-characters counter and for refusing text that is too long before
	 * posting.
	 */
	static final int MAX_LENGTH = 280;

	private final Context context;
	private final String consumerKey;
	private final String consumerSecret;
	/**
	 * Suffix of the preference keys, so each event keeps its own token pair: event abc stores
	 * token_abc and secret_abc.
	 */
	private String eventKey = "";

	public Twitt(Context context, String consumerKey, String consumerSecret) {
		this.context = context;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	/**
	 * Opens the compose box with the text (a "#tag" or "@name" of the current tab) after signing in
	 * when there is no stored access token for this event.
	 */
	public void shareToTwitter(final String text, String eventKey) {
		// A null event key becomes empty, so its token is kept under token_ and secret_ with
		// nothing appended.
		this.eventKey = eventKey == null ? "" : eventKey;
		if (consumerKey == null || consumerSecret == null) {
			toast("Twitter is not set up for this event.");
			return;
		}
		// Non-blank text is trimmed and given one trailing space, so typing continues after it: "
		// #ev " becomes "#ev ". Blank or null text leaves the box empty.
		final String initial = text == null || text.trim().length() == 0 ? "" : text.trim() + " ";
		if (getStoredToken() != null) {
			showComposeDialog(initial);
		} else {
			new RequestTokenTask(initial).execute();
		}
	}

	Twitter newTwitter() {
		ConfigurationBuilder cb = new ConfigurationBuilder();
		cb.setOAuthConsumerKey(consumerKey);
		cb.setOAuthConsumerSecret(consumerSecret);
		return new TwitterFactory(cb.build()).getInstance();
	}

	SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Both halves must be stored; if either is missing, the user counts as signed out.
	 */
	AccessToken getStoredToken() {
		SharedPreferences p = prefs();
		String token = p.getString("token_" + eventKey, null);
		String secret = p.getString("secret_" + eventKey, null);
		if (token == null || secret == null) {
			return null;
		}
		return new AccessToken(token, secret);
	}

	void storeToken(AccessToken token) {
		prefs().edit().putString("token_" + eventKey, token.getToken())
				.putString("secret_" + eventKey, token.getTokenSecret()).commit();
	}

	void clearToken() {
		prefs().edit().remove("token_" + eventKey).remove("secret_" + eventKey).commit();
	}

	void toast(String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * A context that is not an Activity always counts as active; an Activity counts only while it
	 * is not finishing. Callers use this to skip dialogs and toasts once the Activity is closing.
	 */
	boolean isActive() {
		return !(context instanceof Activity) || !((Activity) context).isFinishing();
	}

	/** Step 1: a request token and the authorization page. */
	class RequestTokenTask extends AsyncTask<Void, Void, RequestToken> {
		final String initial;
		/**
		 * Created with the task and handed on to the login dialog and AccessTokenTask, so the
		 * client that asked for the request token also trades it for the access token.
		 */
		final Twitter twitter = newTwitter();
		ProgressDialog pd;

		RequestTokenTask(String initial) {
			this.initial = initial;
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Connecting to Twitter...");
			pd.show();
		}

		@Override
		protected RequestToken doInBackground(Void... params) {
			try {
				return twitter.getOAuthRequestToken(CALLBACK_URL);
			} catch (TwitterException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(RequestToken requestToken) {
			// The progress dialog is dismissed before the isActive check, so it never stays up
			// after the task ends.
			if (pd != null && pd.isShowing()) pd.dismiss();
			if (!isActive()) return;
			if (requestToken == null) {
				toast("Could not connect to Twitter.");
				return;
			}
			showLoginDialog(twitter, requestToken, initial);
		}
	}

	/** Step 2: the user signs in and allows the app; the page then goes to the callback URL. */
	void showLoginDialog(final Twitter twitter, final RequestToken requestToken, final String initial) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView web = new WebView(context);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A URL on the callback address ends the login and closes the dialog. A present
				// oauth_verifier continues to step 3, while a missing one is reported as
				// cancelled. Returning true stops the web view from loading the custom scheme
				// itself.
				if (url != null && url.startsWith(CALLBACK_URL)) {
					dialog.dismiss();
					Uri uri = Uri.parse(url);
					String verifier = uri.getQueryParameter("oauth_verifier");
					if (verifier != null) {
						new AccessTokenTask(twitter, requestToken, verifier, initial).execute();
					} else {
						toast("Twitter sign-in cancelled.");
					}
					return true;
				}
				// Every other URL, such as the sign-in pages themselves, loads normally in the web
				// view.
				return false;
			}
		});
		dialog.setContentView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCancelable(true);
		web.loadUrl(requestToken.getAuthorizationURL());
		dialog.show();
		// Set after show so the dialog fills the screen; getWindow is checked for null first.
		if (dialog.getWindow() != null) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/** Step 3: the verifier buys the access token, which is stored for the event. */
	class AccessTokenTask extends AsyncTask<Void, Void, AccessToken> {
		final Twitter twitter;
		final RequestToken requestToken;
		final String verifier;
		final String initial;

		AccessTokenTask(Twitter twitter, RequestToken requestToken, String verifier, String initial) {
			this.twitter = twitter;
			this.requestToken = requestToken;
			this.verifier = verifier;
			this.initial = initial;
		}

		@Override
		protected AccessToken doInBackground(Void... params) {
			try {
				return twitter.getOAuthAccessToken(requestToken, verifier);
			} catch (TwitterException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(AccessToken token) {
			// A failed exchange stores nothing, so the next share starts sign-in again.
			if (token == null) {
				if (isActive()) toast("Twitter sign-in failed.");
				return;
			}
			// Stored even when the Activity is finishing, so a later share skips sign-in.
			storeToken(token);
			if (isActive()) showComposeDialog(initial);
		}
	}

	void showComposeDialog(String initial) {
		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.twitter_post_dialog);
		dialog.setCancelable(true);
		final EditText text = (EditText) dialog.findViewById(R.id.twitter_post_text);
		final TextView count = (TextView) dialog.findViewById(R.id.twitter_post_count);
		Button post = (Button) dialog.findViewById(R.id.twitter_post_send);
		Button cancel = (Button) dialog.findViewById(R.id.twitter_post_cancel);
		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int c, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int c) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows how many characters remain. With the text "#ev " the counter reads 276,
				// and it goes negative once the text passes the limit.
				count.setText(String.valueOf(MAX_LENGTH - s.length()));
			}
		});
		text.setText(initial);
		text.setSelection(text.getText().length());
		count.setText(String.valueOf(MAX_LENGTH - text.getText().length()));
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked on the trimmed text, so leading and trailing spaces do not count. Blank
				// input or text over MAX_LENGTH shows a toast and keeps the dialog open.
				String status = text.getText().toString().trim();
				if (status.length() == 0) {
					toast("Enter text to tweet.");
					return;
				}
				if (status.length() > MAX_LENGTH) {
					toast("A tweet holds at most " + MAX_LENGTH + " characters.");
					return;
				}
				dialog.dismiss();
				new PostTask(status).execute();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** Posts the status with the stored access token. */
	class PostTask extends AsyncTask<Void, Void, String> {
		final String status;
		ProgressDialog pd;

		PostTask(String status) {
			this.status = status;
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Posting tweet...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// The stored token is read here on the background thread; if there is none, the user
			// must sign in again.
			AccessToken token = getStoredToken();
			if (token == null) {
				return "Twitter sign-in needed.";
			}
			try {
				Twitter twitter = newTwitter();
				twitter.setOAuthAccessToken(token);
				twitter.updateStatus(status);
				return null;
			} catch (TwitterException e) {
				e.printStackTrace();
				// A revoked or expired token: the next tweet signs in again.
				if (e.getStatusCode() == 401) {
					clearToken();
				}
				// The message prefers Twitter's own error text and falls back to the exception
				// message.
				return "Tweet not posted: " + (e.getErrorMessage() != null ? e.getErrorMessage() : e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(String error) {
			if (pd != null && pd.isShowing()) pd.dismiss();
			if (!isActive()) return;
			// A null result means success; any other string is the error to show.
			toast(error == null ? "Tweet posted." : error);
		}
	}
}
