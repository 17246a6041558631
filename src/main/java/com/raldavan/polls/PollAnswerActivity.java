/*
 * Shows one poll question as a screen, lets the user pick an answer, posts it and shows the
 * results. onCreateView finds the question whose key matches the QuestionKey argument and checks
 * its start and end times against the current UTC wall clock. Outside that window it shows an
 * alert and stops; otherwise it builds radio buttons or checkboxes from the question's sorted
 * options. Their listeners fill a selection list, which postPoll turns into JSON and submit hands
 * to AsyntaskUploadPolls. On success, writePostedPoll records the poll in PostedPoll.json and a
 * thank-you dialog or a PieChart of counts follows. On a later visit that record marks the poll as
 * answered, so posting is disabled and AsyntaskViewPollsResult fetches the counts for the same
 * chart.
 */
package com.raldavan.polls;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.MenuActivity;
import com.raldavan.fragments.MenuClickListener;
import com.raldavan.fragments.MenuTileFragment;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.photoshare.ActivityFeeds;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.PrefOfMyActivityFeeds;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment whose state is built once and reused: setRetainInstance and the null check in
 * onCreateView mean the fields below are filled on the first view build and kept afterwards. The
 * fields are shared by onCreateView, the option listeners, postPoll and both background tasks, so
 * onCreateView must set them before any button can fire.
 */
public class PollAnswerActivity extends BaseFragment {
    /**
     * Inflated once and kept; onDestroyView detaches it from its parent so a later onCreateView
     * can return the same instance.
     */
    View pollAnswerActivityView;
    /**
     * Current event from the application object; it selects the theme, the directory holding
     * PostedPoll.json and the event passed with the activity feed entry.
     */
    String EventKey = null;
    /**
     * From the AnswerType argument; only "RadioButtons" and "CheckBoxes", in any case, build
     * options or a post body, and any other value ends in postPoll's validation message.
     */
    String AnswerType = null;
    String QuestionKey = null;
    /**
     * pollAnswer holds the sorted options of the shown question, and the listeners read it by
     * their captured index, so it must not be re-sorted or replaced after the controls are built.
     * AnswerCheckBoxes is the checkbox selection, and PollQuestionlist is every question carried
     * in the ListOfQuestionAnswer argument.
     */
    ArrayList<PollQuestion> pollAnswer = null, AnswerCheckBoxes = null, PollQuestionlist = null;

    /**
     * Keys copied from the matched question in onCreateView. They go into every posted element,
     * filter the server's result rows, form the view-results URL and tag the feed entry.
     * headerLabel is kept so a reused view can restore the header.
     */
    String SEL_SurveyElementKEY = null, LSE_SurveyElementTypeName = null, SMA_SurveyMappingKEY = null, headerLabel;
    /**
     * Radio selection; each click clears it before adding, so it holds at most one option.
     */
    ArrayList<PollQuestion> AnswerRadioButton = null;
    /**
     * Paired with the question's element key in PostedPoll.json, so a poll counts as answered per
     * activity, not per question alone.
     */
    String ActivityKey = null;
    Button post_Answer = null;

