/*
 * onReceive works out the current state from the ConnectivityManager's active network, stores it
 * in connected, and calls every registered listener with networkAvailable or networkUnavailable.
 * addListener replays the stored state to a newly added listener. Nothing is reported before the
 * first broadcast.
 */
package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity broadcast receiver that tells its listeners when the network comes back or goes
 * away. A listener added while the state is known is told that state at once.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	public interface NetworkStateReceiverListener {
		void networkAvailable();

		void networkUnavailable();
	}

	protected List<NetworkStateReceiverListener> listeners = new ArrayList<NetworkStateReceiverListener>();
	/** null until the first broadcast arrives. */
	protected Boolean connected = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = manager == null ? null : manager.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			connected = true;
		} else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) || ni == null || !ni.isConnected()) {
			connected = false;
		}
		notifyStateToAll();
	}

	private void notifyStateToAll() {
		// Iterating over a copy lets a listener add or remove listeners from inside its callback
		// without a ConcurrentModificationException.
		for (NetworkStateReceiverListener listener : new ArrayList<NetworkStateReceiverListener>(listeners)) {
			notifyState(listener);
		}
	}

	private void notifyState(NetworkStateReceiverListener listener) {
		if (connected == null || listener == null) {
			return;
		}
		if (connected) {
			listener.networkAvailable();
		} else {
			listener.networkUnavailable();
		}
	}

	public void addListener(NetworkStateReceiverListener l) {
		// Duplicates are ignored, so each listener is called once per broadcast.
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
			notifyState(l);
		}
	}

	public void removeListener(NetworkStateReceiverListener l) {
		listeners.remove(l);
	}
}
