/*
 * Shows the question-and-answer list for an event, or for one activity in it, fetched from the
 * events service, and lets a user enter moderator mode with an access code. onCreateView builds
 * the view once, reads keys and flags from the fragment arguments, restores moderator state from
 * ModeratorLogin.json in the event's files directory, and then calls getQAdata. getQAdata builds
 * the request URL from the keys and the moderator flag, runs GetQuestionAnswerTask, and on success
 * replaces the list adapter and shows or hides the login, logout and ask controls to match the
 * flag. Moderator login and logout add or remove the scope key in that file's "Keys" array, so the
 * mode lasts across visits. A swipe, the refresh button or the ask-question dialog's callback
 * reloads the list.
 */
package com.raldavan.asaquestionmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.QuastionAnswerClass;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class QuestionAnswerFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Inflated root view, kept across onCreateView calls so the layout, listeners and first fetch
     * happen only once per fragment instance.
     */
    View QAView = null;
    String Eventkey = null;
    String UserProfileKey = null;
    String ActivityKey = null;
    /**
     * Code the user must type to become moderator, read from the arguments and compared in
     * authenticateModerator.
     */
    String QuestionAccessCode = null;
    Theme thm;
    /**
     * Self-reference handed to QnAListAdapter from inside anonymous callbacks, where this would
     * mean the callback object.
     */
    QuestionAnswerFragment fragment;
    TextView txt_noqa = null;
    RelativeLayout btn_moderatorlogin, btn_moderatorlogout;
    RelativeLayout rel_addresses;
    RelativeLayout rel_refresh;
    TextView s1;
    TextView s2;
    TextView txt_moderator;
    ApplicationResource AppResource = null;
    ListView list_qa = null;
    SwipeRefreshLayout swipe_refresh_layout;
    boolean ApprovalRequiredForQuestionDisplay = false;
    /**
     * True when the login file's Keys array holds the current scope key; it is sent as IsModerator
     * in the request and decides which controls are visible.
     */
    boolean isModeratorLogedIn = false;
    /**
     * Chooses the scope: the event key when true, the activity key when false, both in the request
     * URL and in the login file.
     */
    boolean ISEventLevel = false;

    public QuestionAnswerFragment() {
        // Required empty public constructor
    }

    /**
     * The header label and Eventkey are set on every call. When the fragment comes back with its
     * view already built, the cached view is returned without a new fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainFragmentActivity.setHeaderLabel("Q & A");
        Eventkey = ApplicationClass.getInstance().getCurrentEventKey();
        fragment = this;
        if (QAView == null) {
            QAView = inflater.inflate(R.layout.fragment_question_answer, container, false);
            thm = Theme.getInstance(getActivity(), Eventkey);
            AppResource = ApplicationResource.getInstance(getActivity());
            // The arguments bundle must be set before this runs, since getArguments() is read
            // without a null check.
            UserProfileKey = getArguments().getString("UserProfileKey");
            ActivityKey = getArguments().getString("ActivityKey");
            ISEventLevel = getArguments().getBoolean("ISEventLevel", false);

            swipe_refresh_layout = (SwipeRefreshLayout) QAView.findViewById(R.id.swipe_refresh_layout);

            swipe_refresh_layout.setOnRefreshListener(this);

            // Must run after ActivityKey and ISEventLevel are read, because the lookup depends on
            // both.
            isModeratorLoggedIn();
            QuestionAccessCode = getArguments().getString("QuestionAccessCode");
            ApprovalRequiredForQuestionDisplay = getArguments().getBoolean("ApprovalRequiredForQuestionDisplay");
            // Views must be bound before getQAdata, whose callbacks change their visibility.
            initUI();
            getQAdata();
        }
        return QAView;
    }

    @Override
    public void onRefresh() {
        // Marks the spinner as active; the fetch callbacks clear it only when isRefreshing() is
        // true.
        swipe_refresh_layout.setRefreshing(true);
        getQAdata();
    }

    /**
     * Resets the flag to false, then sets it to true only when the Keys array holds Eventkey
     * (event level) or ActivityKey (activity level). A missing file, empty content or a JSON error
     * leaves it false. Example: Keys ["E1","A7"] at activity level with ActivityKey "A7" sets it
     * true once j reaches 1.
     */
    private void isModeratorLoggedIn() {
        String path = getActivity().getFilesDir() + "/" + Eventkey;
        File f = new File(path, "ModeratorLogin.json");
        isModeratorLogedIn = false;
        if (f.exists()) {
            StringBuilder Actloginkeys = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin");
            if (Actloginkeys != null && Actloginkeys.length() > 0) {
                try {
                    JSONObject jobj = new JSONObject(Actloginkeys.toString());
                    JSONArray jrray = jobj.getJSONArray("Keys");
                    ArrayList<String> al = new ArrayList<String>();
                    // Each key is added and the list is checked at once, so the loop stops at the
                    // first match.
                    for (int j = 0; j < jrray.length(); j++) {
                        al.add(jrray.get(j).toString());
                        if (ISEventLevel) {
                            if (al.contains(Eventkey)) {
                                isModeratorLogedIn = true;
                                break;
                            }
                        } else {
                            if (al.contains(ActivityKey)) {
                                isModeratorLogedIn = true;
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rewrites the login file with every key except the scope key, matched ignoring case, then
     * pops this fragment from the container activity. When the file is absent or empty, nothing is
     * written and no pop happens.
     */
    private void moderatorLogout() {
        String path = getActivity().getFilesDir() + "/" + Eventkey;
        File f = new File(path, "ModeratorLogin.json");
        isModeratorLogedIn = true;
        if (f.exists()) {
            StringBuilder Actloginkeys = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin");
            if (Actloginkeys != null && Actloginkeys.length() > 0) {
                try {
                    JSONObject jobj = new JSONObject(Actloginkeys.toString());
                    JSONArray jrray = jobj.getJSONArray("Keys");
                    // Collects the kept keys. Example: Keys ["E1","A7"] at activity level with
                    // ActivityKey "a7" leaves ["E1"].
                    JSONArray array = new JSONArray();
                    for (int j = 0; j < jrray.length(); j++) {
                        String key = jrray.get(j).toString();
                        if (ISEventLevel) {
                            if (key.equalsIgnoreCase(Eventkey)) {
                                isModeratorLogedIn = false;
                            } else {
                                array.put(key);
                            }
                        } else {
                            if (key.equalsIgnoreCase(ActivityKey)) {
                                isModeratorLogedIn = false;
                            } else {
                                array.put(key);
                            }
                        }
                    }
                    jobj.put("Keys", array);
                    String s = jobj.toString();
                    // Passing false overwrites instead of appending, so the file always holds a
                    // single JSON object.
                    FileOutputStream fos_event_menu_json = new FileOutputStream(f, false);
                    fos_event_menu_json.write(s.getBytes());
                    fos_event_menu_json.close();
                    // Reached only after the write succeeds; an exception on the way skips the
                    // pop.
                    MainFragmentsContainerActivity.mActivity.popFragments();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Event level leaves out ActivityKey, and UserProfileKey is left out when it is null or empty.
     * Example: event level, Eventkey "E1", no profile, not moderator gives EventsUrl +
     * "Event/questions?EventKey=E1&IsModerator=false".
     */
    public void getQAdata() {
        String QuestionUrl;

        if (ISEventLevel) {
            QuestionUrl = ApplicationClass.EventsUrl + "Event/questions?EventKey=" + Eventkey + "&UserProfileKey=" + UserProfileKey + "&IsModerator=" + isModeratorLogedIn;
            if (TextUtils.isEmpty(UserProfileKey)) {
                QuestionUrl = ApplicationClass.EventsUrl + "Event/questions?EventKey=" + Eventkey + "&IsModerator=" + isModeratorLogedIn;
            }

        } else {
            QuestionUrl = ApplicationClass.EventsUrl + "Event/questions?EventKey=" + Eventkey + "&ActivityKey=" + ActivityKey + "&UserProfileKey=" + UserProfileKey + "&IsModerator=" + isModeratorLogedIn;
            if (TextUtils.isEmpty(UserProfileKey)) {
                QuestionUrl = ApplicationClass.EventsUrl + "Event/questions?EventKey=" + Eventkey + "&ActivityKey=" + ActivityKey + "&IsModerator=" + isModeratorLogedIn;
            }
        }
        // With no connection, only the no-network toast is shown and the list is left as it was.
        if (NetworkCheck.checkNetworkConnection(MainFragmentsContainerActivity.mActivity)) {
            new GetQuestionAnswerTask(swipe_refresh_layout, new qamodulelistener() {
                @Override
                public void onSuccess(String result) {
                    // The whole response is parsed with Gson; a null result or an empty or missing
                    // question list takes the else branch.
                    QuastionAnswerClass QAClassObject = new GsonBuilder().create().fromJson(result, QuastionAnswerClass.class);
                    if (QAClassObject != null && QAClassObject.getQuestions() != null && QAClassObject.getQuestions().size() > 0) {
                        txt_noqa.setVisibility(View.GONE);
                        // Non-moderators get the login and ask controls; moderators get only
                        // logout, and s2 is hidden.
                        if (!isModeratorLogedIn) {
                            s1.setVisibility(View.VISIBLE);
                            s2.setVisibility(View.VISIBLE);
                            btn_moderatorlogin.setVisibility(View.VISIBLE);
                            rel_addresses.setVisibility(View.VISIBLE);
                            btn_moderatorlogout.setVisibility(View.GONE);

                        } else {
                            s1.setVisibility(View.VISIBLE);
                            s2.setVisibility(View.GONE);
                            btn_moderatorlogin.setVisibility(View.GONE);
                            rel_addresses.setVisibility(View.GONE);
                            btn_moderatorlogout.setVisibility(View.VISIBLE);
                        }
                        rel_refresh.setVisibility(View.VISIBLE);
                        // The adapter receives the moderator and approval flags along with this
                        // fragment, so the rows can show moderator actions.
                        list_qa.setAdapter(new QnAListAdapter(QAClassObject.getQuestions(), isModeratorLogedIn, ApprovalRequiredForQuestionDisplay, fragment));
                        if (swipe_refresh_layout != null && swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    } else {
                        // An empty adapter is still installed so that rows from an earlier fetch
                        // are cleared.
                        list_qa.setAdapter(new QnAListAdapter(new ArrayList<>(), isModeratorLogedIn, ApprovalRequiredForQuestionDisplay, fragment));
                        txt_noqa.setVisibility(View.VISIBLE);
                        if (isModeratorLogedIn) {
                            txt_noqa.setText(R.string.txt_noquestion_mod);
                            rel_addresses.setVisibility(View.GONE);
                            btn_moderatorlogout.setVisibility(View.VISIBLE);
                            btn_moderatorlogin.setVisibility(View.GONE);
                        } else {
                            txt_noqa.setText(R.string.txt_noquestion);
                            rel_addresses.setVisibility(View.VISIBLE);
                            btn_moderatorlogout.setVisibility(View.GONE);
                            btn_moderatorlogin.setVisibility(View.VISIBLE);
                        }
                        s1.setVisibility(View.VISIBLE);
                        s2.setVisibility(View.VISIBLE);

                        rel_refresh.setVisibility(View.VISIBLE);
                        if (swipe_refresh_layout != null && swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                    // Sets the login and logout pair from the flag once more after either branch,
                    // so the final visibility depends only on isModeratorLogedIn.
                    if (!isModeratorLogedIn) {
                        btn_moderatorlogout.setVisibility(View.GONE);
                        btn_moderatorlogin.setVisibility(View.VISIBLE);
                    } else if (isModeratorLogedIn) {
                        btn_moderatorlogout.setVisibility(View.VISIBLE);
                        btn_moderatorlogin.setVisibility(View.GONE);
                    } else {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                            btn_moderatorlogout.setVisibility(View.GONE);
                            btn_moderatorlogin.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailuer(String error) {
                    if (swipe_refresh_layout != null && swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    Toast tst = Toast.makeText(ApplicationClass.getInstance(), "Connection time out. Please try again.", Toast.LENGTH_LONG);
                    tst.setGravity(Gravity.CENTER, 0, 0);
                    tst.show();
                }
            }).execute(QuestionUrl);
        } else {
            noNetWorkMes();
        }
    }

    /**
     * Shows a full-screen access code dialog. c must be an Activity, because it is cast before
     * show(). Any exception while building the dialog is swallowed, and then nothing appears.
     */
    public void authenticateModerator(final Context c, final String givenCode) {
        try {
            final Dialog Accessdialog = new Dialog(c, R.style.ThemeDialogCustom);
            try {
                Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
            Accessdialog.setCancelable(true);
            Accessdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
            okButton.requestFocus();

            ImageView cancelButton = (ImageView) Accessdialog.findViewById(R.id.cancel);

            final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager mgr = (InputMethodManager) c
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    String code = meaasge.getText().toString().trim();
                    // The input is trimmed and matched ignoring case; a null givenCode never
                    // matches, since equalsIgnoreCase(null) returns false.
                    if (code.equalsIgnoreCase(givenCode)) {
                        if (Accessdialog != null) {
                            Accessdialog.dismiss();

                            // remember the moderator login key in the event's login file
                            String path = getActivity().getFilesDir() + "/" + Eventkey;
                            File f = new File(path, "ModeratorLogin.json");
                            // Starts from an empty object and array, so a first login writes
                            // {"Keys":["<scope key>"]}; existing content replaces both when it
                            // parses.
                            JSONObject jobj = new JSONObject();
                            JSONArray jrray = new JSONArray();
                            if (f.exists()) {
                                StringBuilder Actloginkeys = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin");
                                if (Actloginkeys != null && Actloginkeys.length() > 0) {
                                    try {
                                        jobj = new JSONObject(Actloginkeys.toString());
                                        jrray = jobj.getJSONArray("Keys");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            try {
                                ArrayList<String> al = new ArrayList<String>();
                                // index is the current length, so put(index, ...) appends after
                                // the existing keys.
                                int index = jrray.length();
                                for (int j = 0; j < jrray.length(); j++) {
                                    al.add(jrray.get(j).toString());
                                }
                                // The scope key is added only when absent, so repeated logins
                                // never duplicate it.
                                if (ISEventLevel) {
                                    if (!al.contains(Eventkey)) {
                                        jrray.put(index, Eventkey);
                                    }
                                } else {
                                    if (!al.contains(ActivityKey)) {
                                        jrray.put(index, ActivityKey);
                                    }
                                }

                                jobj.put("Keys", jrray);
                                String s = jobj.toString();
                                FileOutputStream fos_event_menu_json = new FileOutputStream(f, false);
                                fos_event_menu_json.write(s.getBytes());
                                fos_event_menu_json.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set even if the file write failed, in which case moderator mode
                            // lasts only for this fragment instance; the refetch then sends
                            // IsModerator=true.
                            isModeratorLogedIn = true;
                            getQAdata();
                        }
                    } else {

                        // A wrong code clears the field and opens the retry alert on top of the
                        // still-open access dialog.
                        isModeratorLogedIn = false;
                        meaasge.setText("");
                        showAlertForWrongAccessCode(Accessdialog);
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager mgr = (InputMethodManager) c
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    if (Accessdialog != null) {
                        Accessdialog.dismiss();
                    }

                }
            });
            if (Accessdialog != null) {
                // Showing a dialog on a finishing activity can throw, so show() is skipped then.
                if (!((Activity) c).isFinishing()) {
                    Accessdialog.show();
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * "Try again" closes only this alert and leaves the access dialog open for another attempt;
     * "Cancel" closes both. Both buttons take the theme's header color.
     */
    void showAlertForWrongAccessCode(final Dialog Accessdialog) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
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

        okButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (Accessdialog != null)
                    Accessdialog.dismiss();
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Binds the views and registers this fragment as the click handler for the four controls that
     * onClick routes. The separators s1 and s2 take the page background color.
     */
    private void initUI() {
        LinearLayout inner_content = (LinearLayout) QAView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        txt_noqa = (TextView) QAView.findViewById(R.id.txt_noqa);

        btn_moderatorlogin = (RelativeLayout) QAView.findViewById(R.id.btn_moderatorlogin);
        btn_moderatorlogout = (RelativeLayout) QAView.findViewById(R.id.btn_moderatorlogout);
        rel_addresses = (RelativeLayout) QAView.findViewById(R.id.rel_addresses);
        rel_refresh = (RelativeLayout) QAView.findViewById(R.id.rel_refresh);
        s1 = (TextView) QAView.findViewById(R.id.s1);
        txt_moderator = (TextView) QAView.findViewById(R.id.txt_moderator);
        s2 = (TextView) QAView.findViewById(R.id.s2);
        s1.setBackgroundColor(thm.getPageBackColor());
        s2.setBackgroundColor(thm.getPageBackColor());
        btn_moderatorlogin.setOnClickListener(this);
        btn_moderatorlogout.setOnClickListener(this);
        list_qa = (ListView) QAView.findViewById(R.id.list_qa);
        rel_refresh.setOnClickListener(this);
        rel_addresses.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_refresh:
                // Ignored while a swipe refresh is running, so a tap then doesn't start a second
                // request.
                if (!swipe_refresh_layout.isRefreshing()) {
                    getQAdata();
                }
                break;
            case R.id.btn_moderatorlogin:
                // Uses the access code taken from the arguments in onCreateView.
                authenticateModerator(getActivity(), QuestionAccessCode);
                break;
            case R.id.btn_moderatorlogout:
                moderatorLogout();
                break;
            case R.id.rel_addresses:
                // Refetches after the ask-question dialog calls back, so a newly posted question
                // shows in the list.
                dialogCallbackListener listener = new dialogCallbackListener() {
                    @Override
                    public void onCallback() {
                        getQAdata();
                    }
                };
                Fragment frag = QADialogFragment.getInstance(true, ApprovalRequiredForQuestionDisplay, ActivityKey, UserProfileKey, null, null, listener);
                mainFragmentActivity.pushFragments(frag, true, true, false);
                break;
        }
    }

    /**
     * Joins the title and message resource values on two lines in a long toast centered on the
     * screen.
     */
    public void noNetWorkMes() {
        Toast tst = Toast.makeText(getActivity(),
                AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
        tst.setGravity(Gravity.CENTER, 0, 0);
        tst.show();
    }
}
