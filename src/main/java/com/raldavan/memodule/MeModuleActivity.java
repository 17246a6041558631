/*
 * Builds the "My Profile" screen as a fragment holding a TabHost with up to three tabs, each
 * embedding its own activity: profile, bookmarks and photo activity. callOnResume rebuilds every
 * tab from the "MeModule" JSON settings, picks the tab to show and wires the click and tab-change
 * listeners; it runs on creation, after each sign-in result and after an image is cropped. The
 * profile and photo tabs open only when the client is registered or has a session; otherwise they
 * launch the sign-in activity with request code 4444 or 5555, and onActivityResult feeds the
 * outcome back into the rebuild. The photo tab also needs a Parse user: loginToPS logs in when the
 * username already exists, or has GetParseImageFile download the profile picture and sign up a new
 * user. The static index, together with selectedTab, resultfromsigin and PActivitycode, carries
 * the chosen tab and the sign-in state from one rebuild to the next.
 */
package com.raldavan.memodule;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.PhotoActivityModel;
import com.raldavan.photoshare.Constants;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.CountCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

import utils.Client;
import utils.CropDialog;
import utils.FileUtils;
import utils.NetworkCheck;
import utils.Theme;
import utils.imageDecoderListener;

public class MeModuleActivity extends BaseFragment {
	String headerLabel;
	View meModuleActivityView;
	Theme thm = null;
	String ekey = null;
	TabHost tabHost = null;
	/**
	 * Written by the tab-change listener on every switch; callOnResume copies it into index so a
	 * rebuild reopens the same tab.
	 */
	int selectedTab = 0;
	UserProfileDataProvider userData = null;
	/**
	 * Raw JSON text of the "MeModule" settings, loaded once in onCreateView and parsed again on
	 * every callOnResume.
	 */
	StringBuilder MeSetting = null;
	/**
	 * Set to 23 after the photo sign-in result (5555) and to 0 after the 3333 and 4444 results;
	 * while it is 23 and no Parse user is logged in, callOnResume falls back to the bookmark tab.
	 */
	int PActivitycode = 0;

	/**
	 * Default positions only; callOnResume recomputes all three by matching tab text against the
	 * labels, so hidden tabs shift the others, e.g. with the profile tab hidden, bookmarks become
	 * 0 and photo activity 1.
	 */
	int bookmarkTabIndex = 1;
	int profileTabindex = 0;
	int photoActivityTabindex = 2;
	int bookmarkck=1;
	/**
	 * True when the last sign-in activity returned "result" true; it lets callOnResume keep index
	 * even though the registration check still fails, and is cleared at the end of each rebuild.
	 */
	boolean resultfromsigin=false;

	/**
	 * PNG bytes and file path of the last cropped image, set by imageCroper and passed to the
	 * profile tab as extras on each rebuild.
	 */
	byte[] imag = null;
	String path = null;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        meModuleActivityView = inflater.inflate(R.layout.me_module_baselayout, null);
        // index is static and therefore shared by every instance, so it is reset here for the new
        // view.
        index = 0;
        this.savedInstanceState = savedInstanceState;
        userData = UserProfileDataProvider.getInstance(getActivity());
        // The event key has to come first because both the theme and the MeModule settings are
        // looked up by it.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), ekey);

        MeSetting = NetworkCheck.getStringFromJsonFile(getActivity(),
                ekey, "MeModule");

        LinearLayout inner_content = (LinearLayout) meModuleActivityView
                .findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        //*************** Tap outside for Hide Keyboard  *********************
        onTapOutsideBehaviour(inner_content);
        //*******************************************************************

        headerLabel = "My Profile";
        mainFragmentActivity.setHeaderLabel(headerLabel);
        // Publishes this instance through a static field of the container activity, so code
        // outside this fragment can reach it.
        MainFragmentsContainerActivity.MeModuleFragment = MeModuleActivity.this;
        tabHost = (TabHost) meModuleActivityView
                .findViewById(R.id.tabhost);
        // Tabs whose content is an Intent need a TabHost set up with a LocalActivityManager;
        // dispatchCreate puts the manager into the created state before setup uses it.
        LocalActivityManager lm = new LocalActivityManager(getActivity(),
                false);
        lm.dispatchCreate(savedInstanceState);
        tabHost.setup(lm);

        callOnResume();

