/*
 * Shows a user's match-making results for an event: sessions, exhibitors, presenters, sponsors and
 * attendees, grouped into tabs, with one list fragment per tab and a favorite or calendar toggle
 * on each row. onCreateView either renders the JSON cached under the app's files directory or, on
 * a first visit or when opened from the match wizard, runs ConnectionsTask. That task writes the
 * GET response to the cache and hands it to showMatchResult. showMatchResult parses the JSON with
 * Gson into ConnectionMap, keyed by menu name, and fills the index-aligned KeysNames and
 * menuDisplayNames lists that SectionsPagerAdapter reads to build each page. The nested list
 * fragments hold a reference to this outer fragment for its theme, event key, resources and
 * analytics, and keep favorites in local SQLite tables. The session tab also writes device
 * calendar events and reminders and posts schedule changes to a sync endpoint.
 */
package com.raldavan.matchmaking;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.raldavan.connectionmodule.CategorySettingClass;
import com.raldavan.connectionmodule.ConnectionCatagoryDialogClass;
import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.MenuActivity;
import com.raldavan.fragments.MenuClickListener;
import com.raldavan.fragments.MenuTileFragment;
import com.raldavan.fragments.PresenterInfo;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.AttendeeOnlineProfile;
import com.raldavan.raldavan2018.AttendeesInfo;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.ExhibitorInfo;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.PostScheduleAsyncTask;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.SponsersInfo;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.AttendeeOnlineModel;
import com.raldavan.models.CategorySetting;
import com.raldavan.models.ConnectionModel;
import com.raldavan.profileScan.GenerateCsvReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;

/**
 * A retained fragment (see onActivityCreated). Its fields carry the parsed results between the
 * network task, the pager adapter and the export button. showMatchResult looks up its views inside
 * ConnectionView, so it can only run after onCreateView has inflated that view.
 */
public class MatchMakingResultFragments extends BaseFragment
{

    /**
     * The bottom action buttons. onCreateView gives all three the theme's header background color
     * as their text color and attaches their click handlers.
     */
    Button butMatchNow, butSetting, butExport;
    /**
     * The root view inflated in onCreateView. showMatchResult searches it for the tab strip, the
     * pager and the message views, and onDestroyView detaches it from its parent container.
     */
    View ConnectionView = null;
    /**
     * The current event key, read from the application object. It scopes the request URL, the
     * cache folder and every favorite or schedule table query made by the nested fragments.
     */
    String EventKey = null;
    Theme thm = null;
    /**
     * Results grouped by each connection's menu name; for example "Activity" maps to its session
     * rows. It is rebuilt from scratch on every showMatchResult call and passed whole to the CSV
     * export.
     */
    HashMap<String, ArrayList<ConnectionModel.Connections>> ConnectionMap = new HashMap<>();
    /**
     * Tab titles, one for each key in KeysNames at the same index, each taken from the first
     * connection of its group. Its size is the pager's page count.
     */
    ArrayList<String> menuDisplayNames = new ArrayList<>();
    /**
     * The keys of ConnectionMap, sorted alphabetically. Position i of both the pager and the tab
     * strip maps to KeysNames.get(i). The export button treats an empty list as "no matches".
     */
    ArrayList<String> KeysNames = new ArrayList<>();
    /**
     * Set to this fragment in onCreateView and handed to SectionsPagerAdapter, which takes the
     * support fragment manager from its activity.
     */
    Fragment fragment;
    ApplicationResource AppResource = null;
    MenuNameValueSingleton menuobject = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    TabLayout tabLayout;
    String menuName;
    /**
     * The per-user cache folder: the files directory, then the event key, then the member profile
     * key. The cached response is JsonFileName inside it.
     */
    File DirFolderofJson = null;
    /**
     * storeMatchFile holds the cached text read at startup. It is an empty string when the file
     * could not be read.
     */
    String JsonFileName = "MatchMakingJson.json", storeMatchFile;
    /**
     * Read from the "FromMatchWizard" argument. When true, the cache is skipped and a fresh fetch
     * is started.
     */
    boolean fromMatchWizard = false;

    public MatchMakingResultFragments()
    {

    }

    public void onDestroyView()
    {
        super.onDestroyView();

        // Detaches the inflated root from any container that still holds it. When the parent is
        // already null, nothing is removed.
        if (ConnectionView.getParent() != null)
        {
            ((ViewGroup) ConnectionView.getParent()).removeView(ConnectionView);
        }
    }

