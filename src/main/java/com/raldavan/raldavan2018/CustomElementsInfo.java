/*
 * Shows one item of a configurable custom-element list as a detail screen inside a support-library
 * fragment. onCreateView reads the current event key and two keys from the fragment arguments,
 * then calls loadUiWithData. loadUiWithData parses Customelements.json from that event's folder in
 * app storage, picks the element whose key matches, then the item inside it, and shows, hides and
 * fills sections of the inflated layout according to that element's settings. The same pass stores
 * the item's phone, email and website in fields, and the phone, mail and web click handlers read
 * those fields later. The phone handler opens a Call/Text/Cancel dialog and asks for a runtime
 * permission when needed; onRequestPermissionsResult resumes the call or SMS once the user grants
 * it.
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
import android.support.annotation.NonNull;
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
import com.raldavan.models.CustomElementsListModel;
import com.raldavan.models.EventAdditionalInfoList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment whose fields carry state from the loading pass in loadUiWithData to the click handlers
 * and permission callback that run afterwards.
 */
public class CustomElementsInfo extends BaseFragment {
    /**
     * Root view inflated in onCreateView; every findViewById in loadUiWithData and
     * setCustomPageImage goes through it, so neither may run before inflation.
     */
    View customElementInfoView;
    /**
     * Starts as the ELM_MenuName argument and is replaced by the element's profile-page heading
     * when the settings provide one.
     */
    String headerLabel;
    /**
     * Event key taken from the application object; it names the storage folder that holds the JSON
     * and images, and it is passed to Theme and to the web fragment.
     */
    private String ekey = null;
    /**
     * Website, phone and email stay null until loadUiWithData finds the matching item;
     * webButtonEvent, telButtonEvent, placeCall, sendSMS and mailButtonEvent read them at click
     * time.
     */
    private String CEI_WebSite = null;
    private String CEI_Phone = null;
    private String CEI_Email = null;
    /**
     * Item key from the arguments; it selects one item inside the matched element, compared
     * without regard to case.
     */
    private String CustomElementItemKey = null;
    /**
     * Settings of the matched element. It stays null when no element matches or the matched
     * element has no settings, and almost every section of loadUiWithData reads it to decide what
     * to show.
     */
    CustomElementsListModel.CustomElement.CustomElementSettings CustomElementsSettings = null;
    /**
     * Element key from the arguments; it selects which element in the JSON list is used, compared
     * without regard to case.
     */
    private String CEI_CustomElementKEY = null;
    /**
     * String lookup with fallback defaults, used here only for the no-network message in
     * webButtonEvent.
     */
    ApplicationResource AppResource = null;
    /**
     * Theme for the current event; supplies the page and header colors and the gradient
     * backgrounds of the contact buttons.
     */
    Theme thm = null;
    /**
     * Last option picked in the phone dialog; it starts at "Call" and is overwritten on every pick
     * before being compared against the option strings.
     */
    String sortByValue = "Call";

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not tied to the
        // container; the root is kept in a field for all later lookups.
        customElementInfoView = inflater.inflate(R.layout.custom_elements_info, null);
        AppResource = ApplicationResource.getInstance(getActivity());
        // The event key has to be read first, because Theme.getInstance and the JSON path built in
        // loadUiWithData both depend on it.
        ekey = ((ApplicationClass) (getActivity().getApplication())).getCurrentEventKey();
        // getArguments() must be non-null and should carry these three keys; a missing key yields
        // a null string, and a null item or element key makes every case-insensitive comparison in
        // loadUiWithData fail, so nothing gets filled.
        headerLabel = getArguments().getString("ELM_MenuName");
        CustomElementItemKey = getArguments().getString("CEI_CustomElementItemKEY");
        CEI_CustomElementKEY = getArguments().getString("CEI_CustomElementKEY");
        thm = Theme.getInstance(getActivity(), ekey);
        LinearLayout inner_content = (LinearLayout) customElementInfoView.findViewById(R.id.inner_content);
        // Page background color from the theme, set before the content is filled in.
        inner_content.setBackgroundColor(thm.getPageBackColor());
        // Content is loaded before the listeners are attached; loadUiWithData enables each contact
        // button only for a value it finds, while the listeners below are attached in every case.
        loadUiWithData(CustomElementItemKey, CEI_CustomElementKEY);


