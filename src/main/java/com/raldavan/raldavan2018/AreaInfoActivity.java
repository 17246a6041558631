/*
 * Shows one area-info entry for the current event inside a fragment. onCreateView gets the event
 * key from the application and the requested key from the arguments, applies theme colors and
 * builds image options. It then calls setUpUiWithData, which reads the event's AreaInfo.json with
 * Gson, fills the views from the first entry that matches, and stores that entry's phone, e-mail
 * and URL in fields. The tel, mail and web buttons read those fields when clicked, so they depend
 * on setUpUiWithData having run first. Calls and texts go through runtime permission checks that
 * onRequestPermissionsResult resumes once permission is granted.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.WebViewActivity;
import com.raldavan.models.AreaInfosModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;

public class AreaInfoActivity extends BaseFragment {
    /**
     * Current event key taken from the application; it names the folder holding AreaInfo.json and
     * selects the theme instance.
     */
    private String ekey = null;
   

    /**
     * Contact values copied from the matching entry in setUpUiWithData and read later by the
     * button handlers; they stay null when no entry matched.
     */
    private String EAI_Email = null;
    private String EAI_Phone = null;
    private String EAI_URL = null;

    
    ApplicationResource AppResource = null;
    
    /**
     * Starts as a fixed screen name and is replaced by the matched entry's title when that title
     * passes NetworkCheck.nullCheck.
     */
    String Name_for_google_analytics = "Area Info";
    View areaInfoActivityView;
    Theme thm = null;
    DisplayImageOptions options = null;
    
    /**
     * Holds the last option picked in the tel dialog; it is overwritten on every pick.
     */
    String sortByValue = "Call";

    String headerLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because setUpUiWithData looks up every view it fills through this root.
        areaInfoActivityView = inflater.inflate(R.layout.area_info_activity, null);
        AppResource = ApplicationResource.getInstance(getActivity());
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // The arguments bundle must be present. Its value is compared with both the info key and
        // the category key of each entry.
        String AreaInfoKey = getArguments().getString("AreaInfoKey");

        thm = Theme.getInstance(getActivity(), ekey);
        LinearLayout inner_content = (LinearLayout) areaInfoActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // Images that have no URI or fail to load show the noimageavailable placeholder. Loaded
        // images are cached in memory and on disk, and they are decoded as RGB_565, which uses 2
        // bytes per pixel instead of the 4 used by ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.noimageavailable).showImageOnFail(R.drawable.noimageavailable)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Data is bound before the listeners are attached. Each listener reads the contact fields
        // only at click time.
        setUpUiWithData(AreaInfoKey);
        ImageButton tel = (ImageButton) areaInfoActivityView.findViewById(R.id.tel);
        ImageButton mail = (ImageButton) areaInfoActivityView.findViewById(R.id.mail);
        ImageButton web = (ImageButton) areaInfoActivityView.findViewById(R.id.Web);

        tel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                telButtonEvent(v);
            }
        });

        mail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mailButtonEvent(v);
            }
        });

        web.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                webButtonEvent(v);
            }

        });

        return areaInfoActivityView;
    }

    /**
     * Method to take the action on web button clicking. It open the web view.
     * 
     * @param v
     *            as View
     */
    public void webButtonEvent(View v) {
        // The network is checked first. Without a connection, a single message is shown that joins
        // the title and body from ApplicationResource, with English fallbacks if those keys are
        // absent.
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Fragment fragment = new WebViewActivity();
            Bundle extras = new Bundle();
            // These extras are the keys WebViewActivity receives. The url is whatever
            // setUpUiWithData stored for the matched entry.
            extras.putString("url", EAI_URL);
            extras.putString("EventKey", ekey);
            extras.putString("EventWeb", "presenInfo");
            extras.putString("Name", "Website");
            fragment.setArguments(extras);
            mainFragmentActivity.pushFragments(fragment, true, true,false);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" +AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
    }

    /**
     * This method is to take the action on send mail button click. It opens a chooser to send a mail to the area's
     * e-mail address.
     * 
     * @param v
     *            as View.
     */
    public void mailButtonEvent(View v) {

        try {
            // ACTION_SEND with a one-element recipient array; the chooser lets the user pick the
            // mail app. Any exception while starting it is dropped without a message.
            Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
            intent2.setType("plain/text");
            intent2.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { EAI_Email });
            
            startActivity(Intent.createChooser(intent2, ""));
        } catch (Exception e) {
        }
    }

    /**
     * This method opens a dialog to choose between calling and texting the area's phone number.
     * 
     * @param v
     */
    public void telButtonEvent(View v) {

		// Builds a titleless dialog with the custom style and a transparent window background, so
		// that only the layout_call_item content is visible. A failure while setting the
		// background is printed and the dialog is still built.
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.layout_call_item);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
		dialog.setCancelable(true);
		dialog.show();

		// The list order fixes the positions: 0 is Call, 1 is Text and 2 is Cancel. onItemClick
		// maps the clicked position back to an option through this same list.
		final ArrayList<String> categoryList = new ArrayList<String>();
		categoryList.add("Call");
		categoryList.add("Text");
		categoryList.add("Cancel");

		SpinnerAdapter adp = new SpinnerAdapter(getActivity(),
				R.layout.att_sortby_catagory_items, categoryList);
		lvAct.setAdapter(adp);

		lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				try {
					// arg2 is the clicked position, so tapping the second row gives "Text".
					sortByValue = categoryList.get(arg2).toString();
					if (sortByValue.equals("Cancel")) {
						dialog.dismiss();
					} else if (sortByValue.equals("Call")) {
						// From API 23, CALL_PHONE must be granted at run time. If it is missing,
						// it is requested with code 1, and onRequestPermissionsResult calls
						// placeCall after the user grants it. Older versions call placeCall
						// directly.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if(ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
								placeCall();
							}else{
								requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 1);
							}
						} else {
							placeCall();
						}
					} else if (sortByValue.equals("Text")) {
						// Texting needs a phone value other than ""; otherwise only a message is
						// shown.
						if (!EAI_Phone.equals("") && !EAI_Phone.equals(null)) {
							
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
								if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED){
									sendSMS();
								}else{
									// Request code 2 matches the SMS case in
									// onRequestPermissionsResult.
									requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 2);
								}
							}else{
								sendSMS();
							}
						} else {
							showMessage("Check Phone Number.");
						}
					}
				} catch (Exception e) {
					// Errors from any choice are printed, and control still reaches the dismiss
					// below.
					e.printStackTrace();
				}
				// Runs after every pick, including one that only started a permission request, so
				// the dialog is gone before the system prompt is answered.
				dialog.dismiss();
			}
		});
	}


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	// Codes 1 and 2 come from telButtonEvent for a call and a text. An empty grantResults
    	// array does nothing, and a denial is passed to the superclass.
    	switch(requestCode){
    	case 1:
    		if (grantResults.length > 0) {
    			if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
    				placeCall();
    			}else{
    				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    			}
    		}
    		break;
    	case 2:
    		if (grantResults.length > 0) {
    			if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
    				sendSMS();
    			}else{
    				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    			}
    		}
    		break;
    	}
    }
    
    
	/**
	 * ACTION_VIEW with an smsto: URI opens a messaging app with the number filled in; the message
	 * itself is not sent here. If no activity can be started, a message is shown instead.
	 */
	public void sendSMS() {
		try {
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setData(Uri.parse("smsto:"+EAI_Phone));
			startActivity(smsIntent);
		} catch (Exception e) {
			showMessage("Unable to send sms.");
		}
	}
	
	
	/**
	 * Registers a new PhoneCallListener for call-state changes on each invocation, then starts
	 * ACTION_CALL, which dials directly and needs the CALL_PHONE permission. If the number is "",
	 * only a message is shown.
	 */
	public void placeCall() {
		PhoneCallListener phoneListener = new PhoneCallListener();
		TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		if (!EAI_Phone.equals("") && EAI_Phone != null) {
			try {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+EAI_Phone));
				startActivity(callIntent);
			} catch (Exception e) {
				showMessage("Unable to call.");
			}
		} else {
			showMessage("Check Phone Number.");
		}
	}
    /**
     * This method reads the area info data from the event's JSON file and sets the matching entry's data in the views.
     * 
     * @param AreaInfoKey
     *            as string To find the appropriate screen data.
     */
    private void setUpUiWithData(String AreaInfoKey) {

    	// Stays null if reading or parsing fails, because those exceptions are only printed. Any
    	// exception later in this block ends in the empty outer catch, so the screen keeps its
    	// layout defaults.
    	AreaInfosModel area = null;
		
		try {
			
			// Resolves to <filesDir>/<ekey>/AreaInfo.json. For example, an event key "E1" reads
			// files/E1/AreaInfo.json.
			File jsonFile = new File(getActivity().getFilesDir().toString(), "/" +ekey + "/AreaInfo.json");
			Gson g = new GsonBuilder().create();
			try {
				area = g.fromJson(new FileReader(jsonFile),AreaInfosModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		
		// The activity header changes only when the settings object exists and its page heading
		// passes NetworkCheck.nullCheck.
		if (area.getSetting() != null && NetworkCheck.nullCheck(area.getSetting().getSAI_ProfilePageHeading())) {
			mainFragmentActivity.setHeaderLabel(area.getSetting().getSAI_ProfilePageHeading());
        }
       
	   
		if(area.getAreaList() != null){
		for (AreaInfosModel.AreaInfosList AreaObject : area.getAreaList()) {
	    	
			// The first entry whose info key or category key equals the argument is shown, so a
			// category key picks the first entry in that category. The break at the end of the
			// block stops the search.
			if (AreaObject.getEAI_EventAreaInfoKEY().equals(AreaInfoKey) || AreaObject.getEAC_EventAreaCategoryKEY().equals(AreaInfoKey)) {
        		if (AreaObject != null) {
                    try {
                        LinearLayout layoutAreaInfoListImage = (LinearLayout) areaInfoActivityView.findViewById(R.id.imageborder);
                        ImageView AreaInfoImage = (ImageView) areaInfoActivityView.findViewById(R.id.AreaInfo_image);
                        
                        if (area.getSetting() != null && area.getSetting().isSAI_DisplayProfileImage()) {
                            // setting images here
                            if (NetworkCheck.nullCheck(AreaObject.getEAI_Image())) {
                                layoutAreaInfoListImage.setVisibility(View.VISIBLE);
                                AreaInfoImage.setVisibility(View.VISIBLE);
                                String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                                String backslash = "\\";
                                String slash = "/";
                                String path = AreaObject.getEAI_Image();
                                path = path.replace(backslash, slash);
                                imageLoader.displayImage("file://" + Fpath + "/" + path, AreaInfoImage, options);
                            } else {
                            	// With no image path but the default-image flag set, the views are
                            	// only made visible, so the ImageView shows whatever the layout
                            	// gives it.
                            	if(area.getSetting().isSAI_DisplayProfileDefaultImage()){
                            		layoutAreaInfoListImage.setVisibility(View.VISIBLE);
                            		AreaInfoImage.setVisibility(View.VISIBLE);
                            	}
                            }
                        }
                        // Showing Title
                        TextView TitleArea = (TextView) areaInfoActivityView.findViewById(R.id.AreaInfo_Title);
                        // Theme colors are set before the visibility checks, so they apply
                        // whenever the views become visible.
                        TitleArea.setTextColor(thm.getItemHeaderForeColor());
                        TextView AreaCategoty = (TextView) areaInfoActivityView.findViewById(R.id.AreaInfo_Category);
                        
                        if (NetworkCheck.nullCheck(AreaObject.getEAI_Title())) {
                        	TitleArea.setVisibility(View.VISIBLE);
                            TitleArea.setText(AreaObject.getEAI_Title());
                            Name_for_google_analytics = AreaObject.getEAI_Title();
                        }
						// Showing Category
                        if (NetworkCheck.nullCheck(AreaObject.getEAC_Category())) {
                        	AreaCategoty.setVisibility(View.VISIBLE);
                            AreaCategoty.setText(AreaObject.getEAC_Category());
                        }
						// Showing Description
                        LinearLayout DescriptionLayout = (LinearLayout) areaInfoActivityView.findViewById(R.id.ll_Description);
                        TextView DescriptionHeaderText = (TextView) areaInfoActivityView.findViewById(R.id.Description_Header);
                        DescriptionHeaderText.setTextColor(thm.getPageForeColor());
                        TextView DescriptionText = (TextView) areaInfoActivityView.findViewById(R.id.Description_text);
                        
						// Each section below follows the same pattern. Its container is shown only
						// when the entry's field passes NetworkCheck.nullCheck. The heading
						// appears only if the settings carry a label for it. The body is then
						// filled in.
						if (NetworkCheck.nullCheck(AreaObject.getEAI_Description())) {
							DescriptionLayout.setVisibility(View.VISIBLE);
							if(area.getSetting() != null && NetworkCheck.nullCheck(area.getSetting().getSAI_DescriptionLabel())){
								DescriptionHeaderText.setVisibility(View.VISIBLE);
								DescriptionHeaderText.setText(area.getSetting().getSAI_DescriptionLabel());
							}
							DescriptionText.setVisibility(View.VISIBLE);
							DescriptionText.setText(AreaObject.getEAI_Description());
						} 
							// Showing Summary
                        LinearLayout SummeryLayout = (LinearLayout) areaInfoActivityView.findViewById(R.id.ll_summary_layout);
                        TextView SummeryHeaderText = (TextView) areaInfoActivityView.findViewById(R.id.areaInfo_summary_header_textview);
                        SummeryHeaderText.setTextColor(thm.getPageForeColor());
                        WebView SummeryText = (WebView) areaInfoActivityView.findViewById(R.id.Summary_text);
                        
						if (NetworkCheck.nullCheck(AreaObject.getEAI_Summary())) {
							SummeryLayout.setVisibility(View.VISIBLE);
							if(area.getSetting() != null && NetworkCheck.nullCheck(area.getSetting().getSAI_SummaryLabel())){
								SummeryHeaderText.setVisibility(View.VISIBLE);
								SummeryHeaderText.setText(area.getSetting().getSAI_SummaryLabel());
							}
							SummeryText.setVisibility(View.VISIBLE);
							// Summary, detail and notes are HTML. CustomFont wraps each one, and
							// it is loaded into a WebView as UTF-8 text/html with no base URL.
							SummeryText.loadDataWithBaseURL(null,CustomFont.getTypeFaceForWebviewRegular(AreaObject.getEAI_Summary()), "text/html","utf-8", null);
						}
						// Showing Detail Info
                        LinearLayout DetailInfoLayout = (LinearLayout) areaInfoActivityView.findViewById(R.id.ll_Detail_Info);
                        TextView DetailInfoHeaderText = (TextView) areaInfoActivityView.findViewById(R.id.Detail_Info_Header);
                        DetailInfoHeaderText.setTextColor(thm.getPageForeColor());
                        WebView DetailInfoText = (WebView) areaInfoActivityView.findViewById(R.id.Detail_Info_text);
                        
						if (NetworkCheck.nullCheck(AreaObject.getEAI_DetailInfo())) {
							DetailInfoLayout.setVisibility(View.VISIBLE);
							if(area.getSetting() != null && NetworkCheck.nullCheck(area.getSetting().getSAI_DetailInfoLabel())){
								DetailInfoHeaderText.setVisibility(View.VISIBLE);
								DetailInfoHeaderText.setText(area.getSetting().getSAI_DetailInfoLabel());
							}
							DetailInfoText.setVisibility(View.VISIBLE);
							DetailInfoText.loadDataWithBaseURL(null,CustomFont.getTypeFaceForWebviewRegular(AreaObject.getEAI_DetailInfo()), "text/html","utf-8", null);
						}
						// Showing Note
                        LinearLayout NotesLayout = (LinearLayout) areaInfoActivityView.findViewById(R.id.ll_note_layout);
                        TextView NotesHeaderText = (TextView) areaInfoActivityView.findViewById(R.id.areaInfo_note_heading_textview);
                        NotesHeaderText.setTextColor(thm.getPageForeColor());
                        WebView NotesText = (WebView) areaInfoActivityView.findViewById(R.id.AreaInfo_NoteText);
                        
						if (NetworkCheck.nullCheck(AreaObject.getEAI_Notes())) {
							NotesLayout.setVisibility(View.VISIBLE);
							if(area.getSetting() != null && NetworkCheck.nullCheck(area.getSetting().getSAI_NotesLabel())){
								NotesHeaderText.setVisibility(View.VISIBLE);
								NotesHeaderText.setText(area.getSetting().getSAI_NotesLabel());
							}
							NotesText.setVisibility(View.VISIBLE);
							NotesText.loadDataWithBaseURL(null, CustomFont.getTypeFaceForWebviewRegular( AreaObject.getEAI_Notes()), "text/html", "utf-8", null);
						}
						// Showing Location
						try {
							// The location block has its own try, so a failure here is printed and
							// the contact buttons below are still set up.
							if(area.getSetting() != null && area.getSetting().isSAI_DisplayLocation()){
								LinearLayout locationLayout = (LinearLayout) areaInfoActivityView.findViewById(R.id.ll_location_layout);
								TextView locationHeading = (TextView) areaInfoActivityView.findViewById(R.id.areaInfo_location_heading_textview);
								locationHeading.setTextColor(thm.getPageForeColor());
								TextView addr1 = (TextView) areaInfoActivityView.findViewById(R.id.AreaInfo_Addr1);
								TextView addr2 = (TextView) areaInfoActivityView.findViewById(R.id.AreaInfo_Addr2);
								TextView addr3 = (TextView) areaInfoActivityView.findViewById(R.id.AreaInfo_Addr3);
								TextView txtcity = (TextView) areaInfoActivityView.findViewById(R.id.AreaInfo_City_State_Zip);
								TextView txtcountry = (TextView) areaInfoActivityView.findViewById(R.id.AreaInfo_Country);
								
								
								String AreaLocationHeading = area.getSetting().getSAI_LocationLabel();
								String Addr1 = AreaObject.getAddressLine1();
								String Addr2 = AreaObject.getAddressLine2();
								String Addr3 = AreaObject.getAddressLine3();
								String city = AreaObject.getCity();
								String state = AreaObject.getState();
								String zipcode = AreaObject.getPostalCode();
								String Country = AreaObject.getCountry();
								
								// Builds the city line from whichever parts are present. "Austin",
								// "TX", "78701" gives "Austin, TX 78701"; city and zip only gives
								// "Austin 78701"; state and zip without a city gives ", TX 78701".
								StringBuilder cityState = new StringBuilder();
								if (NetworkCheck.nullCheck(city)) {
									cityState = cityState.append(city);
									if (NetworkCheck.nullCheck(state)) {
										cityState = cityState.append(", " + state);
										if (NetworkCheck.nullCheck(zipcode)) {
											cityState = cityState.append(" " + zipcode);
										}
									} else if (NetworkCheck.nullCheck(zipcode)) {
										cityState = cityState.append(" " + zipcode);
									}
								} else if (NetworkCheck.nullCheck(state)) {
									cityState = cityState.append(", " + state);

									if (NetworkCheck.nullCheck(zipcode)) {
										cityState = cityState.append(" " + zipcode);
									}
								} else if (NetworkCheck.nullCheck(zipcode)) {
									cityState = cityState.append(" " + zipcode);
								}

								// The location section appears if any one of the seven address
								// fields passes the check. Each line inside it then appears on its
								// own check, and the city line is checked on the combined string.
								if (NetworkCheck.nullCheck(Addr1) || NetworkCheck.nullCheck(Addr2) || NetworkCheck.nullCheck(Addr3) || NetworkCheck.nullCheck(city)
										|| NetworkCheck.nullCheck(state) || NetworkCheck.nullCheck(zipcode) || NetworkCheck.nullCheck(Country)) {
									locationLayout.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(AreaLocationHeading)){
										locationHeading.setVisibility(View.VISIBLE);
										locationHeading.setText(AreaLocationHeading);
									}
									if (NetworkCheck.nullCheck(Addr1)) {
										addr1.setVisibility(View.VISIBLE);
										addr1.setText(Addr1);
									}
									if (NetworkCheck.nullCheck(Addr2)) {
										addr2.setVisibility(View.VISIBLE);
										addr2.setText(Addr2);
									}
									if (NetworkCheck.nullCheck(Addr3)) {
										addr3.setVisibility(View.VISIBLE);
										addr3.setText(Addr3);
									}
									if (NetworkCheck.nullCheck(cityState.toString())) {
										txtcity.setVisibility(View.VISIBLE);
										txtcity.setText(cityState);
									}
									if (NetworkCheck.nullCheck(Country)) {
										txtcountry.setVisibility(View.VISIBLE);
										// The country is trimmed before display.
										txtcountry.setText(Country.trim());
									}
								}								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Display Tel Mail Web
						DisplayMetrics metrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        ImageButton web = (ImageButton) areaInfoActivityView.findViewById(R.id.Web);
						Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(),
								R.drawable.grey_web);
						Drawable wd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(icon, metrics));
						web.setImageDrawable(wd);
						// View.setBackground exists from API 16, which is the first level above
						// ICE_CREAM_SANDWICH_MR1. Older devices use setBackgroundDrawable instead.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
							web.setBackground(thm.getGradientColorCallMailWeb());
						else
							web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

						ImageButton mail = (ImageButton) areaInfoActivityView.findViewById(R.id.mail);
						Bitmap mailicon = BitmapFactory.decodeResource(getActivity().getResources(),
								R.drawable.grey_mail);
						Drawable md = new BitmapDrawable(getResources(),
								NetworkCheck.getBitmap(mailicon, metrics));
						mail.setImageDrawable(md);
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
							mail.setBackground(thm.getGradientColorCallMailWeb());
						else
							mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

						ImageButton tel = (ImageButton) areaInfoActivityView.findViewById(R.id.tel);
						Bitmap telicon = BitmapFactory.decodeResource(getActivity().getResources(),
								R.drawable.grey_phone);
						Drawable td = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(telicon, metrics));
						tel.setImageDrawable(td);
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
							tel.setBackground(thm.getGradientColorCallMailWeb());
						else
							tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

						// These flags record which contact rows were shown, so separators appear
						// only between visible rows. sp1/spp1 appear before mail only if tel is
						// shown, and sp2/spp2 appear before web if either earlier row is shown.
						// For example, with only mail and web, only sp2/spp2 appear.
						boolean isShowTelSocial = false;
						boolean isShowMailSocial = false;
						boolean isShowWebSocial = false;

								// These field values are what telButtonEvent, mailButtonEvent and
								// webButtonEvent use later.
								EAI_Phone = AreaObject.getEAI_Phone();
								EAI_Email = AreaObject.getEAI_Email();
								EAI_URL = AreaObject.getEAI_URL();
							

								if (NetworkCheck.nullCheck(EAI_Phone)) {
									RelativeLayout rel_tel = (RelativeLayout) areaInfoActivityView
											.findViewById(R.id.rel_tel);
									rel_tel.setVisibility(View.VISIBLE);

									isShowTelSocial = true;

									TextView txt_tel = (TextView) areaInfoActivityView
											.findViewById(R.id.txt_tel);
									txt_tel.setText(EAI_Phone);

									// A button is made clickable and enabled only when its value
									// passes the check.
									tel.setClickable(true);
									tel.setEnabled(true);
								}

								if (NetworkCheck.nullCheck(EAI_Email)) {

									if (isShowTelSocial) {
										TextView sp1 = (TextView) areaInfoActivityView
												.findViewById(R.id.sp1);
										TextView spp1 = (TextView) areaInfoActivityView
												.findViewById(R.id.spp1);
										sp1.setVisibility(View.VISIBLE);
										spp1.setVisibility(View.VISIBLE);
									}

									RelativeLayout rel_mail = (RelativeLayout) areaInfoActivityView
											.findViewById(R.id.rel_mail);
									rel_mail.setVisibility(View.VISIBLE);

									isShowMailSocial = true;

									TextView txt_mail = (TextView) areaInfoActivityView
											.findViewById(R.id.txt_mail);
									txt_mail.setText(EAI_Email);

									mail.setClickable(true);
									mail.setEnabled(true);
								}

								if (NetworkCheck.nullCheck(EAI_URL)) {
									if (isShowMailSocial || isShowTelSocial) {
										TextView sp2 = (TextView) areaInfoActivityView
												.findViewById(R.id.sp2);
										TextView spp2 = (TextView) areaInfoActivityView
												.findViewById(R.id.spp2);
										sp2.setVisibility(View.VISIBLE);
										spp2.setVisibility(View.VISIBLE);
									}

									RelativeLayout rel_web = (RelativeLayout) areaInfoActivityView
											.findViewById(R.id.rel_web);
									rel_web.setVisibility(View.VISIBLE);

									isShowWebSocial = true;

									TextView txt_web = (TextView) areaInfoActivityView
											.findViewById(R.id.txt_web);
									txt_web.setText(EAI_URL);

									web.setClickable(true);
									web.setEnabled(true);
								}
								// The bottom button bar is revealed only if at least one contact
								// row is shown.
								if (isShowTelSocial || isShowMailSocial || isShowWebSocial) {
									LinearLayout ll_bottom_button_layout = (LinearLayout) areaInfoActivityView
											.findViewById(R.id.ll_bottom_button_layout);
									ll_bottom_button_layout.setVisibility(View.VISIBLE);
								}
								// Ends the entry loop after the first match. The catch below also
								// breaks, so an error inside a matched entry stops the search as
								// well.
								break;
							} catch (Exception e) {
								e.printStackTrace();
								break;
							}
                }
            }
        }
        }
		} catch (Exception e) {

		}
    }

    /**
     * Tracks one call attempt: the flag turns true when the phone goes off-hook and back to false
     * when it returns to idle after that.
     */
    private class PhoneCallListener extends PhoneStateListener {

        private boolean isPhoneCalling = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				// phone going off-hook
				isPhoneCalling = true;
			}

			if (state == TelephonyManager.CALL_STATE_IDLE) {
				// Disconnected call
				if (isPhoneCalling) {
					isPhoneCalling = false;
				}
			}
		}
    }
    
    
    /**
     * Supplies the rows of the Call/Text/Cancel list from att_sortby_catagory_items. getView also
     * sets the text to grey #999999, while drop-down rows keep the layout's own color.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {
		List<String> objects = null;

		public SpinnerAdapter(Context context, int resource,
				List<String> objects) {
			super(context, resource, objects);
			this.objects = objects;
		}

		@Override
		public View getDropDownView(int position, View v, ViewGroup parent) {
			return getCustomView(position, v, parent);
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View vi = getCustomView(position, v, parent);
			TextView txt_category = (TextView) vi
					.findViewById(R.id.txt_category);
			txt_category.setTextColor(Color.parseColor("#999999"));
			return vi;
		}

		/**
		 * Reuses the recycled row and its ViewHolder tag when one is passed in, so findViewById
		 * runs only when a row is first inflated. Inflating with the parent and attachToRoot false
		 * gives the row layout params from the parent without adding it.
		 */
		public View getCustomView(int position, View v, ViewGroup parent) {

			LayoutInflater inflater = getActivity().getLayoutInflater();
			ViewHolder holder;

			if (v == null) {
				v = inflater.inflate(R.layout.att_sortby_catagory_items, parent,
						false);
				holder = new ViewHolder();
				holder.txt_category = (TextView) v
						.findViewById(R.id.txt_category);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			holder.txt_category.setText(objects.get(position));
			return v;
		}

		class ViewHolder {
			TextView txt_category;
		}

	}
    
	/**
	 * Compares the lowercased country with five spellings of the United States; for example, "USA"
	 * gives true and "U.S." gives false. The argument must not be null.
	 */
	private boolean countryFlag(String Country) {
		return Country.toLowerCase().equals("u.s.a.")
				|| Country.toLowerCase().equals("usa")
				|| Country.toLowerCase().equals("us")
				|| Country.toLowerCase().equals("united states")
				|| Country.toLowerCase().equals("united states of america");
	}
}
