/*
 * Fragment screen that shows one abstract's profile. It reads the "AbstractKey" argument, looks
 * the abstract up in the per-event AbstractModuleSingleton, and fills a prebuilt layout one
 * section at a time. onCreateView gathers the shared singletons for theme, resources, analytics,
 * menu names and the abstract module into fields. setAbstractProfileData then renders the image,
 * title, codes, date and time, linked activities, tracks, HTML text sections, authors and
 * documents. Activity, author and document rows keep their keys or paths in TextViews inside the
 * row, and the click listeners read these back to navigate or to open a document. A document tap
 * stores its row in docView before any storage permission request, so onRequestPermissionsResult
 * can resume through onDocViewClicked.
 */
package com.raldavan.moduleabstract;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.fragments.ActivityInfo;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.AbstractActivityList;
import com.raldavan.models.AbstractsModelList;
import com.raldavan.models.AuthorsListModel;
import com.raldavan.models.EventDocumentList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * mainFragmentActivity, imageLoader and showMessage are used here without being declared in this
 * class and with no static imports, so they come through BaseFragment. They handle navigation,
 * image loading and alerts.
 */
public class AbstractProfileActivity extends BaseFragment {

	/**
	 * Root view inflated once in onCreateView. Every view lookup in setAbstractProfileData,
	 * onDocViewClicked and the listeners starts from it or from a row inside it.
	 */
	View abstractProfileActivityView;
	/**
	 * Profile page heading from the module settings. It is assigned only when the settings provide
	 * one.
	 */
	String headerLabel;

    /**
     * Theme for the current event. It supplies page, header and track colours and the rounded
     * backgrounds used on rows.
     */
    Theme thm=null;
	/**
	 * Per-event abstract module holding the settings and the abstract data. It is fetched in
	 * onCreateView and read again at the start of setAbstractProfileData.
	 */
	AbstractModuleSingleton AbstractObject=null;
	/**
	 * Key of the current event, read from the application object. It selects which per-event
	 * instance each singleton returns.
	 */
	private String  Eventkey=null;

	/**
	 * Resource lookup used for the no-network alert texts, each with a fallback string.
	 */
	ApplicationResource AppResource=null;
	/**
	 * Analytics sender used for the profile-view and document-download events. Every call to it is
	 * wrapped so that failures are swallowed.
	 */
	CountlyAnalyticsSingleton countlyAnalytics=null;
	/**
	 * Supplies the menu name for "AbstractTypeList"/"Abstract", passed as the first value of each
	 * analytics event.
	 */
	MenuNameValueSingleton menuobject=null;
	/**
	 * Key of the shown abstract, taken from the arguments. It is also sent with the
	 * document-download analytics event.
	 */
	String AbstractKey =null;
    /**
     * Last tapped document row, null until a document is tapped. It is set before any permission
     * request so that onDocViewClicked can later find that row's path, progress bar and open
     * button.
     */
    View docView = null;



	// Inflate the  layout for fragment
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root's XML layout attributes have no parent to apply to. The
		// returned view is attached by the fragment framework.
		abstractProfileActivityView = inflater.inflate(R.layout.abstract_profile_layout, null);
		
		// The fragment must be created with an arguments bundle, because a null getArguments()
		// throws here. A missing key gives null.
		AbstractKey = getArguments().getString("AbstractKey");

