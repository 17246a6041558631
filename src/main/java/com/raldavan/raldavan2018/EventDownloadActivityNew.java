package com.raldavan.raldavan2018;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import utils.NetworkCheck;

/**
 * First start of a single-event client (ApplicationClass.EventKey): finds the event in the
 * client's event list and downloads it with a progress ring. SingleEventDownloadAsynTask then asks
 * about notifications and opens the event. Without a network, or when the event isn't listed, it
 * says so and offers to try again.
 */
public class EventDownloadActivityNew extends MeetingCaddieBaseActivity {

	private RateTextCircularProgressBar progressBar;
	private TextView txtStatus;
	private TextView txtName;
	private Button btnRetry;
	private EventClass event = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_download);
		progressBar = (RateTextCircularProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(100);
		progressBar.setTextVisibility(View.VISIBLE);
		txtStatus = (TextView) findViewById(R.id.txt_download_status);
		txtName = (TextView) findViewById(R.id.txt_event_name);
		btnRetry = (Button) findViewById(R.id.btn_retry);
		btnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start();
			}
		});
		start();
	}

	private void start() {
		btnRetry.setVisibility(View.GONE);
		if (!NetworkCheck.checkNetworkConnection(this)) {
			txtStatus.setText("No network available. Connect to download the event.");
			btnRetry.setVisibility(View.VISIBLE);
			return;
		}
		txtStatus.setText("Looking for the event...");
		new FindEventTask().execute();
	}

	private class FindEventTask extends AsyncTask<Void, Void, EventClass> {
		@Override
		protected EventClass doInBackground(Void... params) {
			List<EventClass> events = EventListActivity.downloadClientEvents(EventDownloadActivityNew.this);
			if (events == null) {
				events = EventListActivity.readCachedEvents(EventDownloadActivityNew.this);
			}
			for (EventClass ec : events) {
				if (ec.getClienteventKey().equalsIgnoreCase(ApplicationClass.EventKey)) {
					return ec;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(EventClass ec) {
			if (isFinishing()) {
				return;
			}
			if (ec == null) {
				txtStatus.setText("The event could not be found.");
				btnRetry.setVisibility(View.VISIBLE);
				return;
			}
			event = ec;
			txtName.setText(ec.getCEV_LongName());
			txtStatus.setText("Downloading the event...");
			EventListActivity.resetEventState();
			((ApplicationClass) getApplication()).setCurrentEventKey(ec.getClienteventKey());
			ec.setProgressBarVisibility(true);
			new SingleEventDownloadAsynTask(EventDownloadActivityNew.this, ec, null, false, true, null, null, progressBar)
					.execute();
		}
	}
}
