/*
 * Builds the news screen once per fragment instance. onCreateView inflates the layout and reads
 * the stored feed list into feedUrls on the UI thread. It then starts LoadFeedsTask, which fetches
 * and parses every feed off the UI thread and returns one merged list to onPostExecute. That
 * result replaces the contents of items, the same list NewsAdapter draws and the click listener
 * reads. feedUrls must be filled before the task runs, because doInBackground reads it.
 */
package com.talsadex;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldavan.fragments.WebViewActivity;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.NewsParser;
import com.raldavan.raldavan2018.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The event's news feed (menu type "NewsFeed", argument "Name"). The event's getnewsfeed.json names
 * the RSS or Atom feeds to read, for example
 *
 * <pre>
 * {"NewsFeeds": [{"Name": "Event news", "URL": "https://example.org/news/rss"}]}
 * </pre>
 *
 * (any object holding a key ending in "URL" with an http address counts as one feed, its "Name" or
 * "Title" beside it). Each feed is read with NewsParser; the items of all feeds are listed newest
 * first with title, date and text, and a tap opens the item's link in the web view.
 */
public class RSSActivity extends BaseFragment {

	View rssView = null;
	String ekey = null;
	String menuName = null;
	/**
	 * collectFeeds fills this in step with feedNames, so index i of both lists describes the same
	 * feed. Each URL appears at most once.
	 */
	ArrayList<String> feedUrls = new ArrayList<String>();
	ArrayList<String> feedNames = new ArrayList<String>();
	ArrayList<NewsParser.Item> items = new ArrayList<NewsParser.Item>();
	NewsAdapter adapter = null;
	ProgressBar progress = null;
	TextView empty = null;
	Theme thm = null;
	ApplicationResource AppRes = null;
	LoadFeedsTask task = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			menuName = getArguments().getString("Name");
		}
		// Inflation, theming, listeners and the feed load happen only on the first call, while
		// rssView is still null. Later calls return the cached view with its loaded list and only
		// reset the header label.
		if (rssView == null) {
			rssView = inflater.inflate(R.layout.rss_activity, null);
			ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
			thm = Theme.getInstance(getActivity(), ekey);
			AppRes = ApplicationResource.getInstance(getActivity());

			LinearLayout inner_content = (LinearLayout) rssView.findViewById(R.id.inner_content);
			inner_content.setBackgroundColor(thm.getPageBackColor());
			progress = (ProgressBar) rssView.findViewById(R.id.rss_progress);
			empty = (TextView) rssView.findViewById(R.id.rss_empty);
			empty.setTextColor(thm.getPageForeColor());
			ListView list = (ListView) rssView.findViewById(R.id.rss_list);
			adapter = new NewsAdapter(getActivity(), items);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NewsParser.Item item = items.get(position);
					if (TextUtils.isEmpty(item.getUrl())) {
						return;
					}
					// Checked before the web view is pushed, so a tap while offline shows the
					// no-network message and leaves this list in place.
					if (!NetworkCheck.checkNetworkConnection(getActivity())) {
						showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n"
								+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
						return;
					}
					Fragment web = new WebViewActivity();
					Bundle extras = new Bundle();
					extras.putString("url", item.getUrl());
					extras.putString("Name", menuName);
					web.setArguments(extras);
					mainFragmentActivity.pushFragments(web, true, true, false);
				}
			});

			// Runs synchronously before the task is created, because LoadFeedsTask reads feedUrls
			// and would otherwise find it empty.
			readFeedList();
			task = new LoadFeedsTask();
			// On the pool, so the feed does not wait behind the app's other tasks.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		mainFragmentActivity.setHeaderLabel(menuName);
		return rssView;
	}

	void readFeedList() {
		// Reads the event's stored getnewsfeed file. Null means there is none, so no URLs are
		// collected, the task returns an empty list and the empty message appears.
		StringBuilder json = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "getnewsfeed");
		if (json == null) {
			return;
		}
		try {
			String text = json.toString().trim();
			// The file may hold either a top-level array or an object. A parse error is printed
			// and leaves feedUrls empty.
			if (text.startsWith("[")) {
				collectFeeds(new JSONArray(text));
			} else {
				collectFeeds(new JSONObject(text));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void collectFeeds(Object node) {
		if (node instanceof JSONArray) {
			JSONArray array = (JSONArray) node;
			for (int i = 0; i < array.length(); i++) {
				collectFeeds(array.opt(i));
			}
		} else if (node instanceof JSONObject) {
			JSONObject object = (JSONObject) node;
			String url = null;
			String name = null;
			Iterator<String> keys = object.keys();
			ArrayList<Object> inner = new ArrayList<Object>();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = object.opt(key);
				if (value instanceof String) {
					String s = ((String) value).trim();
					String k = key.toLowerCase();
					// Only the first matching key in iteration order counts. A url key whose value
					// lacks an http or https prefix is taken neither as a URL nor as a name.
					if (url == null && k.endsWith("url") && (s.startsWith("http://") || s.startsWith("https://"))) {
						url = s;
					} else if (name == null && (k.endsWith("name") || k.endsWith("title")) && s.length() > 0) {
						name = s;
					}
				} else if (value instanceof JSONObject || value instanceof JSONArray) {
					inner.add(value);
				}
			}
			// An already listed URL is skipped together with its name, so the first name seen for
			// a feed wins. The name may be null when no name or title key was found.
			if (url != null && !feedUrls.contains(url)) {
				feedUrls.add(url);
				feedNames.add(name);
			}
			for (Object o : inner) {
				collectFeeds(o);
			}
		}
	}

	class LoadFeedsTask extends AsyncTask<Void, Void, ArrayList<NewsParser.Item>> {

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		}

		@Override
		protected ArrayList<NewsParser.Item> doInBackground(Void... params) {
			ArrayList<NewsParser.Item> dated = new ArrayList<NewsParser.Item>();
			ArrayList<NewsParser.Item> undated = new ArrayList<NewsParser.Item>();
			// An item that several feeds carry (same link, or same title without a link) is listed once.
			HashSet<String> seen = new HashSet<String>();
			for (String url : feedUrls) {
				NewsParser parser = new NewsParser(url);
				parser.parse();
				NewsParser.RssFeed feed = parser.getFeed();
				if (feed == null || feed.getItems() == null) {
					continue;
				}
				for (NewsParser.Item item : feed.getItems()) {
					// Entries with neither title nor description would show no title and no text,
					// so they are dropped before de-duplication.
					if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getDescription())) {
						continue;
					}
					// The title: prefix keeps a title key from ever equalling a link. seen.add
					// returns false on a repeat, which skips the item.
					String id = !TextUtils.isEmpty(item.getUrl()) ? item.getUrl() : "title:" + item.getTitle();
					if (!seen.add(id)) {
						continue;
					}
					if (item.getPubDate() != null) {
						dated.add(item);
					} else {
						undated.add(item);
					}
				}
			}
			// Item.compareTo puts the newest first; items without a date follow in feed order.
			Collections.sort(dated);
			dated.addAll(undated);
			return dated;
		}

		@Override
		protected void onPostExecute(ArrayList<NewsParser.Item> result) {
			// The fragment may have been detached while the feeds loaded. In that case the views
			// and the list are left untouched.
			if (getActivity() == null) {
				return;
			}
			progress.setVisibility(View.GONE);
			// Replaced in place rather than swapped, because the adapter holds this very list.
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
			if (items.size() == 0) {
				empty.setVisibility(View.VISIBLE);
				empty.setText(AppRes.getValue("NEWSFEED.NoNews", "No news available."));
			}
		}
	}

	class NewsAdapter extends ArrayAdapter<NewsParser.Item> {

		NewsAdapter(Context context, ArrayList<NewsParser.Item> items) {
			super(context, R.layout.rss_item, items);
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			if (rowView == null) {
				rowView = LayoutInflater.from(getContext()).inflate(R.layout.rss_item, parent, false);
			}
			NewsParser.Item item = getItem(position);
			TextView title = (TextView) rowView.findViewById(R.id.rss_item_title);
			TextView date = (TextView) rowView.findViewById(R.id.rss_item_date);
			TextView desc = (TextView) rowView.findViewById(R.id.rss_item_desc);
			title.setTextColor(thm.getItemHeaderForeColor());
			// Html.fromHtml turns tags and entities in the title into plain text; for example,
			// Q&amp;A becomes Q&A.
			title.setText(item.getTitle() == null ? "" : Html.fromHtml(item.getTitle()).toString());
			date.setText(item.getPublishedDate() == null ? "" : item.getPublishedDate());
			date.setVisibility(item.getPublishedDate() == null ? View.GONE : View.VISIBLE);
			// Feed text is HTML: shown as plain text, cut to a few lines by the layout.
			String text = item.getDescription() == null ? "" : Html.fromHtml(item.getDescription()).toString().trim();
			// Html.fromHtml leaves the object replacement character where an image tag was.
			// Replacing it with a space keeps it out of the shown text.
			text = text.replace('\uFFFC', ' ').trim();
			desc.setText(text);
			desc.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
			return rowView;
		}
	}
}
