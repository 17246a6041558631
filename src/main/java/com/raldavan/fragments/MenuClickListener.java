/*
 * Turns a tap on an event's menu entry into the screen for that module. handleMenuClicked switches
 * on the entry's type string and checks that the module's cached JSON file under files/<ekey>
 * exists and is not empty. For online modules it also checks that both network tests pass, then
 * builds a fragment with its arguments. siginThenGoanotherActivity then starts the sign-in
 * activity with the fragment parked on the application object, opens an access-code dialog, signs
 * in to Parse, or pushes the fragment onto MainFragmentsContainerActivity. Several paths cast ctx
 * to that activity or use its static mActivity, so the listener must be built with it.
 */
package com.raldavan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.asaquestionmodule.QuestionAnswerFragment;
import com.raldavan.expenses.ExpenseMainActivity;
import com.raldavan.raldavan2018.AgendaTabActivity;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.AreaCategoryList;
import com.raldavan.raldavan2018.AreaInfoList;
import com.raldavan.raldavan2018.AttendeeOnlineListFragment;
import com.raldavan.raldavan2018.AttendiesList;
import com.raldavan.raldavan2018.AutoEventDownloadAsyncTask;
import com.raldavan.raldavan2018.AutoEventDownloadAsyncTask.AutoupdateSuccessCallback;
import com.raldavan.raldavan2018.CalendarTabActivity;
import com.raldavan.raldavan2018.CustomElementsInfo;
import com.raldavan.raldavan2018.CustomElementsList;
import com.raldavan.raldavan2018.DocumentCenterTabActivity;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.ExhibitorsListDetails;
import com.raldavan.raldavan2018.ExhibitorsTypeActivity;
import com.raldavan.raldavan2018.FacebookTabActivity;
import com.raldavan.raldavan2018.GlobalSearchActivity;
import com.raldavan.raldavan2018.HappeningNowActivity;
import com.raldavan.raldavan2018.LoadPrepopulatedUserActivitiesTask;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.MapData;
import com.raldavan.raldavan2018.MeModuleMyProfileNew;
import com.raldavan.raldavan2018.Notification;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.ScanActivity;
import com.raldavan.raldavan2018.SponsersList;
import com.raldavan.raldavan2018.SponsersTypeActivity;
import com.raldavan.raldavan2018.SurveyTypes;
import com.raldavan.raldavan2018.TrackTypeList;
import com.raldavan.raldavan2018.TwitterTabActivity;
import com.raldavan.raldavan2018.VimeoActivity;
import com.raldavan.raldavan2018.YoutubePlayListActivity;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.matchmaking.MatchMakingContainerActivity;
import com.raldavan.matchmaking.MatchMakingResultFragments;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.memodule.MyFavoriteActivity;
import com.raldavan.messagecenter.MessageListOnline;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.AreaInfosModel;
import com.raldavan.models.CustomElementsListModel;
import com.raldavan.models.CustomElementsListModel.CustomElement;
import com.raldavan.models.CustomElementsListModel.CustomElement.ElementItemList;
import com.raldavan.models.EventInfo;
import com.raldavan.models.ExhibitorsModel;
import com.raldavan.models.MenuTypes;
import com.raldavan.models.PhotoActivityModel;
import com.raldavan.models.PresentersModel;
import com.raldavan.models.QuestionsSettingClass;
import com.raldavan.models.ScaheduleSettings;
import com.raldavan.models.SponsorsModel;
import com.raldavan.moduleabstract.AbstractModuleActivity;
import com.raldavan.myschedule.MyScheduleTabListFragment;
import com.raldavan.photoactivity.PhtoActivityTabFragment;
import com.raldavan.photogallery.ImageGridActivity;
import com.raldavan.photoshare.AbuseReport;
import com.raldavan.photoshare.Activities;
import com.raldavan.photoshare.ActivityFeedsActivity;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.Photo;
import com.raldavan.polls.PollType;
import com.raldavan.profileScan.ProfileScanMainFragment;
import com.raldavan.quiz.QuizFragment;
import com.raldavan.schdule.ModuleVisitManagementClass;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.CountCallback;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.talsadex.RSSActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AccessCodeCheckDialog;
import utils.ApplicationSettingClass;
import utils.Client;
import utils.ExhibitorTypeCategoryIndustrialParameterCount;
import utils.ListCountSingleton;
import utils.MenuInfo;
import utils.MenuNameValueSingleton;
import utils.MyFavoriteSingleClass;
import utils.NetworkCheck;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;

/**
 * Holds the state for one event's menu: the entry list it indexes by click position, the event
 * key, and singletons fetched once for that key. setUpSelector flips the selected flags on these
 * shared MenuInfo objects in place.
 */
public class MenuClickListener {
	/**
	 * Cast to MainFragmentsContainerActivity on the tablet refresh, the update callback and the
	 * global-search case, so it must be that container activity.
	 */
	Context ctx = null;
	/**
	 * Indexed by the click position in every case, so the position passed to handleMenuClicked
	 * must lie inside this list.
	 */
	ArrayList<MenuInfo> MenuInfoObjectList = null;
	/**
	 * Names the per-event folder files/<ekey> that holds the cached module JSON. It also selects
	 * the database rows and the per-event singletons used below.
	 */
	String ekey = null;
	/**
	 * Source of the favorites settings read by the prepopulate rule in the MyBriefcase, Schedule
	 * and MyCalender cases.
	 */
	MyFavoriteSingleClass inc_myFavorite = null;
	ApplicationResource AppRes = null;
	/**
	 * Kept between taps so CheckUpdate can tell whether an earlier download task is still running.
	 */
	AutoEventDownloadAsyncTask UpdateTask = null;
	/**
	 * Set to true each time CheckUpdate starts a download task.
	 */
	boolean isUpdateStart = false;
	/**
	 * Answers whether the event's menu contains a PhotoActivity entry; the answer is passed to the
	 * sign-in screen.
	 */
	MenuNameValueSingleton menuobject = null;
	/**
	 * Per-click flag. handleMenuClicked clears it at the start of every tap, and only the
	 * PhotoActivity case sets it before routing. siginThenGoanotherActivity reads it to decide
	 * whether a Parse user is also required.
	 */
	boolean isPhotoActivity = false;
	/**
	 * Supplies the header color used to tint the dialog buttons.
	 */
	Theme thm = null;
	
	/**
	 * Filled from questions.json by the AskQuestion case and read later, when loadQAFragment or
	 * the sign-in chooser builds the question fragment's arguments. The chooser reads it only when
	 * an item is picked, so it holds the value from the most recent AskQuestion click.
	 */
	boolean ApprovalRequiredForQuestionDisplay = false;

	/**
	 * Fetches the favorites, application-resource, menu and theme singletons for this context and
	 * event key once. The dialog helpers rely on thm being set here.
	 */
	public MenuClickListener(Context ctx, ArrayList<MenuInfo> MenuInfoObjectList, String ekey) {
		super();
		this.ctx = ctx;
		this.MenuInfoObjectList = MenuInfoObjectList;
		this.ekey = ekey;
		inc_myFavorite = MyFavoriteSingleClass.getInc_myFavorite(ctx, ekey);
		AppRes = ApplicationResource.getInstance(ctx);
		menuobject = MenuNameValueSingleton.getMenu_instance(ctx, ekey);
		thm=Theme.getInstance(ctx, ekey);		
		
	}

	/**
	 * Always returns an empty string. Each showMessage(getMessage(...)) call in handleMenuClicked
	 * therefore shows showMessage's fallback text about a module that is not set up or has no
	 * content.
	 */
	String getMessage(String MenuName) {
		return "";
	}

	/**
	 * Shows a one-button dialog built from dialog_box. The title and cancel button are hidden, and
	 * OK is tinted with the theme's header color and closes the dialog.
	 */
	public void showMessage(String msg) {
		final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// Clearing the window background may fail; the failure is only logged and the dialog
			// is built anyway.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("OK");
		okButton.requestFocus();

		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		okButton.setTextColor(thm.getHeaderBackColor());

		cancelButton.setVisibility(View.GONE);
		// The title view is looked up with the design support library's title id, not an app id.
		// findViewById returns null if the layout lacks that id, and setVisibility below would
		// then throw.
		TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.GONE);