		// The cast assumes the application object is ApplicationClass.
		Eventkey=((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();


		thm=Theme.getInstance(getActivity(),Eventkey);

		AppResource=ApplicationResource.getInstance(getActivity());

		countlyAnalytics=CountlyAnalyticsSingleton.getInstance(getActivity());

		menuobject=MenuNameValueSingleton.getMenu_instance(getActivity(),Eventkey);
		
		AbstractObject=AbstractModuleSingleton.getAbstract_instance(getActivity(),Eventkey);
		// NetworkCheck.nullCheck is the presence check used for every optional value in this file.
		// The header changes only when the settings exist and the heading passes that check;
		// otherwise the header keeps its earlier label.
		if(AbstractObject.getSettings()!=null && NetworkCheck.nullCheck(AbstractObject.getSettings().getProfilePageHeading())){
			headerLabel = AbstractObject.getSettings().getProfilePageHeading();
			mainFragmentActivity.setHeaderLabel(headerLabel);
		}


		LinearLayout inner_content = (LinearLayout)abstractProfileActivityView.findViewById(R.id.inner_content);
		// The page colour is applied to the content container before any data is bound.
		inner_content.setBackgroundColor(thm.getPageBackColor());

		// All sections are filled synchronously here, before the view is returned.
		setAbstractProfileData(AbstractKey);
		
		return abstractProfileActivityView;

	}

	/**
	 * Fills every section for the given key. The whole body runs in one outer try, so an exception
	 * that no inner try catches stops the later sections while the earlier ones stay as set.
	 * Nothing is bound when the module or the abstract is missing.
	 */
	private void setAbstractProfileData(String abstractKey) 
	{
		try{
			
			// Re-reads the module for Eventkey; the null check below guards the result.
			AbstractObject=AbstractModuleSingleton.getAbstract_instance(getActivity(),Eventkey);
			
			if(AbstractObject!=null)
			{

			// Looks up the abstract by key. A null result skips all binding.
			final AbstractsModelList.AbstractsList Abstract=AbstractObject.getAbstractData(abstractKey);

			if(Abstract!=null)
			{
				try
				{
				    // Logs a profile-view event with the abstract's title and key. The empty catch
				    // keeps an analytics failure from stopping the rendering.
				    countlyAnalytics.sendEventData(menuobject.getMenuName("AbstractTypeList", "Abstract"),getResources().getString(R.string.action_prof_view), Abstract.getAbstractTitle(), abstractKey,null);
				}
				catch(Exception e){}

				
			// The image block appears only when settings exist and allow a profile image;
			// otherwise the else branch hides it.
			if(AbstractObject.getSettings()!=null && AbstractObject.getSettings().isDisplayProfileImage())
			{

				// Universal Image Loader options: a placeholder drawable for an empty URI or a
				// failed load, memory and disk caching, EXIF orientation honoured, and RGB_565 at
				// 2 bytes per pixel.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
		                .showImageForEmptyUri(R.drawable.noimageavailable)
		                .showImageOnFail(R.drawable.noimageavailable)
		                .cacheInMemory(true)
		                .cacheOnDisc(true)
		                .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
		                .build();

				if(NetworkCheck.nullCheck(Abstract.getImage())){
					LinearLayout imageborder = (LinearLayout) abstractProfileActivityView.findViewById(R.id.imageborderlayout);
					imageborder.setVisibility(View.VISIBLE);
					// Image paths are resolved under the app's internal files directory.
					String Fpath=getActivity().getFilesDir().toString();
					String vv="\\";
					String m="/";
					String path = Abstract.getImage();
					path= path.replace(vv, m);
					
					final ImageView AbstractProfileImageView = (ImageView)abstractProfileActivityView. findViewById(R.id.image);
					imageLoader.displayImage("file://"+Fpath+"/"+path, AbstractProfileImageView,options);


				}
				else if(AbstractObject.getSettings().isDisplayProfileDefaultImage()){
					LinearLayout imageborder = (LinearLayout) abstractProfileActivityView.findViewById(R.id.imageborderlayout);
					imageborder.setVisibility(View.VISIBLE);

				}
				else{
					LinearLayout imageborder = (LinearLayout) abstractProfileActivityView.findViewById(R.id.imageborderlayout);
					imageborder.setVisibility(View.GONE);
					
				}


			}
			else
			{
				LinearLayout imageborder = (LinearLayout) abstractProfileActivityView.findViewById(R.id.imageborderlayout);
				imageborder.setVisibility(View.GONE);
				
			}


				//Abstract_Title
				final TextView txt_abstract_title = (TextView)abstractProfileActivityView.findViewById(R.id.txt_abstract_title);
				// The title colour comes from the theme even when the title stays hidden.
				txt_abstract_title.setTextColor(thm.getItemHeaderForeColor());
				// Title, abstract code and program code each become visible only when present;
				// otherwise they keep the layout's visibility.
				if(NetworkCheck.nullCheck(Abstract.getAbstractTitle())){
					txt_abstract_title.setVisibility(View.VISIBLE);
					txt_abstract_title.setText(Abstract.getAbstractTitle());
				}
				
				//Abstract Number
				final TextView txt_abstract_code = (TextView)abstractProfileActivityView.findViewById(R.id.txt_abstract_code);
				if(NetworkCheck.nullCheck(Abstract.getAbstractCode())){
					txt_abstract_code.setVisibility(View.VISIBLE);
					txt_abstract_code.setText(Abstract.getAbstractCode());
				}
				
				//program
				final TextView txt_program_code = (TextView)abstractProfileActivityView.findViewById(R.id.txt_program_code);
				if(NetworkCheck.nullCheck(Abstract.getProgramCode())){
					txt_program_code.setVisibility(View.VISIBLE);
					txt_program_code.setText(Abstract.getProgramCode());
				}
				
				
				
				// These date and time containers are revealed further down, only when the date or
				// the time ends up visible.
				final RelativeLayout ll_date=(RelativeLayout)abstractProfileActivityView.findViewById(R.id.timeLayout);
				final LinearLayout ll_timedate = (LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_time_date);
				TextView vt = (TextView)abstractProfileActivityView.findViewById(R.id.timeView);
				final TextView Abstract_date = (TextView)abstractProfileActivityView.findViewById(R.id.Abstract_date);
				
				
				
				//setting date 
				try{
					// The date stays null when it is missing, so Abstract_date keeps its layout
					// text.
					String date = null;
					if(NetworkCheck.nullCheck(Abstract.getDate())){
						

						// Takes the millisecond count between "(" and the offset sign. For
						// "/Date(1514764800000-0500)/", the text holds "-" but not "(-", so the
						// start is the "(" index and the end is the last "-". The substring gives
						// 1514764800000, which is formatted as full month, two-digit day and year.
						if(Abstract.getDate().contains("-")){


							int dtIdx11 = 0;
							if(Abstract.getDate().indexOf("(-") == -1){
								dtIdx11 = Abstract.getDate().indexOf("(");
							}else {
								// When "(-" is present the start index moves one place further, so
								// the substring begins after the "(-" pair.
								dtIdx11 = Abstract.getDate().indexOf("(-")+1;
							}

							// The last "-" marks the offset, so a "-" earlier in the text does not
							// end the number.
							int dtIdx22 = Abstract.getDate().lastIndexOf("-");

							String Date_of_head = Abstract.getDate().substring(dtIdx11+1, dtIdx22);

							// Long.valueOf throws on any non-digit text. The catch below then
							// leaves the date unset.
							long millisecond =Long.valueOf(Date_of_head);
							SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy",Locale.US);
							// Formatting in UTC keeps the calendar day from shifting with the
							// device's time zone.
							TimeZone gmtTime = TimeZone.getTimeZone("UTC");

							DateFormat.setTimeZone(gmtTime);

							date = DateFormat.format(new Date(millisecond));
						}else{
							int i = 0;
							if(Abstract.getDate().indexOf("(-") == -1){
								i = Abstract.getDate().indexOf("(");
							}else {
								i = Abstract.getDate().indexOf("(-")+1;
							}
							int dtIdx22 = Abstract.getDate().lastIndexOf("+");

							long millisecond =Long.valueOf(Abstract.getDate().substring(i+1, dtIdx22));
							SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy",Locale.US);
							TimeZone gmtTime = TimeZone.getTimeZone("UTC");

							DateFormat.setTimeZone(gmtTime);

							date = DateFormat.format(new Date(millisecond));

							
						}
						
					}
					// Only a non-empty formatted date replaces the view's text.
					if(!TextUtils.isEmpty(date)){
						Abstract_date.setText(date);
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}

				//Abstract_time
				final TextView Abstract_time = (TextView)abstractProfileActivityView.findViewById(R.id.Abstract_time);
				// Start and end default to empty strings, so a missing value never prints as
				// "null".
				String Starttime="";
					if(NetworkCheck.nullCheck(Abstract.getStartTime())){
						 Starttime = Abstract.getStartTime();
					}
					String Endtime="";   
					if (NetworkCheck.nullCheck(Abstract.getEndTime())){
						Endtime = Abstract.getEndTime();
					}
					Abstract_time.setText(Starttime);

				 
						try{
							// The range is appended only when the start text is non-empty and an
							// end exists. "09:00" and "10:00" give "09:00 - 10:00", while an empty
							// start with "10:00" leaves the field empty.
							if(!TextUtils.isEmpty(Abstract_time.getText().toString()) && !TextUtils.isEmpty(Endtime)){							
								Abstract_time.append(" - "+Endtime);
							}
							
							if(NetworkCheck.nullCheck(Abstract_date.getText().toString())){
								Abstract_date.setVisibility(View.VISIBLE);
							}
							

							if(NetworkCheck.nullCheck(Abstract_time.getText().toString())){
								Abstract_time.setVisibility(View.VISIBLE);
							}

							// If either the date or the time is visible, both enclosing containers
							// are shown.
							if(Abstract_date.getVisibility() == View.VISIBLE || Abstract_time.getVisibility() == View.VISIBLE)
			                {
			                	ll_timedate.setVisibility(View.VISIBLE);
			                	ll_date.setVisibility(View.VISIBLE);
			                	ImageView view  = (ImageView)abstractProfileActivityView.findViewById(R.id.img1);
			                }

						}catch(Exception e){
							e.printStackTrace();
						}	 


				ArrayList<String> activityKeylist= new   ArrayList<String>();
				activityKeylist.clear();
				try
				{
				final LinearLayout ActivityLayout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ActivityLayout);
				// A null or empty activity list leaves the heading and the container as the layout
				// sets them.
				if(Abstract.getAbsActivityList()!=null && Abstract.getAbsActivityList().size()>0)
				{
					vt.setVisibility(View.VISIBLE);
					ActivityLayout.setVisibility(View.VISIBLE);
					for(AbstractActivityList absActivity:Abstract.getAbsActivityList())
					{
						 LayoutInflater inflater = (LayoutInflater) getActivity()
						         .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						 // Each activity gets a fresh row inflated with a null parent;
						 // ActivityLayout supplies its layout params on addView.
						 View activity_list_item = inflater.inflate(R.layout.exb_booths_list, null);
						 
						 // One shared listener serves every row and depends on the mapkey TextView
						 // filled below.
						 activity_list_item.setOnClickListener(onActivityClicked);
						
						 ActivityLayout.addView(activity_list_item);
						 
						 ImageView ImageView1=(ImageView)activity_list_item.findViewById(R.id.imageView3);
						 ImageView1.setVisibility(View.VISIBLE);
						 
						 TextView txt_ActivityName=(TextView)activity_list_item.findViewById(R.id.txtBoothName);	
						 txt_ActivityName.setText(absActivity.getEAC_ActivityName());
						 txt_ActivityName.setTextColor(Color.parseColor("#0000ff"));
						 
						 TextView ActivityKey=(TextView)activity_list_item.findViewById(R.id.mapkey);
						 // The key stored in the row's mapkey TextView is what onActivityClicked
						 // reads to open ActivityInfo.
						 ActivityKey.setText(absActivity.getEAC_EventActivityKEY());
						 activityKeylist.add(absActivity.getEAC_EventActivityKEY());
							
						 ImageView ivRoomLocation = (ImageView)activity_list_item.findViewById(R.id.ivRoomLocation);
						 ivRoomLocation.setImageResource(R.drawable.grey_location);
						 ivRoomLocation.setVisibility(View.VISIBLE);
						
					}
					
				}
				}catch(Exception e){}	

				LinearLayout ll_track_base_laout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_track_base_laout);
				try
				{
						// A null track list skips the section. Any failure outside the per-track
						// inner try is printed and ends the loop.
						if(Abstract.getAbstractTracks()!=null)
						{
							for(AbstractsModelList.TrackList AbsTrack:Abstract.getAbstractTracks())
							{

								// Visibility is set inside the loop, so an empty list never shows
								// the section.
								ll_track_base_laout.setVisibility(View.VISIBLE);


								 LayoutInflater inflater = (LayoutInflater) getActivity()
								         .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								 View trackOBJectView = inflater.inflate(R.layout.track_item_in_activity_profile, null);

								 TextView track_Name=(TextView)trackOBJectView.findViewById(R.id.activity_track);
							
								 track_Name.setText(AbsTrack.getName());
								 track_Name.setTextColor(getResources().getColor(R.color.GRAY_24));
								 
								 ImageView img=(ImageView)trackOBJectView.findViewById(R.id.imgTrack);

								ImageView imageView2 = (ImageView) trackOBJectView.findViewById(R.id.imageView2);
								imageView2.setVisibility(View.GONE);
								LinearLayout lin_imgTrack =  (LinearLayout)trackOBJectView.findViewById(R.id.lin_imgTrack);
								try {
									// Colour codes are stored without "#", so "1E88E5" becomes
									// "#1E88E5". parseColor throws on a malformed code; the catch
									// below prints it, and the row is still added with its
									// layout's backgrounds.
									if (NetworkCheck.nullCheck(AbsTrack.getColorCode())) {
										img.setBackgroundColor(Color.parseColor("#" + AbsTrack.getColorCode()));
										// setGradientColors returns null only when building the
										// drawable throws. In that case the theme's track colour
										// and its rounded gradient are used instead.
										if (setGradientColors(Color.parseColor("#" + AbsTrack.getColorCode())) != null){
											lin_imgTrack.setBackgroundDrawable(setGradientColors(Color.parseColor("#" + AbsTrack.getColorCode())));
										} else {
											img.setBackgroundColor(thm.getTrackBgColor());
											lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
										}

									} else {
										// With no colour code, the theme's track colour and
										// rounded gradient apply. Failures here are swallowed.
										try {
											img.setBackgroundColor(thm.getTrackBgColor());
											lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
										}catch (Exception e){

										}
									}
								} catch (Exception e){
									e.printStackTrace();
								}

								 // addView sits outside the inner try, so every track gets a row
								 // even when colouring fails.
								 ll_track_base_laout.addView(trackOBJectView);
								 
							}
						}
				}catch(Exception e){e.printStackTrace();}
				
				
				//Introduction
				LinearLayout ll_Intro_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Intro_layout);
				
				// Each HTML section below follows the same pattern. The section is shown only when
				// its content is present, and the header gets a theme colour and is shown only if
				// settings give a label. The body is loaded into a WebView as an HTML string with
				// an empty base URL and UTF-8.
				if(NetworkCheck.nullCheck(Abstract.getIntroduction()))
				{
					ll_Intro_layout.setVisibility(View.VISIBLE);
					
					final WebView intro_data_webview = (WebView)abstractProfileActivityView.findViewById(R.id.intro_data_webview);
					
					TextView introduction_textview = (TextView)abstractProfileActivityView.findViewById(R.id.introduction_textview);
					introduction_textview.setTextColor(thm.getPageForeColor());
					
					if(AbstractObject.getSettings()!=null && NetworkCheck.nullCheck(AbstractObject.getSettings().getIntroductionLabel())){
						introduction_textview.setVisibility(View.VISIBLE);
						introduction_textview.setText(AbstractObject.getSettings().getIntroductionLabel());
					}
					
					// The content is loaded as inline HTML, not fetched from a URL.
					intro_data_webview.loadDataWithBaseURL("", Abstract.getIntroduction(), "text/html",
					       "UTF-8", "null");
				}

				LinearLayout ll_Method_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Method_layout);
				
				// Methods section, same pattern as Introduction.
				if(NetworkCheck.nullCheck(Abstract.getMethods()))
				{
					ll_Method_layout.setVisibility(View.VISIBLE);
					
					final WebView method_data_webview = (WebView)abstractProfileActivityView.findViewById(R.id.method_data_webview);

					TextView method_header_textview = (TextView)abstractProfileActivityView.findViewById(R.id.method_header_textview);
					method_header_textview.setTextColor(thm.getPageForeColor());
					
					if(AbstractObject.getSettings()!=null && NetworkCheck.nullCheck(AbstractObject.getSettings().getMethodsLabel())){
						method_header_textview.setVisibility(View.VISIBLE);
						method_header_textview.setText(AbstractObject.getSettings().getMethodsLabel());
					}
					
					method_data_webview.loadDataWithBaseURL("", Abstract.getMethods(), "text/html",
					       "UTF-8", "null");
				}
				
				LinearLayout ll_Result_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Result_layout);
				
				// Results section, same pattern.
				if(NetworkCheck.nullCheck(Abstract.getResults()))
				{
					ll_Result_layout.setVisibility(View.VISIBLE);

					final WebView result_data_webview = (WebView)abstractProfileActivityView.findViewById(R.id.result_data_webview);

					TextView result_textview = (TextView)abstractProfileActivityView.findViewById(R.id.result_textview);
					result_textview.setTextColor(thm.getPageForeColor());
					
					if(AbstractObject.getSettings()!=null && NetworkCheck.nullCheck(AbstractObject.getSettings().getResultsLabel())){
						result_textview.setVisibility(View.VISIBLE);
						result_textview.setText(AbstractObject.getSettings().getResultsLabel());
					}
					
					result_data_webview.loadDataWithBaseURL("", Abstract.getResults(), "text/html",
					       "UTF-8", "null");
				}
				
				LinearLayout ll_Reference_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Reference_layout);
				
