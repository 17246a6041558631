/*
 * Builds the author profile screen from the author and author settings that AuthorSingletonClass
 * holds for the current event. onCreateView inflates the layout, resolves the author from the
 * "AuthorKey" argument and, when one is found, fills each section through helpers. Each helper
 * shows its section only when it has content and the setting enables it. With no author it shows
 * the no-data text and hides the contact buttons. The fields authorProfileView, thm, author and
 * setting are set in onCreateView and read by every helper, so the helpers rely on it having run
 * first.
 */
package com.raldavan.moduleabstract;

import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raldavan.fragments.WebViewActivity;
import com.raldavan.models.AbstractsModelList;
import com.raldavan.models.AuthorsListModel;
import com.raldavan.models.EventAdditionalInfoList;
import com.raldavan.models.EventDocumentList;
import com.raldavan.models.SocialInfoList;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The author profile of the abstracts module, opened from an abstract's author list with the
 * argument "AuthorKey": the author of authors.json (AuthorSingletonClass) shown as the author
 * settings ask: image, name, title, employer, affiliations, type, address, description, summary,
 * detail info and notes, the author's abstracts (each opens AbstractProfileActivity), additional
 * info, documents (downloaded and opened; on API 23+ after the storage permission, request code
 * 3, see DocumentListClickListener) and social links, with call, mail and web buttons.
 */
public class AuthorProfileActivity extends BaseFragment {

    View authorProfileView = null;
    String ekey = null;
    String AuthorKey = null;
    Theme thm = null;
    ApplicationResource AppResource = null;
    AuthorsListModel.AuthorsList author = null;
    AuthorsListModel.AuthorSetting setting = null;
    String telephone = null, Email = null, weburl = null;
    /** The document row last tapped; read again after the permission answer. */
    View docView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        authorProfileView = inflater.inflate(R.layout.author_profile_layout, null);
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // AuthorKey stays null when the fragment has no arguments.
        AuthorKey = getArguments() == null ? null : getArguments().getString("AuthorKey");
        thm = Theme.getInstance(getActivity(), ekey);
        AppResource = ApplicationResource.getInstance(getActivity());
        LinearLayout inner_content = (LinearLayout) authorProfileView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        AuthorSingletonClass authors = AuthorSingletonClass.getAuthor_Object(getActivity(), ekey);
        // A lookup failure is treated like an author that does not exist, which leads to the
        // no-data view below.
        try {
            author = authors.getAuthor(AuthorKey);
        } catch (Exception e) {
            author = null;
        }
        // setting may be null; every section helper checks it and then hides its section, so a
        // null setting means nothing optional is displayed.
        setting = authors.getAuthorSetting();
        String header = "Author";
        // The header stays "Author" unless the settings give a heading that passes
        // NetworkCheck.nullCheck.
        if (setting != null && NetworkCheck.nullCheck(setting.getProfilePageHeading())) {
            header = setting.getProfilePageHeading();
        }
        mainFragmentActivity.setHeaderLabel(header);

        TextView name = (TextView) authorProfileView.findViewById(R.id.author_name);
        name.setTextColor(thm.getItemHeaderForeColor());
        // Without an author only the name view shows the no-data message and the bottom buttons
        // are hidden; the other sections keep whatever visibility the layout gives them.
        if (author == null) {
            name.setText(AppResource.getValue("APP.NoDataMessage", "No data available"));
            authorProfileView.findViewById(R.id.ll_bottom_button_layout).setVisibility(View.GONE);
            return authorProfileView;
        }
        name.setText(fullName());
        setTextOrHide((TextView) authorProfileView.findViewById(R.id.author_title), author.getTitle());
        setTextOrHide((TextView) authorProfileView.findViewById(R.id.author_employer), author.getEmployer());
        setTextOrHide((TextView) authorProfileView.findViewById(R.id.author_affiliations),
                labelled(setting == null ? null : setting.getAffiliationsLabel(), author.getAffiliations()));
        setTextOrHide((TextView) authorProfileView.findViewById(R.id.author_type), author.getAuthorTypeDisplayName());