    // If Editbox is not Selected and clicked on the empty space, this will close the keyboard
    private void onTapOutsideBehaviour(View view)
    {
        try {
            // Only views that are not EditText get the listener, so touching a text field does not
            // dismiss the keyboard it just opened.
            if (!(view instanceof EditText)) {

                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        // Returning false leaves the touch unconsumed, so the view still handles
                        // it normally, for example pager swipes between tabs.
                        return false;
                    }

                });
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for whichever view in the activity currently has focus. Any failure,
     * such as a detached fragment, is caught and printed.
     */
    public void hideKeybord()
    {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus. The resulting exception is
            // caught below, so in that case the call does nothing visible.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Arguments are optional. Without them, fromMatchWizard stays false and menuName keeps
        // whatever value the field already held, which is null on a fresh instance.
        if (getArguments() != null)
        {
            fromMatchWizard = getArguments().getBoolean("FromMatchWizard");
            // The two-argument getString falls back to "MatchMaking" only when the key is absent,
            // not when the key is present with a null value.
            menuName = getArguments().getString("MenuName", "MatchMaking");
        }
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), EventKey);
        AppResource = ApplicationResource.getInstance(getActivity());
        fragment = this;
        // All three result containers are emptied before anything is rendered. The fragment is
        // retained, so onCreateView can run again on the same instance with the previous results
        // still in memory.
        ConnectionMap.clear();
        menuDisplayNames.clear();
        KeysNames.clear();
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        // The menu name stored on the application object is used only when no argument supplied
        // one and the stored name is non-empty, compared case-insensitively against "".
        if (menuName == null && (((ApplicationClass) getActivity().getApplication()).getMenuName() != null && !((ApplicationClass) getActivity().getApplication()).getMenuName().equalsIgnoreCase("")))
        {
            menuName = ((ApplicationClass) getActivity().getApplication()).getMenuName();
        }
        // The screen header shows the resolved menu name, which can still be null when neither
        // source provided one.
        mainFragmentActivity.setHeaderLabel(menuName);
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        ConnectionView = inflater.inflate(R.layout.fragment_connections_module, container, false);
        TextView tvMatchDesc = (TextView) ConnectionView.findViewById(R.id.tvMatchDesc);
        if (fragment instanceof MatchMakingResultFragments)
        {
            tvMatchDesc.setVisibility(View.VISIBLE);
            // Introductory text shown above the tabs. showMatchResult hides it again and shows the
            // no-match text when nothing was matched.
            tvMatchDesc.setText("Records displayed in the lists have been matched with your interests. " +
                    " The ones with the most matches appear on the top of the list.  Those are the " +
                    "sessions you should attend and exhibitors and attendees you should connect.  You can" +
                    " click on the “"+"Match Now” "+"to get the updated list.");
        } else
        {
            tvMatchDesc.setVisibility(View.GONE);
        }

        LinearLayout inner_content = (LinearLayout) ConnectionView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        butMatchNow = (Button) ConnectionView.findViewById(R.id.butMatchNow);
        butMatchNow.setTextColor(thm.getHeaderBackColor());

        butSetting = (Button) ConnectionView.findViewById(R.id.butSetting);
        butSetting.setTextColor(thm.getHeaderBackColor());

        butExport = (Button) ConnectionView.findViewById(R.id.butExport);
        butExport.setTextColor(thm.getHeaderBackColor());

        // The pager title strip is styled with the theme colors but then hidden. The visible tab
        // bar is the TabLayout that showMatchResult builds.
        PagerTabStrip strip = (PagerTabStrip) ConnectionView.findViewById(R.id.pager_title_strip);
        strip.setDrawFullUnderline(false);
        strip.setTabIndicatorColor(thm.getHeaderBackColor());
        strip.setBackgroundColor(Color.WHITE);
        strip.setNonPrimaryAlpha(0.5f);
        strip.setTextSpacing(5);
        strip.setTextColor(thm.getHeaderBackColor());
        strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        strip.setVisibility(View.GONE);

        // The cache folder path has the form <filesDir>/<EventKey>/<profileKey>. The profile key
        // comes from the stored registration preferences for the client key.
        String path = getActivity().getFilesDir() + "/"+EventKey+"/" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
        DirFolderofJson = new File(path);
        // An existing folder is enough to choose the cache path. If the folder exists but the file
        // does not, readFile returns "" and the no-match message is shown. A missing folder is
        // created first, so writeFile can later save into it, and then a fresh fetch is started.
        if (DirFolderofJson.exists() && !fromMatchWizard)
        {
            String fileName = DirFolderofJson + "/" + JsonFileName;
            storeMatchFile = readFile(getActivity(), fileName);

            showMatchResult(storeMatchFile);
        } else
        {
            DirFolderofJson.mkdirs();
            // The AsyncTask shows a progress dialog, fetches in the background and renders when it
            // finishes, so onCreateView returns before any results exist on this path.
            new ConnectionsTask().execute();
        }


        butMatchNow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Only the OK button of this confirmation dialog starts ConnectionsTask. Cancel
                // just closes it, and the current results stay on screen.
                showMatchDialoug("We are about to match your settings with " +
                        "Sessions, Exhibitors and other Attendees. This may take a while to " +
                        "complete. Do you want to match now?");

            }
        });

        butSetting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The settings screen opens only when a network connection is available. Otherwise
                // a centered long toast shows the localized no-network title and message, with
                // English fallbacks.
                if (NetworkCheck.checkNetworkConnection(getActivity()))
                {
                    Intent mmIntent = new Intent(getActivity(), MatchMakingContainerActivity.class);
                    mmIntent.putExtra("fromMenuClick", true);
                    getActivity().startActivity(mmIntent);
                } else
                {
                    Toast tst = Toast.makeText(getActivity(), AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
                    tst.setGravity(Gravity.CENTER, 0, 0);
                    tst.show();
                }
            }
        });

        butExport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Exporting needs at least one result group. KeysNames is empty when nothing
                    // was parsed or the last response had no connections.
                    if (KeysNames.size() > 0)
                    {
                        GenerateCsvReport gc = new GenerateCsvReport(getActivity());
                        // The CSV generator receives the grouped results together with the sorted
                        // key order, so groups are passed in the same alphabetical order as the
                        // tabs.
                        gc.genMatchMakingCSV(ConnectionMap, KeysNames);

                        String AUTHORITY = getActivity().getPackageName();
                        // The attachment is addressed as "Matches.csv" under the package-name
                        // provider authority (see getSendEmailIntent). The recipient and body are
                        // empty, and the subject is "My Matches".
                        final Intent emailIntent = getSendEmailIntent("", "My Matches", "", "Matches.csv", AUTHORITY);
                        // startActivity throws ActivityNotFoundException when no installed app can
                        // handle ACTION_SEND. The catch below turns that into a short toast.
                        startActivity(emailIntent);
                    } else
                    {
                        AlertDialog.Builder builder;
                        // On Lollipop and later the dialog uses the Material light alert theme.
                        // Older versions use the activity's default dialog theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
                        } else
                        {
                            builder = new AlertDialog.Builder(getActivity());
                        }
                        // Both buttons only close the dialog, because there is nothing to export.
                        builder.setMessage("No matches found for export...")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // do nothing
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }

                } catch (ActivityNotFoundException ex)
                {
                    Toast.makeText(getActivity(), "No app available on this device to share this file.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return ConnectionView;
    }

    public Intent getSendEmailIntent(String email, String subject, String body, String fileName, String AUTHORITY)
    {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // EXTRA_EMAIL takes an array. An empty email argument still produces a one-element array
        // holding the empty string.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{email});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(
                android.content.Intent.EXTRA_STREAM,
                Uri.parse("content://" + AUTHORITY + ".provider/"
                        + fileName));
        return emailIntent;
    }


    /**
     * Reads the whole file into a String with Apache Commons IOUtils. Every I/O failure, including
     * a missing file, yields "", which showMatchResult parses as no results and answers with the
     * no-match text.
     */
    public String readFile(Context context, String filename)
    {
        String Json;
        try
        {
            FileInputStream fin = new FileInputStream(new File(filename));
            // This IOUtils.toString overload reads the stream to its end using the platform
            // default charset.
            Json = IOUtils.toString(fin);
            fin.close();
        } catch (FileNotFoundException e)
        {
            Json = "";
        } catch (UnsupportedEncodingException e)
        {
            Json = "";
        } catch (IOException e)
        {
            Json = "";
        }

        return Json;
    }

    /**
     * Overwrites JsonFileName inside DirFolderofJson with the response text. The folder must
     * already exist; onCreateView ensures that with mkdirs before it starts a fetch. Any failure
     * is printed and otherwise ignored, and onPostExecute still renders the result from memory.
     */
    public void writeFile(Context context, String resultFile)
    {
        try
        {

            File file = new File(DirFolderofJson, JsonFileName);

            FileOutputStream outputStream = new FileOutputStream(file);
            // getBytes uses the platform default charset, the same charset readFile decodes with,
            // so cached text reads back as it was written.
            outputStream.write(resultFile.getBytes());
            outputStream.close();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called by each tab fragment on its own root view. It shows that layout's floating button in
     * the theme colors and makes a click open the category dialog. The categories are first
     * fetched by CategorySettingClass, and its result string is passed to
     * ConnectionCatagoryDialogClass.
     */
    private void calledFabAction(View fabview)
    {
        FloatingActionButton fab = (FloatingActionButton) fabview.findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        final TextView txt_int = (TextView) fabview.findViewById(R.id.txt_int);
        txt_int.setTextColor(thm.getHeaderForeColor());
        fab.setBackgroundTintList(ColorStateList.valueOf(thm.getHeaderBackColor()));

        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a network connection the category fetch is skipped, and showMessage
                // reports the localized no-network title and message.
                if (NetworkCheck.checkNetworkConnection(getActivity()))
                {

                    new CategorySettingClass(getActivity(), EventKey, new CategorySettingClass.categorySetting()
                    {
                        @Override
                        public void onCatagoryResult(String Result)
                        {
                            ConnectionCatagoryDialogClass dialog = new ConnectionCatagoryDialogClass(getActivity());
                            dialog.displayCategoryDialog(Result, true);
                        }
                    }).execute();
                } else
                {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                }
            }
        });
    }

    /**
     * An information dialog that names the three result types by their configured menu names,
     * falling back to sessions, exhibitors and attendees. OK closes it and starts a fresh match
     * fetch. The cancel button is hidden; the dialog is cancelable, so back also closes it,
     * without fetching.
     */
    public void showDialoug()
    {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try
        {
            // The window background is made transparent so only the dialog_box layout is drawn. A
            // failure is printed, and the dialog still opens with the default background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Ok");
        okButton.requestFocus();

        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setText("No");
        cancelButton.setVisibility(View.GONE);


        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);

        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.GONE);
        // Menu names come from the per-event menu singleton. The second argument of each
        // getMenuName call is the text used when no configured name exists.
        message.setText("This module displays "+menuobject.getMenuName("ActivityTypeList", "sessions")
                + ", "+menuobject.getMenuName("ExhibitorTypeList", "exhibitors")
                + " and "+menuobject.getMenuName("EventRegistrantList", "attendees")
                + " that match your interests. You need to specify your interests so we can make the connections for you.  You can go to “my profile” to update your interests.");

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                new ConnectionsTask().execute();

            }
        });

        dialog.show();
    }

    /**
     * Uses the same dialog_box layout as showDialoug, but shows an "Alert" title, the given
     * message and a visible Cancel button. OK dismisses the dialog before starting
     * ConnectionsTask, so the confirmation is gone by the time onPreExecute shows the progress
     * dialog.
     */
    public void showMatchDialoug(String msg)
    {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try
        {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Ok");
        okButton.requestFocus();

        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setText("Cancel");
        cancelButton.setVisibility(View.VISIBLE);

        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);

        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(msg);

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                new ConnectionsTask().execute();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fetches the match results for the current event and profile in the background, then caches
     * and renders them on the UI thread. A null result means the request threw an exception. An
     * empty string means the status was not 200 or 201, or the body was empty.
     */
    public class ConnectionsTask extends AsyncTask<Void, Void, String>
    {
        /**
         * The progress dialog created in onPreExecute and closed in onPostExecute. It is held here
         * because the two callbacks run at different times.
         */
        ProgressDialog pd = null;

        @Override
        protected String doInBackground(Void[] objects)
        {
            String jsonRespString;
            HttpURLConnection conn = null;

            try
            {
                // The request URL is the configured events base URL plus the matches path, with
                // the event key and the stored member profile key as query parameters.
                URL url = new URL(ApplicationClass.EventsUrl + "Event/UserProfile/Matches?EventKey=" + EventKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-length", "0");
                conn.setUseCaches(false);
                conn.setAllowUserInteraction(false);
                // Connect and read timeouts are 50,000 ms each, so a stalled server can keep the
                // progress dialog up for about 50 seconds per phase.
                conn.setConnectTimeout(50000);
                conn.setReadTimeout(50000);
                conn.connect();

                int status = conn.getResponseCode();
                StringBuilder sb = new StringBuilder();

                // Only 200 and 201 bodies are read; the two cases fall through to the same reader.
                // Any other status leaves sb empty, and the method then returns "" rather than
                // null.
                switch (status)
                {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        // readLine strips line breaks, so a multi-line body is joined into one
                        // line. JSON parsing is not affected, because whitespace between tokens is
                        // optional.
                        while ((line = br.readLine()) != null)
                        {
                            sb.append(line);
                        }
                }
                jsonRespString = sb.toString();
            } catch (Exception e)
            {
                // Any exception, such as a malformed URL, a timeout or a read error, makes the
                // task return null. The finally block still runs and disconnects.
                if (conn != null)
                {
                    conn.disconnect();
                }
                return null;
            } finally
            {
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
            return jsonRespString;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The progress dialog is built from getActivity(), so the task has to be started while
            // the fragment is attached to an activity.
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Matching….Please wait……");
            pd.show();
        }

        @Override
        protected void onPostExecute(String Result)
        {
            super.onPostExecute(Result);


            // The progress dialog is closed first, whatever the result.
            if (pd != null && pd.isShowing())
                pd.dismiss();
            // A null result (a failed request) leaves both the cache and the current lists
            // untouched. Any non-null text, even "", overwrites the cache and is rendered, which
            // for "" shows the no-match text.
            if (Result != null)
            {
                writeFile(getActivity(), Result);
                MatchMakingResultFragments.this.showMatchResult(Result);
            }

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Retaining the instance keeps ConnectionMap, KeysNames and the other fields across
        // configuration changes. onCreateView clears them and refills them from the cache or the
        // network.
        this.setRetainInstance(true);

    }

    /**
     * Rebuilds all result state from a JSON string and updates the views inside ConnectionView.
     * Invalid JSON is printed and treated like a missing list, and so is "", for which Gson
     * returns null; both show the no-match text. On success, the tab strip and a new
     * SectionsPagerAdapter are built from the sorted keys.
     */
    public void showMatchResult(String result)
    {
        GsonBuilder gb = new GsonBuilder();
        Gson g = gb.create();
        ConnectionModel ConnModel = null;
        // All three collections are reset before parsing. A failed parse therefore leaves them
        // empty, and the export button then reports that there are no matches.
        ConnectionMap.clear();
        KeysNames.clear();
        menuDisplayNames.clear();

        try
        {
            ConnModel = g.fromJson(result, ConnectionModel.class);
        } catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }

        if (ConnModel != null && ConnModel.getConnectionsList() != null)
        {

            for (ConnectionModel.Connections Connect : ConnModel.getConnectionsList())
            {
                // Grouping example: connections with menu names Exhibitor, Activity, Exhibitor
                // give two entries. Activity holds one row, Exhibitor holds two, and each list
                // keeps the order of the response.
                if (ConnectionMap.containsKey(Connect.getMenuName()))
                {
                    ArrayList<ConnectionModel.Connections> ConList = ConnectionMap.get(Connect.getMenuName());
                    ConList.add(Connect);
                    ConnectionMap.put(Connect.getMenuName(), ConList);
                } else
                {
                    // A new group is created already holding its first connection, so no list in
                    // the map is ever empty.
                    ArrayList<ConnectionModel.Connections> ConList = new ArrayList<>();
                    ConList.add(Connect);
                    ConnectionMap.put(Connect.getMenuName(), ConList);
                }
            }
            if(ConnectionMap.size()>0)
            {
                // With one or more groups, the containers that an earlier empty result hid are made
                // visible again.
                if(ConnectionMap.size()>=1)
                {
                    LinearLayout llTabLayoutContainer = (LinearLayout)ConnectionView.findViewById(R.id.llTabLayoutContainer);
                    TextView tvMatchDesc = (TextView) ConnectionView.findViewById(R.id.tvMatchDesc);
                    TextView tvNoMatchText = (TextView)ConnectionView.findViewById(R.id.tvNoMatchText);
                    ViewPager mViewPager = (ViewPager) ConnectionView.findViewById(R.id.pager);
                    tvNoMatchText.setVisibility(View.GONE);
                    tvMatchDesc.setVisibility(View.VISIBLE);
                    llTabLayoutContainer.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.VISIBLE);
                    llTabLayoutContainer.setBackgroundColor(thm.getPageBackColor());
                }
                // Sorting makes the tab order alphabetical by key, independent of HashMap
                // iteration order. For example, Exhibitor, Activity and Attendee become Activity,
                // Attendee, Exhibitor.
                KeysNames = new ArrayList<>(ConnectionMap.keySet());
                Collections.sort(KeysNames);

                for (String Key : KeysNames)
                {
                    // Each group holds at least one connection, so exactly one display name is
                    // added per key and menuDisplayNames stays index-aligned with KeysNames. The
                    // pager counts its pages with one list and builds them with the other.
                    if (ConnectionMap.get(Key) != null)
                    {
                        if (ConnectionMap.get(Key).size() > 0)
                        {
                            menuDisplayNames.add(ConnectionMap.get(Key).get(0).getMenuDisplayName());
                        }
                    }
                }
            } else
            {
                // Reached when the response parsed but its connection list was empty. The tab
                // container and pager are hidden, and the no-match text replaces the description.
                LinearLayout llTabLayoutContainer = (LinearLayout)ConnectionView.findViewById(R.id.llTabLayoutContainer);
                TextView tvNoMatchText = (TextView)ConnectionView.findViewById(R.id.tvNoMatchText);
                ViewPager mViewPager = (ViewPager) ConnectionView.findViewById(R.id.pager);
                if (fragment instanceof MatchMakingResultFragments) {
                    tvNoMatchText.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.GONE);
                    llTabLayoutContainer.setVisibility(View.GONE);
                    TextView tvMatchDesc = (TextView) ConnectionView.findViewById(R.id.tvMatchDesc);
                    tvMatchDesc.setVisibility(View.GONE);
                    tvNoMatchText.setText("You have no matching records at the moment. " +
                            "You might not have click on “"+"Match Now” "+"or no one matches " +
                            "your interest.  Please click on “"+"Match Now”"+" at the bottom of the " +
                            "page or adjust your settings to match again.");
                } else
                {
                    tvNoMatchText.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.VISIBLE);
                }
            }

            // The tab strip is rebuilt on every call. removeAllTabs drops the tabs of an earlier
            // result before the new ones are added.
            tabLayout = (TabLayout) ConnectionView.findViewById(R.id.tabs);
            // Unselected tabs use the light gray color and the selected tab uses white; the first
            // argument is the normal color and the second the selected color.
            tabLayout.setTabTextColors(getResources().getColor(R.color.lightGrayTextColorAtMyProfile), getResources().getColor(R.color.WHITE));
            tabLayout.removeAllTabs();

            if (menuDisplayNames.size() > 0)
            {
                for (int i = 0; i < menuDisplayNames.size(); i++)
                {
                    // Each tab gets its custom view from makeTabIndicator rather than plain text.
                    // Its title is the display name at the same index, so tab i matches pager page
                    // i.
                    tabLayout.addTab(tabLayout.newTab());
                    tabLayout.getTabAt(i).setCustomView(makeTabIndicator(menuDisplayNames.get(i)));
                }
            }

            // GRAVITY_FILL spreads the tabs across the available width of the strip.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // The TabLayout's first child is treated as the row holding the tab views. When it is
            // a LinearLayout, a 2-by-1 pixel silver divider is drawn only between neighbouring
            // tabs (SHOW_DIVIDER_MIDDLE), with no padding.
            View root = tabLayout.getChildAt(0);
            if (root instanceof LinearLayout)
            {
                ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(getResources().getColor(R.color.SILVER_APP));
                drawable.setSize(2, 1);
                ((LinearLayout) root).setDividerPadding(0);
                ((LinearLayout) root).setDividerDrawable(drawable);
            }

            ViewPager mViewPager = (ViewPager) ConnectionView.findViewById(R.id.pager);
            // The pager gets the hide-keyboard touch listener, so tapping the lists closes a
            // keyboard that is open.
            MatchMakingResultFragments.this.onTapOutsideBehaviour(mViewPager);
            // A new adapter is created on each call, so every page is built again from the current
            // KeysNames and ConnectionMap.
            final MatchMakingResultFragments.SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);

            mViewPager.setAdapter(mSectionsPagerAdapter);
            // The page-change listener moves the tab indicator when the user swipes. The
            // tab-selected listener below does the reverse and moves the pager when a tab is
            // tapped.
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            final ViewPager finalMViewPager = mViewPager;
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
            {
                @Override
                public void onTabSelected(TabLayout.Tab tab)
                {
                    finalMViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab)
                {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab)
                {
                }
            });
        } else
        {
            // Reached when the JSON could not be parsed, was empty, or had no connection list. It
            // uses the same no-match layout as the empty-list branch above.
            LinearLayout llTabLayoutContainer = (LinearLayout)ConnectionView.findViewById(R.id.llTabLayoutContainer);
            TextView tvNoMatchText = (TextView)ConnectionView.findViewById(R.id.tvNoMatchText);
            ViewPager mViewPager = (ViewPager) ConnectionView.findViewById(R.id.pager);

            if (fragment instanceof MatchMakingResultFragments) {
                tvNoMatchText.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                llTabLayoutContainer.setVisibility(View.GONE);
                TextView tvMatchDesc = (TextView) ConnectionView.findViewById(R.id.tvMatchDesc);
                tvMatchDesc.setVisibility(View.GONE);
                tvNoMatchText.setText("You have no matching records at the moment. " +
                        "You might not have click on “"+"Match Now” "+"or no one matches your " +
                        "interest.  Please click on “"+"Match Now” at the bottom of the page " +
                        "or adjust your settings to match again.");
            } else
            {
                tvNoMatchText.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates layout_tabs with no parent and sets its text at size 12, in scaled pixels, since
     * the one-argument setTextSize uses sp. The view becomes a tab's custom view.
     */
    private View makeTabIndicator(String text)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tabs, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setTextSize(12);
        tv.setText(text);
        return view;
    }

    /**
     * A full-screen dialog that lists each matched term on its own row. The "~"-separated string
     * is split, so "Cloud~Security~Mobile" gives three rows, and a trailing "~" adds no empty row
     * because String.split drops trailing empty strings. The close image or the back button
     * dismisses it.
     */
    public void showMatchString(String matchString)
    {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.match_string_show_layout);
        dialog.setCancelable(true);
        ImageView cancelDialog = (ImageView) dialog.findViewById(R.id.cancelDialog);
        ListView lvMatchString = (ListView) dialog.findViewById(R.id.lvMatchString);
        String[] matchStringArray = matchString.split("~");
        // The adapter receives the split array directly, so the row count equals the number of
        // terms.
        MyAdapter adapter = new MyAdapter(getActivity(), R.layout.match_string_list_item, matchStringArray);
        lvMatchString.setAdapter(adapter);

        cancelDialog.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * An alert for when no category is selected. The message comes from the category settings
     * JSON, trimmed, when that JSON carries one, or is a fixed English text when Result is null.
     * When Result parses but lacks the message, the layout's own text stays. OK only closes the
     * dialog.
     */
    public void showDialoug(String Result)
    {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try
        {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Yes");
        okButton.requestFocus();

        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setText("No");
        cancelButton.setVisibility(View.GONE);

        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);

        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        // Result is parsed as a CategorySetting. Each level is null-checked before the alert
        // message is read, so a partial object leaves the message unchanged.
        if (Result != null)
        {
            Gson g = new GsonBuilder().create();
            CategorySetting setting = g.fromJson(Result, CategorySetting.class);
            if (setting != null && setting.getCategorySettings() != null && setting.getCategorySettings().getNoCategorySelectedAlertMessage() != null)
            {
                message.setText(setting.getCategorySettings().getNoCategorySelectedAlertMessage().trim());
            }
        } else
        {
            message.setText("You have not selected any Category, please select atleast one.");
        }

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // On phones the current stack entry is popped and the menu is pushed again as
                // tiles or as a list, depending on the container's isTile(). On tablets the stored
                // menu type and position are passed back through MenuClickListener. Failures are
                // printed, and in that case the dialog may stay open.
                try
                {
                    if (!ApplicationClass.isTablet)
                    {
                        Fragment fragment;
                        if (MainFragmentsContainerActivity.mActivity.isTile())
                        {
                            fragment = new MenuTileFragment();
                        } else
                        {
                            fragment = new MenuActivity();
                        }
                        MainFragmentsContainerActivity.mActivity.mStacks.pop();
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
                    } else
                    {
                        MenuClickListener mobje = new MenuClickListener(getActivity(), MainFragmentsContainerActivity.mActivity.getMenuList(), EventKey);
                        mobje.handleMenuClicked(((ApplicationClass) getActivity().getApplicationContext()).getMenuType(), ((ApplicationClass) getActivity().getApplicationContext()).getMenuposition(), null);
                    }
                    if (dialog != null)
                    {
                        dialog.dismiss();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    /**
     * The adapter for the match-term list in showMatchString. Each row inflates
     * match_string_list_item and shows one element of the array.
     */
    public class MyAdapter extends ArrayAdapter
    {

        String[] objects;

        public MyAdapter(Context context, int textViewResourceId, String[] objects)
        {
            super(context, textViewResourceId, objects);
            this.objects = objects;
        }

        @Override
        public int getCount()
        {

            // The count comes from the array handed to the constructor, one row per matched term.
            return objects.length;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.match_string_list_item, null);
            TextView textView = (TextView) v.findViewById(R.id.textView);
            textView.setText(objects[position]);
            return v;
        }

    }


    /**
     * The tab page for the "Sponsor" group. Its rows show a sponsor's name, second line and
     * matched terms, with a favorite toggle stored in the Sponsers_Favorite table. The outer
     * fragment, passed as instance, supplies theme colors, the event key, app resources, menu
     * names and message display.
     */
    public static class SponsorsConnectionFragment extends Fragment
    {
        ArrayList<ConnectionModel.Connections> SponsorsList = null;
        MatchMakingResultFragments instance;
        public SponsorsConnectionFragment(ArrayList<ConnectionModel.Connections> SponsorsList,MatchMakingResultFragments instance) {

            this.SponsorsList = SponsorsList;
            this.instance = instance;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            View rootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
            ListView ActList = (ListView) rootView.findViewById(R.id.favListView);

            // Each tab page enables its own copy of the floating category button through the outer
            // fragment.
            instance.calledFabAction(rootView);

            SponsorsConnectionListAdadpter adp;
            adp = new SponsorsConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist,SponsorsList);
            ActList.setAdapter(adp);

            return rootView;
        }

        public class SponsorsConnectionListAdadpter extends ArrayAdapter<ConnectionModel.Connections>
        {
            Context context;
            ArrayList<ConnectionModel.Connections> SponsorsList = null;

            public SponsorsConnectionListAdadpter(Context context, int rid, ArrayList<ConnectionModel.Connections> SponsorsList)
            {
                super(context, R.layout.items_conncetionlist, SponsorsList);
                this.context = context;
                this.SponsorsList = SponsorsList;
            }

            class ViewHolder
            {
                TextView txt_spo_name;
                TextView sponsors_Key;
                ImageView img_contact;
                TextView txt_weburl;
                TextView matchValue;
                LinearLayout llmatchCount;
            }

            @Override
            public View getView(final int position, View v, ViewGroup parent)
            {
                View rowView = v;

                ViewHolder holder;
                // A recycled row is reused only when its tag is this adapter's ViewHolder.
                // Otherwise a new row is inflated and its child views are cached in a new holder
                // stored as the tag.
                if (rowView == null || !(rowView.getTag() instanceof ViewHolder))
                {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.item_connection_sponsors, parent, false);
                    holder = new ViewHolder();
                    holder.txt_spo_name = (TextView) rowView.findViewById(R.id.txt_spo_name);
                    holder.txt_spo_name.setTextColor(instance.thm.getItemHeaderForeColor());
                    holder.sponsors_Key = (TextView) rowView.findViewById(R.id.sponsors_Key);
                    holder.img_contact = (ImageView) rowView.findViewById(R.id.img_contact);
                    holder.txt_weburl = (TextView) rowView.findViewById(R.id.txt_weburl);
                    holder.matchValue = (TextView)rowView.findViewById(R.id.matchValue);
                    holder.llmatchCount = (LinearLayout)rowView.findViewById(R.id.llmatchCount);
                    rowView.setTag(holder);
                } else
                {
                    holder = (ViewHolder) rowView.getTag();
                }

                try
                {
                    // The icon state comes from a database lookup for each bound row. Any lookup
                    // failure shows the grey, not-favorited icon.
                    if (checkISSponsorsAddedToFav(SponsorsList.get(position).getPrimaryKey()) <= 0)
                    {
                        holder.img_contact.setImageResource(R.drawable.grey_favorite);
                    } else
                    {
                        holder.img_contact.setImageResource(R.drawable.blue_favorited);
                    }
                } catch (Exception e)
                {
                    holder.img_contact.setImageResource(R.drawable.grey_favorite);
                }

                // The listener captures this position and the row view, and after the toggle it
                // updates the icon inside that same row.
                holder.img_contact.setOnClickListener(new addToContactClickListener(position, rowView));

                // The name and second line are hidden when missing, so a recycled row does not
                // keep the previous row's text.
                if (SponsorsList.get(position).getName() != null && !SponsorsList.get(position).getName().equals("null") && !SponsorsList.get(position).getName().trim().equals(""))
                {
                    holder.txt_spo_name.setVisibility(View.VISIBLE);
                    holder.txt_spo_name.setText(SponsorsList.get(position).getName().trim());
                } else
                {
                    holder.txt_spo_name.setVisibility(View.GONE);
                }

                // The primary key is written into a text view in the row. The row click reads it
                // back from there to open the detail screen.
                holder.sponsors_Key.setText(SponsorsList.get(position).getPrimaryKey());

                if(NetworkCheck.nullCheck(SponsorsList.get(position).getLine2())){

                    holder.txt_weburl.setVisibility(View.VISIBLE);
                    holder.txt_weburl.setText(SponsorsList.get(position).getLine2());

                }else {
                    holder.txt_weburl.setVisibility(View.GONE);
                }
                // Matched terms arrive joined by "~". They are rejoined with ", " and underlined,
                // so "Cloud~Security" becomes "Cloud, Security". A missing match string hides the
                // whole match block.
                if (NetworkCheck.nullCheck(SponsorsList.get(position).getMatchString())){
                    holder.llmatchCount.setVisibility(View.VISIBLE);
                    String[] stringMatchArray= SponsorsList.get(position).getMatchString().split("~");

                    String text = "";
                    if(stringMatchArray.length>0){
                        for (int i=0;i<stringMatchArray.length;i++){
                            if (i==0){
                                text = stringMatchArray[i];
                            }
                            else{
                                text = text + ", " + stringMatchArray[i];
                            }
                        }
                        holder.matchValue.setText(instance.getSpannableText(text));
                    }

                }else {
                    holder.llmatchCount.setVisibility(View.GONE);
                }

                // Tapping the match block opens the full list of this row's matched terms through
                // showMatchString.
                holder.llmatchCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        instance.showMatchString(SponsorsList.get(position).getMatchString());
                    }
                });

                rowView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The key is read from the clicked row's key view and passed to
                        // SponsersInfo under "sponsers_key". The container activity then pushes
                        // the detail fragment.
                        TextView sponsors_Key = (TextView) v.findViewById(R.id.sponsors_Key);
                        String Sponsors_Key = sponsors_Key.getText().toString();

                        Fragment fragment = new SponsersInfo();
                        Bundle extras = new Bundle();
                        extras.putString("sponsers_key", Sponsors_Key);
                        fragment.setArguments(extras);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true,false);
                    }
                });

                return rowView;
            }

            /**
             * Returns 1 when a Sponsers_Favorite row exists for this sponsor key and the current
             * event, otherwise 0. It opens and closes its own database connection on each call,
             * and getView calls it for every bound row.
             */
            public int checkISSponsorsAddedToFav(String Sponsers_ekey)
            {
                EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                SQLiteDatabase db1 = edbc1.open();
                Cursor c_ser = db1.query("Sponsers_Favorite", new String[]{"Sponsers_Key"}, "Sponsers_Key = ? and Event_Key = ?", new String[]{
                        Sponsers_ekey, instance.EventKey
                }, null, null, null);
                if (c_ser.getCount() > 0)
                {
                    c_ser.close();
                    edbc1.close();
                    return 1;
                } else
                {
                    c_ser.close();
                    edbc1.close();
                    return 0;
                }
            }

            /**
             * The favorite toggle for one sponsor row. The table is checked again at click time,
             * so the action follows the stored state rather than the icon currently shown.
             */
            class addToContactClickListener implements View.OnClickListener
            {
                private View view = null;
                int Sponserposition;

                public addToContactClickListener(int pos, View rowView)
                {
                    Sponserposition = pos;
                    view = rowView;
                }

                @Override
                public void onClick(View v)
                {
                    if (checkISSponsorsAddedToFav(SponsorsList.get(Sponserposition).getPrimaryKey()) > 0)
                    {
                        addToFavrite(v, true);
                    } else
                    {
                        addToFavrite(v, false);
                    }
                }

                private void addToFavrite(View v, Boolean flagDelete)
                {
                    EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc1.open();
                    if (flagDelete)
                    {
                        // delete returns the number of removed rows. The icon and the removal
                        // message change only when at least one row was removed.
                        int del = db1.delete("Sponsers_Favorite", "Sponsers_Key = ? and Event_Key = ?", new String[]{SponsorsList.get(Sponserposition).getPrimaryKey(), instance.EventKey});

                        if (del > 0)
                        {
                            // The localized message may contain {MENU_NAME}, which is replaced
                            // with the favorites menu name, falling back to "My Favorites". The
                            // fallback text already names the menu directly.
                            String messageshow = instance.AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));
                            instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView image = (ImageView) view.findViewById(R.id.img_contact);
                            image.setImageResource(R.drawable.grey_favorite);
                        }
                    } else
                    {
                        try
                        {
                            // Analytics failures are swallowed, so they never stop the favorite
                            // from being saved.
                            instance.countlyAnalytics.sendEventData(instance.menuobject.getMenuName("SponsorTypeList", "Sponsors"), getResources().getString(R.string.action_mark_fav), SponsorsList.get(Sponserposition).getName(), SponsorsList.get(Sponserposition).getPrimaryKey(), null);
                        } catch (Exception e)
                        {

                        }
                        ContentValues cv = new ContentValues();

                        cv.put("Sponsers_Key", SponsorsList.get(Sponserposition).getPrimaryKey());
                        cv.put("Sponsers_TypeName", SponsorsList.get(Sponserposition).getName());
                        cv.put("Sponsers_Website", SponsorsList.get(Sponserposition).getWebsiteURL());
                        cv.put("Sponsers_Phone", SponsorsList.get(Sponserposition).getPhone());
                        // Boolean flags are stored as the strings "true" or "false", produced by
                        // concatenating the value with "".
                        cv.put("ImageFlag", "" + SponsorsList.get(Sponserposition).isDisplayListImage());
                        cv.put("Default_ImageFlag", "" + SponsorsList.get(Sponserposition).isDisplayListDefaultImage());
                        cv.put("Sponsers_SmallLogo", SponsorsList.get(Sponserposition).getImagePath());
                        cv.put("Event_Key", instance.EventKey);
                        cv.put("ContactId", 0);
                        // A name equal to the literal text "null" is stored as an empty reference
                        // string.
                        if (!SponsorsList.get(Sponserposition).getName().equals("null"))
                        {
                            cv.put("Sponsers_Ref", SponsorsList.get(Sponserposition).getName());
                        } else
                        {
                            cv.put("Sponsers_Ref", "");
                        }

                        // insert returns the new row id, or -1 on failure. Only a positive id
                        // turns the icon blue and shows the added message.
                        if (db1.insert("Sponsers_Favorite", null, cv) > 0)
                        {
                            String messageshow = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));
                            instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView image = (ImageView) view.findViewById(R.id.img_contact);
                            image.setImageResource(R.drawable.blue_favorited);
                        }
                    }
                    edbc1.close();
                }
            }
        }
    }


    /**
     * The tab page for the "Attendee" group. Favorite state lives in the text column is_Favorited
     * of Attendees_Contact. Rows are updated between "true" and "false" rather than inserted and
     * deleted, as they are for the other types.
     */
    public static class AttendeeConnectionFragment extends Fragment
    {
        ArrayList<ConnectionModel.Connections> AttendeeList = null;
        MatchMakingResultFragments instance;
        public AttendeeConnectionFragment(ArrayList<ConnectionModel.Connections> AttendeeList, MatchMakingResultFragments instance) {

            this.AttendeeList = AttendeeList;
            this.instance = instance;

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            View rootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
            ListView ActList = (ListView) rootView.findViewById(R.id.favListView);

            instance.calledFabAction(rootView);

            AttendeeConnectionListAdadpter adp;
            adp = new AttendeeConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist,AttendeeList);
            ActList.setAdapter(adp);

            return rootView;
        }

        public class AttendeeConnectionListAdadpter extends ArrayAdapter<ConnectionModel.Connections>
        {
            Context context;
            ArrayList<ConnectionModel.Connections> AttendeesList = null;

            public AttendeeConnectionListAdadpter(Context context, int rid, ArrayList<ConnectionModel.Connections> AttendeesList)
            {
                super(context, R.layout.items_conncetionlist, AttendeesList);
                this.context = context;
                this.AttendeesList = AttendeesList;
            }

            class ViewHolder
            {
                TextView txt_Attendee_name;
                TextView Attendee_Key;
                ImageView img_contact;
                TextView txt_organisation;
                TextView txt_title;
                TextView matchValue;
                LinearLayout llmatchCount;
            }

            @Override
            public View getView(final int position, View v, ViewGroup parent)
            {
                View rowView = v;

                ViewHolder holder;
                if (rowView == null || !(rowView.getTag() instanceof ViewHolder))
                {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.list_connection_presenter, parent, false);
                    holder = new ViewHolder();
                    // Attendee rows reuse the presenter row layout and its view ids; only the
                    // holder field names differ.
                    holder.txt_Attendee_name = (TextView) rowView.findViewById(R.id.txt_presenter_name);
                    holder.txt_Attendee_name.setTextColor(instance.thm.getItemHeaderForeColor());
                    holder.Attendee_Key = (TextView) rowView.findViewById(R.id.presenter_Key);
                    holder.img_contact = (ImageView) rowView.findViewById(R.id.img_contact);
                    holder.txt_organisation = (TextView)rowView.findViewById(R.id.txt_organisation);
                    holder.txt_title = (TextView)rowView.findViewById(R.id.txt_title);
                    holder.matchValue = (TextView)rowView.findViewById(R.id.matchValue);
                    holder.llmatchCount = (LinearLayout)rowView.findViewById(R.id.llmatchCount);
                    rowView.setTag(holder);
                } else
                {
                    holder = (ViewHolder) rowView.getTag();
                }

                try
                {
                    // Shows a blue heart when checkAddedTofavorite finds the flag set, and a grey
                    // heart otherwise or when the lookup fails.
                    if (checkAddedTofavorite(AttendeesList.get(position).getPrimaryKey()) <= 0)
                    {
                        holder.img_contact.setImageResource(R.drawable.grey_heart);
                    } else
                    {
                        holder.img_contact.setImageResource(R.drawable.blue_heart);
                    }
                } catch (Exception e)
                {
                    holder.img_contact.setImageResource(R.drawable.grey_heart);
                }

                holder.img_contact.setOnClickListener(new addToContactClickListener(position, rowView));

                if (AttendeesList.get(position).getName() != null && !AttendeesList.get(position).getName().equals("null") && !AttendeesList.get(position).getName().trim().equals(""))
                {
                    holder.txt_Attendee_name.setVisibility(View.VISIBLE);
                    holder.txt_Attendee_name.setText(AttendeesList.get(position).getName().trim());
                } else
                {
                    holder.txt_Attendee_name.setVisibility(View.GONE);
                }

                holder.Attendee_Key.setText(AttendeesList.get(position).getPrimaryKey());

                // For attendees, Line2 is shown in the title view and Line3 in the organisation
                // view.
                if(NetworkCheck.nullCheck(AttendeesList.get(position).getLine2())){

                    holder.txt_title.setVisibility(View.VISIBLE);
                    holder.txt_title.setText(AttendeesList.get(position).getLine2());
                } else
                {
                    holder.txt_title.setVisibility(View.GONE);
                }

                if(NetworkCheck.nullCheck(AttendeesList.get(position).getLine3())){

                    holder.txt_organisation.setVisibility(View.VISIBLE);
                    holder.txt_organisation.setText(AttendeesList.get(position).getLine3());
                } else
                {
                    holder.txt_organisation.setVisibility(View.GONE);
                }

                if (NetworkCheck.nullCheck(AttendeesList.get(position).getMatchString())){
                    holder.llmatchCount.setVisibility(View.VISIBLE);
                    String[] stringMatchArray= AttendeesList.get(position).getMatchString().split("~");

                    String text = "";
                    if(stringMatchArray.length>0){
                        for (int i=0;i<stringMatchArray.length;i++){
                            if (i==0){
                                text = stringMatchArray[i];
                            }
                            else{
                                text = text + ", " + stringMatchArray[i];
                            }
                        }
                        holder.matchValue.setText(instance.getSpannableText(text));
                    }

                }else {
                    holder.llmatchCount.setVisibility(View.GONE);
                }

                holder.llmatchCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        instance.showMatchString(AttendeesList.get(position).getMatchString());
                    }
                });

                rowView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        TextView AttendeesKey = (TextView) v.findViewById(R.id.presenter_Key);
                        String Attendees_Key = AttendeesKey.getText().toString();
                        // The cached online-attendee record for this key supplies the update dates
                        // compared below.
                        SingletonOnlineAttendeeClass OnlineAttendeeObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(), instance.EventKey);
                        AttendeeOnlineModel.OnlineAttendeeList NewObj = OnlineAttendeeObject.getAttendee(Attendees_Key);
                        Fragment fragment;
                        // Both network checks must pass before the online profile is considered.
                        // Otherwise the locally stored AttendeesInfo screen opens.
                        if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext()) &&
                                NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext()))
                        {
                            // AttendeeOnlineProfile opens when either update date on the match
                            // differs from the cached record's, or when the match carries neither
                            // date. For example, equal update dates and equal image dates open
                            // AttendeesInfo. A date that is null only on the match is not
                            // compared.
                            if (AttendeesList.get(position) == null)
                            {
                                fragment = new AttendeeOnlineProfile();
                            } else if ((AttendeesList.get(position).getUpdateDate() != null && !NewObj.getUpdateDate().equalsIgnoreCase(AttendeesList.get(position).getUpdateDate())) ||
                                    (AttendeesList.get(position).getProfileImageUpdateDate() != null && !NewObj.getProfileImageUpdateDate().equalsIgnoreCase(AttendeesList.get(position).getProfileImageUpdateDate())))
                            {
                                fragment = new AttendeeOnlineProfile();
                            } else if ((AttendeesList.get(position).getUpdateDate() == null) && (AttendeesList.get(position).getProfileImageUpdateDate() == null))
                            {
                                fragment = new AttendeeOnlineProfile();
                            } else
                            {
                                fragment = new AttendeesInfo();
                            }

                        } else
                        {
                            fragment = new AttendeesInfo();
                        }

                        Bundle extras = new Bundle();
                        extras.putString("attendeesKey", Attendees_Key);
                        fragment.setArguments(extras);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true,false);
                    }
                });

                return rowView;
            }

            /**
             * Returns 1 only when the contact row exists and its is_Favorited text parses as true.
             * Boolean.parseBoolean accepts "true" in any letter case; a missing row or any other
             * text returns 0.
             */
            public int checkAddedTofavorite(String AttendeeKey)
            {
                EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
                SQLiteDatabase db1 = edbc.open();
                Cursor curr = db1.query("Attendees_Contact", new String[]{"is_Favorited"}, "Attendee_Key = ? and Event_Key = ?", new String[]{
                        AttendeeKey, instance.EventKey
                }, null, null, null);
                // The cursor is moved to its first row before getString reads column 0. With no
                // rows, the getCount check skips the read.
                curr.moveToFirst();
                boolean isFavorited = false;
                if (curr.getCount() > 0)
                {
                    isFavorited = Boolean.parseBoolean(curr.getString(0));
                }

                if (isFavorited)
                {
                    db1.close();
                    edbc.close();
                    return 1;
                }
                db1.close();
                edbc.close();
                return 0;
            }

            class addToContactClickListener implements View.OnClickListener
            {
                boolean isFav;
                private View view = null;
                int position;

                public addToContactClickListener(int position, View rowView)
                {
                    this.position = position;
                    view = rowView;
                }

                @Override
                public void onClick(View v)
                {
                    // The current flag is read at click time and decides the direction of the
                    // toggle: true leads addToFavrite to store "false", and false leads it to
                    // store "true".
                    EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc.open();
                    Cursor curr = db1.query("Attendees_Contact", new String[]{"is_Favorited"}, "Attendee_Key = ? and Event_Key = ?", new String[]{
                            AttendeesList.get(position).getPrimaryKey(), instance.EventKey
                    }, null, null, null);
                    curr.moveToFirst();
                    boolean isFavorited = false;
                    if (curr.getCount() > 0)
                    {
                        isFavorited = Boolean.parseBoolean(curr.getString(0));
                    }

                    // A seed contact row with is_Favorited "false". Line2 is stored as
                    // Attendee_Employer and Line3 as Attendee_Title.
                    ContentValues cv = new ContentValues();
                    cv.put("Attendee_Key", AttendeesList.get(position).getPrimaryKey());
                    cv.put("Attendee_Name", AttendeesList.get(position).getName());
                    cv.put("Attendee_Employer", AttendeesList.get(position).getLine2());
                    cv.put("Attendee_Title", AttendeesList.get(position).getLine3());
                    cv.put("Event_Key", instance.EventKey);
                    cv.put("Attendee_Email", AttendeesList.get(position).getEmail());
                    cv.put("Attendee_Phone", AttendeesList.get(position).getPhone());
                    cv.put("ContactId", 0);
                    cv.put("ImagePath", AttendeesList.get(position).getImagePath());
                    cv.put("ImageFlag", AttendeesList.get(position).isDisplayListImage());
                    cv.put("Default_ImageFlag", AttendeesList.get(position).isDisplayListDefaultImage());
                    cv.put("is_Favorited", "false");

                    if (db1.insert("Attendees_Contact", null, cv) > 0)
                    {
                        if (isFavorited)
                        {
                            addToFavrite(v, true);
                        } else
                        {
                            addToFavrite(v, false);
                        }
                    }
                    if (isFavorited)
                    {
                        addToFavrite(v, true);
                    } else
                    {
                        addToFavrite(v, false);
                    }

                    curr.close();
                    db1.close();
                    edbc.close();
                }

                /**
                 * Sets the existing contact row's is_Favorited text. The icon and message change
                 * only when the update touched a row, so without a contact row nothing visible
                 * changes.
                 */
                private void addToFavrite(View v, Boolean flagDelete)
                {
                    EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc1.open();
                    ContentValues cv = new ContentValues();
                    if (flagDelete)
                    {
                        cv.put("is_Favorited", "false");
                        if (db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeesList.get(position).getPrimaryKey(), instance.EventKey}) > 0)
                        {
                            String messageshow = instance.AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));
                            instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView image = (ImageView) view.findViewById(R.id.img_contact);
                            image.setImageResource(R.drawable.grey_heart);
                        }
                    } else
                    {
                        cv.put("is_Favorited", "true");
                        if (db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeesList.get(position).getPrimaryKey(), instance.EventKey}) > 0)
                        {
                            String messageshow = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));
                            instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView image = (ImageView) view.findViewById(R.id.img_contact);
                            image.setImageResource(R.drawable.blue_heart);
                        }
                    }
                    edbc1.close();
                }
            }
        }
    }

    /**
     * The tab page for the "Presenter" group. Favorites are rows in Presenter_Favorite, added by
     * insert and removed by delete.
     */
    public static class PresenterConnectionFragment extends Fragment
    {
        ArrayList<ConnectionModel.Connections> PresenterList = null;
        MatchMakingResultFragments instance;
        public PresenterConnectionFragment(ArrayList<ConnectionModel.Connections> PresenterList, MatchMakingResultFragments instance) {

            this.PresenterList = PresenterList;
            this.instance = instance;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            View rootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
            ListView ActList = (ListView) rootView.findViewById(R.id.favListView);

            instance.calledFabAction(rootView);

            PresenterConnectionListAdadpter adp;
            adp = new PresenterConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist,PresenterList);
            ActList.setAdapter(adp);

            return rootView;
        }

        public class PresenterConnectionListAdadpter extends ArrayAdapter<ConnectionModel.Connections>
        {
            Context context;
            ArrayList<ConnectionModel.Connections> PresenterList = null;

            public PresenterConnectionListAdadpter(Context context, int rid, ArrayList<ConnectionModel.Connections> PresenterList)
            {
                super(context, R.layout.items_conncetionlist, PresenterList);
                this.context = context;
                this.PresenterList = PresenterList;
            }

            class ViewHolder
            {
                TextView txt_presenter_name;
                TextView presenter_Key;
                ImageView img_contact;
                TextView txt_title;
                TextView txt_organisation;
                TextView matchValue;
                LinearLayout llmatchCount;
            }

            @Override
            public View getView(final int position, View v, ViewGroup parent)
            {
                View rowView = v;

                ViewHolder holder;
                if (rowView == null || !(rowView.getTag() instanceof ViewHolder))
                {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.list_connection_presenter, parent, false);
                    holder = new ViewHolder();
                    holder.txt_presenter_name = (TextView) rowView.findViewById(R.id.txt_presenter_name);
                    holder.txt_presenter_name.setTextColor(instance.thm.getItemHeaderForeColor());
                    holder.presenter_Key = (TextView) rowView.findViewById(R.id.presenter_Key);
                    holder.img_contact = (ImageView) rowView.findViewById(R.id.img_contact);
                    holder.txt_organisation = (TextView)rowView.findViewById(R.id.txt_organisation);
                    holder.txt_title = (TextView)rowView.findViewById(R.id.txt_title);
                    holder.matchValue = (TextView)rowView.findViewById(R.id.matchValue);
                    holder.llmatchCount = (LinearLayout)rowView.findViewById(R.id.llmatchCount);
                    rowView.setTag(holder);
                } else
                {
                    holder = (ViewHolder) rowView.getTag();
                }

                try
                {
                    if (checkAddToSchdule(PresenterList.get(position).getPrimaryKey()) <= 0)
                    {
                        holder.img_contact.setImageResource(R.drawable.grey_favorite);
                    } else
                    {
                        holder.img_contact.setImageResource(R.drawable.blue_favorited);
                    }
                } catch (Exception e)
                {
                    holder.img_contact.setImageResource(R.drawable.grey_favorite);
                }

                holder.img_contact.setOnClickListener(new addToContactClickListener(position, rowView));

                if (PresenterList.get(position).getName() != null && !PresenterList.get(position).getName().equals("null") && !PresenterList.get(position).getName().trim().equals(""))
                {
                    holder.txt_presenter_name.setVisibility(View.VISIBLE);
                    holder.txt_presenter_name.setText(PresenterList.get(position).getName().trim());
                } else
                {
                    holder.txt_presenter_name.setVisibility(View.GONE);
                }

                holder.presenter_Key.setText(PresenterList.get(position).getPrimaryKey());

                // Presenter rows show Line3 in the title view and Line2 in the organisation view,
                // the reverse of the attendee rows.
                if(NetworkCheck.nullCheck(PresenterList.get(position).getLine3())){

                    holder.txt_title.setVisibility(View.VISIBLE);
                    holder.txt_title.setText(PresenterList.get(position).getLine3());
                } else
                {
                    holder.txt_title.setVisibility(View.GONE);
                }

                if(NetworkCheck.nullCheck(PresenterList.get(position).getLine2())){

                    holder.txt_organisation.setVisibility(View.VISIBLE);
                    holder.txt_organisation.setText(PresenterList.get(position).getLine2());
                } else
                {
                    holder.txt_organisation.setVisibility(View.GONE);
                }

                if (NetworkCheck.nullCheck(PresenterList.get(position).getMatchString())){
                    holder.llmatchCount.setVisibility(View.VISIBLE);
                    String[] stringMatchArray= PresenterList.get(position).getMatchString().split("~");

                    String text = "";
                    if(stringMatchArray.length>0){
                        for (int i=0;i<stringMatchArray.length;i++){
                            if (i==0){
                                text = stringMatchArray[i];
                            }
                            else{
                                text = text + ", " + stringMatchArray[i];
                            }
                        }
                        holder.matchValue.setText(instance.getSpannableText(text));
                    }

                }else {
                    holder.llmatchCount.setVisibility(View.GONE);
                }

                holder.llmatchCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        instance.showMatchString(PresenterList.get(position).getMatchString());
                    }
                });

                rowView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        TextView presenter_Key = (TextView) v.findViewById(R.id.presenter_Key);
                        String Presenter_Key = presenter_Key.getText().toString();

                        Fragment fragment = new PresenterInfo();
                        Bundle extras = new Bundle();
                        extras.putString("PresenterKey", Presenter_Key);
                        fragment.setArguments(extras);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true,false);
                    }
                });

                return rowView;
            }

            /**
             * Returns 1 when a Presenter_Favorite row exists for the key and the current event,
             * otherwise 0. It closes the cursor and the connection before returning.
             */
            private int checkAddToSchdule(String PresenterKey)
            {
                EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                SQLiteDatabase db1 = edbc1.open();
                Cursor c_ser = db1.query("Presenter_Favorite", new String[]{"Presenter_Key"}, "Presenter_Key = ? and Event_Key = ?", new String[]{
                        PresenterKey, instance.EventKey
                }, null, null, null);
                if (c_ser.getCount() > 0)
                {
                    c_ser.close();
                    edbc1.close();
                    return 1;
                } else
                {
                    c_ser.close();
                    edbc1.close();
                    return 0;
                }
            }

            class addToContactClickListener implements View.OnClickListener
            {
                View view;
                int Presenterposition;

                public addToContactClickListener(int pos, View rowView)
                {
                    this.Presenterposition = pos;
                    this.view = rowView;
                }

                @Override
                public void onClick(View v)
                {
                    EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc1.open();
                    // The click handler runs its own existence query with the same condition as
                    // checkAddToSchdule. An existing row leads to the delete path and no row to
                    // the insert path.
                    Cursor c_ser = db1.query("Presenter_Favorite", new String[]{"Presenter_Key"}, "Presenter_Key = ? and Event_Key = ?", new String[]{
                            PresenterList.get(Presenterposition).getPrimaryKey(), instance.EventKey
                    }, null, null, null);
                    if (c_ser.getCount() > 0)
                    {
                        addToFavrite(v, true);
                    } else
                    {
                        addToFavrite(v, false);
                    }
                    c_ser.close();
                    edbc1.close();

                }

                private void addToFavrite(View v, Boolean flagDelete)
                {
                    EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc1.open();
                    if (flagDelete)
                    {
                        int del = db1.delete("Presenter_Favorite", "Presenter_Key = ? and Event_Key = ?", new String[]{PresenterList.get(Presenterposition).getPrimaryKey(), instance.EventKey});

                        if (del > 0)
                        {
                            String messageshow = instance.AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));
                            instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView image = (ImageView) view.findViewById(R.id.img_contact);
                            image.setImageResource(R.drawable.grey_favorite);
                        }
                    } else
                    {
                        try
                        {
                            instance.countlyAnalytics.sendEventData(instance.menuobject.getMenuName("PresenterTypeList", "Speakers"), getResources().getString(R.string.action_mark_fav), PresenterList.get(Presenterposition).getName(), PresenterList.get(Presenterposition).getPrimaryKey(), null);
                        } catch (Exception e)
                        {

                        }

                        ContentValues cv = new ContentValues();
                        cv.put("Presenter_Key", PresenterList.get(Presenterposition).getPrimaryKey());
                        cv.put("Presenter_Name", PresenterList.get(Presenterposition).getName());
                        cv.put("Presenter_Employer", PresenterList.get(Presenterposition).getLine2());
                        cv.put("Presenter_Title", PresenterList.get(Presenterposition).getLine3());
                        cv.put("ImageFlag", PresenterList.get(Presenterposition).isDisplayListImage());
                        cv.put("Default_ImageFlag", PresenterList.get(Presenterposition).isDisplayListDefaultImage());
                        // Presenter_ImagePath is set only when an image path exists; otherwise the
                        // column is left out of the insert.
                        if (PresenterList.get(Presenterposition).getImagePath() != null)
                        {
                            cv.put("Presenter_ImagePath", PresenterList.get(Presenterposition).getImagePath());
                        }
                        cv.put("Event_Key", instance.EventKey);
                        cv.put("Presenter_Email", PresenterList.get(Presenterposition).getEmail());
                        cv.put("Presenter_Phone", PresenterList.get(Presenterposition).getPhone());
                        cv.put("ContactId", 0);

                        if (db1.insert("Presenter_Favorite", null, cv) > 0)
                        {
                            String messageshow = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));
                            instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView image = (ImageView) view.findViewById(R.id.img_contact);
                            image.setImageResource(R.drawable.blue_favorited);
                        }
                    }
                    edbc1.close();
                }
            }
        }
    }

    /**
     * The tab page for the "Exhibitor" group. Line2 is shown as the booth location and stored as
     * Booth, and favorites live in Exbitors_Favorite.
     */
    public static class ExhibitorConnectionFragment extends Fragment
    {
        ArrayList<ConnectionModel.Connections> ExhibitorList = null;
        MatchMakingResultFragments instance;

        public ExhibitorConnectionFragment(ArrayList<ConnectionModel.Connections> ExhibitorList, MatchMakingResultFragments instance) {

            this.ExhibitorList = ExhibitorList;
            this.instance = instance;

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            View rootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
            ListView ActList = (ListView) rootView.findViewById(R.id.favListView);

            instance.calledFabAction(rootView);

            ExhibitorConnectionListAdadpter adp;
            adp = new ExhibitorConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist,ExhibitorList);
            ActList.setAdapter(adp);

            return rootView;
        }

        public class ExhibitorConnectionListAdadpter extends ArrayAdapter<ConnectionModel.Connections>
        {
            Context context;
            ArrayList<ConnectionModel.Connections> ExhibitorList = null;

            public ExhibitorConnectionListAdadpter(Context context, int rid, ArrayList<ConnectionModel.Connections> ExhibitorList)
            {
                super(context, R.layout.items_conncetionlist, ExhibitorList);
                this.context = context;
                this.ExhibitorList = ExhibitorList;
            }

            class ViewHolder
            {
                TextView txt_exhibitor_name;
                TextView exhibitor_Key;
                ImageView img_contact;
                TextView txt_booth_location;
                TextView matchValue;
                LinearLayout llmatchCount;
            }

            @Override
            public View getView(final int position, View v, ViewGroup parent)
            {
                View rowView = v;

                ViewHolder holder;
                if (rowView == null || !(rowView.getTag() instanceof ViewHolder))
                {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.item_connection_exhibitor, parent, false);
                    holder = new ViewHolder();
                    holder.txt_exhibitor_name = (TextView) rowView.findViewById(R.id.txt_exhibitor_name);
                    holder.txt_exhibitor_name.setTextColor(instance.thm.getItemHeaderForeColor());
                    holder.exhibitor_Key = (TextView) rowView.findViewById(R.id.exhibitor_Key);
                    holder.img_contact = (ImageView) rowView.findViewById(R.id.img_contact);
                    holder.txt_booth_location = (TextView)rowView.findViewById(R.id.txt_booth_location);
                    holder.matchValue = (TextView)rowView.findViewById(R.id.matchValue);
                    holder.llmatchCount = (LinearLayout)rowView.findViewById(R.id.llmatchCount);
                    rowView.setTag(holder);
                } else
                {
                    holder = (ViewHolder) rowView.getTag();
                }

                try
                {
                    if (checkAddedExbToFav(ExhibitorList.get(position).getPrimaryKey()) <= 0)
                    {
                        holder.img_contact.setImageResource(R.drawable.grey_favorite);
                    } else
                    {
                        holder.img_contact.setImageResource(R.drawable.blue_favorited);
                    }
                } catch (Exception e)
                {
                    holder.img_contact.setImageResource(R.drawable.grey_favorite);
                }

                holder.img_contact.setOnClickListener(new addToContactClickListener(position, rowView));

                if (ExhibitorList.get(position).getName() != null && !ExhibitorList.get(position).getName().equals("null") && !ExhibitorList.get(position).getName().trim().equals(""))
                {
                    holder.txt_exhibitor_name.setVisibility(View.VISIBLE);
                    holder.txt_exhibitor_name.setText(ExhibitorList.get(position).getName().trim());
                } else
                {
                    holder.txt_exhibitor_name.setVisibility(View.GONE);
                }

                holder.exhibitor_Key.setText(ExhibitorList.get(position).getPrimaryKey());

                if(NetworkCheck.nullCheck(ExhibitorList.get(position).getLine2())){
                    holder.txt_booth_location.setVisibility(View.VISIBLE);
                    holder.txt_booth_location.setText(ExhibitorList.get(position).getLine2());
                } else
                {
                    holder.txt_booth_location.setVisibility(View.GONE);
                }

                if (NetworkCheck.nullCheck(ExhibitorList.get(position).getMatchString())){
                    holder.llmatchCount.setVisibility(View.VISIBLE);
                    String[] stringMatchArray= ExhibitorList.get(position).getMatchString().split("~");

                    String text = "";
                    if(stringMatchArray.length>0){
                        for (int i=0;i<stringMatchArray.length;i++){
                            if (i==0){
                                text = stringMatchArray[i];
                            }
                            else{
                                text = text + ", " + stringMatchArray[i];
                            }
                        }
                        holder.matchValue.setText(instance.getSpannableText(text));
                    }

                }else {
                    holder.llmatchCount.setVisibility(View.GONE);
                }

                holder.llmatchCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        instance.showMatchString(ExhibitorList.get(position).getMatchString());
                    }
                });

                rowView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        TextView ExhibitorsKeyTexview = (TextView) v.findViewById(R.id.exhibitor_Key);
                        String Exhibitor_Key = ExhibitorsKeyTexview.getText().toString();
                        Fragment fragment = new ExhibitorInfo();
                        Bundle extras = new Bundle();
                        extras.putString("ExhibitorKey", Exhibitor_Key);
                        fragment.setArguments(extras);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true,false);
                    }
                });

                return rowView;
            }

            /**
             * Returns 1 when an Exbitors_Favorite row exists for the exhibitor key and the current
             * event, otherwise 0, closing its own cursor and connection.
             */
            public int checkAddedExbToFav(String exhibitorKey)
            {
                EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                SQLiteDatabase db1 = edbc1.open();
                Cursor c_ser = db1.query("Exbitors_Favorite", new String[]{"Exbitors_Key"}, "Exbitors_Key = ? and Event_Key = ?", new String[]{
                        exhibitorKey, instance.EventKey
                }, null, null, null);
                if (c_ser.getCount() > 0)
                {
                    c_ser.close();
                    edbc1.close();
                    return 1;
                } else
                {
                    c_ser.close();
                    edbc1.close();
                    return 0;
                }
            }

            class addToContactClickListener implements View.OnClickListener
            {
                private View view = null;
                int Exhibitorposition;

                public addToContactClickListener(int pos, View rowView)
                {
                    Exhibitorposition = pos;
                    view = rowView;
                }

                @Override
                public void onClick(View v)
                {
                    if (checkAddedExbToFav(ExhibitorList.get(Exhibitorposition).getPrimaryKey()) > 0)
                    {
                        addToFavrite(v, true);
                    } else
                    {
                        addToFavrite(v, false);
                    }
                }

                private void addToFavrite(View v, Boolean flagDelete)
                {
                    EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc1.open();
                    if (flagDelete)
                    {
                        int del = db1.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorList.get(Exhibitorposition).getPrimaryKey(), instance.EventKey});

                        if (del > 0)
                        {
                            String messageshow = instance.AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));
                            instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView image = (ImageView) view.findViewById(R.id.img_contact);
                            image.setImageResource(R.drawable.grey_favorite);
                        }
                    } else
                    {
                        try
                        {
                            instance.countlyAnalytics.sendEventData(instance.menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"), getResources().getString(R.string.action_mark_fav), ExhibitorList.get(Exhibitorposition).getName(), ExhibitorList.get(Exhibitorposition).getPrimaryKey(), null);
                        } catch (Exception e)
                        {

                        }

                        ContentValues cv = new ContentValues();
                        cv.put("Exbitors_Key", ExhibitorList.get(Exhibitorposition).getPrimaryKey());
                        cv.put("Exbitors_Name", ExhibitorList.get(Exhibitorposition).getName());
                        cv.put("Event_Key", instance.EventKey);
                        if (ExhibitorList.get(Exhibitorposition).getImagePath() != null)
                        {
                            cv.put("Exbitors_ImagePath", ExhibitorList.get(Exhibitorposition).getImagePath());
                        }
                        cv.put("Exbitors_Email", ExhibitorList.get(Exhibitorposition).getEmail());
                        cv.put("Exbitors_Description", ExhibitorList.get(Exhibitorposition).getDescription());
                        cv.put("ImageFlag", ExhibitorList.get(Exhibitorposition).isDisplayListImage());
                        cv.put("Default_ImageFlag", ExhibitorList.get(Exhibitorposition).isDisplayListDefaultImage());
                        cv.put("Exbitors_Phone", ExhibitorList.get(Exhibitorposition).getPhone());
                        // The exhibitor name is stored twice, as Exbitors_Name and as
                        // Exhibitor_type.
                        cv.put("Exhibitor_type", ExhibitorList.get(Exhibitorposition).getName());
                        cv.put("ContactId", 0);
                        cv.put("Booth", ExhibitorList.get(Exhibitorposition).getLine2());

                        if (db1.insert("Exbitors_Favorite", null, cv) > 0)
                        {
                            String messageshow = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));
                            instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView image = (ImageView) view.findViewById(R.id.img_contact);
                            image.setImageResource(R.drawable.blue_favorited);
                        }
                    }
                    edbc1.close();
                }
            }
        }
    }

    /**
     * The tab page for the "Activity" group. Its list mixes date strings and session connections
     * in the order SectionsPagerAdapter builds. The calendar toggle spans several callbacks, so
     * the session and row being acted on stay in Actcon and Actview, and the chosen reminder in
     * MinutesReminder, until the permission result or the reminder choice arrives.
     */
    public static class ActivityConnectionFragment extends Fragment
    {
        MatchMakingResultFragments instance;
        ArrayList<Object> ActivityList = null;
        /**
         * The session of the last calendar-icon tap. addToCalendar, addToFavrite,
         * ReminderAfterAccept and prepareJsonSchedule all read it, so it must be set before any of
         * them runs.
         */
        ConnectionModel.Connections Actcon;
        /**
         * The row view of that tap. It is used to change that row's calendar icon once the
         * asynchronous steps finish.
         */
        private View Actview = null;
        /**
         * The reminder lead time in minutes chosen in the dialog. 0 means no alarm flag and no
         * reminder row.
         */
        int MinutesReminder = 0;

        public ActivityConnectionFragment(ArrayList<Object> ActivityList, MatchMakingResultFragments instance) {

            this.ActivityList = ActivityList;
            this.instance = instance;

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            View rootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
            ListView ActList = (ListView) rootView.findViewById(R.id.favListView);

            instance.calledFabAction(rootView);

            ActivityConnectionListAdadpter adp;
            adp = new ActivityConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist,ActivityList);
            ActList.setAdapter(adp);

            return rootView;
        }

        /**
         * The adapter over the mixed list. It inflates items_conncetionlist rows and decides for
         * each item whether it is a date header string or a session connection.
         */
        public class ActivityConnectionListAdadpter extends ArrayAdapter<Object>
        {
            Context context;
            ArrayList<Object> ActivityList = null;

            public ActivityConnectionListAdadpter(Context context, int rid, ArrayList<Object> ActivityList)
            {
                super(context, R.layout.items_conncetionlist, ActivityList);
                this.context = context;
                this.ActivityList = ActivityList;
            }

            class ViewHolder
            {
                TextView ActivtySchduleName;
                TextView Activtykey;
                TextView ActivityDate;
                TextView ActivtiyTime;
                TextView Activity_Presenter;
                ImageView image;
                TextView activity_date_sep;
                RelativeLayout rel_items;
                TextView matchValue;
                LinearLayout llmatchCount;
            }

            @Override
            public View getView(final int position, View v, ViewGroup parent)
            {
                View rowView = v;

                ViewHolder holder;
                if (rowView == null || !(rowView.getTag() instanceof ViewHolder))
                {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.items_conncetionlist, parent, false);
                    holder = new ViewHolder();
                    holder.ActivtySchduleName = (TextView) rowView.findViewById(R.id.my_schdule_activity_name);
                    holder.ActivtySchduleName.setTextColor(instance.thm.getItemHeaderForeColor());
                    holder.ActivityDate = (TextView) rowView.findViewById(R.id.activity_date);
                    holder.ActivityDate.setTextColor(instance.thm.getPageForeColor());
                    holder.ActivtiyTime = (TextView) rowView.findViewById(R.id.activity_Time);
                    holder.Activtykey = (TextView) rowView.findViewById(R.id.Activity_Key);
                    holder.activity_date_sep = (TextView) rowView.findViewById(R.id.activity_date_sep);
                    holder.image = (ImageView) rowView.findViewById(R.id.myschdule_image);
                    holder.Activity_Presenter = (TextView) rowView.findViewById(R.id.myschdule_activity_presenter);
                    holder.rel_items = (RelativeLayout) rowView.findViewById(R.id.rel_items);
                    holder.matchValue = (TextView)rowView.findViewById(R.id.matchValue);
                    holder.llmatchCount = (LinearLayout)rowView.findViewById(R.id.llmatchCount);
                    rowView.setTag(holder);
                } else
                {
                    holder = (ViewHolder) rowView.getTag();
                }

                // Date header rows are the String entries. They are parsed as yyyy-MM-dd and
                // formatted as "MMMM dd, yyyy" (full month name, two-digit day, four-digit year).
                // A ParseException is printed, and the row keeps its recycled state.
                if (ActivityList.get(position) instanceof String)
                {
                    if (ActivityList.get(position) != null)
                    {
                        try
                        {
                            holder.ActivityDate.setVisibility(View.GONE);
                            SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd");
                            Date d=sd.parse(ActivityList.get(position).toString());
                            SimpleDateFormat sd1=new SimpleDateFormat("MMMM dd, yyyy");
                            holder.ActivityDate.setText(sd1.format(d));
                            holder.activity_date_sep.setVisibility(View.GONE);
                            holder.rel_items.setVisibility(View.GONE);
                        } catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                } else if (ActivityList.get(position) instanceof ConnectionModel.Connections)
                {
                    holder.ActivityDate.setVisibility(View.GONE);
                    holder.activity_date_sep.setVisibility(View.GONE);
                    holder.rel_items.setVisibility(View.VISIBLE);
                    final ConnectionModel.Connections con = (ConnectionModel.Connections) ActivityList.get(position);
                    try
                    {
                        // The calendar icon is blue when checkActivityAddToSchuduleNew reports the
                        // session as scheduled. Any lookup failure shows the grey icon.
                        if (checkActivityAddToSchuduleNew(con.getPrimaryKey()) <= 0)
                        {
                            holder.image.setImageResource(R.drawable.grey_calendar);
                        } else
                        {
                            holder.image.setImageResource(R.drawable.blue_calendar_added);
                        }
                    } catch (Exception e)
                    {
                        holder.image.setImageResource(R.drawable.grey_calendar);
                    }

                    // The listener captures the connection object itself rather than a position,
                    // so it acts on this session even though the list mixes headers and sessions.
                    holder.image.setOnClickListener(new addToCalenderActivityClickListener(con, rowView));
                    if (con.getName() != null && !con.getName().equals("null") && !con.getName().trim().equals(""))
                    {
                        holder.ActivtySchduleName.setVisibility(View.VISIBLE);
                        holder.ActivtySchduleName.setText(con.getName().trim());
                    } else
                    {
                        holder.ActivtySchduleName.setVisibility(View.GONE);
                    }

                    String ActTime = "";
                    // The time text joins start and end. For example, "9:00 AM" and "10:00 AM"
                    // give "9:00 AM - 10:00 AM", and a missing end leaves only the start.
                    ActTime = (TextUtils.isEmpty(con.getStartTime())) ? "" : con.getStartTime();
                    ActTime = ActTime
                            + (TextUtils.isEmpty(con.getEndTime()) ? "" : " - " + con
                            .getEndTime());

                    String sesDate = "";
                    // A null date becomes an empty string, so the checks below never see null.
                    if (con.getDate() != null)
                    {
                        sesDate = con.getDate();
                    } else if (TextUtils.isEmpty(con.getDate()))
                    {
                        sesDate = "";
                    }

                    // The time line is visible whenever the time text is non-empty. Its text is
                    // set to the date, two spaces and the time only when the date is also
                    // non-empty.
                    if (ActTime != null && !ActTime.equals("null") && !ActTime.trim().equals(""))
                    {
                        holder.ActivtiyTime.setVisibility(View.VISIBLE);
                        if (sesDate != null && !sesDate.equals("null") && !sesDate.trim().equals(""))
                        {
                            holder.ActivtiyTime.setText(sesDate + "  " + ActTime);
                        }
                    } else
                    {
                        holder.ActivtiyTime.setVisibility(View.GONE);
                    }

                    holder.Activtykey.setText(con.getPrimaryKey());

                    if(NetworkCheck.nullCheck(con.getLine2())){

                        holder.Activity_Presenter.setVisibility(View.VISIBLE);
                        holder.Activity_Presenter.setText(con.getLine2());
                    } else
                    {
                        holder.Activity_Presenter.setVisibility(View.GONE);
                    }
                    if (NetworkCheck.nullCheck(con.getMatchString())){
                        holder.llmatchCount.setVisibility(View.VISIBLE);
                        String[] stringMatchArray= con.getMatchString().split("~");

                        String text = "";
                        if(stringMatchArray.length>0){
                            for (int i=0;i<stringMatchArray.length;i++){
                                if (i==0){
                                    text = stringMatchArray[i];
                                }
                                else{
                                    text = text + ", " + stringMatchArray[i];
                                }
                            }
                            holder.matchValue.setText(instance.getSpannableText(text));
                        }

                    }else {
                        holder.llmatchCount.setVisibility(View.GONE);
                    }
                    holder.llmatchCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            instance.showMatchString(con.getMatchString());
                        }
                    });

                }
                // A row click opens ActivityInfo with the key read from the row's key view. An
                // empty key does nothing.
                rowView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        TextView ActivityKeyTexview = (TextView) v.findViewById(R.id.Activity_Key);
                        String Activity_Id = ActivityKeyTexview.getText().toString();
                        if (!TextUtils.isEmpty(Activity_Id))
                        {
                            Fragment fragment = new ActivityInfo();
                            Bundle extras = new Bundle();
                            extras.putString("ActivityKey", Activity_Id);
                            fragment.setArguments(extras);
                            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true,false);
                        }
                    }
                });

                return rowView;
            }

            /**
             * Saves the tapped session and row into the fragment fields before asking for
             * permission, because the permission callback arrives later on the fragment, not on
             * this listener.
             */
            class addToCalenderActivityClickListener implements View.OnClickListener
            {
                ConnectionModel.Connections con;
                private View view = null;

                public addToCalenderActivityClickListener(ConnectionModel.Connections con, View rowView)
                {
                    this.con = con;
                    this.view = rowView;
                }

                @Override
                public void onClick(View v)
                {
                    Actcon = con;
                    Actview = this.view;
                    // On Android 6.0 and later, both calendar permissions must be granted at
                    // runtime. The request uses code 1, which onRequestPermissionsResult handles.
                    // Earlier versions hold them from install time and go straight to
                    // addToCalendar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                        {
                            addToCalendar();
                        } else
                        {
                            ActivityConnectionFragment.this.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                        }
                    } else
                    {
                        addToCalendar();
                    }
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
        {
            // Only request code 1 is handled. Grant results follow the request order,
            // READ_CALENDAR then WRITE_CALENDAR, and both must be granted. An empty results array
            // does nothing.
            switch (requestCode)
            {
                case 1:
                    if (grantResults.length > 0)
                    {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                        {
                            addToCalendar();
                        } else
                        {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;
            }
        }

        /**
         * Chooses the toggle direction from the stored state. A session already on the schedule
         * takes the removal path of addToFavrite; otherwise the reminder dialog is shown before
         * anything is saved.
         */
        public void addToCalendar()
        {
            if (checkActivityAddToSchuduleNew(Actcon.getPrimaryKey()) > 0)
            {
                addToFavrite(Actview, true);
            } else
            {
                addToFavrite(Actview, false);
            }
        }

        /**
         * Returns 1 only when an Activity_Favorite row exists for the key and event, its
         * Favorited_Type is null, "AF" or "PF", and Activity_Is_Deleted_ is "0". For example, type
         * "AF" with deleted "1" returns 0. Every path closes the cursor and both connections.
         */
        private int checkActivityAddToSchuduleNew(String ActivityKey)
        {
            EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db1 = edbc1.open();
            Cursor c_ser = db1.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{
                    ActivityKey, instance.EventKey
            }, null, null, null);
            c_ser.moveToFirst();
            if (c_ser.getCount() > 0)
            {
                String Type = c_ser.getString(1);
                if (Type == null || Type.equals("AF") || Type.equals("PF"))
                {
                    if (c_ser.getString(2).equalsIgnoreCase("0"))
                    {
                        c_ser.close();
                        db1.close();
                        edbc1.close();
                        return 1;
                    } else
                    {
                        c_ser.close();
                        db1.close();
                        edbc1.close();
                        return 0;
                    }

                } else
                {
                    c_ser.close();
                    db1.close();
                    edbc1.close();
                    return 0;
                }
            } else
            {
                c_ser.close();
                db1.close();
                edbc1.close();
                return 0;
            }
        }

        /**
         * Adds the session to the device calendar and the local schedule after the user picks a
         * reminder. If a calendar event id is already stored on a row that is not soft-deleted,
         * that event is deleted and the id is reset to "0" instead of creating a new one. Every
         * exception is swallowed, so a failure
         * leaves the icon unchanged.
         */
        public void ReminderAfterAccept(View v)
        {
            String Countly_EAC_Date=null;
            try
            {
                // The analytics date is the session date reformatted from yyyy-MM-dd to
                // MM/dd/yyyy. A parse or send failure is printed, and the calendar steps below
                // still run.
                SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd");
                Date fd=sd.parse(Actcon.getDate());
                SimpleDateFormat sd1=new SimpleDateFormat("MM/dd/yyyy");
                Countly_EAC_Date=sd1.format(fd);
                instance.countlyAnalytics.sendEventData(instance.menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), Actcon.getName(), Actcon.getPrimaryKey(), Countly_EAC_Date);
            } catch (Exception e)
            {
                e.printStackTrace();
            }


            try
            {
                // The UTC start and end strings are parsed in the device time zone, and their
                // calendar fields are then copied into UTC calendars, so the wall-clock value is
                // read as UTC. For example, a start of 14:30 becomes 14:30 UTC whatever the device
                // zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dd = df.parse(Actcon.getStartDateTimeUTC());
                Calendar cal = Calendar.getInstance();
                cal.setTime(dd);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int min = cal.get(Calendar.MINUTE);
                Calendar beginTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                beginTime.set(year, month, day, hour, min);
                long startMillis = beginTime.getTimeInMillis();
                Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                Date ed = df.parse(Actcon.getEndDateTimeUTC());
                Calendar Endcal = Calendar.getInstance();
                Endcal.setTime(ed);
                int Eyear = Endcal.get(Calendar.YEAR);
                int Emonth = Endcal.get(Calendar.MONTH);
                int Eday = Endcal.get(Calendar.DAY_OF_MONTH);
                int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
                int Emin = Endcal.get(Calendar.MINUTE);
                endTime.set(Eyear, Emonth, Eday, Ehour, Emin);
                long endMillis = endTime.getTimeInMillis();
                EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                SQLiteDatabase db1 = edbc1.open();
                // Reads the stored calendar event id, taken only from a row that is not
                // soft-deleted (Activity_Is_Deleted_ "0").
                Cursor c_ser = db1.query("Activity_Favorite", new String[]{"Activity_EventId", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{
                        Actcon.getPrimaryKey(), instance.EventKey
                }, null, null, null);
                c_ser.moveToFirst();
                String Event_Id = null;
                if (c_ser.getCount() > 0 && "0".equals(c_ser.getString(1)))
                {
                    Event_Id = c_ser.getString(0);
                }

                // A stored event id on a row that is not soft-deleted means a calendar entry
                // already exists. That branch deletes it and returns without inserting a new one.
                if (Event_Id != null)
                {
                    int rows = 0;
                    // Before Ice Cream Sandwich, the event is deleted through the string URI from
                    // returnCalenderEventUri. Later versions use
                    // CalendarContract.Events.CONTENT_URI with the id appended.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    {
                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
                        rows = getActivity().getContentResolver().delete(eventUri, null, null);
                    } else
                    {
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
                        rows = getActivity().getContentResolver().delete(deleteUri, null, null);
                    }

                    // rows is the number of device calendar events removed. Only a positive count
                    // resets the stored id to "0".
                    if (rows > 0)
                    {
                        ContentValues cv = new ContentValues();
                        cv.put("Activity_EventId", "0");
                        long countinsert = db1.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), instance.EventKey});
                        if (countinsert > 0)
                        {

                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
                            {
                                if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                                {
                                    syncSchedule(false);
                                }
                            }
                            String messageshow = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyCalender", "My Schedule"));
                            instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyCalender", "My Schedule")));
                            ImageView image = (ImageView) Actview.findViewById(R.id.myschdule_image);
                            image.setImageResource(R.drawable.blue_calendar);
                        }
                    } else
                    {

                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
                        {
                            if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                            {
                                syncSchedule(false);
                            }
                        }
                        String messageshow = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyCalender", "My Schedule"));
                        instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyCalender", "My Schedule")));
                        ImageView image = (ImageView) Actview.findViewById(R.id.myschdule_image);
                        image.setImageResource(R.drawable.blue_calendar);
                    }

                    c_ser.close();
                    edbc1.close();
                    return;
                } else
                {
                    // For API levels 8 to 13, the event is inserted through the legacy provider
                    // URI into calendar id 1, as an all-day event with confirmed status. HAS_ALARM
                    // is set only when a reminder was chosen.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    {
                        ContentValues event = new ContentValues();
                        event.put("calendar_id", 1);
                        event.put(CalendarContract.Events.TITLE, Actcon.getName());
                        event.put(CalendarContract.Events.DESCRIPTION, Actcon.getName());
                        event.put(CalendarContract.Events.EVENT_LOCATION, Actcon.getLine3());
                        event.put(CalendarContract.Events.DTSTART, startMillis);
                        event.put(CalendarContract.Events.DTEND, endMillis);
                        event.put(CalendarContract.Events.ALL_DAY, 1);
                        event.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
                        event.put("visibility", 1);
                        if (MinutesReminder != 0)
                        {
                            event.put(CalendarContract.Events.HAS_ALARM, 1);
                        }

                        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
                        Uri eventsUri = Uri.parse(returnCalenderEventUri());
                        Uri eventUri = getActivity().getContentResolver().insert(eventsUri, event);

                        // The new event's id is the last path segment of the URI returned by
                        // insert.
                        Event_Id = eventUri.getLastPathSegment();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    {
                        // From API 14 on, the event goes into calendar id 1 through
                        // CalendarContract, with the UTC zone's display name as its time zone. An
                        // insert failure is printed and leaves Event_Id null, so nothing is saved
                        // locally.
                        TimeZone tz = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, startMillis);
                        values.put(CalendarContract.Events.DTEND, endMillis);

                        values.put(CalendarContract.Events.TITLE, Actcon.getName());
                        values.put(CalendarContract.Events.DESCRIPTION, Actcon.getName() + " " +
                                Actcon.getLine3() + " " + Actcon.getName());
                        String Timezone = tz.getDisplayName();
                        values.put(CalendarContract.Events.CALENDAR_ID, 1);
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, Timezone);
                        if (MinutesReminder != 0)
                        {
                            values.put(CalendarContract.Events.HAS_ALARM, 1);
                        }

                        Uri eventsUri = CalendarContract.Events.CONTENT_URI;
                        try
                        {
                            Uri uri = cr.insert(eventsUri, values);
                            Event_Id = uri.getLastPathSegment();

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }


                }

                // Without an event id nothing further happens: no reminder, no schedule row and no
                // icon change.
                if (Event_Id != null)
                {
                    try
                    {
                        // A reminder row is added only for a nonzero choice. It is an alert that
                        // fires MinutesReminder minutes before the event, for example 30 for the
                        // "30 minutes" item.
                        if (MinutesReminder != 0)
                        {
                            Uri REMINDERS_URI = null;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                            {
                                REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");
                            } else
                            {
                                REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;
                            }

                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Reminders.EVENT_ID, Event_Id);
                            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            values.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                            getActivity().getContentResolver().insert(REMINDERS_URI, values);
                        }

                        ContentValues cv = new ContentValues();
                        cv.put("Activity_Key", Actcon.getPrimaryKey());
                        cv.put("Activity_Name", Actcon.getName());
                        // Activity_Date comes from the cached activity model for this key, not
                        // from the match connection, and is set only when that model has a date.
                        ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(getActivity(), instance.EventKey);
                        if (ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date() != null)
                        {
                            cv.put("Activity_Date", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date());
                        }

                        if (Actcon.getLine3() != null)
                        {
                            cv.put("Location", Actcon.getLine3());
                        }

                        if (Actcon.getStartTime() != null)
                        {
                            cv.put("Activity_Stime", Actcon.getStartTime());
                        }

                        if (Actcon.getEndTime() != null)
                        {
                            cv.put("Activity_Etime", Actcon.getEndTime());
                        }

                        cv.put("Activity_EventId", Event_Id);
                        cv.put("Event_Key", instance.EventKey);
                        cv.put("Activity_imagepath", Actcon.getImagePath());
                        cv.put("ImageFlag", Actcon.isDisplayListImage());
                        cv.put("Default_ImageFlag", Actcon.isDisplayListDefaultImage());
                        // Sync flag "0", deleted flag "0" and type "AF" are exactly what
                        // checkActivityAddToSchuduleNew needs to report the session as scheduled.
                        cv.put("Activity_Sync_Flag", "0");
                        cv.put("Activity_Is_Deleted_", "0");
                        try
                        {
                            cv.put("Favorited_Type", "AF");
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        if (Actcon.getLine2() != null)
                        {
                            cv.put("A_PresenterName", Actcon.getLine2());
                        } else
                        {
                            cv.put("A_PresenterName", "");
                        }

                        try
                        {
                            // Any existing row for this session and event is removed first, so the
                            // insert leaves a single current row. A failure of the delete is
                            // ignored.
                            db1.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), instance.EventKey});
                        } catch (Exception e)
                        {
                        }

                        if (db1.insert("Activity_Favorite", null, cv) > 0)
                        {

                            // The schedule is posted to the server only when
                            // checkPreferencesClientRegister and checkNetworkConnectionWithWifi
                            // both return true. Otherwise the change stays local.
                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
                            {
                                if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                                {
                                    syncSchedule(false);
                                }
                            }
                            String messageshow = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyCalender", "My Schedule"));
                            instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyCalender", "My Schedule")));
                            ImageView image = (ImageView) Actview.findViewById(R.id.myschdule_image);
                            image.setImageResource(R.drawable.blue_calendar);
                        }

                    } catch (Exception e)
                    {

                    }
                }
            } catch (Exception e)
            {

            }
        }

        public String returnCalenderEventUri()
        {
            String UriEvent = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
            {
                UriEvent = "content://calendar/events";
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                UriEvent = "content://com.android.calendar/events";
            }

            return UriEvent;
        }

        /**
         * With flagDelete true, removes the device calendar event and flips the row's soft-delete
         * flag. With false, it only shows the reminder dialog, and the chosen item leads to
         * ReminderAfterAccept, which does the saving.
         */
        private void addToFavrite(View v, Boolean flagDelete)
        {
            EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db1 = edbc1.open();
            if (flagDelete)
            {
                // The stored calendar event id is read first, so the device event can be deleted
                // before the local row changes.
                Cursor cursor = db1.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), instance.EventKey}, null, null, null);
                cursor.moveToFirst();
                if(cursor.getCount()>0)
                {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    {
                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));

                        if (!cursor.getString(0).equals("0"))
                        {
                            getActivity().getContentResolver().delete(eventUri, null, null);
                        }
                    } else
                    {
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    }
                }
                // isDeletedCurrentVal records the soft-delete flag before the update: "0" means
                // scheduled and any other value means deleted. A missing row or a failed query
                // leaves it false.
                boolean isDeletedCurrentVal = false;
                Cursor c_ser = null;
                try
                {
                    c_ser = db1.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{
                            Actcon.getPrimaryKey(), instance.EventKey
                    }, null, null, null);
                    c_ser.moveToFirst();
                    if (c_ser.getCount() > 0) {

                        if(c_ser.getString(0).equalsIgnoreCase("0")) {
                            isDeletedCurrentVal = false;
                        } else {
                            isDeletedCurrentVal = true;
                        }

                    }
                    c_ser.close();
                } catch (Exception e1) {
                }

                long del = 0;
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("Activity_Key", Actcon.getPrimaryKey());
                    cv.put("Event_Key", instance.EventKey);
                    // The flag is flipped, from "0" to "1" and otherwise to "0", and
                    // Activity_Sync_Flag is set to "1". The WHERE clause matches the same event
                    // and activity keys as the queries above.
                    if(!isDeletedCurrentVal) {
                        cv.put("Activity_Is_Deleted_", "1");
                    } else {
                        cv.put("Activity_Is_Deleted_", "0");
                    }
                    cv.put("Activity_Sync_Flag", "1");

                    del = db1.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? " , new String[] { instance.EventKey, Actcon.getPrimaryKey()});
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                if (del > 0)
                {
                    // A row that was scheduled is now soft-deleted. The deletion is synced when
                    // allowed, the removal message is shown and the icon turns grey.
                    if(!isDeletedCurrentVal) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
                        {
                            if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                            {
                                syncSchedule(true);
                            }
                        }
                        String messageshow = instance.AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + instance.menuobject.getMenuName("MyCalender", "My Schedule"));
                        instance.showMessage(getActivity(), instance.AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyCalender", "My Schedule")));
                        ImageView image = (ImageView) Actview.findViewById(R.id.myschdule_image);
                        image.setImageResource(R.drawable.grey_calendar);
                    } else {
                        // Reminder choices map by index to minutes: 0→10, 1→30, 2→60, 3→120 and 4
                        // ("No Reminder")→0. Every choice calls ReminderAfterAccept, which
                        // recreates the calendar event and the schedule row.
                        final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View titleView = inflater.inflate(R.layout.custom_title, null);
                        TextView txtCustomTitle = (TextView) titleView.findViewById(R.id.txtCustomTitle);
                        txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(titleView);
                        builder.setItems(items, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, final int item)
                            {

                                switch (item)
                                {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(v);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(v);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(v);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(v);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(v);
                                        break;
                                }

                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                // The event-id cursor is closed only after both update paths have finished with
                // the database.
                cursor.close();
            } else
            {
                // A session not yet scheduled always gets the reminder dialog first. Saving
                // happens only after an item is picked, so dismissing the dialog adds nothing.
                final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View titleView = inflater.inflate(R.layout.custom_title, null);
                TextView txtCustomTitle = (TextView) titleView.findViewById(R.id.txtCustomTitle);
                txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(titleView);
                builder.setItems(items, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, final int item)
                    {

                        switch (item)
                        {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(v);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(v);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(v);
                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(v);
                                break;
                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(v);
                                break;
                        }

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }

        }

        /**
         * Builds the body that syncSchedule posts: event key, profile key and a one-element
         * "Schedules" array describing Actcon from the cached activity model, with DeleteFlag
         * carrying isDeleted. A JSONException is printed, and whatever was already put is
         * returned. Other exceptions, such as a missing cached model, propagate to syncSchedule.
         */
        public String prepareJsonSchedule(boolean isDeleted)
        {
            // Created JSON Object.
            JSONObject jObjMain = new JSONObject();
            JSONArray jArray = new JSONArray();

            // Get SingletonObject for Activity List.
            ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(getActivity(), instance.EventKey);
            String strDate;

            // JSON Object Mapping...
            try
            {
                jObjMain.put("EventKey", instance.EventKey);
                jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

                JSONObject jObj = new JSONObject();
                jObj.put("LocalKey", Actcon.getPrimaryKey());
                // Normalize the stored date using the separator it was saved with.
                if (ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date().contains("-"))
                {
                    strDate = NetworkCheck.getDateStringInStringFormat("-", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date(), "yyyy-MM-dd");
                } else
                {
                    strDate = NetworkCheck.getDateStringInStringFormat("+", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date(), "yyyy-MM-dd");
                }

                jObj.put("ScheduleDate", strDate);
                jObj.put("ScheduleEndTime", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_EndTime());
                try
                {
                    // The location is the first room's name. An empty room list or a missing model
                    // throws, and the field becomes "".
                    jObj.put("ScheduleLocationDescription", ActModel.getActivityModel(Actcon.getPrimaryKey()).getRoomList().get(0).getName());
                } catch (Exception e)
                {
                    jObj.put("ScheduleLocationDescription", "");
                    e.printStackTrace();
                }
                jObj.put("ScheduleName", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_ActivityName());
                jObj.put("ScheduleStartTime", ActModel.getActivityModel(Actcon.getPrimaryKey()).getEAC_StartTime());
                jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
                jObj.put("DeleteFlag", isDeleted);
                jArray.put(jObj);
                jObjMain.put("Schedules", jArray);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            return jObjMain.toString();

        }

        /**
         * Posts the schedule JSON to ApplicationClass.syncUrl through PostScheduleAsyncTask. Any
         * exception while building the JSON or starting the task is swallowed, so the local change
         * stands without a server update.
         */
        public void syncSchedule(boolean isDeleted)
        {
            try
            {
                PostScheduleAsyncTask fs = new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeleted), false);
                fs.execute(ApplicationClass.syncUrl);
            } catch (Exception e)
            {

            }
        }
    }

    /**
     * Builds one tab page per key in KeysNames, reading the outer fragment's fields at the moment
     * each page is requested. saveState returns null, so the pager saves no page state.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter
    {

        public SectionsPagerAdapter(Fragment fm) {
            // The activity's support fragment manager, not this fragment's child manager, hosts
            // the page fragments.
            super(fm.getActivity().getSupportFragmentManager());
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(int position)
        {
            Fragment fragment = null;
            ArrayList<ConnectionModel.Connections> ConnectionList = new ArrayList<>();
            // The group list is sorted in place by the natural order of
            // ConnectionModel.Connections each time a page is built, so the list shared with
            // ConnectionMap is reordered too.
            ConnectionList = ConnectionMap.get(KeysNames.get(position));
            Collections.sort(ConnectionList);

            // The key picks the page type. A key outside the five cases leaves fragment null.
            switch (KeysNames.get(position))
            {
                case "Activity":
                    // Session pages are grouped by date: each distinct date in first-seen order,
                    // followed by its sessions. For example, sessions s1 to s4 dated D1, D1, D2,
                    // D1 give [D1, s1, s2, s4, D2, s3].
                    Set<String> DateSet = new LinkedHashSet<>();
                    ArrayList<Object> ActConnectDatewiseList = new ArrayList<>();
                    for (ConnectionModel.Connections con : ConnectionList)
                    {
                        DateSet.add(con.getDate());
                    }
                    Iterator<String> itr = DateSet.iterator();
                    while (itr.hasNext())
                    {
                        String date = itr.next();
                        ActConnectDatewiseList.add(date);
                        for (ConnectionModel.Connections con : ConnectionList)
                        {
                            if (con.getDate().equals(date))
                            {
                                ActConnectDatewiseList.add(con);
                            }
                        }
                    }
                    fragment = new ActivityConnectionFragment(ActConnectDatewiseList, MatchMakingResultFragments.this);
                    break;
                case "Exhibitor":
                    fragment = new ExhibitorConnectionFragment(ConnectionList, MatchMakingResultFragments.this);
                    break;
                case "Presenter":
                    fragment = new PresenterConnectionFragment(ConnectionList, MatchMakingResultFragments.this);
                    break;
                case "Sponsor":
                    fragment = new SponsorsConnectionFragment(ConnectionList, MatchMakingResultFragments.this);
                    break;
                case "Attendee":
                    fragment = new AttendeeConnectionFragment(ConnectionList, MatchMakingResultFragments.this);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount()
        {
            // The page count comes from menuDisplayNames, which stays the same length as
            // KeysNames.
            return menuDisplayNames.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return menuDisplayNames.get(position);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, the private mChildFragmentManager field of the support Fragment is set
        // to null through reflection, so the fragment no longer holds the old child manager. A
        // missing or inaccessible field is rethrown as a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps the text in one UnderlineSpan over its full length, with flags 0. Every list row uses
     * it for the matched-terms line.
     */
    public SpannableString getSpannableText(String text){
        SpannableString mySpannableString = new SpannableString(text);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        mySpannableString.setSpan(underlineSpan, 0, mySpannableString.length(), 0);

        return mySpannableString;
    }
}