    ApplicationResource AppRes = null;
    Button View_Post_Answer = null;
    Theme thm = null;
    /**
     * Copied from the matched question; it shows the view-results button and, after a successful
     * post, opens the chart instead of the thank-you dialog.
     */
    boolean ShowResults = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeping the instance keeps the fields and the cached view alive when the activity is
        // recreated, which the reuse branch in onCreateView depends on.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The cached view outlives this call; without removing it from its old parent, returning
        // it again from onCreateView would fail because a view can have only one parent.
        if (pollAnswerActivityView.getParent() != null)
            ((ViewGroup) pollAnswerActivityView.getParent()).removeView(pollAnswerActivityView);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Clears the support Fragment's private child manager by reflection so the next attach
            // starts with a fresh one instead of one bound to the old host. If the field is not
            // found or cannot be set, the error is rethrown unchecked and the detach crashes.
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
     * Shows a one-button alert with Message. When isMoveToMenu is false the question, options and
     * buttons are hidden first so only the alert is seen, and OK pops one fragment to leave this
     * screen. When true, OK returns to a menu or to an ActivityInfo screen, chosen by the FromMenu
     * argument. The dialog is dismissed only after the navigation step has run.
     */
    public void showDialoug(String Message, final boolean isMoveToMenu) {
        if (!isMoveToMenu) {
            TextView question_test = (TextView) pollAnswerActivityView.findViewById(R.id.question_test);
            question_test.setVisibility(View.GONE);
            ScrollView scroll_parent = (ScrollView) pollAnswerActivityView.findViewById(R.id.scroll_parent);
            scroll_parent.setVisibility(View.GONE);

            LinearLayout lay_btns = (LinearLayout) pollAnswerActivityView.findViewById(R.id.lay_btns);
            lay_btns.setVisibility(View.GONE);

        }

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A failure to clear the window background is only logged; the dialog still shows,
            // with its default background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        // Cancelable, so back or an outside tap closes the dialog without running any of the OK
        // navigation.
        dialog.setCancelable(true);

        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("OK");
        okButton.requestFocus();

        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        // Only OK is used; its text takes the theme's header background color.
        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setVisibility(View.GONE);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);

        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(Message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isMoveToMenu) {
                    // FromMenu true replaces this screen with the menu. On phones the top fragment
                    // is popped and a tile or list menu pushed, chosen by the activity's isTile;
                    // on tablets the menu click handler replays the menu type and position saved
                    // in the application object.
                    if (getArguments().getBoolean("FromMenu")) {
                        try {

                            if (!ApplicationClass.isTablet) {

                                Fragment fragment = null;

                                if (MainFragmentsContainerActivity.mActivity.isTile()) {

                                    fragment = new MenuTileFragment();

                                } else {

                                    fragment = new MenuActivity();
                                }

                                // Popping before pushing makes the menu take this screen's place
                                // on the stack instead of sitting above it.
                                MainFragmentsContainerActivity.mActivity.mStacks.pop();
                                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
                            } else {

                                MenuClickListener mobje = new MenuClickListener(getActivity(), MainFragmentsContainerActivity.mActivity.getMenuList(), EventKey);
                                mobje.handleMenuClicked(((ApplicationClass) getActivity().getApplicationContext()).getMenuType(),
                                        ((ApplicationClass) getActivity().getApplicationContext()).getMenuposition(), null);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        try {

                            // Counts the fragments above the nearest ActivityInfo, scanning down
                            // from the top of the stack. For a stack of ActivityInfo, a list
                            // screen and this screen, the count is 2, and two pops land back on
                            // ActivityInfo. With no ActivityInfo at all, the count is the whole
                            // stack size.
                            int count = 0;

                            for (int i = MainFragmentsContainerActivity.mActivity.mStacks.size() - 1; i >= 0; i--) {

                                Fragment f = MainFragmentsContainerActivity.mActivity.mStacks.get(i);

                                if (f instanceof ActivityInfo) {

                                    break;
                                } else {

                                    count++;
                                }

                            }

                            // Only counts 1 to 3 pop anything; 0 or more than 3 leave the stack as
                            // it is and just close the dialog.
                            switch (count) {

                                case 1:

                                    MainFragmentsContainerActivity.mActivity.popFragments();
                                    break;

                                case 2:

                                    MainFragmentsContainerActivity.mActivity.popFragments();
                                    MainFragmentsContainerActivity.mActivity.popFragments();
                                    break;

                                case 3:

                                    MainFragmentsContainerActivity.mActivity.popFragments();
                                    MainFragmentsContainerActivity.mActivity.popFragments();
                                    MainFragmentsContainerActivity.mActivity.popFragments();
                                    break;

                                default:
                                    break;
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }

                } else {
                    // Alert for a poll outside its window: leaving means removing just this
                    // fragment.
                    MainFragmentsContainerActivity.mActivity.popFragments();
                }

                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Builds the screen only on the first call; later calls reuse the cached view and restore only
     * the header label. For a closed or not-yet-open poll it returns early with the content hidden
     * and no button listeners set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (pollAnswerActivityView == null) {
            pollAnswerActivityView = inflater.inflate(R.layout.poll_question_answer_layout, container, false);
            // The argument carries the whole question list, not only the shown one; QuestionKey
            // picks the question among them.
            PollQuestion ListOfQuestionAnswer = (PollQuestion) getArguments().getSerializable("ListOfQuestionAnswer");
            PollQuestionlist = ListOfQuestionAnswer.getPollquestion();
            AppRes = ApplicationResource.getInstance(getActivity());
            EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();


            thm = Theme.getInstance(getActivity(), EventKey);

            AnswerType = getArguments().getString("AnswerType");
            QuestionKey = getArguments().getString("QuestionKey");
            String StartDateTimeUTC = null, EndDateTimeUTC = null;

            // Stays false when no question matches, when the matched one has no times, when now is
            // inside its window, or when a time fails to parse; in each of these cases the options
            // are built.
            boolean isDialogShowed = false;
            for (int i = 0; i < PollQuestionlist.size(); i++) {
                // Only the first question with a matching key is checked; the break at the end of
                // this block stops the scan.
                if (PollQuestionlist.get(i).getQuestionKey().equals(QuestionKey)) {
                    ShowResults = PollQuestionlist.get(i).isShowResults();
                    // Passing null resets the JVM default zone, which the parses below and
                    // getCurrentLong read.
                    TimeZone.setDefault(null);

                    StartDateTimeUTC = PollQuestionlist.get(i).getStartDateTimeUTC();
                    EndDateTimeUTC = PollQuestionlist.get(i).getEndDateTimeUTC();

                    // Four cases by which times are set: neither, so always open; both, a window;
                    // start only; end only.
                    if (TextUtils.isEmpty(StartDateTimeUTC) && TextUtils.isEmpty(EndDateTimeUTC)) {
                        isDialogShowed = false;

                    } else if (!TextUtils.isEmpty(StartDateTimeUTC) && !TextUtils.isEmpty(EndDateTimeUTC)) {

                        // The stored strings carry no zone and are parsed in the default zone;
                        // getCurrentLong puts the current UTC time on the same footing, so each
                        // comparison is wall clock against wall clock. The kk field is hour of day
                        // from 1 to 24.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                        try {
                            Date SrtartDate = df.parse(StartDateTimeUTC);
                            long startlong = SrtartDate.getTime();
                            long endlong = df.parse(EndDateTimeUTC).getTime();
                            // Called after both parses, since it leaves the formatter's zone set
                            // to the default.
                            long currlong = getCurrentLong(df);
                            // Both ends are inclusive: with start 09:00, end 17:00 and the current
                            // UTC time 17:00:00, currlong equals endlong and the poll is open.
                            if (startlong <= currlong && currlong <= endlong) {
                                isDialogShowed = false;

                            } else {

                                String Message = getArguments().getString("Name") + " is not activated yet, Please visit after sometime";
                                // Before the window: the question's pre-survey text if it is
                                // non-empty, else a generated line with the start date in
                                // MM/dd/yyyy form.
                                if (startlong > currlong) {
                                    if (PollQuestionlist.get(i).getPreSurveyMessage().length() > 0) {

                                        Message = PollQuestionlist.get(i).getPreSurveyMessage();

                                    } else {

                                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                        // SrtartDate was parsed in the default zone and sdf
                                        // formats in it too, so the shown date is the calendar
                                        // date written in the stored string.
                                        Message = getArguments().getString("Name") + " is not open yet, it will be available after " + sdf.format(SrtartDate);
                                    }
                                } else if (currlong > endlong) {
                                    // After the window: the question's closed text if it is
                                    // non-empty, else a generic "already over" line.
                                    if (PollQuestionlist.get(i).getSurveyClosedMessage().length() > 0) {
                                        Message = PollQuestionlist.get(i).getSurveyClosedMessage();
                                    } else {
                                        Message = getArguments().getString("Name") + " is already over";
                                    }
                                }

                                // Hides the content, shows the alert and returns before any
                                // listener is set, so nothing can be posted from this view.
                                showDialoug(Message, false);
                                isDialogShowed = true;
                                return pollAnswerActivityView;

                            }
                        } catch (ParseException e1) {
                            // A bad time string is only logged; isDialogShowed keeps false and the
                            // poll is shown as open.
                            e1.printStackTrace();
                        }

                    } else if (!TextUtils.isEmpty(StartDateTimeUTC)) {

                        // Start only: open from the start time on, with no closing check.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                        try {
                            Date SrtartDate = df.parse(StartDateTimeUTC);
                            long currlong = getCurrentLong(df);
                            // Only a strictly later start counts as not open yet; a start equal to
                            // the current second is open.
                            if (SrtartDate.getTime() > currlong) {
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                String Message;
                                if (PollQuestionlist.get(i).getPreSurveyMessage().length() > 0) {
                                    Message = PollQuestionlist.get(i).getPreSurveyMessage();
                                } else {

                                    Message = getArguments().getString("Name") + " is not open yet, it will be available after " + sdf.format(SrtartDate);
                                }
                                showDialoug(Message, false);
                                isDialogShowed = true;
                                return pollAnswerActivityView;

                            } else {
                                isDialogShowed = false;
                            }

                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }

                    } else if (!TextUtils.isEmpty(EndDateTimeUTC)) {

                        // End only: open until the end time, and a current time equal to the end
                        // still counts as open.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                        try {
                            Date EndDate = df.parse(EndDateTimeUTC);
                            long currlong = getCurrentLong(df);
                            if (currlong > EndDate.getTime()) {
                                String Message;
                                if (PollQuestionlist.get(i).getSurveyClosedMessage().length() > 0) {
                                    Message = PollQuestionlist.get(i).getSurveyClosedMessage();
                                } else {
                                    Message = getArguments().getString("Name") + " is already over";
                                }
                                showDialoug(Message, false);
                                isDialogShowed = true;
                                return pollAnswerActivityView;

                            } else {
                                isDialogShowed = false;
                            }

                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Ends the search after the matching question, whichever of the cases ran.
                    break;
                }
            }

            if (!isDialogShowed) {
                ActivityKey = getArguments().getString("ActivityKey");
                post_Answer = (Button) pollAnswerActivityView.findViewById(R.id.post_Answer);
                // setBackground exists from API 16; older devices use setBackgroundDrawable with
                // the same drawable. The same check repeats for each themed button below.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    post_Answer.setBackground(thm.getGradientColorWithRound());
                } else {
                    post_Answer.setBackgroundDrawable(thm.getGradientColorWithRound());
                }
                post_Answer.setTextColor(thm.getHeaderForeColor());

                View_Post_Answer = (Button) pollAnswerActivityView.findViewById(R.id.View_Post_Answer);

                // View results starts disabled and faded; it is enabled only once this poll is
                // known to be posted, from PostedPoll.json below or after a successful submit.
                View_Post_Answer.setClickable(false);
                View_Post_Answer.setEnabled(false);
                if (ShowResults) {
                    View_Post_Answer.setVisibility(View.VISIBLE);
                } else {
                    View_Post_Answer.setVisibility(View.GONE);
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    View_Post_Answer.setBackground(thm.getGradientColorWithTransferency());
                } else {
                    View_Post_Answer.setBackgroundDrawable(thm.getGradientColorWithTransferency());
                }
                View_Post_Answer.setTextColor(thm.getHeaderForeColor());

                // Posted polls are recorded per event under the app's files directory;
                // writePostedPoll writes this same path.
                String path = getActivity().getFilesDir().toString() + "/" + EventKey;
                File PollFile = new File(path, "PostedPoll.json");

                if (PollFile.exists()) {
                    StringBuilder PostedpollData = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, "PostedPoll");
                    // The file is parsed only when nullCheck accepts its text; a JSON error is
                    // ignored and both buttons keep the states set above.
                    if (NetworkCheck.nullCheck(PostedpollData.toString())) {
                        try {
                            JSONObject Jobject = new JSONObject(PostedpollData.toString());
                            JSONArray jsArray = Jobject.optJSONArray("PollElements");
                            for (int i = 0; i < jsArray.length(); i++) {
                                // A record matches only if both the activity key and the question
                                // key match, so the same question under another activity stays
                                // open. On a match posting is disabled and faded and view results
                                // enabled, the same states the success path in AsyntaskUploadPolls
                                // sets.
                                if (jsArray.getJSONObject(i).getString("SMA_MappingElementKEY").equals(ActivityKey) && jsArray.getJSONObject(i).getString("SEL_SurveyElementKEY").equals(QuestionKey)) {
                                    post_Answer.setClickable(false);
                                    post_Answer.setEnabled(false);
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        post_Answer.setBackground(thm.getGradientColorWithTransferency());
                                    } else {
                                        post_Answer.setBackgroundDrawable(thm.getGradientColorWithTransferency());
                                    }
                                    post_Answer.setTextColor(thm.getHeaderForeColor());
                                    View_Post_Answer.setClickable(true);
                                    View_Post_Answer.setEnabled(true);
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        View_Post_Answer.setBackground(thm.getGradientColorWithRound());
                                    } else {
                                        View_Post_Answer.setBackgroundDrawable(thm.getGradientColorWithRound());
                                    }
                                    View_Post_Answer.setTextColor(thm.getHeaderForeColor());
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                        }


                    }
                }
                try{
                    // Button captions come from the first question in the list, not the matched
                    // one; any failure here is logged and the layout's captions stay.
                    if(NetworkCheck.nullCheck(PollQuestionlist.get(0).getCSU_SubmitText())){
                        post_Answer.setText(PollQuestionlist.get(0).getCSU_SubmitText());
                    }
                    if(NetworkCheck.nullCheck(PollQuestionlist.get(0).getCSU_ViewResultText())) {

                        View_Post_Answer.setText(PollQuestionlist.get(0).getCSU_ViewResultText());
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

                LinearLayout inner_content = (LinearLayout) pollAnswerActivityView.findViewById(R.id.inner_content);
                inner_content.setBackgroundColor(thm.getPageBackColor());

                // The header title is also taken from the first question in the list.
                headerLabel = PollQuestionlist.get(0).getCSU_Title();

                // Saved in headerLabel so the reuse branch at the end of this method can set it
                // again.
                mainFragmentActivity.setHeaderLabel(headerLabel);

                LinearLayout question_answer_root_layout = (LinearLayout) pollAnswerActivityView.findViewById(R.id.question_answer_root_layout);

                TextView question_test = (TextView) pollAnswerActivityView.findViewById(R.id.question_test);
                question_test.setTextColor(thm.getItemHeaderForeColor());

                // Both answer types follow the same steps: clear old views, find the matching
                // question, copy its keys, pick the mapping key, sort its options, then add one
                // control per option.
                if (AnswerType.equalsIgnoreCase("RadioButtons")) {

                    try {
                        question_answer_root_layout.removeAllViews();
                        AnswerRadioButton = new ArrayList<PollQuestion>();
                        for (int i = 0; i < PollQuestionlist.size(); i++) {
                            if (PollQuestionlist.get(i).getQuestionKey().equals(QuestionKey)) {
                                SEL_SurveyElementKEY = PollQuestionlist.get(i).getQuestionKey();
                                LSE_SurveyElementTypeName = PollQuestionlist.get(i).getLSE_SurveyElementTypeName();

                                // Takes the mapping key of the first mapping whose client survey
                                // key equals the question's, ignoring case; with no match
                                // SMA_SurveyMappingKEY keeps its previous value, null on a first
                                // build.
                                for (int j = 0; j < PollQuestionlist.get(i).getMapObject().size(); j++) {
                                    if (PollQuestionlist.get(i).getMapObject().get(j).getsMA_ClientSurveyKEY().equalsIgnoreCase(PollQuestionlist.get(i).getCSU_ClientSurveyKEY())) {
                                        SMA_SurveyMappingKEY = PollQuestionlist.get(i).getMapObject().get(j).getsMA_SurveyMappingKEY();
                                        break;
                                    }
                                }

                                // The new list is dropped at once; pollAnswer refers to whatever
                                // list getAnswerObject returns, and that list is sorted and then
                                // read by the listeners.
                                pollAnswer = new ArrayList<PollQuestion>();
                                pollAnswer = PollQuestionlist.get(i).getAnswerObject();

                                try {

                                    // An exception thrown while sorting is swallowed by the catch
                                    // below, and the options are then shown in the list's current
                                    // order.
                                    Collections.sort(pollAnswer, new Comparator<PollQuestion>() {
                                        @Override
                                        public int compare(PollQuestion lhs, PollQuestion rhs) {

                                            int SEI_SortOrderComparisonResult = 0;

                                            // Sort order decides first; -1 marks "none" and such
                                            // items go after the ones with a sort order. Ties fall
                                            // back to label text. For example, orders 2 and 1 put
                                            // the second item first, and orders -1 and 1 put the
                                            // second item first too.
                                            if (lhs.getSEI_SortOrder() != -1 && rhs.getSEI_SortOrder() != -1) {
                                                SEI_SortOrderComparisonResult = Integer.valueOf(lhs.getSEI_SortOrder()).compareTo(Integer.valueOf(rhs.getSEI_SortOrder()));

                                            } else if (lhs.getSEI_SortOrder() != rhs.getSEI_SortOrder()) {
                                                // only one sort order is -1; that item goes after the ones with a sort order
                                                SEI_SortOrderComparisonResult = lhs.getSEI_SortOrder() == -1 ? 1 : -1;
                                            }

                                            if (SEI_SortOrderComparisonResult == 0) {

                                                // Label ties use String.compareTo, so the comparison
                                                // is case-sensitive.
                                                SEI_SortOrderComparisonResult = lhs.getSEI_Label().toString().compareTo(rhs.getSEI_Label().toString());

                                            }

                                            return SEI_SortOrderComparisonResult;

                                        }
                                    });

                                } catch (Exception e) {
                                }

                                question_test.setText(PollQuestionlist.get(i).getQuestion());

                                // The RadioGroup keeps one button checked at a time; the click
                                // listeners mirror that choice in AnswerRadioButton.
                                final RadioGroup radiogroup = new RadioGroup(getActivity());

                                for (int j = 0; j < pollAnswer.size(); j++) {
                                    RadioButton rdbtn = new RadioButton(getActivity());
                                    rdbtn.setText(pollAnswer.get(j).getSEI_Label());
                                    rdbtn.setTextColor(getResources().getColor(R.color.BLACK));
                                    // Each option takes the full width with small margins and
                                    // extra left padding over a boxed background.
                                    RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                                    p.setMargins(7, 8, 8, 8);
                                    rdbtn.setLayoutParams(p);

                                    rdbtn.setBackgroundResource(R.drawable.survey_answer_box);
                                    rdbtn.setPadding(rdbtn.getPaddingLeft() + 10, 5, 10, 5);
                                    // Captures the loop index, which the listener uses to read the
                                    // option from pollAnswer when clicked.
                                    final int k = j;
                                    rdbtn.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // postPoll reads this list, not the group's checked
                                            // state, so the list must follow each click.
                                            AnswerRadioButton.clear();
                                            AnswerRadioButton.add(pollAnswer.get(k));

                                        }
                                    });

                                    radiogroup.addView(rdbtn);
                                }

                                question_answer_root_layout.addView(radiogroup);
                                // Only the first matching question is rendered.
                                break;
                            }
                        }

                    } catch (Exception e) {
                    }
                } else if (AnswerType.equalsIgnoreCase("CheckBoxes")) {
                    try {

                        question_answer_root_layout.removeAllViews();
                        // Starts empty on every build; the checked-change listeners add and remove
                        // options as boxes toggle.
                        AnswerCheckBoxes = new ArrayList<PollQuestion>();
                        for (int i = 0; i < PollQuestionlist.size(); i++) {
                            if (PollQuestionlist.get(i).getQuestionKey().equals(QuestionKey)) {

                                SEL_SurveyElementKEY = PollQuestionlist.get(i).getQuestionKey();
                                LSE_SurveyElementTypeName = PollQuestionlist.get(i).getLSE_SurveyElementTypeName();

                                for (int j = 0; j < PollQuestionlist.get(i).getMapObject().size(); j++) {
                                    if (PollQuestionlist.get(i).getMapObject().get(j).getsMA_ClientSurveyKEY().equalsIgnoreCase(PollQuestionlist.get(i).getCSU_ClientSurveyKEY())) {
                                        SMA_SurveyMappingKEY = PollQuestionlist.get(i).getMapObject().get(j).getsMA_SurveyMappingKEY();
                                        break;
                                    }
                                }

                                pollAnswer = new ArrayList<PollQuestion>();
                                pollAnswer = PollQuestionlist.get(i).getAnswerObject();

                                try {

                                    Collections.sort(pollAnswer, new Comparator<PollQuestion>() {
                                        @Override
                                        public int compare(PollQuestion lhs, PollQuestion rhs) {

                                            int SEI_SortOrderComparisonResult = 0;

                                            // Same rule as for the radio options. Example: orders
                                            // 3, -1 and 3 with labels B, A and C sort as B, C,
                                            // then A, since B and C tie on order and A has none.
                                            if (lhs.getSEI_SortOrder() != -1 && rhs.getSEI_SortOrder() != -1) {
                                                SEI_SortOrderComparisonResult = Integer.valueOf(lhs.getSEI_SortOrder()).compareTo(Integer.valueOf(rhs.getSEI_SortOrder()));

                                            } else if (lhs.getSEI_SortOrder() != rhs.getSEI_SortOrder()) {
                                                // only one sort order is -1; that item goes after the ones with a sort order
                                                SEI_SortOrderComparisonResult = lhs.getSEI_SortOrder() == -1 ? 1 : -1;
                                            }

                                            if (SEI_SortOrderComparisonResult == 0) {

                                                SEI_SortOrderComparisonResult = lhs.getSEI_Label().toString().compareTo(rhs.getSEI_Label().toString());

                                            }

                                            return SEI_SortOrderComparisonResult;

                                        }
                                    });

                                } catch (Exception e) {
                                }

                                question_test.setText(PollQuestionlist.get(i).getQuestion());

                                for (int j = 0; j < pollAnswer.size(); j++) {
                                    CheckBox multiSelectCheckBox = new CheckBox(getActivity());
                                    multiSelectCheckBox.setText(pollAnswer.get(j).getSEI_Label());
                                    multiSelectCheckBox.setTextColor(getResources().getColor(R.color.BLACK));
                                    // RadioGroup.LayoutParams is a subclass of
                                    // LinearLayout.LayoutParams, so it also fits the LinearLayout
                                    // these checkboxes are added to directly.
                                    RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                                    p.setMargins(7, 8, 8, 8);
                                    multiSelectCheckBox.setLayoutParams(p);

                                    multiSelectCheckBox.setPadding(multiSelectCheckBox.getPaddingLeft() + 10, 5, 10, 5);
                                    multiSelectCheckBox.setBackgroundResource(R.drawable.survey_answer_box);

                                    final int k = j;
                                    multiSelectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            // The list keeps the order in which boxes were
                                            // checked, and postPoll sends elements in that order;
                                            // remove drops the first element equal to the option
                                            // under PollQuestion's equals.
                                            if (isChecked) {
                                                AnswerCheckBoxes.add(pollAnswer.get(k));
                                            } else {
                                                AnswerCheckBoxes.remove(pollAnswer.get(k));
                                            }
                                        }
                                    });
                                    question_answer_root_layout.addView(multiSelectCheckBox);
                                }
                                break;
                            }

                        }

                    } catch (Exception e) {
                    }
                }

                // From API 23 READ_PHONE_STATE is a runtime permission; if it is missing, the post
                // waits for the request with code 1, and onRequestPermissionsResult resumes with
                // postPoll when it is granted.
                post_Answer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                postPoll();
                            } else {
                                requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE}, 1);
                            }
                        } else {
                            postPoll();
                        }
                    }

                });

                // Both network checks must pass; either failing shows the same no-network message.
                // Otherwise the current counts are fetched and shown in a chart.
                View_Post_Answer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
                        boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                        if (!networkAvailable) {

                            showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                        } else if (!networkAvailableWithWifi) {

                            showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                        } else {

                            AsyntaskViewPollsResult polltask = new AsyntaskViewPollsResult(getActivity());
                            polltask.execute(ApplicationClass.PollViewPost);
                        }

                    }
                });
            }

        } else {
            // Reused view: the fields and controls from the first build are still in place, so
            // only the header needs restoring.
            mainFragmentActivity.setHeaderLabel(headerLabel);
        }

        return pollAnswerActivityView;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 1 from the post button. An empty result array means the
        // request was cancelled and nothing happens; a denial goes to the superclass and the poll
        // is not posted.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        postPoll();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }
        }
    }


    /**
     * Builds the submission for the current selection and hands it to submit. The outer object
     * stays empty when nothing is selected or AnswerType is neither known type, and that emptiness
     * is what triggers the validation message instead of a post. A JSONException is swallowed, so
     * in that case nothing is posted or shown.
     */
    public void postPoll() {
        try {
            JSONObject FinalPollElements = new JSONObject();
            // ANDROID_ID is sent as DeviceID with each submission.
            String device_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

            if (AnswerType.equalsIgnoreCase("CheckBoxes")) {
                JSONArray PostPollObject = new JSONArray();
                // One element per checked option, in the order the boxes were checked.
                if (AnswerCheckBoxes != null && AnswerCheckBoxes.size() > 0) {
                    for (int j = 0; j < AnswerCheckBoxes.size(); j++) {

                        JSONObject Elements = new JSONObject();

                        Elements.put("SurveyElementKey", SEL_SurveyElementKEY);
                        Elements.put("SurveyElementTypeName", LSE_SurveyElementTypeName);
                        Elements.put("SurveyElementItemKey", AnswerCheckBoxes.get(j).getSEI_SurveyElementItemKEY());
                        // org.json removes a key when it is put with a null value, so neither
                        // matrix key appears in the element.
                        Elements.put("SurveyElementMatrixRowKey", null);
                        Elements.put("SurveyElementMatrixColumnKey", null);
                        Elements.put("SurveyElementTextValue", AnswerCheckBoxes.get(j).getSEI_Label());
                        PostPollObject.put(Elements);

                    }
                    FinalPollElements.put("Elements", PostPollObject);
                    FinalPollElements.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
                    // The user fields are sent as empty strings; UserProfileKey is added only when
                    // the client registration preference for ClientKey is set.
                    FinalPollElements.put("UserEmail", "");
                    FinalPollElements.put("DeviceID", device_id);
                    FinalPollElements.put("UserName", "");
                    FinalPollElements.put("UserOrganization", "");
                    FinalPollElements.put("UserTitle", "");
                    FinalPollElements.put("ClientKey", ApplicationClass.ClientKey);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        FinalPollElements.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    }

                }

            } else if (AnswerType.equalsIgnoreCase("RadioButtons")) {
                JSONArray PostPollObject = new JSONArray();
                // The radio list holds at most one option, so this loop adds at most one element.
                if (AnswerRadioButton != null && AnswerRadioButton.size() > 0) {
                    for (int j = 0; j < AnswerRadioButton.size(); j++) {
                        JSONObject Elements = new JSONObject();
                        Elements.put("SurveyElementItemKey", AnswerRadioButton.get(j).getSEI_SurveyElementItemKEY());
                        Elements.put("SurveyElementKey", SEL_SurveyElementKEY);
                        Elements.put("SurveyElementMatrixColumnKey", null);
                        Elements.put("SurveyElementMatrixRowKey", null);
                        Elements.put("SurveyElementTextValue", AnswerRadioButton.get(j).getSEI_Label());
                        Elements.put("SurveyElementTypeName", LSE_SurveyElementTypeName);
                        PostPollObject.put(Elements);
                    }
                    FinalPollElements.put("Elements", PostPollObject);
                    FinalPollElements.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
                    FinalPollElements.put("UserEmail", "");
                    FinalPollElements.put("DeviceID", device_id);
                    FinalPollElements.put("UserName", "");
                    FinalPollElements.put("UserOrganization", "");
                    FinalPollElements.put("UserTitle", "");
                    FinalPollElements.put("ClientKey", ApplicationClass.ClientKey);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        FinalPollElements.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    }
                }

            }
            // A non-empty object means an option was selected and the known answer type filled it.
            if (FinalPollElements.length() > 0) {
                submit(FinalPollElements.toString());

            } else {
                showMessage(AppRes.getValue("SURVEY.AnswerValidationTitle", "Alert!") + "\n" + AppRes.getValue("SURVEY.AnswerValidationMessage", "Please select an option"));

            }

        } catch (JSONException e) {
        }

    }

    /**
     * Returns the current time as an instant whose wall clock in the default zone equals the
     * current UTC wall clock, matching how the stored strings are parsed. Example: at 14:00 UTC on
     * a device in UTC+2, formatting in UTC gives 14:00:00, and parsing that locally gives the
     * instant shown locally as 14:00. Milliseconds are dropped by the pattern, and the formatter
     * is left in the default zone.
     */
    private long getCurrentLong(SimpleDateFormat df) throws ParseException {
        Date CurrDate = new Date(System.currentTimeMillis());

        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        String CurrDateStr = df.format(CurrDate);

        df.setTimeZone(TimeZone.getDefault());

        return df.parse(CurrDateStr).getTime();
    }

    /**
     * Posts only when both network checks pass; otherwise the same no-network message is shown and
     * the selection stays for another try.
     */
    public void submit(String FinalPollElements) {
        boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
        boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
        if (!networkAvailable) {

            showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        } else if (!networkAvailableWithWifi) {

            showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        } else {

            // A new task per call, since an AsyncTask instance can run only once.
            AsyntaskUploadPolls polltask = new AsyntaskUploadPolls(getActivity(), FinalPollElements);
            polltask.execute(ApplicationClass.PollPost);
        }

    }

    /**
     * Posts the JSON body to the URL given to execute and, on a success reply, marks the poll as
     * answered and moves on to the results. A non-cancelable progress dialog covers the screen
     * from onPreExecute to onPostExecute.
     */
    class AsyntaskUploadPolls extends AsyncTask<String, Integer, String> {
        String FinalPollElements = null;
        Context context = null;
        ProgressDialog pd = null;

        /**
         * The context comes from getActivity at submit time and is used for the progress dialog.
         */
        public AsyntaskUploadPolls(Context context, String FinalPollElements) {
            this.FinalPollElements = FinalPollElements;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();

        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                // params[0] is ApplicationClass.PollPost, as passed by submit.
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // Streams in chunks of the default size. The Content-Length header is computed
                // from the body's UTF-8 byte count.
                conn.setChunkedStreamingMode(0);
                conn.setRequestProperty("Content-Type", "application/json");
                byte[] body = FinalPollElements.getBytes("UTF-8");
                conn.setRequestProperty("Content-Length", "" + Integer.toString(body.length));
                conn.setRequestProperty("Content-Language", "en-US");
                conn.setUseCaches(false);
                conn.connect();

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // The body is sent as UTF-8 bytes, so non-ASCII text in labels is kept intact.
                wr.write(body);
                wr.flush();
                wr.close();

                // getInputStream throws for HTTP error statuses, so an error reply also ends in
                // the catch and returns the marker.
                InputStream is = conn.getInputStream();

                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();
                String line;
                // Lines are appended without separators; the JSON parse in onPostExecute does not
                // need them.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                return response.toString();
            } catch (Exception e) {

                if (conn != null) {
                    conn.disconnect();
                }
                // This marker is not JSON; onPostExecute checks for it, shows a message, and
                // leaves submit enabled.
                return "falseNoConnetion";

            } finally {
                // Runs on both the success and the failure path, so the connection is released
                // either way.
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is closed first on every outcome, including the failure marker.
            if (context != null && pd != null) {
                pd.dismiss();
            }

            if ("falseNoConnetion".equals(result)) {
                showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                return;
            }

            // Any other text that nullCheck accepts must be a JSON object with IsSuccess and
            // Message; a missing key or a non-JSON body throws a JSONException, caught at the end,
            // leaving the screen unchanged with submit still enabled.
            boolean nullCheck = NetworkCheck.nullCheck(result);
            try {
                if (nullCheck) {

                    JSONObject PollResult = new JSONObject(result);

                    Boolean IsSuccess = PollResult.getBoolean("IsSuccess");
                    String Message = PollResult.getString("Message");

                    // Success needs IsSuccess true and Message equal to Success, ignoring case;
                    // any other reply is dropped without a message.
                    if (IsSuccess && Message.equalsIgnoreCase("Success")) {
                        if (IsSuccess && Message.equalsIgnoreCase("Success")) {

                            // A feed entry with the question text is added only when the feed
                            // preference is on and a network check passes; a failure there does
                            // not stop the steps that follow.
                            if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
                                boolean networkAvailable = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

                                if (networkAvailable || NetworkCheck.checkNetworkConnection(getActivity())) {

                                    try {
                                        TextView question_test = (TextView) pollAnswerActivityView.findViewById(R.id.question_test);
                                        question_test.setTextColor(thm.getItemHeaderForeColor());
                                        ActivityFeeds fd1 = new ActivityFeeds();
                                        fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_CHECKIN_POLL, question_test.getText().toString(), ApplicationClass.ClientKey, EventKey, QuestionKey, false, SMA_SurveyMappingKEY);

                                    } catch (Exception e) {
                                    }
                                }
                            }
                            // Locks posting and enables view results, the same states onCreateView
                            // sets for a poll found in PostedPoll.json.
                            post_Answer.setClickable(false);
                            post_Answer.setEnabled(false);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                post_Answer.setBackground(thm.getGradientColorWithTransferency());
                            } else {
                                post_Answer.setBackgroundDrawable(thm.getGradientColorWithTransferency());
                            }
                            post_Answer.setTextColor(thm.getHeaderForeColor());
                            View_Post_Answer.setClickable(true);
                            View_Post_Answer.setEnabled(true);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                View_Post_Answer.setBackground(thm.getGradientColorWithRound());
                            } else {
                                View_Post_Answer.setBackgroundDrawable(thm.getGradientColorWithRound());
                            }
                            View_Post_Answer.setTextColor(thm.getHeaderForeColor());
                            // The poll is recorded before the counts are parsed, so a reply
                            // without a usable Result array still marks the poll as answered, but
                            // then neither the dialog nor the chart is shown.
                            writePostedPoll();

                            JSONArray ResultArray;
                            ArrayList<PollQuestion> AnswerCount = new ArrayList<PollQuestion>();
                            ResultArray = PollResult.getJSONArray("Result");
                            // Keeps only rows for this question's element key; each row becomes a
                            // PollQuestion built from count, sort order, answer and question text.
                            for (int i = 0; i < ResultArray.length(); i++) {
                                if (ResultArray.getJSONObject(i).getString("SurveyElementKEY").equals(SEL_SurveyElementKEY)) {
                                    AnswerCount.add(new PollQuestion(ResultArray.getJSONObject(i).getString("Count"), Integer.parseInt(ResultArray.getJSONObject(i).getString("SortOrder")), ResultArray.getJSONObject(i).getString("Answer"), ResultArray.getJSONObject(i).getString("SurveyQuestion")));
                                }
                            }

                            try {

                                // Same sort-order rule as the options, but ties are broken by
                                // comparing getSEI_SurveyElementItemKEY strings instead of labels.
                                Collections.sort(AnswerCount, new Comparator<PollQuestion>() {
                                    @Override
                                    public int compare(PollQuestion lhs, PollQuestion rhs) {

                                        int SEI_SortOrderComparisonResult = 0;

                                        if (lhs.getSEI_SortOrder() != -1 && rhs.getSEI_SortOrder() != -1) {
                                            SEI_SortOrderComparisonResult = Integer.valueOf(lhs.getSEI_SortOrder()).compareTo(Integer.valueOf(rhs.getSEI_SortOrder()));

                                        } else if (lhs.getSEI_SortOrder() != rhs.getSEI_SortOrder()) {
                                            // only one sort order is -1; that item goes after the ones with a sort order
                                            SEI_SortOrderComparisonResult = lhs.getSEI_SortOrder() == -1 ? 1 : -1;
                                        }

                                        if (SEI_SortOrderComparisonResult == 0) {

                                            SEI_SortOrderComparisonResult = lhs.getSEI_SurveyElementItemKEY().toString().compareTo(rhs.getSEI_SurveyElementItemKEY().toString());

                                        }

                                        return SEI_SortOrderComparisonResult;

                                    }
                                });

                            } catch (Exception e) {
                            }

                            // Without ShowResults the user gets a thank-you alert whose OK returns
                            // to the menu or to ActivityInfo; with it the chart is pushed over
                            // this screen.
                            if (!ShowResults) {

                                showDialoug("Thank you for submitting your vote, " + getArguments().getString("Name") + " result will be available later.  Please wait for announcement.", true);


                            } else {
                                Fragment fragment = new PieChart();

                                Bundle extras = new Bundle();
                                // The counts reach PieChart wrapped in a single PollQuestion under
                                // the AnswerCount key.
                                extras.putSerializable("AnswerCount", new PollQuestion(AnswerCount));

                                fragment.setArguments(extras);
                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                            }

                        }

                    }

                }

            } catch (JSONException e) {

            }

        }

    }

    /**
     * Appends a record of ActivityKey and SEL_SurveyElementKEY to PostedPoll.json, the file
     * onCreateView reads to treat this poll as answered. Records are not de-duplicated, so a
     * second post of the same poll adds another identical record. Every error, including a missing
     * event directory, is swallowed and leaves the poll unrecorded.
     */
    void writePostedPoll() {
        try {
            JSONObject PostedPollObject = new JSONObject();
            JSONArray jArray = new JSONArray();
            JSONObject PollElements = new JSONObject();

            PollElements.put("SMA_MappingElementKEY", ActivityKey);
            PollElements.put("SEL_SurveyElementKEY", SEL_SurveyElementKEY);
            jArray.put(PollElements);
            PostedPollObject.put("PollElements", jArray);

            String path = getActivity().getFilesDir().toString() + "/" + EventKey;
            File PollFile = new File(path, "PostedPoll.json");

            // First post for this event: the file holds only the new record.
            if (!PollFile.exists()) {

                FileOutputStream fout = new FileOutputStream(PollFile);

                // getBytes uses the platform default charset.
                fout.write(PostedPollObject.toString().getBytes());
                fout.close();

            } else {

                JSONArray jsArray;
                // The old contents are read before the FileOutputStream is opened, because opening
                // it empties the file.
                StringBuilder pollData = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, "PostedPoll");

                FileOutputStream fout = new FileOutputStream(PollFile);

                jsArray = new JSONObject(pollData.toString()).optJSONArray("PollElements");

                JSONArray newArray = new JSONArray();

                // Copies every existing record in order, then adds the new one last.
                for (int i = 0; i < jsArray.length(); i++) {
                    newArray.put(jsArray.getJSONObject(i));
                }

                newArray.put(PollElements);
                PostedPollObject.put("PollElements", newArray);
                fout.write(PostedPollObject.toString().getBytes());
                fout.close();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Fetches the current counts for this poll's mapping key and shows them in a PieChart, using
     * the same result format, filter and sort as the submit path.
     */
    class AsyntaskViewPollsResult extends AsyncTask<String, Integer, String> {
        Context context = null;
        ProgressDialog pd = null;

        public AsyntaskViewPollsResult(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();

        }

        @Override
        protected String doInBackground(String... params) {

            StringBuilder UpdateEvetdata = new StringBuilder();
            try {
                // PollViewPost is a prefix that the mapping key is appended to directly, followed
                // by the client key parameter.
                URL u = new URL(params[0] + SMA_SurveyMappingKEY + "&Clientkey=" + ApplicationClass.ClientKey);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setRequestProperty("Content-length", "0");
                c.setUseCaches(false);
                c.setAllowUserInteraction(false);
                // Connecting and reading each time out after 5000 ms; a timeout lands in the catch
                // and yields an empty result.
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);


                c.connect();

                int status = c.getResponseCode();

                UpdateEvetdata = new StringBuilder();
                // Only 200 and 201 bodies are read; any other status leaves the result empty.
                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));

                        String line;
                        while ((line = br.readLine()) != null) {

                            UpdateEvetdata.append(line);
                        }
                }
            } catch (Exception e) {

            }
            // Any exception is swallowed, so a failure returns whatever was read so far, empty if
            // nothing was.
            return UpdateEvetdata.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (context != null && pd != null) {
                pd.dismiss();
            }

            // An empty or unusable result shows no chart and no message; the progress dialog is
            // already closed.
            boolean nullCheck = NetworkCheck.nullCheck(result);
            JSONObject PollResult;
            try {
                if (nullCheck) {

                    PollResult = new JSONObject(result);

                    Boolean IsSuccess = PollResult.getBoolean("IsSuccess");
                    String Message = PollResult.getString("Message");

                    if (IsSuccess && Message.equalsIgnoreCase("Success")) {
                        JSONArray ResultArray;
                        ArrayList<PollQuestion> AnswerCount = new ArrayList<PollQuestion>();
                        if (IsSuccess && Message.equalsIgnoreCase("Success")) {

                            ResultArray = PollResult.getJSONArray("Result");
                            for (int i = 0; i < ResultArray.length(); i++) {
                                // Keeps only rows for this question's element key, as the submit
                                // path does.
                                if (ResultArray.getJSONObject(i).getString("SurveyElementKEY").equals(SEL_SurveyElementKEY)) {
                                    AnswerCount.add(new PollQuestion(ResultArray.getJSONObject(i).getString("Count"), Integer.parseInt(ResultArray.getJSONObject(i).getString("SortOrder")), ResultArray.getJSONObject(i).getString("Answer"), ResultArray.getJSONObject(i).getString("SurveyQuestion")));
                                }
                            }

                            try {

                                Collections.sort(AnswerCount, new Comparator<PollQuestion>() {
                                    @Override
                                    public int compare(PollQuestion lhs, PollQuestion rhs) {

                                        int SEI_SortOrderComparisonResult = 0;

                                        if (lhs.getSEI_SortOrder() != -1 && rhs.getSEI_SortOrder() != -1) {
                                            SEI_SortOrderComparisonResult = Integer.valueOf(lhs.getSEI_SortOrder()).compareTo(Integer.valueOf(rhs.getSEI_SortOrder()));

                                        } else if (lhs.getSEI_SortOrder() != rhs.getSEI_SortOrder()) {
                                            // only one sort order is -1; that item goes after the ones with a sort order
                                            SEI_SortOrderComparisonResult = lhs.getSEI_SortOrder() == -1 ? 1 : -1;
                                        }

                                        if (SEI_SortOrderComparisonResult == 0) {

                                            SEI_SortOrderComparisonResult = lhs.getSEI_SurveyElementItemKEY().toString().compareTo(rhs.getSEI_SurveyElementItemKEY().toString());

                                        }

                                        return SEI_SortOrderComparisonResult;

                                    }
                                });

                            } catch (Exception e) {
                            }

                            // The chart is pushed above this screen, so going back returns here.
                            Fragment fragment = new PieChart();

                            Bundle extras = new Bundle();
                            extras.putSerializable("AnswerCount", new PollQuestion(AnswerCount));

                            fragment.setArguments(extras);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                        }

                    }

                }

            } catch (JSONException e) {

            }

        }

    }

}
