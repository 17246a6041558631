/*
 * Shows a Facebook area as swipeable tabs. onCreateView reads a per-event JSON file named
 * "Facebook" and builds the tab list from a profile heading and a comment heading, each added only
 * when its setting is "true". It then creates a FacebookConnector and fills a ViewPager with child
 * fragments. Those nested fragments read the parent's fields directly (LoginFlag,
 * facebookConnector, AppRes, Facebookurl), so the parent's onCreateView must run before the pager
 * builds its pages. Posting a comment goes through postMessage, which checks the session,
 * validates the text and posts on a background thread; the result returns to the main thread
 * through handler.
 */
package com.raldavan.raldavan2018;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class FacebookTabActivity extends BaseFragment {
	private static final String TAG = "FacebookSample";
	public String FacebookPageId = null;
	private String Facebookurl = null;
	/**
	 * Static, so the app key from the most recently loaded config is shared by every instance; it
	 * stays null when the config is missing or fails to parse before this key is read.
	 */
	private static String FACEBOOK_APPID = null;
	private static String FACEBOOK_PERMISSION = "publish_stream";
	private FacebookConnector facebookConnector;
	private String ProfileHeading = null;
	private String CommentHeading = null;
	/**
	 * Compared with the exact string "true"; when it matches, both tabs show the login/logout
	 * layout instead of the profile page or the comment box.
	 */
	private String LoginFlag = null;
	private String ProfileFlag = null;
	private String CommentFlag = null;
	View faceTabActivityView;
	/**
	 * Assigned by the comment fragment when it inflates its content layout; postMessage and
	 * getFacebookMsg read it, so it is null until that page has been built.
	 */
	EditText postComment;
	/**
	 * Assigned by the profile fragment; refresh needs it set.
	 */
	WebView webview;
	/**
	 * Shown by the profile fragment before the page loads and dismissed in
	 * myWebClient.onPageFinished.
	 */
	ProgressDialog progressBar;
	private String ekey = null;
	ApplicationResource AppRes = null;
	String headerLabel;
	Theme thm = null;
	Fragment fragment;
	LayoutInflater inflater;
	SectionsPagerAdapter mSectionsPagerAdapter = null;
	ViewPager mViewPager = null;
	/**
	 * Ordered headings, with profile before comment; the adapter takes its page count and titles
	 * from this list, and getItem matches each entry against the two headings.
	 */
	ArrayList<String> tabs;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	int i = 0;
	/**
	 * Bound to the Looper of the thread that constructs the fragment; postMessageInThread posts
	 * its success work through it so the toast and the text reset run on that thread.
	 */
	final Handler handler = new Handler();
	Runnable runnable = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public FacebookTabActivity() {
		tabs = new ArrayList<String>();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/************ Layout for this Activity is facebook_tab.xml ************/
		faceTabActivityView = inflater.inflate(
				R.layout.facebook_tab, null);
		fragment = this;
		AppRes = ApplicationResource.getInstance(getActivity());
		ekey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		// Requires arguments holding a "Name" entry; a fragment created without arguments fails
		// here.
		headerLabel = this.getArguments().getString("Name");
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
		thm = Theme.getInstance(getActivity(),ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

		LinearLayout inner_content = (LinearLayout)faceTabActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		progressBar = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		progressBar.setMessage("Loading...");

		mainFragmentActivity.setHeaderLabel(headerLabel);

		// A null result skips parsing. The fields then stay null and tabs stays empty, so the
		// pager shows no pages.
		StringBuilder FaceBookJson = NetworkCheck.getStringFromJsonFile(getActivity(),ekey,"Facebook");
		
		if(FaceBookJson != null){
			// Any missing key throws and is only printed. Fields read before the failure keep
			// their values, but tabs is filled only after all eight reads succeed. For example, if
			// SFB_CommentHeading is absent, both flags are set but no tab is added.
			try {
				JSONObject FaceBookObject = new JSONObject(FaceBookJson.toString());
				JSONObject FacebookDetails = FaceBookObject.getJSONObject("FacebookDetails");
				JSONObject Settings = FaceBookObject.getJSONObject("Settings");

				FACEBOOK_APPID = FacebookDetails.getString("ESI_FacebookAppKey");
				FacebookPageId = FacebookDetails.getString("ESI_FacebookXID");
				Facebookurl = FacebookDetails.getString("ESI_FacebookSiteURL");
				LoginFlag = FacebookDetails.getString("ESI_FacebookLogin");
				ProfileFlag = Settings.getString("SFB_DisplayProfile");
				CommentFlag = Settings.getString("SFB_DisplayComment");
				ProfileHeading = Settings.getString("SFB_ProfileHeading");
				CommentHeading = Settings.getString("SFB_CommentHeading");

				// The match is case-sensitive, so "True" does not add the tab. With both flags
				// "true", position 0 is the profile page and position 1 is the comment page.
				if(ProfileFlag != null && ProfileFlag.equals("true"))
					tabs.add(ProfileHeading);
				if(CommentFlag != null && CommentFlag.equals("true"))
					tabs.add(CommentHeading);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Created even when the config failed, in which case FACEBOOK_APPID may be null. It must
		// exist before the pager builds its pages, because both child fragments call getFacebook()
		// in onCreateView.
		facebookConnector = new FacebookConnector(FACEBOOK_APPID,
				getActivity(), getActivity(),
				new String[] { FACEBOOK_PERMISSION },AppRes);
		
		mViewPager = (ViewPager)faceTabActivityView.findViewById(R.id.pager);
		// The adapter uses this fragment's child fragment manager, so each page is a child
		// fragment; that is what lets the nested fragments recover their parent with
		// getParentFragment().
		mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
    	mViewPager.setAdapter(mSectionsPagerAdapter); 
    	PagerTabStrip strip = (PagerTabStrip) faceTabActivityView.findViewById(R.id.pager_title_strip);
    	((ViewPager.LayoutParams)strip.getLayoutParams()).isDecor = true;
        strip.setDrawFullUnderline(false);
        strip.setTabIndicatorColor(thm.getHeaderBackColor());
        strip.setBackgroundColor(Color.WHITE);
        strip.setNonPrimaryAlpha(0.5f);
        strip.setTextSpacing(20);
        strip.setTextColor(thm.getHeaderBackColor());
        strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);

		return faceTabActivityView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwards login activity results to the Facebook object so an authorization started by
		// facebookConnector.login() can complete.
		facebookConnector.getFacebook().authorizeCallback(requestCode, resultCode,
				data);
	}

	/**
	 * Returns the comment box's current text, found by id in this fragment's view tree, which
	 * includes the pager pages once they are attached.
	 */
	private String getFacebookMsg() {
		postComment = (EditText)faceTabActivityView.findViewById(R.id.post_comment);
		return String.valueOf(postComment.getText());
	}
	
	/**
	 * Reloads the current profile page from inside the WebView through a javascript: URL.
	 */
	public void refresh(View v){
		webview.loadUrl("javascript:window.location.reload( true )");
	}
	
	/**
	 * There are three outcomes. With a valid session and text for which NetworkCheck.nullCheck
	 * returns true, a one-button "No text entered" dialog appears. With a valid session and any
	 * other text, the post runs in the background. Without a session, a dialog offers login.
	 */
	public void postMessage(final Button logout_Button) {
		if(facebookConnector.getFacebook().isSessionValid()){
			if(!NetworkCheck.nullCheck(String.valueOf(postComment.getText()))){
				final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    	try{
		    		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	dialog.setContentView(R.layout.dialog_box);
		    	dialog.setCancelable(true);

		    	Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		    	Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		    	// The validation dialog only needs an acknowledgement, so only the OK button
		    	// stays.
		    	cancelButton.setVisibility(View.GONE);
		    	okButton.setText(AppRes.getValue("FACEBOOK.CommentValidationOKButtonLabel", "Ok"));
				TextView title = (TextView) dialog.findViewById(R.id.title);
				TextView message = (TextView) dialog.findViewById(R.id.message);
				
				title.setText(AppRes.getValue("FACEBOOK.CommentValidationTitle","No text entered"));
				message.setText(AppRes.getValue("FACEBOOK.CommentValidationMessage","Enter text to comment."));

		    	okButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View arg0) {
		            	if(dialog != null)
		                    dialog.dismiss();
		            }
		        });
		    	if(dialog!=null)
		    		dialog.show();
			}else{
				// The wall post is sent on a background thread to keep the network call off the UI
				// thread. The toast and the clearing of the text box happen only after the post
				// succeeds.
				postMessageInThread();
			}
		}else{
			final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
	    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	try{
	    		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	dialog.setContentView(R.layout.dialog_box);
	    	dialog.setCancelable(true);

	    	Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
	    	Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
	    	
	    	okButton.setText(AppRes.getValue("FACEBOOK.LoginRequiredOKButtonLabel", "Ok"));
			cancelButton.setText(AppRes.getValue("FACEBOOK.LoginRequiredCancelButtonLabel", "Cancel"));
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			
			title.setText(AppRes.getValue("FACEBOOK.LoginRequiredTitle","Login to comment"));
			message.setText(AppRes.getValue("FACEBOOK.LoginRequiredMessage","Do you want login to facebook for comment?"));

	    	okButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	// Both callbacks unregister the listener, so it fires for one login attempt
	            	// only. On success it reveals the comment page's logout button passed in by
	            	// the caller.
	            	SessionEvents.AuthListener listener = new SessionEvents.AuthListener() {
	                    public void onAuthSucceed() {
	                        SessionEvents.removeAuthListener(this);
	                        logout_Button.setVisibility(View.VISIBLE); 
	                    }
	                    
	                    public void onAuthFail(String error) {
	                        SessionEvents.removeAuthListener(this);
	                    }
	                };
	                
	                // Registered before login() starts, so the auth result cannot arrive before a
	                // listener is in place.
	                SessionEvents.addAuthListener(listener);
	                facebookConnector.login();
	                dialog.dismiss();
	            }
	        });
	    	
	    	cancelButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	if(dialog != null)
	                    dialog.dismiss();
	            }
	        });
	    	// Skips showing when the hosting activity is finishing, so no dialog window is
	    	// attached to an activity that is going away.
	    	if(dialog!=null&&!getActivity().isFinishing())
	    		dialog.show();
		}
	}

	/**
	 * The network call runs on a new thread. Failures are only logged: the user gets no message
	 * and the typed text stays in the box.
	 */
	private void postMessageInThread() {
		// The message is read from the comment box now, before the post starts.
		final String msg = getFacebookMsg();
		Thread t = new Thread() {
			public void run() {
					try {
						facebookConnector.postMessageOnWall(msg,
								FacebookPageId);
						handler.post(new Runnable() {
							public void run() {
								// The fragment may be detached by the time the post finishes; with
								// no activity the toast and the text reset are skipped.
								if (getActivity() == null)
									return;
								Toast toast = Toast.makeText(getActivity(),AppRes.getValue("FACEBOOK.PostSucessTitle","Posted")+"\n"+AppRes.getValue("FACEBOOK.PostSucessMessage","Comment Posted Successfully"),
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								postComment.setText("");
							}
						});
					} catch (Exception ex) {
						Log.e(TAG, "Error sending msg", ex);
					}
			}
		};
		t.start();
	}

	/**
	 * Returns true when Wi-Fi is connected or mobile data is reported available, and checks each
	 * one for null because a device may lack that network type. For example, with no Wi-Fi
	 * hardware and mobile available, the result is true.
	 */
	public static boolean checkNetworkConnection(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// either network type may be absent on the device
		if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isAvailable())) {
			return true;
		}
		return false;

	}

	/**
	 * Centered long toast; callers build the text as title, newline, message.
	 */
	@Override
	public void showMessage(String msg) {
		Toast toast = Toast.makeText(getActivity(), msg,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * Keeps navigation inside the WebView and closes the loading dialog when a page finishes.
	 */
	public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
              
            super.onPageStarted(view, url, favicon);
        }
    	@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL itself tells the WebView the navigation is
            // already handled, so links do not open another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(progressBar != null)
                progressBar.dismiss();
        }
     
    }

	/**
	 * Pages come from the tabs list; its contents are fixed once onCreateView has parsed the
	 * config.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(Fragment fm){
			super(fm.getChildFragmentManager());
		}
		
		@Override
		public Fragment getItem(int position) { 
			Fragment fragment = null;
			// The page type is chosen by string equality with the headings. For example, tabs
			// ["Profile", "Comments"] gives the profile fragment at 0 and the comment fragment at
			// 1; if both headings are the same string, every page resolves to the profile
			// fragment.
			if(tabs.get(position).equals(ProfileHeading))
				fragment = new FacebookProfileFraagment(FacebookTabActivity.this);
			else if(tabs.get(position).equals(CommentHeading))
				fragment = new FacebookCommentFraagment(FacebookTabActivity.this);
			 
			return fragment;
		}

		@Override
		public int getCount() {
			return tabs.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return tabs.get(position);
		}
		
	}
	
	/**
	 * The no-argument constructor lets the framework recreate the fragment; instance is then null
	 * and is recovered in onCreateView.
	 */
	public static class FacebookProfileFraagment extends android.support.v4.app.Fragment {
		FacebookTabActivity instance;
		public FacebookProfileFraagment() {
		}

		public FacebookProfileFraagment(FacebookTabActivity instance) {
			this.instance = instance;
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
	
			View rootView;
	        
			// After recreation the parent is found as the owning fragment, because the adapter
			// uses the child fragment manager.
			if (instance == null)
				instance = (FacebookTabActivity) getParentFragment();
			if(instance.LoginFlag != null && instance.LoginFlag.equals("true")){
				rootView = inflater.inflate(R.layout.fb_login,
						container, false);
				final Button login = (Button) rootView.findViewById(R.id.login);
				Button logout = (Button) rootView.findViewById(R.id.logout);
				
				// The initial button visibility reflects whether a Facebook session is already
				// valid when the page is built.
				if(instance.facebookConnector.getFacebook().isSessionValid()) {
				    login.setVisibility(View.GONE); 
				    logout.setVisibility(View.VISIBLE); 
				} else {
					login.setVisibility(View.VISIBLE); 
					logout.setVisibility(View.GONE); 
				}
				
				login.setOnClickListener(new OnClickListener() {
		
						public void onClick(View v) {
							if(NetworkCheck.checkNetworkConnection(getActivity())){
								SessionEvents.AuthListener listener = new SessionEvents.AuthListener() {
				                    public void onAuthSucceed() {
				                        SessionEvents.removeAuthListener(this);
				                    }
				                    public void onAuthFail(String error) {
				                        SessionEvents.removeAuthListener(this);
				                    }
				                };
				                SessionEvents.addAuthListener(listener);
				                instance.facebookConnector.login();
			            }else{
			            	instance.showMessage(instance.AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+instance.AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
			            }
					}
				});
				
				logout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						instance.facebookConnector.logout();
						}
				});
				return rootView;
			}else{
				
				rootView = inflater.inflate(R.layout.fb_profile,
						container, false);
			
			
			// Stored on the parent so refresh can reload this view.
			instance.webview = (WebView) rootView.findViewById(R.id.webView);
			if(instance.progressBar != null)
				instance.progressBar.show();
			if(NetworkCheck.checkNetworkConnection(getActivity())){
				// JavaScript is enabled for the loaded page, and myWebClient keeps followed links
				// in this view.
				instance.webview.setWebViewClient(instance.new myWebClient());
		        instance.webview.getSettings().setJavaScriptEnabled(true);
		        instance.webview.loadUrl(instance.Facebookurl);
            }else{
            	instance.showMessage(instance.AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+instance.AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
            }
			}
			return rootView;
		}
	}

	/**
	 * Shows either login/logout controls or, when login mode is off, a comment box with post and
	 * logout buttons wired to the parent's postMessage.
	 */
	public static class FacebookCommentFraagment extends Fragment {
		FacebookTabActivity instance;

		public FacebookCommentFraagment() {
		}

		public FacebookCommentFraagment(FacebookTabActivity instance) {
			this.instance = instance;
		}

		
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView;
			// Same parent recovery as the profile page, for recreation through the no-argument
			// constructor.
			if (instance == null)
				instance = (FacebookTabActivity) getParentFragment();
			if(instance.LoginFlag != null && instance.LoginFlag.equals("true")){
				rootView = inflater.inflate(R.layout.fb_login,
						container, false);
				final Button login = (Button) rootView.findViewById(R.id.login);
				Button logout = (Button) rootView.findViewById(R.id.logout);
				
				if(instance.facebookConnector.getFacebook().isSessionValid()) {
				    login.setVisibility(View.GONE); 
				    logout.setVisibility(View.VISIBLE); 
				} else {
					login.setVisibility(View.VISIBLE); 
					logout.setVisibility(View.GONE); 
				}
				
				login.setOnClickListener(new OnClickListener() {
					
                    public void onClick(View v) {
                    	if(NetworkCheck.checkNetworkConnection(getActivity())){
	                    	SessionEvents.AuthListener listener = new SessionEvents.AuthListener() {
			                    public void onAuthSucceed() {
			                        SessionEvents.removeAuthListener(this);
			                	}
			                    
			                    public void onAuthFail(String error) {
			                        SessionEvents.removeAuthListener(this);
			                    }
			                };
			                
			                SessionEvents.addAuthListener(listener);
			                instance.facebookConnector.login();
	                    }else{
	                    	instance.showMessage(instance.AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+instance.AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
	                    }
                    }
                });
				
				logout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
	                    instance.facebookConnector.logout();
						}
				});
				return rootView;
			}else{
				
				rootView = inflater.inflate(R.layout.fb_comment,
						container, false);
			
			
			Button postButton = (Button) rootView
					.findViewById(R.id.post_btn);
			// Makes this box the one postMessage and postMessageInThread read and clear.
			instance.postComment = (EditText) rootView
					.findViewById(R.id.post_comment);
			final Button logout_Button = (Button)rootView.findViewById(R.id.logout_btn);
            
            // Logout is offered only while the session is valid; postMessage reveals it after a
            // login started from the comment page succeeds.
            if(instance.facebookConnector.getFacebook().isSessionValid()) {
            	logout_Button.setVisibility(View.VISIBLE); 
            } else {
            	logout_Button.setVisibility(View.GONE); 
            }
			/***** Set on Click listener to send button ******/
			postButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				  // Network is checked before postMessage, so both the login path and the post
				  // path run only while a connection is reported.
				  if(NetworkCheck.checkNetworkConnection(getActivity())){
					  instance.postMessage(logout_Button); 
				  }else{
				   instance.showMessage(instance.AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+instance.AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
				  } 
				  }
			});
			// After logging out, the button hides itself, matching the no-session state used when
			// the page is built.
			logout_Button.setOnClickListener(new OnClickListener() {
	            public void onClick(View v) {
	            	if(NetworkCheck.checkNetworkConnection(getActivity())){
	            	instance.facebookConnector.logout();
	                logout_Button.setVisibility(View.GONE); 
	            	}else{
	                	instance.showMessage(instance.AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+instance.AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
	                }
	            }
	        });
			}
			return rootView;
		}
	}

	/**
	 * Removes every pending post of runnable from handler; a null token matches all of them, and
	 * any exception is ignored.
	 */
	public void cancelBanner() {
		try {
			if (runnable != null) {
				handler.removeCallbacks(runnable, null);
			}
		} catch (Exception e) {

		}
	}
}