        showImage();
        showAddress();
        showHtml(R.id.author_description_layout, R.id.author_description_header, R.id.author_description_webview,
                author.getDescription(), setting == null ? null : setting.getDescriptionLabel());
        showHtml(R.id.author_summary_layout, R.id.author_summary_header, R.id.author_summary_webview,
                author.getSummary(), setting == null ? null : setting.getSummaryLabel());
        showHtml(R.id.author_detail_layout, R.id.author_detail_header, R.id.author_detail_webview,
                author.getDetailInfo(), setting == null ? null : setting.getDetailInfoLabel());
        showHtml(R.id.author_notes_layout, R.id.author_notes_header, R.id.author_notes_webview,
                author.getNotes(), setting == null ? null : setting.getNotesLabel());
        showAbstracts(inflater);
        showAdditionalInfo(inflater);
        showDocuments(inflater);
        showSocial();
        setUpContactButtons();
        return authorProfileView;
    }

    /**
     * Joins prefix, first, middle and last name with single spaces, then appends suffix and
     * credential each after ", ". Example: "Dr", "Ann", null, "Lee", no suffix, credential "PhD"
     * gives "Dr Ann Lee, PhD".
     */
    String fullName() {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{author.getPrefix(), author.getFirstName(), author.getMiddleName(), author.getLastName()}) {
            if (NetworkCheck.nullCheck(s)) {
                sb.append(sb.length() > 0 ? " " : "").append(s.trim());
            }
        }
        for (String s : new String[]{author.getSuffix(), author.getCredential()}) {
            if (NetworkCheck.nullCheck(s)) {
                sb.append(", ").append(s.trim());
            }
        }
        return sb.toString();
    }

    /**
     * Returns null for an empty value so setTextOrHide hides the view. Example: label
     * "Affiliations" and value "X" give "Affiliations: X"; with no label the result is just "X".
     */
    static String labelled(String label, String value) {
        if (!NetworkCheck.nullCheck(value)) {
            return null;
        }
        return NetworkCheck.nullCheck(label) ? label + ": " + value : value;
    }

    void showImage() {
        LinearLayout imageborder = (LinearLayout) authorProfileView.findViewById(R.id.imageborderlayout);
        ImageView image = (ImageView) authorProfileView.findViewById(R.id.author_image);
        String path = author.getImage();
        // Three cases: a configured image with a path is loaded, otherwise the placeholder is
        // shown if the default image is allowed, otherwise the whole image border is hidden.
        if (setting != null && setting.isDisplayProfileImage() && NetworkCheck.nullCheck(path)) {
            imageborder.setVisibility(View.VISIBLE);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.dummyperson)
                    .showImageOnFail(R.drawable.dummyperson)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            imageLoader.displayImage("file://" + getActivity().getFilesDir().toString() + "/" + path.replace("\\", "/"), image, options);
        } else if (setting != null && setting.isDisplayProfileDefaultImage()) {
            imageborder.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.dummyperson);
        } else {
            imageborder.setVisibility(View.GONE);
        }
    }

    void showAddress() {
        LinearLayout layout = (LinearLayout) authorProfileView.findViewById(R.id.author_address_layout);
        TextView header = (TextView) authorProfileView.findViewById(R.id.author_address_header);
        header.setTextColor(thm.getPageForeColor());
        // The city line is city, then state or, when the state is empty, province, then postal
        // code, joined by ", ". Example: "Austin", "TX", "78701" gives "Austin, TX, 78701".
        StringBuilder city = new StringBuilder();
        for (String s : new String[]{author.getCity(), NetworkCheck.nullCheck(author.getState()) ? author.getState() : author.getProvince(),
                author.getPostalCode()}) {
            if (NetworkCheck.nullCheck(s)) {
                city.append(city.length() > 0 ? ", " : "").append(s.trim());
            }
        }
        // The non-short-circuit | makes every setTextOrHide run, so each address line is shown or
        // hidden; with || the evaluation would stop at the first line with text and leave the
        // later lines untouched.
        boolean any = setTextOrHide((TextView) authorProfileView.findViewById(R.id.author_address_1), author.getAddressLine1())
                | setTextOrHide((TextView) authorProfileView.findViewById(R.id.author_address_2), author.getAddressLine2())
                | setTextOrHide((TextView) authorProfileView.findViewById(R.id.author_address_3), author.getAddressLine3())
                | setTextOrHide((TextView) authorProfileView.findViewById(R.id.author_city_state_zip), city.toString())
                | setTextOrHide((TextView) authorProfileView.findViewById(R.id.author_country), author.getCountry());
        // The section shows only when at least one line has text and the settings allow the
        // address.
        boolean show = any && setting != null && setting.isDisplayAddress();
        layout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            header.setText(NetworkCheck.nullCheck(setting.getAddressLabel()) ? setting.getAddressLabel() : "Address");
        }
    }

    private void showHtml(int layoutId, int headerId, int webId, String html, String label) {
        LinearLayout layout = (LinearLayout) authorProfileView.findViewById(layoutId);
        // An empty body hides the whole section; an empty label hides only the header, and the
        // body still shows.
        if (!NetworkCheck.nullCheck(html)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        TextView header = (TextView) authorProfileView.findViewById(headerId);
        header.setTextColor(thm.getPageForeColor());
        setTextOrHide(header, label);
        WebView web = (WebView) authorProfileView.findViewById(webId);
        web.getSettings().setJavaScriptEnabled(true);
        // The body is passed through CustomFont before loading, with an empty base URL.
        web.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(html), "text/html", "UTF-8", "null");
    }

    /** The author's abstracts; a row opens that abstract's profile. */
    void showAbstracts(LayoutInflater inflater) {
        LinearLayout layout = (LinearLayout) authorProfileView.findViewById(R.id.author_abstract_layout);
        LinearLayout list = (LinearLayout) authorProfileView.findViewById(R.id.author_abstract_list);
        TextView header = (TextView) authorProfileView.findViewById(R.id.author_abstract_header);
        header.setTextColor(thm.getPageForeColor());
        // Rows are cleared before adding, so a repeated call does not duplicate them.
        list.removeAllViews();
        ArrayList<AbstractsModelList.AbstractsList> abstracts = author.getAuthAbstactList();
        // The setting is tested first, so a null setting hides the section before any other check
        // matters.
        if (setting == null || !setting.isDisplayAbstract() || abstracts == null || abstracts.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        header.setText(NetworkCheck.nullCheck(setting.getAbstractLabel()) ? setting.getAbstractLabel() : "Abstracts");
        // Each row's listener captures its own final abstract, so a tap opens the abstract of that
        // row.
        for (final AbstractsModelList.AbstractsList a : abstracts) {
            View row = inflater.inflate(R.layout.author_abstract_item, null);
            TextView title = (TextView) row.findViewById(R.id.author_abstract_title);
            TextView code = (TextView) row.findViewById(R.id.author_abstract_code);
            title.setText(a.getAbstractTitle());
            setTextOrHide(code, a.getAbstractCode());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows whose abstract key is empty still show, but a tap on them does nothing.
                    if (NetworkCheck.nullCheck(a.getEventAbstractKEY())) {
                        Fragment fragment = new AbstractProfileActivity();
                        Bundle extras = new Bundle();
                        extras.putString("AbstractKey", a.getEventAbstractKEY());
                        fragment.setArguments(extras);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    }
                }
            });
            list.addView(row);
        }
    }

    void showAdditionalInfo(LayoutInflater inflater) {
        LinearLayout layout = (LinearLayout) authorProfileView.findViewById(R.id.author_additional_layout);
        LinearLayout list = (LinearLayout) authorProfileView.findViewById(R.id.author_additional_list);
        TextView header = (TextView) authorProfileView.findViewById(R.id.author_additional_header);
        header.setTextColor(thm.getPageForeColor());
        list.removeAllViews();
        ArrayList<EventAdditionalInfoList> infos = author.getAuthAddinfoList();
        if (setting == null || !setting.isDisplayAdditionalInfo() || infos == null || infos.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // The header is hidden when no label is configured; unlike abstracts and documents, there
        // is no default text here.
        setTextOrHide(header, setting.getAdditionalInfoLabel());
        for (EventAdditionalInfoList info : infos) {
            View row = inflater.inflate(R.layout.author_additional_info_item, null);
            setTextOrHide((TextView) row.findViewById(R.id.author_additional_heading), info.getHeading());
            setTextOrHide((TextView) row.findViewById(R.id.author_additional_description), info.getDescription());
            // Each summary, detail and notes view in the row is shown only when that part has
            // HTML.
            setHtmlOrHide((WebView) row.findViewById(R.id.author_additional_summary), info.getSummary());
            setHtmlOrHide((WebView) row.findViewById(R.id.author_additional_detail), info.getDetailInfo());
            setHtmlOrHide((WebView) row.findViewById(R.id.author_additional_notes), info.getNotes());
            list.addView(row);
        }
    }

    private static void setHtmlOrHide(WebView web, String html) {
        if (NetworkCheck.nullCheck(html)) {
            web.setVisibility(View.VISIBLE);
            web.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(html), "text/html", "UTF-8", "null");
        } else {
            web.setVisibility(View.GONE);
        }
    }

    void showDocuments(LayoutInflater inflater) {
        LinearLayout layout = (LinearLayout) authorProfileView.findViewById(R.id.author_document_layout);
        LinearLayout list = (LinearLayout) authorProfileView.findViewById(R.id.author_document_list);
        TextView header = (TextView) authorProfileView.findViewById(R.id.author_document_header);
        header.setTextColor(thm.getPageForeColor());
        list.removeAllViews();
        ArrayList<EventDocumentList> docs = null;
        if (setting != null && setting.isDisplayDocument()) {
            // If building the document list throws, the author's document list is used as it is.
            try {
                docs = NetworkCheck.getCategorywiseDocList(getActivity(), author.getAuthDocumentList());
            } catch (Exception e) {
                docs = author.getAuthDocumentList();
            }
        }
        if (docs == null || docs.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        header.setText(NetworkCheck.nullCheck(setting.getDocumentLabel()) ? setting.getDocumentLabel() : "Documents");
        for (EventDocumentList dl : docs) {
            // Each row keeps the document's fields in its own text views; onDocumentListClicked
            // later reads the path back from edo_path rather than from the model.
            View item = inflater.inflate(R.layout.document_custom_layout, null);
            ((TextView) item.findViewById(R.id.doc_name_textview)).setText(dl.getEDO_Name());
            ((TextView) item.findViewById(R.id.doc_type_textview)).setText(dl.getLDT_DocumentTypeName());
            ((TextView) item.findViewById(R.id.doc_mime_type_textview)).setText(dl.getLDT_MIMEType());
            ((TextView) item.findViewById(R.id.access_code)).setText(NetworkCheck.nullCheck(dl.getAccessCode()) ? dl.getAccessCode() : "");
            ((TextView) item.findViewById(R.id.isAuth)).setText(dl.isIsAuthenticationRequired() + "");
            item.findViewById(R.id.auth_lock).setVisibility(dl.isIsAuthenticationRequired() ? View.VISIBLE : View.GONE);
            ((TextView) item.findViewById(R.id.edo_path)).setText(dl.getEDO_Path());
            ((TextView) item.findViewById(R.id.doc_key_textview)).setText(dl.getEDO_EventDocumentKEY());
            item.findViewById(R.id.doc_pdf_progressbar).setVisibility(View.GONE);
            // The local copy is looked for at the external storage root plus EDO_Path; whether it
            // exists decides between the open button and the download icon.
            final File file = new File(Environment.getExternalStorageDirectory() + "/" + dl.getEDO_Path());
            boolean here = file.exists();
            item.findViewById(R.id.imageView1).setVisibility(here ? View.GONE : View.VISIBLE);
            item.findViewById(R.id.doc_pdf_btn).setVisibility(here ? View.VISIBLE : View.GONE);
            item.findViewById(R.id.doc_pdf_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View b) {
                    try {
                        NetworkCheck.openFile(getActivity(), file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Tapping the row itself goes through DocumentListClickListener, which is given this
            // fragment.
            item.setOnClickListener(new DocumentListClickListener(this));
            list.addView(item);
        }
    }

    /** Opens the document of docView, or downloads it when it is not on the device yet. */
    void onDocumentListClicked() {
        // Nothing happens until a document row has been stored in docView.
        if (docView == null) {
            return;
        }
        TextView edo_path = (TextView) docView.findViewById(R.id.edo_path);
        ProgressBar progressBar = (ProgressBar) docView.findViewById(R.id.doc_pdf_progressbar);
        Button open_pdf = (Button) docView.findViewById(R.id.doc_pdf_btn);
        // The path is rebuilt from the row's edo_path text with the same rule as in showDocuments,
        // so both find the same file.
        final File docFile = new File(Environment.getExternalStorageDirectory() + "/" + edo_path.getText().toString());
        if (docFile.exists()) {
            try {
                NetworkCheck.openFile(getActivity(), docFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (NetworkCheck.checkNetworkConnection(getActivity())) {
            // The remote URL is EventsUrlImage with the same relative path appended; it is also
            // stored on the container activity before the download starts.
            String documentpath = ApplicationClass.EventsUrlImage + edo_path.getText().toString();
            mainFragmentActivity.setDocumentpath(documentpath);
            NetworkCheck.downloadDpcumentsWithAuth(getActivity(), docView, documentpath);
            // The open button is rewired to the same local file, so once the file has been
            // downloaded the button opens it.
            open_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        NetworkCheck.openFile(getActivity(), docFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // With no local file and no network, a message is shown and both the open button and
            // the progress bar are hidden.
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                    + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            open_pdf.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 3 is handled here and not passed to super. The document is only retried
        // when there are at least two results and the first two are granted; a denial does
        // nothing.
        if (requestCode == 3) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                onDocumentListClicked();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void showSocial() {
        LinearLayout follow = (LinearLayout) authorProfileView.findViewById(R.id.ll_Follow_me_layout);
        SocialInfoList social = author.getAuthSocialInfoList();
        // The whole follow-me block is hidden when social info is disabled, the setting is missing
        // or the author has no social info.
        if (setting == null || !setting.isDisplaySocialInfo() || social == null) {
            follow.setVisibility(View.GONE);
            return;
        }
        // The | again makes every button set its own visibility; the block shows only if at least
        // one link exists.
        boolean any = socialButton(R.id.author_facebook, social.getFacebookPageURL(), "Facebook")
                | socialButton(R.id.author_twitter, social.getTwitterPageURL(), "Twitter")
                | socialButton(R.id.author_linkedin, social.getLinkedInPageURL(), "LinkedIn")
                | socialButton(R.id.author_googleplus, social.getGooglePlusPageURL(), "GooglePlus");
        follow.setVisibility(any ? View.VISIBLE : View.GONE);
        TextView header = (TextView) authorProfileView.findViewById(R.id.author_follow_me_header);
        header.setTextColor(thm.getPageForeColor());
        setTextOrHide(header, setting.getSocialInfoLabel());
    }

    /**
     * Hides the button when the url is empty; otherwise shows it and has a tap open the url in
     * WebViewActivity with the given title.
     */
    private boolean socialButton(int id, final String url, final String name) {
        ImageButton b = (ImageButton) authorProfileView.findViewById(id);
        if (!NetworkCheck.nullCheck(url)) {
            b.setVisibility(View.GONE);
            return false;
        }
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb(url, name);
            }
        });
        return true;
    }

    void openWeb(String url, String name) {
        // Checks the network first; without one only the alert message is shown.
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

    void setUpContactButtons() {
        // Empty values become null, so the visibility rules and click handlers below need only one
        // null check each.
        telephone = NetworkCheck.nullCheck(author.getPhone()) ? author.getPhone() : null;
        Email = NetworkCheck.nullCheck(author.getEmail()) ? author.getEmail() : null;
        weburl = NetworkCheck.nullCheck(author.getWebSite()) ? author.getWebSite() : null;
        ((RelativeLayout) authorProfileView.findViewById(R.id.rel_tel)).setVisibility(telephone != null ? View.VISIBLE : View.GONE);
        ((RelativeLayout) authorProfileView.findViewById(R.id.rel_mail)).setVisibility(Email != null ? View.VISIBLE : View.GONE);
        ((RelativeLayout) authorProfileView.findViewById(R.id.rel_web)).setVisibility(weburl != null ? View.VISIBLE : View.GONE);
        // sp1 separates the phone button from whatever follows; sp2 separates mail and web.
        // Example: phone and web only gives sp1 shown and sp2 hidden.
        authorProfileView.findViewById(R.id.sp1).setVisibility(telephone != null && (Email != null || weburl != null) ? View.VISIBLE : View.GONE);
        authorProfileView.findViewById(R.id.sp2).setVisibility(Email != null && weburl != null ? View.VISIBLE : View.GONE);
        authorProfileView.findViewById(R.id.spp1).setVisibility(View.GONE);
        authorProfileView.findViewById(R.id.spp2).setVisibility(View.GONE);
        // The whole bottom bar is hidden when there is no phone, mail or web link.
        authorProfileView.findViewById(R.id.ll_bottom_button_layout).setVisibility(
                telephone != null || Email != null || weburl != null ? View.VISIBLE : View.GONE);
        // The handlers read the fields when tapped, so they use the values set above.
        authorProfileView.findViewById(R.id.tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (telephone != null) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone.trim())));
                }
            }
        });
        authorProfileView.findViewById(R.id.mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Email != null) {
                    // Sends with the address as EXTRA_EMAIL through a chooser with an empty title.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{Email});
                    startActivity(Intent.createChooser(emailIntent, ""));
                }
            }
        });
        authorProfileView.findViewById(R.id.Web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weburl != null) {
                    openWeb(weburl, "Website"); // WebViewActivity adds http:// when the link has no scheme
                }
            }
        });
    }

    /** Shows the text, or hides the view when there is none; true when shown. */
    static boolean setTextOrHide(TextView tv, String text) {
        // The text is trimmed before display, so whitespace-only text hides the view; for example
        // "  " gives GONE and false.
        if (NetworkCheck.nullCheck(text) && text.trim().length() > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text.trim());
            return true;
        }
        tv.setVisibility(View.GONE);
        return false;
    }
}
