/*
 * Wraps an AuthorLoaderInterface in an AsyncTask. A "Loading.." dialog shows on the UI thread,
 * loadDoInBackground runs on a worker thread, and then the dialog closes and loadOnPostExecute
 * runs on the UI thread.
 */
package com.raldavan.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class LoadAbstractAsyncTask extends AsyncTask<Void, Void, Void> {

	ProgressDialog pd = null;
	Context c = null;
	AuthorLoaderInterface listner = null;

	public LoadAbstractAsyncTask(Context c, AuthorLoaderInterface listner) {
		this.c = c;
		this.listner = listner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		pd = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
		pd.setMessage("Loading..");
		pd.show();

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (pd != null)
			pd.dismiss();

		listner.loadOnPostExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		listner.loadDoInBackground();
		return null;
	}
}
