/*
 * Fragment that reads the YouTube settings through readSettings and findValue, then pages in
 * videos. loadMore starts a LoadVideosTask unless the last page has been reached or a task is
 * still running. The task builds its request with pageUrl from the stored page token and parses
 * the answer into Video objects. onPostExecute appends them to the list that VideoAdapter shows.
 * Scrolling to the end asks for the next page, and a tap pushes YoutubePlayerFragment with the
 * chosen video. The view is built once and kept, so returning to the fragment keeps the pages
 * already loaded.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The event's YouTube videos (menu type "YouTube"). The event's Youtube.json names them:
 *
 * <pre>
 * {"YoutubeDetails": {"ESI_YoutubeAPIKey": "...", "ESI_YoutubePlayListID": "...",
 *                     "ESI_YoutubeChannelID": "..."},
 *  "Settings": {"SYT_ProfilePageHeading": "..."}}
 * </pre>
 *
 * With a playlist id the list is that playlist's items; otherwise the channel's videos, newest
 * first (YouTube Data API v3, 20 a page, more loaded at the end of the list). A tap plays the
 * video in the embedded player.
 */
public class YoutubePlayListActivity extends BaseFragment {

	/**
	 * Base of the Data API requests; pageUrl adds the endpoint and its query.
	 */
	static final String API_URL = "https://www.googleapis.com/youtube/v3/";
	/**
	 * The player loads this plus the video id.
	 */
	static final String EMBED_URL = "https://www.youtube.com/embed/";

	View youtubeView = null;
	String ekey = null;
	String menuName = null;
	String apiKey = null;
	String playListId = null;
	String channelId = null;
	/**
	 * Null for the first request; afterwards holds the token from the last answer, and goes back
	 * to null when an answer has none.
	 */
	String nextPageToken = null;
	/**
	 * Once true, loadMore starts nothing. It is set when there is no next token, on a non-200
	 * answer, on any error, or when keys or ids are missing.
	 */
	boolean lastPage = false;
	/**
	 * The same list object is given to VideoAdapter; pages are appended only in onPostExecute.
	 */
	ArrayList<Video> videos = new ArrayList<Video>();
	VideoAdapter adapter = null;
	/**
	 * Kept so loadMore can tell whether a request is still pending or running.
	 */
	LoadVideosTask task = null;
	ProgressBar progress = null;
	TextView empty = null;
	Theme thm = null;
	ApplicationResource AppRes = null;