		// The message given, else (getMessage gives none) the one for a module without content.
		message.setText(msg != null && msg.length() > 0 ? msg
				: "This feature is not currently setup or has no content. Please check later.");

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}
	/**
	 * Fixed-text variant, shown only by the quiz branch of EventSurveyList when the member has
	 * already attempted this event's quiz. Unlike the other overload, it shows an "Alert" title.
	 */
	public void showMessage() {
		final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("OK");
		okButton.requestFocus();

		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		okButton.setTextColor(thm.getHeaderBackColor());

		cancelButton.setVisibility(View.GONE);
		TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.VISIBLE);
		title.setText("Alert");

		message.setText("You have already attempted the quiz for this event.");

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}
	/**
	 * Clears every entry's selected flag and sets it only on index pos. Example: pos 2 in a list
	 * of five leaves entries 0, 1, 3 and 4 false and entry 2 true. A pos outside the list leaves
	 * all of them false. Any exception, such as one from a null list, is swallowed.
	 */
	public void setUpSelector(int pos) {
		try {
			for (int i = 0; i < MenuInfoObjectList.size(); i++) {
				MenuInfoObjectList.get(i).setSelected(false);
				if (i == pos) {
					MenuInfoObjectList.get(i).setSelected(true);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Tablet-only refresh, run just before a module's fragment is pushed. It takes the menu
	 * position stored on ApplicationClass, empties the container's mStacks, re-marks the selection
	 * and asks the container's list view to redraw. On phones it does nothing.
	 */
	public void setupSelectorAfterClicked() {
		if (ApplicationClass.isTablet) {
			// The position comes from ApplicationClass, not from the current click, so it must
			// already have been stored there. The container's mStacks is emptied before the push
			// that follows.
			int pos = ((ApplicationClass) ctx.getApplicationContext()).getMenuposition();
			((MainFragmentsContainerActivity) ctx).mStacks.clear();
			setUpSelector(pos);
			// Picks the adapter type that matches whether the container shows tiles or a list.
			if (((MainFragmentsContainerActivity) ctx).isTile()) {
				MenuTileFragment MAF = new MenuTileFragment();
				MenuTileFragment.ImageAdapter IA = MAF.new ImageAdapter(MenuInfoObjectList);
				IA.notifyDataSetChanged();
			} else {
				MenuActivity MAF = new MenuActivity();
				MenuActivity.ImageAdapter IA = MAF.new ImageAdapter(ctx, MenuInfoObjectList);
				IA.notifyDataSetChanged();
			}
			// getView may return null, so the redraw is guarded.
			if (((MainFragmentsContainerActivity) ctx).getView() != null)
				((MainFragmentsContainerActivity) ctx).getView().invalidateViews();
		}
	}

	/**
	 * Reports whether this event is recorded in files/<ekey>/ModeratorLogin.json, which is
	 * expected to hold {"Keys":[...]}. It returns true as soon as an entry equals ekey. A missing
	 * file, empty content or malformed JSON gives false. Example: {"Keys":["A","B"]} with ekey "B"
	 * returns true on the second entry.
	 */
	private boolean isModeratorLoggedIn() {
		String path = ctx.getFilesDir() + "/" + ekey;
		File f = new File(path, "ModeratorLogin.json");
		boolean isModeratorLogedIn=false;
		if (f.exists()) {
			// The helper is given the file name without its .json extension. A null result is
			// treated like an empty file.
			StringBuilder Actloginkeys = NetworkCheck.getStringFromJsonFile(ctx, ekey, "ModeratorLogin");
			if (Actloginkeys != null) {
				if (Actloginkeys.length() > 0) {
					JSONArray jrray;
					try {
						JSONObject jobj = new JSONObject(Actloginkeys.toString());
						jrray = jobj.getJSONArray("Keys");
						ArrayList<String> al = new ArrayList<String>();
						for (int j = 0; j < jrray.length(); j++) {
							String activity_Key = jrray.get(j).toString();
							al.add(activity_Key);
							
							// al holds every key seen so far, so this is true exactly when the
							// current entry equals ekey. The method returns at the first match.
							if(al.contains(ekey)){
								return true;
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return isModeratorLogedIn;
	}
	
	/**
	 * Builds the event-level question fragment, with ActivityKey empty and ISEventLevel true, and
	 * routes it through siginThenGoanotherActivity. The menu entry's own sign-in and access-code
	 * rules therefore still apply. UserProfileKey is the member's profile key when a registered
	 * member opened it, and empty on the moderator and no-authentication paths.
	 */
	private void loadQAFragment(String UserProfileKey,MenuInfo menu)
	{
		File infofile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
		GsonBuilder builder = new GsonBuilder();
		Gson g = builder.create();
		EventInfo infos = null;
		
		try {
			// A missing or malformed Info.json leaves infos null, which becomes an empty
			// QuestionAccessCode in the arguments.
			infos = g.fromJson(new FileReader(infofile), EventInfo.class);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		Fragment fragment = new QuestionAnswerFragment();
		Bundle extras = new Bundle();
		extras.putString("UserProfileKey", UserProfileKey);
		extras.putString("ActivityKey", "");
		
		extras.putString("QuestionAccessCode",(infos != null && infos.getQuestionAccessCode() != null )?infos.getQuestionAccessCode():"");	
		extras.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);
		extras.putBoolean("ISEventLevel", true);
		fragment.setArguments(extras);
		
		siginThenGoanotherActivity(menu,fragment);
	}
	
	
	/**
	 * Asks whether to continue as attendee or moderator. Info.json is read only when an item is
	 * picked, so its access code is current at that moment. The attendee item parks a question
	 * fragment with an empty profile key on ApplicationClass and starts sign-in. The moderator
	 * item goes to authenticateModerator with the event's question access code.
	 */
	private void showLoginOptions(final MenuInfo menu)
	{
		final CharSequence[] items = { "Sign in as Attendee", "Sign in as Moderator" };

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				File infofile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
				GsonBuilder builder = new GsonBuilder();
				Gson g = builder.create();
				EventInfo infos = null;
				
				try {
					infos = g.fromJson(new FileReader(infofile), EventInfo.class);
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JsonIOException e1) {
					e1.printStackTrace();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				
				switch (item) {
				case 0:
					Fragment fragment = new QuestionAnswerFragment();
					Bundle extras = new Bundle();
					extras.putString("UserProfileKey", "");
					extras.putString("ActivityKey", "");
					extras.putString("QuestionAccessCode",(infos != null && infos.getQuestionAccessCode() != null )?infos.getQuestionAccessCode():"");	
					extras.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);
					extras.putBoolean("ISEventLevel", true);
					fragment.setArguments(extras);
					
					// The fragment is stored on the application object before sign-in starts,
					// because the result of startActivityForResult below goes to the container
					// activity, not to this listener.
					ApplicationClass.getInstance().setAftersignInFragment(fragment);
					Intent ii = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					ii.putExtra("dialogtype", "Signin");
					ii.putExtra("from", "");
					ii.putExtra("reqestCode", 22);
					ii.putExtra("LoginMessage", ctx.getApplicationContext().getString(R.string.login_msg));
					// Uses the container's static mActivity rather than ctx, so that activity must
					// exist when the item is picked.
					MainFragmentsContainerActivity.mActivity.startActivityForResult(ii, 22);
					break;
				case 1:
					// When Info.json is unreadable or has no code, an empty expected code is
					// passed to the moderator dialog.
					authenticateModerator(ctx,(infos != null && infos.getQuestionAccessCode() != null )?infos.getQuestionAccessCode():"",menu);
					break;
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	/**
	 * Shows a full-screen dialog that asks for the moderator code. OK hides the keyboard and
	 * compares the trimmed entry with givenCode, ignoring case; givenCode "AbC" and typed " abc "
	 * match. On a match the event key is merged into ModeratorLogin.json, so isModeratorLoggedIn
	 * is true on later clicks, and Q&A opens with an empty profile key. On a mismatch the field is
	 * cleared and showAlertForWrongAccessCode runs over the still-open dialog. Any exception while
	 * building the dialog is swallowed, and nothing is shown.
	 */
	public void authenticateModerator(final Context c,final String givenCode,final MenuInfo menu)
	{
		try {
			final Dialog Accessdialog = new Dialog(c, R.style.ThemeDialogCustom);
			try {
				Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Accessdialog.setContentView(R.layout.layout_access_code_for_qa);

			Accessdialog.setCancelable(true);
			// Called after setContentView so the dialog window fills the screen instead of
			// wrapping its content.
			Accessdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			final Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
			okButton.requestFocus();
			ImageView cancelButton = (ImageView) Accessdialog.findViewById(R.id.cancel);
			final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
			

			okButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before the code is checked, so it does not stay up
					// over whichever dialog follows.
					mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
					String code = meaasge.getText().toString().trim();
					if(code.equalsIgnoreCase(givenCode))
					{
						if (Accessdialog != null) {
							
							Accessdialog.dismiss();
							
							// Remember this event as moderator-authenticated
							String path = ctx.getFilesDir() + "/" + ekey;
							File f = new File(path, "ModeratorLogin.json");
							JSONObject jobj = new JSONObject();
							JSONArray jrray = new JSONArray();
							// Starts from the stored keys when the file exists. If that JSON
							// cannot be parsed, the write below starts from an empty Keys array
							// and drops the old entries.
							if (f.exists()) {
								StringBuilder Actloginkeys = NetworkCheck.getStringFromJsonFile(ctx, ekey, "ModeratorLogin");
								if (Actloginkeys != null) {
									if (Actloginkeys.length() > 0) {
										
										try {
											jobj = new JSONObject(Actloginkeys.toString());
											jrray= jobj.getJSONArray("Keys");
											
										} catch (JSONException e) {
											
										}
									}
								}
							
							}
									try {
										ArrayList<String> al = new ArrayList<String>();
										// index equals the current length, so put(index, ekey)
										// appends, and the contains check keeps the key from being
										// written twice. Example: ["A"] with ekey "B" becomes
										// ["A","B"], while ["A","B"] stays as it is.
										int index = jrray.length();
										for (int j = 0; j < jrray.length(); j++) {
											String activity_Key = jrray.get(j).toString();
											al.add(activity_Key);
										}
										if(!al.contains(ekey)){
											jrray.put(index, ekey);	
										}
										
										jobj.put("Keys", jrray);
										String content = jobj.toString();
										String sFileName = "ModeratorLogin.json";
										File JsonFilePath = new File(path, sFileName);
										// append is false, so the whole file is rewritten with the
										// merged list.
										FileOutputStream fos_event_menu_json = new FileOutputStream(JsonFilePath, false);
										fos_event_menu_json.write(content.getBytes());
										fos_event_menu_json.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
								
									// Reached whether or not the file write succeeded, because
									// write errors are caught and logged above.
									loadQAFragment("",menu);
						}
						} else {
						meaasge.setText("");
						showAlertForWrongAccessCode(Accessdialog);
					}

				}
			});

			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
					if (Accessdialog != null) {
						Accessdialog.dismiss();
					}
				}
			});
			// c is cast to Activity here, so this method needs an Activity context. Nothing is
			// shown once that activity is finishing.
			if (Accessdialog != null && !((Activity) c).isFinishing()) {
				Accessdialog.show();
			}

		} catch (Exception e2) {
		}
		
		
	}
	
	
	
	/**
	 * Error dialog shown over the access-code dialog. "Try again" closes only this error so the
	 * code can be retyped, while "Cancel" closes both. The title text is set, but the title stays
	 * hidden.
	 */
	void showAlertForWrongAccessCode(final Dialog Accessdialog) {
		final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Try again");
		okButton.requestFocus();

		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("Cancel");
		cancelButton.setTextColor(thm.getHeaderBackColor());
		TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.GONE);
		title.setText("Error");

		message.setText("Invalid access code entered. Please try again.");

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Accessdialog != null) {
					Accessdialog.dismiss();
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	
	/**
	 * Dispatches one menu tap. MenuType chooses the case, position indexes MenuInfoObjectList for
	 * the entry's name, filter key and flags, and v is the tapped row, which only CheckUpdate
	 * uses. Most cases end by showing the not-set-up dialog, showing the no-network toast, or
	 * handing a fragment to siginThenGoanotherActivity. A type with no case only records the menu
	 * name.
	 */
	public void handleMenuClicked(String MenuType, int position, View v) {
		// Both network flags are read once per click and reused by the cases. Most online modules
		// need both to be true, and failing either gives the same no-network toast.
		final boolean networkAvailable = NetworkCheck.checkNetworkConnection(ctx);
		final boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(ctx.getApplicationContext());

		GsonBuilder gb = new GsonBuilder();
		Gson g = gb.create();
		// Cleared on every tap so a previous PhotoActivity click cannot make another module demand
		// a Parse user.
		isPhotoActivity = false;

		// On a tablet, tapping the first entry re-highlights it, refreshes the menu and scrolls
		// the list back to the top. Errors here are only logged, and dispatch continues.
		if (position == 0 && ApplicationClass.isTablet) {
			try {
				setUpSelector(position);

				if (((MainFragmentsContainerActivity) ctx).isTile()) {
					MenuTileFragment MAF = new MenuTileFragment();
					MenuTileFragment.ImageAdapter IA = MAF.new ImageAdapter(MenuInfoObjectList);
					IA.notifyDataSetChanged();
				} else {
					MenuActivity MAF = new MenuActivity();
					MenuActivity.ImageAdapter IA = MAF.new ImageAdapter(ctx, MenuInfoObjectList);
					IA.notifyDataSetChanged();
				}
				if (((MainFragmentsContainerActivity) ctx).getView() != null) {
					((MainFragmentsContainerActivity) ctx).getView().invalidateViews();
					((MainFragmentsContainerActivity) ctx).getView().smoothScrollToPosition(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Records the tapped entry's display name on ApplicationClass before any case runs. A
		// failure is logged, and dispatch continues.
		try {
			((ApplicationClass) ctx.getApplicationContext()).setMenuName(MenuInfoObjectList.get(position).getMenuName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (MenuType) {
		// Opened without any cached-file or network check. The controller parameter goes to the
		// fragment as its DataFilterKey.
		case "AbstractTypeList":
			Fragment abfragment = new AbstractModuleActivity();
			Bundle extra = new Bundle();
			extra.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
			extra.putString("Name", MenuInfoObjectList.get(position).getMenuName());
			abfragment.setArguments(extra);
			siginThenGoanotherActivity(MenuInfoObjectList.get(position),abfragment);
			break;
		
		// Needs both network checks, then takes the matchmaking-specific sign-in path instead of
		// siginThenGoanotherActivity.
		case "MatchMaking":
			((ApplicationClass) ctx.getApplicationContext()).setMenuName(MenuInfoObjectList.get(position).getMenuName());
			if (networkAvailable) {
				if (networkAvailableWithWifi) {
					singninThenGotoanotherActivityForMatchMaking(MenuInfoObjectList.get(position));
				} else {
					noNetWorkMes();
				}
			} else {
				noNetWorkMes();
			}
			
			break;
			
		// Uses the container's own global-search MenuInfo, not the tapped entry, for both the
		// fragment name and the sign-in rules. Nothing happens when the container has none.
		case "GlobalSearch":
		    if(((MainFragmentsContainerActivity)ctx).getGlobalsearchMenuinfo()!=null)
		    {
                Fragment globalseachfragment=new GlobalSearchActivity();
                Bundle globalseachArgs=new Bundle();
                globalseachArgs.putString("Name",((MainFragmentsContainerActivity)ctx).getGlobalsearchMenuinfo().getMenuName());
                globalseachfragment.setArguments(globalseachArgs);
                siginThenGoanotherActivity(((MainFragmentsContainerActivity)ctx).getGlobalsearchMenuinfo(),globalseachfragment);
            }
			break;
					
		// Activities.json must exist and be non-empty. The type menu appears only when the
		// settings enable the type page and there is more than one type or at least one favorite
		// for this filter. Otherwise the date tabs open with flag "1" and the list count. Example:
		// one type and no favorites gives the date tabs; one type with two favorites, or three
		// types, gives the type menu.
		case "ActivityTypeList":
			((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";
			File file = new File(ctx.getApplicationContext().getApplicationContext().getFilesDir().toString(), "/" + ekey
					+ "/Activities.json");
			if (file.exists() && file.length() != 0) {
				ListCountSingleton TypeList = ListCountSingleton.getInstance(ctx, ekey, "ActivityTypeList", MenuInfoObjectList.get(position)
						.getELP_ControllerParameter());
				Fragment fragment = null;
				ModuleVisitManagementClass ActivityManagement = new ModuleVisitManagementClass(ctx);
				int ActivityCountinFavorite;

				// When NetworkCheck.nullCheck accepts the controller parameter, favorites are
				// counted within that filter. Otherwise all Activity_Favorite rows for the event
				// are counted.
				if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {

					ActivityCountinFavorite = ActivityManagement.getCountInMyFavoriteWithDataFilter("Activity_Favorite", ekey, "Event_Key",
							MenuInfoObjectList.get(position).getELP_ControllerParameter(),"ActivityTypeList");

				} else {

					ActivityCountinFavorite = ActivityManagement.getCountInMyFavorite("Activity_Favorite", ekey, "Event_Key");

				}
				Bundle extras = new Bundle();
				ActivitiesModel act = null;
				Gson gn = new GsonBuilder().create();

				try {
					act = gn.fromJson(new FileReader(file), ActivitiesModel.class);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed parse leaves act null and falls through to the date tabs.
				if (act != null && act.getActivitySetting().isDisplayTypeListPage()) {
					if (TypeList.getMenuTypeList("ActivityTypeList").size() <= 1 && ActivityCountinFavorite <= 0) {
						fragment = new ActivitiesDateWiseTab();
						extras.putString("flag", "1");
						extras.putInt("ListCount", TypeList.getCount("ActivityTypeList"));

					} else {
						fragment = new ActivitiesMenu();
						extras.putString("flag", "0");
					}
				} else {
					fragment = new ActivitiesDateWiseTab();
					extras.putString("flag", "1");
					extras.putInt("ListCount", TypeList.getCount("ActivityTypeList"));

				}
				((ApplicationClass) ctx.getApplicationContext()).setHeaderLabelName(MenuInfoObjectList.get(position).getMenuName());
				extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
				extras.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
				extras.putString("calenderDate", "");
				fragment.setArguments(extras);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// Reads questions.json to learn whether authentication is required and whether questions
		// need approval before display, then requires a connection. With authentication, a
		// registered member opens Q&A with their profile key, and a non-member who is not a
		// recorded moderator gets the attendee/moderator chooser. A recorded moderator opens it
		// with an empty key. Without authentication it opens with an empty key.
		case "AskQuestion":
			//************ Question Answer Module ********//
			
			String QApath = ctx.getFilesDir().toString() + "/" + ekey;
			File QAFile = new File(QApath, "questions.json");
			
			boolean AuthenticationRequired=false;
			// Reset on each click, so a missing or unreadable questions.json does not reuse the
			// previous click's value.
			ApprovalRequiredForQuestionDisplay=false;
			if (QAFile.exists()) {
				try {
					QuestionsSettingClass QASetting = g.fromJson(new FileReader(QAFile), QuestionsSettingClass.class);
					if(QASetting!=null && QASetting.getQuestionSetting()!=null)
					{
						AuthenticationRequired=QASetting.getQuestionSetting().isAuthenticationRequired();
					}
					ApprovalRequiredForQuestionDisplay=QASetting.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
			
			try {
				// Only the first network check applies here, and a missing connection shows a
				// dialog rather than the toast used elsewhere.
				if (NetworkCheck.checkNetworkConnection(ctx)) {
					
						if(AuthenticationRequired)
						{
							if (writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)) {

								loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ctx, ApplicationClass.ClientKey),MenuInfoObjectList.get(position));


							} else if (!isModeratorLoggedIn()) {

								showLoginOptions(MenuInfoObjectList.get(position));

							} else {
								loadQAFragment("",MenuInfoObjectList.get(position));
								
							}
						}
						else{
							loadQAFragment("", MenuInfoObjectList.get(position));
						}

				} else {
					showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n"
							+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
				}
				// The break inside try ends the case normally. The break after the catch is
				// reached only when an exception was logged.
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
			//************ END Question Answer Module ********//
		case "YouTube":
			// Needs its cached playlist file to be non-empty and both network checks to pass. A
			// missing file gives the not-set-up dialog; a missing connection gives the toast.
			File YouTubefile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Youtube.json");

			if (YouTubefile.exists() && YouTubefile.length() != 0) {
				if (networkAvailable) {
					if (networkAvailableWithWifi) {
						Fragment fragment = new YoutubePlayListActivity();
						Bundle extras = new Bundle();
						extras.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
						fragment.setArguments(extras);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
					} else {
						noNetWorkMes();
					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}

			break;
		case "VimeoChannelList":
			// Same rule as the playlist case, with its own cached channel file. The fragment
			// receives the name under "Name" rather than "MenuName".
			File Vimeofile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Vimeo.json");

			if (Vimeofile.exists() && Vimeofile.length() != 0) {
				if (networkAvailable) {
					if (networkAvailableWithWifi) {
						Fragment fragment = new VimeoActivity();
						Bundle extras = new Bundle();
						extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
						fragment.setArguments(extras);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
					} else {
						noNetWorkMes();
					}
				} else {
					noNetWorkMes();
				}

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// No cached file is needed. The Connection type is in siginThenGoanotherActivity's sign-in
		// list, so this entry always asks for sign-in first.
		case "Connection":
			if (networkAvailable) {

				if (networkAvailableWithWifi) {
					// The connections screen (after sign-in: the module needs a member).
					Fragment connfragment = new com.raldavan.connectionmodule.ConnectionsModuleFragment();
					Bundle connArgs = new Bundle();
					connArgs.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
					connfragment.setArguments(connArgs);
					siginThenGoanotherActivity(MenuInfoObjectList.get(position), connfragment);
				} else {
					noNetWorkMes();
				}

			} else {
				noNetWorkMes();
			}

			break;
		// Runs only when a row view was passed and ApplicationSettingClass.isUpdateAvailable is
		// set; otherwise it reports that the event is up to date. It hides the row's update badge
		// and loads this event's Event row from SQLite into an EventClass. With a connection, it
		// then starts an AutoEventDownloadAsyncTask whose callback reloads the container's data.
		case "CheckUpdate":
			if (v != null && ApplicationSettingClass.isUpdateAvailable) {
					RelativeLayout updateimg = (RelativeLayout) v.findViewById(R.id.ll_update);
					// The badge is hidden as soon as the update is chosen, before the network
					// check below.
					updateimg.setVisibility(View.GONE);

					EventClass EC = new EventClass();
					String PriviousDownloadDate = null;
					try {
						EventDataBaseConnect edbc = new EventDataBaseConnect(ctx);
						SQLiteDatabase db = edbc.open();
						String Col[] = { "CEV_ClientEventKEY", "CEV_ClientKEY", "CEV_Code", "CEV_Enddate", "CEV_EventTypeKEY", "CEV_Image",
								"CEV_Icon", "CEV_Logo", "CEV_LongName", "CEV_ShortName", "CEV_StartDate", "DateInfo", "ELO_City", "ELO_Country",
								"ELO_State", "ServerDateTime" };
						String whereCondition = "CEV_ClientEventKEY = ?";
						// Only the first matching row is read. With no row, or after any database
						// error (which is swallowed), EC stays empty.
						Cursor C = db.query("Event", Col, whereCondition, new String[] { ekey }, null, null, null);
						if (C.getCount() >= 1) {
							C.moveToFirst();
							EC.setClienteventKey(C.getString(0));
							EC.setCevClientkey(C.getString(1));
							EC.setCEV_Code(C.getString(2));
							EC.setCEV_Enddate(C.getString(3));
							EC.setCEV_EventTypeKEY(C.getString(4));
							EC.setCEV_Image(C.getString(5));
							EC.setCEV_Icon(C.getString(6));
							EC.setCEV_Logo(C.getString(7));
							EC.setCEV_LongName(C.getString(8));
							EC.setCEV_ShortName(C.getString(9));
							EC.setCEV_StartDate(C.getString(10));
							EC.setDateInfo(C.getString(11));
							EC.setELO_City(C.getString(12));
							EC.setELO_Country(C.getString(13));
							EC.setELO_State(C.getString(14));
							EC.setServerDateTime(C.getString(15));
							PriviousDownloadDate = C.getString(15);
						}
						C.close();
						edbc.close();

					} catch (Exception e) {
					}
					if (NetworkCheck.checkNetworkConnection(ctx)) {
						if (PriviousDownloadDate != null) {
							String[] FirstCut = PriviousDownloadDate.split("\"");
							String[] SecondCut = FirstCut[1].split("\\.");
							PriviousDownloadDate = SecondCut[0];
						}

						// An AsyncTask instance can execute only once, so a finished task is
						// replaced by a new one. A task that is still RUNNING makes another tap do
						// nothing.
						if (UpdateTask == null)

						{

							// The callback casts ctx to MainFragmentsContainerActivity and reloads
							// its data when the download finishes.
							UpdateTask = new AutoEventDownloadAsyncTask(ctx, EC, ApplicationSettingClass.UpdatedDateString, null,
									new AutoupdateSuccessCallback() {

										@Override
										public void onAutoupdateFinished() {
											((MainFragmentsContainerActivity) ctx).loadDataAfterAutoupdate();
										}

									}, true);
							UpdateTask.execute("");
							isUpdateStart = true;
						} else if (UpdateTask.getStatus() == AsyncTask.Status.RUNNING) {

						} else {
							UpdateTask = new AutoEventDownloadAsyncTask(ctx, EC, ApplicationSettingClass.UpdatedDateString, null,
									new AutoupdateSuccessCallback() {

										@Override
										public void onAutoupdateFinished() {
											((MainFragmentsContainerActivity) ctx).loadDataAfterAutoupdate();
										}

									}, true);
							UpdateTask.execute("");
							isUpdateStart = true;
						}
					} else {
						noNetWorkMes();
					}

			} else {
				showMessage("Event information is up to date");
			}
			break;
		// Resets the container's current happening tab and from-scan marker before the scan
		// fragment is routed. The Scan type always asks for sign-in in siginThenGoanotherActivity,
		// and exceptions here are swallowed.
		case "Scan":
			try {
				if (networkAvailable) {
					if (networkAvailableWithWifi) {
						MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);
						MainFragmentsContainerActivity.mActivity.setFromscanMenu(null);
						ProfileScanMainFragment mainfragment=new ProfileScanMainFragment();
						siginThenGoanotherActivity(MenuInfoObjectList.get(position), mainfragment);
					} else {
						noNetWorkMes();
					}
				} else {
					noNetWorkMes();
				}
			} catch (Exception e) {

			}
			break;
		// On API 23 and later the camera permission is checked at run time. When it is missing, it
		// is requested from the container with request code 11, and the scanner does not open on
		// this tap. Earlier versions open the scanner directly.
		case "QRScanner":
			if (networkAvailable) {
				if (networkAvailableWithWifi) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						int cameraPermissionCheck = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.CAMERA);
						if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED) {
							goToQRscanner();
						} else {
							MainFragmentsContainerActivity.mActivity.requestPermissions(new String[] { android.Manifest.permission.CAMERA }, 11);
						}

					} else {
						goToQRscanner();
					}
				} else {
					noNetWorkMes();
				}
			} else {
				noNetWorkMes();
			}
			break;
		// No file or network check; the fragment receives only the menu name.
		case "UpdateList":
			Fragment fragment = new Notification();
			Bundle extras = new Bundle();
			extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
			fragment.setArguments(extras);
			siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
			break;
		// AreaInfo.json must be non-empty. The category list opens when the settings enable the
		// type page and there is more than one category; otherwise the area list opens with
		// MenuInfoName "All". Example: two categories give the category list, and one gives the
		// area list.
		case "AreaCategoryList":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/AreaInfo.json");
			if (file.exists() && file.length() != 0) {
				ListCountSingleton TypeList = ListCountSingleton.getInstance(ctx, ekey, "AreaCategoryList", MenuInfoObjectList.get(position)
						.getELP_ControllerParameter());
				Fragment areafragment = null;
				Bundle extras1 = new Bundle();
				AreaInfosModel areaInfos = null;
				Gson gn = new GsonBuilder().create();

				try {
					areaInfos = gn.fromJson(new FileReader(file), AreaInfosModel.class);

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (areaInfos.getSetting().isDisplayTypeListPage()) {
					if (TypeList.getMenuTypeList("AreaCategoryList").size() > 1) {
						areafragment = new AreaCategoryList();
						extras1.putString("flag", "0");
						extras1.putString("MenuInfoName", MenuInfoObjectList.get(position).getMenuName());
					} else {
						areafragment = new AreaInfoList();
						extras1.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
						extras1.putString("MenuInfoName", "All");
					}

				} else {
					areafragment = new AreaInfoList();
					extras1.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
					extras1.putString("MenuInfoName", "All");
				}
				extras1.putString("Name", MenuInfoObjectList.get(position).getMenuName());
				areafragment.setArguments(extras1);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), areafragment);
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}

			break;
		// Clears the exhibitor count singleton's stored instance before it is fetched again below.
		// Unlike the activity and sponsor cases, the type page opens when any type, category or
		// industrial-parameter list is available or at least one favorite exists. Otherwise the
		// detail list opens with flag "1" and the list count.
		case "ExhibitorTypeList":
			ExhibitorTypeCategoryIndustrialParameterCount._instance = null;
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Exhibitors.json");
			if (file.exists() && file.length() != 0) {
				ListCountSingleton TypeList = ListCountSingleton.getInstance(ctx, ekey, "ExhibitorTypeList", MenuInfoObjectList.get(position)
						.getELP_ControllerParameter());

				ModuleVisitManagementClass ExhibitorManagement = new ModuleVisitManagementClass(ctx);
				int ExhibitorCountinFavorite;
				Fragment exbfragment = null;

				if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
					ExhibitorCountinFavorite = ExhibitorManagement.getCountInMyFavoriteWithDataFilter("Exbitors_Favorite", ekey, "Event_Key",
							MenuInfoObjectList.get(position).getELP_ControllerParameter(),"ExhibitorTypeList");

				} else {
					ExhibitorCountinFavorite = ExhibitorManagement.getCountInMyFavorite("Exbitors_Favorite", ekey, "Event_Key");

				}
				Bundle exbextras = new Bundle();
				ExhibitorsModel exb = null;
				Gson gn = new GsonBuilder().create();

				try {

					exb = gn.fromJson(new FileReader(file), ExhibitorsModel.class);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// A failed parse or a disabled type page goes straight to the detail list.
				if (exb != null && exb.getSettings().isDisplayTypeListPage()) {

					ExhibitorTypeCategoryIndustrialParameterCount typeListData = ExhibitorTypeCategoryIndustrialParameterCount.getInstance(ctx,
							ekey, "ExhibitorTypeList", MenuInfoObjectList.get(position).getELP_ControllerParameter());
					if (typeListData.isTypelistAvailable() || typeListData.isCategorylistAvailable() || typeListData.isIPLlistAvailable()
							|| ExhibitorCountinFavorite >= 1) {
						exbfragment = new ExhibitorsTypeActivity();
						exbextras.putString("flag", "0");
					} else {
						exbfragment = new ExhibitorsListDetails();
						exbextras.putString("flag", "1");
						exbextras.putInt("ListCount", TypeList.getCount("ExhibitorTypeList"));

					}
				} else {
					exbfragment = new ExhibitorsListDetails();
					exbextras.putString("flag", "1");
					exbextras.putInt("ListCount", TypeList.getCount("ExhibitorTypeList"));

				}
				exbextras.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
				exbextras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
				exbfragment.setArguments(exbextras);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), exbfragment);

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}

			break;
		// Needs a non-empty Favorites.json. Suppose the member is registered, the favorites
		// settings allow prepopulated activities, and no Activity_Favorite row exists for this
		// event. Then both network checks must pass, and the fragment goes to
		// LoadPrepopulatedUserActivitiesTask instead of siginThenGoanotherActivity. Otherwise the
		// fragment takes the normal route.
		case "MyBriefcase":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Favorites.json");
			if (file.exists() && file.length() != 0) {

				EventDataBaseConnect odb = new EventDataBaseConnect(ctx);
				SQLiteDatabase db1 = odb.open();
				boolean activityDownload;
				Cursor c_ser;
				c_ser = db1.query("Activity_Favorite", null, "Event_Key = ?", new String[] { ekey }, null, null, null);

				// activityDownload is true only when the event has no saved activity favorites
				// yet. Example: zero rows give true, and three rows give false.
				if (c_ser.getCount() > 0) {
					activityDownload = false;
				} else {
					activityDownload = true;
				}
				c_ser.close();
				db1.close();
				odb.close();
				if (writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)
						&& inc_myFavorite.getFavSetting().isDisplayPrepopulatedActivity() && activityDownload) {
					if (networkAvailable) {

						if (networkAvailableWithWifi) {

							fragment = new MyFavoriteActivity();
							extras = new Bundle();
							extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
							fragment.setArguments(extras);
							// This path hands the fragment to the task and does not call
							// siginThenGoanotherActivity from here.
							LoadPrepopulatedUserActivitiesTask populate = new LoadPrepopulatedUserActivitiesTask(ctx, ekey, fragment);
							populate.execute();
						} else {
							noNetWorkMes();
						}

					} else {

						noNetWorkMes();

					}
				} else {

					try {
						fragment = new MyFavoriteActivity();
						extras = new Bundle();
						extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
						fragment.setArguments(extras);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
					} catch (Exception e) {
					}
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// Needs a non-empty Customelements.json and a controller parameter that names the custom
		// element. An element whose key matches, ignoring case, but has no items shows the
		// not-set-up dialog and returns. When no element matches, or the scan throws, the list
		// still opens. The fragment receives the menu type under "MenuName" and the display name
		// under "ELM_MenuName".
		case "CustomItemElement":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Customelements.json");
			if (file.exists() && file.length() != 0) {
				if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {

					try {

						CustomElementsListModel custEle = null;
						try {
							if (file.exists())
							{
								custEle = g.fromJson(new FileReader(file), CustomElementsListModel.class);
							}
						} catch (JsonSyntaxException e1) {
							e1.printStackTrace();
						} catch (JsonIOException e1) {
							e1.printStackTrace();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
						if(custEle!=null && custEle.getCustEleList() != null)
						{
							for (CustomElement CE : custEle.getCustEleList()) {
								if (CE.getECE_CustomElementKEY().equalsIgnoreCase(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
									if (CE.getCustomList() != null && CE.getCustomList().size() > 0) {

									} else {
										showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
										return;
									}
								}
							}

						}
					} catch (Exception e) {
					}

					fragment = new CustomElementsList();
					extras = new Bundle();
					extras.putString("MenuName", MenuInfoObjectList.get(position).getMenuType());
					extras.putString("ELM_MenuName", MenuInfoObjectList.get(position).getMenuName());
					extras.putString("CEI_CustomElementKEY", MenuInfoObjectList.get(position).getELP_ControllerParameter());
					fragment.setArguments(extras);
					siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);

				} else {

					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// Needs schedulesetting.json to exist (its length is not checked), with settings that
		// enable at least one of the my-schedule, upcoming, activity or agenda views. It follows
		// the same prepopulate rule as MyBriefcase. Before the schedule fragment is shown, it
		// resets the container's return, clicked and agenda positions to 0.
		case "Schedule":

			file = new File(ctx.getFilesDir().toString(), "/" + ekey + "/schedulesetting.json");
			if (file.exists()) {
				ScaheduleSettings setting = null;
				try {

					if (file.exists()) {
						setting = g.fromJson(new FileReader(file), ScaheduleSettings.class);

					}
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JsonIOException e1) {
					e1.printStackTrace();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				if (setting != null && setting.getSetting() != null
						&& (setting.getSetting().isDisplayMySchedule() || setting.getSetting().isDisplayUpcoming()
								|| setting.getSetting().isDisplayActivity() || setting.getSetting().isDisplayAgenda())) {

					EventDataBaseConnect odb = new EventDataBaseConnect(ctx);
					SQLiteDatabase db1 = odb.open();
					boolean activityDownload;
					Cursor c_ser;
					c_ser = db1.query("Activity_Favorite", null, "Event_Key = ?", new String[] { ekey }, null, null, null);

					if (c_ser.getCount() > 0) {
						activityDownload = false;
					} else {
						activityDownload = true;
					}
					c_ser.close();
					db1.close();
					odb.close();
					if (writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)
							&& inc_myFavorite.getFavSetting().isDisplayPrepopulatedActivity() && activityDownload) {
						if (networkAvailable) {

							if (networkAvailableWithWifi) {

								((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";

								fragment = MyScheduleTabListFragment.newInstance(ekey, MenuInfoObjectList.get(position).getMenuName(),
										MenuInfoObjectList.get(position).getELP_ControllerParameter(), false, "");
								// The container's saved positions are reset to 0 for the new
								// schedule.
								MainFragmentsContainerActivity.mActivity.setReturnPos(0);
								MainFragmentsContainerActivity.mActivity.setClickedPos(0);
								MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(0);

								extras = new Bundle();
								extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
								fragment.setArguments(extras);

								LoadPrepopulatedUserActivitiesTask populate = new LoadPrepopulatedUserActivitiesTask(ctx, ekey, fragment);
								populate.execute();
							} else {
								noNetWorkMes();
							}

						} else {

							noNetWorkMes();

						}
					} else {

						((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";

						fragment = MyScheduleTabListFragment.newInstance(ekey, MenuInfoObjectList.get(position).getMenuName(),
								MenuInfoObjectList.get(position).getELP_ControllerParameter(), false, "");
						MainFragmentsContainerActivity.mActivity.setReturnPos(0);
						MainFragmentsContainerActivity.mActivity.setClickedPos(0);
						MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(0);

						siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
					}

				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
				}

			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));

			}

			break;
		// The controller parameter picks the module, compared ignoring case. "Survey" and "Quiz"
		// need their cached files, "Poll" needs both network checks, and any other value does
		// nothing. A quiz the member has already attempted shows the no-argument showMessage and
		// stops.
		case "EventSurveyList":

			if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
				if (MenuInfoObjectList.get(position).getELP_ControllerParameter().equalsIgnoreCase("Survey")) {
					file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Surveys.json");
					if (file.exists() && file.length() != 0) {
						fragment = new SurveyTypes();
						extras = new Bundle();
						extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
						fragment.setArguments(extras);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
					} else {
						showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
						break;
					}
				}
				if (MenuInfoObjectList.get(position).getELP_ControllerParameter().equalsIgnoreCase("Quiz")) {
					file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Quizes.json");
					if (file.exists() && file.length() != 0) {
						// The attempt check uses the stored member profile key. A QuizFragment is
						// always routed through the sign-in check in siginThenGoanotherActivity.
						if (writeRegistrationData.isQuizAttemptForEvent(ctx, ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ctx, ApplicationClass.ClientKey))) {
							showMessage();
							break;
						}
						fragment = new QuizFragment();
						extras = new Bundle();
						extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
						fragment.setArguments(extras);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
					} else {
						showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
						break;
					}
				}
				if (MenuInfoObjectList.get(position).getELP_ControllerParameter().equalsIgnoreCase("Poll")) {
					if (networkAvailable) {
						if (networkAvailableWithWifi) {
							fragment = new PollType();
							extras = new Bundle();
							extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
							extras.putString("ActivityKey", ekey);
							// The poll URL is the configured prefix followed by the event key,
							// then "&Clientkey=" and the client key. Example: prefix P, event E
							// and client C give "PE&Clientkey=C".
							extras.putString("URL", ApplicationClass.PollQuestionsGroop + ekey + "&Clientkey=" + ApplicationClass.ClientKey);
							extras.putBoolean("FromMenu", true);
							fragment.setArguments(extras);
							siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
						} else {
							noNetWorkMes();
						}
					} else {
						noNetWorkMes();
					}
				}
			}
			break;
		// When both network checks pass, the online attendee list opens and its singleton is
		// cleared. Otherwise the cached Attendees.json list opens if that file is non-empty, else
		// the not-set-up dialog shows.
		case "EventRegistrantList":
			if (NetworkCheck.checkNetworkConnection(ctx.getApplicationContext())
					&& NetworkCheck.checkNetworkConnectionWithWifi(ctx.getApplicationContext())) {
				fragment = new AttendeeOnlineListFragment();
				SingletonOnlineAttendeeClass.object = null;
			} else {
				file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Attendees.json");
				if (file.exists() && file.length() != 0) {
					fragment = new AttendiesList();
				} else {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
					break;
				}
			}
			extras = new Bundle();
			extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
			fragment.setArguments(extras);
			siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);

			break;

		case "TrackList":

			// Needs a non-empty Tracks.json; the controller parameter is passed as DataFilterKey.
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Tracks.json");
			if (file.exists() && file.length() != 0) {
				fragment = new TrackTypeList();
				extras = new Bundle();
				extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
				extras.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
				fragment.setArguments(extras);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// Same choice as the activity case: the type page opens only when the settings enable it
		// and there is more than one sponsor type or at least one sponsor favorite. Otherwise the
		// list opens with flag "1" and the list count.
		case "SponsorTypeList":

			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Sponsers.json");
			if (file.exists() && file.length() != 0) {
				ListCountSingleton TypeList = ListCountSingleton.getInstance(ctx, ekey, "SponsorTypeList", MenuInfoObjectList.get(position)
						.getELP_ControllerParameter());
				ModuleVisitManagementClass SponsorsManagement = new ModuleVisitManagementClass(ctx);
				int SponsorsCountinFavorite;
				Fragment spnfragment = null;

				if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
					SponsorsCountinFavorite = SponsorsManagement.getCountInMyFavoriteWithDataFilter("Sponsers_Favorite", ekey, "Event_Key",
							MenuInfoObjectList.get(position).getELP_ControllerParameter(),"SponsorTypeList");

				} else {
					SponsorsCountinFavorite = SponsorsManagement.getCountInMyFavorite("Sponsers_Favorite", ekey, "Event_Key");

				}
				Bundle spnextras = new Bundle();
				SponsorsModel spon = null;
				Gson gn = new GsonBuilder().create();

				try {
					spon = gn.fromJson(new FileReader(file), SponsorsModel.class);

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (spon != null && spon.getSetting().isDisplayTypeListPage()) {
					if (TypeList.getMenuTypeList("SponsorTypeList").size() <= 1 && SponsorsCountinFavorite <= 0) {
						spnfragment = new SponsersList();
						spnextras.putString("flag", "1");
						spnextras.putInt("ListCount", TypeList.getCount("SponsorTypeList"));
					} else {
						spnfragment = new SponsersTypeActivity();
						spnextras.putString("flag", "0");
					}
				} else {
					spnfragment = new SponsersList();
					spnextras.putString("flag", "1");
					spnextras.putInt("ListCount", TypeList.getCount("SponsorTypeList"));
				}
				spnextras.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
				spnextras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
				spnfragment.setArguments(spnextras);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), spnfragment);
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// Same choice as the sponsor case, using Presenter_Favorite and the presenter type list.
		case "PresenterTypeList":

			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Presenters.json");
			if (file.exists() && file.length() != 0) {
				ListCountSingleton TypeList = ListCountSingleton.getInstance(ctx, ekey, "PresenterTypeList", MenuInfoObjectList.get(position)
						.getELP_ControllerParameter());
				Fragment presfragment = null;
				Bundle presextras = new Bundle();
				ModuleVisitManagementClass PresenterManagement = new ModuleVisitManagementClass(ctx);
				int PresenterCountinFavorite;

				if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
					PresenterCountinFavorite = PresenterManagement.getCountInMyFavoriteWithDataFilter("Presenter_Favorite", ekey, "Event_Key",
							MenuInfoObjectList.get(position).getELP_ControllerParameter(),"PresenterTypeList");

				} else {
					PresenterCountinFavorite = PresenterManagement.getCountInMyFavorite("Presenter_Favorite", ekey, "Event_Key");

				}
				PresentersModel prem = null;
				Gson gn = new GsonBuilder().create();

				try {
					prem = gn.fromJson(new FileReader(file), PresentersModel.class);

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (prem != null && prem.getSetting().isDisplayTypeListPage()) {
					if (TypeList.getMenuTypeList("PresenterTypeList").size() <= 1 && PresenterCountinFavorite <= 0) {

						presfragment = new PresenterList();
						presextras.putInt("ListCount", TypeList.getCount("PresenterTypeList"));
						presextras.putString("flag", "1");

					} else {
						presfragment = new PresenterTypeActivity();
						presextras.putString("flag", "0");

					}
				} else {
					presfragment = new PresenterList();
					presextras.putInt("ListCount", TypeList.getCount("PresenterTypeList"));
					presextras.putString("flag", "1");

				}

				presextras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
				presextras.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
				presfragment.setArguments(presextras);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), presfragment);
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// Info.json is parsed before the checks. The agenda opens only when the file exists, is
		// non-empty, and its agenda object holds a non-empty AG list.
		case "AgendaList":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
			EventInfo agendaInfos = null;
			try {
				agendaInfos = g.fromJson(new FileReader(file), EventInfo.class);
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			int agendaFileLength = (int) file.length();
			if (file.exists() && agendaFileLength != 0 && agendaInfos.getAgendaListObject() != null
					&& agendaInfos.getAgendaListObject().getAG() != null && agendaInfos.getAgendaListObject().getAG().size() != 0) {
				fragment = new AgendaTabActivity();
				extras = new Bundle();
				extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
				extras.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
				fragment.setArguments(extras);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// Needs both network checks and clears the online attendee singleton before the message
		// list opens. MessageCenter always asks for sign-in, with its own login message.
		case "MessageCenter":

			if (networkAvailable) {
				if (networkAvailableWithWifi) {
					SingletonOnlineAttendeeClass.object = null;
					Fragment msgfragment = new MessageListOnline();
					Bundle msgargs = new Bundle();
					msgargs.putString("ekey", ekey);
					msgargs.putString("Name", MenuInfoObjectList.get(position).getMenuName());
					msgfragment.setArguments(msgargs);
					siginThenGoanotherActivity(MenuInfoObjectList.get(position), msgfragment);
				} else {
					noNetWorkMes();
				}
			} else {
				noNetWorkMes();
			}
			break;
		// Needs a non-empty Activities.json and follows the prepopulate rule of MyBriefcase. The
		// calendar fragment receives its name under "MenuName".
		case "MyCalender":
			file = new File(ctx.getApplicationContext().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Activities.json");
			if (file.exists() && file.length() != 0) {
				EventDataBaseConnect odb = new EventDataBaseConnect(ctx);
				SQLiteDatabase db1 = odb.open();
				boolean activityDownload;
				Cursor c_ser;
				c_ser = db1.query("Activity_Favorite", null, "Event_Key = ?", new String[] { ekey }, null, null, null);

				if (c_ser.getCount() > 0) {
					activityDownload = false;

				} else {

					activityDownload = true;

				}
				c_ser.close();
				db1.close();
				odb.close();
				if (writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)
						&& inc_myFavorite.getFavSetting().isDisplayPrepopulatedActivity() && activityDownload) {
					if (networkAvailable) {

						if (networkAvailableWithWifi) {

							fragment = new CalendarTabActivity();
							extras = new Bundle();
							extras.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
							fragment.setArguments(extras);
							LoadPrepopulatedUserActivitiesTask populate = new LoadPrepopulatedUserActivitiesTask(ctx, ekey, fragment);
							populate.execute();
						} else {
							noNetWorkMes();
						}
					} else {
						noNetWorkMes();
					}
				} else {
					fragment = new CalendarTabActivity();
					extras = new Bundle();
					extras.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
					fragment.setArguments(extras);
					siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;

		// Needs both network checks. The static tab index is reset to 0 and isPhotoActivity is set
		// before the call, so siginThenGoanotherActivity also requires a Parse user.
		case "PhotoActivity":

			if (networkAvailable) {
				if (networkAvailableWithWifi) {
					

					fragment = PhtoActivityTabFragment.newInstance();
					extras = new Bundle();
					PhtoActivityTabFragment.mCurrentTab = 0;
					extras.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
					fragment.setArguments(extras);
					isPhotoActivity = true;
					siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
				} else {
					noNetWorkMes();
				}

			} else {
				noNetWorkMes();
			}
			break;
		case "PhotoGallery":

			if (networkAvailable) {
				if (networkAvailableWithWifi) {
					// The gallery reads Parse's photos.
					if (!ApplicationClass.isParseInitialised)
						initialisedParse();
					fragment = new ImageGridActivity();
					extras = new Bundle();
					extras.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
					fragment.setArguments(extras);
					siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
				} else {
					noNetWorkMes();
				}
			} else {
				noNetWorkMes();
			}
			break;
		// flagUserComeFrom is set to "OK" before the file check, so it changes even when no maps
		// are cached.
		case "MapList":
			((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "OK";
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Maps.json");
			if (file.exists() && file.length() != 0) {
				fragment = new MapData();
				extras = new Bundle();
				extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
				fragment.setArguments(extras);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));

			}

			break;

		// Needs a non-empty Info.json and both network checks; the URL comes from the event info.
		// The fragment is pushed straight onto the container, so the entry's sign-in and
		// access-code checks and the tablet selector refresh do not run here.
		case "Memberfuse":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
			if (file.exists() && file.length() != 0) {
				if (networkAvailable) {
					if (networkAvailableWithWifi) {

						EventInfo infos = null;
						try {
							infos = g.fromJson(new FileReader(file), EventInfo.class);
						} catch (JsonSyntaxException e1) {
							e1.printStackTrace();
						} catch (JsonIOException e1) {
							e1.printStackTrace();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
						String memberFuseUrl = null;
						if (infos != null) {
							memberFuseUrl = infos.getCEV_MemberFuseURL();
						}
						if (memberFuseUrl != null)
						{
							// WebViewActivity is a fragment: it is pushed on the container with these arguments.
							Fragment webview = new WebViewActivity();
							Bundle i = new Bundle();
							i.putString("url", memberFuseUrl);
							i.putString("EventKey",	ekey);
							i.putString("Name", MenuInfoObjectList.get(position).getMenuName());
							webview.setArguments(i);
							MainFragmentsContainerActivity.mActivity.pushFragments(webview, true, true, false);
						} else {
							showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
						}
					} else {
						noNetWorkMes();
					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}

			break;
		
		// Only the first network check is required. The entry always asks for sign-in through
		// siginThenGoanotherActivity, and exceptions are swallowed.
		case "MyProfile":
			if (networkAvailable) {
				try {
					fragment = new MeModuleMyProfileNew();

					extras = new Bundle();
					extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
					fragment.setArguments(extras);
					siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);

				} catch (Exception e) {
				}
			} else {
				noNetWorkMes();
			}

			break;
		// Needs a non-empty cached feed file and both network checks. The fragment receives "No"
		// for its context-menu login flag.
		case "EventTwitterFeed":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Twitter.json");
			if (file.exists() && file.length() != 0) {
				if (networkAvailable) {
					if (networkAvailableWithWifi) {
						fragment = new TwitterTabActivity();
						extras = new Bundle();
						extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
						extras.putString("callfromContextMenuForTwitterLogin", "No");
						fragment.setArguments(extras);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
					} else {
						noNetWorkMes();
					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// Same rule as the feed case above, with its own cached file.
		case "EventFaceBook":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Facebook.json");
			if (file.exists() && file.length() != 0) {
				if (networkAvailable) {
					if (networkAvailableWithWifi) {
						fragment = new FacebookTabActivity();
						extras = new Bundle();
						extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
						fragment.setArguments(extras);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
					} else {
						noNetWorkMes();
					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// No file or network check; the container's happening tab is reset to 0 before the
		// fragment is routed.
		case "HappeningNow":
			fragment = new HappeningNowActivity();
			extras = new Bundle();
			extras.putString("ekey", ekey);
			extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
			fragment.setArguments(extras);
			MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);
			siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
			break;
		// Needs a non-empty getnewsfeed.json and both network checks.
		case "NewsFeed":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/getnewsfeed.json");
			if (file.exists() && file.length() != 0) {
				if (networkAvailable) {
					if (networkAvailableWithWifi) {
						Fragment pInfo = new RSSActivity();
						Bundle argspInfo = new Bundle();
						argspInfo.putString("Name", MenuInfoObjectList.get(position).getMenuName());
						pInfo.setArguments(argspInfo);
						siginThenGoanotherActivity(MenuInfoObjectList.get(position), pInfo);
					} else {
						noNetWorkMes();
					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// Starts a separate activity rather than a fragment, with no sign-in, access-code or
		// network check. CLEAR_TOP with SINGLE_TOP reuses an existing instance of that activity
		// and removes any activities above it.
		case "ActivityFeed":
			Intent i = new Intent(ctx, ActivityFeedsActivity.class);
			i.putExtra("ekey", ekey);
			i.putExtra("Name", MenuInfoObjectList.get(position).getMenuName());
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The feed reads Parse at once.
			if (!ApplicationClass.isParseInitialised)
				initialisedParse();
			ctx.startActivity(i);
			break;
		// Needs a non-empty Info.json; no network check.
		case "EventProfile":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
			if (file.exists() && file.length() != 0) {
				fragment = new EventInfoActivity();
				extras = new Bundle();
				extras.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
				fragment.setArguments(extras);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// The fragment is built before the network checks. ExpenseReport always asks for sign-in,
		// and errors from routing are swallowed.
		case "ExpenseReport":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
			if (file.exists() && file.length() != 0) {
				Fragment pInfo = new ExpenseMainActivity();
				Bundle argspInfo = new Bundle();
				argspInfo.putString("Name", MenuInfoObjectList.get(position).getMenuName());
				pInfo.setArguments(argspInfo);
				if (networkAvailable) {
					if (networkAvailableWithWifi) {
						try {
							siginThenGoanotherActivity(MenuInfoObjectList.get(position), pInfo);
						} catch (Exception e) {
						}
					} else {
						noNetWorkMes();
					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		// Needs a non-empty Documents.json; no network check.
		case "DocumentCenter":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Documents.json");
			if (file.exists() && file.length() != 0) {
				fragment = new DocumentCenterTabActivity();
				extras = new Bundle();
				extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
				fragment.setArguments(extras);
				siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));

			}
			break;
		// Opens one custom page only when the element named by the controller parameter holds an
		// item whose key equals the entry's item key, ignoring case. An element with no items, or
		// no matching item, shows the not-set-up dialog and returns. An exception during the scan
		// is swallowed, and the page opens.
		case "CustomPage":
			boolean goforward = false;
			File infofile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Customelements.json");
			CustomElementsListModel custEle = null;
			try {
				if (infofile.exists()) {
					custEle = g.fromJson(new FileReader(infofile), CustomElementsListModel.class);
				}
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			try {
				if (custEle != null && custEle.getCustEleList() != null) {
					for (CustomElement CE : custEle.getCustEleList()) {
						if (CE.getECE_CustomElementKEY().equalsIgnoreCase(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
							if (CE.getCustomList() != null && CE.getCustomList().size() > 0) {
								for (ElementItemList list : CE.getCustomList()) {
									if (list.getCEI_CustomElementItemKEY().equalsIgnoreCase(
											MenuInfoObjectList.get(position).getCEI_CustomElementItemKEY())) {
										goforward = true;
										break;
									}
								}
							} else {
								showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
								return;
							}
						}
					}

				}
				if (!goforward) {
					showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
					return;
				}
			} catch (Exception e) {
			}

			fragment = new CustomElementsInfo();
			extras = new Bundle();
			extras.putString("ELM_MenuName", MenuInfoObjectList.get(position).getELM_MenuName());
			extras.putString("CEI_CustomElementKEY", MenuInfoObjectList.get(position).getELP_ControllerParameter());
			extras.putString("CEI_CustomElementItemKEY", MenuInfoObjectList.get(position).getCEI_CustomElementItemKEY());
			fragment.setArguments(extras);
			siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
			break;
		// Looks up the entry's custom link key, ignoring case, in CustomLinks.json; the URL of the
		// last matching link wins. An empty or missing URL, or unparsable JSON, shows the
		// not-set-up dialog.
		case "CustomLink":
			file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/CustomLinks.json");
			if (file.exists() && file.length() != 0) {
				if (networkAvailable) {
					if (networkAvailableWithWifi) {

						String WebUrl = null;
						StringBuilder CustomJsonString = NetworkCheck.getStringFromJsonFile(ctx.getApplicationContext(), ekey, "CustomLinks");
						try {
							JSONObject CustomJsonObject = new JSONObject(CustomJsonString.toString());
							JSONArray jsonCustomLinksArray = CustomJsonObject.getJSONArray("CustomLinks");
							for (int i1 = 0; i1 < jsonCustomLinksArray.length(); i1++) {
								JSONObject subobj = jsonCustomLinksArray.getJSONObject(i1);
								if (subobj.getString("ECL_CustomLinkKEY").equalsIgnoreCase(MenuInfoObjectList.get(position).getCustomLinkKEY())) {
									WebUrl = subobj.getString("ECL_URL");
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						if (!TextUtils.isEmpty(WebUrl)) {
							fragment = new WebViewActivity();
							extras = new Bundle();
							extras.putString("url", WebUrl);
							extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
							fragment.setArguments(extras);
							siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
						} else {

							showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
						}
					} else {
						noNetWorkMes();
					}
				} else {
					noNetWorkMes();
				}
			} else {
				showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Matchmaking sign-in path; its outer test always passes when called from the MatchMaking
	 * case. If the login-wizard flag is off, a registered member sees the results fragment at
	 * once, and anyone else signs in with it parked (request 22). If the flag is on, a registered
	 * member gets MatchMakingContainerActivity. Anyone else signs in with request 2233, or sees
	 * the no-network toast when offline.
	 */
	public void singninThenGotoanotherActivityForMatchMaking(MenuInfo obj) {
		boolean fromMatchWizard = false;

		if (obj.isELM_IsAuthReq() || obj.getMenuType().equalsIgnoreCase("MatchMaking")) {
			if (!writeRegistrationData.getDisplayLoginWizardFlag(ctx)) {
				if (writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)) {
					
					
					Fragment fragment=new MatchMakingResultFragments();
					
					Bundle bund = new Bundle();
					// fromMatchWizard is always false on this path.
					bund.putBoolean("FromMatchWizard", fromMatchWizard);
					bund.putString("MenuName", obj.getMenuName());
					fragment.setArguments(bund);
					MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
				} else {
					Fragment fragment=new MatchMakingResultFragments();
					((ApplicationClass) ctx.getApplicationContext()).setAftersignInFragment(fragment);
					Intent ii = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					ii.putExtra("dialogtype", "Signin");
					ii.putExtra("from", "");
					ii.putExtra("reqestCode", 22);
					ii.putExtra("menuType", obj.getMenuType());
					
					ii.putExtra("LoginMessage", ctx.getApplicationContext().getString(R.string.login_msg));
					MainFragmentsContainerActivity.mActivity.startActivityForResult(ii, 22);
				}
			} else {
				if (writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)) {
					Intent mmIntent = new Intent(ctx, MatchMakingContainerActivity.class);
					mmIntent.putExtra("fromMenuClick", true);
					ctx.startActivity(mmIntent);
				} else if (NetworkCheck.checkNetworkConnection(ctx)) {
					Intent ii = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					ii.putExtra("dialogtype", "Signin");
					ii.putExtra("from", "");
					ii.putExtra("reqestCode", 2233);
					ii.putExtra("menuType", obj.getMenuType());
					ii.putExtra("LoginMessage", ctx.getApplicationContext().getString(R.string.login_msg));
					MainFragmentsContainerActivity.mActivity.startActivityForResult(ii, 2233);
				} else {
					noNetWorkMes();
				}
			}
		}
	}	
	

	/**
	 * Shows a long toast, centered on screen, with the no-network title and message from
	 * ApplicationResource.
	 */
	public void noNetWorkMes() {
		final Toast tst;

		tst = Toast.makeText(ctx, (AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage",
				"No network avalible")), Toast.LENGTH_LONG);
		tst.setGravity(Gravity.CENTER, 0, 0);
		tst.show();

	}

	/**
	 * Opens ScanActivity only when the device reports a camera; its result goes to the container
	 * under request code 2001.
	 */
	public void goToQRscanner() {
		boolean isCamera = ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
		if (isCamera) {
			final Intent intent = new Intent(ctx, ScanActivity.class);
			MainFragmentsContainerActivity.mActivity.startActivityForResult(intent, 2001);

		} else {
			Toast.makeText(ctx, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Final routing step. Auth-required entries, the six listed types and any QuizFragment need a
	 * registration or session; without one, the fragment is parked and sign-in starts, or the
	 * no-network toast shows. A signed-in PhotoActivity click also needs a Parse user, else
	 * loginToPS. The rest pass the access-code check: a set code differing, ignoring case, from
	 * this event's stored code opens AccessCodeCheckDialog; otherwise the fragment is pushed.
	 * Example: code "X1" with "x1" stored pushes, and nothing stored shows the dialog.
	 */
	public void siginThenGoanotherActivity(MenuInfo obj, Fragment fragment) {
		if (obj.isELM_IsAuthReq() || obj.getMenuType().equalsIgnoreCase("MessageCenter")
				|| obj.getMenuType().equalsIgnoreCase("PhotoActivity") || obj.getMenuType().equalsIgnoreCase("ExpenseReport")
				|| obj.getMenuType().equalsIgnoreCase("MyProfile") || obj.getMenuType().equalsIgnoreCase("Scan") || obj.getMenuType().equalsIgnoreCase("Connection") || fragment instanceof QuizFragment) {
			if (!writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)
					&& !((ApplicationClass) ctx.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {

				if (NetworkCheck.checkNetworkConnection(ctx)) {
					((ApplicationClass) ctx.getApplicationContext()).setAftersignInFragment(fragment);
					Intent ii = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					ii.putExtra("dialogtype", "Signin");
					ii.putExtra("from", "");
					ii.putExtra("reqestCode", 22);
					ii.putExtra("AccessCode",obj.getELM_AccessCode());
					ii.putExtra("menuType", obj.getMenuType());
					// Tells the sign-in screen whether this event's menu has a PhotoActivity entry
					// at all, not whether this tap was one.
					ii.putExtra("isPhotoActivity", menuobject.isMenuAvailable("PhotoActivity"));
					// Message center uses its own chat-specific login text; all other entries use
					// the shared string resource.
					if (obj.getMenuType().equalsIgnoreCase("MessageCenter")) {
						ii.putExtra("LoginMessage", "In order to chat, you need to login first.");
					} else {
						ii.putExtra("LoginMessage", ctx.getApplicationContext().getString(R.string.login_msg));
					}
					MainFragmentsContainerActivity.mActivity.startActivityForResult(ii, 22);
				} else {
					noNetWorkMes();
				}

			} else {
				// Parse must be initialised before ParseUser.getCurrentUser is called, so it is
				// set up here once per process when needed.
				if (isPhotoActivity) {
					if (!ApplicationClass.isParseInitialised) {
						initialisedParse();
					}
				}				
				if (isPhotoActivity && ParseUser.getCurrentUser()==null ) {

					if (NetworkCheck.checkNetworkConnection(ctx)) {
						((ApplicationClass) ctx.getApplicationContext()).setAftersignInFragment(fragment);
						loginToPS(fragment);
					} else {
						noNetWorkMes();
					}
				} else {
					// NetworkCheck.nullCheck decides whether the entry has an access code. A
					// stored code for this event that is null or different sends the user to the
					// dialog, with the fragment passed along.
					if (NetworkCheck.nullCheck(obj.getELM_AccessCode()) && ((ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey) == null) || (!ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey).equalsIgnoreCase(obj.getELM_AccessCode())))) {
						setupSelectorAfterClicked();
						AccessCodeCheckDialog.showDialog(ctx, obj.getELM_AccessCode(),null,fragment,null,null,ekey,"MODULE");
					} else {
						setupSelectorAfterClicked();
						MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
					}
					
				}

			}
		} else {
			// Entries without sign-in rules go through the same access-code check before their
			// fragment is pushed.
			if (NetworkCheck.nullCheck(obj.getELM_AccessCode()) && ((ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey) == null) || (!ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey).equalsIgnoreCase(obj.getELM_AccessCode())))) {
				setupSelectorAfterClicked();
				AccessCodeCheckDialog.showDialog(ctx, obj.getELM_AccessCode(),null,fragment,null,null,ekey,"MODULE");
			} else {
				setupSelectorAfterClicked();
				MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
			}
			
		}
	}

	/**
	 * Configures Parse from files/<ekey>/photoshare.json when it holds both an application id and
	 * a client key; otherwise nothing changes. The server is the hosted API address unless the
	 * file gives one, and "/" is always appended. New objects get a default ACL with public read
	 * and no public write.
	 */
	void initialisedParse() {
		GsonBuilder builder = new GsonBuilder();
		Gson g = builder.create();
		File photosharefile = new File(ctx.getFilesDir().toString(), "/" + ekey + "/photoshare.json");
		PhotoActivityModel ps = null;
		try {
			ps = g.fromJson(new FileReader(photosharefile), PhotoActivityModel.class);

		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			if (ps != null && NetworkCheck.nullCheck(ps.psinfo.getParseApplicationID())
					&& NetworkCheck.nullCheck(ps.psinfo.getParseClientKey())) {

				// Parse requires subclasses to be registered before initialize is called.
				ParseObject.registerSubclass(Photo.class);
				ParseObject.registerSubclass(Activities.class);
				ParseObject.registerSubclass(AbuseReport.class);
				String ParseServerUrl = "https://api.parse.com/1/";

				// Example: a configured URL "U" gives the server "U/".
				if (NetworkCheck.nullCheck(ps.psinfo.getParseAPIURL())) {
					ParseServerUrl = ps.psinfo.getParseAPIURL();
				}
				ApplicationClass.isParseInitialised = true;
				Parse.initialize(new Parse.Configuration.Builder(ctx).applicationId(ps.psinfo.getParseApplicationID())
						.clientKey(ps.psinfo.getParseClientKey()).server(ParseServerUrl + "/").build());

				ParseInstallation.getCurrentInstallation().saveInBackground();
				ParseACL defaultACL = new ParseACL();
				defaultACL.setPublicReadAccess(true);
				defaultACL.setPublicWriteAccess(false);
				// The true argument also grants the current user access on objects created with
				// this default ACL.
				ParseACL.setDefaultACL(defaultACL, true);
			}
		} catch (Exception e) {
			Log.i("-------------->", e.getMessage());
		}

	}

	/**
	 * Signs the member in to Parse, or first creates their Parse user. Credentials come from
	 * writeRegistrationData's stored client: the username is its client key and the password its
	 * sender name, both lowercased. A background count of users with that username decides the
	 * path. A count error dismisses the progress dialog and stops, and a positive count logs in
	 * and pushes the fragment on success. Zero starts GetParseImageFile, which downloads the
	 * profile picture and signs up.
	 */
	public void loginToPS(final Fragment fragment) {
		try {
			Client cli = writeRegistrationData.getClientInfoForPS(ctx, ApplicationClass.ClientKey);
			final String Useranme = cli.getClientKey();
			final String Pass = cli.getSenderName().toLowerCase();
			final String FirstName = cli.getSenderCompany();
			final String LastName = cli.getSenderEmail();
			final String NickName = cli.getSenderPhone();
			final String Image = cli.getTitle();

			final ProgressDialog pd = new ProgressDialog(ctx, AlertDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait..");
			pd.show();

			ParseQuery<ParseUser> userQuery = ParseUser.getQuery();
			userQuery.whereExists(Constants.PARSE_USER_UNAME);
			// The username is matched in lowercase, the same form used at login and sign-up.
			userQuery.whereEqualTo(Constants.PARSE_USER_UNAME, Useranme.toLowerCase());
			// The count runs in the background.
			userQuery.countInBackground(new CountCallback() {
				@Override
				public void done(int userCount, ParseException countError) {
					if (countError != null) {
						if (pd != null) {
							pd.dismiss();
						}
						return;
					}
			if (userCount > 0) {
				try {

					ParseUser.logInInBackground(Useranme.toLowerCase(), Pass, new LogInCallback() {
						@Override
						public void done(ParseUser parseUser, ParseException error) {
							if (parseUser != null) {
								if (pd != null) {
									pd.dismiss();
								}
								setupSelectorAfterClicked();
								MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);

							} else {
								if (pd != null) {
									pd.dismiss();
								}
							}
						}
					});

				} catch (Exception e) {
					Log.i("------------->", e.getMessage());
				}
			} else {
				// No account yet: fetch the profile image and sign up
				try {
					GetParseImageFile task = new GetParseImageFile(Useranme, Pass, FirstName, LastName, NickName, Image,fragment);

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
	 * Runs the sign-up for a member without a Parse user. onPreExecute shows a progress dialog,
	 * and doInBackground downloads and re-encodes the profile picture off the UI thread.
	 * onPostExecute builds and signs up the ParseUser, pushing the fragment on success. loginToPS
	 * creates each instance for one run.
	 */
	private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
		ProgressDialog pd = null;
		Fragment fragment=null;
		/**
		 * Values handed over by loginToPS: the Parse username, the password and the display
		 * fields.
		 */
		String useranme, pass, firstName, lastName, nickName, image;

		public GetParseImageFile(String useranme, String pass, String firstName, String lastName, String nickName, String image,Fragment fragment) {
			super();
			this.useranme = useranme;
			this.pass = pass;
			this.firstName = firstName;
			this.lastName = lastName;
			this.nickName = nickName;
			this.image = image;
			this.fragment=fragment;
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new ProgressDialog(ctx, AlertDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait..");
			pd.show();
		}

		/**
		 * Returns PNG bytes of the profile picture, or null when the member has no image path, the
		 * download or decode fails, or any exception occurs.
		 */
		@Override
		protected byte[] doInBackground(String... urls) {
			try {
				byte[] data = null;
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();

				// inSampleSize 1 decodes the picture at full size.
				bmOptions.inSampleSize = 1;
				try {
					if (NetworkCheck.nullCheck(image)) {
						String ProfileImage = image;
						String backslash = "\\";
						String slash = "/";
						// Backslashes in the stored path become slashes before it is appended to
						// the base URL. Example: base "B/" and image "a\b.png" give "B/a/b.png".
						ProfileImage = ProfileImage.replace(backslash, slash);
						InputStream stream = getHttpConnection(urls[0] + ProfileImage);
						Bitmap bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);

						ByteArrayOutputStream strm = new ByteArrayOutputStream();

						// Re-encoded as PNG, which is lossless, so the quality argument has no
						// effect.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, strm);
						stream.close();
						data = strm.toByteArray();
					}

				} catch (IOException e1) {
					e1.printStackTrace();
				}
				return data;
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * Runs on the UI thread with the bytes from doInBackground; null bytes mean the user is
		 * created without a picture. Every failure path here dismisses this task's progress
		 * dialog.
		 */
		@Override
		protected void onPostExecute(byte[] d) {
			try {

				try {

					ParseUser PaserUserObject = new ParseUser();
					PaserUserObject.setUsername(useranme.toLowerCase());
					PaserUserObject.setPassword(pass);
					// The display name is the nickname field when present, else the first and last
					// name joined by a space. Example: no nickname, first "A" and last "B" give "A
					// B".
					if (NetworkCheck.nullCheck(nickName)) {
						PaserUserObject.put(Constants.PARSE_USER_DISPNAME, nickName);

					} else {
						PaserUserObject.put(Constants.PARSE_USER_DISPNAME, firstName + " " + lastName);
					}

					// The application's client key is stored in lowercase on the user.
					PaserUserObject.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
					PaserUserObject.put(Constants.PARSE_USER_FNAME, firstName);
					PaserUserObject.put(Constants.PARSE_USER_LNAME, lastName);

					if (d != null) {
						// The same bytes are saved twice, once as the profile picture and once as
						// its thumbnail file.
						ParseFile fi = new ParseFile("file.png", d);
						fi.save();

						ParseFile fthumb = new ParseFile("file.png", d);
						fthumb.save();

						PaserUserObject.put(Constants.PARSE_USER_PROFPIC, fi);
						PaserUserObject.put(Constants.PARSE_USER_PROFTHUMB, fthumb);
					}

					PaserUserObject.signUpInBackground(new SignUpCallback() {
						@Override
						public void done(ParseException e) {

							if (e == null) {
								if (pd != null) {
									pd.dismiss();
								}
								setupSelectorAfterClicked();
								MainFragmentsContainerActivity.mActivity.pushFragments(fragment,true,true,true);
							} else {
								if (pd != null) {
									pd.dismiss();
								}
								Log.i("------------->", e.getMessage());
							}
						}
					});

				} catch (Exception e1) {
					if (pd != null) {
						pd.dismiss();
					}
				}
			} catch (Exception e) {
				if (pd != null) {
					pd.dismiss();
				}
			}
		}

		/**
		 * Sends a GET request and returns the response stream only for HTTP 200. Any other status,
		 * or an exception while connecting, gives null. A malformed URL throws before the try and
		 * reaches the caller as an IOException.
		 */
		private InputStream getHttpConnection(String urlString) throws IOException {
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
	 * Returns true when the exhibitor count helper, fetched for the given menu type, filter and
	 * event key, has a non-empty type, category or industrial-parameter-level list. Example: an
	 * empty type list, two categories and no parameter levels give true. The ekey parameter hides
	 * the field of the same name.
	 */
	public boolean loadLists(String MenuTypeName, String DataFilterKey, String ekey) {
		boolean flag = false;

		GsonBuilder build = new GsonBuilder();
		Gson g = build.create();
		File Exhibitorfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Exhibitors.json");
		try {
			if (Exhibitorfile.exists()) {
				ExhibitorsModel model = g.fromJson(new FileReader(Exhibitorfile), ExhibitorsModel.class);

			}
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		ArrayList<MenuTypes> ExhibitersNamevalues = new ArrayList<MenuTypes>();
		ArrayList<MenuTypes> ExhibitersNamevaluesForType = new ArrayList<MenuTypes>();
		ArrayList<MenuTypes> ExhibitersNamevaluesForCategory = new ArrayList<MenuTypes>();
		ArrayList<MenuTypes> ExhibitersNamevaluesForIPL = new ArrayList<MenuTypes>();
		ExhibitorTypeCategoryIndustrialParameterCount typeListData = ExhibitorTypeCategoryIndustrialParameterCount.getInstance(ctx, ekey,
				MenuTypeName, DataFilterKey);
		ExhibitersNamevaluesForType = typeListData.getList("TYPE");
		ExhibitersNamevaluesForCategory = typeListData.getList("CATEGORY");
		ExhibitersNamevaluesForIPL = typeListData.getList("INDUSTRIAL_PARAMETER_LEVEL");
		ExhibitersNamevalues = ExhibitersNamevaluesForType;
		if (ExhibitersNamevalues.size() > 0 || ExhibitersNamevaluesForCategory.size() > 0 || ExhibitersNamevaluesForIPL.size() > 0) {
			// true means at least one list is present
			flag = true;
		}
		return flag;
	}
}
