/*
 * onCreateView drives the whole screen. It reads the event key and arguments, loads the shared
 * fields exb, settings and exhibitor, sets the header, and, when an exhibitor was found, runs the
 * show methods in a fixed order before the buttons are wired. showHeader fills ExhibitorName and
 * logo, and showAddressAndContact fills telephone, Email and weburl; analytics, favourites, notes
 * and the call, mail and web buttons read those fields later. A null settings object means most
 * sections show, with built-in labels. Favourite and visited state live in the event SQLite
 * database and the note marker in a JSON file; onResume re-reads favourite and note state.
 */
package com.raldavan.raldavan2018;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.parse.ParseUser;
import com.raldavan.fragments.ExhibitorScheduleFragment;
import com.raldavan.fragments.NoteAddEditFragment;
import com.raldavan.fragments.WebViewActivity;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.EventDocumentList;
import com.raldavan.models.ExhibitorsModel;
import com.raldavan.models.NotesModel;
import com.raldavan.models.ProductList;
import com.raldavan.photoshare.ActivityFeeds;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.PrefOfMyActivityFeeds;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import utils.CountlyAnalyticsSingleton;
import utils.CustomFont;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The exhibitor detail screen, a BaseFragment like SponsersInfo and AttendeesInfo. Shows the
 * exhibitor of the argument "ExhibitorKey" from the event's Exhibitors.json as the exhibitor
 * settings ask: logo, name, type, booths (each opens its place on the map), description,
 * summary, detail info and notes, address, contact, products, documents (downloaded and opened
 * like on the other profiles) and social links; with favourite (Exbitors_Favorite), notes
 * (ExhibitorsNotes, indicator "E"), visited (User_Visited), check-in, appointment scheduling
 * (ExhibitorScheduleFragment) and call, mail and web buttons. "isPopUp" (from the map) leaves out
 * the booth links back to the map.
 */
public class ExhibitorInfo extends BaseFragment {

    /**
     * Root inflated in onCreateView; every show method finds its widgets in it, so none of them
     * may run before inflation.
     */
    View exhibitorInfoView = null;
    /**
     * Names the event's data folder and is the second key in every favourite and visited query.
     */
    String ekey = null;
    /**
     * Null when there are no arguments, which leaves exhibitor unset and leads to the no-data
     * view.
     */
    String ExhibitorKey = null;
    boolean isPopUp = false;
    /**
     * Starts as the ExhibitorTypeList menu name, is replaced by the settings' profile heading when
     * one is set, and is passed to the note editor as PROFILE_TYPE.
     */
    String headerLabel = null;
    Theme thm = null;
    MenuNameValueSingleton menuobject = null;
    ApplicationResource AppResource = null;
    /**
     * Null when the analytics singleton cannot be built; sendAnalytics then does nothing.
     */
    CountlyAnalyticsSingleton countlyAnalytics = null;
    /**
     * Filled by loadExhibitor; settings can be set while exhibitor stays null when the key is not
     * in the list.
     */
    ExhibitorsModel exb = null;
    ExhibitorsModel.ExhibitorsList exhibitor = null;
    ExhibitorsModel.ExhibitorSettings settings = null;

    /**
     * Set by showHeader; empty rather than null when the display name is missing, because it goes
     * into messages, analytics and the map and note arguments.
     */
    String ExhibitorName = "";
    /**
     * Set by showAddressAndContact, with null for blank values; the click handlers and the
     * favourite row read these fields later.
     */
    String telephone = null;
    String weburl = null;
    String Email = null;
    /**
     * The logo path, or the image path when the logo is blank; relative to the app's files
     * directory and also sent with feed entries and favourites.
     */
    String logo = null;
    String facebook = null, twitter = null, linkedin = null, googleplus = null;
    /**
     * The last document row tapped, stored before onDocumentClicked runs.
     */
    View docView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        exhibitorInfoView = inflater.inflate(R.layout.exhibitor_info, null);
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // Without arguments the key stays null, and the screen ends in the no-data view.
        ExhibitorKey = getArguments() == null ? null : getArguments().getString("ExhibitorKey");
        isPopUp = getArguments() != null && getArguments().getBoolean("isPopUp", false);
        thm = Theme.getInstance(getActivity(), ekey);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
        AppResource = ApplicationResource.getInstance(getActivity());
        // A failure to build analytics must not stop the profile from showing.
        try {
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        } catch (Exception e) {
            countlyAnalytics = null;
        }

        LinearLayout inner_content = (LinearLayout) exhibitorInfoView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // This default label may be overridden only after loadExhibitor has read the settings,
        // which is why the heading check follows the load.
        headerLabel = menuobject.getMenuName("ExhibitorTypeList", "Exhibitors");
        loadExhibitor();
        if (settings != null && NetworkCheck.nullCheck(settings.getSEX_ProfilePageHeading())) {
            headerLabel = settings.getSEX_ProfilePageHeading();
        }
        mainFragmentActivity.setHeaderLabel(headerLabel);

