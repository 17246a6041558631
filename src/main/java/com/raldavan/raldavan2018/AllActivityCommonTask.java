/*
 * Runs a listener's loading work on an AsyncTask background thread while a progress dialog shows
 * the given message. It then dismisses the dialog and runs the listener's completion step on the
 * UI thread.
 */
package com.raldavan.raldavan2018;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class AllActivityCommonTask extends AsyncTask<Void, Void, Void>{

	ProgressDialog pd = null;

	Context c = null;
	AllActivityCommonInterface listner = null;
	String progressLoadingMessage = null;

	public AllActivityCommonTask (Context c,String progressLoadingMessage ,AllActivityCommonInterface listner) {

		this.c = c;
		this.listner = listner;
		this.progressLoadingMessage = progressLoadingMessage;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The dialog is built from the Context that was passed in, so that context must be able to
		// show a dialog.
		pd = new ProgressDialog(c , ProgressDialog.THEME_HOLO_LIGHT);
		pd.setMessage(progressLoadingMessage);
		pd.show();        
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(pd != null){
			pd.dismiss();
		}

		// The listener is called only after the dialog is dismissed.
		listner.loadOnPostExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		listner.loadDoInBackground();

		// A Void result has no value, so null is the only return.
		return null;
	}

}
