/*
 * Shows the current event's video channels. onCreateView reads credentials, a comma-separated list
 * of channel names and a heading from the event's cached JSON, then runs VimeoAsygnTask only when
 * both network checks pass. The task fetches the account's channels from the Vimeo API and keeps
 * those whose names match the configured set. onPostExecute binds the matches through
 * VideoListAdapter, wires a search filter that rebuilds the adapter on each keystroke, and opens a
 * VideoList fragment when a channel with videos is tapped. Thumbnails load on a five-thread pool
 * owned by the fragment, and each bitmap is cached on its Vimeo item so later binds reuse it.
 */
package com.raldavan.raldavan2018;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class VimeoActivity extends BaseFragment {

	/**
	 * Inflated only once and kept while the instance is retained; onCreateView does all loading
	 * only while this is null, and onDestroyView detaches it from its old parent so it can be
	 * returned again.
	 */
	View vimeoActivityView = null;

	/**
	 * Read from the VimeoInfo object of the cached event JSON; a missing key stops the reads
	 * there, so this field and the later ones stay null.
	 */
	String AccessToken = null;
	String AccessSecret = null;
	String ConsumerKey = null;
	String ConsumerSecret = null;

	/**
	 * Event key from the application; it selects both the cached JSON file and the Theme instance.
	 */
	private String ekey = null;

	private String VimeoRequestUrl = "http://vimeo.com/api/rest/v2?format=json&method=vimeo.channels.getAll&full_response=true";

	/**
	 * Created in onCreateView, shown by the task's onPreExecute and dismissed in onPostExecute.
	 */
	private ProgressDialog pd = null;

	/**
	 * Matched channels, appended on the task's background thread; the adapter and the search
	 * filter read it only once onPostExecute has run.
	 */
	ArrayList<Vimeo> vm = new ArrayList<Vimeo>();

	/**
	 * Shared by every ImageLoader the adapters create; it lives from onCreate to onDestroy, and a
	 * submit after shutdown throws, which getView's catch absorbs.
	 */
	private ExecutorService imageExecutor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen shown again from the stack is created again after its onDestroy.
		imageExecutor = Executors.newFixedThreadPool(5);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageExecutor.shutdown();
	}

	WebView mWebView = null;

	String targetUrl = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance across configuration changes, so vimeoActivityView, vm and the
		// parsed settings survive and the view is not rebuilt.
		setRetainInstance(true);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// A view can have only one parent, so the retained view must be removed before
		// onCreateView hands it out again.
		if (vimeoActivityView.getParent()!=null)
			((ViewGroup)vimeoActivityView.getParent()).removeView(vimeoActivityView);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		// Reset the support library's child fragment manager so a re-attached fragment does not reuse a stale one
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			// Either reflection failure is rethrown unchecked, so onDetach fails instead of
			// carrying on with the old manager.
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	String ChannelTitle = null;

	/**
	 * Trimmed names from the Channels setting; duplicates collapse, so " Main, Talks,Main" gives
	 * {"Main", "Talks"}.
	 */
	Set<String> ChannelNameToDisplay = new HashSet<String>();

	String AllChannelNames = null;

	ApplicationResource AppResource = null;

	Theme thm = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Everything in this block runs only on first creation; later calls only reset the header
		// and return the kept view.
		if (vimeoActivityView == null) {
			vimeoActivityView = inflater.inflate(R.layout.vimeo_activity, null);

			ImageButton ClearButtion = (ImageButton) vimeoActivityView.findViewById(R.id.clearButtion);
			ClearButtion.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					clearSearchBox(v);
				}
			});

			AppResource = ApplicationResource.getInstance(getActivity());

			ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

			pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);

			// A null result means no cached file for this event, leaving every setting null, so
			// the name set stays empty and no channel can match.
			StringBuilder VimeoJSON = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Vimeo");

			if (VimeoJSON != null) {
				JSONObject ViOBJ;
				try {
					ViOBJ = new JSONObject(VimeoJSON.toString());

					JSONObject VimeoObject = ViOBJ.getJSONObject("VimeoInfo");

					JSONObject VimeoSettingObject = ViOBJ.getJSONObject("Settings");

					AccessToken = VimeoObject.getString("AccessToken");

					AccessSecret = VimeoObject.getString("AccessTokenSecret");

					ConsumerKey = VimeoObject.getString("ConsumerKey");

					ConsumerSecret = VimeoObject.getString("ConsumerSecret");

					AllChannelNames = VimeoObject.getString("Channels");

					ChannelTitle = VimeoSettingObject.getString("SVM_ProfilePageHeading");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Both null and empty settings leave ChannelNameToDisplay empty.
			if (AllChannelNames != null && AllChannelNames.length() != 0) {
				String delimiter = ",";
				String[] channelNames;
				channelNames = AllChannelNames.split(delimiter);

				for (int i = 0; i < channelNames.length; i++)
				{
					ChannelNameToDisplay.add(channelNames[i].trim());
				}
			}

			thm = Theme.getInstance(getActivity(), ekey);

			LinearLayout inner_content = (LinearLayout) vimeoActivityView.findViewById(R.id.inner_content);
			inner_content.setBackgroundColor(thm.getPageBackColor());

			boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
			boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
			// The task runs only when both checks pass; either failure shows the no-network alert
			// and leaves the list unbound.
			if (!networkAvailable) {
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
						+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
			} else if (!networkAvailableWithWifi) {
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
						+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
			} else {
				new VimeoAsygnTask(ChannelNameToDisplay).execute(VimeoRequestUrl);
			}
		}

		// Runs on every view creation, including reuse, so the header is restored; it is null when
		// the heading was never parsed.
		mainFragmentActivity.setHeaderLabel(ChannelTitle);

		return vimeoActivityView;
	}

	private String AuthURL = "https://api.vimeo.com/me/channels";

	/**
	 * Each call builds a new signpost consumer from the consumer key and secret plus the access
	 * token and secret, ready to sign a request.
	 */
	public OAuthConsumer getSignRequest() {
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(ConsumerKey, ConsumerSecret);
		consumer.setTokenWithSecret(AccessToken, AccessSecret);
		return consumer;
	}

	/**
	 * Loads thumbnails on imageExecutor and posts each result back to its ImageView on the UI
	 * thread.
	 */
	public class ImageLoader {
		Vimeo O = null;

		public ImageLoader(Context context) {
		}

		public void displayImage(Vimeo O, String profileImageUrl, ImageView iMAGE) {
			queuePhoto(O, profileImageUrl, iMAGE);
		}

		private void queuePhoto(Vimeo O, String url, ImageView imageView) {

			PhotoToLoad p = new PhotoToLoad(O, url, imageView);
			imageExecutor.submit(new PhotosLoader(p));
		}

		/**
		 * Any failure returns null: a bad URL, a connect or read timeout of 30 seconds, or data
		 * BitmapFactory cannot decode. Callers treat null as no image.
		 */
		private Bitmap getBitmap(String url) {
			URL imageUrl = null;
			Bitmap bitmap = null;

			try {
				imageUrl = new URL(url);

				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);

				conn.setInstanceFollowRedirects(true);
				InputStream is = conn.getInputStream();

				bitmap = BitmapFactory.decodeStream(is);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return bitmap;
		}

		class BitmapDisplayer implements Runnable {
			Bitmap bitmap;
			PhotoToLoad photoToLoad;

			public BitmapDisplayer(Bitmap b, PhotoToLoad p) {
				bitmap = b;
				photoToLoad = p;
			}

			/**
			 * Runs on the UI thread; a null bitmap leaves whatever image the view already shows.
			 */
			public void run() {
				if (bitmap != null)
					photoToLoad.imageView.setImageBitmap(bitmap);

			}
		}

		private class PhotoToLoad {
			Vimeo O = null;
			public String url;
			public ImageView imageView;

			public PhotoToLoad(Vimeo O, String u, ImageView i) {
				url = u;
				imageView = i;
				this.O = O;
			}
		}

		class PhotosLoader implements Runnable {
			PhotoToLoad photoToLoad;

			PhotosLoader(PhotoToLoad photoToLoad) {
				this.photoToLoad = photoToLoad;
			}

			/**
			 * Runs on a pool thread; the bitmap is stored on the Vimeo item before display, so the
			 * next getView for that item sets it directly instead of reloading it.
			 */
			public void run() {
				Bitmap bmp = getBitmap(photoToLoad.url);
				photoToLoad.O.setCImageBitmap(bmp);

				BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);

				// Posting back relies on the view's context being an Activity, which holds for
				// rows inflated through the adapter's activity context.
				Activity a = (Activity) photoToLoad.imageView.getContext();
				a.runOnUiThread(bd);
			}
		}
	}

	private class VideoListAdapter extends ArrayAdapter<Vimeo> {

		Context C = null;
		ArrayList<Vimeo> vm = null;

		ImageLoader imageLoader=null;

		public VideoListAdapter(Context C, int channelItemsList, ArrayList<Vimeo> vm) {
			super(C, channelItemsList, vm);
			this.C = C;
			this.vm = vm;
			this.imageLoader = new ImageLoader(C);
		}

		class ViewHolder {
			TextView	cName;
			TextView	cCreator;
			TextView	totalVideo;
			ImageView	cImage;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {

			ViewHolder holder;

			if (rowView != null && rowView.getTag() instanceof ViewHolder) holder = (ViewHolder) rowView.getTag();
			else {
				LayoutInflater inflater = (LayoutInflater) C.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.channel_items_list, parent, false);

				holder = new ViewHolder();
				holder.cName = (TextView) rowView.findViewById(R.id.channel_Name);
				// Theme colors are applied when a row is built, so every row uses the event's
				// header color.
				holder.cName.setTextColor(thm.getItemHeaderForeColor());

				holder.cCreator = (TextView) rowView.findViewById(R.id.channel_Creator);

				holder.totalVideo = (TextView) rowView.findViewById(R.id.ActivityTypeCount);
				holder.totalVideo.setTextColor(thm.getItemHeaderForeColor());

				holder.cImage = (ImageView) rowView.findViewById(R.id.channel_Image);
			}

			Vimeo vo = vm.get(position);

			holder.cName.setText(vo.getChannelName());
			holder.cCreator.setText(vo.getChannelCreator());
			holder.totalVideo.setText(vo.getChannelTotVideo());

			try {
				// With no cached bitmap and an image path, the image loads in the background; with
				// a cached bitmap it is set at once; with neither, the placeholder is shown.
				if (vo.getCImageBitmap() == null && vo.getImagePath() != null) imageLoader.displayImage(vo, vo.getImagePath(), holder.cImage);
				else if (vo.getCImageBitmap() != null) holder.cImage.setImageBitmap(vo.getCImageBitmap());
				else holder.cImage.setImageResource(R.drawable.noimage);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return rowView;
		}

	}

	/**
	 * Fetches and filters the account's channels in the background, then binds the list and its
	 * listeners on the UI thread.
	 */
	private class VimeoAsygnTask extends AsyncTask<String, Void, Void> {

		Set<String>	channelNameToDisplay	= null;

		public VimeoAsygnTask(Set<String> channelNameToDisplay) {
			this.channelNameToDisplay = channelNameToDisplay;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd.setCancelable(true);
			pd.show();
			pd.setMessage("Loading...");
		}

		@Override
		@SuppressWarnings("resource")
		protected Void doInBackground(String... params) {
			HttpURLConnection conn = null;
			try {

				URL url = new URL(AuthURL);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				// The request uses only the access token, as a bearer header, and the Accept value
				// pins the API version to 3.2.
				conn.setRequestProperty("Authorization", "bearer " + AccessToken);
				conn.setRequestProperty("Accept" , "application/vnd.vimeo.*+json;version=3.2");
				conn.connect();

				InputStream is = conn.getInputStream();
				BufferedReader streamReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				StringBuilder responseStrBuilder = new StringBuilder();

				String inputStr;

				// readLine drops the line breaks, which does not change the parsed JSON.
				while ((inputStr = streamReader.readLine()) != null)
					responseStrBuilder.append(inputStr);

				if(!TextUtils.isEmpty(responseStrBuilder)) {
					JSONObject ObjectJson = new JSONObject(responseStrBuilder.toString());

					JSONArray videoArray =ObjectJson.getJSONArray("data");

					// A non-numeric total throws, the catch below ends the load, and the list
					// stays empty.
					if (Integer.parseInt(ObjectJson.getString("total")) > 0) {
						if (channelNameToDisplay != null) {
							// The outer loop runs over the wanted names, so list order follows the
							// set's iteration order rather than the response order; matching
							// ignores case, so "talks" selects "Talks".
							for (String channelName : channelNameToDisplay) {
								for (int j = 0; j < videoArray.length(); j++) {

									JSONObject DataOBJ = videoArray.getJSONObject(j);

									String Name=DataOBJ.getString("name");

									if (channelName.equalsIgnoreCase(Name)) {
										Vimeo v = new Vimeo();

										String ChannelName = DataOBJ.getString("name");
										String ChannelDesc = DataOBJ.getString("description");

										JSONObject metadata = DataOBJ.getJSONObject("metadata");
										JSONObject connections = metadata.getJSONObject("connections");

										String TotalVideo = connections.getJSONObject("videos").getString("total");
										JSONObject Chaobj = DataOBJ.getJSONObject("user");
										String ChaCreatorName = Chaobj.getString("name");

										v.setChannelName(ChannelName);
										v.setChannelCreator(ChaCreatorName);
										v.setChannelDesc(ChannelDesc);
										v.setChannelTotVideo(TotalVideo);

										String id=DataOBJ.getString("uri");

										// Keeps the last path segment of the uri, so
										// "/channels/12345" gives "12345".
										id = id.substring(id.lastIndexOf('/') + 1);

										v.setChannelID(id);

										JSONObject picObj = DataOBJ.getJSONObject("pictures");

										JSONArray picarray = picObj.getJSONArray("sizes");

										// Only the first size entry becomes the thumbnail; an
										// empty sizes array leaves the image path null, and the
										// row shows the placeholder.
										if (picarray.length() > 0) {
											JSONObject data = picarray.getJSONObject(0);
											String imagLnk = data.getString("link");
											v.setImagePath(imagLnk);
										}

										vm.add(v);
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// A failure partway through keeps the channels already added to vm, so a partial
				// list is still bound.
				e.printStackTrace();
			} finally {
				if (conn != null) conn.disconnect();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The dialog is dismissed before the activity check, so it closes even when the
			// fragment has been detached; the adapter below needs a live activity.
			if (pd.isShowing()) pd.dismiss();
			if (getActivity() == null) return;

			ListView Videolist = (ListView) vimeoActivityView.findViewById(R.id.listView1);

			VideoListAdapter adp = new VideoListAdapter(getActivity(), R.layout.channel_items_list, vm);

			Videolist.setAdapter(adp);

			final LinearLayout searchLinearBox = (LinearLayout) vimeoActivityView.findViewById(R.id.SearchEditTextLinearlayout);

			Videolist.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Any change in scroll state makes the search box visible.
					searchLinearBox.setVisibility(View.VISIBLE);
				}
			});

			// Attaches a new TextWatcher each time onPostExecute runs.
			addSearchTOEditText(vm);

			Videolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					arg1.setPressed(true);

					Vimeo vo = (Vimeo) arg0.getItemAtPosition(arg2);

					// Channels whose total is "0" ignore taps; otherwise VideoList gets the
					// channel's id and name as arguments.
					if (Integer.parseInt(vo.getChannelTotVideo()) != 0) {
						Fragment fragment = new VideoList();
						Bundle extras = new Bundle();
						extras.putString("channelID", vo.getChannelID());
						extras.putString("channelname", vo.getChannelName());
						fragment.setArguments(extras);

						mainFragmentActivity.pushFragments(fragment , true , true, false);
					}
				}
			});
		}

		private void addSearchTOEditText(ArrayList<Vimeo> vm) {

			EditText	vodeoEditText	= (EditText) vimeoActivityView.findViewById(R.id.videoSearch);

			vodeoEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					EditText vodeoEditText = (EditText) vimeoActivityView.findViewById(R.id.videoSearch);
					ImageButton ClearButtion = (ImageButton) vimeoActivityView.findViewById(R.id.clearButtion);
					if (vodeoEditText.getText().toString().equals(""))
						ClearButtion.setVisibility(View.GONE);
					ClearButtion.setVisibility(View.VISIBLE);
					// Each change filters the full vm list rather than the current adapter
					// contents, so deleting characters widens the results again.
					ArrayList<Vimeo> VideoSearchObjectList = new ArrayList<>();
					VideoSearchObjectList.clear();
					for (int i = 0; i < vm.size(); i++) {
						// The filter matches on a case-insensitive substring. Each keystroke
						// builds a new adapter, which also creates a new ImageLoader on the shared pool.
						if (vm.get(i).getChannelName().toLowerCase().startsWith(s.toString()) || vm
								.get(i).getChannelName().toLowerCase().toLowerCase().contains(s.toString().toLowerCase()))
							VideoSearchObjectList.add(vm.get(i));
					}

					ListView Videolist = (ListView) vimeoActivityView.findViewById(R.id.listView1);

					VideoListAdapter adp = new VideoListAdapter(getActivity(), R.layout.channel_items_list, VideoSearchObjectList);

					Videolist.setAdapter(adp);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					// Hides the clear button while the box is empty.
					EditText vodeoEditText = (EditText) vimeoActivityView.findViewById(R.id.videoSearch);

					ImageButton ClearButtion = (ImageButton) vimeoActivityView.findViewById(R.id.clearButtion);
					if (vodeoEditText.getText().toString().equals(""))
						ClearButtion.setVisibility(View.GONE);
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Hides the clear button once an edit leaves the box empty.
					EditText vodeoEditText = (EditText) vimeoActivityView.findViewById(R.id.videoSearch);

					ImageButton ClearButtion = (ImageButton) vimeoActivityView.findViewById(R.id.clearButtion);
					if (vodeoEditText.getText().toString().equals(""))
						ClearButtion.setVisibility(View.GONE);
				}

			});
		}
	}

	/**
	 * Setting empty text fires the watcher; an empty query is contained in every name, so the full
	 * list is bound again.
	 */
	public void clearSearchBox(View v)
	{
		EditText vodeoEditText = (EditText) vimeoActivityView.findViewById(R.id.videoSearch);
		// The watcher runs before the keyboard is hidden below.
		vodeoEditText.setText("");

		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// The search box's window token works even when nothing has focus.
		inputManager.hideSoftInputFromWindow(vodeoEditText
				.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
