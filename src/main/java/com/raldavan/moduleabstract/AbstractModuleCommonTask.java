/*
 * Shows a light-themed "Loading.." dialog while the author singleton for the event key is fetched
 * in the background. It then dismisses the dialog on the UI thread and calls loadAuthorProfile
 * only if the fetch returned non-null; any arguments passed to execute are ignored.
 */
package com.raldavan.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads the author data in the background and notifies the listener when it
 * is available.
 */
public class AbstractModuleCommonTask extends AsyncTask<String, Void, Void> {

	ProgressDialog pd = null;
	AuthorSingletonClass Author = null;
	AuthorLoaderInterface authorLoaderInterface = null;
	Context c;
	String eventkey;

	public AbstractModuleCommonTask(
			AuthorLoaderInterface authorLoaderInterface, Context c,
			String eventkey) {
		this.c = c;
		this.eventkey = eventkey;
		this.authorLoaderInterface = authorLoaderInterface;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Runs off the UI thread, and the result is kept in a field for onPostExecute to check.
		Author = AuthorSingletonClass.getAuthor_Object(c, eventkey);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
		if (pd != null) {
			pd.setMessage("Loading..");
			pd.show();
		}
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		if (Author != null) {
			authorLoaderInterface.loadAuthorProfile();
		}

	}
}