        // No exhibitor: the name field shows the no-data message, the favourite, notes and contact
        // rows are hidden, and the remaining sections keep their layout state.
        if (exhibitor == null) {
            TextView name = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_name);
            name.setText(AppResource.getValue("APP.NoDataMessage", "No data available"));
            exhibitorInfoView.findViewById(R.id.ll_fav_note).setVisibility(View.GONE);
            exhibitorInfoView.findViewById(R.id.ll_bottom_button_layout).setVisibility(View.GONE);
            return exhibitorInfoView;
        }

        // Order matters: showHeader sets ExhibitorName and logo, and showAddressAndContact sets
        // telephone, Email and weburl; setUpButtons, the analytics call and the feed entry below
        // all use these fields.
        showHeader();
        showBooths(inflater);
        showTexts();
        showAddressAndContact();
        showProducts(inflater);
        showDocuments(inflater);
        showSocial();
        setUpButtons();
        sendAnalytics(getResources().getString(R.string.action_prof_view), ExhibitorName);

        // Logs a visit in the activity feed when the feed option is on; any failure is ignored so
        // the profile still shows.
        if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
            try {
                new ActivityFeeds().addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_EXHIBITOR, ExhibitorName,
                        ApplicationClass.ClientKey, ekey, ExhibitorKey, false, logo);
            } catch (Exception e) {
            }
        }
        return exhibitorInfoView;
    }

    /** Reads Exhibitors.json and finds the exhibitor of ExhibitorKey. */
    void loadExhibitor() {
        // Reads filesDir/<event key>/Exhibitors.json.
        File file = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/Exhibitors.json");
        // A missing or unreadable file is only logged; exb stays null and the caller shows no
        // data.
        try {
            FileReader reader = new FileReader(file);
            try {
                exb = new Gson().fromJson(reader, ExhibitorsModel.class);
            } finally {
                // Closed in finally so the reader is released even when Gson fails.
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exb == null) {
            return;
        }
        settings = exb.getSettings();
        // Keys match ignoring case, and the first match wins.
        if (exb.getExbList() != null && ExhibitorKey != null) {
            for (ExhibitorsModel.ExhibitorsList el : exb.getExbList()) {
                if (ExhibitorKey.equalsIgnoreCase(el.getEEX_EventExhibitorKEY())) {
                    exhibitor = el;
                    break;
                }
            }
        }
    }

    void showHeader() {
        TextView name = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_name);
        name.setTextColor(thm.getItemHeaderForeColor());
        // Stored so later steps have a non-null name even when the display name is missing.
        ExhibitorName = exhibitor.getEEX_DisplayName() == null ? "" : exhibitor.getEEX_DisplayName();
        name.setText(ExhibitorName);
        setTextOrHide((TextView) exhibitorInfoView.findViewById(R.id.exhibitor_type_name), exhibitor.getEET_DisplayName());
        ImageView featured = (ImageView) exhibitorInfoView.findViewById(R.id.img_isfeatered);
        featured.setVisibility(exhibitor.isIsFeatured() ? View.VISIBLE : View.GONE);

        // The logo is preferred, and the general image is the fallback.
        logo = NetworkCheck.nullCheck(exhibitor.getEEX_Logo()) ? exhibitor.getEEX_Logo() : exhibitor.getEEX_Image();
        LinearLayout imageborder = (LinearLayout) exhibitorInfoView.findViewById(R.id.imageborder);
        ImageView image = (ImageView) exhibitorInfoView.findViewById(R.id.exhibitor_image);
        // Three cases: settings allow the image and a path exists, so the local file loads;
        // otherwise settings allow a default image, so the placeholder shows; otherwise, and
        // always when settings are null, the image border hides.
        if (settings != null && settings.isSEX_DisplayProfileImage() && NetworkCheck.nullCheck(logo)) {
            imageborder.setVisibility(View.VISIBLE);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.noimageavailable)
                    .showImageOnFail(R.drawable.noimageavailable)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            // Backslashes become slashes, so a stored path like logos\a.png turns into logos/a.png
            // and forms a valid file URI under the files directory.
            String path = logo.replace("\\", "/");
            imageLoader.displayImage("file://" + getActivity().getFilesDir().toString() + "/" + path, image, options);
        } else if (settings != null && settings.isSEX_DisplayProfileDefaultImage()) {
            imageborder.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.noimageavailable);
        } else {
            imageborder.setVisibility(View.GONE);
        }
    }

    /** One row per booth; a booth placed on a map opens that map with the exhibitor's bubble. */
    void showBooths(LayoutInflater inflater) {
        LinearLayout boothLayout = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_ll_booth_layout);
        LinearLayout boothList = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_booth_list);
        TextView boothHeader = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_booth_header_textview);
        boothHeader.setTextColor(thm.getPageForeColor());
        // Cleared first so a second call does not duplicate the rows.
        boothList.removeAllViews();
        // Null settings show booths; only an explicit false hides them.
        if (settings != null && !settings.isSEX_DisplayBooth()) {
            boothLayout.setVisibility(View.GONE);
            return;
        }
        // Map links also default to on when settings are missing.
        boolean showMap = settings == null || settings.isSEX_DisplayMap();
        int rows = 0;
        if (exhibitor.getBooths() != null) {
            for (final ExhibitorsModel.ExhibitorBooths booth : exhibitor.getBooths()) {
                // The display ID is preferred over the booth ID, and the location is appended:
                // "A12" with location "Hall 2" gives "A12 - Hall 2", and a null ID gives just
                // "Hall 2".
                String label = NetworkCheck.nullCheck(booth.getBoothDisplayID()) ? booth.getBoothDisplayID() : booth.getBoothID();
                if (NetworkCheck.nullCheck(booth.getLocation())) {
                    label = (label == null ? "" : label + " - ") + booth.getLocation();
                }
                addBoothRow(inflater, boothList, label, booth.getEventMapKEY(), booth.getImageMapCoordinateKEY(), showMap);
                rows++;
            }
        }
        // When the booth list gave no rows, a single row is built from the exhibitor's own booth
        // name or ID and map keys.
        if (rows == 0 && (NetworkCheck.nullCheck(exhibitor.getBoothName()) || NetworkCheck.nullCheck(exhibitor.getEBO_BoothID()))) {
            String label = NetworkCheck.nullCheck(exhibitor.getBoothName()) ? exhibitor.getBoothName() : exhibitor.getEBO_BoothID();
            addBoothRow(inflater, boothList, label, exhibitor.getIMC_EventMapKEY(), exhibitor.getIMC_ImageMapCoordinateKEY(), showMap);
            rows++;
        }
        // With no rows at all, the whole booth section is hidden.
        if (rows == 0) {
            boothLayout.setVisibility(View.GONE);
            return;
        }
        boothLayout.setVisibility(View.VISIBLE);
        // The settings label is used when set, and "Booth" otherwise.
        if (settings != null && NetworkCheck.nullCheck(settings.getSEX_BoothLabel())) {
            boothHeader.setText(settings.getSEX_BoothLabel());
        } else {
            boothHeader.setText("Booth");
        }
    }

    private void addBoothRow(LayoutInflater inflater, LinearLayout boothList, String label, final String mapKey,
                             final String coordKey, boolean showMap) {
        View row = inflater.inflate(R.layout.exhibitor_booth_item, null);
        TextView name = (TextView) row.findViewById(R.id.exhibitor_booth_name);
        ImageView location = (ImageView) row.findViewById(R.id.exhibitor_booth_location);
        name.setText(label);
        // A row links to the map only when the screen was not opened from the map, map display is
        // allowed and the row has a map key; otherwise the pin hides and the row takes no clicks.
        if (!isPopUp && showMap && NetworkCheck.nullCheck(mapKey)) {
            location.setVisibility(View.VISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMap(mapKey, coordKey);
                }
            });
        } else {
            location.setVisibility(View.GONE);
        }
        boothList.addView(row);
    }

    void openMap(String mapKey, String coordKey) {
        ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "EXHIBITOR_INFO";
        Fragment fragment = new TouchImageViewActivity();
        Bundle extras = new Bundle();
        // The map gets the booth's map and coordinate keys, plus this exhibitor's key and name for
        // its bubble.
        extras.putString("MapKey", mapKey);
        extras.putString("CoordKey", coordKey);
        extras.putString("ExhibitorKey", ExhibitorKey);
        extras.putString("displayName", ExhibitorName);
        fragment.setArguments(extras);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    void showTexts() {
        LinearLayout ll_desc = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_Description);
        TextView descHeader = (TextView) exhibitorInfoView.findViewById(R.id.Description_Header);
        TextView desc = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_description);
        descHeader.setTextColor(thm.getPageForeColor());
        // The description is plain text and shows only when it has content; its header hides when
        // settings are null or the label is blank.
        if (NetworkCheck.nullCheck(exhibitor.getEEX_Description())) {
            ll_desc.setVisibility(View.VISIBLE);
            setTextOrHide(descHeader, settings == null ? null : settings.getSEX_DescriptionLabel());
            desc.setText(exhibitor.getEEX_Description());
        } else {
            ll_desc.setVisibility(View.GONE);
        }
        // Summary, detail info and notes are HTML, and showHtml puts each in its own WebView.
        showHtml(R.id.exhibitor_summary_layout, R.id.exhibitor_summary_header, R.id.exhibitor_summary_webview,
                exhibitor.getEEX_Summary(), settings == null ? null : settings.getSEX_SummaryLabel());
        showHtml(R.id.exhibitor_detail_layout, R.id.exhibitor_detail_header, R.id.exhibitor_detail_webview,
                exhibitor.getEEX_Detailinfo(), settings == null ? null : settings.getSEX_DetailInfoLabel());
        showHtml(R.id.exhibitor_notes_layout, R.id.exhibitor_notes_header, R.id.exhibitor_notes_webview,
                exhibitor.getEEX_Notes(), settings == null ? null : settings.getSEX_NotesLabel());
    }

    private void showHtml(int layoutId, int headerId, int webId, String html, String label) {
        LinearLayout layout = (LinearLayout) exhibitorInfoView.findViewById(layoutId);
        // Blank HTML hides the whole block, header included.
        if (!NetworkCheck.nullCheck(html)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        TextView header = (TextView) exhibitorInfoView.findViewById(headerId);
        header.setTextColor(thm.getPageForeColor());
        setTextOrHide(header, label);
        WebView web = (WebView) exhibitorInfoView.findViewById(webId);
        web.getSettings().setJavaScriptEnabled(true);
        // CustomFont wraps the HTML with the regular typeface, and the result loads as UTF-8
        // text/html with an empty base URL.
        web.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(html), "text/html", "UTF-8", "null");
    }

    void showAddressAndContact() {
        LinearLayout address = (LinearLayout) exhibitorInfoView.findViewById(R.id.address_layout);
        TextView addressHeader = (TextView) exhibitorInfoView.findViewById(R.id.address_header);
        addressHeader.setTextColor(thm.getPageForeColor());
        // Builds "City, State, Zip" from the non-blank parts only: "Austin", null and "78701" give
        // "Austin, 78701".
        StringBuilder cityLine = new StringBuilder();
        for (String s : new String[]{exhibitor.getEEX_City(), exhibitor.getEEX_State(), exhibitor.getEEX_PostalCode()}) {
            if (NetworkCheck.nullCheck(s)) {
                cityLine.append(cityLine.length() > 0 ? ", " : "").append(s.trim());
            }
        }
        // The non-short-circuit | makes every setTextOrHide run, so each line is shown or hidden,
        // while the result tells whether any line had text.
        boolean anyAddress = setTextOrHide((TextView) exhibitorInfoView.findViewById(R.id.address_1_textview), exhibitor.getEEX_AddressLine1())
                | setTextOrHide((TextView) exhibitorInfoView.findViewById(R.id.address_2_textview), exhibitor.getEEX_AddressLine2())
                | setTextOrHide((TextView) exhibitorInfoView.findViewById(R.id.address_3_textview), exhibitor.getEEX_AddressLine3())
                | setTextOrHide((TextView) exhibitorInfoView.findViewById(R.id.exhibitor_city_state_zip), cityLine.toString())
                | setTextOrHide((TextView) exhibitorInfoView.findViewById(R.id.country), exhibitor.getEEX_Country());
        // The section shows only if a line has text and settings do not turn addresses off.
        boolean showAddress = anyAddress && (settings == null || settings.isSEX_DisplayAddress());
        address.setVisibility(showAddress ? View.VISIBLE : View.GONE);
        if (showAddress) {
            // Uses the settings label when set; null settings or a blank label give "Address".
            setTextOrHide(addressHeader, settings == null || !NetworkCheck.nullCheck(settings.getSEX_AddressLabel())
                    ? "Address" : settings.getSEX_AddressLabel());
        }

        LinearLayout contact = (LinearLayout) exhibitorInfoView.findViewById(R.id.ContactInfo_layout);
        TextView contactHeader = (TextView) exhibitorInfoView.findViewById(R.id.ContactInfo_Header);
        contactHeader.setTextColor(thm.getPageForeColor());
        // Same pattern as the address lines: every contact line is set or hidden, and the result
        // is true if any has text.
        boolean anyContact = setTextOrHide((TextView) exhibitorInfoView.findViewById(R.id.contact_Person_name), exhibitor.getEEX_ContactName())
                | setTextOrHide((TextView) exhibitorInfoView.findViewById(R.id.contact_Person_Title), exhibitor.getEEX_Title())
                | setTextOrHide((TextView) exhibitorInfoView.findViewById(R.id.contact_Person_Fax),
                NetworkCheck.nullCheck(exhibitor.getEEX_Fax()) ? "Fax: " + exhibitor.getEEX_Fax() : null);
        boolean showContact = anyContact && (settings == null || settings.isSEX_DisplayContact());
        contact.setVisibility(showContact ? View.VISIBLE : View.GONE);
        if (showContact) {
            setTextOrHide(contactHeader, settings == null || !NetworkCheck.nullCheck(settings.getSEX_ContactLabel())
                    ? "Contact" : settings.getSEX_ContactLabel());
        }

        // Blank values become null, which the visibility checks below and the click handlers test.
        telephone = NetworkCheck.nullCheck(exhibitor.getEEX_Phone()) ? exhibitor.getEEX_Phone() : null;
        Email = NetworkCheck.nullCheck(exhibitor.getEEX_Email()) ? exhibitor.getEEX_Email() : null;
        weburl = NetworkCheck.nullCheck(exhibitor.getEEX_WebSite()) ? exhibitor.getEEX_WebSite() : null;
        RelativeLayout rel_tel = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rel_tel);
        RelativeLayout rel_mail = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rel_mail);
        RelativeLayout rel_web = (RelativeLayout) exhibitorInfoView.findViewById(R.id.rel_web);
        rel_tel.setVisibility(telephone != null ? View.VISIBLE : View.GONE);
        rel_mail.setVisibility(Email != null ? View.VISIBLE : View.GONE);
        rel_web.setVisibility(weburl != null ? View.VISIBLE : View.GONE);
        // sp1 sits between the phone and whatever follows it, and sp2 between mail and web; with
        // phone and web only, sp1 shows and sp2 hides.
        exhibitorInfoView.findViewById(R.id.sp1).setVisibility(telephone != null && (Email != null || weburl != null) ? View.VISIBLE : View.GONE);
        exhibitorInfoView.findViewById(R.id.sp2).setVisibility(Email != null && weburl != null ? View.VISIBLE : View.GONE);
        exhibitorInfoView.findViewById(R.id.spp1).setVisibility(View.GONE);
        exhibitorInfoView.findViewById(R.id.spp2).setVisibility(View.GONE);
        // The whole bottom bar hides when none of phone, mail or web exists.
        exhibitorInfoView.findViewById(R.id.ll_bottom_button_layout).setVisibility(
                telephone != null || Email != null || weburl != null ? View.VISIBLE : View.GONE);
    }

    void showProducts(LayoutInflater inflater) {
        LinearLayout productLayout = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_ll_product_layout);
        LinearLayout productList = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_Product_list_layout);
        TextView header = (TextView) exhibitorInfoView.findViewById(R.id.product_header_textview);
        header.setTextColor(thm.getPageForeColor());
        productList.removeAllViews();
        ArrayList<ProductList> products = exhibitor.getProdList();
        // Hidden when settings turn products off or the list is null or empty; null settings show
        // products.
        if ((settings != null && !settings.isSEX_DisplayProduct()) || products == null || products.isEmpty()) {
            productLayout.setVisibility(View.GONE);
            return;
        }
        productLayout.setVisibility(View.VISIBLE);
        setTextOrHide(header, settings == null || !NetworkCheck.nullCheck(settings.getSEX_ProductLabel())
                ? "Products" : settings.getSEX_ProductLabel());
        for (ProductList p : products) {
            View row = inflater.inflate(R.layout.sponsors_profile_product_list_layout, null);
            // Each product line hides by itself when blank.
            setTextOrHide((TextView) row.findViewById(R.id.Spr_product_name), p.getName());
            setTextOrHide((TextView) row.findViewById(R.id.Spr_product_shortinfo), p.getShortInfo());
            setTextOrHide((TextView) row.findViewById(R.id.Spr_product_detailInfo), p.getDetailInfo());
            productList.addView(row);
        }
    }

    void showDocuments(LayoutInflater inflater) {
        LinearLayout docLayout = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_ll_document_list_layout);
        LinearLayout docList = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_document_list);
        TextView header = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_document_list_header_textview);
        header.setTextColor(thm.getPageForeColor());
        docList.removeAllViews();
        ArrayList<EventDocumentList> docs = null;
        // Documents load only when settings allow them or settings are null.
        if (settings == null || settings.isSEX_DisplayDocument()) {
            try {
                // The list is grouped by category; if that throws, the exhibitor's list is used as
                // given.
                docs = NetworkCheck.getCategorywiseDocList(getActivity(), exhibitor.getDocList());
            } catch (Exception e) {
                docs = exhibitor.getDocList();
            }
        }
        if (docs == null || docs.isEmpty()) {
            docLayout.setVisibility(View.GONE);
            return;
        }
        docLayout.setVisibility(View.VISIBLE);
        setTextOrHide(header, settings == null || !NetworkCheck.nullCheck(settings.getSEX_DocumentLabel())
                ? "Documents" : settings.getSEX_DocumentLabel());
        for (EventDocumentList dl : docs) {
            final View item = inflater.inflate(R.layout.document_custom_layout, null);
            TextView doc_name = (TextView) item.findViewById(R.id.doc_name_textview);
            TextView doc_type = (TextView) item.findViewById(R.id.doc_type_textview);
            TextView doc_mime = (TextView) item.findViewById(R.id.doc_mime_type_textview);
            TextView access_code = (TextView) item.findViewById(R.id.access_code);
            TextView isAuth = (TextView) item.findViewById(R.id.isAuth);
            ImageView auth_lock = (ImageView) item.findViewById(R.id.auth_lock);
            TextView edo_path = (TextView) item.findViewById(R.id.edo_path);
            TextView doc_key = (TextView) item.findViewById(R.id.doc_key_textview);
            ProgressBar bar = (ProgressBar) item.findViewById(R.id.doc_pdf_progressbar);
            Button open_pdf = (Button) item.findViewById(R.id.doc_pdf_btn);
            ImageView download = (ImageView) item.findViewById(R.id.imageView1);

            doc_name.setText(dl.getEDO_Name());
            doc_type.setText(dl.getLDT_DocumentTypeName());
            doc_mime.setText(dl.getLDT_MIMEType());
            // The access code, auth flag, path and key are kept as text on the row, so
            // onDocumentClicked can read the path from the row alone, and the download call
            // receives the whole row.
            access_code.setText(NetworkCheck.nullCheck(dl.getAccessCode()) ? dl.getAccessCode() : "");
            isAuth.setText(dl.isIsAuthenticationRequired() + "");
            auth_lock.setVisibility(dl.isIsAuthenticationRequired() ? View.VISIBLE : View.GONE);
            edo_path.setText(dl.getEDO_Path());
            doc_key.setText(dl.getEDO_EventDocumentKEY());
            bar.setVisibility(View.GONE);
            // Documents are stored under external storage at their EDO path; a file already on
            // disk gets the open button instead of the download icon.
            final File docFile = new File(Environment.getExternalStorageDirectory() + "/" + dl.getEDO_Path());
            if (docFile.exists()) {
                download.setVisibility(View.GONE);
                open_pdf.setVisibility(View.VISIBLE);
                open_pdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View b) {
                        try {
                            NetworkCheck.openFile(getActivity(), docFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                download.setVisibility(View.VISIBLE);
                open_pdf.setVisibility(View.GONE);
            }
            // A tap on the row stores it in docView, then opens or downloads the document.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    docView = v;
                    onDocumentClicked(v);
                }
            });
            docList.addView(item);
        }
    }

    /** Opens a downloaded document, or downloads it (with its access code when it asks for one). */
    void onDocumentClicked(View v) {
        TextView edo_path = (TextView) v.findViewById(R.id.edo_path);
        ProgressBar pb = (ProgressBar) v.findViewById(R.id.doc_pdf_progressbar);
        Button open_pdf = (Button) v.findViewById(R.id.doc_pdf_btn);
        // The path comes back from the row's hidden text, so the same file is checked as in
        // showDocuments.
        final File docFile = new File(Environment.getExternalStorageDirectory() + "/" + edo_path.getText().toString());
        if (docFile.exists()) {
            try {
                NetworkCheck.openFile(getActivity(), docFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (NetworkCheck.checkNetworkConnection(getActivity())) {
            String documentpath = ApplicationClass.EventsUrlImage + edo_path.getText().toString();
            mainFragmentActivity.setDocumentpath(documentpath);
            NetworkCheck.downloadDpcumentsWithAuth(getActivity(), v, documentpath);
            String docName = ((TextView) v.findViewById(R.id.doc_name_textview)).getText().toString();
            sendAnalytics(getResources().getString(R.string.action_doc_download), docName);
            // The open button is wired here because a row built before the download had no open
            // handler.
            open_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View b) {
                    try {
                        NetworkCheck.openFile(getActivity(), docFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Offline: an alert shows and the row's open button and progress bar hide.
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                    + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            open_pdf.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
        }
    }

    void showSocial() {
        LinearLayout follow = (LinearLayout) exhibitorInfoView.findViewById(R.id.ll_follow_me_button_layout);
        // Blank links become null, and a null link hides its button in socialButton.
        facebook = NetworkCheck.nullCheck(exhibitor.getEXS_FacebookPageURL()) ? exhibitor.getEXS_FacebookPageURL() : null;
        twitter = NetworkCheck.nullCheck(exhibitor.getEXS_TwitterPageURL()) ? exhibitor.getEXS_TwitterPageURL() : null;
        linkedin = NetworkCheck.nullCheck(exhibitor.getEXS_LinkedInPageURL()) ? exhibitor.getEXS_LinkedInPageURL() : null;
        googleplus = NetworkCheck.nullCheck(exhibitor.getEXS_GooglePlusPageURL()) ? exhibitor.getEXS_GooglePlusPageURL() : null;
        boolean any = facebook != null || twitter != null || linkedin != null || googleplus != null;
        // The block hides when there are no links or settings turn social info off; null settings
        // show it.
        if (!any || (settings != null && !settings.isSEX_DisplaySocialInfo())) {
            follow.setVisibility(View.GONE);
            return;
        }
        follow.setVisibility(View.VISIBLE);
        TextView header = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_follow_me_header_textview);
        header.setTextColor(thm.getPageForeColor());
        // The header text comes only from the settings label, so with null settings it hides.
        setTextOrHide(header, settings == null ? null : settings.getSEX_SocialInfoLabel());
        socialButton(R.id.exhibitor_facebook, facebook, "Facebook");
        socialButton(R.id.exhibitor_twitter, twitter, "Twitter");
        socialButton(R.id.exhibitor_linkedin, linkedin, "LinkedIn");
        socialButton(R.id.exhibitor_googleplus, googleplus, "GooglePlus");
    }

    /**
     * A null URL hides the button; otherwise a tap opens the URL in the in-app web view with the
     * given title.
     */
    private void socialButton(int id, final String url, final String name) {
        ImageButton b = (ImageButton) exhibitorInfoView.findViewById(id);
        if (url == null) {
            b.setVisibility(View.GONE);
            return;
        }
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb(url, name);
            }
        });
    }

    void openWeb(String url, String name) {
        // Offline shows the no-network alert and nothing else happens.
        if (!NetworkCheck.checkNetworkConnection(getActivity())) {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                    + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            return;
        }
        Fragment fragment = new WebViewActivity();
        Bundle extras = new Bundle();
        extras.putString("url", url);
        extras.putString("Name", name);
        fragment.setArguments(extras);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    void setUpButtons() {
        ImageButton tel = (ImageButton) exhibitorInfoView.findViewById(R.id.tel);
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read at tap time; a null value means the button was hidden anyway.
                if (telephone != null) {
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone.trim())));
                }
            }
        });
        ImageButton mail = (ImageButton) exhibitorInfoView.findViewById(R.id.mail);
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Email != null) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{Email});
                    // A chooser with an empty title lets the user pick the mail app.
                    startActivity(Intent.createChooser(emailIntent, ""));
                }
            }
        });
        ImageButton web = (ImageButton) exhibitorInfoView.findViewById(R.id.Web);
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weburl != null) {
                    openWeb(weburl, "Website"); // WebViewActivity adds http:// when the link has no scheme
                }
            }
        });

        // favourite
        refreshFavorite();
        // The favourite icon shows the database state first; a tap then flips that state.
        exhibitorInfoView.findViewById(R.id.layout_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });

        // notes
        refreshNoteIcon();
        exhibitorInfoView.findViewById(R.id.layout_notes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FILE_NAME matches the ExhibitorsNotes.json that refreshNoteIcon reads; the web
                // address goes in the ACTIVITY_START_TIME_END_TIME slot.
                Bundle extra = new Bundle();
                extra.putString("PROFILE_KEY", ExhibitorKey);
                extra.putString("EVENT_KEY", ekey);
                extra.putString("PROFILE_TYPE", headerLabel);
                extra.putString("FILE_NAME", "ExhibitorsNotes");
                extra.putString("SUBJECT_NAME", ExhibitorName);
                extra.putString("ACTIVITY_FORMATED_DATE", "");
                extra.putString("ACTIVITY_START_TIME_END_TIME", weburl);
                extra.putString("EMAIL", Email);
                extra.putString("PHONE", telephone);
                extra.putString("INDICATOR", "E");
                Fragment naef = new NoteAddEditFragment();
                naef.setArguments(extra);
                mainFragmentActivity.pushFragments(naef, true, true, true);
            }
        });

        // visited
        LinearLayout layout_visit = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_layout_visit);
        // The visited button shows unless settings give something other than "true"; null settings
        // or a null value show it.
        String showVisit = settings == null ? null : settings.getDisplayVisitedButton();
        if (showVisit == null || showVisit.equalsIgnoreCase("true")) {
            layout_visit.setVisibility(View.VISIBLE);
            refreshVisited();
            layout_visit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleVisited();
                }
            });
        } else {
            layout_visit.setVisibility(View.GONE);
        }

        // appointments
        LinearLayout layout_meeting = (LinearLayout) exhibitorInfoView.findViewById(R.id.exhibitor_layout_meeting);
        String showMeeting = settings == null ? null : settings.getDisplayMeetingButton();
        // Appointments need an explicit "true", so null settings hide the button, the opposite
        // default to the visited button.
        if (showMeeting != null && showMeeting.equalsIgnoreCase("true")) {
            layout_meeting.setVisibility(View.VISIBLE);
            layout_meeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scheduling needs the network; offline only shows the alert.
                    if (!NetworkCheck.checkNetworkConnection(getActivity())) {
                        showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                                + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                        return;
                    }
                    Fragment fragment = new ExhibitorScheduleFragment();
                    Bundle extras = new Bundle();
                    extras.putString("exhibitorKey", ExhibitorKey);
                    extras.putString("Title", ExhibitorName);
                    fragment.setArguments(extras);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                }
            });
        } else {
            layout_meeting.setVisibility(View.GONE);
        }

        // check-in, shown where the activity feed is on
        final ImageView checkin = (ImageView) exhibitorInfoView.findViewById(R.id.addto_checkin_Image);
        // Check-in appears only when the activity feed option is on, the same switch as the
        // implicit visit entry.
        if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
            checkin.setVisibility(View.VISIBLE);
            checkin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A signed-in user is required; a signed-in user who is offline gets no
                        // response, and any error is ignored.
                        if (ParseUser.getCurrentUser() != null) {
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                new ActivityFeeds().checkInStatus(checkin, ExhibitorKey,
                                        Constants.TYPE_PARSE_CHECKIN_EXHIBITOR, ExhibitorName, ekey, false, logo);
                            }
                        } else {
                            showMessage(AppResource.getValue("APP.SignInRequiredMessage", "Please sign in to check in."));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            checkin.setVisibility(View.GONE);
        }
    }

    boolean isFavorite() {
        boolean fav = false;
        try {
            EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db = edbc.open();
            // Matches both exhibitor and event key, so the same exhibitor in another event is a
            // separate favourite.
            Cursor c = db.query("Exbitors_Favorite", new String[]{"Exbitors_Key"},
                    "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorKey, ekey}, null, null, null);
            fav = c.getCount() > 0;
            c.close();
            edbc.close();
        } catch (Exception e) {
            fav = false;
        }
        return fav;
    }

    void refreshFavorite() {
        ImageView favImage = (ImageView) exhibitorInfoView.findViewById(R.id.addExhibitorfavrite);
        favImage.setImageResource(isFavorite() ? R.drawable.blue_favorited : R.drawable.grey_favorite);
    }

    void toggleFavorite() {
        String favMenu = menuobject.getMenuName("MyBriefcase", "My Favorites");
        EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
        // Closed in the finally block whichever branch runs.
        SQLiteDatabase db = edbc.open();
        try {
            if (isFavorite()) {
                // Deletes by both keys; the message shows only when a row was actually removed.
                int del = db.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorKey, ekey});
                if (del > 0) {
                    // The message resource wins over the built-in text, and {MENU_NAME} in it is
                    // replaced: "Removed from {MENU_NAME}" becomes "Removed from My Favorites".
                    String msg = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
                            getResources().getString(R.string.removedfavorite) + " " + favMenu);
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n"
                            + msg.replace("{MENU_NAME}", favMenu));
                }
            } else {
                // A snapshot of the profile as shown now, so the favourites list can show it
                // without reloading: name, description, type, logo, contact, list image flags and
                // booth.
                ContentValues cv = new ContentValues();
                cv.put("Exbitors_Key", ExhibitorKey);
                cv.put("Exbitors_Name", ExhibitorName);
                cv.put("Exbitors_Description", exhibitor.getEEX_Description());
                cv.put("Exbitors_catagory", exhibitor.getEET_DisplayName());
                cv.put("Exbitors_ImagePath", logo);
                cv.put("Exbitors_Email", Email);
                cv.put("Exbitors_Phone", telephone);
                cv.put("ContactId", 0);
                // Image flags are stored as "true" or "false" strings, and as "false" when
                // settings are null.
                cv.put("ImageFlag", settings == null ? "false" : settings.isSEX_DisplayListImage() + "");
                cv.put("Default_ImageFlag", settings == null ? "false" : settings.isSEX_DisplayListDefaultImage() + "");
                cv.put("Booth", NetworkCheck.nullCheck(exhibitor.getBoothName()) ? exhibitor.getBoothName() : exhibitor.getEBO_BoothID());
                cv.put("Event_Key", ekey);
                long ins = db.insert("Exbitors_Favorite", null, cv);
                if (ins > 0) {
                    // The exhibitor type, which the list's favourites filter reads, where the schema has it.
                    try {
                        // An update after the insert, in its own try, so a failure here keeps the
                        // new favourite and its message.
                        ContentValues type = new ContentValues();
                        type.put("Exhibitor_type", exhibitor.getEET_ExhibitorTypeName());
                        db.update("Exbitors_Favorite", type, "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorKey, ekey});
                    } catch (Exception e) {
                    }
                    String msg = AppResource.getValue("APP.FavoriteAddSuccessMessage",
                            getResources().getString(R.string.addedfavorite) + " " + favMenu);
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n"
                            + msg.replace("{MENU_NAME}", favMenu));
                    sendAnalytics(getResources().getString(R.string.action_mark_fav), ExhibitorName);
                    // The feed entry is sent only when the feed option is on and the device is
                    // online; its failures are ignored.
                    if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())
                            && NetworkCheck.checkNetworkConnection(getActivity())) {
                        try {
                            new ActivityFeeds().addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_EXHIBITOR, ExhibitorName,
                                    ApplicationClass.ClientKey, ekey, ExhibitorKey, false, logo);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } finally {
            edbc.close();
        }
        // The icon is re-read from the database rather than assumed, so it shows the real state
        // even when the change did not happen.
        refreshFavorite();
    }

    boolean isVisited() {
        boolean visited = false;
        try {
            EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db = edbc.open();
            // Matches on key and event.
            Cursor c = db.query("User_Visited", null, "Key = ? and Event_Key = ?", new String[]{ExhibitorKey, ekey},
                    null, null, null);
            visited = c.getCount() > 0;
            c.close();
            edbc.close();
        } catch (Exception e) {
            visited = false;
        }
        return visited;
    }

    void refreshVisited() {
        ImageView visitImage = (ImageView) exhibitorInfoView.findViewById(R.id.exhibitor_visit_image);
        TextView visitText = (TextView) exhibitorInfoView.findViewById(R.id.exhibitor_visit_text);
        boolean visited = isVisited();
        // Blue with "Visited" when a row exists, grey with "Visit" otherwise.
        visitImage.setImageResource(visited ? R.drawable.blue_checkedin : R.drawable.grey_approve);
        visitText.setText(visited ? "Visited" : "Visit");
    }

    void toggleVisited() {
        EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db = edbc.open();
        try {
            // Deletes the row when present, otherwise inserts one typed "Exhibitor"; the icon is
            // then re-read from the database.
            if (isVisited()) {
                db.delete("User_Visited", "Key = ? and Event_Key = ?", new String[]{ExhibitorKey, ekey});
            } else {
                ContentValues cv = new ContentValues();
                cv.put("Event_Key", ekey);
                cv.put("Type", "Exhibitor");
                cv.put("Key", ExhibitorKey);
                db.insert("User_Visited", null, cv);
            }
        } finally {
            edbc.close();
        }
        refreshVisited();
    }

    /** Blue note icon when ExhibitorsNotes.json holds a non-blank note for this exhibitor. */
    void refreshNoteIcon() {
        ImageView noteImage = (ImageView) exhibitorInfoView.findViewById(R.id.noteTrack);
        // Reset to grey first so a note that was removed shows grey again when onResume calls
        // this.
        noteImage.setImageResource(R.drawable.grey_notes);
        File f = new File(getActivity().getFilesDir().toString() + "/" + ekey, "ExhibitorsNotes.json");
        if (!f.exists()) {
            return;
        }
        try {
            FileReader reader = new FileReader(f);
            NotesModel notes;
            try {
                notes = new Gson().fromJson(reader, NotesModel.class);
            } finally {
                reader.close();
            }
            if (notes != null && notes.notes != null) {
                for (NotesModel.Notes n : notes.notes) {
                    // The first note matching both keys decides; a blank note keeps the grey icon.
                    // ExhibitorKey is non-null here because this runs only once an exhibitor has
                    // been found.
                    if (ExhibitorKey.equals(n.getProfileKey()) && ekey.equals(n.getEventKey())) {
                        if (n.getNote() != null && n.getNote().trim().length() > 0) {
                            noteImage.setImageResource(R.drawable.blue_notes_added);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Read or parse errors leave the grey icon.
            e.printStackTrace();
        }
    }

    void sendAnalytics(String action, String subject) {
        try {
            if (countlyAnalytics != null) {
                // The category is always the exhibitor menu name, not the header, which may have
                // been overridden; errors are swallowed so analytics never break the action that
                // called it.
                countlyAnalytics.sendEventData(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"), action, subject,
                        ExhibitorKey, null);
            }
        } catch (Exception e) {
        }
    }

    /** Shows the text, or hides the view when there is none; true when shown. */
    static boolean setTextOrHide(TextView tv, String text) {
        // Whitespace-only text counts as empty, so "  " hides the view; shown text is trimmed.
        if (NetworkCheck.nullCheck(text) && text.trim().length() > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text.trim());
            return true;
        }
        // Hiding leaves any old text in place.
        tv.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the no-data case; otherwise re-reads note and favourite state, which other screens
        // such as the note editor may have changed.
        if (exhibitorInfoView != null && exhibitor != null) {
            refreshNoteIcon();
            refreshFavorite();
        }
    }
}