	/** One video of the list. */
	public static class Video {
		public String videoId;
		public String title;
		public String description;
		public String thumbnailUrl;
		public String publishedAt;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle extras = getArguments();
		if (extras != null) {
			// Read on every call; the settings heading replaces it only when this is empty.
			menuName = extras.getString("MenuName");
		}
		// The view and its state are made only once; later calls return the same view with the
		// videos already loaded.
		if (youtubeView == null) {
			youtubeView = inflater.inflate(R.layout.youtube_playlist, null);
			ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
			thm = Theme.getInstance(getActivity(), ekey);
			AppRes = ApplicationResource.getInstance(getActivity());
			// Has to run before the first loadMore, which needs the API key and ids.
			readSettings();

			LinearLayout inner_content = (LinearLayout) youtubeView.findViewById(R.id.inner_content);
			inner_content.setBackgroundColor(thm.getPageBackColor());
			progress = (ProgressBar) youtubeView.findViewById(R.id.youtube_progress);
			empty = (TextView) youtubeView.findViewById(R.id.youtube_empty);
			empty.setTextColor(thm.getPageForeColor());
			ListView list = (ListView) youtubeView.findViewById(R.id.youtube_list);
			adapter = new VideoAdapter(getActivity(), videos);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions map straight onto videos because the list has no header rows.
					Video v = videos.get(position);
					if (!NetworkCheck.checkNetworkConnection(getActivity())) {
						showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n"
								+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
						return;
					}
					Fragment player = new YoutubePlayerFragment();
					Bundle args = new Bundle();
					args.putString("videoid", v.videoId);
					args.putString("Name", v.title);
					player.setArguments(args);
					mainFragmentActivity.pushFragments(player, true, true, false);
				}
			});
			list.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// True whenever the last row is visible. For example, with 20 rows, first
					// visible 15 and 5 visible, 15 + 5 = 20, so the next page is asked for.
					// Repeated calls are stopped by loadMore's guard.
					if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
						loadMore();
					}
				}
			});
			// Loads the first page.
			loadMore();
		}
		// Set on every call, including when the kept view is returned.
		mainFragmentActivity.setHeaderLabel(menuName);
		return youtubeView;
	}

	void readSettings() {
		StringBuilder json = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Youtube");
		// Without the file the settings stay null, so loadMore shows the empty message.
		if (json == null) {
			return;
		}
		try {
			JSONObject root = new JSONObject(json.toString());
			apiKey = findValue(root, "APIKey");
			playListId = findValue(root, "PlayListID");
			channelId = findValue(root, "ChannelID");
			String heading = findValue(root, "ProfilePageHeading");
			if (TextUtils.isEmpty(menuName) && !TextUtils.isEmpty(heading)) {
				menuName = heading;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first non-empty string whose key ends with the suffix (case ignored), looked for in the
	 * object and the objects inside it, so "ESI_YoutubeAPIKey" and "APIKey" both match.
	 */
	static String findValue(JSONObject object, String suffix) {
		// String keys of this object are checked first, then each nested object in turn, depth
		// first. For the settings shape above, "APIKey" finds nothing at the root and then matches
		// "ESI_YoutubeAPIKey" inside "YoutubeDetails". Non-string values such as numbers or arrays
		// are skipped.
		Iterator<String> keys = object.keys();
		ArrayList<JSONObject> inner = new ArrayList<JSONObject>();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = object.opt(key);
			if (value instanceof JSONObject) {
				inner.add((JSONObject) value);
			} else if (value instanceof String && key.toLowerCase().endsWith(suffix.toLowerCase())) {
				String s = ((String) value).trim();
				// Blank values and the literal text "null" count as absent, so the search goes on.
				if (s.length() > 0 && !s.equals("null")) {
					return s;
				}
			}
		}
		for (JSONObject o : inner) {
			String found = findValue(o, suffix);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	void loadMore() {
		// Stops a second request while one is pending or running; the scroll listener calls this
		// often.
		if (lastPage || (task != null && task.getStatus() != AsyncTask.Status.FINISHED)) {
			return;
		}
		// With no key, or neither a playlist nor a channel, paging stops at once and the empty
		// message shows.
		if (TextUtils.isEmpty(apiKey) || (TextUtils.isEmpty(playListId) && TextUtils.isEmpty(channelId))) {
			lastPage = true;
			showEmpty();
			return;
		}
		task = new LoadVideosTask();
		// On the pool, so the list does not wait behind the app's other tasks.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	void showEmpty() {
		// The message shows only when no video has loaded; otherwise it is hidden.
		if (videos.size() == 0) {
			empty.setVisibility(View.VISIBLE);
			empty.setText(AppRes.getValue("YOUTUBE.NoVideos", "No videos available."));
		} else {
			empty.setVisibility(View.GONE);
		}
	}

	String pageUrl() throws Exception {
		StringBuilder url = new StringBuilder(API_URL);
		// A playlist id wins over a channel id when both are set.
		if (!TextUtils.isEmpty(playListId)) {
			url.append("playlistItems?part=snippet&maxResults=20&playlistId=").append(URLEncoder.encode(playListId, "UTF-8"));
		} else {
			// order=date makes the channel search return the newest videos first.
			url.append("search?part=snippet&type=video&order=date&maxResults=20&channelId=").append(URLEncoder.encode(channelId, "UTF-8"));
		}
		url.append("&key=").append(URLEncoder.encode(apiKey, "UTF-8"));
		// Left off the first request; later requests continue from the last answer's token.
		if (nextPageToken != null) {
			url.append("&pageToken=").append(URLEncoder.encode(nextPageToken, "UTF-8"));
		}
		return url.toString();
	}

	class LoadVideosTask extends AsyncTask<Void, Void, ArrayList<Video>> {

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<Video> doInBackground(Void... params) {
			ArrayList<Video> page = new ArrayList<Video>();
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(pageUrl()).openConnection();
				conn.setRequestMethod("GET");
				// Any non-200 answer ends paging and returns an empty page.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					lastPage = true;
					return page;
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				StringBuilder body = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					body.append(line);
				}
				reader.close();
				JSONObject answer = new JSONObject(body.toString());
				// A missing or empty token marks this answer as the last page.
				nextPageToken = answer.optString("nextPageToken", null);
				if (nextPageToken == null || nextPageToken.length() == 0) {
					nextPageToken = null;
					lastPage = true;
				}
				JSONArray items = answer.optJSONArray("items");
				for (int i = 0; items != null && i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					JSONObject snippet = item.optJSONObject("snippet");
					if (snippet == null) {
						continue;
					}
					Video v = new Video();
					// Playlist items carry the id in snippet.resourceId, search results in
					// item.id; an item with neither is skipped.
					JSONObject resource = snippet.optJSONObject("resourceId");
					JSONObject id = item.optJSONObject("id");
					if (resource != null) {
						v.videoId = resource.optString("videoId", null);
					} else if (id != null) {
						v.videoId = id.optString("videoId", null);
					}
					if (v.videoId == null) {
						continue;
					}
					v.title = snippet.optString("title", "");
					v.description = snippet.optString("description", "");
					v.publishedAt = snippet.optString("publishedAt", "");
					JSONObject thumbs = snippet.optJSONObject("thumbnails");
					if (thumbs != null) {
						// The medium thumbnail is preferred, with the default one as fallback.
						JSONObject t = thumbs.optJSONObject("medium");
						if (t == null) t = thumbs.optJSONObject("default");
						if (t != null) v.thumbnailUrl = t.optString("url", null);
					}
					page.add(v);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Paging ends, but the videos parsed before the error are still returned and
				// shown.
				lastPage = true;
			} finally {
				if (conn != null) conn.disconnect();
			}
			return page;
		}

		@Override
		protected void onPostExecute(ArrayList<Video> page) {
			// If the fragment is no longer attached, the page is dropped rather than touching its
			// views.
			if (getActivity() == null) {
				return;
			}
			progress.setVisibility(View.GONE);
			// Appended to the list the adapter shows, then the adapter is told so the rows
			// refresh.
			videos.addAll(page);
			adapter.notifyDataSetChanged();
			showEmpty();
		}
	}

	class VideoAdapter extends ArrayAdapter<Video> {

		VideoAdapter(Context context, ArrayList<Video> items) {
			super(context, R.layout.youtube_item, items);
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			// A recycled row is reused, so every field below is set each time, with no old value
			// left over.
			if (rowView == null) {
				rowView = LayoutInflater.from(getContext()).inflate(R.layout.youtube_item, parent, false);
			}
			Video v = getItem(position);
			TextView title = (TextView) rowView.findViewById(R.id.youtube_item_title);
			TextView desc = (TextView) rowView.findViewById(R.id.youtube_item_desc);
			ImageView image = (ImageView) rowView.findViewById(R.id.youtube_item_image);
			title.setTextColor(thm.getItemHeaderForeColor());
			title.setText(v.title);
			desc.setText(v.description);
			desc.setVisibility(TextUtils.isEmpty(v.description) ? View.GONE : View.VISIBLE);
			// Without a thumbnail URL the no-image picture is set directly, replacing any image
			// left on a recycled row.
			if (!TextUtils.isEmpty(v.thumbnailUrl)) {
				Glide.with(getContext()).load(v.thumbnailUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.noimage).error(R.drawable.noimage).into(image);
			} else {
				image.setImageResource(R.drawable.noimage);
			}
			return rowView;
		}
	}

	/**
	 * Plays one video (arguments "videoid" and "Name") in YouTube's embedded player.
	 */
	public static class YoutubePlayerFragment extends BaseFragment {
		HTML5WebView webView;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			webView = new HTML5WebView(getActivity());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			String ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
			Theme thm = Theme.getInstance(getActivity(), ekey);
			LinearLayout inner_content = (LinearLayout) webView.getLayout().findViewById(R.id.inner_content);
			inner_content.setBackgroundColor(thm.getPageBackColor());
			mainFragmentActivity.setHeaderLabel(getArguments().getString("Name"));
			// After a state restore the page comes back from the saved state instead of loading
			// and autoplaying again.
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				// autoplay=1 starts the video at once and rel=0 is passed to the embedded player.
				webView.loadUrl(EMBED_URL + getArguments().getString("videoid") + "?autoplay=1&rel=0");
			}
			return webView.getLayout();
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			if (webView != null) webView.saveState(outState);
		}

		@Override
		public void onPause() {
			super.onPause();
			// The web view is paused and resumed along with the fragment.
			if (webView != null) webView.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
			if (webView != null) webView.onResume();
		}

		@Override
		public void onStop() {
			super.onStop();
			if (webView != null) {
				// A full-screen view, when inCustomView reports one, is hidden before loading
				// stops.
				if (webView.inCustomView()) webView.hideCustomView();
				webView.stopLoading();
			}
		}
	}
}