				// References section, same pattern.
				if(NetworkCheck.nullCheck(Abstract.getReferences()))
				{
					ll_Reference_layout.setVisibility(View.VISIBLE);

					final WebView Reference_data_webview = (WebView)abstractProfileActivityView.findViewById(R.id.Reference_data_webview);

					TextView reference_header_textview = (TextView)abstractProfileActivityView.findViewById(R.id.reference_header_textview);
					reference_header_textview.setTextColor(thm.getPageForeColor());
					
					if(AbstractObject.getSettings()!=null && NetworkCheck.nullCheck(AbstractObject.getSettings().getReferencesLabel())){
						reference_header_textview.setVisibility(View.VISIBLE);
						reference_header_textview.setText(AbstractObject.getSettings().getReferencesLabel());
					}
					Reference_data_webview.loadDataWithBaseURL("", Abstract.getReferences(), "text/html",
					       "UTF-8", "null");
				}

				LinearLayout ll_Objective_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Objective_layout);
				
				// Objectives section, same pattern.
				if(NetworkCheck.nullCheck(Abstract.getObjectives()))
				{
					ll_Objective_layout.setVisibility(View.VISIBLE);

					final WebView Objective_data_webview = (WebView)abstractProfileActivityView.findViewById(R.id.Objective_data_webview);

					TextView objective_header_textview = (TextView)abstractProfileActivityView.findViewById(R.id.objective_header_textview);
					objective_header_textview.setTextColor(thm.getPageForeColor());
					
					if(AbstractObject.getSettings()!=null && NetworkCheck.nullCheck(AbstractObject.getSettings().getObjectivesLabel())){
						objective_header_textview.setVisibility(View.VISIBLE);
						objective_header_textview.setText(AbstractObject.getSettings().getObjectivesLabel());
					}
					
					Objective_data_webview.loadDataWithBaseURL("", Abstract.getObjectives(), "text/html",
					       "UTF-8", "null");
				}
				
				LinearLayout ll_Conclusions_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Conclusions_layout);
				
				// Conclusions section, same pattern.
				if(NetworkCheck.nullCheck(Abstract.getConclusions()))
				{
					ll_Conclusions_layout.setVisibility(View.VISIBLE);

					final WebView Conclusions_data_webview = (WebView)abstractProfileActivityView.findViewById(R.id.Conclusions_data_webview);

					TextView conclusions_header_textview = (TextView)abstractProfileActivityView.findViewById(R.id.conclusions_header_textview);
					conclusions_header_textview.setTextColor(thm.getPageForeColor());
					
					if(AbstractObject.getSettings()!=null && NetworkCheck.nullCheck(AbstractObject.getSettings().getConclusionsLabel())){
						conclusions_header_textview.setVisibility(View.VISIBLE);
						conclusions_header_textview.setText(AbstractObject.getSettings().getConclusionsLabel());
					}
					
					Conclusions_data_webview.loadDataWithBaseURL("", Abstract.getConclusions(), "text/html",
					       "UTF-8", "null");
				}

				LinearLayout ll_Summary_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Summary_layout);
				
				// Summary section, same pattern.
				if(NetworkCheck.nullCheck(Abstract.getSummary()))
				{
					ll_Summary_layout.setVisibility(View.VISIBLE);
					final WebView activity_Summary_data_webview = (WebView)abstractProfileActivityView.findViewById(R.id.activity_Summary_data_webview);

					TextView activity_Summery_textview = (TextView)abstractProfileActivityView.findViewById(R.id.activity_Summery_textview);
					activity_Summery_textview.setTextColor(thm.getPageForeColor());
					
					if(AbstractObject.getSettings()!=null && NetworkCheck.nullCheck(AbstractObject.getSettings().getSummaryLabel())){
						activity_Summery_textview.setVisibility(View.VISIBLE);
						activity_Summery_textview.setText(AbstractObject.getSettings().getSummaryLabel());
					}
					
					activity_Summary_data_webview.loadDataWithBaseURL("", Abstract.getSummary(), "text/html",
					       "UTF-8", "null");
				}
				
				LinearLayout ll_Detail_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Detail_layout);
				
				// Detail section, same pattern.
				if(NetworkCheck.nullCheck(Abstract.getDetailInfo()))
				{
					ll_Detail_layout.setVisibility(View.VISIBLE);
					final WebView activity_detail_data_textview = (WebView)abstractProfileActivityView.findViewById(R.id.activity_detail_data_textview);

					TextView activity_detail_textview = (TextView)abstractProfileActivityView.findViewById(R.id.activity_detail_textview);
					activity_detail_textview.setTextColor(thm.getPageForeColor());
					
					if(AbstractObject.getSettings()!=null && NetworkCheck.nullCheck(AbstractObject.getSettings().getDetailInfoLabel())){
						activity_detail_textview.setVisibility(View.VISIBLE);
						activity_detail_textview.setText(AbstractObject.getSettings().getDetailInfoLabel());
					}
					
					activity_detail_data_textview.loadDataWithBaseURL("", Abstract.getDetailInfo(), "text/html",
					       "UTF-8", "null");
				}
				
				LinearLayout ll_Notes_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Notes_layout);
				
				// Notes section, same pattern.
				if(NetworkCheck.nullCheck(Abstract.getNotes()))
				{
					ll_Notes_layout.setVisibility(View.VISIBLE);
					final WebView activity_Notes_data_textview = (WebView)abstractProfileActivityView.findViewById(R.id.activity_Notes_data_textview);

					TextView activity_Notes_textview = (TextView)abstractProfileActivityView.findViewById(R.id.activity_Notes_textview);
					activity_Notes_textview.setTextColor(thm.getPageForeColor());
					
					if(AbstractObject.getSettings()!=null && NetworkCheck.nullCheck(AbstractObject.getSettings().getNotesLabel())){
						activity_Notes_textview.setVisibility(View.VISIBLE);
						activity_Notes_textview.setText(AbstractObject.getSettings().getNotesLabel());
					}
					
					activity_Notes_data_textview.loadDataWithBaseURL("", Abstract.getNotes(), "text/html",
					       "UTF-8", "null");
				}

				LinearLayout ll_Author_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Author_layout);
				
				// Authors appear only when settings exist, allow authors, and the abstract has at
				// least one author.
				if(AbstractObject.getSettings()!=null && AbstractObject.getSettings().isDisplayAuthor() && Abstract.getAuthList()!=null && Abstract.getAuthList().size()>0)
				{
					ll_Author_layout.setVisibility(View.VISIBLE);

					TextView Author_header_textview = (TextView)abstractProfileActivityView.findViewById(R.id.Author_header_textview);

					// The header row is revealed only when the settings give an author label.
					if(NetworkCheck.nullCheck(AbstractObject.getSettings().getAuthorLabel())){
						Author_header_textview.setTextColor(thm.getPageForeColor());
                        Author_header_textview.setText(AbstractObject.getSettings().getAuthorLabel());
                        RelativeLayout rel_Author_layout=(RelativeLayout)abstractProfileActivityView.findViewById(R.id.rel_Author_layout);
                        rel_Author_layout.setVisibility(View.VISIBLE);

                    }

					// Presenters and other authors go into separate lists. Both are filled while
					// walking the source list backwards.
					ArrayList<AuthorsListModel.AuthorsList> AuthList =new ArrayList<AuthorsListModel.AuthorsList>();
					ArrayList<AuthorsListModel.AuthorsList> NoPreAuthList =new ArrayList<AuthorsListModel.AuthorsList>();

					for(int i=Abstract.getAuthList().size()-1;i>=0;i--){

						if(Abstract.getAuthList().get(i).isIsPresenter()){
							AuthList.add(Abstract.getAuthList().get(i));
						}else {
							NoPreAuthList.add(Abstract.getAuthList().get(i));
						}

					}
					// Sorts each list by AuthorsList's natural ordering. If that throws, for
					// example when the type is not Comparable, the lists keep their reversed
					// order.
					try {
						Collections.sort(AuthList);
						Collections.sort(NoPreAuthList);
					}catch (Exception e) {

					}
					// Presenters come first, before the final sort.
					AuthList.addAll(NoPreAuthList);

					try {
						// The final ascending sort uses getSortOrder. Collections.sort is stable,
						// so authors with equal orders keep presenters first. With presenter P at
						// 1, other O at 1 and presenter Q at 2, the result is P, O, Q.
						Collections.sort(AuthList, new Comparator<AuthorsListModel.AuthorsList>() {

							@Override
							public int compare(AuthorsListModel.AuthorsList authorsList1, AuthorsListModel.AuthorsList authorsList2) {
								return new Integer(authorsList1.getSortOrder()).compareTo(new Integer(authorsList2.getSortOrder()));
							}
						});
					}catch (Exception e){

					}

					for(AuthorsListModel.AuthorsList auth:AuthList){
						
						LayoutInflater inflater = (LayoutInflater) getActivity()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// Each author gets its own row, and onAuthorClicked handles taps on it.
						View Author_Info_View = inflater.inflate(R.layout.activity_info_presenter_list_custom_layout, null);
						Author_Info_View.setOnClickListener(onAuthorClicked);
						
						TextView txt_Auth_name = (TextView)Author_Info_View.findViewById(R.id.add_info_Heading);
						RelativeLayout ll_isPresenter=(RelativeLayout)Author_Info_View.findViewById(R.id.ll_isPresenter);
						
						// The name starts empty and each present part is appended with a trailing
						// space.
						txt_Auth_name.setText("");
						txt_Auth_name.setTextColor(thm.getItemHeaderForeColor());

						
						TextView ShortInfo_Textview = (TextView)Author_Info_View.findViewById(R.id.add_info_shortinfo);
						ShortInfo_Textview.setVisibility(View.GONE);
						
						TextView txt_Employer = (TextView)Author_Info_View.findViewById(R.id.Presenter_employer);
						txt_Employer.setVisibility(View.GONE);
						
						ImageView arrow = (ImageView)Author_Info_View.findViewById(R.id.arrow);
						
						TextView txt_Auth_Key = (TextView)Author_Info_View.findViewById(R.id.txt_Auth_Key);
						
						// Prefix "Dr", first name "Ann" and last name "Lee" give "Dr Ann Lee "
						// with a trailing space. Missing parts are skipped, so no double spaces
						// appear.
						if(NetworkCheck.nullCheck(auth.getPrefix())){
							txt_Auth_name.append(auth.getPrefix()+" ");
						}
						
						if(NetworkCheck.nullCheck(auth.getFirstName())){
							txt_Auth_name.append(auth.getFirstName()+" ");
						}
						
						if(NetworkCheck.nullCheck(auth.getMiddleName())){
							txt_Auth_name.append(auth.getMiddleName()+" ");
						}
						
						if(NetworkCheck.nullCheck(auth.getLastName())){
							txt_Auth_name.append(auth.getLastName()+" ");
						}
						
						if(NetworkCheck.nullCheck(auth.getSuffix())){
							txt_Auth_name.append(auth.getSuffix()+" ");
						}

							// With no name parts the length stays 0, and the name and arrow keep
							// the layout's visibility.
							if(txt_Auth_name.getText().length()>0)
							{
								txt_Auth_name.setVisibility(View.VISIBLE);
								arrow.setVisibility(View.VISIBLE);
							}

						// setBackground exists from API 16; ICE_CREAM_SANDWICH_MR1 is API 15, so
						// older devices use setBackgroundDrawable.
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			                {
			                	// jelly bean and higher
			                	ll_isPresenter.setBackground(thm.getMenuImageColorWithRound());
			                }
			                else
			                {
			                	// ice cream sandwich mr1 and lower
			                	ll_isPresenter.setBackgroundDrawable(thm.getMenuImageColorWithRound());
			                }
							
						if(auth.isIsPresenter()){
							ll_isPresenter.setVisibility(View.VISIBLE);
						}else{
							// INVISIBLE keeps the badge's space in the row, unlike GONE.
							ll_isPresenter.setVisibility(View.INVISIBLE);
						}
						
						// The person key stored here is what onAuthorClicked reads to open the
						// author profile.
						txt_Auth_Key.setText(auth.getPersonKEY());
						ll_Author_layout.addView(Author_Info_View);
						
					}

				}
				
				LinearLayout ll_Document_layout=(LinearLayout)abstractProfileActivityView.findViewById(R.id.ll_Document_layout);
				
				// Documents appear only when settings exist, allow documents, and the abstract has
				// at least one document.
				if(AbstractObject.getSettings()!=null && AbstractObject.getSettings().isDisplayDocument() && Abstract.getAbsDocList()!=null && Abstract.getAbsDocList().size()>0)
				{
					ll_Document_layout.setVisibility(View.VISIBLE);
					if(NetworkCheck.nullCheck(AbstractObject.getSettings().getDocumentLabel()))
					{
						
						TextView Abstract_info_Doc_Header = (TextView)abstractProfileActivityView.findViewById(R.id.Abstract_info_Doc_Header);
						Abstract_info_Doc_Header.setTextColor(thm.getPageForeColor());
						Abstract_info_Doc_Header.setText(AbstractObject.getSettings().getDocumentLabel());
						
						RelativeLayout ll_Document_header_layout =(RelativeLayout)abstractProfileActivityView.findViewById(R.id.ll_Document_header_layout);
						ll_Document_header_layout.setVisibility(View.VISIBLE);
						
					}
					
					for(EventDocumentList d:Abstract.getAbsDocList())
					{
						LayoutInflater inflater = (LayoutInflater) getActivity()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View Document = inflater.inflate(R.layout.document_custom_layout, null);
						
						final TextView Edo_Name=(TextView)Document.findViewById(R.id.doc_name_textview);
						TextView Edo_size_type=(TextView)Document.findViewById(R.id.doc_type_textview);
						TextView Edo_MimeType=(TextView)Document.findViewById(R.id.doc_mime_type_textview);
						
						TextView access_code=(TextView)Document.findViewById(R.id.access_code);
						TextView isAuth=(TextView)Document.findViewById(R.id.isAuth);
						
						// The access code and the authentication flag, as "true" or "false", are
						// stored in the row's TextViews. The row view then carries them along with
						// the path to later handlers.
						if(NetworkCheck.nullCheck(d.getAccessCode())){
							access_code.setText(d.getAccessCode());
						}
						isAuth.setText(d.isIsAuthenticationRequired()+"");
						ImageView auth_lock=(ImageView)Document.findViewById(R.id.auth_lock);
						if(d.isIsAuthenticationRequired()){
							auth_lock.setVisibility(View.VISIBLE);
						}
						else
						{
							auth_lock.setVisibility(View.GONE);
							
						}
						final TextView edo_path=(TextView)Document.findViewById(R.id.edo_path);
						final TextView view = (TextView)Document.findViewById(R.id.doc_key_textview);
						final ImageView imageView1=(ImageView)Document.findViewById(R.id.imageView1);
						final ProgressBar bar=(ProgressBar)Document.findViewById(R.id.doc_pdf_progressbar);
						final Button open_pdf=(Button)Document.findViewById(R.id.doc_pdf_btn);
						
						
						// The local copy is expected at the external storage root plus "/" plus
						// EDO_Path. If it already exists, the icon is hidden and the open button
						// opens the file directly.
						final File file=new File(Environment.getExternalStorageDirectory()+"/"+d.getEDO_Path());  
						if(file.exists())  
						{  
							imageView1.setVisibility(View.GONE);
							open_pdf.setVisibility(View.VISIBLE);
							open_pdf.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View b) {
									try {
										NetworkCheck.openFile(getActivity(), file);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							});
						}  
						
						// docView is assigned first because both onDocViewClicked and the
						// permission callback read the row from it.
						Document.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								docView=v;
								// From API 23 storage permissions are granted at runtime, and both
								// read and write must be granted. Request code 1 matches the case
								// handled in onRequestPermissionsResult.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
											ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
										onDocViewClicked();
									} else {
										requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
									}

								} else {
									// Below API 23 permissions come with installation, so the
									// click goes straight through.
									onDocViewClicked();
								}

							}
						});
					
						if(NetworkCheck.nullCheck(d.getEDO_Name())){
							Edo_Name.setVisibility(View.VISIBLE);
							Edo_Name.setText(d.getEDO_Name());
						}
						
						if(NetworkCheck.nullCheck(d.getEDO_Size())){
							Edo_size_type.setVisibility(View.VISIBLE);
							Edo_size_type.setText(d.getEDO_Size());
						}
						
						if(NetworkCheck.nullCheck(d.getLDT_MIMEType())){
							Edo_MimeType.setVisibility(View.GONE);
							Edo_MimeType.setText(d.getLDT_MIMEType());
						}
						
						// The path stored here is what onDocViewClicked turns into both the local
						// file and the download URL.
						edo_path.setText(d.getEDO_Path());

						ll_Document_layout.addView(Document);
					}

				}
				
				
			}
		}
		
			
		}catch(Exception e){e.printStackTrace();}
		
	}

    /**
     * Reads the activity key from the tapped row's mapkey TextView and opens ActivityInfo with
     * ComeFromMap set to false, pushed through the main activity.
     */
    View.OnClickListener onActivityClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView ActivityKey=(TextView)v.findViewById(R.id.mapkey);
            android.support.v4.app.Fragment fragment =new ActivityInfo();
            Bundle extras = new Bundle();
            extras.putString("ActivityKey",  ActivityKey.getText().toString());
            extras.putBoolean("ComeFromMap",false);
            fragment.setArguments(extras);
            mainFragmentActivity.pushFragments(fragment,true,true,false);
        }
    };

	/**
	 * Opens AuthorProfileActivity with the row's person key, but only when that key passes the
	 * presence check. A row without a key does nothing.
	 */
	View.OnClickListener onAuthorClicked=new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			TextView txt_Auth_Key = (TextView)v.findViewById(R.id.txt_Auth_Key);
			if(NetworkCheck.nullCheck(txt_Auth_Key.getText().toString())){
					android.support.v4.app.Fragment fragment =new AuthorProfileActivity();
					Bundle extras = new Bundle();
					extras.putString("AuthorKey",  txt_Auth_Key.getText().toString());
					fragment.setArguments(extras);
					mainFragmentActivity.pushFragments(fragment,true,true,false);
			}

		}
	};

	/**
	 * Handles request code 1 only. Both results must be granted to resume with the stored docView;
	 * otherwise the call goes to super. An empty result array, as on a cancelled request, does
	 * nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						onDocViewClicked();
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				return;
			}
		}
	}

	/**
	 * Needs docView to be set to the tapped row. An existing local file is opened directly.
	 * Otherwise both network checks must return true; the method then builds the remote URL,
	 * records it on the main activity, starts the download with the row, logs analytics and binds
	 * the open button. If either check fails, an alert is shown and the button and progress bar
	 * are hidden.
	 */
	public void onDocViewClicked() {

		final TextView edo_path = (TextView) docView.findViewById(R.id.edo_path);
		ProgressBar progressBar = (ProgressBar) docView.findViewById(R.id.doc_pdf_progressbar);
		final Button open_pdf = (Button) docView.findViewById(R.id.doc_pdf_btn);
		final File Docfile = new File(Environment.getExternalStorageDirectory() + "/" + edo_path.getText().toString());

		if (Docfile.exists()) {
			try {
				NetworkCheck.openFile(getActivity(), Docfile);
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {

			if (NetworkCheck.checkNetworkConnection(getActivity())) {
				if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
					String DocName = ((TextView) docView.findViewById(R.id.doc_name_textview)).getText().toString();

					if (!Docfile.exists()) {
						// The remote URL is ApplicationClass.EventsUrlImage followed by the stored
						// path, so "docs/a.pdf" is appended as is.
						String documentpath = ApplicationClass.EventsUrlImage + edo_path.getText().toString();
						mainFragmentActivity.setDocumentpath(documentpath);
						NetworkCheck.downloadDpcumentsWithAuth(getActivity(), docView, documentpath);
						try {
							countlyAnalytics.sendEventData(menuobject.getMenuName("AbstractTypeList", "Abstract"), getResources().getString(R.string.action_doc_download), DocName, AbstractKey, null);
						} catch (Exception e) {
						}
					}

					// After this, the open button opens the local file at Docfile.
					open_pdf.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								NetworkCheck.openFile(getActivity(), Docfile);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					// The alert shows title and message on two lines, using the fallback texts
					// when the keys are missing.
					showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
					open_pdf.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
				}

			} else {
				showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
				open_pdf.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds a rounded rectangle with a 12-pixel corner radius. Both gradient stops use the same
	 * colour, so the fill is solid. Returns null if construction throws.
	 */
	public GradientDrawable setGradientColors(int color){
        GradientDrawable gradientDrawable = null;
        try {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,new int[] {color,color});
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(12f);
        }catch (Exception e){
            gradientDrawable = null;
        }
        return gradientDrawable;

    }

	@Override
	public void onDetach() {
		super.onDetach();
		// Cancels the task held in the shared static field and clears it, so a later screen finds
		// no leftover task.
		if (ApplicationSettingClass.doctask != null) {
			ApplicationSettingClass.doctask.cancel(true);
			ApplicationSettingClass.doctask = null;
		}
	}

}
