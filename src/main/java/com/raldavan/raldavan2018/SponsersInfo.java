/*
 * Shows one sponsor's profile for the current event and lets the user note, favorite, check in at,
 * call, text, mail or visit that sponsor. onCreateView takes the event key from the application
 * and the sponsor key, flag and data filter key from the arguments. It reads the per-event notes
 * JSON to tint the note icon, then parses Sponsers.json and fills or hides each section for the
 * sponsor whose key matches, following the model's settings and which fields are non-empty. Fields
 * filled during that pass (phone, email, website, social URLs, logo path, image flags, header
 * label) are later read by click handlers, the favorite insert and the call and SMS helpers, so
 * those handlers depend on onCreateView having run first. Favorites are rows in the
 * Sponsers_Favorite SQLite table keyed by sponsor key plus event key, and runtime permission
 * requests use codes 1 (call), 2 (SMS) and 4 (document storage), resumed in
 * onRequestPermissionsResult.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.MenuActivity;
import com.raldavan.fragments.MenuClickListener;
import com.raldavan.fragments.MenuTileFragment;
import com.raldavan.fragments.NoteAddEditFragment;
import com.raldavan.fragments.WebViewActivity;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.EventDocumentList;
import com.raldavan.models.NotesModel;
import com.raldavan.models.ProductList;
import com.raldavan.models.SponsorsModel;
import com.raldavan.photoshare.ActivityFeeds;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.PrefOfMyActivityFeeds;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.CustomFont;
import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class SponsersInfo extends BaseFragment {

	/**
	 * Title shown in the activity header. It starts as "Sponsor" and may be replaced by the
	 * settings' profile heading; it is also passed to the note editor as PROFILE_TYPE and to the
	 * type list as its Name.
	 */
	String headerLabel;
	/**
	 * Root view inflated once in onCreateView. Every later lookup (favorite icon, profile image,
	 * document rows, check-in name) searches under it, so those methods need onCreateView to have
	 * run.
	 */
	View sponsorsInfoView;
	/**
	 * Current event key from the application. It names the per-event folder under the app's files
	 * directory and is the Event_Key in every favorite query, insert and delete.
	 */
	private String ekey = null;
	/**
	 * Key of the sponsor to display, read from the "sponsers_key" argument. It is matched against
	 * ESS_EventSponsorKEY in the model and against the profile key of saved notes.
	 */
	private String Sponsers_ekey = null;
	/**
	 * Phone, website and email are copied from the matched sponsor near the end of the render
	 * loop; they stay null if no sponsor in the file has the requested key.
	 */
	private String telelphone = null;
	private String weburl = null;
	private String SubjectName = null;
	private String Email = null;
	/**
	 * The four social URLs are set only when the social section is shown and the URL passes
	 * nullCheck; the matching handleX methods read them when a button is clicked.
	 */
	private String facebook = null;
	private String GooglePlusUrl = null;
	private String TwitterUrl = null;
	private String LinkedInUrl = null;
	/**
	 * Holds the sponsor's ESS_BigLogo path. It is sent with check-in and activity-feed entries and
	 * stored in the favorite row as Sponsers_SmallLogo.
	 */
	private String smalllogo = null;
	/**
	 * String copy of the settings' profile default-image switch; setSponsersImage compares it with
	 * "true", so it stays "false" when the model has no settings.
	 */
	private String SSP_DisplayProfileDefaultImage="false";
	/**
	 * Taken from the "flag" argument; backToBackScreen treats the value "2" differently from every
	 * other value, null included.
	 */
	String flag = null;
	/**
	 * String forms ("true"/"false") of the list-image settings, copied from the model and written
	 * into the favorite row.
	 */
	private String ImageFlag = "false",DefaultImageFlag = "false";
	String Name_for_google_analytics = "Sponsors Info";
	ApplicationResource AppResource = null;
	boolean isSponsorsList = false;
	String FromMenu = null;
	Theme thm = null;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	/**
	 * MenuTypeName is the menu key handed to ListCountSingleton when going back; DataFilterKey,
	 * when present, limits the favorite count to sponsors carrying the same filter key.
	 */
	String MenuTypeName = "SponsorTypeList",DataFilterKey=null;
	/**
	 * Parsed sponsor model, kept as a field so getSponsorsFavoritekeyList and backToBackScreen can
	 * reuse it without reading the file again.
	 */
	SponsorsModel sp = null;
	/**
	 * Document row the user last tapped. It is saved before a storage permission request so the
	 * code-4 permission result can resume the download for that same row.
	 */
	View docView = null;
	
	/**
	 * Builds a solid ribbon background: both gradient stops use the same color, so no visible fade
	 * appears. For "#1E88E5" the result is a flat blue rectangle. An unparsable color makes
	 * Color.parseColor throw, and the method returns null instead of the drawable.
	 */
	public GradientDrawable getSponsorsRibbenWithBottomRound(String colorcode){
		GradientDrawable gradientFade = null;
		try {
			 gradientFade = new GradientDrawable(
				       GradientDrawable.Orientation.BOTTOM_TOP,
				      new int[] {Color.parseColor(colorcode), Color.parseColor(colorcode)});
			 gradientFade.setShape(GradientDrawable.RECTANGLE);
			 // Eight values give an x/y radius pair for each of the four corners; all zero means
			 // square corners on every side.
			 gradientFade.setCornerRadii(new float[] { 0, 0,0,0,0, 0,0, 0});
			 return gradientFade;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Builds the whole profile screen. It reads arguments, tints the note icon from saved notes,
	 * renders the matched sponsor's sections inside one try block, then wires button listeners
	 * outside that block so they exist even when rendering stops early. It ends with the favorite
	 * icon state, the check-in icon and an implicit visit feed entry.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so the view is returned to the fragment manager as a detached
		// tree.
		sponsorsInfoView = inflater.inflate(R.layout.sponsers_info, null);
		AppResource = ApplicationResource.getInstance(getActivity());
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		// getArguments() must return a bundle; the fragment has to be created with these keys set,
		// or this line throws NullPointerException.
		Sponsers_ekey = getArguments().getString("sponsers_key");
		isSponsorsList = getArguments().getBoolean("isSponsorsList");
		FromMenu = getArguments().getString("FromMenu");
		flag = getArguments().getString("flag");
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());	
		
		// Get Theme
		thm = Theme.getInstance(getActivity(),ekey);		
		
		// A null DataFilterKey means favorites are counted across every sponsor of the event when
		// going back.
		DataFilterKey = getArguments().getString("DataFilterKey");		
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
		//Inner Content 2
		LinearLayout inner_content = (LinearLayout) sponsorsInfoView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		TextView Name = (TextView) sponsorsInfoView.findViewById(R.id.sponsers_name);
		Name.setTextColor(thm.getItemHeaderForeColor());
		
		LinearLayout layout = (LinearLayout) sponsorsInfoView.findViewById(R.id.ll_fav_note);
		
		GsonBuilder builder = new GsonBuilder();
		Gson g = builder.create();
	
		ImageView noteImage = (ImageView) sponsorsInfoView.findViewById(R.id.noteTrack);
		noteImage.setImageResource(R.drawable.grey_notes);
		
		// Notes are stored per event, under <filesDir>/<event key>/SponsersNotes.json.
		String path = getActivity().getFilesDir().toString() + "/" + ekey;
		File f = new File(path, "SponsersNotes.json");		
		NotesModel NotModel = null;
		
		// A missing file leaves NotModel null, and the icon keeps the grey "no note" image set
		// just above.
		if (f.exists()) {
			try {
				NotModel = g.fromJson(new FileReader(f), NotesModel.class);
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		
		if (NotModel != null) {
			try {
				// The first note that matches both this sponsor and this event decides the icon:
				// blue when its text has non-whitespace characters, grey otherwise. Later notes
				// are not checked because of the break.
				for (NotesModel.Notes n : NotModel.notes) {
					if(n.getProfileKey().equals(Sponsers_ekey)&&n.getEventKey().equals(ekey)){
						if(n.getNote().trim().length()>0){
							noteImage.setImageResource(R.drawable.blue_notes_added);
						}else{
							noteImage.setImageResource(R.drawable.grey_notes);
						}
						break;
					}
				}
			} catch (Exception e) {
				Log.i("", e.getMessage());
				noteImage.setImageResource(R.drawable.grey_notes);
			}
		}
		
		LinearLayout layout_notes = (LinearLayout) sponsorsInfoView.findViewById(R.id.layout_notes);
		// The bundle is built when the user taps, not when the view is created, so it picks up
		// SubjectName, weburl, Email and telelphone filled later in onCreateView. The website URL
		// travels under the ACTIVITY_START_TIME_END_TIME key, and INDICATOR "S" marks the note as
		// a sponsor note.
		layout_notes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle extra = new Bundle();
				extra.putString("PROFILE_KEY", Sponsers_ekey);
				extra.putString("EVENT_KEY", ekey);
				extra.putString("PROFILE_TYPE", headerLabel);
				extra.putString("FILE_NAME", "SponsersNotes");
				extra.putString("SUBJECT_NAME", SubjectName);
				extra.putString("ACTIVITY_FORMATED_DATE", "");
				extra.putString("ACTIVITY_START_TIME_END_TIME", weburl);
				extra.putString("EMAIL", Email);
				extra.putString("PHONE", telelphone);
				extra.putString("INDICATOR", "S");
				Fragment naef = new NoteAddEditFragment();
				naef.setArguments(extra);
				mainFragmentActivity.pushFragments(naef, true,true, true);

			}
		});

		// The default header is set before the model is read, so a title shows even if parsing
		// fails below.
		headerLabel = "Sponsor";
		mainFragmentActivity.setHeaderLabel(headerLabel);

		// Any exception in this block, such as a null model when Sponsers.json cannot be read,
		// ends sponsor rendering silently at that point; the listener setup after the block still
		// runs.
		try {
			File file = new File(getActivity().getFilesDir().toString(),
					"/" + ekey + "/Sponsers.json");
			try {
				// Parse errors are only printed, so sp may still be null after this block.
				sp = g.fromJson(new FileReader(file), SponsorsModel.class);
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}

			// A non-empty profile heading in the settings replaces "Sponsor" in the header.
			if (sp.getSetting() != null
					&& NetworkCheck.nullCheck(sp.getSetting()
							.getSSP_ProfilePageHeading())) {
				headerLabel = sp.getSetting().getSSP_ProfilePageHeading();
				mainFragmentActivity.setHeaderLabel(headerLabel);
			}

			if (sp.getSponsorsList() != null) {
				// Only the first sponsor whose key equals Sponsers_ekey is rendered; the break at
				// the end of this block stops the loop.
				for (SponsorsModel.SponsorsList SL : sp.getSponsorsList()) {
					if (SL.getESS_EventSponsorKEY().equals(Sponsers_ekey)) {

						
						
						TextView Sponsers_display_name = (TextView) sponsorsInfoView
								.findViewById(R.id.sponsers_display_name);

						TextView sponsers_website = (TextView) sponsorsInfoView
								.findViewById(R.id.sponsers_website);

						TextView sponsers_shortdescription = (TextView) sponsorsInfoView
								.findViewById(R.id.sponsers_short_description);

						TextView sponsers_shortdescriptionHeading = (TextView) sponsorsInfoView
								.findViewById(R.id.Description_Header);
						sponsers_shortdescriptionHeading.setTextColor(thm.getPageForeColor());
						
						//Featured 
						ImageView img_isfeatered  = (ImageView) sponsorsInfoView
								.findViewById(R.id.img_isfeatered );	
						// The featured badge follows the sponsor's IsFeatured flag directly.
						if(SL.isIsFeatured()){
							img_isfeatered.setVisibility(View.VISIBLE);
						}else {
							img_isfeatered.setVisibility(View.GONE);
						}
						
						
						// SubjectName is set only here, so the note editor, analytics events and
						// favorites see null when the sponsor has no name.
						if (NetworkCheck.nullCheck(SL.getESS_SponsorName())) {
							Name.setVisibility(View.VISIBLE);
							Name.setText(SL.getESS_SponsorName());
							Name_for_google_analytics = SL.getESS_SponsorName();
							SubjectName = SL.getESS_SponsorName();
						}

						if (NetworkCheck.nullCheck(SL.getEST_DisplayName())) {
							Sponsers_display_name.setVisibility(View.VISIBLE);
							Sponsers_display_name
									.setText(SL.getEST_DisplayName());
						}
						
						TextView ll_ribben_back = (TextView) sponsorsInfoView.findViewById(R.id.ll_ribben_back);
						// View.setBackground exists from API 16 (above ICE_CREAM_SANDWICH_MR1);
						// older devices need the deprecated setBackgroundDrawable.
						if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							// The ribbon uses the sponsor's own color code when present and
							// otherwise the theme's header color.
							if(NetworkCheck.nullCheck(SL.getColorCode())){
								ll_ribben_back.setBackground(getSponsorsRibbenWithBottomRound(SL.getColorCode()));
							}else{
								ll_ribben_back.setBackground(getSponsorsRibbenWithBottomRound(thm.getHeadetColor()));
							}
							
						} else {
							if(NetworkCheck.nullCheck(SL.getColorCode())){
								ll_ribben_back.setBackgroundDrawable(getSponsorsRibbenWithBottomRound(SL.getColorCode()));
							}else{
								ll_ribben_back.setBackgroundDrawable(getSponsorsRibbenWithBottomRound(thm.getHeadetColor()));
							}
							
						}
						

						if (NetworkCheck.nullCheck(SL.getESS_WebSite())) {
							sponsers_website.setVisibility(View.GONE);
							sponsers_website.setText(SL.getESS_WebSite());
						}

						LinearLayout ll_desc = (LinearLayout) sponsorsInfoView
								.findViewById(R.id.ll_Description);
						// The description block appears only when the sponsor has a description;
						// its heading is shown only when the settings also give a label.
						if (NetworkCheck.nullCheck(SL.getESS_Description())) {
							ll_desc.setVisibility(View.VISIBLE);

							if (sp.getSetting() != null
									&& NetworkCheck.nullCheck(sp.getSetting()
											.getSSP_DescriptionLabel())) {
								sponsers_shortdescriptionHeading
										.setVisibility(View.VISIBLE);
								sponsers_shortdescriptionHeading.setText(sp
										.getSetting().getSSP_DescriptionLabel());
							}
							sponsers_shortdescription
									.setVisibility(View.VISIBLE);
							sponsers_shortdescription.setText(SL
									.getESS_Description());

						}

						// The big logo path is kept for check-in, feed entries and the favorite
						// row, even when the profile image section is switched off.
						if (NetworkCheck.nullCheck(SL.getESS_BigLogo())) {
							smalllogo = SL.getESS_BigLogo();
						}

						// Appending "" turns the boolean settings into strings, so true becomes
						// "true".
						if (sp.getSetting() != null){
							ImageFlag = sp.getSetting().getSSP_DisplayListImage()+"";
							DefaultImageFlag = sp.getSetting().getSSP_DisplayListDefaultImage()+"";
							SSP_DisplayProfileDefaultImage = sp.getSetting().getSSP_DisplayProfileDefaultImage()+"";
						}
							

						LinearLayout imageborder = (LinearLayout) sponsorsInfoView
								.findViewById(R.id.imageborder);
						
						if(sp.getSetting()!=null&&sp.getSetting().getSSP_DisplayProfileImage())
						{
							
							DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.dummyperson)
							.showImageOnFail(R.drawable.dummyperson)
							.cacheInMemory(true).cacheOnDisc(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
							String Path = SL.getESS_BigLogo();
							if (NetworkCheck.nullCheck(Path)) {
								imageborder.setVisibility(View.VISIBLE);
								String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
								String vv="\\";
								String m = "/";
								Path=Path.replace(vv, m);
								ImageView Sp_Image =(ImageView) sponsorsInfoView.findViewById(R.id.sponsers_image);
								imageLoader.displayImage("file://"+Fpath+"/"+Path, Sp_Image, options);	
								
							}else{
								 // With no logo, the border is shown only when the default-image
								 // setting is on; otherwise its visibility stays as the layout
								 // defined it.
								 if(sp.getSetting().getSSP_DisplayProfileDefaultImage()){
									 imageborder.setVisibility(View.VISIBLE);
								 }
								 	
							}
						}else{
							imageborder.setVisibility(View.GONE);
						}
						
						
						//ESS_Summary
						LinearLayout ESS_Summary_layout = (LinearLayout) sponsorsInfoView.findViewById(R.id.ESS_Summary_layout);
						// The summary is HTML, so it is shown in a WebView after CustomFont wraps
						// it with the app's regular font. Its heading appears only when the
						// settings give a summary label.
						if (NetworkCheck.nullCheck(SL.getESS_Summary())) {
							ESS_Summary_layout.setVisibility(View.VISIBLE);
							TextView ESS_Summaryheader = (TextView) sponsorsInfoView.findViewById(R.id.ESS_Summaryheader);
							ESS_Summaryheader.setTextColor(thm.getPageForeColor());
							
							if (sp.getSetting() != null && NetworkCheck.nullCheck(sp.getSetting().getSSP_SummaryLabel())) {
								ESS_Summaryheader.setVisibility(View.VISIBLE);
								ESS_Summaryheader.setText(sp.getSetting().getSSP_SummaryLabel());
							}else{
								ESS_Summaryheader.setVisibility(View.GONE);
							}
							
							WebView ESS_Summary_Weview = (WebView) sponsorsInfoView.findViewById(R.id.ESS_Summary_Weview);
							ESS_Summary_Weview.getSettings().setJavaScriptEnabled(true);
							ESS_Summary_Weview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(SL.getESS_Summary()), "text/html", "UTF-8", "null");
							
						}else{
							ESS_Summary_layout.setVisibility(View.GONE);
						}
						
						// Records a profile-view analytics event under the sponsor menu's display
						// name; any failure is ignored so analytics cannot stop the screen from
						// rendering.
						try{
							countlyAnalytics.sendEventData(
									menuobject.getMenuName(
											"SponsorTypeList",
											"Sponsors"),
									getResources()
											.getString(
													R.string.action_prof_view),
									SubjectName,
									Sponsers_ekey, null);
						}catch(Exception e){
							
						}
						
						//ESS_DetailInfo
						LinearLayout ESS_ESS_DetailInfo_layout = (LinearLayout) sponsorsInfoView.findViewById(R.id.ESS_ESS_DetailInfo_layout);
						// The detail-info block follows the same pattern as the summary: a WebView
						// with wrapped HTML and an optional heading from the settings label.
						if (NetworkCheck.nullCheck(SL.getESS_DetailInfo())) {
							ESS_ESS_DetailInfo_layout.setVisibility(View.VISIBLE);
							TextView ESS_ESS_DetailInfoheader = (TextView) sponsorsInfoView.findViewById(R.id.ESS_ESS_DetailInfoheader);
							ESS_ESS_DetailInfoheader.setTextColor(thm.getPageForeColor());
							
							if (sp.getSetting() != null && NetworkCheck.nullCheck(sp.getSetting().getSSP_DetailInfoLabel())) {
								ESS_ESS_DetailInfoheader.setVisibility(View.VISIBLE);
								ESS_ESS_DetailInfoheader.setText(sp.getSetting().getSSP_DetailInfoLabel());
							}else{
								ESS_ESS_DetailInfoheader.setVisibility(View.GONE);
							}
							
							WebView ESS_ESS_DetailInfo_Weview = (WebView) sponsorsInfoView.findViewById(R.id.ESS_ESS_DetailInfo_Weview);
							ESS_ESS_DetailInfo_Weview.getSettings().setJavaScriptEnabled(true);
							ESS_ESS_DetailInfo_Weview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(SL.getESS_DetailInfo()), "text/html", "UTF-8", "null");
							
						}else{
							ESS_ESS_DetailInfo_layout.setVisibility(View.GONE);
						}
						
						//ESS_Notes
						LinearLayout ESS_ESS_Notes_layout = (LinearLayout) sponsorsInfoView.findViewById(R.id.ESS_ESS_Notes_layout);
						// The notes block is the third HTML section, using the same pattern with
						// the settings' notes label.
						if (NetworkCheck.nullCheck(SL.getESS_Notes())) {
							ESS_ESS_Notes_layout.setVisibility(View.VISIBLE);
							TextView ESS_ESS_NotesHeader = (TextView) sponsorsInfoView.findViewById(R.id.ESS_ESS_NotesHeader);
							ESS_ESS_NotesHeader.setTextColor(thm.getPageForeColor());
							if (sp.getSetting() != null && NetworkCheck.nullCheck(sp.getSetting().getSSP_NotesLabel())) {
								ESS_ESS_NotesHeader.setVisibility(View.VISIBLE);
								ESS_ESS_NotesHeader.setText(sp.getSetting().getSSP_NotesLabel());
							}else{
								ESS_ESS_NotesHeader.setVisibility(View.GONE);
							}
							
							WebView ESS_ESS_Notes_Weview = (WebView) sponsorsInfoView.findViewById(R.id.ESS_ESS_Notes_Weview);
							ESS_ESS_Notes_Weview.getSettings().setJavaScriptEnabled(true);
							ESS_ESS_Notes_Weview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(SL.getESS_Notes()), "text/html", "UTF-8", "null");
							
						}else{
							ESS_ESS_Notes_layout.setVisibility(View.GONE);
						}
						
						//Contact Info
						LinearLayout ContactInfo_layout = (LinearLayout) sponsorsInfoView.findViewById(R.id.ContactInfo_layout);
						
						// Contact info needs the settings switch on and at least one of contact
						// name, title or fax. Inside, each of the three lines is shown or hidden
						// on its own.
						if(sp.getSetting()!=null&&sp.getSetting().getSSP_DisplayContactInfo()){
			
							if(NetworkCheck.nullCheck(SL.getESS_ContactName())||NetworkCheck.nullCheck(SL.getESS_Title())||NetworkCheck.nullCheck(SL.getESS_Fax())){
								ContactInfo_layout.setVisibility(View.VISIBLE);
								TextView ContactInfo_Header = (TextView) sponsorsInfoView.findViewById(R.id.ContactInfo_Header);
								ContactInfo_Header.setTextColor(thm.getPageForeColor());
								
								if (NetworkCheck.nullCheck(sp.getSetting().getSSP_ContactInfoLabel())) {
									ContactInfo_Header.setVisibility(View.VISIBLE);
									ContactInfo_Header.setText(sp.getSetting().getSSP_ContactInfoLabel());
								}
								
								TextView contact_Person_name = (TextView) sponsorsInfoView.findViewById(R.id.contact_Person_name);									
								if(NetworkCheck.nullCheck(SL.getESS_ContactName())){
									contact_Person_name.setVisibility(View.VISIBLE);
									contact_Person_name.setText(SL.getESS_ContactName());
								}else{
									contact_Person_name.setVisibility(View.GONE);
								}
								
								TextView contact_Person_Title = (TextView) sponsorsInfoView.findViewById(R.id.contact_Person_Title);
								if(NetworkCheck.nullCheck(SL.getESS_Title())){
									contact_Person_Title.setVisibility(View.VISIBLE);
									contact_Person_Title.setText(SL.getESS_Title());
								}else{
									contact_Person_Title.setVisibility(View.GONE);
								}
								
								TextView contact_Person_Fax = (TextView) sponsorsInfoView.findViewById(R.id.contact_Person_Fax);
								if(NetworkCheck.nullCheck(SL.getESS_Fax())){
									contact_Person_Fax.setVisibility(View.VISIBLE);
									contact_Person_Fax.setText(SL.getESS_Fax());
								}else{
									contact_Person_Fax.setVisibility(View.GONE);
								}
								
							}else{
								ContactInfo_layout.setVisibility(View.GONE);					
							}						
						}else{
							ContactInfo_layout.setVisibility(View.GONE);					
						}
						
						// Screen metrics are used to scale the social and contact icons decoded
						// below.
						DisplayMetrics metrics = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay()
								.getMetrics(metrics);
						// Social Info Layout						
						if (sp.getSetting()!=null && sp.getSetting().getSSP_DisplaySocialInfo()) {
							
							// The social row appears when any of the four URLs is present. Each
							// button gets its icon, but only buttons with a URL are enabled, get
							// an active background and store their URL for the click handler.
							if(NetworkCheck.nullCheck(SL.getSPS_FacebookPageURL())||NetworkCheck.nullCheck(SL.getSPS_GooglePlusPageURL())||NetworkCheck.nullCheck(SL.getSPS_TwitterPageURL())||NetworkCheck.nullCheck(SL.getSPS_LinkedInPageURL())){
								LinearLayout ll_bottom_button_layout = (LinearLayout) sponsorsInfoView
										.findViewById(R.id.ll_follow_me_button_layout);
								ll_bottom_button_layout.setVisibility(View.VISIBLE);
								TextView sponsers_follow_me_header_textview  = (TextView) sponsorsInfoView.findViewById(R.id.sponsers_follow_me_header_textview);
								sponsers_follow_me_header_textview.setTextColor(thm.getPageForeColor());
								if(NetworkCheck.nullCheck(sp.getSetting().getSSP_SocialInfoLabel())){
									sponsers_follow_me_header_textview.setVisibility(View.VISIBLE);
									sponsers_follow_me_header_textview.setText(sp.getSetting().getSSP_SocialInfoLabel());
								}
								
								// Facebook Url
								ImageButton facebookbtn = (ImageButton) sponsorsInfoView
										.findViewById(R.id.sponsers_facebook);

								// Icons are decoded from resources and rescaled by
								// NetworkCheck.getBitmap for this screen's density before being
								// wrapped as drawables.
								Bitmap fbicon = BitmapFactory.decodeResource(
										getActivity().getResources(),
										R.drawable.social_facebook);
								Drawable fd = new BitmapDrawable(getResources(),
										NetworkCheck.getBitmap(fbicon, metrics));

								facebookbtn.setImageDrawable(fd);

								if (NetworkCheck.nullCheck(SL
										.getSPS_FacebookPageURL())) {
									facebook = SL.getSPS_FacebookPageURL();
									facebookbtn.setClickable(true);
									facebookbtn.setEnabled(true);
									facebookbtn
											.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
								} else {
									facebookbtn.setClickable(false);
									facebookbtn.setEnabled(false);
								}
								// Facebook

								// GooglePlus Url

								ImageButton googleplus = (ImageButton) sponsorsInfoView
										.findViewById(R.id.sponsers_googleplus);

								Bitmap gplusicon = BitmapFactory.decodeResource(
										getActivity().getResources(),
										R.drawable.social_gplus);
								Drawable gd = new BitmapDrawable(getResources(),
										NetworkCheck
												.getBitmap(gplusicon, metrics));
								googleplus.setImageDrawable(gd);

								if (NetworkCheck.nullCheck(SL
										.getSPS_GooglePlusPageURL())) {
									GooglePlusUrl = SL.getSPS_GooglePlusPageURL();
									googleplus.setClickable(true);
									googleplus.setEnabled(true);
									googleplus
											.setBackgroundResource(R.drawable.google_plus_back_button_active);
								} else {
									googleplus.setClickable(false);
									googleplus.setEnabled(false);
								}

								// GooglePlus End

								// LinkedIn Url

								ImageButton Linkedin = (ImageButton) sponsorsInfoView
										.findViewById(R.id.sponsers_linkedin);

								Bitmap licon = BitmapFactory.decodeResource(
										getActivity().getResources(),
										R.drawable.social_linkedin);
								Drawable ld = new BitmapDrawable(getResources(),
										NetworkCheck.getBitmap(licon, metrics));
								Linkedin.setImageDrawable(ld);

								if (NetworkCheck.nullCheck(SL
										.getSPS_LinkedInPageURL())) {
									LinkedInUrl = SL.getSPS_LinkedInPageURL();
									Linkedin.setClickable(true);
									Linkedin.setEnabled(true);
									Linkedin.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
								} else {
									Linkedin.setClickable(false);
									Linkedin.setEnabled(false);
								}

								// Twitter Url
								ImageButton Twitter = (ImageButton) sponsorsInfoView
										.findViewById(R.id.sponsers_twitter);

								Bitmap ticon = BitmapFactory.decodeResource(
										getActivity().getResources(),
										R.drawable.social_twitter);
								Drawable td = new BitmapDrawable(getResources(),
										NetworkCheck.getBitmap(ticon, metrics));
								Twitter.setImageDrawable(td);
								if (NetworkCheck.nullCheck(SL.getSPS_TwitterPageURL())) {
									TwitterUrl = SL.getSPS_TwitterPageURL();
									Twitter.setClickable(true);
									Twitter.setEnabled(true);
									Twitter.setBackgroundResource(R.drawable.twitter_button_draw_active);
								} else {
									Twitter.setClickable(false);
									Twitter.setEnabled(false);
								}
							}	
						}

						
						
						// Documents have their own try, so a failure here skips only the document
						// list and rendering continues with the address section.
						try {
							if(sp.getSetting()!=null&&sp.getSetting().getSSP_DisplayDocument()){
								// NetworkCheck.getCategorywiseDocList builds the list shown here
								// from the sponsor's raw document list; the section appears only
								// when that list is non-empty.
								ArrayList<EventDocumentList> DocList = NetworkCheck.getCategorywiseDocList(getActivity(), SL.getDocList());
								if (DocList!=null && DocList.size()>0) {
									
									LinearLayout Sponsor_ll_document_list_layout = (LinearLayout) sponsorsInfoView.findViewById(R.id.sponsor_ll_document_list_layout);
									RelativeLayout rl_of_doc_header = (RelativeLayout)  sponsorsInfoView.findViewById(R.id.rl_of_doc_header);
									TextView Sponsor_document_list_header_textview_new = (TextView) sponsorsInfoView.findViewById(R.id.sponsor_document_list_header_textview);
									Sponsor_document_list_header_textview_new.setTextColor(thm.getPageForeColor());
									Sponsor_ll_document_list_layout.setVisibility(View.VISIBLE);
									
									if (NetworkCheck.nullCheck(sp.getSetting().getSSP_DocumentLabel())) {
										Sponsor_document_list_header_textview_new.setText(sp.getSetting().getSSP_DocumentLabel());
										Sponsor_document_list_header_textview_new.setVisibility(View.VISIBLE);
										rl_of_doc_header.setVisibility(View.VISIBLE);
									}
									// One row is inflated and appended per document. Hidden
									// TextViews on the row (access code, authentication flag,
									// path) carry data that onDownloadDocumentCkicked reads back
									// from the tapped row.
									for(EventDocumentList dl : DocList)
									{		
												LayoutInflater documentInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
												final View Sponsor_Activity_document_item = documentInflater.inflate(R.layout.document_custom_layout, null);
												TextView doc_name_textview = (TextView) Sponsor_Activity_document_item.findViewById(R.id.doc_name_textview);
												TextView Doc_type_textview = (TextView) Sponsor_Activity_document_item.findViewById(R.id.doc_type_textview);
												TextView doc_mime_type_textview = (TextView) Sponsor_Activity_document_item.findViewById(R.id.doc_mime_type_textview);
												TextView access_code  = (TextView) Sponsor_Activity_document_item.findViewById(R.id.access_code);
												TextView isAuth  = (TextView) Sponsor_Activity_document_item.findViewById(R.id.isAuth);
												
												if(NetworkCheck.nullCheck(dl.getAccessCode())){
													access_code.setText(dl.getAccessCode());
												}										
												isAuth.setText(dl.isIsAuthenticationRequired()+"");	
												
												
												ImageView auth_lock = (ImageView) Sponsor_Activity_document_item.findViewById(R.id.auth_lock);
												 // The lock icon marks documents that need
												 // authentication before download.
												 if(dl.isIsAuthenticationRequired()){
													 auth_lock.setVisibility(View.VISIBLE);
												 }else{
													 auth_lock.setVisibility(View.GONE);
												 }
												TextView edo_path = (TextView) Sponsor_Activity_document_item.findViewById(R.id.edo_path);
												TextView view = (TextView) Sponsor_Activity_document_item.findViewById(R.id.doc_key_textview);
												ProgressBar bar = (ProgressBar) Sponsor_Activity_document_item.findViewById(R.id.doc_pdf_progressbar);
												Button open_pdf = (Button) Sponsor_Activity_document_item.findViewById(R.id.doc_pdf_btn);
												ImageView imageView1 = (ImageView) Sponsor_Activity_document_item.findViewById(R.id.imageView1);
												// Documents are cached on external storage at their
												// EDO_Path. When a copy already exists, the open
												// button is shown and opens it directly without
												// downloading.
												final File docFile=new File(Environment.getExternalStorageDirectory()+"/"+dl.getEDO_Path());
												if(docFile.exists()){
													imageView1.setVisibility(View.GONE);
													open_pdf.setVisibility(View.VISIBLE);
													open_pdf.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(View v) {
															try {
																NetworkCheck.openFile(getActivity(), docFile);
															} catch (IOException e) {
																e.printStackTrace();
															}
														}
													});
												}
												// Tapping a row downloads or opens the document. On
												// Android 6.0 and above both storage permissions
												// must already be granted; otherwise they are
												// requested with code 4, and the saved docView lets
												// the callback resume for this row.
												Sponsor_Activity_document_item.setOnClickListener(new OnClickListener() {										
													@Override
													public void onClick(View v) {
														
														docView = v;
														
														if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
													    {  
													        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
													        		&&ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
													        	onDownloadDocumentCkicked(v);
													        	
													        } else {    
													        	requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},4);										            
													        }   
													    }
													    else
													    {
													    	onDownloadDocumentCkicked(v);
													    }
												
													}
												});
												if(NetworkCheck.nullCheck(dl.getEDO_Name())){
													doc_name_textview.setVisibility(View.VISIBLE);
													doc_name_textview.setText(dl.getEDO_Name());
												}else{
													doc_name_textview.setVisibility(View.GONE);
												}
												
												if(NetworkCheck.nullCheck(dl.getEDO_Size())){
													Doc_type_textview.setText(dl.getEDO_Size());
													Doc_type_textview.setVisibility(View.VISIBLE);
												}else{
													Doc_type_textview.setVisibility(View.GONE);
												}
												
												if(NetworkCheck.nullCheck(dl.getLDT_MIMEType())){
													doc_mime_type_textview.setVisibility(View.GONE);
													doc_mime_type_textview.setText(dl.getLDT_MIMEType());
												}else{
													doc_mime_type_textview.setVisibility(View.GONE);
												}
												
												// The server path is stored on the row so the
												// download handler can build both the local file and
												// the remote URL from it.
												edo_path.setText(dl.getEDO_Path());
												
													Sponsor_ll_document_list_layout.addView(Sponsor_Activity_document_item);
												
											}
								
								}
								
							}
							
							
						} catch (Exception e) {
							Log.i("erorr", e.getMessage());
						}		
						
						// Address
						LinearLayout address_layout = (LinearLayout) sponsorsInfoView
								.findViewById(R.id.address_layout);
						TextView address_header = (TextView) sponsorsInfoView
								.findViewById(R.id.address_header);
						address_header.setTextColor(thm.getPageForeColor());

						// The address block needs the settings switch on and at least one of the
						// three address lines. Each line is then shown only if it has text.
						if (sp.getSetting()!=null
								&& sp.getSetting().getSSP_DisplayAddressInfo() &&(NetworkCheck.nullCheck(SL.getESS_AddressLine1())||NetworkCheck.nullCheck(SL.getESS_AddressLine2())||NetworkCheck.nullCheck(SL.getESS_AddressLine3()))) {
							address_layout.setVisibility(View.VISIBLE);
							if (NetworkCheck.nullCheck(sp.getSetting()
									.getSSP_AddressInfoLabel())) {
								address_header.setVisibility(View.VISIBLE);
								address_header.setText(sp.getSetting()
										.getSSP_AddressInfoLabel());
							}

							
							
							TextView ESS_AddressLine1 = (TextView) sponsorsInfoView
									.findViewById(R.id.address_1_textview);
							TextView ESS_AddressLine2 = (TextView) sponsorsInfoView
									.findViewById(R.id.address_2_textview);
							TextView ESS_AddressLine3 = (TextView) sponsorsInfoView
									.findViewById(R.id.address_3_textview);

							if (NetworkCheck.nullCheck(SL.getESS_AddressLine1())) {
								ESS_AddressLine1.setVisibility(View.VISIBLE);
								ESS_AddressLine1.setText(SL.getESS_AddressLine1());
							}

							if (NetworkCheck.nullCheck(SL.getESS_AddressLine2())) {
								ESS_AddressLine2.setVisibility(View.VISIBLE);
								ESS_AddressLine2.setText(SL.getESS_AddressLine2());
							}

							if (NetworkCheck.nullCheck(SL.getESS_AddressLine3())) {
								ESS_AddressLine3.setVisibility(View.VISIBLE);
								ESS_AddressLine3.setText(SL.getESS_AddressLine3());
							}

							TextView Ex_city_country = (TextView) sponsorsInfoView
									.findViewById(R.id.Sponser_city_state_zipcode);
	
							// AddrFlag becomes true when any of city, state or postal code is
							// present, and only then is the combined line shown.
							boolean AddrFlag = false;							
							
							String Ex_city_country_Text = null;
							if (NetworkCheck.nullCheck(SL.getESS_City())) {
								Ex_city_country_Text = SL.getESS_City();
								AddrFlag = true;
							}
							
							String Ex_state  = null;
							if (NetworkCheck.nullCheck(SL.getESS_State())) {
								Ex_state = SL.getESS_State();
								AddrFlag = true;
							}
							
							String Ex_ZipCode  = null;
							if (NetworkCheck.nullCheck(SL.getESS_PostalCode())) {
								Ex_ZipCode = SL.getESS_PostalCode();
								AddrFlag = true;
							}
						
						if(AddrFlag)
						{
							Ex_city_country.setVisibility(View.VISIBLE);
																				
							// Builds the city line in steps. City, state and zip give "Austin, TX
							// 78701"; city and zip give "Austin 78701"; state and zip without a
							// city give "TX, 78701"; a zip alone gives "78701". Each later step
							// runs only while the line's text is still empty.
							if (NetworkCheck.nullCheck(Ex_city_country_Text))
							{
								Ex_city_country.setText(Ex_city_country_Text);
								if(NetworkCheck.nullCheck(Ex_state)){
									Ex_city_country.append(", "+Ex_state);
									
									if(NetworkCheck.nullCheck(Ex_ZipCode)){
										Ex_city_country.append(" "+Ex_ZipCode);
									}
									
								}else{
									if(NetworkCheck.nullCheck(Ex_ZipCode)){
										Ex_city_country.append(" "+Ex_ZipCode);
									}						
								}
								
							}
							
							
							if(Ex_city_country.getText().length()<=0&&NetworkCheck.nullCheck(Ex_state)){
								
								Ex_city_country.setText(Ex_state);
	
								if(NetworkCheck.nullCheck(Ex_ZipCode)){
									Ex_city_country.append(", "+Ex_ZipCode);
								}															
								
							}
							
							
							if(Ex_city_country.getText().length()<=0&&NetworkCheck.nullCheck(Ex_ZipCode)){								
								Ex_city_country.setText(Ex_ZipCode);									
							}

							TextView Ex_country = (TextView) sponsorsInfoView
									.findViewById(R.id.country);
							
							// The country goes on its own line with surrounding spaces trimmed.
							if(NetworkCheck.nullCheck(SL.getESS_Country()))
							{
									Ex_country.setVisibility(View.VISIBLE);
									Ex_country.setText(SL.getESS_Country().trim());
							}
							
						}
						}

						//Product
						//Product Layout
						LinearLayout ll_Product_list_layout = (LinearLayout) sponsorsInfoView
								.findViewById(R.id.ll_Product_list_layout);
						
						RelativeLayout rl_of_doc_header = (RelativeLayout)  sponsorsInfoView.findViewById(R.id.rl_of_doc_header_pro);
						TextView product_header_textview = (TextView) sponsorsInfoView.findViewById(R.id.product_header_textview);
						
						
						// The product section needs the settings switch on and a non-empty product
						// list; one row is inflated per product, and each row field is shown only
						// when it has text.
						if(sp.getSetting() != null && sp.getSetting().getSSP_DisplayProduct())
						{
						
							ll_Product_list_layout.setVisibility(View.VISIBLE);
							
							if (NetworkCheck
									.nullCheck(sp.getSetting().getSSP_ProductLabel())) {
								product_header_textview.setVisibility(View.VISIBLE);
								rl_of_doc_header.setVisibility(View.VISIBLE);
								product_header_textview.setText(sp.getSetting()
										.getSSP_ProductLabel());
							}else {
								product_header_textview.setVisibility(View.GONE);
							}
							
							if(SL.getProdList() != null && SL.getProdList().size() > 0)
							{
								product_header_textview.setVisibility(View.VISIBLE);
								product_header_textview.setTextColor(thm.getPageForeColor());
								for (ProductList pl : SL.getProdList()) {
						
										// Product rows use onCreateView's inflater and are
										// appended in list order.
										View ProductView = inflater.inflate(
												R.layout.sponsors_profile_product_list_layout, null);
										
										TextView Spr_product_name = (TextView) ProductView
												.findViewById(R.id.Spr_product_name);
										Spr_product_name.setTextColor(thm.getItemHeaderForeColor());
										
										TextView Spr_product_shortinfo = (TextView) ProductView
												.findViewById(R.id.Spr_product_shortinfo);
						
										TextView Spr_product_detailInfo = (TextView) ProductView
												.findViewById(R.id.Spr_product_detailInfo);
						
										
										if (NetworkCheck.nullCheck(pl.getName())) {
											Spr_product_name.setVisibility(View.VISIBLE);
											Spr_product_name.setText(pl.getName());
										}
						
										if (NetworkCheck.nullCheck(pl.getShortInfo())) {
											Spr_product_shortinfo.setVisibility(View.VISIBLE);
											Spr_product_shortinfo.setText(pl
													.getShortInfo());
										}
						
										if (NetworkCheck.nullCheck(pl.getDetailInfo())) {
											Spr_product_detailInfo.setVisibility(View.VISIBLE);
											Spr_product_detailInfo.setText(pl
													.getDetailInfo());
										}
						
										
										ll_Product_list_layout.addView(ProductView);
									
									}
								
							}else {
								ll_Product_list_layout.setVisibility(View.GONE);
							}
							
							
						}else {
							ll_Product_list_layout.setVisibility(View.GONE);
							
						}
						
						
						//Product End Layout
						
						weburl = SL.getESS_WebSite();
						Email = SL.getESS_Email();
						telelphone = SL.getESS_Phone();

						// The three contact buttons get scaled grey icons here; whether each is
						// enabled depends on which of phone, email and website are present below.
						ImageButton web = (ImageButton) sponsorsInfoView
								.findViewById(R.id.Web);

						Bitmap icon = BitmapFactory.decodeResource(
								getActivity().getResources(),
								R.drawable.grey_web);
						Drawable wd = new BitmapDrawable(getResources(),
								NetworkCheck.getBitmap(icon, metrics));

						web.setImageDrawable(wd);

						ImageButton mail = (ImageButton) sponsorsInfoView
								.findViewById(R.id.mail);
						Bitmap mailicon = BitmapFactory
								.decodeResource(getActivity().getResources(),
										R.drawable.grey_mail);
						Drawable md = new BitmapDrawable(getResources(),
								NetworkCheck.getBitmap(mailicon, metrics));

						mail.setImageDrawable(md);

						ImageButton tel = (ImageButton) sponsorsInfoView
								.findViewById(R.id.tel);
						Bitmap telicon = BitmapFactory
								.decodeResource(getActivity().getResources(),
										R.drawable.grey_phone);
						Drawable td = new BitmapDrawable(getResources(),
								NetworkCheck.getBitmap(telicon, metrics));

						tel.setImageDrawable(td);

						// The three flags record which contact items are visible. The separator
						// before email appears only after a phone, and the one before the website
						// appears after a phone or an email, so phone plus website shows just the
						// second separator.
						boolean isShowTelSocial = false;
						boolean isShowMailSocial = false;
						boolean isShowWebSocial = false;

						if (NetworkCheck.nullCheck(telelphone)) {
							RelativeLayout rel_tel = (RelativeLayout) sponsorsInfoView
									.findViewById(R.id.rel_tel);
							rel_tel.setVisibility(View.VISIBLE);
							isShowTelSocial = true;
							TextView txt_tel = (TextView) sponsorsInfoView
									.findViewById(R.id.txt_tel);
							txt_tel.setText(telelphone);
						
							tel.setClickable(true);
							tel.setEnabled(true);

						}

						if (NetworkCheck.nullCheck(Email)) {
							if (isShowTelSocial) {
								TextView sp1 = (TextView) sponsorsInfoView
										.findViewById(R.id.sp1);
								TextView spp1 = (TextView) sponsorsInfoView
										.findViewById(R.id.spp1);
								sp1.setVisibility(View.VISIBLE);
								spp1.setVisibility(View.VISIBLE);
							}

							RelativeLayout rel_mail = (RelativeLayout) sponsorsInfoView
									.findViewById(R.id.rel_mail);
							rel_mail.setVisibility(View.VISIBLE);
							isShowMailSocial = true;
							TextView txt_mail = (TextView) sponsorsInfoView
									.findViewById(R.id.txt_mail);
							txt_mail.setText(Email);
							
							mail.setClickable(true);
							mail.setEnabled(true);

						}

						if (NetworkCheck.nullCheck(weburl)) {
							if (isShowMailSocial || isShowTelSocial) {
								TextView sp2 = (TextView) sponsorsInfoView
										.findViewById(R.id.sp2);
								TextView spp2 = (TextView) sponsorsInfoView
										.findViewById(R.id.spp2);
								sp2.setVisibility(View.VISIBLE);
								spp2.setVisibility(View.VISIBLE);
							}

							RelativeLayout rel_web = (RelativeLayout) sponsorsInfoView
									.findViewById(R.id.rel_web);
							rel_web.setVisibility(View.VISIBLE);
							isShowWebSocial = true;
							TextView txt_web = (TextView) sponsorsInfoView
									.findViewById(R.id.txt_web);
							
							txt_web.setText(weburl);
							web.setClickable(true);
							web.setEnabled(true);

						}

						// These branches give the tel, mail and web buttons the theme's
						// call/mail/web gradient background according to which combination of the
						// three items is visible.
						if (isShowTelSocial && !isShowMailSocial
								&& !isShowWebSocial) {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								tel.setBackground(thm
										.getGradientColorCallMailWeb());
							} else {
								tel.setBackgroundDrawable(thm
										.getGradientColorCallMailWeb());
							}
						} else if (isShowTelSocial && isShowMailSocial
								|| isShowWebSocial) {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								tel.setBackground(thm
										.getGradientColorCallMailWeb());
							} else {
								tel.setBackgroundDrawable(thm
										.getGradientColorCallMailWeb());
							}
						}

						if (isShowMailSocial && !isShowTelSocial
								&& !isShowWebSocial) {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								mail.setBackground(thm
										.getGradientColorCallMailWeb());
							} else {
								mail.setBackgroundDrawable(thm
										.getGradientColorCallMailWeb());
							}
						} else if (isShowMailSocial && !isShowTelSocial
								&& isShowWebSocial) {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								mail.setBackground(thm
										.getGradientColorCallMailWeb());
							} else {
								mail.setBackgroundDrawable(thm
										.getGradientColorCallMailWeb());
							}
						} else if (isShowMailSocial && isShowTelSocial
								&& !isShowWebSocial) {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								mail.setBackground(thm
										.getGradientColorCallMailWeb());
							} else {
								mail.setBackgroundDrawable(thm
										.getGradientColorCallMailWeb());
							}
						} else if (isShowMailSocial && isShowTelSocial
								&& isShowWebSocial) {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								mail.setBackground(thm
										.getGradientColorCallMailWeb());
							} else {
								mail.setBackgroundDrawable(thm
										.getGradientColorCallMailWeb());
							}
						}

						if (isShowWebSocial && !isShowMailSocial
								&& !isShowTelSocial) {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								web.setBackground(thm
										.getGradientColorCallMailWeb());
							} else {
								web.setBackgroundDrawable(thm
										.getGradientColorCallMailWeb());
							}
						} else if (isShowWebSocial && isShowMailSocial
								|| isShowTelSocial) {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								web.setBackground(thm
										.getGradientColorCallMailWeb());
							} else {
								web.setBackgroundDrawable(thm
										.getGradientColorCallMailWeb());
							}
						}

						// The bottom contact bar is shown when any of phone, email or website is
						// present.
						if (isShowTelSocial || isShowMailSocial
								|| isShowWebSocial) {
							LinearLayout ll_bottom_button_layout = (LinearLayout) sponsorsInfoView
									.findViewById(R.id.ll_bottom_button_layout);
							ll_bottom_button_layout.setVisibility(View.VISIBLE);
						}

						// Ends the search once the requested sponsor has been rendered.
						break;
					}
				}
			}

		} catch (Exception e) {
		}
		
		//Set Listener
		
		ImageButton facebook = (ImageButton) sponsorsInfoView
				.findViewById(R.id.sponsers_facebook);
		// Listeners are attached outside the rendering try block, so the buttons respond even when
		// the sponsor could not be rendered.
		facebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleFacebook(); 
				
			}
		});

		ImageButton googleplus = (ImageButton) sponsorsInfoView
				.findViewById(R.id.sponsers_googleplus);
		
		googleplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleGooglePlus();
			}
		});

		ImageButton twitter = (ImageButton) sponsorsInfoView
				.findViewById(R.id.sponsers_twitter);
		
		twitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleTwitter();		
			}
		});

		ImageButton linkedin = (ImageButton) sponsorsInfoView
				.findViewById(R.id.sponsers_linkedin);
		
		linkedin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleLinkedin();
			}
		});
		
		
		ImageButton tel_button = (ImageButton) sponsorsInfoView
				.findViewById(R.id.tel);
		tel_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleTel();
			}
		});

		ImageButton web = (ImageButton) sponsorsInfoView.findViewById(R.id.Web);
		web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleWeb();
			}
		});

		ImageButton mail = (ImageButton) sponsorsInfoView
				.findViewById(R.id.mail);
		mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleMail();
			}
		});

		final ImageView view = (ImageView) sponsorsInfoView
				.findViewById(R.id.addSponsersfavrite);
		final TextView view1 = (TextView) sponsorsInfoView
				.findViewById(R.id.txt_fav);
		LinearLayout layout_fav = (LinearLayout) sponsorsInfoView
				.findViewById(R.id.layout_fav);

		// The favorite control works as a toggle: an existing row for this sponsor and event means
		// remove, otherwise add. The cursor and connection are closed after each tap.
		layout_fav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EventDataBaseConnect edbc1 = new EventDataBaseConnect(
						getActivity());
				SQLiteDatabase db1 = edbc1.open();
				Cursor c_ser = db1.query("Sponsers_Favorite",
						new String[] { "Sponsers_Key" },
						"Sponsers_Key = ? and Event_Key = ?", new String[] {
								Sponsers_ekey, ekey }, null, null, null);
				if (c_ser.getCount() > 0) {
					addToFavrite(v, true);
				} else {
					addToFavrite(v, false);
				}
				c_ser.close();
				edbc1.close();
			}
		});

		// Sets the initial favorite icon from the database before the user interacts.
		checkSponsersinMySchdule();

		final ImageView addto_checkin_Image = (ImageView) sponsorsInfoView
				.findViewById(R.id.addto_checkin_Image);

		// The check-in icon is visible only when the activity-feeds preference is on.
		if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
			addto_checkin_Image.setVisibility(View.VISIBLE);
		}

		addto_checkin_Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					TextView Name = (TextView) sponsorsInfoView
							.findViewById(R.id.sponsers_name);
					// A check-in needs a logged-in Parse user and Wi-Fi or mobile data. Without a
					// user, the sign-in screen opens with request code 42 and extras marking a
					// check-in sign-in; without a network, nothing happens.
					if (ParseUser.getCurrentUser() != null) {
						if (NetworkCheck
								.checkNetworkConnectionWithWifi(getActivity())
								|| NetworkCheck
										.checkNetworkConnection(getActivity())) {
							ActivityFeeds fd = new ActivityFeeds();
							fd.checkInStatus(addto_checkin_Image,
									Sponsers_ekey,
									Constants.TYPE_PARSE_CHECKIN_SPONSOR, Name
											.getText().toString(), ekey, false,
									smalllogo);
						}
					} else {
						Intent ii= new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);

						ii.putExtra("dialogtype", "Signin");
						ii.putExtra("from", "checkin");
						ii.putExtra("reqestCode", 42);
						startActivityForResult(ii,42);
					}

				} catch (Exception e) {

				}
			}
		});

		// Add Activity Feeds Implicitilys - > View in feeds Tab

		if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
			// Records a visit in the activity feed using the displayed sponsor name; any failure
			// is ignored.
			try {
				ActivityFeeds fd = new ActivityFeeds();
				fd.addActivityFeedsImplicitly(
						Constants.TYPE_PARSE_VISIT_SPONSOR,
						Name.getText().toString(), ApplicationClass.ClientKey,
						ekey,Sponsers_ekey, false, smalllogo);

			} catch (Exception e) {

			}
		}

		return sponsorsInfoView;
	}

	/**
	 * Opens a document row's file, downloading it first if needed. The path comes from the row's
	 * hidden edo_path text. A local copy is opened at once. Otherwise both network checks must
	 * pass, and the download URL is EventsUrlImage plus that path; it is stored on the main
	 * activity, then downloaded with authentication through the row view and logged to analytics.
	 * With no network, an alert shows and the row's button and progress bar are hidden.
	 */
	private void onDownloadDocumentCkicked(final View v) 
	{
		TextView edo_path = (TextView) v.findViewById(R.id.edo_path);
		final ProgressBar pb = (ProgressBar) v.findViewById(R.id.doc_pdf_progressbar);
		Button open_pdf = (Button) v.findViewById(R.id.doc_pdf_btn);
		
		  
		final	File Docfile=new File(Environment.getExternalStorageDirectory()+"/"+edo_path.getText().toString());
		 if(Docfile.exists()){
			 
				try {
					NetworkCheck.openFile(getActivity(), Docfile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				 
		}else if(NetworkCheck.checkNetworkConnection(getActivity()) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
		{
			final String DocName=((TextView) v.findViewById(R.id.doc_name_textview)).getText().toString();
			
			if(!Docfile.exists())
			
			{
				String documentpath=ApplicationClass.EventsUrlImage+edo_path.getText().toString();
				
				// The main activity keeps the document URL being downloaded.
				mainFragmentActivity.setDocumentpath(documentpath);
				NetworkCheck.downloadDpcumentsWithAuth(getActivity(), v, documentpath);
			try {
				
	
					countlyAnalytics.sendEventData(
						menuobject.getMenuName(
								"SponsorTypeList",
								"Sponsors"),
						getResources()
								.getString(
										R.string.action_doc_download),
						DocName,
						Sponsers_ekey, null);
				} catch (Exception e) {

					}
			
			
			}
			
				// Points the row's open button at the same local file the download targets.
				open_pdf.setOnClickListener(new OnClickListener()
				{
					 @Override
					 public void onClick(View v) {
						try {
							NetworkCheck.openFile(getActivity(), Docfile);
						} catch (IOException e) {
							e.printStackTrace();
						} 
					 }
							
							
				});	
		}else
		{
			// The alert title and message come from app resource strings, with English fallbacks
			// when those keys are missing.
			showMessage(AppResource.getValue(("APP.NoNetworkTitle"), "Alert") +"\n"+ AppResource.getValue(("APP.NoNetworkMessage"), "No network avalible"));
			open_pdf.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds or removes this sponsor from favorites. flagDelete true deletes the row for this
	 * sponsor and event; false inserts one. On add it may also post a favorite entry to the
	 * activity feed. The icon changes and a message shows only when the database reports a change.
	 */
	private void addToFavrite(final View v, Boolean flagDelete) {

		if (flagDelete == false) {

			// The feed entry is posted only when the feeds preference is on and either network
			// check passes.
			if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())
					&& (NetworkCheck
							.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck
							.checkNetworkConnection(getActivity()))) {
				TextView Name = (TextView) sponsorsInfoView
						.findViewById(R.id.sponsers_name);
				try {
					ActivityFeeds fd = new ActivityFeeds();
					fd.addActivityFeedsImplicitly(
							Constants.TYPE_PARSE_FAV_SPONSOR, Name.getText()
									.toString(), ApplicationClass.ClientKey,
							ekey, Sponsers_ekey, false, smalllogo);

				} catch (Exception e) {

				}
			}
		}

		// Sponsers_Favorite
		EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
		SQLiteDatabase db1 = edbc1.open();
		if (flagDelete == true) {

			// delete returns the number of rows removed, so the message and grey icon appear only
			// when a row existed.
			int del = db1.delete("Sponsers_Favorite", "Sponsers_Key = ?"
					+ " and Event_Key = ?", new String[] { Sponsers_ekey,
					ekey });
			if (del > 0) {
				// The message text may contain a {MENU_NAME} placeholder, which is replaced with
				// the display name of the favorites menu.
				String messageshow=AppResource.getValue(("APP.FavoriteRemoveSuccessMessage"),getResources().getString(R.string.removedfavorite) + " " +menuobject.getMenuName("MyBriefcase",
									"My Favorites"));
				showMessage(getActivity(),AppResource.getValue(("APP.FavoriteRemoveSuccessTitle"), "Removed")+"\n"+messageshow
						.replace(
								"{MENU_NAME}",
								menuobject
										.getMenuName(
												"MyBriefcase",
												"My Favorites")));

				ImageView addSponsersfavrite = (ImageView) sponsorsInfoView
						.findViewById(R.id.addSponsersfavrite);
				addSponsersfavrite
						.setImageResource(R.drawable.grey_favorite);
			}

		} else {

			try {

				// The favorite analytics event is sent before the insert, so it is recorded even
				// if the insert fails.
				countlyAnalytics.sendEventData(
						menuobject.getMenuName(
								"SponsorTypeList",
								"Sponsors"),
						getResources().getString(
								R.string.action_mark_fav),
						SubjectName, Sponsers_ekey, null);
			} catch (Exception e) {

			}

			// The favorite row holds the fields a favorites list can show without reading
			// Sponsers.json again: key, logo, displayed name, website, phone, event, a fixed
			// ContactId of 0 and the two image flags.
			ContentValues cv = new ContentValues();
			cv.put("Sponsers_Key", Sponsers_ekey);
			cv.put("Sponsers_SmallLogo", smalllogo);
			cv.put("Sponsers_TypeName", ((TextView) sponsorsInfoView
					.findViewById(R.id.sponsers_name)).getText().toString());
			cv.put("Sponsers_Website", weburl);
			cv.put("Sponsers_Phone", telelphone);
			cv.put("Event_Key", ekey);
			cv.put("ContactId", 0);

			cv.put("ImageFlag", ImageFlag);
			cv.put("Default_ImageFlag", DefaultImageFlag);

			TextView sponsers_display_name = (TextView) sponsorsInfoView
					.findViewById(R.id.sponsers_display_name);
			if (!sponsers_display_name.getText().equals("null")) {
				cv.put("Sponsers_Ref", sponsers_display_name.getText()
						.toString());
			} else {
				cv.put("Sponsers_Ref","");
			}

			// insert returns the new row id, or -1 on failure, so the success message and blue
			// icon need a positive id.
			long ins = db1.insert("Sponsers_Favorite", null, cv);
			if (ins > 0) {
				String messageshow=AppResource.getValue(("APP.FavoriteAddSuccessMessage"),
						getResources().getString(R.string.addedfavorite) + " "
								+ menuobject.getMenuName("MyBriefcase",
										"My Favorites"));
				showMessage(getActivity(),AppResource.getValue(("APP.FavoriteAddSuccessTitle"), "Added!")+"\n"+messageshow.replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase","My Favorites")));
				ImageView addSponsersfavrite = (ImageView) sponsorsInfoView
						.findViewById(R.id.addSponsersfavrite);
				addSponsersfavrite.setImageResource(R.drawable.blue_favorited);
			}

		}

		edbc1.close();
	}

	/**
	 * Shows a sponsor image from a relative path under the app's files directory, scaled for the
	 * screen. If the file cannot be decoded, the "no image" picture appears instead. An empty path
	 * shows that picture only when SSP_DisplayProfileDefaultImage is "true", so onCreateView must
	 * have filled that field first. Any exception hides the image border.
	 */
	public void setSponsersImage(String ImagePath) {
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		ImageView Sp_Image = (ImageView) sponsorsInfoView
				.findViewById(R.id.sponsers_image);
		LinearLayout imageborder = (LinearLayout)sponsorsInfoView.findViewById(R.id.imageborder);
		File f = null;
		try {

			if (NetworkCheck.nullCheck(ImagePath)) {
				String vv="\\";
				String m = "/";
				// Backslashes are turned into forward slashes before the path is built under the
				// files directory.
				ImagePath=ImagePath.replace(vv, m);
				f = new File(getActivity().getFilesDir().toString(), "/"
						+ NetworkCheck.buildImagePathforSlash("\\",
								ImagePath));
				Bitmap iconBitmap = BitmapFactory.decodeFile(f
						.getAbsolutePath());
				if (iconBitmap != null) {
					imageborder.setVisibility(View.VISIBLE);
					Bitmap resizeImage = NetworkCheck.getImageBitmap(
							iconBitmap, metrics);
					Sp_Image.setImageBitmap(resizeImage);
				} else {
					imageborder.setVisibility(View.VISIBLE);
					BitmapDrawable drawable = (BitmapDrawable) getActivity()
							.getResources().getDrawable(
									R.drawable.noimageavailable);
					Bitmap bitmap = drawable.getBitmap();
					if (bitmap != null) {
						Bitmap resizeImage = NetworkCheck.getImageBitmap(
								bitmap, metrics);
						Sp_Image.setImageBitmap(resizeImage);
					}
				}
			}else{
				if(SSP_DisplayProfileDefaultImage.equals("true")){
					imageborder.setVisibility(View.VISIBLE);
					BitmapDrawable drawable = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.noimageavailable);
					Bitmap bitmap=drawable.getBitmap();
					if(bitmap!=null){
						Bitmap resizeImage=NetworkCheck.getImageBitmap(bitmap, metrics);
						Sp_Image.setImageBitmap(resizeImage);
					}
				} 
				else 
				{
				 imageborder.setVisibility(View.GONE);	
				}
			}
		} catch (Exception e) {
			imageborder.setVisibility(View.GONE);			
		}
	}

	/**
	 * Sets the favorite icon to blue when a row exists for this sponsor and event, grey otherwise.
	 * An SQLException leaves the icon as the layout defined it.
	 */
	private void checkSponsersinMySchdule() {
		try {
			ImageView addSponsersfavrite = (ImageView) sponsorsInfoView
					.findViewById(R.id.addSponsersfavrite);
			EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
			SQLiteDatabase db1 = edbc1.open();
			Cursor c_ser = db1.query("Sponsers_Favorite",
					new String[] { "Sponsers_Key" },
					"Sponsers_Key = ? and Event_Key = ?", new String[] {
							Sponsers_ekey, ekey }, null, null, null);
			if (c_ser.getCount() > 0) {
				addSponsersfavrite.setImageResource(R.drawable.blue_favorited);
			} else {
				addSponsersfavrite.setImageResource(R.drawable.grey_favorite);
			}
			c_ser.close();
			db1.close();
			edbc1.close();

		} catch (SQLException e) {
		}
	}

	/**
	 * Opens the stored facebook URL in the in-app web view fragment. It checks connectivity with
	 * checkNetworkConnection only, and shows the no-network alert when that check fails.
	 */
	protected void handleFacebook() 
	{
		if(NetworkCheck.checkNetworkConnection(getActivity()))
		{
			if (!facebook.equals("null")) 
			{

				Fragment fragment=new WebViewActivity();
				Bundle extras = new Bundle();
				extras.putString("url", facebook);
				extras.putString("Name", "Facebook");
				fragment.setArguments(extras);		
				mainFragmentActivity.pushFragments(fragment,true, true, false);			
			}
		}else
		{
			showMessage(AppResource.getValue(("APP.NoNetworkTitle"), "Alert") +"\n"+ AppResource.getValue(("APP.NoNetworkMessage"), "No network avalible"));
		}	

	}

	/**
	 * Same flow as handleFacebook for the stored GooglePlusUrl.
	 */
	protected void handleGooglePlus() 
	{	
		if(NetworkCheck.checkNetworkConnection(getActivity())){
			
			if (!GooglePlusUrl.equals("null")) {
				
				Fragment fragment=new WebViewActivity();
				Bundle extras = new Bundle();
				extras.putString("url", GooglePlusUrl);
				extras.putString("Name", "GooglePlus");
				fragment.setArguments(extras);		
				mainFragmentActivity.pushFragments(fragment,true, true, false);
			}		
			
		}else
		{
			showMessage(AppResource.getValue(("APP.NoNetworkTitle"), "Alert") +"\n"+ AppResource.getValue(("APP.NoNetworkMessage"), "No network avalible"));
		}

	}

	/**
	 * Same flow as handleFacebook for the stored TwitterUrl.
	 */
	protected void handleTwitter() {
		
		if(NetworkCheck.checkNetworkConnection(getActivity())){
			if (!TwitterUrl.equals("null")) {
				
				Fragment fragment=new WebViewActivity();
				Bundle extras = new Bundle();
				extras.putString("url", TwitterUrl);
				extras.putString("Name", "Twitter");
				fragment.setArguments(extras);		
				mainFragmentActivity.pushFragments(fragment,true, true, false);
			}
					
		}else{
			showMessage(AppResource.getValue(("APP.NoNetworkTitle"), "Alert") +"\n"+ AppResource.getValue(("APP.NoNetworkMessage"), "No network avalible"));
		}
		

	}

	/**
	 * Same flow as handleFacebook for the stored LinkedInUrl.
	 */
	protected void handleLinkedin() {
		
		if(NetworkCheck.checkNetworkConnection(getActivity())){
			if (!LinkedInUrl.equals("null")) {
						
			Fragment fragment=new WebViewActivity();
			Bundle extras = new Bundle();
			extras.putString("url", LinkedInUrl);
			extras.putString("Name", "LinkedIn");
			fragment.setArguments(extras);		
			mainFragmentActivity.pushFragments(fragment,true, true, false);
				
			}
		}else
		{
			showMessage(AppResource.getValue(("APP.NoNetworkTitle"), "Alert") +"\n"+ AppResource.getValue(("APP.NoNetworkMessage"), "No network avalible"));
		}
		

	}

	/**
	 * Shows a dialog listing Call, Text and Cancel for the sponsor's phone number. Call needs
	 * CALL_PHONE on Android 6.0 and above, requested with code 1 if missing; Text needs SEND_SMS,
	 * requested with code 2. The dialog is dismissed after any choice, including after a
	 * permission request.
	 */
	public void handleTel() {
		
		final Dialog dialog;
		dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
 		// Remove the Dialog title
 		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 		try {
			// A transparent window background lets the custom layout's own shape show.
			dialog.getWindow().setBackgroundDrawableResource(
					 android.R.color.transparent);
				} catch (Exception e) {
					e.printStackTrace();
				}
 		// Window features must be requested before content is set, so setContentView comes after
 		// requestWindowFeature.
 		dialog.setContentView(R.layout.layout_call_item);
 		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
 		dialog.getWindow().setSoftInputMode(
 				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
 		// Get Dialog View VIEWS
 		
 		final ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
 		dialog.setCancelable(true);	
 		
 		dialog.show();

 		
 		final ArrayList<String> categoryList = new ArrayList<String>();		
		categoryList.add("Call");	
		categoryList.add("Text");	
		categoryList.add("Cancel");	
		
		
		// The list uses the inner SpinnerAdapter, so entries show in the grey text set by its
		// getView.
		SpinnerAdapter adp=new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);
		lvAct.setAdapter(adp);
		    

		lvAct.
		    setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(
						AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					try {
						// The tapped entry's label decides the action and is also kept in
						// sortByValue.
						sortByValue=categoryList.get(arg2).toString();
						
						if (sortByValue.equals("Cancel")) {

							dialog.dismiss();

						} else if (sortByValue.equals("Call")) {

							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
						    {  
						        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
						        	placeCall();
						        	
						        } else {    
						        	requestPermissions(new String[]{Manifest.permission.CALL_PHONE},1);
						            
						        }   
						    }
						    else
						    {
						    	placeCall();
						    }
						}else if(sortByValue.equals("Text")){
							if(telelphone.equals("")||telelphone.equals(null))
							{
								showMessage("Check Phone Number.");
							}else
							{
								if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
							    {  
							        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
							        	sendSMS();
							        	
							        } else {    
							        	requestPermissions(new String[]{Manifest.permission.SEND_SMS},2);
							            
							        }   
							    }
							    else
							    {
							    	sendSMS();
							    }
								
							}
						}
					
					}catch(Exception e){
						e.printStackTrace();
					}
					
					
					dialog.dismiss();
				}
			});
	}
	
	/**
	 * Resumes the action behind a permission request once the user answers. A cancelled request
	 * gives empty grant arrays, so nothing happens. Code 4 needs both results granted; their order
	 * matches the request array (READ, then WRITE external storage). Denials are passed to the
	 * superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
        case 1: {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                	placeCall();
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            return;
        }
        
        case 2: {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                	sendSMS();
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            return;
        }
        case 4: {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                	// docView is the row saved when the request was made, so the download resumes
                	// for the document the user tapped.
                	onDownloadDocumentCkicked(docView);
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            return;
        }
        
    }
	}

	/**
	 * Opens the messaging app addressed to the sponsor's number through an smsto: URI; the user
	 * sends the message there. Any failure shows "Unable to send sms."
	 */
	private void sendSMS() {
		try {
			 Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		        smsIntent.setData(Uri.parse("smsto:" + telelphone));
		        startActivity(smsIntent);
		} catch (Exception e) {
			showMessage("Unable to send sms.");
		}
		
		
	}

	/**
	 * Registers a call-state listener, then dials the sponsor's number directly with ACTION_CALL,
	 * which needs the CALL_PHONE permission checked by the caller. An empty number shows a
	 * message, and a failed start shows "Unable to call."
	 */
	private void placeCall() {
		PhoneCallListener phoneListener = new PhoneCallListener();
	    TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
	    telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
		
		if(telelphone.equals("")||telelphone.equals(null))
		{
			showMessage("Check Phone Number.");
		}else{
			try {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + telelphone));
				startActivity(callIntent);
				
				
			} catch (Exception e) {
				showMessage("Unable to call.");
			}
			
		}
	}
	
	// Tracks whether a call went off hook and back to idle
	private class PhoneCallListener extends PhoneStateListener {
        
		/**
		 * True from the moment a call goes off hook until the phone returns to idle.
		 */
		private boolean isPhoneCalling = false;
		
        @Override
		public void onCallStateChanged(int state, String incomingNumber) {
            // Only the change from OFFHOOK to IDLE clears the flag; ringing alone leaves it
            // unchanged.
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // phone is off hook
                isPhoneCalling = true;
            }
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (isPhoneCalling) {
                    isPhoneCalling = false;

                }
            }
        }
    }
	
	/**
	 * Opens the sponsor website in the web view fragment when checkNetworkConnection passes and
	 * weburl is non-empty; without network it shows the alert.
	 */
	protected void handleWeb() {
		if(NetworkCheck.checkNetworkConnection(getActivity())){
			if(NetworkCheck.nullCheck(weburl)){

			Fragment fragment=new WebViewActivity();
			
			Bundle extras = new Bundle();
			extras.putString("url", weburl);
			extras.putString("Name", "Website");
			fragment.setArguments(extras);		
			mainFragmentActivity.pushFragments(fragment,true, true, false);
			}			
		}else
		{
			showMessage(AppResource.getValue(("APP.NoNetworkTitle"), "Alert") +"\n"+ AppResource.getValue(("APP.NoNetworkMessage"), "No network avalible"));		}	

	}

	/**
	 * Starts a send intent addressed to the sponsor's email through a chooser with an empty title;
	 * any failure, such as no app able to handle it, is ignored.
	 */
	protected void handleMail() {
		try {
			new Intent(Intent.ACTION_SEND);

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{Email});
			getActivity().startActivity(Intent.createChooser(emailIntent, ""));
			
		} catch (Exception e) {

		}
	}

	/**
	 * Each time the fragment resumes, the soft keyboard is kept hidden.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	/**
	 * Lists the sponsor keys in favorites for this event. With a data filter key, a key is added
	 * only when a sponsor in the loaded model has that key and the same filter key, both compared
	 * without case. Without a filter, every favorite row's key is added. Any exception, such as a
	 * null model, returns null rather than a list.
	 */
	private ArrayList<String> getSponsorsFavoritekeyList() {
		
		
	    	ArrayList<String> KeyList = new ArrayList<String>();
	    	try {
			EventDataBaseConnect connect = new EventDataBaseConnect(getActivity());
			SQLiteDatabase db = connect.open();
			Cursor countCursor = db.query("Sponsers_Favorite",
					new String[] { "Sponsers_Key"}, "Event_Key = ?",
					new String[] { ekey }, null, null, null);
			
			if (NetworkCheck.nullCheck(DataFilterKey)) 
			{
				 while (countCursor.moveToNext())
				    { 
						for (int i = 0; i < countCursor.getCount(); i++) 
						{
							String SponsorsKey = (countCursor.getString(0));
								
								for (SponsorsModel.SponsorsList SL : sp.getSponsorsList()) {
				
									if (SL.getESS_EventSponsorKEY().equalsIgnoreCase(SponsorsKey)&&SL.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
				
										KeyList.add(countCursor.getString(0).toString());
										break;
				
									}
				
								}
					        	        
				        
				        }
				    }
				
			}else{
				
				 while (countCursor.moveToNext())
				    {
						
				        	KeyList.add(countCursor.getString(0).toString());
				        
				        }
			}			                     
			db.close();
			connect.close();
	    	} catch (Exception e) {
				return null;
			}
		return KeyList;
	}
	
	
	/**
	 * Handles back navigation from the profile. A plain pop is handled as the comment below
	 * explains. Otherwise, when settings skip the type list page, the stack is cleared and phones
	 * get the main menu (tile or list). When the type list page is used, one or zero sponsor types
	 * leads back to the menu, and several types lead back to SponsersTypeActivity titled with
	 * headerLabel.
	 */
	public void backToBackScreen()
	{
		// Resets the shared instance before asking for one built with this event, menu type and
		// filter, so the type count reflects the current arguments.
		ListCountSingleton._instance = null;
		ListCountSingleton TypeList = ListCountSingleton.getInstance(getActivity(), ekey, MenuTypeName,
				DataFilterKey);

		// typeCount is the number of entries in the sponsor type list for this menu and filter.
		int typeCount = TypeList.getMenuTypeList(MenuTypeName).size();
		
		// Back goes through a plain pop unless flag is "2" and no favorite sponsors remain for
		// this event and filter. A null list from getSponsorsFavoritekeyList also takes the plain
		// pop.
		ArrayList<String> favKeys = null;
		// Because of short-circuit order, the favorites database is queried only when flag is "2".
		if(flag==null||!flag.equals("2")||(favKeys = getSponsorsFavoritekeyList())==null||favKeys.size()>0)
		{
			((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
			mainFragmentActivity.popFragments();
				
		}
		else if(!sp.getSetting().isDisplayTypeListPage())
	    {
			
			// Clearing the whole stack makes the menu the new root; on tablets nothing is pushed
			// after the clear.
			mainFragmentActivity.mStacks.clear();
			Fragment fragment;
			if (!ApplicationClass.isTablet) {				
				((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
				if(mainFragmentActivity.isTile())
				{
					fragment = (Fragment)new MenuTileFragment();
				}else
				{
					fragment = (Fragment)new MenuActivity();
				}		
				mainFragmentActivity.pushFragments(fragment, true, true, false);				
			}
		}

		else
		{
			

		if(typeCount<=1)
		{
			
			if (!ApplicationClass.isTablet) {
			((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
			Fragment fragment;
			if(mainFragmentActivity.isTile())
			{
				fragment = (Fragment)new MenuTileFragment();
			}else
			{
				fragment = (Fragment)new MenuActivity();
			}
			// On phones, the profile is popped and the menu pushed in its place.
			mainFragmentActivity.mStacks.pop();
			mainFragmentActivity.pushFragments(fragment, true, true, false);
			}else {
				((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
				((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
				// On tablets the current menu entry is clicked again through MenuClickListener,
				// using the menu type and position stored in the application.
				MenuClickListener mobje = new MenuClickListener(getActivity(),
						mainFragmentActivity.getMenuList(),ekey);
				mobje.handleMenuClicked(((ApplicationClass) getActivity().getApplication()).getMenuType(),
						((ApplicationClass) getActivity().getApplication()).getMenuposition(), null);
			}
				
		}
		else
		{
			((ApplicationClass) getActivity().getApplication())
			.setBackPressed(false);
			Fragment fragment = new SponsersTypeActivity();					
			// One pop removes the profile; a second pop when two or three fragments remain also
			// removes the screen beneath, so the new type list does not stack on top of it.
			mainFragmentActivity.mStacks.pop();

			if (mainFragmentActivity.mStacks.size() == 2
					|| mainFragmentActivity.mStacks.size() == 3) {
				mainFragmentActivity.mStacks.pop();

			}

			Bundle extras = new Bundle();
			extras.putString("Name", headerLabel);
			fragment.setArguments(extras);
			mainFragmentActivity.pushFragments(fragment, true, false, false);
		}
		}

	}
	
	/**
	 * Cancels any running shared document task and clears it when the fragment leaves its
	 * activity, so the task does not keep working for a screen that is gone.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (ApplicationSettingClass.doctask != null) {
			
			ApplicationSettingClass.doctask.cancel(true);
			ApplicationSettingClass.doctask = null;
		}
	}

	/**
	 * Last entry chosen in the call dialog; starts as "Call".
	 */
	String sortByValue = "Call";
	/**
	 * Adapter for the call dialog list. Rows are inflated from att_sortby_catagory_items and reuse
	 * a ViewHolder; getView also sets the label to grey #999999, while drop-down rows keep the
	 * layout's color.
	 */
	class SpinnerAdapter extends ArrayAdapter<String>{
		public SpinnerAdapter(Context context, int resource, List<String> objects) {
			super(context, resource, objects);
			this.objects = objects;
			 
		}
		List<String> objects= null;

		class ViewHolder{
			TextView txt_category;
		}

		@Override
		public View getDropDownView(int position, View v, ViewGroup parent) {
			return getCustomView(position, v, parent);
		}



		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View vi = getCustomView(position,v,parent);
			TextView txt_category = (TextView)vi.findViewById(R.id.txt_category);
			txt_category.setTextColor(Color.parseColor("#999999"));
			return vi;
		}

		public View getCustomView(int position, View v, ViewGroup parent) {

			ViewHolder holder;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			 
			// A recycled view already holds its ViewHolder in its tag, so inflation and
			// findViewById run only for new rows.
			if(v ==null){
				

				v = inflater.inflate(R.layout.att_sortby_catagory_items, parent,
						false);

				holder = new ViewHolder();
				holder.txt_category = (TextView)v.findViewById(R.id.txt_category);
				
				v.setTag(holder);

			}
			else{
				holder = (ViewHolder) v.getTag();
			}

			// Labels come from the list passed in the constructor, indexed by row position.
			holder.txt_category.setText(objects.get(position));
			return v;
		}
		
	}

}