        return meModuleActivityView;

    }


    //*****************************   Tap Outside Of TextBox ToHide Keyboard **************************************************
    private void onTapOutsideBehaviour(View view) {
        // EditText views are left alone, so touching an input field does not close the keyboard;
        // for other views the listener returns false, so the touch is not consumed.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeybord();
                    return false;
                }

            });
        }
    }


    Bundle savedInstanceState = null;

    protected void callOnResume() {
		// Keeps the previously selected tab as the one to restore once the tabs are rebuilt below.
		index = selectedTab;

		// Clears the tabs from any earlier run before they are added again; failures here are
		// ignored so the rebuild goes on.
		try {
			tabHost.setCurrentTab(0);
			tabHost.clearAllTabs();
		} catch (Exception e2) {
		}

		String ProfileLabel = null;
		String BookmarkLabel = null;
		String PhotoActivityLabel = null;

		boolean DisplayProfile = false;
		boolean DisplayBookmark = false;
		boolean DisplayPhotoActivity = false;

		// Labels are read before the flags, so a missing key or null settings text leaves every
		// later value unset: e.g. without "BookmarkLabel" all three Display flags stay false and
		// no tab is added.
		try {

			JSONObject MeObj = new JSONObject(MeSetting.toString());
			JSONObject MeSetObj = MeObj.getJSONObject("Settings");

			ProfileLabel = MeSetObj.getString("ProfileLabel");
			BookmarkLabel = MeSetObj.getString("BookmarkLabel");
			PhotoActivityLabel = MeSetObj.getString("PhotoActivityLabel");

			DisplayProfile = MeSetObj.getBoolean("DisplayProfile");
			DisplayBookmark = MeSetObj.getBoolean("DisplayBookmark");
			DisplayPhotoActivity = MeSetObj.getBoolean("DisplayPhotoActivity");

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// ****************************** INTENT 1 ***********************************************

		Intent intentProfile = new Intent().setClass(getActivity(),
				MyProfileActivity.class);
		intentProfile.putExtra("ekey", ekey);
		intentProfile.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The latest cropped image travels with the profile intent, which is why imageCroper
		// rebuilds the tabs after it sets these fields.
		intentProfile.putExtra("imag", imag);
		intentProfile.putExtra("path", path);
		TabHost.TabSpec tabSpecprof = tabHost.newTabSpec("profile");
		View Profiletab = makeTabIndicator(
				ProfileLabel,
				getResources().getDrawable(
						R.drawable.me_group));
		tabSpecprof.setIndicator(Profiletab);
		tabSpecprof.setContent(intentProfile);

		// ****************************** INTENT 2 ***********************************************

		Intent intentBm = new Intent().setClass(getActivity(),BookmarkTabsActivity.class);
		intentBm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentBm.putExtra("ekey", ekey);
		TabHost.TabSpec tabSpecbm = tabHost.newTabSpec("bm");
		View BookmarkTab = makeTabIndicator(BookmarkLabel,	getResources().getDrawable(R.drawable.me_bookmark));
		tabSpecbm.setIndicator(BookmarkTab);
		tabSpecbm.setContent(intentBm);

		// ****************************** INTENT 3 ***********************************************
		Intent intentps = new Intent().setClass(getActivity(),	MeModulePhotoSharingUserProfile.class);
		intentps.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentps.putExtra("ekey", ekey);
		TabHost.TabSpec tabSpecps = tabHost.newTabSpec("ps");
		View PsTabs = makeTabIndicator(PhotoActivityLabel,getResources().getDrawable(R.drawable.me_photo));
		tabSpecps.setIndicator(PsTabs);
		tabSpecps.setContent(intentps);

		// Tabs are added in the fixed order profile, bookmark, photo, and only when their flag is
		// set; tab 0 then gets the visible selector and highlight background. With no tabs, the
		// lookup of tab 0 fails and the exception is caught here.
		try {
			if (DisplayProfile)
				tabHost.addTab(tabSpecprof);
			if (DisplayBookmark)
				tabHost.addTab(tabSpecbm);
			if (DisplayPhotoActivity)
				tabHost.addTab(tabSpecps);
			TextView tabsText = (TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.selector);
			tabsText.setBackgroundColor(thm.getHeaderForeColor());
			tabsText.setVisibility(View.VISIBLE);
			// setBackground exists only above API 15, so older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				tabHost.getTabWidget().getChildTabViewAt(0).setBackground(thm.getMenuImageColorWithRectangle());
			} else {
				tabHost.getTabWidget().getChildTabViewAt(0).setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// Finds each tab's real position by comparing its text with the labels, ignoring case; a
		// label that matches no tab leaves the old index value in place.
		for (int i=0; i<tabHost.getTabWidget().getTabCount();i++) {
			try {
				String s = ((TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText)).getText().toString();
				if(s.equalsIgnoreCase(ProfileLabel)){
					profileTabindex = i;
				} else if(s.equalsIgnoreCase(BookmarkLabel)){
					bookmarkTabIndex = i;
				} else if(s.equalsIgnoreCase(PhotoActivityLabel)){
					photoActivityTabindex = i;
				}
			} catch (Exception e) {
			}
		}


		// ********************** Set Listeners On Tabs *************************************************
		try {
			tabHost.getTabWidget().getChildTabViewAt(profileTabindex).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Registration in preferences or an active session is enough to open the
					// profile tab; otherwise sign-in starts with request code 4444, which
					// onActivityResult handles.
					if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
							|| ((ApplicationClass) getActivity().getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
						tabHost.setCurrentTab(profileTabindex);
					} else {
						Intent ii = new Intent(getActivity(),
								SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						ii.putExtra("dialogtype", "Signin");
						ii.putExtra("from", "");
						ii.putExtra("reqestCode", 4444);
						ii.putExtra("isPhotoActivity", false);
						startActivityForResult(ii, 4444);
					}

					// index is updated even when sign-in was started, so the rebuild after the
					// result aims at this tab.
					index = profileTabindex;

				}
			});
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			tabHost.getTabWidget().getChildTabViewAt(bookmarkTabIndex)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The bookmark tab has no sign-in check and switches at once.
							tabHost.setCurrentTab(bookmarkTabIndex);
							index = bookmarkTabIndex;

						}
					});
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			tabHost.getTabWidget().getChildTabViewAt(photoActivityTabindex)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// After the same registration check, the photo tab needs the event's
							// photoshare.json with a Parse application id and client key that both
							// pass nullCheck; an unreadable file leaves ps null and nothing
							// happens.
							if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
									|| ((ApplicationClass) getActivity().getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
								File photosharefile = null;
								photosharefile = new File(getActivity()
										.getApplicationContext().getFilesDir()
										.toString(), "/" + ekey + "/photoshare.json");
								PhotoActivityModel ps = null;
								GsonBuilder gb = new GsonBuilder();
								Gson g = gb.create();
								try {
									ps = g.fromJson(new FileReader(photosharefile),	PhotoActivityModel.class);
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								} catch (JsonIOException e) {
									e.printStackTrace();
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
								if (ps != null) {
									if(NetworkCheck.nullCheck(ps.psinfo.getParseApplicationID()) &&
											NetworkCheck.nullCheck(ps.psinfo.getParseClientKey())) {
										// Without a Parse user, loginToPS switches to this tab
										// itself once login or sign-up succeeds; with one, the tab
										// opens at once.
										if (ParseUser.getCurrentUser() == null) {
											loginToPS();
										}else{
											tabHost.setCurrentTab(photoActivityTabindex);
										}
									}else {
										showMessage("Please contact Event Planner to check Photo Activity User");
									}
								}
							
								
							} else {

								Intent ii = new Intent(getActivity(),
										SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
								ii.putExtra("dialogtype", "Signin");
								ii.putExtra("from", "");
								ii.putExtra("reqestCode", 5555);
								ii.putExtra("isPhotoActivity", true);
								// Request code 5555 makes onActivityResult set PActivitycode to 23
								// for the rebuild that follows.
								startActivityForResult(ii, 5555);
							}
							index = photoActivityTabindex;
						}
					});
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// On every switch, all tab views are reset to the unselected look, then the new current
		// tab gets the selector bar and highlight background.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				selectedTab = tabHost.getCurrentTab();
				hideKeybord();
				try {
					for (int i =0; i < tabHost.getTabWidget().getTabCount(); i++) {
						try {
							// Only LinearLayout tab views are restyled; an exception for one tab
							// returns early, so the highlight step below is skipped.
							if (tabHost.getTabWidget().getChildTabViewAt(i) instanceof LinearLayout) {
								TextView tabsText = (TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.selector);
								tabsText.setVisibility(View.INVISIBLE);
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
									tabHost.getTabWidget().getChildTabViewAt(i).setBackground(null);
									tabHost.getTabWidget().getChildTabViewAt(i).setBackground(thm.getGradientColorWith50Transferency());
								} else {
									tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(thm.getGradientColorWith50Transferency());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
					}

					TextView tabsText = (TextView) tabHost.getTabWidget().getChildTabViewAt(selectedTab).findViewById(R.id.selector);
					tabsText.setBackgroundColor(thm.getHeaderForeColor());
					tabsText.setVisibility(View.VISIBLE);
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						tabHost.getTabWidget().getChildTabViewAt(selectedTab).setBackground(null);
						tabHost.getTabWidget().getChildTabViewAt(selectedTab).setBackground(thm.getMenuImageColorWithRectangle());
					} else {
						tabHost.getTabWidget().getChildTabViewAt(selectedTab).setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		// Unregistered users without a session or a successful sign-in land on the bookmark tab,
		// unless the photo sign-in path (23) left a Parse user logged in, in which case index is
		// used. Everyone else gets index.
		try {
			if (!writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) &&
					!((ApplicationClass) getActivity().getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey) &&
					resultfromsigin != true) {
				if (PActivitycode == 23) {
					if (ParseUser.getCurrentUser() == null) {
						tabHost.setCurrentTab(bookmarkTabIndex);
					} else {
						tabHost.setCurrentTab(index);
					}
				} else {
					tabHost.setCurrentTab(bookmarkTabIndex);
				}
			} else {
				tabHost.setCurrentTab(index);
			}


			// Runs after the choice above: e.g. returning from photo sign-in with no Parse user
			// forces the bookmark tab even for a registered client.
			if (PActivitycode == 23) {

				if (ParseUser.getCurrentUser() == null) {
					tabHost.setCurrentTab(bookmarkTabIndex);
				}
			}
		} catch (Exception e1) {

		}
		// Cleared so a sign-in result affects only the rebuild that directly follows it.
		resultfromsigin= false;


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 1111 and 2222 carry a picked image that goes to the cropper; 3333, 4444 and 5555 are
		// sign-in results that update the state flags and rebuild the tabs.
		switch (requestCode) {

		case 2222:
			if (resultCode == Activity.RESULT_OK) {

				try {
					// The chosen image is opened in CropDialog; when cropping ends, imageCroper
					// receives the output Uri.
					Uri imageUri = FileUtils.getPickImageResultUri(data);
					if (imageUri != null) {
						CropDialog cropDialog = new CropDialog(getActivity(), imageUri,	imageCroper);
						cropDialog.showCropper();
					} else {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			break;
		case 3333:
			if(data!=null) {
				resultfromsigin= data.getBooleanExtra("result", false);
				if(resultfromsigin){
					// Switching here fires the tab-change listener, which stores selectedTab;
					// callOnResume then copies it into index, so the rebuilt host opens on the
					// profile tab.
					tabHost.setCurrentTab(profileTabindex);
				}
			}else{
				resultfromsigin = false;
			}
			PActivitycode = 0;
			callOnResume();
			break;
			// ********* Sign in for Profile details ********************
		case 4444:
			if(data!=null) {
				resultfromsigin= data.getBooleanExtra("result", false);
				if(resultfromsigin){
					tabHost.setCurrentTab(profileTabindex);
				}
			}else{
				resultfromsigin = false;
			}
			PActivitycode = 0;
			callOnResume();
			break;
		case 5555:
			PActivitycode = 23;
			// Unlike 3333 and 4444, a null result leaves resultfromsigin unchanged, and it is
			// false after every callOnResume.
			if(data!=null) {
				resultfromsigin= data.getBooleanExtra("result", false);
				if(resultfromsigin){
					tabHost.setCurrentTab(photoActivityTabindex);
				}
			}
			callOnResume();
			break;
		case 1111:
			if (requestCode == 1111) {
				if (resultCode == Activity.RESULT_OK) {
					try {
						Uri imageUri = FileUtils.getPickImageResultUri(data);
						if (imageUri != null) {
							CropDialog cropDialog = new CropDialog(getActivity(), imageUri,	imageCroper);
							cropDialog.showCropper();
						} else {
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}
			break;
		}
		// The early returns in the image branches skip this call.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private static final int FILE_SELECT_CODE = 0;
	static final int CAMERA_PIC_REQUEST = 2;
	/**
	 * Reads the EXIF orientation of the file at path and rotates the bitmap to match:
	 * ORIENTATION_ROTATE_90 gives 90 degrees; flips and unknown values give 0, which returns an
	 * unrotated copy. path must already be set.
	 */
	private Bitmap getVerticalBitmap(Bitmap bm) throws IOException {

		ExifInterface exif = new ExifInterface(path);
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		int rotate = 0;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_270 :
			rotate = 270;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotate = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotate = 90;
			break;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotate);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),	matrix, true);
	}

	/**
	 * Static, so the tab to restore is shared by every instance of this fragment; the tab click
	 * listeners set it and callOnResume reads it through selectedTab.
	 */
	static int index = 0;

	/**
	 * Turns the cropped image into a file path, using FileUtils.getPath from KitKat on and the
	 * local getPath before that, then re-encodes the decoded bitmap as PNG. PNG is lossless, so
	 * the quality value 90 has no effect.
	 */
	imageDecoderListener imageCroper = new imageDecoderListener() {
		@Override
		public void makeByteArrayFromCropUri(Uri OutputUri) {

			//*********************************  Setting Image ***************************************************
			boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
			if(isKitKat) {
				path = FileUtils.getPath(getActivity(), OutputUri)	;
			} else {
				path = getPath(getActivity(), OutputUri)	;
			}
			if(path!=null){
				Bitmap decoded = BitmapFactory.decodeFile(path);
				ByteArrayOutputStream bao1 = new ByteArrayOutputStream();
				decoded.compress(Bitmap.CompressFormat.PNG,	90,	bao1);
				imag = bao1.toByteArray();
				// Rebuilds the tabs so the profile intent carries the new imag and path extras.
				callOnResume();
			}
		}

	};

	public void loginToPS(){
		try {
			// The Client record returned for the client key supplies the Parse username, password
			// and profile fields that the login or sign-up below uses.
			Client cli = writeRegistrationData.getClientInfoForPS(getActivity(), ApplicationClass.ClientKey);
			final String Useranme = cli.getClientKey();
			final String Pass = cli.getSenderName();
			final String FirstName = cli.getSenderCompany();
			final String LastName = cli.getSenderEmail();
			final String NickName = cli.getSenderPhone();
			final String Image = cli.getTitle();

			final ProgressDialog pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait..");
			pd.show();
			ParseQuery<ParseUser> userQuery = ParseUser.getQuery();
			userQuery.whereExists(Constants.PARSE_USER_UNAME);
			// Usernames are compared and stored in lowercase, so this query, the login and the
			// sign-up in GetParseImageFile all use the same form.
			userQuery.whereEqualTo(Constants.PARSE_USER_UNAME,	Useranme.toLowerCase());
			// The count runs in the background. An existing username means login; none means a new
			// account is created after the profile image is fetched.
			userQuery.countInBackground(new CountCallback() {
				@Override
				public void done(int count, ParseException countError) {
					// A failed count only closes the dialog; the user stays on the current tab.
					if (countError != null) {
						if(pd!=null)
							pd.dismiss();
						return;
					}
			if (count > 0) {
				try {
					ParseUser.logInInBackground(Useranme.toLowerCase(), Pass, new LogInCallback() {
						@Override
						public void done(ParseUser user, ParseException e) {
							if (user != null) {
								if(pd!=null)
									pd.dismiss();

								tabHost.setCurrentTab(photoActivityTabindex);
							} else {
								if(pd!=null)
									pd.dismiss();

							}
						}
					});
				} catch (final Exception e) {
					Log.i("------------->", e.getMessage());
				}
			} else {
				try {
					GetParseImageFile task = new GetParseImageFile(Useranme, Pass,FirstName, LastName, NickName, Image);
					task.execute(ApplicationClass.ProfileImageDownloadBaseUrl);
				} catch (Exception e) {
				}
			}
				}
			});
		} catch (Exception e) {
		}

	}
	
	
	/**
	 * Downloads the client's profile picture off the UI thread, stores it as Parse files, then
	 * signs up a Parse user and opens the photo tab on success.
	 */
	private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
		ProgressDialog pd = null;
		String useranme;
		String pass;
		String firstName;
		String lastName;
		String nickName;
		String image;
		ParseFile fi;
		ParseFile fthumb;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the dialog shows for the whole
			// download and sign-up.
			pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait..");
			pd.show();
		}

		public GetParseImageFile(String useranme, String pass,
				String firstName, String lastName, String nickName,
				String image) {
			this.useranme = useranme;
			this.pass = pass;
			this.firstName = firstName;
			this.lastName = lastName;
			this.nickName = nickName;
			this.image = image;
		}

		@Override
		protected byte[] doInBackground(String... urls) {
			// Returns null when there is no image path or the download fails; the outer catch
			// makes any other failure return whatever bs holds.
			byte[] bs = null;
try {
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inSampleSize = 1;
			Bitmap bitmap;
			InputStream stream;
			ByteArrayOutputStream strm;
			byte[] data = null;
			
			try {
				if (NetworkCheck.nullCheck(image)) {
					String ProfileImage = image;
					String oldSeparator = "\\";
					String newSeparator = "/";
					// The stored path may use backslashes; e.g. "a\b.png" becomes "a/b.png" before
					// it is appended to the base URL.
					String normalizedImage = ProfileImage.replace(oldSeparator,newSeparator);
					stream = getHttpConnection(urls[0]+ normalizedImage);
					bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
					strm = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, strm);
					stream.close();
					data = strm.toByteArray();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			bs = data;
			if (data != null) {
				try {
					// save() blocks, which is acceptable on this background thread. fi and fthumb
					// are assigned only after both saves succeed, so a failure in either leaves
					// both null and the user is created without a picture.
					ParseFile f1 = new ParseFile("file.png", data);
					f1.save();
					ParseFile f2 = new ParseFile("file.png", data);
					f2.save();
					fi = f1;
					fthumb = f2;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
} catch (Exception e) {
}
			return bs;
		}

		@Override
		protected void onPostExecute(byte[] imageData) {
		try {
			try {
				ParseUser PaserUserObject = new ParseUser();
				PaserUserObject.setUsername(useranme.toLowerCase());
				PaserUserObject.setPassword(pass);
				// The display name is the nickname when it passes nullCheck, otherwise "first
				// last", e.g. "Ann Lee".
				if (NetworkCheck.nullCheck(nickName)) {
					PaserUserObject.put(Constants.PARSE_USER_DISPNAME,nickName);
				} else {
					PaserUserObject.put(Constants.PARSE_USER_DISPNAME,	firstName + " " + lastName);
				}
				PaserUserObject.put(Constants.PARSE_USER_CLIKEY,	ApplicationClass.ClientKey.toLowerCase());
				PaserUserObject.put(Constants.PARSE_USER_FNAME, firstName);
				PaserUserObject.put(Constants.PARSE_USER_LNAME, lastName);

				// The same bytes are saved as two files, one for the picture and one for the
				// thumbnail. Both saves complete in the background before the files are attached.
				if (fi != null && fthumb != null) {
					PaserUserObject.put(Constants.PARSE_USER_PROFPIC, fi);
					PaserUserObject.put(Constants.PARSE_USER_PROFTHUMB,fthumb);
				}
				PaserUserObject.signUpInBackground(new SignUpCallback() {
					@Override
					public void done(ParseException e) {
						if (e == null) {

							if (pd != null)
								pd.dismiss();


							// Runs in the sign-up callback, so the photo tab opens only after the
							// new Parse user exists.
							tabHost.setCurrentTab(photoActivityTabindex);

						} else {
							if (pd != null)
								pd.dismiss();

							Log.i("------------->", e.getMessage());
						}
					}
				});
			} catch (Exception e1) {
				if (pd != null)
					pd.dismiss();
			}
		} catch (Exception e2) {
			if (pd != null)
				pd.dismiss();
		}
	}

		/**
		 * Sends a GET request and returns the body stream only for HTTP 200; any other status or a
		 * connection error yields null. The caller closes the stream.
		 */
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}


	}
	
	/**
	 * Maps a Uri to a file path: content Uris through their "_data" column, file Uris directly;
	 * other schemes, an empty result or any query error give null.
	 */
	public String getPath(Context context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	//***************** Hide the soft keyboard if it is open *******************************************
	public void hideKeybord(){
		// Uses the window token of the currently focused view; with nothing focused, nothing is
		// hidden.
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focused = getActivity().getCurrentFocus();
		if (focused != null) {
			inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}
	//*******************************************************************************************************


	private View makeTabIndicator(String text, Drawable img) {

		// Builds one tab header with the label in the header color and the selector bar hidden;
		// the tab-change listener shows the bar only on the selected tab.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.me_module_tab_items, null);

		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setTextColor(thm.getHeaderForeColor());

		TextView tabsText = (TextView) view.findViewById(R.id.selector);
		tabsText.setVisibility(View.INVISIBLE);
		ImageView image = (ImageView) view.findViewById(android.support.design.R.id.image);
		image.setImageDrawable(img);
		tv.setText(text);


		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			view.setBackground(thm.getGradientColorWith50Transferency());
		} else {
			view.setBackgroundDrawable(thm.getGradientColorWith50Transferency());
		}
		return view;
	}
}
