/*
 * Shows a channel's videos from the Vimeo API as a searchable list inside a fragment. onCreateView
 * builds the view once. It reads OAuth credentials and the list heading from the event's stored
 * "Vimeo" JSON and, when both network checks pass, starts an AsyncTask that loads the channel's
 * videos into vm. When the task finishes it binds vm to a list adapter, adds a text filter that
 * swaps in adapters over the matching items, and opens a player fragment when a row is tapped.
 * ImageLoader fetches thumbnails on the fragment's shared thread pool, stores each one on its
 * Vimeo item and posts it to the row's ImageView on the UI thread.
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class VideoList extends BaseFragment {
    /**
     * These four are static, so they hold whatever the most recent onCreateView parsed and are
     * shared with getSignRequest and every instance. They stay null until some stored JSON has
     * been read, and a parse that fails partway leaves the later ones unset.
     */
    public static String AccessToken = null;
    public static String AccessSecret = null;
    public static String ConsumerKey = null;
    public static String ConsumerSecret = null;
    View videoListView;
    private String VimeoRequestUrl = null;
    /**
     * The background task fills this list. It is then handed by reference to the first adapter and
     * to the search filter, which treats it as the full, unfiltered set.
     */
    ArrayList<Vimeo> vm = new ArrayList<>();
    private ProgressDialog pd = null;
    String ChannelID = null;
    private String ekey = null;
    String ChannelName = null;
    ApplicationResource AppResource = null;
    Theme thm =null;
    /**
     * Created in onCreate and shut down in onDestroy, so the pool lives exactly as long as this
     * fragment instance.
     */
    private ExecutorService imageExecutor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen shown again from the stack is created again after its onDestroy.
        imageExecutor = Executors.newFixedThreadPool(5);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, so videoListView and
        // vm survive and onCreateView reuses the view it already built.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is kept for reuse, so it is detached from its old parent here. A view can have
        // only one parent, and adding it to a new container without this step would throw.
        if (videoListView.getParent() != null)
            ((ViewGroup) videoListView.getParent()).removeView(videoListView);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        imageExecutor.shutdown();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private child-manager field to null by reflection. If
            // the library in use has no field by that name, the checked exceptions are rethrown
            // unchecked and the detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call. Later calls, such as after onDestroyView on a
        // retained instance, return the same view, skip the fetch and only reset the header.
        if (videoListView == null) {
            videoListView = inflater.inflate(R.layout.video_list, null);
            //Clear Button for Clear Search
            ImageButton ClearButtion = (ImageButton) videoListView.findViewById(R.id.clearButtion);
            ClearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchBox(v);
                }
            });
            AppResource = ApplicationResource.getInstance(getActivity());
            // Requires arguments carrying "channelID"; a fragment created without arguments throws
            // a NullPointerException here.
            ChannelID = getArguments().getString("channelID");
            ekey= ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            thm= Theme.getInstance(getActivity(), ekey);
            LinearLayout inner_content= (LinearLayout) videoListView.findViewById(R.id.inner_content);
            inner_content.setBackgroundColor(thm.getPageBackColor());
            pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
            // When this returns null, the credentials and heading keep their previous values,
            // which are null on first use.
            StringBuilder VimeoJSON = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Vimeo");
            if(VimeoJSON!=null) {
                try {

                    // Expects {"VimeoInfo": {AccessToken, AccessTokenSecret, ConsumerKey,
                    // ConsumerSecret}, "Settings": {SVM_ListPageHeading}}. Any missing key throws,
                    // which is only logged, and leaves the fields after it unassigned.
                    JSONObject ViOBJ = new JSONObject(VimeoJSON.toString());
                    JSONObject VimeoObject= ViOBJ.getJSONObject("VimeoInfo");
                    JSONObject VimeoSettingObject = ViOBJ.getJSONObject("Settings");
                    AccessToken = VimeoObject.getString("AccessToken");
                    AccessSecret = VimeoObject.getString("AccessTokenSecret");
                    ConsumerKey = VimeoObject.getString("ConsumerKey");
                    ConsumerSecret = VimeoObject.getString("ConsumerSecret");
                    ChannelName = VimeoSettingObject.getString("SVM_ListPageHeading");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            // If the argument was absent this yields ".../channels/null/videos".
            VimeoRequestUrl = "https://api.vimeo.com/channels/" + ChannelID + "/videos";
            boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
            boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
            // Both checks must pass before the fetch runs. Either failure shows the same alert and
            // leaves the list empty, and because the view is reused, nothing retries until the
            // instance is recreated.
            if (!networkAvailable) {
                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
                        + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            } else if (!networkAvailableWithWifi) {
                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
                        + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            } else {
                new VimeoAsygnTask().execute(VimeoRequestUrl);
            }
        }
        // Runs on every call, including reuse, so the header is set again each time this screen is
        // shown.
        mainFragmentActivity.setHeaderLabel(ChannelName);
        return videoListView;
    }
    /**
     * Builds a signpost OAuth consumer from the static credentials. It sees only what the last
     * parsed JSON left there, so the result has null keys until some VideoList has built its view.
     */
    public static OAuthConsumer getSignRequest(){
        OAuthConsumer consumer = new CommonsHttpOAuthConsumer(ConsumerKey,ConsumerSecret);
        consumer.setTokenWithSecret(AccessToken,AccessSecret);
        return consumer;
    }

    /**
     * Loads one response page of the channel's videos into vm on a background thread, then builds
     * the list UI in onPostExecute. Failure is signalled only by vm being empty or short.
     */
    private class VimeoAsygnTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setCancelable(true);
            pd.show();
            pd.setMessage("Loading...");
        }
        @Override
        protected Void doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Uses bearer-token authorization with the access token. The Accept header asks
                // for the API's version 3.2 response format.
                conn.setRequestProperty("Authorization", "bearer " + AccessToken);
                conn.setRequestProperty("Accept", "application/vnd.vimeo.*+json;version=3.2");
                conn.connect();
                InputStream is = conn.getInputStream();
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuilder responseStrBuilder = new StringBuilder();
                String inputStr;
                while ((inputStr = streamReader.readLine()) != null)
                    responseStrBuilder.append(inputStr);
                // An empty body skips parsing and leaves vm unchanged.
                if (!TextUtils.isEmpty(responseStrBuilder)) {
                    JSONObject ObjectJson = new JSONObject(responseStrBuilder.toString());
                    JSONArray videoArray = ObjectJson.getJSONArray("data");
                    for (int i = 0; i < videoArray.length(); i++) {
                        Vimeo v = new Vimeo();
                        JSONObject jobj = videoArray.getJSONObject(i);
                        String videoID = jobj.getString("uri");
                        // Keeps only the last path segment of uri, so "/videos/12345" becomes
                        // "12345".
                        videoID = videoID.substring(videoID.lastIndexOf('/') + 1);
                        v.setVideoId(videoID);

                        JSONObject Chaobj = jobj.getJSONObject("user");
                        // The thumbnail is optional. Any failure here is logged, the image path
                        // stays null, and the item is still added. When several sizes exist, the
                        // first entry's link is used.
                        try {
                            JSONObject picObj = jobj.getJSONObject("pictures");
                            JSONArray picarray = picObj.getJSONArray("sizes");
                            if (picarray.length() > 0) {
                                String videoImagepath = picarray.getJSONObject(0).getString("link");
                                v.setImagePath(videoImagepath);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // user.name, name and embed.html are required. A missing one throws to the
                        // outer catch and ends the loop: items already added stay in vm and later
                        // ones are dropped.
                        String Title = jobj.getString("name");
                        String ChaCreatorName = Chaobj.getString("name");
                        v.setChannelCreator(ChaCreatorName);
                        v.setTitle(Title);
                        JSONObject embed = jobj.getJSONObject("embed");
                        v.setVideoPath(embed.getString("html"));
                        vm.add(v);

                    }
                }
            } catch (Exception ex) {
                // Network, HTTP and JSON errors are only logged; onPostExecute still runs with
                // whatever vm holds.
                if (conn != null)
                    conn.disconnect();
                ex.printStackTrace();
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the attachment check so it does not stay on screen
            // after the fragment detaches.
            if (pd.isShowing())
                pd.dismiss();
            // When the fragment is detached, the UI is not built, although vm keeps the results.
            if (getActivity() == null)
                return;
            ListView Videolist = (ListView) videoListView.findViewById(R.id.video_List);
            VideoListAdapter adp = new VideoListAdapter(getActivity(), R.layout.video_item_list, vm);
            Videolist.setAdapter(adp);
            adp.notifyDataSetChanged();
            final LinearLayout searchLinearBox = (LinearLayout) videoListView.findViewById(R.id.SearchEditTextLinearlayout);
            Videolist.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Any change in scroll state reveals the search box; nothing here hides it
                    // again.
                    searchLinearBox.setVisibility(View.VISIBLE);
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                }
            });
            addSearchTOEditText(vm);
            Videolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // A tap requires the Wi-Fi check to pass, not just a general connection.
                    boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                    if (networkAvailableWithWifi) {
                        arg1.setPressed(true);
                        // The adapter may hold a filtered list, so read the item from it
                        Vimeo vo = (Vimeo) arg0.getItemAtPosition(arg2);
                        Fragment fragment = new VimeoPlayerActivity();
                        Bundle extras = new Bundle();
                        // Passes the tapped item's id and title to the player under the keys
                        // "videoid" and "Name".
                        extras.putString("videoid", vo.getVideoId());
                        extras.putString("Name", vo.getTitle());
                        fragment.setArguments(extras);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    } else {
                        showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                    }
                }
            });
        }

        /**
         * The watcher keeps the full list in SearchVimeo, so each edit filters the whole set
         * rather than the previous result. Each call adds another watcher to the same EditText.
         */
        private void addSearchTOEditText(ArrayList<Vimeo> vm) {
            final ArrayList<Vimeo> SearchVimeo=vm;
            EditText vodeoEditText =(EditText)videoListView.findViewById(R.id.videoSearch);
            vodeoEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    EditText vodeoEditText =(EditText)videoListView.findViewById(R.id.videoSearch);
                    ImageButton ClearButtion = (ImageButton) videoListView.findViewById(R.id.clearButtion);
                    if(vodeoEditText.getText().toString().equals("")){
                        ClearButtion.setVisibility(View.GONE);
                    }
                    ClearButtion.setVisibility(View.VISIBLE);
                    ArrayList<Vimeo> VideoSearchObjectList = new ArrayList<Vimeo>();
                    VideoSearchObjectList.clear();
                    for (int i = 0; i < SearchVimeo.size(); i++) {
                        // Matches when the lower-cased title starts with the raw text, or contains
                        // the lower-cased text. For example, "AB" against "Lab Tour" fails the
                        // first test but passes the second, because "lab tour" contains "ab".
                        // Empty text matches every title, so clearing the box restores the full
                        // list.
                        if ( SearchVimeo.get(i).getTitle().toLowerCase().startsWith(s.toString()) ||
                                SearchVimeo.get(i).getTitle().toLowerCase().toLowerCase().contains(s.toString().toLowerCase())) {
                            VideoSearchObjectList.add(SearchVimeo.get(i));
                        }
                    }
                    ListView Videolist=(ListView)videoListView.findViewById(R.id.video_List);
                    // Each keystroke installs a new adapter, and with it a new ImageLoader on
                    // the fragment's shared thread pool.
                    VideoListAdapter adp=new VideoListAdapter(getActivity(), R.layout.video_item_list, VideoSearchObjectList);
                    Videolist.setAdapter(adp);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    EditText vodeoEditText =(EditText)videoListView.findViewById(R.id.videoSearch);
                    ImageButton ClearButtion = (ImageButton) videoListView.findViewById(R.id.clearButtion);
                    if(vodeoEditText.getText().toString().equals("")){
                        ClearButtion.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    EditText vodeoEditText =(EditText)videoListView.findViewById(R.id.videoSearch);
                    ImageButton ClearButtion = (ImageButton) videoListView.findViewById(R.id.clearButtion);
                    if(vodeoEditText.getText().toString().equals("")){
                        ClearButtion.setVisibility(View.GONE);
                    }

                }
            });
        }
    }
    /**
     * Binds Vimeo items to rows and keeps the given list by reference. Each adapter creates its
     * own ImageLoader.
     */
    private class VideoListAdapter extends ArrayAdapter<Vimeo> {
        Context C=null;
        ArrayList<Vimeo> vm = null;
        ImageLoader imageLoader=null;
        public VideoListAdapter(Context context, int videoItemList, ArrayList<Vimeo> vm) {
            super(context, videoItemList, vm);
            this.C=context;
            this.vm = vm;
            imageLoader=new ImageLoader(context);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder;
            if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
                LayoutInflater inflater = (LayoutInflater) C.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.video_item_list, parent, false);
                holder = new ViewHolder();

                holder.vtitle = (TextView) rowView.findViewById(R.id.VTitle);
                // The title colour comes from the event theme that onCreateView loaded.
                holder.vtitle.setTextColor(thm.getItemHeaderForeColor());
                holder.vOwner = (TextView) rowView.findViewById(R.id.Owner);
                holder.ImageP= (ImageView) rowView.findViewById(R.id.videoImage);
            }else{
                holder = (ViewHolder) rowView.getTag();
            }
            Vimeo vo= vm.get(position);
            // JSONObject.getString returns the text "null" for a JSON null, so such fields are not
            // shown and the view keeps its layout default.
            if(!vo.getTitle().equals("null")){
                holder.vtitle.setVisibility(View.VISIBLE);
                holder.vtitle.setText(vo.getTitle());
            }
            if(!vo.getChannelCreator().equals("null")){
                holder.vOwner.setVisibility(View.VISIBLE);
                holder.vOwner.setText(vo.getChannelCreator());
            }
            try{
                // Three cases: an item with no cached bitmap but a path is queued for download; a
                // cached bitmap is shown at once; an item with neither gets the placeholder.
                if(vo.getCImageBitmap()==null && vo.getImagePath()!=null){
                    imageLoader.displayImage(vo,vo.getImagePath(), holder.ImageP);
                }else if(vo.getCImageBitmap()!=null){
                    holder.ImageP.setImageBitmap(vo.getCImageBitmap());
                }else{
                    holder.ImageP.setImageResource(R.drawable.noimage);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            return rowView;
        }
        class ViewHolder {
            TextView vtitle;
            TextView vOwner;
            ImageView ImageP;
        }
    }
    /**
     * Empties the search box, which refilters to the full list, and hides the keyboard through the
     * search box, as no view may hold focus.
     */
    public void clearSearchBox(View v){
        EditText vodeoEditText =(EditText)videoListView.findViewById(R.id.videoSearch);
        vodeoEditText.setText("");
        InputMethodManager inputManager =     (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(vodeoEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public  class ImageLoader {

        Vimeo O=null;

        public ImageLoader(Context context){
        }

        public void displayImage(Vimeo O,String url, ImageView imageView)
        {
            queuePhoto(O,url, imageView);
        }

        private void queuePhoto(Vimeo O,String url, ImageView imageView)
        {
            PhotoToLoad p=new PhotoToLoad(O,url, imageView);
            // Every loader shares the fragment's five-thread pool.
            imageExecutor.submit(new PhotosLoader(p));
        }

        /**
         * Gives up after 30 s to connect or 30 s between reads. It returns null on any failure,
         * and also when decodeStream cannot decode the data.
         */
        private Bitmap getBitmap(String url)
        {
            //from web
            Bitmap bitmap=null;
            try {
                URL imageUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                InputStream is = conn.getInputStream();
                bitmap= BitmapFactory.decodeStream(is);
            } catch (Exception ex){
                ex.printStackTrace();
            }
            return bitmap;
        }
    //Task for the queue
        private class PhotoToLoad
        {
            public String url;
            Vimeo O=null;
            public ImageView imageView;

            /**
             * Pairs the item that will cache the bitmap with the URL and the view that shows it.
             */
            public PhotoToLoad(Vimeo O,String u, ImageView i){
                url=u;
                imageView=i;
                this.O=O;
            }
        }

        class PhotosLoader implements Runnable {
            PhotoToLoad photoToLoad;
            PhotosLoader(PhotoToLoad photoToLoad){
                this.photoToLoad=photoToLoad;

            }

            @Override
            public void run() {
                // Runs on a pool thread. A null result leaves the item uncached, so the next
                // getView for that item queues another download.
                Bitmap bmp=getBitmap(photoToLoad.url);
                photoToLoad.O.setCImageBitmap(bmp);
                BitmapDisplayer bd=new BitmapDisplayer(bmp, photoToLoad);
                // Assumes the row's context is the Activity, which holds because the adapter
                // inflates rows with the context from getActivity().
                Activity a=(Activity)photoToLoad.imageView.getContext();
                a.runOnUiThread(bd);
            }
        }

        //Used to display bitmap in the UI thread
        class BitmapDisplayer implements Runnable
        {
            Bitmap bitmap;
            PhotoToLoad photoToLoad;
            public BitmapDisplayer(Bitmap b, PhotoToLoad p){bitmap=b;photoToLoad=p;}
            public void run()
            {
                // A failed download keeps whatever image the view already shows.
                if(bitmap!=null)
                    photoToLoad.imageView.setImageBitmap(bitmap);
            }
        }
    }
}