        // These three buttons are looked up again inside loadUiWithData, where their icons and
        // backgrounds are set; here they only receive click listeners.
        ImageButton tel = (ImageButton) customElementInfoView.findViewById(R.id.tel);
        ImageButton mail = (ImageButton) customElementInfoView.findViewById(R.id.mail);
        ImageButton web = (ImageButton) customElementInfoView.findViewById(R.id.Web);
        // Each listener only forwards to a public handler, which reads the contact fields at click
        // time rather than at attach time.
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
        return customElementInfoView;
    }

    /**
     * Fills the whole screen in one pass: parse the JSON, find the element whose key equals
     * cEI_CustomElementKEY (ignoring case), then the item whose key equals CustomElementKey, and
     * run one section after another. Most sections have their own try/catch, so a failure in one
     * still lets the next run. Example: if the element matches but no item does, only the header
     * label may change before the method returns.
     */
    @SuppressWarnings("deprecation")
    private void loadUiWithData(String CustomElementKey, String cEI_CustomElementKEY) {
        CustomElementsListModel custEle = null;
        // The path is the app files directory plus the event key folder plus Customelements.json;
        // for an event key "E1" that is <filesDir>/E1/Customelements.json.
        File infofile = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/Customelements.json");
        // A default Gson instance maps the JSON straight onto CustomElementsListModel by field
        // name, with no custom adapters.
        Gson g = new GsonBuilder().create();
        try {
            // A missing file leaves custEle null, and so does a syntax, I/O or not-found error,
            // which is only printed; in each case the check below skips filling and the layout
            // keeps its inflated defaults.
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

        // This outer try catches anything the matching pass throws, for example a null element or
        // item key that reaches equalsIgnoreCase, and ends the whole pass with only a stack trace.
        try {
            if (custEle != null && custEle.getCustEleList() != null) {
                for (CustomElementsListModel.CustomElement CE : custEle.getCustEleList()) {
                    // equalsIgnoreCase makes the element key match regardless of letter case, so
                    // "abc" in the arguments matches "ABC" in the file.
                    if (CE.getECE_CustomElementKEY().equalsIgnoreCase(cEI_CustomElementKEY)) {
                        CustomElementsSettings = CE
                                .getCustomSetting();
                        if (CustomElementsSettings != null) {
                            // The heading replaces the header label and is pushed to the host
                            // activity's header only when NetworkCheck.nullCheck accepts it;
                            // otherwise the header keeps the menu name passed in the arguments.
                            if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ProfilePageHeading())) {
                                headerLabel = CustomElementsSettings.getSCE_ProfilePageHeading();
                                mainFragmentActivity.setHeaderLabel(headerLabel);
                            }
                        }
                        // An element with a null item list is skipped straight to the return after
                        // this block, so no item fields get filled.
                        if (CE.getCustomList() != null) {
                            for (CustomElementsListModel.CustomElement.ElementItemList EIL : CE.getCustomList()) {
                                // Item keys are also compared ignoring case; the first matching
                                // item fills the screen, and the method returns at the end of that
                                // item's block.
                                if (EIL.getCEI_CustomElementItemKEY().equalsIgnoreCase(CustomElementKey)) {
                                    TextView customElement_name = (TextView) customElementInfoView
                                            .findViewById(R.id.customElement_name);
                                    customElement_name.setTextColor(thm.getItemHeaderForeColor());
                                    // The name row is hidden when nullCheck rejects the name, and
                                    // otherwise shown with the raw name text in the theme's
                                    // item-header color.
                                    if (!NetworkCheck.nullCheck(EIL.getCEI_CustomElementItemName())) {
                                        customElement_name.setVisibility(View.GONE);
                                    } else {
                                        String CustomElementItemName = EIL.getCEI_CustomElementItemName();
                                        customElement_name.setVisibility(View.VISIBLE);
                                        customElement_name.setText(CustomElementItemName);
                                    }

                                    // Image section: an item image, the bundled placeholder or
                                    // nothing, chosen from two settings flags and the item's image
                                    // path.
                                    ImageView CustomElementimageview = (ImageView) customElementInfoView
                                            .findViewById(R.id.customElement_image);
                                    LinearLayout imageborder=(LinearLayout) customElementInfoView.findViewById(R.id.imageborder);
                                    try {
                                        // When the settings are null or DisplayProfileImage is
                                        // false, this block changes nothing, and the image views
                                        // keep their inflated visibility.
                                        if (CustomElementsSettings != null) {
                                            if (CustomElementsSettings.isSCE_DisplayProfileImage()) {
                                                String Path = EIL.getCEI_Image();
                                                // Null, the literal text "null" and the empty string
                                                // all count as "no image", so the default-image
                                                // setting decides what happens next.
                                                if ((Path != null) && !Path.equals("null") && !Path.equals("")) {
                                                    imageborder.setVisibility(View.VISIBLE);
                                                    // setCustomPageImage loads the file from app storage
                                                    // and falls back to the placeholder only when the
                                                    // file exists but cannot be decoded.
                                                    setCustomPageImage(Path);
                                                } else if (CustomElementsSettings.isSCE_DisplayProfileDefaultImage()) {
                                                    final DisplayMetrics metrics = new DisplayMetrics();
                                                    getActivity().getWindowManager().getDefaultDisplay()
                                                            .getMetrics(metrics);
                                                    Bitmap bitmap = ((BitmapDrawable) getActivity().getResources().getDrawable(
                                                            R.drawable.dummyperson)).getBitmap();
                                                    if (bitmap != null) {
                                                        imageborder.setVisibility(View.VISIBLE);
                                                        Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
                                                        CustomElementimageview.setImageBitmap(resizeImage);
                                                    }
                                                } else {
                                                    // Neither an item image nor a default is wanted, so
                                                    // both the border and the image view are removed
                                                    // from the layout.
                                                    imageborder.setVisibility(View.GONE);
                                                    CustomElementimageview.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // Any failure while resolving or scaling an image, such as
                                        // a failed cast of the placeholder drawable, hides the
                                        // whole image area instead of leaving a half-filled frame.
                                        imageborder.setVisibility(View.GONE);
                                        CustomElementimageview.setVisibility(View.GONE);
                                    }
                                    // Date section: up to two dates, each converted by
                                    // NetworkCheck.getDateStringInStringFormat with its own format
                                    // and prefixed by an optional label.
                                    try {
                                        LinearLayout ll_dateAndTime = (LinearLayout) customElementInfoView
                                                .findViewById(R.id.ll_dateAndTime);
                                        TextView DateTime1 = (TextView) customElementInfoView.findViewById(R.id.DateTime1);
                                        TextView DateTime2 = (TextView) customElementInfoView.findViewById(R.id.DateTime2);
                                        if (CustomElementsSettings != null) {
                                            if (CustomElementsSettings.isSCE_DisplayDateOrDateRange()) {
                                                // Sdate and Edate stay null unless their conversion
                                                // succeeds, and their null state decides which rows
                                                // and whether the container are shown.
                                                String Sdate = null;
                                                String Edate = null;
                                                String DateTimeLabel1 = CustomElementsSettings.getSCE_DateTime1Label();
                                                String DateTimeLabel2 = CustomElementsSettings.getSCE_DateTime2Label();
                                                String DateTimeFormat1 = CustomElementsSettings.getSCE_DateTime1Format();
                                                String DateTimeFormat2 = CustomElementsSettings.getSCE_DateTime2Format();

                                                String Date1 = EIL.getCEI_DateTime1();
                                                String Date2 = EIL.getCEI_DateTime2();
                                                if (NetworkCheck.nullCheck(Date1) && NetworkCheck.nullCheck(DateTimeFormat1)
                                                        || !NetworkCheck.nullCheck(Date2) || NetworkCheck.nullCheck(DateTimeFormat2)) {
                                                }
                                                // The first date is converted only when both the raw
                                                // value and its format are accepted by nullCheck; if
                                                // either is missing, the first row stays at its
                                                // inflated state.
                                                if (NetworkCheck.nullCheck(Date1) && NetworkCheck.nullCheck(DateTimeFormat1)) {
                                                    try {
                                                        // The first argument depends on the raw text: any
                                                        // hyphen in the value passes "-", any other value
                                                        // passes "+".
                                                        if (Date1.contains("-")) {
                                                            Sdate = NetworkCheck.getDateStringInStringFormat("-", Date1, DateTimeFormat1);
                                                        } else {
                                                            Sdate = NetworkCheck.getDateStringInStringFormat("+", Date1, DateTimeFormat1);
                                                        }
                                                    } catch (Exception ee) {
                                                        ee.printStackTrace();
                                                    }
                                                    // A conversion that threw leaves Sdate null, so the
                                                    // row is not revealed and a later check does not
                                                    // count it.
                                                    if (Sdate != null) {
                                                        DateTime1.setVisibility(View.VISIBLE);
                                                        // With a label the row reads "Label: value", for
                                                        // instance "Starts: " followed by the formatted
                                                        // date; without one it shows the formatted date
                                                        // alone.
                                                        if (NetworkCheck.nullCheck(DateTimeLabel1)) {
                                                            DateTime1.setText(DateTimeLabel1 + ": " + Sdate);
                                                        } else {
                                                            DateTime1.setText(Sdate);
                                                        }
                                                    }
                                                }
                                                // The second date follows the same rules with its
                                                // own format and label, independent of whether the
                                                // first one converted.
                                                if (NetworkCheck.nullCheck(Date2) && NetworkCheck.nullCheck(DateTimeFormat2)) {
                                                    try {
                                                        if (Date2.contains("-")) {
                                                            Edate = NetworkCheck.getDateStringInStringFormat("-", Date2, DateTimeFormat2);
                                                        } else {
                                                            Edate = NetworkCheck.getDateStringInStringFormat("+", Date2, DateTimeFormat2);
                                                        }
                                                    } catch (Exception ee1) {
                                                        ee1.printStackTrace();
                                                    }

                                                    if (Edate != null) {
                                                        DateTime2.setVisibility(View.VISIBLE);
                                                        if (NetworkCheck.nullCheck(DateTimeLabel2)) {
                                                            DateTime2.setText(DateTimeLabel2 + ": " + Edate);
                                                        } else {
                                                            DateTime2.setText(Edate);
                                                        }
                                                    }
                                                }
                                                // The container opens when at least one date
                                                // converted; for example, if only the second
                                                // converts, the container and DateTime2 are shown
                                                // and DateTime1 keeps its inflated state.
                                                if ((Sdate != null) || (Edate != null)) {
                                                    ll_dateAndTime.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }

                                    // Time section: a third date that is parsed, plus two times
                                    // shown as raw text, all gated on DisplayTime.
                                    try {
                                        LinearLayout layout = (LinearLayout) customElementInfoView.findViewById(R.id.ll_Time);
                                        TextView TextDate = (TextView) customElementInfoView.findViewById(R.id.DateText);
                                        TextView Time1 = (TextView) customElementInfoView.findViewById(R.id.Time1);
                                        TextView Time2 = (TextView) customElementInfoView.findViewById(R.id.Time2);
                                        if (CustomElementsSettings != null) {
                                            if (CustomElementsSettings.isSCE_DisplayTime()) {
                                                String TimeLabel1 = CustomElementsSettings.getSCE_Time1Label();
                                                String TimeLabel2 = CustomElementsSettings.getSCE_Time2Label();
                                                String DateLabel3 = CustomElementsSettings.getSCE_DateTime3Label();
                                                String DateFormat3 = CustomElementsSettings.getSCE_DateTime3Format();
                                                String DTime1 = EIL.getCEI_Time1();
                                                String DTime2 = EIL.getCEI_Time2();
                                                String date = EIL.getCEI_DateTime3();
                                                // Like the first two dates, the third needs both a
                                                // value and a format before any conversion is tried.
                                                if (NetworkCheck.nullCheck(date) && NetworkCheck.nullCheck(DateFormat3)) {
                                                    String Sdate = null;
                                                    try {
                                                        // Every upper-case Y in the format becomes a
                                                        // lower-case y, but only when the format contains
                                                        // "YYYY"; "DD-MM-YYYY" becomes "DD-MM-yyyy", while
                                                        // "DD-MM-YY" is passed unchanged. The first two date
                                                        // formats get no such rewrite.
                                                        if (DateFormat3.indexOf("YYYY") != -1) {
                                                            DateFormat3 = DateFormat3.replace('Y', 'y');
                                                        }
                                                        // The same hyphen test as the other dates picks "-"
                                                        // or "+" as the first argument.
                                                        if (date.contains("-")) {
                                                            Sdate = NetworkCheck.getDateStringInStringFormat("-", date, DateFormat3);
                                                        } else {
                                                            Sdate = NetworkCheck.getDateStringInStringFormat("+", date, DateFormat3);
                                                        }
                                                    } catch (Exception ee2) {
                                                        ee2.printStackTrace();
                                                    }
                                                    // TextDate is revealed only for a successful
                                                    // conversion, and gets the label prefix when
                                                    // DateTime3Label is set.
                                                    if (Sdate != null) {
                                                        TextDate.setVisibility(View.VISIBLE);
                                                        if (NetworkCheck.nullCheck(DateLabel3)) {
                                                            TextDate.setText(DateLabel3 + ": " + Sdate);
                                                        } else {
                                                            TextDate.setText(Sdate);
                                                        }
                                                    }
                                                }
                                                // The two times are not parsed or formatted; each
                                                // appears as stored, with its label prefix when one
                                                // is set.
                                                if (NetworkCheck.nullCheck(DTime1)) {
                                                    Time1.setVisibility(View.VISIBLE);
                                                    if (NetworkCheck.nullCheck(TimeLabel1)) {
                                                        Time1.setText(TimeLabel1 + ": " + DTime1);
                                                    } else {
                                                        Time1.setText(DTime1);
                                                    }
                                                }
                                                if (NetworkCheck.nullCheck(DTime2)) {
                                                    Time2.setVisibility(View.VISIBLE);
                                                    if (NetworkCheck.nullCheck(TimeLabel2)) {
                                                        Time2.setText(TimeLabel2 + ": " + DTime2);
                                                    } else {
                                                        Time2.setText(DTime2);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Flag and counter section: three boolean-like and three
                                    // numeric values, all stored as strings and each shown as its
                                    // own row.
                                    try {
                                        LinearLayout ll_FlagCounter = (LinearLayout) customElementInfoView
                                                .findViewById(R.id.ll_FlagCounter);
                                        TextView flag1 = (TextView) customElementInfoView.findViewById(R.id.flag1);
                                        TextView flag2 = (TextView) customElementInfoView.findViewById(R.id.flag2);
                                        TextView flag3 = (TextView) customElementInfoView.findViewById(R.id.flag3);
                                        TextView counter1 = (TextView) customElementInfoView.findViewById(R.id.counter1);
                                        TextView counter2 = (TextView) customElementInfoView.findViewById(R.id.counter2);
                                        TextView counter3 = (TextView) customElementInfoView.findViewById(R.id.counter3);
                                        // The whole section depends on DisplayFlagCounter; when
                                        // that flag is off, none of the six rows or their
                                        // container change.
                                        if (CustomElementsSettings.isSCE_DisplayFlagCounter()) {
                                            String flagLabel1 = CustomElementsSettings.getSCE_Boolean1Label();
                                            String flagLabel2 = CustomElementsSettings.getSCE_Boolean2Label();
                                            String flagLabel3 = CustomElementsSettings.getSCE_Boolean3Label();
                                            String counterLabel1 = CustomElementsSettings.getSCE_Numeric1Label();
                                            String counterLabel2 = CustomElementsSettings.getSCE_Numeric2Label();
                                            String counterLabel3 = CustomElementsSettings.getSCE_Numeric3Label();

                                            String f1 = EIL.getCEI_Boolean1();
                                            String f2 = EIL.getCEI_Boolean2();
                                            String f3 = EIL.getCEI_Boolean3();
                                            String c1 = EIL.getCEI_Numeric1();
                                            String c2 = EIL.getCEI_Numeric2();
                                            String c3 = EIL.getCEI_Numeric3();
                                            // The shared container is revealed as soon as any one
                                            // of the six values is present, even if the other five
                                            // are empty.
                                            if (NetworkCheck.nullCheck(f1) || NetworkCheck.nullCheck(f2) || NetworkCheck.nullCheck(f3)
                                                    || NetworkCheck.nullCheck(c1) || NetworkCheck.nullCheck(c2)
                                                    || NetworkCheck.nullCheck(c3)) {
                                                ll_FlagCounter.setVisibility(View.VISIBLE);
                                            }
                                            // Each flag or counter row is shown on its own; with a
                                            // label it reads "Label: value", and without one it
                                            // shows the raw value.
                                            if (NetworkCheck.nullCheck(f1)) {
                                                flag1.setVisibility(View.VISIBLE);
                                                if (NetworkCheck.nullCheck(flagLabel1)) {
                                                    flag1.setText(flagLabel1 + ": " + f1);
                                                } else {
                                                    flag1.setText(f1);
                                                }
                                            }
                                            if (NetworkCheck.nullCheck(f2)) {
                                                flag2.setVisibility(View.VISIBLE);
                                                if (NetworkCheck.nullCheck(flagLabel2)) {
                                                    flag2.setText(flagLabel2 + ": " + f2);
                                                } else {
                                                    flag2.setText(f2);
                                                }
                                            }
                                            if (NetworkCheck.nullCheck(f3)) {
                                                flag3.setVisibility(View.VISIBLE);
                                                if (NetworkCheck.nullCheck(flagLabel3)) {
                                                    flag3.setText(flagLabel3 + ": " + f3);
                                                } else {
                                                    flag3.setText(f3);
                                                }
                                            }
                                            if (NetworkCheck.nullCheck(c1)) {
                                                counter1.setVisibility(View.VISIBLE);
                                                if (NetworkCheck.nullCheck(counterLabel1)) {
                                                    counter1.setText(counterLabel1 + ": " + c1);
                                                } else {
                                                    counter1.setText(c1);
                                                }
                                            }
                                            if (NetworkCheck.nullCheck(c2)) {
                                                counter2.setVisibility(View.VISIBLE);
                                                if (NetworkCheck.nullCheck(counterLabel2)) {
                                                    counter2.setText(counterLabel2 + ": " + c2);
                                                } else {
                                                    counter2.setText(c2);
                                                }
                                            }
                                            if (NetworkCheck.nullCheck(c3)) {
                                                counter3.setVisibility(View.VISIBLE);
                                                if (NetworkCheck.nullCheck(counterLabel3)) {
                                                    counter3.setText(counterLabel3 + ": " + c3);
                                                } else {
                                                    counter3.setText(c3);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }

                                    // First of six blocks with the same pattern (three
                                    // detail-info, three short-info): hide the block when the item
                                    // has no value, otherwise show the block, an optional header
                                    // and the HTML body.
                                    try {
                                        LinearLayout ll_detailInfo1_layout = (LinearLayout) customElementInfoView
                                                .findViewById(R.id.ll_detailInfo1_layout);
                                        TextView customEle_detailInfo1_header = (TextView) customElementInfoView
                                                .findViewById(R.id.customEle_detailInfo1_header_textview);
                                        customEle_detailInfo1_header.setTextColor(thm.getPageForeColor());
                                        // An absent value hides both the block and its header, so
                                        // a label in the settings alone never shows an empty
                                        // section.
                                        if (!NetworkCheck.nullCheck(EIL.getCEI_DetailInfo1())) {
                                            ll_detailInfo1_layout.setVisibility(View.GONE);
                                            customEle_detailInfo1_header.setVisibility(View.GONE);
                                        } else {
                                            ll_detailInfo1_layout.setVisibility(View.VISIBLE);
                                            // The header appears only when the settings give a
                                            // label; the content below is still shown without one.
                                            if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_DetailInfo1Label())) {
                                                customEle_detailInfo1_header.setVisibility(View.VISIBLE);
                                                customEle_detailInfo1_header
                                                        .setText(CustomElementsSettings.getSCE_DetailInfo1Label());
                                            }
                                            WebView CEI_DetailInfo1_Webview = (WebView) customElementInfoView
                                                    .findViewById(R.id.CEI_DetailInfo1_Webview);
                                            CEI_DetailInfo1_Webview.setVisibility(View.VISIBLE);
                                            // The stored HTML is wrapped by
                                            // CustomFont.getTypeFaceForWebviewRegular and loaded
                                            // as UTF-8 text/html with an empty base URL; the last
                                            // argument is the history URL.
                                            CEI_DetailInfo1_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(EIL.getCEI_DetailInfo1()),
                                                    "text/html", "UTF-8", "null");
                                        }
                                    } catch (Exception ex2) {
                                        // Any failure in this block shows a fixed message and does
                                        // not stop the blocks that follow.
                                        showMessage("Can not read a file");
                                    }

                                    // Same rules as the first detail block, using DetailInfo2 and
                                    // its label.
                                    try {
                                        LinearLayout ll_detailInfo2_layout = (LinearLayout) customElementInfoView
                                                .findViewById(R.id.ll_detailInfo2_layout);
                                        TextView customEle_detailInfo2_header = (TextView) customElementInfoView
                                                .findViewById(R.id.customEle_detailInfo2_header_textview);
                                        customEle_detailInfo2_header.setTextColor(thm.getPageForeColor());
                                        if (!NetworkCheck.nullCheck(EIL.getCEI_DetailInfo2())) {
                                            ll_detailInfo2_layout.setVisibility(View.GONE);
                                            customEle_detailInfo2_header.setVisibility(View.GONE);
                                        } else {
                                            ll_detailInfo2_layout.setVisibility(View.VISIBLE);
                                            if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_DetailInfo2Label())) {
                                                customEle_detailInfo2_header.setVisibility(View.VISIBLE);
                                                customEle_detailInfo2_header
                                                        .setText(CustomElementsSettings.getSCE_DetailInfo2Label());
                                            }

                                            WebView CEI_DetailInfo2_Webview = (WebView) customElementInfoView
                                                    .findViewById(R.id.CEI_DetailInfo2_Webview);
                                            CEI_DetailInfo2_Webview.setVisibility(View.VISIBLE);
                                            CEI_DetailInfo2_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(EIL.getCEI_DetailInfo2()),
                                                    "text/html", "UTF-8", "null");
                                        }
                                    } catch (Exception ex2) {
                                        showMessage("Can not read a file");
                                    }

                                    // Same rules as the first detail block, using DetailInfo3 and
                                    // its label.
                                    try {
                                        LinearLayout ll_detailInfo3_layout = (LinearLayout) customElementInfoView
                                                .findViewById(R.id.ll_detailInfo3_layout);
                                        TextView customEle_detailInfo3_header = (TextView) customElementInfoView
                                                .findViewById(R.id.customEle_detailInfo3_header_textview);
                                        customEle_detailInfo3_header.setTextColor(thm.getPageForeColor());
                                        if (!NetworkCheck.nullCheck(EIL.getCEI_DetailInfo3())) {
                                            ll_detailInfo3_layout.setVisibility(View.GONE);
                                            customEle_detailInfo3_header.setVisibility(View.GONE);
                                        } else {
                                            ll_detailInfo3_layout.setVisibility(View.VISIBLE);
                                            if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_DetailInfo3Label())) {
                                                customEle_detailInfo3_header.setVisibility(View.VISIBLE);
                                                customEle_detailInfo3_header
                                                        .setText(CustomElementsSettings.getSCE_DetailInfo3Label());
                                            }
                                            WebView CEI_DetailInfo3_Webview = (WebView) customElementInfoView
                                                    .findViewById(R.id.CEI_DetailInfo3_Webview);
                                            CEI_DetailInfo3_Webview.setVisibility(View.VISIBLE);
                                            CEI_DetailInfo3_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(EIL.getCEI_DetailInfo3()),
                                                    "text/html", "UTF-8", "null");
                                        }
                                    } catch (Exception ex2) {
                                        showMessage("Can not read a file");
                                    }

                                    // The three short-info blocks repeat the detail-info pattern
                                    // with their own layouts, labels and WebViews.
                                    try {
                                        LinearLayout ll_shortInfo1_layout = (LinearLayout) customElementInfoView
                                                .findViewById(R.id.ll_shortInfo1_layout);
                                        TextView customEle_shortInfo1_header_textview = (TextView) customElementInfoView
                                                .findViewById(R.id.customEle_shortInfo1_header_textview);
                                        customEle_shortInfo1_header_textview.setTextColor(thm.getPageForeColor());
                                        if (!NetworkCheck.nullCheck(EIL.getCEI_ShortInfo1())) {
                                            ll_shortInfo1_layout.setVisibility(View.GONE);
                                            customEle_shortInfo1_header_textview.setVisibility(View.GONE);
                                        } else {
                                            ll_shortInfo1_layout.setVisibility(View.VISIBLE);
                                            if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ShortInfo1Label())) {
                                                customEle_shortInfo1_header_textview.setVisibility(View.VISIBLE);
                                                customEle_shortInfo1_header_textview
                                                        .setText(CustomElementsSettings.getSCE_ShortInfo1Label());
                                            }
                                            WebView CEI_shortInfo1_Webview = (WebView) customElementInfoView
                                                    .findViewById(R.id.CEI_shortInfo1_Webview);
                                            CEI_shortInfo1_Webview.setVisibility(View.VISIBLE);
                                            CEI_shortInfo1_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(EIL.getCEI_ShortInfo1()),
                                                    "text/html", "UTF-8", "null");
                                        }
                                    } catch (Exception ex2) {
                                        showMessage("Can not read a file");
                                    }

                                    // Same rules as the first short-info block, using ShortInfo2
                                    // and its label.
                                    try {
                                        LinearLayout ll_shortInfo2_layout = (LinearLayout) customElementInfoView
                                                .findViewById(R.id.ll_shortInfo2_layout);
                                        TextView customEle_shortInfo2_header_textview = (TextView) customElementInfoView
                                                .findViewById(R.id.customEle_shortInfo2_header_textview);
                                        customEle_shortInfo2_header_textview.setTextColor(thm.getPageForeColor());
                                        if (!NetworkCheck.nullCheck(EIL.getCEI_ShortInfo2())) {
                                            ll_shortInfo2_layout.setVisibility(View.GONE);
                                            customEle_shortInfo2_header_textview.setVisibility(View.GONE);
                                        } else {
                                            ll_shortInfo2_layout.setVisibility(View.VISIBLE);
                                            if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ShortInfo2Label())) {
                                                customEle_shortInfo2_header_textview.setVisibility(View.VISIBLE);
                                                customEle_shortInfo2_header_textview
                                                        .setText(CustomElementsSettings.getSCE_ShortInfo2Label());
                                            }
                                            WebView CEI_shortInfo2_Webview = (WebView) customElementInfoView
                                                    .findViewById(R.id.CEI_shortInfo2_Webview);
                                            CEI_shortInfo2_Webview.setVisibility(View.VISIBLE);
                                            CEI_shortInfo2_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(EIL.getCEI_ShortInfo2()),
                                                    "text/html", "UTF-8", "null");
                                        }
                                    } catch (Exception ex2) {
                                        showMessage("Can not read a file");
                                    }

                                    // Same rules as the first short-info block, using ShortInfo3
                                    // and its label.
                                    try {
                                        LinearLayout ll_shortInfo3_layout = (LinearLayout) customElementInfoView
                                                .findViewById(R.id.ll_shortInfo3_layout);
                                        TextView customEle_shortInfo3_header_textview = (TextView) customElementInfoView
                                                .findViewById(R.id.customEle_shortInfo3_header_textview);
                                        customEle_shortInfo3_header_textview.setTextColor(thm.getPageForeColor());
                                        if (!NetworkCheck.nullCheck(EIL.getCEI_ShortInfo3())) {
                                            ll_shortInfo3_layout.setVisibility(View.GONE);
                                            customEle_shortInfo3_header_textview.setVisibility(View.GONE);
                                        } else {
                                            ll_shortInfo3_layout.setVisibility(View.VISIBLE);
                                            if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ShortInfo3Label())) {
                                                customEle_shortInfo3_header_textview.setVisibility(View.VISIBLE);
                                                customEle_shortInfo3_header_textview
                                                        .setText(CustomElementsSettings.getSCE_ShortInfo3Label());
                                            }
                                            WebView CEI_shortInfo3_Webview = (WebView) customElementInfoView
                                                    .findViewById(R.id.CEI_shortInfo3_Webview);
                                            CEI_shortInfo3_Webview.setVisibility(View.VISIBLE);
                                            CEI_shortInfo3_Webview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(EIL.getCEI_ShortInfo3()),
                                                    "text/html", "UTF-8", "null");
                                        }
                                    } catch (Exception ex2) {
                                        showMessage("Can not read a file");
                                    }
                                    /**
                                     * Additional info section
                                     */
                                    LinearLayout ll_additionalinfo_layout = (LinearLayout) customElementInfoView
                                            .findViewById(R.id.ll_additionalinfo_layout);
                                    // Additional-info section: one inflated sub-view per list
                                    // entry, added to a container whose header pieces appear only
                                    // when an entry has content and the settings give a label.
                                    TextView additional_info_textview = (TextView) customElementInfoView
                                            .findViewById(R.id.additional_info_textview);
                                    additional_info_textview.setTextColor(thm.getPageForeColor());
                                    RelativeLayout eventpedia_time_header__rl = (RelativeLayout) customElementInfoView
                                            .findViewById(R.id.eventpedia_time_header__rl);
                                    TextView as1 = (TextView) customElementInfoView.findViewById(R.id.as1);
                                    TextView as2 = (TextView) customElementInfoView.findViewById(R.id.as2);
                                    TextView spacerofadd_info = (TextView) customElementInfoView.findViewById(R.id.spacerofadd_info);
                                    // A null list skips the section, and the container keeps its
                                    // inflated visibility.
                                    ArrayList<EventAdditionalInfoList> Al = EIL.getAdditionalInfoList();
                                    int index = 0;
                                    if (Al != null) {
                                        for (EventAdditionalInfoList additionalInfo : Al) {
                                            // The inflater comes from the activity's system
                                            // service and builds a fresh sub-view for every entry,
                                            // with no parent, before the sub-view is added to the
                                            // container below.
                                            LayoutInflater inflater = (LayoutInflater) getActivity()
                                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View Additional_Info_View = inflater.inflate(R.layout.event_additional_info_custom_layout,
                                                    null);
                                            // Tags follow the list position: the first entry is
                                            // "addinfo0", the third is "addinfo2".
                                            Additional_Info_View.setTag("addinfo" + index);
                                            TextView Additional_Info_Heading_Textview = (TextView) Additional_Info_View
                                                    .findViewById(R.id.add_info_Heading);
                                            Additional_Info_Heading_Textview.setTextColor(thm.getItemHeaderForeColor());
                                            TextView Additional_Info_ShortInfo_Textview = (TextView) Additional_Info_View
                                                    .findViewById(R.id.add_info_shortinfo);
                                            final TextView add_info_spacer = (TextView) Additional_Info_View.findViewById(R.id.add_info_spacer);
                                            WebView Additional_Info_Summery_Textview = (WebView) Additional_Info_View
                                                    .findViewById(R.id.add_info_Summery);
                                            WebView Additional_Info_DetailInfo_Textview = (WebView) Additional_Info_View
                                                    .findViewById(R.id.add_info_DetailInfo);
                                            WebView Additional_Info_Notes_Textview = (WebView) Additional_Info_View
                                                    .findViewById(R.id.add_info_Notes);

                                            String heading = additionalInfo.getHeading();
                                            String desc = additionalInfo.getDescription();
                                            String summery = additionalInfo.getSummary();
                                            String detailinfo = additionalInfo.getDetailInfo();
                                            String notes = additionalInfo.getNotes();
                                            // The container is revealed when any of the five
                                            // fields has content; an entry with all five empty
                                            // reveals nothing by itself.
                                            if (NetworkCheck.nullCheck(heading) || NetworkCheck.nullCheck(desc)
                                                    || NetworkCheck.nullCheck(summery) || NetworkCheck.nullCheck(detailinfo)
                                                    || NetworkCheck.nullCheck(notes)) {
                                                ll_additionalinfo_layout.setVisibility(View.VISIBLE);
                                                // The spacer is hidden for the first entry and shown
                                                // for every later one with content; with three
                                                // filled entries, only the second and third
                                                // sub-views show their spacer, and the shared spacer
                                                // below the header is shown too.
                                                add_info_spacer.setVisibility(View.GONE);
                                                if (index > 0) {
                                                    add_info_spacer.setVisibility(View.VISIBLE);
                                                    spacerofadd_info.setVisibility(View.VISIBLE);
                                                }
                                                // The section header, its layout and the two
                                                // companion views appear only when
                                                // AdditionalInfoLabel is set, so content can show
                                                // without a header.
                                                if (NetworkCheck.nullCheck(CustomElementsSettings.getSCE_AdditionalInfoLabel())) {
                                                    additional_info_textview.setVisibility(View.VISIBLE);
                                                    eventpedia_time_header__rl.setVisibility(View.VISIBLE);
                                                    as1.setVisibility(View.VISIBLE);
                                                    as2.setVisibility(View.VISIBLE);
                                                    additional_info_textview.setText(CustomElementsSettings.getSCE_AdditionalInfoLabel());
                                                }

                                            }
                                            // Each of the five fields is revealed on its own;
                                            // heading and description go into text views, and the
                                            // last three are HTML loaded into WebViews through the
                                            // font wrapper.
                                            if (NetworkCheck.nullCheck(heading)) {
                                                Additional_Info_Heading_Textview.setVisibility(View.VISIBLE);
                                                Additional_Info_Heading_Textview.setText(heading);

                                            }
                                            if (NetworkCheck.nullCheck(desc)) {
                                                Additional_Info_ShortInfo_Textview.setVisibility(View.VISIBLE);
                                                Additional_Info_ShortInfo_Textview.setText(desc);
                                            }
                                            if (NetworkCheck.nullCheck(summery)) {
                                                Additional_Info_Summery_Textview.setVisibility(View.VISIBLE);
                                                Additional_Info_Summery_Textview.loadDataWithBaseURL("",
                                                        CustomFont.getTypeFaceForWebviewRegular(summery),
                                                        "text/html", "UTF-8", "");

                                            }
                                            if (NetworkCheck.nullCheck(detailinfo)) {
                                                Additional_Info_DetailInfo_Textview.setVisibility(View.VISIBLE);
                                                Additional_Info_DetailInfo_Textview.loadDataWithBaseURL("",
                                                        CustomFont.getTypeFaceForWebviewRegular(detailinfo),
                                                        "text/html", "UTF-8", "");
                                            }
                                            if (NetworkCheck.nullCheck(notes)) {
                                                Additional_Info_Notes_Textview.setVisibility(View.VISIBLE);
                                                Additional_Info_Notes_Textview.loadDataWithBaseURL("",
                                                        CustomFont.getTypeFaceForWebviewRegular(notes),
                                                        "text/html", "UTF-8", "");
                                            }

                                            // The sub-view is added and the index grows even when
                                            // all five fields are empty, so tags and spacer rules
                                            // follow list position rather than the count of
                                            // visible entries.
                                            ll_additionalinfo_layout.addView(Additional_Info_View);
                                            index++;
                                        }
                                    }

                                    // Display metrics are read once and used to scale the three
                                    // contact icons.
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                                    ImageButton web = (ImageButton) customElementInfoView.findViewById(R.id.Web);
                                    // Each bundled grey icon is decoded and rescaled by
                                    // NetworkCheck.getBitmap for this display before it is set on
                                    // its button.
                                    Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(),
                                            R.drawable.grey_web);
                                    Drawable wd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(icon, metrics));
                                    web.setImageDrawable(wd);

                                    ImageButton mail = (ImageButton) customElementInfoView.findViewById(R.id.mail);
                                    Bitmap mailicon = BitmapFactory.decodeResource(getActivity().getResources(),
                                            R.drawable.grey_mail);
                                    Drawable md = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(mailicon, metrics));
                                    mail.setImageDrawable(md);

                                    ImageButton tel = (ImageButton) customElementInfoView.findViewById(R.id.tel);
                                    Bitmap telicon = BitmapFactory.decodeResource(getActivity().getResources(),
                                            R.drawable.grey_phone);
                                    Drawable td = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(telicon, metrics));
                                    tel.setImageDrawable(td);

                                    // These flags record which contact rows are shown; the
                                    // separators and each button's background shape depend on
                                    // them.
                                    boolean isShowTelSocial = false;
                                    boolean isShowMailSocial = false;
                                    boolean isShowWebSocial = false;

                                    // The values go into fields so that the click handlers act on
                                    // this item's contacts later.
                                    CEI_WebSite = EIL.getCEI_WebSite();
                                    CEI_Email = EIL.getCEI_Email();
                                    CEI_Phone = EIL.getCEI_Phone();

                                    // The phone row appears and its button is enabled only for a
                                    // phone value that nullCheck accepts.
                                    if (NetworkCheck.nullCheck(CEI_Phone)) {
                                        RelativeLayout rel_tel = (RelativeLayout) customElementInfoView
                                                .findViewById(R.id.rel_tel);
                                        rel_tel.setVisibility(View.VISIBLE);
                                        isShowTelSocial = true;
                                        TextView txt_tel = (TextView) customElementInfoView.findViewById(R.id.txt_tel);
                                        txt_tel.setText(CEI_Phone);
                                        tel.setClickable(true);
                                        tel.setEnabled(true);
                                    }
                                    if (NetworkCheck.nullCheck(CEI_Email)) {
                                        // The separator before the mail row appears only when a
                                        // phone row sits above it.
                                        if (isShowTelSocial) {
                                            TextView sp1 = (TextView) customElementInfoView.findViewById(R.id.sp1);
                                            TextView spp1 = (TextView) customElementInfoView.findViewById(R.id.spp1);
                                            sp1.setVisibility(View.VISIBLE);
                                            spp1.setVisibility(View.VISIBLE);
                                        }
                                        RelativeLayout rel_mail = (RelativeLayout) customElementInfoView
                                                .findViewById(R.id.rel_mail);
                                        rel_mail.setVisibility(View.VISIBLE);
                                        isShowMailSocial = true;
                                        TextView txt_mail = (TextView) customElementInfoView.findViewById(R.id.txt_mail);
                                        txt_mail.setText(CEI_Email);
                                        mail.setClickable(true);
                                        mail.setEnabled(true);
                                    }
                                    if (NetworkCheck.nullCheck(CEI_WebSite)) {
                                        // The separator before the web row appears when either
                                        // earlier row is shown; with phone and web but no mail,
                                        // sp1 stays hidden and sp2 is shown.
                                        if (isShowMailSocial || isShowTelSocial) {
                                            TextView sp2 = (TextView) customElementInfoView.findViewById(R.id.sp2);
                                            TextView spp2 = (TextView) customElementInfoView.findViewById(R.id.spp2);
                                            sp2.setVisibility(View.VISIBLE);
                                            spp2.setVisibility(View.VISIBLE);
                                        }
                                        RelativeLayout rel_web = (RelativeLayout) customElementInfoView.findViewById(R.id.rel_web);
                                        rel_web.setVisibility(View.VISIBLE);
                                        isShowWebSocial = true;
                                        TextView txt_web = (TextView) customElementInfoView.findViewById(R.id.txt_web);
                                        txt_web.setText(CEI_WebSite);
                                        web.setClickable(true);
                                        web.setEnabled(true);
                                    }

                                    // When phone is the only contact shown, its button gets the
                                    // fully rounded web-style background.
                                    if (isShowTelSocial && !isShowMailSocial && !isShowWebSocial) {
                                        // View.setBackground exists from API 16, one level above
                                        // ICE_CREAM_SANDWICH_MR1, so older devices use the
                                        // deprecated setBackgroundDrawable instead.
                                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                            tel.setBackground(thm.getWebButtonGradientColorWithRound());

                                        } else {
                                            tel.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
                                        }
                                    } else if (isShowTelSocial && isShowMailSocial || isShowWebSocial) {
                                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                            tel.setBackground(thm.getSocButtonGradientColorWithTopRightRound());
                                        } else {
                                            tel.setBackgroundDrawable(thm.getSocButtonGradientColorWithTopRightRound());
                                        }
                                    }
                                    // The mail button's shape depends on its neighbours: alone it
                                    // is fully rounded, with web only it is rounded at top right,
                                    // with phone only at bottom right, and with both it takes the
                                    // email-style background.
                                    if (isShowMailSocial && !isShowTelSocial && !isShowWebSocial) {
                                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                            mail.setBackground(thm.getWebButtonGradientColorWithRound());

                                        } else {
                                            mail.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
                                        }
                                    } else if (isShowMailSocial && !isShowTelSocial && isShowWebSocial) {
                                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                            mail.setBackground(thm.getSocButtonGradientColorWithTopRightRound());
                                        } else {
                                            mail.setBackgroundDrawable(thm.getSocButtonGradientColorWithTopRightRound());
                                        }
                                    } else if (isShowMailSocial && isShowTelSocial && !isShowWebSocial) {
                                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                            mail.setBackground(thm.getSocButtonGradientColorWithBottomRightRound());
                                        } else {
                                            mail.setBackgroundDrawable(thm.getSocButtonGradientColorWithBottomRightRound());
                                        }
                                    } else if (isShowMailSocial && isShowTelSocial && isShowWebSocial) {
                                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                            mail.setBackground(thm.getEmailButtonGradientColorWithRound());
                                        } else {
                                            mail.setBackgroundDrawable(thm.getEmailButtonGradientColorWithRound());
                                        }
                                    }
                                    // When web is the only contact shown, its button gets the
                                    // fully rounded background.
                                    if (isShowWebSocial && !isShowMailSocial && !isShowTelSocial) {
                                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                            web.setBackground(thm.getWebButtonGradientColorWithRound());
                                        } else {
                                            web.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
                                        }
                                    } else if (isShowWebSocial && isShowMailSocial || isShowTelSocial) {
                                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                            web.setBackground(thm.getSocButtonGradientColorWithBottomRightRound());
                                        } else {
                                            web.setBackgroundDrawable(thm.getSocButtonGradientColorWithBottomRightRound());
                                        }
                                    }
                                    // With no contact at all, the method returns before the bottom
                                    // button bar is revealed, so the bar keeps its inflated
                                    // visibility.
                                    if (!isShowTelSocial && !isShowMailSocial && !isShowWebSocial) {
                                        return;
                                    }
                                    LinearLayout ll_bottom_button_layout = (LinearLayout) customElementInfoView
                                            .findViewById(R.id.ll_bottom_button_layout);
                                    // At least one contact is present, so the bar holding the
                                    // buttons is revealed and the pass ends.
                                    ll_bottom_button_layout.setVisibility(View.VISIBLE);
                                    return;
                                }

                            }
                        }
                        // Only the first element with a matching key is used
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an item image from app storage. The stored path is passed through
     * NetworkCheck.buildImagePathforSlash with a backslash argument and resolved under the files
     * directory. A decodable file is scaled and set as the image view's background; an undecodable
     * file falls back to the placeholder as the image bitmap. A missing file leaves the view
     * unchanged, and any exception is ignored.
     */
    @SuppressWarnings("deprecation")
    private void setCustomPageImage(String path) {
        try {
            LinearLayout imageborder=(LinearLayout) customElementInfoView.findViewById(R.id.imageborder);
            // The border is revealed before the file is checked, so it stays visible even when no
            // image ends up being set.
            imageborder.setVisibility(View.VISIBLE);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ImageView CustomElementimageview = (ImageView) customElementInfoView.findViewById(R.id.customElement_image);
            File f = new File(getActivity().getFilesDir().toString(),
                    "/" + NetworkCheck.buildImagePathforSlash("\\", path));
            if (f.exists()) {
                // BitmapFactory.decodeFile returns null for a file it cannot decode, and that null
                // is what selects the placeholder branch.
                Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                if (iconBitmap != null) {
                    // Both the item image and the placeholder are scaled with the same display
                    // metrics through NetworkCheck.getImageBitmap.
                    Bitmap resizeImage = NetworkCheck.getImageBitmap(iconBitmap, metrics);
                    Drawable d = new BitmapDrawable(getResources(), resizeImage);
                    CustomElementimageview.setBackgroundDrawable(d);
                } else {
                    BitmapDrawable drawable = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.dummyperson);
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null) {
                        imageborder.setVisibility(View.VISIBLE);
                        Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
                        CustomElementimageview.setImageBitmap(resizeImage);
                    }

                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Opens a chooser for ACTION_SEND with the stored email address as the only recipient in
     * EXTRA_EMAIL and an empty chooser title. If starting the chooser throws, a fixed error
     * message is shown instead.
     */
    public void mailButtonEvent(View v) {
        try {
            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{CEI_Email});
            startActivity(Intent.createChooser(emailIntent, ""));

        } catch (Exception ee) {
            showMessage("Error in sending mail!");
        }
    }

    /**
     * Shows a title-less custom dialog listing Call, Text and Cancel; picking an entry runs that
     * action through a permission check and then closes the dialog.
     */
    public void telButtonEvent(View v) {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        // requestWindowFeature must be called before setContentView, which is why it comes before
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // The dialog window's default background is replaced with a transparent color; a
            // failure here is only logged, and the dialog is still shown.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ev) {
            ev.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_call_item);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
        dialog.setCancelable(true);
        // The dialog is shown before the adapter is attached; the list fills in once setAdapter
        // runs.
        dialog.show();
        // These strings are both the visible labels and the keys the click handler compares
        // against, so renaming one changes which branch runs.
        final ArrayList<String> categoryList = new ArrayList<String>();
        categoryList.add("Call");
        categoryList.add("Text");
        categoryList.add("Cancel");
        // The adapter builds each row from the att_sortby_catagory_items layout through its own
        // getCustomView.
        SpinnerAdapter adp = new SpinnerAdapter(
                getActivity(),
                R.layout.att_sortby_catagory_items,
                categoryList);
        lvAct.setAdapter(adp);

        // One listener handles all three options; it always ends by dismissing the dialog,
        // including right after a permission request.
        lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes the same list given to the adapter: 0 is Call, 1 is
                    // Text, 2 is Cancel.
                    sortByValue = categoryList.get(position).toString();
                    if (sortByValue.equals("Cancel")) {
                        dialog.dismiss();
                    } else if (sortByValue.equals("Call")) {
                        // Runtime permissions apply from API 23 (M); below that, the manifest
                        // grant is enough and the call is placed directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if(ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                                placeCall();
                            }else {
                                // Request code 1 is matched by case 1 in
                                // onRequestPermissionsResult, which places the call once the user
                                // grants CALL_PHONE.
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        } else {
                            placeCall();
                        }
                    } else if (sortByValue.equals("Text")) {
                        // Text checks for a non-empty number before any permission step; Call
                        // leaves that check to placeCall.
                        if (!CEI_Phone.equals("") && !CEI_Phone.equals(null)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED){
                                    sendSMS();
                                }else {
                                    // Request code 2 is matched by case 2 in
                                    // onRequestPermissionsResult, which opens the SMS screen on
                                    // grant.
                                    requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 2);
                                }
                            } else {
                                sendSMS();
                            }
                        } else {
                            showMessage("Check Phone Number.");
                        }
                    }
                } catch (Exception eee) {
                    eee.printStackTrace();
                }
                // The dialog closes after every pick while a permission prompt may still be open;
                // the action then resumes only through the permission callback.
                dialog.dismiss();
            }
        });
    }

    /**
     * Resumes the action that needed a permission. Only the first grant result is read; an empty
     * result array does nothing; a denial is passed to the superclass; request codes other than 1
     * and 2 are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array occurs when the request is interrupted, and in that
                // case neither action runs.
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    } else {
                        placeCall();
                    }
                }
                break;
            case 2:
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    } else {
                        sendSMS();
                    }
                }
                break;
        }
    }

    /**
     * Opens the messaging app through ACTION_VIEW with an smsto: URI holding the stored phone
     * number; the user sends the message there. A failure to start it shows a fixed message.
     */
    public void sendSMS() {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("smsto:" + CEI_Phone));
            startActivity(smsIntent);
        } catch (Exception e) {
            showMessage("Unable to send sms.");
        }
    }

    /**
     * Registers a new call-state listener, then dials the stored number directly with ACTION_CALL.
     * ACTION_CALL needs the CALL_PHONE permission, so a failure to start it is caught and
     * reported. An empty number shows a "Check Phone Number." message and no dial attempt.
     */
    public void placeCall() {
        PhoneCallListener phoneListener = new PhoneCallListener();
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Each call creates and registers a fresh PhoneCallListener for LISTEN_CALL_STATE on the
        // telephony service.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        if (!CEI_Phone.equals("") && !CEI_Phone.equals(null)) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The tel: URI is built by plain concatenation, so the number is used exactly as
                // stored in the JSON.
                callIntent.setData(Uri.parse("tel:" + CEI_Phone));
                startActivity(callIntent);
            } catch (Exception e) {
                showMessage("Unable to call.");
            }
        } else {
            showMessage("Check Phone Number.");
        }
    }

    /**
     * With a network connection, pushes the web fragment with the stored website URL and this
     * event's key; without one, shows a localized alert text.
     */
    public void webButtonEvent(View v) {
        boolean net = NetworkCheck.checkNetworkConnection(getActivity());
        if (net) {
            // The fragment receives its URL, event key, a fixed source tag and a fixed title
            // through the arguments bundle set below.
            Fragment fragment = new WebViewActivity();
            Bundle extras = new Bundle();
            extras.putString("url", CEI_WebSite);
            extras.putString("EventKey", ekey);
            extras.putString("EventWeb", "presenInfo");
            extras.putString("Name", "Website");
            fragment.setArguments(extras);
            // The push goes through the host activity's pushFragments with three boolean options.
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        } else {
            // The message joins a title and a body from AppResource with a newline; each falls
            // back to the given default when no localized value exists.
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
    }

    /*
     * Call listener tracking the phone call state
     */

    private class PhoneCallListener extends PhoneStateListener {
        /**
         * Set when the call state goes off-hook and cleared when it returns to idle after that;
         * the flag lives only inside this listener instance.
         */
        private boolean isPhoneCalling = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Off-hook marks the start of a call, so the later idle state can be recognised as the
            // end of that call rather than the initial state.
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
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
     * Adapter for the phone dialog's option list; it builds rows itself and recycles them with a
     * view-holder tag.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {
        /**
         * The same list passed to the superclass, kept so getCustomView can read each row's label
         * by position.
         */
        List<String> objects = null;

        public SpinnerAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            this.objects = objects;
        }

        @Override
        public View getDropDownView(int position, View v, ViewGroup parent) {
            return getCustomView(position, v, parent);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Normal rows get a fixed text color after building, applied again on each bind
            // because recycled rows go through here too.
            View vi = getCustomView(position, v, parent);
            TextView txt_category = (TextView) vi.findViewById(R.id.txt_category);
            txt_category.setTextColor(Color.parseColor("#999999"));
            return vi;
        }

        /**
         * Inflates a row only when no recycled view is supplied, storing a holder in the view's
         * tag; a recycled view reuses its holder, so the TextView lookup is done once per row
         * view.
         */
        public View getCustomView(int position, View v, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            ViewHolder holder;
            if (v == null) {
                v = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) v.findViewById(R.id.txt_category);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // The label comes straight from the backing list at this position, overwriting
            // whatever text a recycled row held.
            holder.txt_category.setText(objects.get(position));
            return v;
        }

        /**
         * Caches the row's TextView so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView txt_category;
        }
    }
}
