/*
 * Drives a member's expense report for the current event. After reading the event's Info.json and
 * fetching the member's expense data with its page labels, it shows an advance setup page when no
 * report exists and a summary of expense lines otherwise. Both pages lead through
 * FetchingTypeOfCategory, which loads the category list on first use and opens the line form; the
 * form's Next writes a line into expenseHeader and redraws the summary from memory. Receipt photos
 * from the camera or a file chooser pass through CropDialog into imageCroper, which leaves a
 * Base64 JPEG in shared fields for the form. Submitting posts the whole report as JSON.
 */
package com.raldavan.expenses;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.EventInfoActivity;
import com.raldavan.fragments.MenuActivity;
import com.raldavan.fragments.MenuTileFragment;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.EventInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlertMessageDialog;
import utils.Base64;
import utils.CropDialog;
import utils.FileUtils;
import utils.ImageLoaderForListWithQueue;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;
import utils.imageDecoderListener;

/**
 * A fragment that swaps whole screens in and out of expense_activity_base_layout instead of
 * pushing new fragments, so the report model, category list, pending image and form views live in
 * its fields and persist between screens. The AsyncTask inner classes write their results back
 * into these fields and call the screen builders from onPostExecute.
 */
public class ExpenseMainActivity extends BaseFragment {

    View expenseMainActivityView;
    /**
     * The category chosen in the line form. Each spinner callback sets it and the Next button
     * reads it; Next resets it to null once a line is saved, and the next form sets it again
     * through the spinner's initial callback.
     */
    Expense_Category TempCataGoryObject = null;
    /**
     * Event key read from the application object. It names the folder holding Info.json and goes
     * into the server URLs, the theme lookup and the header of a new report.
     */
    String ClientEventKEY = null;
    /**
     * Client key copied from Info.json. It is the key appended to the category URL in
     * FetchingTypeOfCategory.
     */
    String ClientKEY = null;
    String EventName = null;
    String MeetingLocation = null;
    String UserProfileKey = null;
    LinearLayout expense_activity_base_layout = null;
    /**
     * The one report model for this fragment. It is filled from the server JSON in
     * setupExpenceslistWithHeader or from the setup page, edited by the line form and the delete
     * buttons, and serialized by BuildJsonObject on submit.
     */
    Header expenseHeader = new Header();
    /**
     * Display pattern for dates in the list and the form. Server dates arrive as yyyy-MM-dd and
     * are reformatted to this pattern, and DatePickerFragment writes the same MM/dd/yyyy shape.
     */
    String dateFormat = "MM/dd/yyyy";
    /**
     * Selects the field that DatePickerFragment.onDateSet writes: 1 for stardate, 2 for
     * ExpenseDateofEntry. Any other value makes the picked date a no-op. The date button sets it
     * to 2 just before it shows the picker.
     */
    int start = 0;
    ImageView uploaded_image_view = null;
    ImageButton remove_image = null;
    EditText stardate;
    /**
     * Raw CEV_StartDate text from Info.json. A minus sign in it decides whether "-" or "+" is
     * passed to NetworkCheck.getDateStringInStringFormat, which yields startdate. setHeaderScreen
     * calls contains on it, so it must be non-null there.
     */
    String StartDate = null;
    String startdate = null;
    /**
     * True until the category list has loaded. FetchingTypeOfCategory fetches while it is true,
     * and ExpencesElementsCategoryAsyncTask sets it back to true when the list is still empty
     * after a load.
     */
    boolean FirstLoad = true;
    /**
     * Date text from Info.json, shown as the meeting date on the summary page in place of the
     * header's MeetingDate.
     */
    String DateInfo = null;
    /**
     * Index of the row last tapped for editing. It points into expenseHeader's full expenses list,
     * deleted lines included.
     */
    int CurrentExpenseKeyForEdit = -1;
    /**
     * The date field of the current line form. It is looked up in the fragment's root view and
     * kept here so DatePickerFragment can write into it through the fragment instance.
     */
    EditText ExpenseDateofEntry = null;
    /**
     * Categories for the spinner. After a load, index 0 holds the Select placeholder and the
     * server's elements follow in their order. The adapter is built on this same list, so entries
     * added here show in the spinner.
     */
    ArrayList<Expense_Category> CatagoryElement = new ArrayList<>();
    /**
     * Base64 text of the latest cropped receipt, waiting for the form's Next to attach it.
     * imageCroper sets it; the remove button and a saved line clear it.
     */
    String encodedImage = null;
    /**
     * Decoded bitmap of the latest cropped receipt. Next moves it onto the line so the picture can
     * be shown again when that line is edited, then clears this field.
     */
    Bitmap currentUploadedBitmap = null;
    /**
     * Three-decimal formatter for the amounts that are shown and prefilled. For example, 12.5
     * prints as 12.500 and 65.4 as 65.400.
     */
    DecimalFormat df = new DecimalFormat("0.000");
    String ProfileSetting = null;
    ApplicationResource AppResource = null;
    Theme thm = null;
    private File output = null;
    /**
     * Counts the spinner's selection callbacks for the current form, starting from the first
     * argument of addEditOrAddExpences. Category changes reset the form's fields only once the
     * count is at least 1, so the spinner's initial callback for an edited line leaves the loaded
     * values alone.
     */
    int selectionCount;
    LinearLayout ll_remove_image = null;
    String headerLabel;
    /**
     * Request codes that onActivityResult tells apart: 5 for the camera capture, and
     * FILE_SELECT_CODE (6) for the file chooser.
     */
    static final int CAMERA_PIC_REQUEST = 5;
    static final int DATE_DIALOG_ID = 1;
    imageDecoderListener imageCroper = new imageDecoderListener() {

        // Resolves the URI to a file path, using FileUtils.getPath on API 19 and later and this
        // fragment's getPath before that. It decodes the file, re-encodes it as JPEG at quality
        // 100 and Base64-encodes those bytes into encodedImage, while showing the bitmap and the
        // remove button. When no path comes back nothing is attached. A toast appears just for
        // URIs whose text contains the docs storage authority; other unresolved URIs are dropped
        // without a message.
        @Override
        public void makeByteArrayFromCropUri(Uri OutputUri) {
            String path = null;
            boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            if (isKitKat) {
                path = FileUtils.getPath(getActivity(), OutputUri);
            } else {
                path = getPath(getActivity(), OutputUri);
            }
            if (path != null) {
                currentUploadedBitmap = BitmapFactory.decodeFile(path);
                uploaded_image_view.setVisibility(View.VISIBLE);

                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // The encoded bytes are the re-compressed JPEG, not the original file, so the
                // upload size follows this compression and not the source format.
                currentUploadedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                uploaded_image_view.setImageBitmap(currentUploadedBitmap);
                byte[] ba = bao.toByteArray();
                encodedImage = Base64.encodeBytes(ba);
                uploaded_image_view.invalidate();
                remove_image.setVisibility(View.VISIBLE);
                ll_remove_image.setVisibility(View.VISIBLE);
            } else {
                if (OutputUri.toString().contains("com.google.android.apps.docs.storage")) {
                    Toast t = Toast.makeText(getActivity(), "Photo is not accessible.", Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
            }
        }
    };

    /**
     * Reads the event's Info.json through Gson and copies the client key, event name, location,
     * start date and date info into fields. It then applies the theme and starts the member data
     * load through setLoginScreen. Parse errors and a missing file are printed and leave those
     * fields null, and an exception while copying them is swallowed at whatever field it reached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        expenseMainActivityView = inflater.inflate(R.layout.expense_activity_base_layout, null);
        // The current event key on the application object decides which event's files and server
        // data this screen uses.
        ClientEventKEY = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        EventInfo infos = null;
        // Info.json sits in a folder named after the event key, under the app's internal files
        // directory. When the file does not exist, infos stays null and the copy below is skipped.
        File infofile = new File(getActivity().getFilesDir().toString(), "/" + ClientEventKEY + "/" + "Info.json");
        Gson g = null;
        GsonBuilder builder = new GsonBuilder();
        g = builder.create();
        try {
            if (infofile.exists()) {
                infos = g.fromJson(new FileReader(infofile), EventInfo.class);
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        if (infos != null) try {
            ClientKEY = infos.getCEV_ClientKEY();
            EventName = infos.getCEV_LongName();
            MeetingLocation = infos.getELO_Name();
            StartDate = infos.getCEV_StartDate();
            DateInfo = infos.getDateInfo();
            // A start date that contains a minus sign passes "-" to the converter, and any other
            // passes "+". The converted text, in dateFormat, becomes startdate, which is sent as
            // MeetingDate for a new report.
            if (StartDate.contains("-")) {
                startdate = NetworkCheck.getDateStringInStringFormat("-", StartDate.trim(), dateFormat);
            } else {
                startdate = NetworkCheck.getDateStringInStringFormat("+", StartDate.trim(), dateFormat);
            }
        } catch (Exception e2) {

        }
        // The fragment needs a "Name" argument. The label set here is replaced later by the
        // summary or setup page heading.
        headerLabel = getArguments().getString("Name");
        mainFragmentActivity.setHeaderLabel(headerLabel);
        thm = Theme.getInstance(getActivity(),ClientEventKEY);
        LinearLayout inner_content = (LinearLayout) expenseMainActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        // AppResource must be set before setLoginScreen, because its no-network branch, and the
        // tasks it starts, read labels from it.
        AppResource = ApplicationResource.getInstance(getActivity());
        setLoginScreen();
        return expenseMainActivityView;
    }

    /**
     * Builds the summary page. A non-empty string is the member-data JSON: Settings supplies the
     * deadline, and the first ExpenseHeaders entry is copied into expenseHeader with its lines,
     * each flagged as loaded for edit. An empty string skips parsing and redraws from the current
     * expenseHeader, which is how the line form returns here. The method then decides the
     * read-only state, lists the undeleted lines with swipe, tap and delete handling, shows the
     * totals, and wires the advance edit, submit, add and exit buttons.
     */
    protected void setupExpenceslistWithHeader(String ExpenseJsonString, final JSONObject seetingObject) {
        if (!ExpenseJsonString.equals("")) {
            try {
                JSONObject Ex_Json = new JSONObject(ExpenseJsonString);
                JSONObject SettingsObject = Ex_Json.getJSONObject("Settings");
                String ExpenseSubmitDeadline = SettingsObject.getString("ExpenseSubmitDeadline");
                expenseHeader.setExpenseSubmitDeadline(ExpenseSubmitDeadline);
                JSONArray ExHeaderArray = Ex_Json.getJSONArray("ExpenseHeaders");
                // Only the first header in the array is read; later entries are ignored.
                JSONObject Jobject = ExHeaderArray.getJSONObject(0);
                // AdvanceAmount and ApprovedAmount arrive as strings and are parsed as doubles.
                // Text that does not parse throws into the catch at the end of this block.
                expenseHeader.setAdvanceAmount(Double.parseDouble(Jobject.getString("AdvanceAmount")));
                expenseHeader.setApprovalStatus(Jobject.getString("ApprovalStatus"));
                expenseHeader.setApprovedAmount(Double.parseDouble(Jobject.getString("ApprovedAmount")));
                expenseHeader.setApprovedBy(Jobject.getString("ApprovedBy"));
                expenseHeader.setApprovedDate(Jobject.getString("ApprovedDate"));
                expenseHeader.setAttendanceVerified(Jobject.getString("AttendanceVerified"));
                expenseHeader.setClientEventKEY(Jobject.getString("ClientEventKEY"));
                expenseHeader.setClientKEY(Jobject.getString("ClientKEY"));
                expenseHeader.setEntryDate(Jobject.getString("EntryDate"));
                expenseHeader.setExpenseHeaderKEY(Jobject.getString("ExpenseHeaderKEY"));
                expenseHeader.setExpenseRcptNo(Jobject.getString("ExpenseRcptNo"));
                expenseHeader.setMeetingDate(Jobject.getString("MeetingDate"));
                expenseHeader.setMeetingLocation(Jobject.getString("MeetingLocation"));
                expenseHeader.setMeetingName(Jobject.getString("MeetingName"));
                expenseHeader.setMemberProfileKEY(Jobject.getString("UserProfileKEY"));
                // Marks the report as server-backed. BuildExpenseHeader then echoes the server's
                // header fields, and new lines carry its ExpenseHeaderKEY.
                expenseHeader.setBuildFrom("edit");
                ArrayList<ExpenceNew> Temp = new ArrayList<>();
                JSONArray EX_PEN_ARRAY = Jobject.getJSONArray("Expenses");
                for (int i = 0; i < EX_PEN_ARRAY.length(); i++) {
                    ExpenceNew e = new ExpenceNew();
                    e.setIsFileRemoved(Boolean.parseBoolean(EX_PEN_ARRAY.getJSONObject(i).getString("IsFileRemoved")));
                    e.setExpenseElementIsCalculated(Boolean.parseBoolean(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementIsCalculated")));
                    // The text "null" and the empty string both become an expression of 0. Any
                    // other text must parse as a double, or the catch below ends the parse.
                    if (EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementExpression") != null && !EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementExpression").equals("null")&& !EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementExpression").equals(""))
                        e.setExpenseElementExpression(Double.parseDouble(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementExpression")));
                    else
                        e.setExpenseElementExpression(0);
                    e.setExpenseElementCalculatedFieldLabel(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementCalculatedFieldLabel"));
                    e.setExpenseCalcValue(Double.parseDouble(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseCalcValue")));
                    e.setExpenseCategoryKEY(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseCategoryKEY"));
                    e.setAmount(EX_PEN_ARRAY.getJSONObject(i).getDouble("Amount"));
                    e.setApprovedAmount(EX_PEN_ARRAY.getJSONObject(i).getDouble("ApprovedAmount"));
                    e.setApprovedBy(EX_PEN_ARRAY.getJSONObject(i).getString("ApprovedBy"));
                    e.setApprovedDate(EX_PEN_ARRAY.getJSONObject(i).getString("ApprovedDate"));
                    e.setExpenseCategoryDisplayName(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseCategoryDisplayName"));
                    e.setExpenseCategoryName(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseCategoryName"));
                    // Server dates come as yyyy-MM-dd and are stored reformatted with dateFormat.
                    // Lines from the server and lines from the form therefore hold the same
                    // MM/dd/yyyy shape.
                    SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date date = sdfSource.parse(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseDate"));
                    SimpleDateFormat sdfDestination = new SimpleDateFormat(dateFormat, Locale.US);
                    e.setExpenseDate(sdfDestination.format(date));
                    e.setExpenseDescription(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseDescription"));
                    e.setExpenseElementDescription(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementDescription"));
                    e.setExpenseElementDetailInfo(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementDetailInfo"));
                    e.setExpenseElementKEY(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementKEY"));
                    e.setExpenseElementNotes(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementNotes"));
                    e.setExpenseElementSummary(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementSummary"));
                    e.setExpenseHeaderKEY(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseHeaderKEY"));
                    e.setStatus(EX_PEN_ARRAY.getJSONObject(i).getString("Status"));
                    e.setImagePath(EX_PEN_ARRAY.getJSONObject(i).getString("ImagePath"));
                    e.setIsDeleted(Boolean.parseBoolean(EX_PEN_ARRAY.getJSONObject(i).getString("IsDeleted")));
                    e.setExpenseTitle(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseTitle"));
                    e.setExpenseLineKEY(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseLineKEY"));
                    // Flags the line as loaded from the server. BuildJsonObject sends such lines
                    // with their keys, approval data and ImagePath. Editing updates this same
                    // object, so the line keeps the flag.
                    e.setIfEdit(true);
                    Temp.add(e);
                }
                // The list is replaced only when every line has parsed; an exception leaves
                // expenseHeader with the list it already had.
                expenseHeader.setExpensesList(Temp);
            } catch (Exception e) {
                Log.i("Exception-------->", e.getMessage());
            }
        }

        // The report is read-only when today is strictly after the submit deadline, or when the
        // header's approval status is "1", the value the Yes button on the submit dialog sets.
        // Both dates are parsed as yyyy-MM-dd to midnight, so on the deadline day itself the
        // report stays editable. A parse failure also leaves it editable.
        boolean ReadOnly = false;
        try {
            String CurrentDate = (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
            String SubmitDeadline = expenseHeader.getExpenseSubmitDeadline();
            Date Current = new Date();
            Date Deadline = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Current = dateFormat.parse(CurrentDate);
            Deadline = dateFormat.parse(SubmitDeadline);
            if (Current.after(Deadline)) {
                ReadOnly = true;
            } else if (expenseHeader.getApprovalStatus().equals("1") && NetworkCheck.nullCheck(expenseHeader.getApprovalStatus())) {
                ReadOnly = true;
            }
        } catch (Exception e) {

        }

        expense_activity_base_layout = (LinearLayout) expenseMainActivityView.findViewById(R.id.expense_activity_base_layout);
        // Every screen of this fragment starts by clearing the base layout and adding its own
        // inflated view.
        expense_activity_base_layout.removeAllViews();
        LayoutInflater lf = getActivity().getLayoutInflater();
        View expencses_report_view = lf.inflate(R.layout.expenses_member_report_headerwith_list_layout, null);
        mainFragmentActivity.setHeaderLabel("Expense Report");
        expense_activity_base_layout.addView(expencses_report_view);

        TextView ToastForDoubleTap = (TextView) expencses_report_view.findViewById(R.id.ToastForDoubleTap);
        // The hint text comes from the app resources, not from the Settings object, with Swipe to
        // delete as the default.
        ToastForDoubleTap.setText(AppResource.getValue("APP.SwipeToDeleteLabel", "Swipe to delete"));

        // The four labels share one try. A key missing from Settings stops the block at that label
        // and leaves the rest, including the page heading, as inflated.
        try {
            TextView meetingname_label = (TextView) expencses_report_view.findViewById(R.id.meetingname_label);
            meetingname_label.setText(seetingObject.getString("MeetingNameLabel") + ":");
            TextView meetinglocation_label = (TextView) expencses_report_view.findViewById(R.id.meetinglocation_label);
            meetinglocation_label.setText(seetingObject.getString("MeetingLocationLabel") + ":");
            TextView startdate_label = (TextView) expencses_report_view.findViewById(R.id.startdate_label);
            startdate_label.setText(seetingObject.getString("MeetingDateLabel") + ":");
            mainFragmentActivity.setHeaderLabel(seetingObject.getString("ExpenseSummaryPageHeading"));
        } catch (Exception e2) {

        }

        TextView meetingname = (TextView) expencses_report_view.findViewById(R.id.meetingname);
        meetingname.setText(expenseHeader.getMeetingName());

        TextView meetinglocation = (TextView) expencses_report_view.findViewById(R.id.meetinglocation);
        meetinglocation.setText(expenseHeader.getMeetingLocation());

        TextView EntryDate = (TextView) expencses_report_view.findViewById(R.id.enddate);
        EntryDate.setText(expenseHeader.getEntryDate());

        TextView startdate_txt = (TextView) expencses_report_view.findViewById(R.id.startdate);
        startdate_txt.setText(DateInfo);

        final LinearLayout ll_Expense_list = (LinearLayout) expencses_report_view.findViewById(R.id.ll_Expense_list);
        ll_Expense_list.setFocusable(false);
        ll_Expense_list.setFocusableInTouchMode(false);
        final TextView advance_amount = (TextView) expencses_report_view.findViewById(R.id.advance_amount);
        final TextView total_amount = (TextView) expencses_report_view.findViewById(R.id.total_amount);
        final TextView due_amount = (TextView) expencses_report_view.findViewById(R.id.due_amount);

        // Deleted lines get no row but keep their list index. Each row and its delete button are
        // tagged with that index k, not with the row's position on screen, so the handlers can
        // address the list directly. The total sums the undeleted amounts: lines of 10, 5
        // (deleted) and 2.5 give 12.5, shown as 12.500.
        double total = 0;
        for (int k = 0; k < expenseHeader.getExpensesList().size(); k++) {
            if (!expenseHeader.getExpensesList().get(k).isIsDeleted()) {
                View objectview = lf.inflate(R.layout.expenses_member_expenses_items_list, null);
                objectview.setTag(k);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // A detector is built for each listed row but is attached as the touch listener
                // only when the report is editable. The tap handler below asks it whether the
                // touch was a swipe.
                final SwipeDetector swipeDetector = new SwipeDetector(dm, objectview);
                if (!ReadOnly) {
                    objectview.setOnTouchListener(swipeDetector);
                }
                TextView category = (TextView) objectview.findViewById(R.id.category);
                category.setText(expenseHeader.getExpensesList().get(k).getExpenseCategoryDisplayName());
                TextView amount = (TextView) objectview.findViewById(R.id.amount);
                String dx = df.format(expenseHeader.getExpensesList().get(k).getAmount());
                amount.setText("$" + dx);
                total = total + expenseHeader.getExpensesList().get(k).getAmount();
                TextView expenceskey = (TextView) objectview.findViewById(R.id.expenceskey);
                expenceskey.setText(expenseHeader.getExpensesList().get(k).getExpenseCategoryKEY());
                TextView date = (TextView) objectview.findViewById(R.id.date);
                date.setText(expenseHeader.getExpensesList().get(k).getExpenseDate());
                Button expensedelete = (Button) objectview.findViewById(R.id.expensedelete);
                expensedelete.setTag(k);
                // Deleting removes the row view, lowers the stored total by the line's amount and
                // redraws the total and due labels. It then flags the line as deleted, so later
                // redraws skip it and submit sends it with IsDeleted true. The line itself stays
                // in the list, which keeps the later indices valid.
                expensedelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int index = Integer.parseInt(v.getTag().toString());
                            // The row view carries the same tag as its button, and findViewWithTag
                            // tests the view it is called on before that view's children, so this
                            // returns the whole row.
                            View tp = objectview.findViewWithTag(index);
                            ll_Expense_list.removeView(tp);
                            // Example: with a total of 12.5 and an advance of 5, deleting a 2.5
                            // line shows a total of 10.000 and a due amount of 5.000.
                            double total = expenseHeader.getTotal() - expenseHeader.getExpensesList().get(index).getAmount();
                            expenseHeader.setToal(expenseHeader.getTotal() - expenseHeader.getExpensesList().get(index).getAmount());
                            String dx = df.format(total);
                            try {
                                total_amount.setText(seetingObject.getString("TotalExpensesLabel") + ": $" + dx);
                            } catch (Exception e2) {

                            }

                            try {
                                due_amount.setText(seetingObject.getString("TotalDueLabel") + ": $" + df.format(total - expenseHeader.getAdvanceAmount()));
                            } catch (Exception e2) {

                            }
                            Log.i("----------->", "" + df.format(expenseHeader.getTotal() - expenseHeader.getAdvanceAmount()));
                            expenseHeader.getExpensesList().get(index).setIsDeleted(true);
                            due_amount.invalidate();
                            ll_Expense_list.invalidate();
                        } catch (Exception e) {
                            Log.i("00000", e.getMessage());
                        }


                    }
                });

                if (!ReadOnly) {
                    objectview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A touch that the detector read as a swipe does not open the form. A
                            // plain tap opens the form for line k with first set to 0, so the form
                            // keeps the line's values through the spinner's initial callback.
                            if (!swipeDetector.swipeDetected()) {
                                CurrentExpenseKeyForEdit = Integer.parseInt(v.getTag().toString());
                                FetchingTypeOfCategory(CurrentExpenseKeyForEdit, 0, seetingObject);
                            }
                        }
                    });
                }

                ll_Expense_list.addView(objectview);
            }
        }


        // The stored total is the value that the delete and advance-edit handlers later subtract
        // from.
        expenseHeader.setTotal(total);
        String dx = df.format(expenseHeader.getTotal());
        try {
            total_amount.setText(seetingObject.getString("TotalExpensesLabel") + ": $" + dx);
        } catch (Exception e2) {

        }

        String amt = df.format(expenseHeader.getAdvanceAmount());
        try {
            advance_amount.setText(seetingObject.getString("AdvanceAmountLabel") + ": $" + amt);
        } catch (Exception e2) {

        }
        // Due is the total minus the advance and can go negative: a total of 10 with an advance of
        // 15 shows -5.000.
        String tot_due = df.format(expenseHeader.getTotal() - expenseHeader.getAdvanceAmount());
        try {
            due_amount.setText(seetingObject.getString("TotalDueLabel") + ": $" + tot_due);
        } catch (Exception e2) {

        }

        // In read-only mode the button is disabled, so the dialog wired below cannot be opened.
        ImageButton btn_edit_advance_amount = (ImageButton) expencses_report_view.findViewById(R.id.btn_edit_advance_amount);
        if (ReadOnly) {
            btn_edit_advance_amount.setClickable(false);
            btn_edit_advance_amount.setEnabled(false);
        }
        // Opens a non-cancelable dialog prefilled with the three-decimal advance. Its OK button
        // updates the advance and due labels and the stored advance; its cancel button leaves
        // everything as it was.
        btn_edit_advance_amount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LayoutInflater li = getActivity().getLayoutInflater();
                View promptsView = li.inflate(R.layout.amt_edit_box, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setView(promptsView);
                TextView textAdvance_Amount = (TextView) promptsView.findViewById(R.id.textAdvance_Amount);
                try {
                    textAdvance_Amount.setText(seetingObject.getString("AdvanceAmountLabel"));
                } catch (Exception e1) {

                }
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                try {
                    String InitalAMT_ = df.format(expenseHeader.getAdvanceAmount());
                    userInput.setText(InitalAMT_);
                } catch (Exception e1) {

                }
                try {
                    // Both button labels come from Settings inside one try, and the positive label
                    // is read before either button is attached.
                    alertDialogBuilder.setCancelable(false).setPositiveButton(seetingObject.getString("AdvanceAmtEditOkButtonLabel"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Context context = getActivity();

                            // The soft keyboard is hidden before the values are read, because the
                            // dialog closes on this click.
                            InputMethodManager mgr = (InputMethodManager) userInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
                            // An empty advance, or a lone decimal point, is 0.
                            double AMT = 0;
                            if (userInput.getText().toString().equals("") || userInput.getText().toString().equals(".")) {
                                AMT = 0;
                            } else {
                                AMT = Double.parseDouble(userInput.getText().toString());
                            }
                            String AMT_ = df.format(AMT);
                            try {
                                advance_amount.setText(seetingObject.getString("AdvanceAmountLabel") + ": $" + AMT_);
                            } catch (Exception e2) {

                            }
                            // Due is recomputed from the entered amount against the current total,
                            // independent of the rounding applied to the stored value.
                            String D_AMT = df.format((expenseHeader.getTotal() - AMT));
                            try {
                                due_amount.setText(seetingObject.getString("TotalDueLabel") + ": $" + D_AMT);
                            } catch (Exception e2) {

                            }
                            // The stored advance is the rounded text parsed back. Typing 12.3456
                            // stores 12.346, while the due label above used the unrounded 12.3456.
                            expenseHeader.setAdvanceAmount(Double.parseDouble(AMT_));
                        }
                    }).setNegativeButton(seetingObject.getString("AdvanceAmtCancelButtonLabel"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                } catch (JSONException e1) {

                }


                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        // The submit button takes the theme's text color and rounded gradient. In read-only mode
        // it is disabled and given the inactive gradient instead.
        Button submitexpenses = (Button) expencses_report_view.findViewById(R.id.submitexpenses);
        submitexpenses.setTextColor(thm.getHeaderForeColor());

        try {
            submitexpenses.setText(seetingObject.getString("ExpenseSummarySubmitButtonLabel"));
        } catch (Exception e2) {

        }
        // setBackground exists from API 16; older versions use setBackgroundDrawable for the same
        // drawable. The other themed buttons repeat this branch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            submitexpenses.setBackground(thm.getGradientColorWithRound());
        } else {
            submitexpenses.setBackgroundDrawable(thm.getGradientColorWithRound());
        }


        if (ReadOnly) {
            submitexpenses.setClickable(false);
            submitexpenses.setEnabled(false);
            submitexpenses.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_post_button_inactive_gradient));

        } else {
            submitexpenses.setClickable(true);
            submitexpenses.setEnabled(true);
        }

        // Submitting asks for confirmation in a custom dialog, and both answers upload the whole
        // report. Yes sends ApprovalStatus "1", which the read-only check in
        // setupExpenceslistWithHeader treats as closed. No sends "0", which saves the lines and
        // leaves the report open.
        submitexpenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                LinearLayout ll_alert_stop = (LinearLayout) dialog.findViewById(R.id.ll_alert_stop);
                ll_alert_stop.setVisibility(View.VISIBLE);
                TextView messag = (TextView) dialog.findViewById(R.id.messag);
                TextView message = (TextView) dialog.findViewById(R.id.message);
                message.setVisibility(View.GONE);

                //------------- setting label----------------
                String Yes = AppResource.getValue("EXP_RPT.SubmitAlertYesButtonLabel", "Yes");
                okButton.setText(Yes);
                final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                String no = AppResource.getValue("EXP_RPT.SubmitAlertNoButtonLabel", "No");
                cancelButton.setText(no);

                TextView title = (TextView) dialog.findViewById(R.id.title);
                title.setVisibility(View.GONE);
                ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
                alert.setVisibility(View.VISIBLE);
                alert.setImageDrawable(getResources().getDrawable(R.drawable.alert));
                String DefaultMessage = "Are you done with all your expense reporting? " +
                        "If yes, you will not be able to submit any more expenses from the APP. " +
                        "Reimbursements are only processed for completed submissions.";
                String Message = AppResource.getValue("EXP_RPT.SubmitAlertMessage", DefaultMessage);
                messag.setText(Message);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The status is set on the model before BuildJsonObject runs, so it goes
                        // into the posted header.
                        expenseHeader.setApprovalStatus("1");
                        if (dialog != null) {
                            JSONObject o = BuildJsonObject();
                            // The JSON is built on the main thread and handed to the task as a
                            // string; the task posts it to ApplicationClass.MemberExpenseinsert.
                            new AsyExpenseResponseUpload(getActivity(), o.toString()).execute(ApplicationClass.MemberExpenseinsert);
                            dialog.dismiss();
                        }
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expenseHeader.setApprovalStatus("0");
                        if (dialog != null) {
                            JSONObject o = BuildJsonObject();
                            new AsyExpenseResponseUpload(getActivity(), o.toString()).execute(ApplicationClass.MemberExpenseinsert);
                            dialog.dismiss();
                        }
                    }
                });

                // The dialog is not shown while the activity is finishing.
                if (dialog != null && !getActivity().isFinishing()) {
                    dialog.show();
                }
            }

            // Serializes expenseHeader as the header object from BuildExpenseHeader plus an
            // Expenses array. The array holds every line in list order, deleted ones included with
            // IsDeleted true. Lines not flagged ifEdit go out in a short form with the image as
            // Base64. Lines flagged ifEdit also carry their server keys, approval fields and
            // ImagePath. If a put throws, the catch leaves the header without its Expenses array.
            private JSONObject BuildJsonObject() {
                JSONObject ExpHeader = BuildExpenseHeader();
                JSONArray Expenses = null;
                try {
                    Expenses = new JSONArray();
                    for (int i = 0; i < expenseHeader.getExpensesList().size(); i++) {
                        ExpenceNew Ex = expenseHeader.getExpensesList().get(i);
                        JSONObject Temp = new JSONObject();
                        if (!Ex.isIfEdit()) {
                            // A new line in a server-backed report is tied to the existing header
                            // by its key; in a new report the key is sent empty.
                            if (expenseHeader.getBuildFrom().equals("edit") && expenseHeader.getExpenseHeaderKEY() != null) {
                                Temp.put("ExpenseHeaderKEY", expenseHeader.getExpenseHeaderKEY() == null ? "" : expenseHeader.getExpenseHeaderKEY());
                            } else {
                                Temp.put("ExpenseHeaderKEY", "");
                            }

                            // Types differ by field. The calculated flag, Amount and
                            // ExpenseCalcValue go as strings here, while IsFileRemoved and
                            // IsDeleted go as JSON booleans.
                            Temp.put("ExpenseElementIsCalculated", "" + Ex.isExpenseElementIsCalculated());
                            // Any non-empty extension is sent as .jpeg, the format imageCroper
                            // encodes to. An empty or missing extension sends an empty string.
                            if (Ex.getFileExtension() != null && !Ex.getFileExtension().equals("")) {
                                Temp.put("FileExtension", ".jpeg");
                            } else {
                                Temp.put("FileExtension", "");
                            }
                            Temp.put("IsFileRemoved", Ex.isIsFileRemoved());
                            Temp.put("ExpenseDescription", Ex.getExpenseDescription() == null ? "" : Ex.getExpenseDescription());
                            Temp.put("Amount", "" + Ex.getAmount());
                            Temp.put("ExpenseTitle", Ex.getExpenseTitle() == null ? "" : Ex.getExpenseTitle());
                            Temp.put("ExpenseCategoryDisplayName", Ex.getExpenseCategoryDisplayName());
                            Temp.put("ExpenseDate", Ex.getExpenseDate());
                            Temp.put("ExpenseElementKEY", Ex.getExpenseElementKEY());
                            Temp.put("ImageBase64String", Ex.getImageBase64String() == null ? "" : Ex.getImageBase64String());
                            Temp.put("ExpenseCalcValue", "" + Ex.getExpenseCalcValue());
                            if (!Ex.isIsDeleted()) {
                                Temp.put("IsDeleted", false);
                            } else {
                                Temp.put("IsDeleted", true);
                            }

                            Expenses.put(Temp);
                        } else {
                            // In this branch Amount, ApprovedAmount and ExpenseElementExpression
                            // go as numbers, unlike the string Amount of new lines.
                            Temp.put("Amount", Ex.getAmount());
                            Temp.put("ApprovedAmount", Ex.getApprovedAmount());
                            Temp.put("ApprovedBy", Ex.getApprovedBy() == null ? "" : Ex.getApprovedBy());
                            Temp.put("ApprovedDate", Ex.getApprovedDate() == null ? "" : Ex.getApprovedDate());
                            Temp.put("ExpenseCategoryDisplayName", Ex.getExpenseCategoryDisplayName() == null ? "" : Ex.getExpenseCategoryDisplayName());
                            Temp.put("ExpenseCategoryKEY", Ex.getExpenseCategoryKEY());
                            Temp.put("ExpenseCategoryName", Ex.getExpenseCategoryName());
                            Temp.put("ExpenseDate", Ex.getExpenseDate());
                            Temp.put("ExpenseDescription", Ex.getExpenseDescription());
                            Temp.put("ExpenseElementDescription", Ex.getExpenseElementDescription() == null ? "" : Ex.getExpenseElementDescription());
                            Temp.put("ExpenseElementDetailInfo", Ex.getExpenseElementDetailInfo());
                            Temp.put("ExpenseElementExpression", Ex.getExpenseElementExpression());
                            Temp.put("ExpenseElementKEY", Ex.getExpenseElementKEY());
                            Temp.put("ExpenseElementNotes", Ex.getExpenseElementNotes() == null ? "" : Ex.getExpenseElementNotes());
                            Temp.put("ExpenseElementSummary", Ex.getExpenseElementSummary());
                            Temp.put("ExpenseHeaderKEY", Ex.getExpenseHeaderKEY());
                            Temp.put("ExpenseLineKEY", Ex.getExpenseLineKEY());
                            Temp.put("ExpenseTitle", Ex.getExpenseTitle() == null ? "" : Ex.getExpenseTitle());
                            if (Ex.getFileExtension() != null && !Ex.getFileExtension().equals("")) {
                                Temp.put("FileExtension", ".jpeg");
                            } else {
                                Temp.put("FileExtension", "");
                            }
                            Temp.put("ImageBase64String", Ex.getImageBase64String() == null ? "" : Ex.getImageBase64String());
                            // An ImagePath that is null or the text "null" is sent as empty.
                            // setFileRemoved sets it to null when the receipt is removed.
                            Temp.put("ImagePath", Ex.getImagePath() != null && !Ex.getImagePath().equals("null") ? Ex.getImagePath() : "");
                            Temp.put("Status", Ex.getStatus() == null ? "" : Ex.getStatus());
                            Temp.put("ExpenseCalcValue", "" + Ex.getExpenseCalcValue());
                            if (!Ex.isIsDeleted()) {
                                Temp.put("IsDeleted", false);
                            } else {
                                Temp.put("IsDeleted", true);
                            }

                            Expenses.put(Temp);
                        }

                    }
                    ExpHeader.put("Expenses", Expenses);
                } catch (Exception e) {

                }
                return ExpHeader;
            }


            // Builds one of two header shapes. A server-backed report (buildFrom "edit" with a
            // header key) echoes the stored header fields back, with the current advance and
            // approval status. Otherwise the header key is empty, and the client, event, member
            // and meeting values come from ApplicationClass, this fragment's Info.json fields and
            // the stored member profile key; the advance and approval status come from the model.
            private JSONObject BuildExpenseHeader() {
                JSONObject ExpHeader = new JSONObject();
                if (expenseHeader.getBuildFrom().equals("edit") && expenseHeader.getExpenseHeaderKEY() != null) {
                    try {
                        ExpHeader.put("ExpenseHeaderKEY", expenseHeader.getExpenseHeaderKEY());
                        ExpHeader.put("ClientKEY", expenseHeader.getClientKEY());
                        ExpHeader.put("ClientEventKEY", expenseHeader.getClientEventKEY());
                        ExpHeader.put("UserProfileKEY", expenseHeader.getMemberProfileKEY());
                        ExpHeader.put("MeetingDate", expenseHeader.getMeetingDate());
                        ExpHeader.put("MeetingLocation", expenseHeader.getMeetingLocation());
                        ExpHeader.put("MeetingName", expenseHeader.getMeetingName());
                        ExpHeader.put("AdvanceAmount", expenseHeader.getAdvanceAmount());
                        ExpHeader.put("ApprovalStatus", expenseHeader.getApprovalStatus());
                        ExpHeader.put("ApprovedAmount", expenseHeader.getApprovedAmount());
                        ExpHeader.put("ApprovedBy", expenseHeader.getApprovedBy());
                        ExpHeader.put("ApprovedDate", expenseHeader.getApprovedDate());
                        ExpHeader.put("MeetingName", expenseHeader.getMeetingName());
                        ExpHeader.put("AttendanceVerified", expenseHeader.getAttendanceVerified());
                        ExpHeader.put("EntryDate", expenseHeader.getEntryDate());
                        ExpHeader.put("ExpenseRcptNo", expenseHeader.getExpenseRcptNo());
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        ExpHeader.put("ExpenseHeaderKEY", "");
                        // The member key comes from the registration preferences for
                        // ApplicationClass.ClientKey, the same source AsynForMemberLogin uses for
                        // its request.
                        ExpHeader.put("ClientKEY", ApplicationClass.ClientKey);
                        ExpHeader.put("ClientEventKEY", ClientEventKEY);
                        ExpHeader.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                        ExpHeader.put("MeetingDate", startdate);
                        ExpHeader.put("MeetingLocation", MeetingLocation);
                        ExpHeader.put("MeetingName", EventName);
                        ExpHeader.put("ApprovalStatus", expenseHeader.getApprovalStatus());
                        ExpHeader.put("AdvanceAmount", expenseHeader.getAdvanceAmount());

                    } catch (Exception e) {

                    }
                }
                return ExpHeader;
            }


            // Posts the report JSON behind a blocking progress dialog and shows the server's
            // verdict. The result is the response body, with each line followed by a carriage
            // return, or the marker falseNoConnetion when the request fails.
            class AsyExpenseResponseUpload extends AsyncTask<String, Integer, String> {
                String ExpenseJsonString = null;
                Context context = null;
                ProgressDialog pd = null;

                public AsyExpenseResponseUpload(Context context, String ExpenseJsonStringStr) {
                    this.ExpenseJsonString = ExpenseJsonStringStr;
                    this.context = context;
                }

                /**
                 * The progress dialog cannot be cancelled, so the screen stays blocked until
                 * onPostExecute dismisses it.
                 */
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
                    pd.setCancelable(false);
                    pd.setMessage("Please wait...");
                    pd.show();
                }

                /**
                 * Opens a POST to the URL in params[0], writes the JSON body and reads the
                 * response text back.
                 */
                @Override
                protected String doInBackground(String... params) {
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(params[0]);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setDoOutput(true);
                        // setDoOutput with POST sends a request body, and a chunk length of 0 asks
                        // for the default chunk size.
                        conn.setRequestMethod("POST");
                        conn.setChunkedStreamingMode(0);
                        conn.setRequestProperty("Content-Type", "application/json");
                        // Content-Length uses the UTF-8 byte count. Chunked streaming
                        // mode is set as well, so the connection may send the body chunked.
                        conn.setRequestProperty("Content-Length", "" + Integer.toString(ExpenseJsonString.getBytes("UTF-8").length));
                        conn.setRequestProperty("Content-Language", "en-US");
                        conn.setUseCaches(false);
                        conn.connect();

                        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

                        // The body is written as UTF-8 bytes.
                        wr.write(ExpenseJsonString.getBytes("UTF-8"));
                        wr.flush();
                        wr.close();
                        // Reading the input stream waits for the response. An HTTP error status
                        // makes getInputStream throw, which lands in the catch below.
                        InputStream is = conn.getInputStream();
                        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                        String line;
                        StringBuffer response = new StringBuffer();
                        while ((line = rd.readLine()) != null) {
                            response.append(line);
                            response.append('\r');
                        }
                        rd.close();
                        return response.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (conn != null) {
                            conn.disconnect();
                        }
                        return "falseNoConnetion";
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }

                /**
                 * Dismisses the progress dialog, then parses the Status field. SUCCESS shows a
                 * message and leaves the report, for the event info page on tablets or the menu on
                 * phones. DEADLINE_ELAPSED and SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION show
                 * their messages and keep the summary. ERROR and any other status show nothing.
                 */
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    if (context != null) {
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                    if (result != null) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String Status = obj.getString("Status");
                            if (Status.equals("SUCCESS")) {
                                String alert = AppResource.getValue("EXP_RPT.ExpenseSubmissionSuccessTitle", "Alert");
                                String Message = AppResource.getValue("EXP_RPT.ExpenseSubmissionSuccessMessage", "Expenses Submitted Sucessfully.");
                                showMessage(alert + "\n" + Message);
                                // Tablets return to an EventInfoActivity named from the menu
                                // singleton. Phones return to the tile or list menu, depending on
                                // mainFragmentActivity.isTile. The Exit dialog and the setup
                                // page's back button navigate the same way.
                                if (ApplicationClass.isTablet) {
                                    Fragment fragment = null;
                                    Bundle bundle = null;
                                    fragment = new EventInfoActivity();
                                    bundle = new Bundle();
                                    bundle.putString("MenuName", MenuNameValueSingleton.getMenu_instance(getActivity(), ClientEventKEY).getMenuName("EventProfile", "Event Info"));
                                    fragment.setArguments(bundle);
                                    mainFragmentActivity.pushFragments(fragment, true, true, true);
                                } else {
                                    if (mainFragmentActivity.isTile()) {

                                        mainFragmentActivity.pushFragments(new MenuTileFragment(), true, true, false);
                                    } else {
                                        mainFragmentActivity.pushFragments(new MenuActivity(), true, true, false);
                                    }
                                }
                            } else if (Status.equals("DEADLINE_ELAPSED")) {
                                String SubmitDeadline = expenseHeader.getExpenseSubmitDeadline();
                                String alert = AppResource.getValue("EXP_RPT.DeadLineLapsedTitle", "Alert");
                                String DefaultMessage = "Expenses failed to submit, deadline elapsed.";
                                String Message = AppResource.getValue("EXP_RPT.DeadlineLapsedMessage", DefaultMessage);
                                // Each occurrence of the text DATE in the message is replaced with
                                // the deadline as stored from Settings.
                                Message = Message.replace("DATE", SubmitDeadline);
                                showMessage(alert + "\n" + Message);
                            } else if (Status.equals("SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION")) {
                                String alert = AppResource.getValue("EXP_RPT.ExpenseFinalSubmissionTitle", "Alert");
                                String DefaultMessage = "Expenses failed to submit, \n" + "Submission prohibitted after final submission";
                                String Message = AppResource.getValue("EXP_RPT.ExpenseFinalSubmissionMessage", DefaultMessage);
                                showMessage(alert + "\n" + Message);
                            } else if (Status.equals("ERROR")) {

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }); // on submit ends here--------

        // Adds a blank line: index -1 opens the form empty, and first 1 lets the user's first
        // category choice reset the fields. In read-only mode the button is disabled and given the
        // inactive gradient.
        Button AddNewExceptionFromReport = (Button) expencses_report_view.findViewById(R.id.addnewexpences);
        AddNewExceptionFromReport.setTextColor(thm.getHeaderForeColor());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            AddNewExceptionFromReport.setBackground(thm.getGradientColorWithRound());
        } else {
            AddNewExceptionFromReport.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        try {
            AddNewExceptionFromReport.setText(seetingObject.getString("ExpenseSummaryAddMoreButtonLabel"));
        } catch (Exception e2) {

        }

        if (ReadOnly) {
            AddNewExceptionFromReport.setClickable(false);
            AddNewExceptionFromReport.setEnabled(false);
            AddNewExceptionFromReport.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_post_button_inactive_gradient));
        }

        AddNewExceptionFromReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FetchingTypeOfCategory(-1, 1, seetingObject);
            }
        });

        // Exit asks for confirmation. Yes dismisses the dialog and navigates away without
        // submitting, so lines held only in expenseHeader are not sent. No just closes the dialog.
        Button Exit = (Button) expencses_report_view.findViewById(R.id.Exit);
        Exit.setTextColor(thm.getHeaderForeColor());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Exit.setBackground(thm.getGradientColorWithRound());
        } else {
            Exit.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        try {
            Exit.setText(seetingObject.getString("ExpenseSummaryExitButtonLabel"));
        } catch (Exception e2) {

        }

        //alert message box with icon
        Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                String ExitAlertYesButtonLabel = AppResource.getValue("EXP_RPT.ExitAlertYesButtonLabel", "Yes");
                okButton.setText(ExitAlertYesButtonLabel);
                Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                String ExitAlertNoButtonLabel = AppResource.getValue("EXP_RPT.ExitAlertNoButtonLabel", "No");
                cancelButton.setText(ExitAlertNoButtonLabel);
                TextView title = (TextView) dialog.findViewById(R.id.title);
                title.setVisibility(View.GONE);
                ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
                alert.setVisibility(View.VISIBLE);
                alert.setImageDrawable(getResources().getDrawable(R.drawable.alert));
                LinearLayout ll_alert_stop = (LinearLayout) dialog.findViewById(R.id.ll_alert_stop);
                ll_alert_stop.setVisibility(View.VISIBLE);
                TextView messag = (TextView) dialog.findViewById(R.id.messag);
                TextView message = (TextView) dialog.findViewById(R.id.message);
                message.setVisibility(View.GONE);
                String ExitAlertMessage = AppResource.getValue("EXP_RPT.ExitAlertMessage", "Do you really want to exit?");
                messag.setText(ExitAlertMessage);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (ApplicationClass.isTablet) {
                            Fragment fragment = null;
                            Bundle bundle = null;
                            fragment = new EventInfoActivity();
                            bundle = new Bundle();
                            bundle.putString("MenuName", MenuNameValueSingleton.getMenu_instance(getActivity(), ClientEventKEY).getMenuName("EventProfile", "Event Info"));
                            fragment.setArguments(bundle);

                            mainFragmentActivity.pushFragments(fragment, true, true, true);
                        } else {
                            if (mainFragmentActivity.isTile()) {
                                mainFragmentActivity.pushFragments(new MenuTileFragment(), true, true, false);
                            } else {
                                mainFragmentActivity.pushFragments(new MenuActivity(), true, true, false);
                            }
                        }
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {

                            }
                        }


                    }
                });

                if (dialog != null) {
                    dialog.show();

                }
            }
        });
    }


    /**
     * When either network check passes, loads the member's data through AsynForMemberLogin with
     * its own progress dialog. With no network, only a message is shown and the base layout stays
     * as inflated.
     */
    private void setLoginScreen() {
        boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
        boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
        if (!networkAvailable && !networkAvailableWithWifi) {
            String Error = AppResource.getValue("APP.NoNetworkTitle", "Alert");
            String Message = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
            showMessage(Error + "\n" + Message);
        } else {
            new AsynForMemberLogin(getActivity(), new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT)).execute();
        }
    }

    /**
     * Shows the advance setup page, used when the member has no expense header yet. It displays
     * the meeting name and location from Info.json, today's date in dateFormat, and an advance
     * field. Next saves those into expenseHeader, marks the report new_Expense so submit builds a
     * new header, and opens a blank line form; in read-only mode it shows the deadline message
     * instead. Back leaves the expense screens.
     */
    public void setHeaderScreen(boolean ReadOnly, String DeadLine, final JSONObject seetingObject) {
        expense_activity_base_layout = (LinearLayout) expenseMainActivityView.findViewById(R.id.expense_activity_base_layout);
        expense_activity_base_layout.removeAllViews();
        LayoutInflater lf = getActivity().getLayoutInflater();
        View headerView = lf.inflate(R.layout.expenses_member_header_layout, null);
        mainFragmentActivity.setHeaderLabel("Advance Amount Set Up");
        expense_activity_base_layout.addView(headerView);

        // The same conversion as in onCreateView, repeated with the literal MM/dd/yyyy. It needs
        // StartDate from Info.json to be non-null.
        if (StartDate.contains("-")) {
            startdate = NetworkCheck.getDateStringInStringFormat("-", StartDate.trim(), "MM/dd/yyyy");
        } else {
            startdate = NetworkCheck.getDateStringInStringFormat("+", StartDate.trim(), "MM/dd/yyyy");
        }

        Button nextButton = (Button) headerView.findViewById(R.id.next);
        nextButton.setTextColor(thm.getHeaderForeColor());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            nextButton.setBackground(thm.getGradientColorWithRound());
        } else {
            nextButton.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        Button back = (Button) headerView.findViewById(R.id.back);
        back.setTextColor(thm.getHeaderForeColor());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            back.setBackground(thm.getGradientColorWithRound());
        } else {
            back.setBackgroundDrawable(thm.getGradientColorWithRound());
        }

        try {
            TextView MeetingnameLabel = (TextView) headerView.findViewById(R.id.meetingname);
            MeetingnameLabel.setText(seetingObject.getString("MeetingNameLabel") + ":");
            TextView meetinglocationLabel = (TextView) headerView.findViewById(R.id.meetinglocation);
            meetinglocationLabel.setText(seetingObject.getString("MeetingLocationLabel") + ":");
            TextView meetingstartdateLabel = (TextView) headerView.findViewById(R.id.meetingstartdate);
            meetingstartdateLabel.setText(seetingObject.getString("MeetingDateLabel") + ":");
            TextView advanceamountLabel = (TextView) headerView.findViewById(R.id.advanceamount);
            advanceamountLabel.setText(seetingObject.getString("AdvanceAmountLabel") + ":");
            mainFragmentActivity.setHeaderLabel(seetingObject.getString("ExpenseHeaderPageHeading") + ":");

            nextButton.setText(seetingObject.getString("ExpenseHeaderNextButtonLabel"));
            back.setText(seetingObject.getString("ExpenseHeaderBackButtonLabel"));
        } catch (JSONException e2) {

        }

        final TextView meetingname = (TextView) headerView.findViewById(R.id.txt_meetingname);
        final TextView meetinglocation = (TextView) headerView.findViewById(R.id.txt_meetinglocation);
        final EditText advanceamount = (EditText) headerView.findViewById(R.id.ed_advanceamount);
        // The hint shows 0 because an empty field is saved as an advance of 0.
        advanceamount.setHint("" + 0);
        final TextView stardate = (TextView) headerView.findViewById(R.id.txt_meetingstartdate);
        meetingname.setText(EventName.trim());
        meetinglocation.setText(MeetingLocation);
        // The date shown is today's date, formatted with dateFormat; Next stores it as the
        // header's MeetingDate.
        String entryDate = (String) DateFormat.format(dateFormat, System.currentTimeMillis());
        stardate.setText(entryDate);
        if (!(expenseHeader.getAdvanceAmount() + "").equals("") && expenseHeader.getAdvanceAmount() + "" != null) {
            advanceamount.setText(advanceamount.getText().toString());
        }

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);


                // ReadOnly here comes from AsynForMemberLogin and reflects only the deadline
                // comparison.
                if (!ReadOnly) {

                    // An empty field or a lone decimal point saves an advance of 0; other text is
                    // parsed as a double.
                    if (!advanceamount.getText().toString().equals("") && !advanceamount.getText().toString().equals(".")) {
                        expenseHeader.setAdvanceAmount(Double.parseDouble("" + advanceamount.getText().toString()));
                    } else {
                        expenseHeader.setAdvanceAmount(Double.parseDouble("" + 0));
                    }

                    expenseHeader.setMeetingLocation("" + meetinglocation.getText());
                    expenseHeader.setMeetingName(meetingname.getText().toString());
                    expenseHeader.setMeetingDate(stardate.getText().toString());
                    // new_Expense steers BuildExpenseHeader to the branch that sends an empty
                    // header key and the Info.json values.
                    expenseHeader.setBuildFrom("new_Expense");
                    expenseHeader.setMemberProfileKEY(UserProfileKey);
                    FetchingTypeOfCategory(-1, 1, seetingObject);

                } else {
                    String Error = AppResource.getValue("EXP_RPT.DeadLineLapsedTitle", "Alert");
                    String Message = AppResource.getValue("EXP_RPT.DeadlineLapsedMessage", "Deadline Elapsed");
                    // The {DATE} token in the message is replaced with the deadline text from
                    // Settings.
                    showMessage(Error + "\n" + Message.replace("{DATE}", DeadLine));

                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (ApplicationClass.isTablet) {
                    Fragment fragment = null;
                    Bundle bundle = null;
                    fragment = new EventInfoActivity();
                    bundle = new Bundle();
                    bundle.putString("MenuName", MenuNameValueSingleton.getMenu_instance(getActivity(), ClientEventKEY).getMenuName("EventProfile", "Event Info"));
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, true, true, true);
                } else {
                    if (mainFragmentActivity.isTile()) {
                        mainFragmentActivity.pushFragments(new MenuTileFragment(), true, true, false);
                    } else {
                        mainFragmentActivity.pushFragments(new MenuActivity(), true, true, false);
                    }
                }

            }
        });


    }

    /**
     * The category list is fetched from the server only on the first call that finds a network.
     * FirstLoad is cleared only after that task has been started. If there is no connection, or
     * the task loads no category, nothing opens and the next call tries again. Once loaded,
     * CatagoryElement is reused, and the form opens straight away through addEditOrAddExpences.
     */
    private void FetchingTypeOfCategory(int indexEdit, int first, final JSONObject seetingObject) {
        if (FirstLoad) {
            boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
            boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
            if (networkAvailable || networkAvailableWithWifi) {
                // The URL is ApplicationClass.ExpencesElements with ClientKEY appended. The task
                // opens the form itself once the list is non-empty.
                new ExpencesElementsCategoryAsyncTask(getActivity(), ApplicationClass.ExpencesElements, ClientKEY, new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT), indexEdit, first, seetingObject).execute();
                FirstLoad = false;
            }
        } else {
            addEditOrAddExpences(indexEdit, first, seetingObject);
        }

    }


    /**
     * Marks the line's receipt as removed and clears its path, extension and Base64 text.
     * BuildJsonObject then sends IsFileRemoved true, an empty FileExtension and an empty
     * ImageBase64String, plus an empty ImagePath for server-backed lines.
     */
    public void setFileRemoved(ExpenceNew expence) {
        expence.setIsFileRemoved(true);
        expence.setImagePath(null);
        expence.setFileExtension(null);
        expence.setImageBase64String(null);
    }

    /**
     * Builds the line form. A CurrentExpenseKeyIndex of -1 means a new line; any other value is an
     * index into the expenses list, and that line's category, description, amount, date,
     * calculated quantity and receipt are loaded into the form. first seeds selectionCount. Next
     * validates the form, writes the line into expenseHeader and redraws the summary. Cancel
     * returns to the summary when lines exist, and the camera and chooser buttons feed the receipt
     * in through permissions and onActivityResult.
     */
    private void addEditOrAddExpences(final int CurrentExpenseKeyIndex, final int first, final JSONObject seetingObject) {
        this.selectionCount = first;
        expense_activity_base_layout = (LinearLayout) expenseMainActivityView.findViewById(R.id.expense_activity_base_layout);
        expense_activity_base_layout.removeAllViews();
        LayoutInflater lf = getActivity().getLayoutInflater();
        View collectExpencesview = lf.inflate(R.layout.expenses_collection_update_layout, null);
        TextView faceheadingTitle = (TextView) expenseMainActivityView.findViewById(R.id.Title);
        expense_activity_base_layout.addView(collectExpencesview);

        Button next = (Button) collectExpencesview.findViewById(R.id.submit);
        next.setTextColor(thm.getHeaderForeColor());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            next.setBackground(thm.getGradientColorWithRound());
        } else {
            next.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        Button cancel = (Button) collectExpencesview.findViewById(R.id.cancel);
        cancel.setTextColor(thm.getHeaderForeColor());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            cancel.setBackground(thm.getGradientColorWithRound());
        } else {
            cancel.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        try {
            TextView date = (TextView) collectExpencesview.findViewById(R.id.date);
            date.setText(seetingObject.getString("ExpDateLabel") + ":");

            TextView category = (TextView) collectExpencesview.findViewById(R.id.category);
            category.setText(seetingObject.getString("ExpCategoryLabel") + ":");

            TextView description = (TextView) collectExpencesview.findViewById(R.id.description);
            description.setText(seetingObject.getString("ExpDescriptionLabel") + ":");

            TextView amount = (TextView) collectExpencesview.findViewById(R.id.amount);
            amount.setText(seetingObject.getString("ExpAmountLabel") + ":");

            TextView label = (TextView) collectExpencesview.findViewById(R.id.cal_expense_label);
            label.setText(seetingObject.getString("ExpCalcValueLabel") + ":");

            TextView photo = (TextView) collectExpencesview.findViewById(R.id.photo);
            photo.setText(seetingObject.getString("ExpUploadRcptLabel") + ":");

            next.setText(seetingObject.getString("ExpenseLineNextButtonLabel"));
            cancel.setText(seetingObject.getString("ExpenseLineCancelButtonLabel"));
            faceheadingTitle.setText(seetingObject.getString("ExpenseLinePageHeading"));
        } catch (Exception e2) {


        }


        final Spinner spinner = (Spinner) collectExpencesview.findViewById(R.id.sp_category);
        spinner.setPrompt("Select Category");

        // The adapter shares CatagoryElement, so spinner positions equal list indices and the
        // listener can look up the choice with CatagoryElement.get.
        CategorySpinnerAdapter AdapterCategory = new CategorySpinnerAdapter(getActivity(), R.layout.layout_for_expense_category_spinner_item, CatagoryElement);
        spinner.setAdapter(AdapterCategory);
        // For an edit, the spinner is set to the first category whose display name matches the
        // line's. With no match it stays on position 0, the placeholder, and Next then treats the
        // form as having no category.
        if (CurrentExpenseKeyIndex != -1) {
            // buildFrom "edit" selects the server header branch in BuildExpenseHeader only when
            // the header key is also non-null.
            expenseHeader.setBuildFrom("edit");
            for (int k = 0; k < CatagoryElement.size(); k++) {
                if (expenseHeader.getExpensesList().get(CurrentExpenseKeyIndex).getExpenseCategoryDisplayName().equals(CatagoryElement.get(k).getLEC_DisplayName())) {
                    spinner.setSelection(k);
                    break;
                }
            }
        }

        ExpenceNew ObjectExpense = null;
        if (CurrentExpenseKeyIndex != -1) {
            ObjectExpense = expenseHeader.getExpensesList().get(CurrentExpenseKeyIndex);
        }


        final EditText descriptionEditText = (EditText) collectExpencesview.findViewById(R.id.ed_description);
        if (CurrentExpenseKeyIndex != -1) {
            descriptionEditText.setText(ObjectExpense.getExpenseDescription());
        }

        final EditText amountEditText = (EditText) collectExpencesview.findViewById(R.id.ed_amount);
        if (CurrentExpenseKeyIndex != -1) {
            // An edited amount is prefilled with three decimals, so 12.5 shows as 12.500.
            String dxamt = df.format(ObjectExpense.getAmount());
            amountEditText.setText(dxamt);
        }

        final EditText ed_amount_automilage = (EditText) collectExpencesview.findViewById(R.id.ed_amount_automilage);
        // Looked up from the fragment's root view and kept in a field, because DatePickerFragment
        // writes the picked date into it.
        ExpenseDateofEntry = (EditText) expenseMainActivityView.findViewById(R.id.ed_date);
        ExpenseDateofEntry.setHint(AppResource.getValue("EXP_RPT.DateDefaultListItem", "Select Date"));

        if (CurrentExpenseKeyIndex != -1) {
            ExpenseDateofEntry.setText(ObjectExpense.getExpenseDate());
        }

        if (CurrentExpenseKeyIndex != -1) {
            // A calculated line shows its quantity field and disables the amount, which is the
            // stored quantity times the stored expression. A quantity of 120 with an expression of
            // 0.5 prefills 120.000 and an amount of 60.000.
            if (ObjectExpense.isExpenseElementIsCalculated()) {
                final LinearLayout CEE_IsCalculated_valuell = (LinearLayout) collectExpencesview.findViewById(R.id.auto_calclulate_field);
                CEE_IsCalculated_valuell.setVisibility(View.VISIBLE);
                amountEditText.setEnabled(false);
                String MI = df.format(ObjectExpense.getExpenseCalcValue());
                // The quantity is set before the watcher is attached, so this assignment does not
                // trigger it; the amount is set directly just below instead.
                ed_amount_automilage.setText(MI);
                final double ExpenseCalcValue = ObjectExpense.getExpenseCalcValue();
                final double expression_value = ObjectExpense.getExpenseElementExpression();
                double amt = ExpenseCalcValue * expression_value;
                String dx = df.format(amt);
                amountEditText.setText(dx);

                // The watcher captures the stored expression. A quantity change recomputes the
                // amount, and an empty field or a lone decimal point counts as 0.
                ed_amount_automilage.addTextChangedListener(new TextWatcher() {

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Example: typing 150 with a stored expression of 0.5 sets the amount to
                        // 75.000.
                        double amt = (ed_amount_automilage.getText().toString().equals("") || ed_amount_automilage.getText().toString().equals(".") ? 0 : Double.parseDouble(ed_amount_automilage.getText().toString())) * expression_value;
                        String dx = df.format(amt);
                        amountEditText.setText("" + dx);
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
            } else {
                final LinearLayout CEE_IsCalculated_valuell = (LinearLayout) collectExpencesview.findViewById(R.id.auto_calclulate_field);
                CEE_IsCalculated_valuell.setVisibility(View.GONE);
                amountEditText.setEnabled(true);
            }
        }

        remove_image = (ImageButton) collectExpencesview.findViewById(R.id.remove_image);
        ll_remove_image = (LinearLayout) collectExpencesview.findViewById(R.id.ll_remove_image);
        uploaded_image_view = (ImageView) collectExpencesview.findViewById(R.id.uploaded_image_view);
        final LinearLayout progress_msg_ll = (LinearLayout) collectExpencesview.findViewById(R.id.progress_msg_ll);
        // A bitmap kept on the line from this session is shown directly. Otherwise a stored server
        // ImagePath, if it is neither empty nor "null", is loaded from
        // ApplicationClass.EventsUrlImage with the progress row visible, after the path passes
        // through NetworkCheck.buildImagePathforSlash with a backslash.
        if (CurrentExpenseKeyIndex != -1) {
            if (ObjectExpense.getCurrentUploadedBitmap() != null) {
                uploaded_image_view.setVisibility(View.VISIBLE);
                uploaded_image_view.setImageBitmap(ObjectExpense.getCurrentUploadedBitmap());
                ll_remove_image.setVisibility(View.VISIBLE);
                remove_image.setVisibility(View.VISIBLE);
            } else {

                if (ObjectExpense.getImagePath() != null && !ObjectExpense.getImagePath().equals("") && !ObjectExpense.getImagePath().equals("null")) {
                    progress_msg_ll.setVisibility(View.VISIBLE);
                    String Ipath = ApplicationClass.EventsUrlImage + ObjectExpense.getImagePath();
                    new ImageLoaderForListWithQueue(getActivity()).displayImage(NetworkCheck.buildImagePathforSlash("\\", Ipath), uploaded_image_view, remove_image);
                }
            }

        }

        // Removing the receipt clears the pending image, so Next attaches nothing. For an edited
        // line, setFileRemoved also marks the line itself at once, so that state holds even if the
        // form is then left with Cancel.
        remove_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentExpenseKeyIndex != -1)
                    setFileRemoved(expenseHeader.getExpensesList().get(CurrentExpenseKeyIndex));
                progress_msg_ll.setVisibility(View.GONE);
                uploaded_image_view.setImageBitmap(null);
                uploaded_image_view.setVisibility(View.GONE);
                encodedImage = null;
                currentUploadedBitmap = null;
                v.setVisibility(View.GONE);
                ll_remove_image.setVisibility(View.GONE);
            }
        });

        // Every callback records the chosen category. Fields are reset only after the first
        // counted callback, and only for a real category, not the placeholder. A new line clears
        // its amount, description and quantity; an edited line keeps its description and clears
        // its amount and quantity. A calculated category shows the quantity row with its label and
        // attaches a watcher; a plain one hides the row and re-enables the amount.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                TempCataGoryObject = CatagoryElement.get(arg2);
                // With first 0 (edit), the spinner's initial callback arrives at count 0 and
                // changes nothing, so the loaded values survive. With first 1 (new line), that
                // callback already counts, but it selects the placeholder at position 0 and the
                // check below skips it.
                if (selectionCount >= 1) {

                    String Message = AppResource.getValue("EXP_RPT.CategoryDefaultListItem", "Select");

                    if (!TempCataGoryObject.getLEC_DisplayName().equals(Message)) {
                        final LinearLayout CEE_IsCalculated_valuell = (LinearLayout) collectExpencesview.findViewById(R.id.auto_calclulate_field);
                        if (CurrentExpenseKeyIndex == -1) {
                            amountEditText.setText("");
                            descriptionEditText.setText("");
                            ed_amount_automilage.setText("");
                            if (TempCataGoryObject.getCEE_IsCalculated()) {

                                CEE_IsCalculated_valuell.setVisibility(View.VISIBLE);
                                TextView label = (TextView) expenseMainActivityView.findViewById(R.id.cal_expense_label);
                                label.setText(TempCataGoryObject.getCEE_CalculatedFieldLabel());
                                calcltaeMilage(CEE_IsCalculated_valuell, TempCataGoryObject.getCEE_Expression());
                            } else {
                                CEE_IsCalculated_valuell.setVisibility(View.GONE);
                                // The amount is re-enabled because an earlier calculated choice in
                                // this form may have disabled it.
                                amountEditText.setEnabled(true);
                            }
                        } else {
                            if (TempCataGoryObject.getCEE_IsCalculated()) {
                                CEE_IsCalculated_valuell.setVisibility(View.VISIBLE);
                                amountEditText.setText("");
                                ed_amount_automilage.setText("");
                                TextView label = (TextView) expenseMainActivityView.findViewById(R.id.cal_expense_label);
                                label.setText(TempCataGoryObject.getCEE_CalculatedFieldLabel());
                                calcltaeMilage(CEE_IsCalculated_valuell, TempCataGoryObject.getCEE_Expression());
                            } else {
                                CEE_IsCalculated_valuell.setVisibility(View.GONE);
                                amountEditText.setEnabled(true);
                                amountEditText.setText("");
                                ed_amount_automilage.setText("");
                            }
                        }
                    }
                }
                selectionCount++;
            }

            // Shows the quantity row, locks the amount and adds a watcher that sets the amount to
            // the quantity times cee_Expression. A quantity of 10 with an expression of 0.5 gives
            // 5.000.
            private void calcltaeMilage(LinearLayout linlayout, final double cee_Expression) {

                linlayout.setVisibility(View.VISIBLE);
                amountEditText.setEnabled(false);
                final EditText ed_amount_automilage = (EditText) collectExpencesview.findViewById(R.id.ed_amount_automilage);
                ed_amount_automilage.addTextChangedListener(new TextWatcher() {

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An empty quantity, or a lone decimal point as typed before the
                        // digits, gives an amount of 0.000.
                        double amt = (ed_amount_automilage.getText().toString().equals("") || ed_amount_automilage.getText().toString().equals(".") ? 0 : Double.parseDouble(ed_amount_automilage.getText().toString())) * cee_Expression;
                        String dx = df.format(amt);
                        amountEditText.setText("" + dx);
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        ImageView btn_date = (ImageView) collectExpencesview.findViewById(R.id.btn_date);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            btn_date.setBackground(thm.getGradientColorWithRound());
        } else {
            btn_date.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        btn_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start 2 sends the picked date to ExpenseDateofEntry. The picker gets this
                // fragment as its target so it can reach that field.
                start = 2;
                DialogFragment picker = new DatePickerFragment(ExpenseMainActivity.this);
                picker.show(getFragmentManager(), "datePicker");
            }
        });

        // Saves the form when a real category is chosen and the description, amount and date are
        // filled in. With the placeholder still chosen, it saves nothing: it returns to the
        // summary, or warns when the report has no lines yet.
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Context context = v.getContext();
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

                String Message = AppResource.getValue("EXP_RPT.CategoryDefaultListItem", "Select");

                // TempCataGoryObject comes from the spinner callback. The placeholder is
                // recognised by its display name, compared with the same resource value that
                // ExpencesElementsCategoryAsyncTask used to build it.
                if (!TempCataGoryObject.getLEC_DisplayName().equals(Message)) {
                    String description = descriptionEditText.getText().toString();
                    String amount = amountEditText.getText().toString();
                    // Description, amount and date are all required. Amount is parsed as a double,
                    // so a lone decimal point counts as no amount.
                    if (!description.equals("") && !amount.equals("") && !amount.equals(".") && !ExpenseDateofEntry.getText().toString().equals("")) {

                        ExpenceNew es = null;
                        // Editing updates the existing line object, which keeps its ifEdit flag
                        // and server keys; a new line starts from a fresh ExpenceNew.
                        if (CurrentExpenseKeyIndex != -1) {
                            es = expenseHeader.getExpensesList().get(CurrentExpenseKeyIndex);
                        } else {
                            es = new ExpenceNew();
                        }
                        es.setExpenseCategoryKEY(TempCataGoryObject.getLEC_ExpenseCategoryKEY());
                        es.setExpenseElementKEY(TempCataGoryObject.getCEE_ExpenseElementKEY());
                        es.setExpenseCategoryDisplayName(TempCataGoryObject.getLEC_DisplayName());
                        es.setExpenseDescription(description);
                        // The amount text has passed the check above and is parsed as a double,
                        // whether it holds the three-decimal result of a calculation or typed
                        // text.
                        es.setAmount(Double.parseDouble(amount));
                        // The pending image is attached when encodedImage holds text; otherwise
                        // the line keeps the image data it already had.
                        if (encodedImage != null && !encodedImage.equals("")) {
                            es.setImageBase64String(encodedImage == null ? "" : encodedImage);
                            es.setFileExtension(".jpeg");
                        }
                        // The bitmap moves onto the line so reopening the line shows the picture
                        // without reloading it; the field is cleared afterwards.
                        if (currentUploadedBitmap != null) {
                            es.setCurrentUploadedBitmap(currentUploadedBitmap);
                            currentUploadedBitmap = null;
                        }

                        if (TempCataGoryObject.getCEE_IsCalculated()) {
                            EditText ed_amount_automilage = (EditText) collectExpencesview.findViewById(R.id.ed_amount_automilage);
                            // The quantity field may be empty here while amount is not. The amount
                            // field can still hold text left from before. As in the watchers, an
                            // empty quantity or a lone decimal point counts as 0.
                            es.setExpenseCalcValue(ed_amount_automilage.getText().toString().equals("") || ed_amount_automilage.getText().toString().equals(".") ? 0 : Double.parseDouble(ed_amount_automilage.getText().toString()));
                            es.setExpenseElementIsCalculated(TempCataGoryObject.getCEE_IsCalculated());
                            es.setExpenseElementExpression(TempCataGoryObject.getCEE_Expression());
                            es.setExpenseElementCalculatedFieldLabel(TempCataGoryObject.getCEE_CalculatedFieldLabel());

                        } else {
                            // Switching an edited line to a plain category zeroes its calculated
                            // value, label, flag and expression. es is this same object, so the
                            // values set above stay.
                            if (CurrentExpenseKeyIndex != -1) {
                                expenseHeader.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseCalcValue(0);
                                expenseHeader.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseElementCalculatedFieldLabel(null);
                                expenseHeader.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseElementIsCalculated(false);
                                expenseHeader.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseElementExpression(0);
                            }
                        }

                        if (CurrentExpenseKeyIndex != -1) {
                            es.setExpenseDate(ExpenseDateofEntry.getText().toString());
                        } else {
                            es.setExpenseDate(ExpenseDateofEntry.getText().toString());
                        }
                        // ExpenseCategoryName is set from the display name, the same text as
                        // ExpenseCategoryDisplayName.
                        es.setExpenseCategoryName(TempCataGoryObject.getLEC_DisplayName());
                        // Removing and re-adding at the same index keeps the line's position, so
                        // the row tags and CurrentExpenseKeyForEdit stay aligned with the list.
                        if (CurrentExpenseKeyIndex != -1) {
                            expenseHeader.getExpensesList().remove(CurrentExpenseKeyIndex);
                            expenseHeader.getExpensesList().add(CurrentExpenseKeyIndex, es);
                        } else {
                            expenseHeader.getExpensesList().add(es);
                        }
                        // Shared form state is reset before redrawing, and the empty string makes
                        // setupExpenceslistWithHeader render from memory without parsing.
                        TempCataGoryObject = null;
                        encodedImage = null;
                        currentUploadedBitmap = null;
                        setupExpenceslistWithHeader("", seetingObject);


                    } else {
                        String Error = AppResource.getValue("EXP_RPT.ExpenseLineValidationTitle", "Alert");
                        String Messag = AppResource.getValue("EXP_RPT.ExpenseLineValidationMessage", "Please enter all required field(s).");
                        String OkButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
                        Drawable image = getResources().getDrawable(R.drawable.alert);
                        AlertMessageDialog.showAlertDialogWithImage(getActivity(), Error, Messag, OkButtonLabel, image, ClientEventKEY);
                    }

                } else {

                    if (expenseHeader.getExpensesList().size() == 0) {
                        String Error = AppResource.getValue("EXP_RPT.ExpenseLineValidationNoOfLinesTitle", "Alert");
                        String Messag = AppResource.getValue("EXP_RPT.ExpenseLineValidationNoOfLinesMessage", "Please enter at least one expense to submit");
                        String OkButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
                        Drawable image = getResources().getDrawable(R.drawable.alert);
                        AlertMessageDialog.showAlertDialogWithImage(getActivity(), Error, Messag, OkButtonLabel, image, ClientEventKEY);
                    } else {
                        setupExpenceslistWithHeader("", seetingObject);
                    }

                }
            }
        });

        // With no lines there is no summary to return to, so Cancel does nothing and the form
        // stays.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (expenseHeader.getExpensesList().size() > 0) {
                    setupExpenceslistWithHeader("", seetingObject);
                }
            }
        });

        ImageButton camera = (ImageButton) collectExpencesview.findViewById(R.id.camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // From API 23 the permissions are checked at run time: the camera needs the camera
                // permission plus both storage permissions, and the chooser needs both storage
                // permissions. If one is missing, the whole set is requested with code 1 or 2, and
                // onRequestPermissionsResult starts the action once the user grants them. Earlier
                // versions grant the permissions at install, so the action starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

                        onCameraButtonClicked();
                    }
                    else{
                        requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                                1);
                    }
                }else{
                    onCameraButtonClicked();
                }
            }
        });
        ImageButton brawser = (ImageButton) collectExpencesview.findViewById(R.id.brawser);
        brawser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                        getGalleryPhotos();
                    }
                    else{
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},2);

                    }
                }else{
                    getGalleryPhotos();
                }
              }
        });

    }
    /**
     * Results arrive in the order requested: three for code 1 and two for code 2, and all of them
     * must be granted to continue. A denial is passed to the superclass and nothing starts. An
     * empty result array, as on a cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        onCameraButtonClicked();
                    }
                    else  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            break;
            case 2: {

                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED  ) {
                        getGalleryPhotos();
                    }
                    else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            break;
        }


    }


    /**
     * Differs from CAMERA_PIC_REQUEST (5), so onActivityResult can tell the chooser's result from
     * the camera's.
     */
    private static final int FILE_SELECT_CODE = 6;

    public void getGalleryPhotos() {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File"), FILE_SELECT_CODE);
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    /**
     * Deletes an earlier pickImageResult.jpeg from the external cache before the camera runs, then
     * asks the camera to write to the URI that FileUtils supplies. When that URI is null the extra
     * is left out.
     */
    public void onCameraButtonClicked() {
        File getImage = getActivity().getExternalCacheDir();
        if (getImage != null) {
            File f = new File(getImage.getPath(), "pickImageResult.jpeg");
            if (f.exists()) {
                f.delete();
            }
        }
        Uri outputFileUri = FileUtils.getCaptureImageOutputUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (outputFileUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        }

        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    /**
     * Both request codes resolve the picked or captured image URI through
     * FileUtils.getPickImageResultUri and open CropDialog with imageCroper, which receives the
     * cropped result. A null URI or an exception returns early without calling the superclass. A
     * cancelled result, or another request code, falls through to super.onActivityResult. The
     * camera branch also catches OutOfMemoryError.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri imageUri = null;
        switch (requestCode) {

            case FILE_SELECT_CODE:

                if (resultCode == Activity.RESULT_OK) {
                    try {
                        imageUri = FileUtils.getPickImageResultUri(data);
                        if (imageUri != null) {
                            new CropDialog(getActivity(), imageUri, imageCroper).showCropper();
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                break;


            // This is the last case, so when it finishes the switch ends and super is called.
            case CAMERA_PIC_REQUEST:

                if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
                    try {

                        imageUri = FileUtils.getPickImageResultUri(data);
                        if (imageUri != null) {
                            new CropDialog(getActivity(), imageUri, imageCroper).showCropper();
                        } else {
                            return;
                        }
                    } catch (Exception e) {

                        return;
                    } catch (OutOfMemoryError e) {

                        return;
                    }
                }


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Path lookup used below API 19. A content URI is queried for its _data column and the first
     * row's value is returned; a file URI returns its path. Other schemes, an empty cursor or a
     * failed query give null, which makeByteArrayFromCropUri treats as an unreadable image.
     */
    public String getPath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }


    /**
     * Fetches the member's expense data and Settings for this event, then picks the first screen:
     * the setup page when the member has no expense header, the summary otherwise. The result is
     * null when no profile key is stored, false when the request throws, and otherwise the
     * response body, which is empty for a status other than 200 or 201.
     */
    class AsynForMemberLogin extends AsyncTask<Void, Integer, String> {

        Context context = null;
        ProgressDialog pd = null;
        boolean sucess = false;
        String jsonRespStringResult = null;

        public AsynForMemberLogin(Context context, ProgressDialog pd) {
            this.context = context;
            this.pd = pd;
        }

        /**
         * The progress dialog passed in is made non-cancelable, so the screen waits for the load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setCancelable(false);
            pd.setMessage("Sign in...");
            pd.show();
        }


        @Override
        protected String doInBackground(Void... params) {
            try {
                // With an empty profile key the request is skipped, and the null result triggers
                // the login message in onPostExecute.
                if (!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).equals("")) {
                    URL u = new URL(ApplicationClass.EventsUrl + "/event/UserProfileExpenseDetails?UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey) + "&ClientKey=" + ApplicationClass.ClientKey + "&EventKEY=" + ClientEventKEY);
                    HttpURLConnection c = (HttpURLConnection) u.openConnection();
                    c.setRequestMethod("GET");
                    c.setRequestProperty("Content-length", "0");
                    c.setUseCaches(false);
                    c.setAllowUserInteraction(false);
                    // Connect and read timeouts are 30 seconds each. A timeout throws into the
                    // catch and yields false.
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(30000);
                    c.connect();
                    StringBuilder sb = new StringBuilder();
                    int status = c.getResponseCode();
                    switch (status) {
                        // Both 200 and 201 read the body, each line followed by a newline. Other
                        // statuses leave sb empty and return an empty string.
                        case HttpURLConnection.HTTP_OK:
                        case HttpURLConnection.HTTP_CREATED:
                            BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                            String line = null;
                            while ((line = br.readLine()) != null) {
                                sb.append(line + "\n");
                            }
                            break;
                    }
                    jsonRespStringResult = sb.toString();
                }
            } catch (Exception e) {
                jsonRespStringResult = "false";
            }
            return jsonRespStringResult;
        }

        /**
         * A null result asks the user to log in, false shows the sign-in validation message, and
         * other text is parsed as JSON. ReadOnly is computed from the deadline alone and passed to
         * setHeaderScreen, while setupExpenceslistWithHeader works out its own read-only state
         * from the parsed header.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (context != null) {
                if (pd != null) {
                    pd.dismiss();
                }

                if (result == null) {
                    Drawable image = getResources().getDrawable(R.drawable.stop);
                    AlertMessageDialog.showAlertDialogWithImage(getActivity(), "Alert", "Login is requred \nenter username and password", "OK", image, ClientEventKEY);
                } else {
                    if (result.equals("false")) {
                        String Error = AppResource.getValue("MEM_PRO.SignInValidationTitle", "Alert");
                        String Message = AppResource.getValue("MEM_PRO.SignInValidationMessage", "Invalid UserName or Password");
                        String OkButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
                        Drawable image = getResources().getDrawable(R.drawable.stop);
                        AlertMessageDialog.showAlertDialogWithImage(getActivity(), Error, Message, OkButtonLabel, image, ClientEventKEY);
                    } else if (result != null) {
                        if (result.equals("usernotexists")) {
                            String Error = AppResource.getValue("MEM_PRO.SignInValidationTitle", "Alert");
                            String Message = AppResource.getValue("MEM_PRO.SignInValidationMessage", "Invalid UserName or Password");
                            String OkButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
                            Drawable image = getResources().getDrawable(R.drawable.stop);
                            AlertMessageDialog.showAlertDialogWithImage(getActivity(), Error, Message, OkButtonLabel, image, ClientEventKEY);
                        } else {
                            JSONArray ExpenseHeadersArray = null;
                            try {
                                JSONObject ResultObject = new JSONObject(result);
                                if (!ResultObject.isNull("ExpenseHeaders")) {
                                    ExpenseHeadersArray = ResultObject.getJSONArray("ExpenseHeaders");
                                }

                                // Settings is required. A missing object, a deadline that does not
                                // parse or an empty body throws into the catch below, and no
                                // screen is built.
                                JSONObject SeetingObject = ResultObject.getJSONObject("Settings");
                                boolean ReadOnly = false;
                                String CurrentDate = (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
                                String SubmitDeadline = SeetingObject.getString("ExpenseSubmitDeadline");
                                Date Current = new Date();
                                Date Deadline = new Date();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                Current = dateFormat.parse(CurrentDate);
                                Deadline = dateFormat.parse(SubmitDeadline);
                                if (Current.after(Deadline)) {
                                    ReadOnly = true;
                                }

                                // A missing, null or empty ExpenseHeaders array means no report
                                // exists yet, so the advance setup page is shown. Otherwise the
                                // whole response goes to the summary builder.
                                if (result.equals("") || ResultObject.isNull("ExpenseHeaders") || ExpenseHeadersArray.length() == 0) {
                                    setHeaderScreen(ReadOnly, SubmitDeadline, SeetingObject);
                                } else if ((!ResultObject.isNull("ExpenseHeaders") && ExpenseHeadersArray.length() != 0)) {
                                    setupExpenceslistWithHeader(result, SeetingObject);
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }


                    }
                }
            }


        }
    }


    /**
     * The dialog writes straight into the hosting fragment's fields. The host is its target
     * fragment, so a dialog re-created after a rotation reaches the re-created host.
     */
    public  static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        /**
         * The host fragment. onCreateDialog replaces it from getTargetFragment, so a dialog
         * re-created through the no-argument constructor still reaches the current host.
         */
        ExpenseMainActivity instance;

        /**
         * Used when the framework re-creates the dialog; instance is then filled from the target
         * fragment.
         */
        public DatePickerFragment() {
        }

        public DatePickerFragment(ExpenseMainActivity instance) {
            this.instance = instance;
            setTargetFragment(instance, 0);
        }

        /**
         * The dialog opens on today's date from the device calendar.
         */
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            instance = (ExpenseMainActivity) getTargetFragment();
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * The picker's month is 0-based, as Calendar.set expects, so month 0 prints as 01 in
         * MM/dd/yyyy. That is the same shape as dateFormat and as the reformatted server dates.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            String formattedDate = sdf.format(c.getTime());

            if (instance.start == 1) {
                instance.stardate.setText(formattedDate);
            } else if (instance.start == 2) {
                instance.ExpenseDateofEntry.setText(formattedDate);
            }
        }

    }


    /**
     * Loads the expense categories into CatagoryElement in the background, then opens the line
     * form from onPostExecute. The list gets a Select placeholder first, then one Expense_Category
     * for each entry in the response's Elements array.
     */
    class ExpencesElementsCategoryAsyncTask extends AsyncTask<Void, Void, Void> {
        Context context = null;
        String expencesElementsUrl = null;
        String clientEventKEY = null;
        StringBuilder sb = null;
        ProgressDialog p = null;
        int index, first;
        JSONObject seetingObject = null;

        /**
         * index and first pass through unchanged to addEditOrAddExpences once the list has loaded.
         */
        public ExpencesElementsCategoryAsyncTask(Context context, String expencesElementsUrl, String clientEventKEY, ProgressDialog pb, int index, int first, JSONObject seetingObject) {
            this.context = context;
            this.expencesElementsUrl = expencesElementsUrl;
            this.clientEventKEY = clientEventKEY;
            this.p = pb;
            this.index = index;
            this.first = first;
            this.seetingObject = seetingObject;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (context != null) {
                if (p != null) {
                    p.dismiss();
                }
            }
            // The form opens only when categories were loaded. After a failed load FirstLoad is set
            // again, so the next call fetches the list again.
            FirstLoad = CatagoryElement.isEmpty();
            if (!FirstLoad) {
                addEditOrAddExpences(index, first, seetingObject);
            }
        }

        /**
         * Showing the dialog is wrapped in a try; if it fails, the load still runs without a
         * progress dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                p.setCancelable(false);
                p.setMessage("please wait...");
                p.show();
            } catch (Exception e) {

            }
        }

        /**
         * Requests the URL with the given key appended. For 200 or 201 the body is parsed; other
         * statuses add nothing. Exceptions are swallowed, so onPostExecute learns the outcome only
         * from the size of CatagoryElement.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL u = new URL(expencesElementsUrl + clientEventKEY);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setRequestProperty("Content-length", "0");
                c.setUseCaches(false);
                c.setAllowUserInteraction(false);
                // The category list uses 5-second timeouts, shorter than the 30 seconds used for
                // the member data. On failure the list keeps only what was added before the error;
                // the form opens only when that is something.
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                c.connect();
                int status = c.getResponseCode();

                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                        sb = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        JSONObject result = new JSONObject(sb.toString());
                        JSONArray jArray = result.getJSONArray("Elements");
                        Expense_Category select = new Expense_Category();
                        select.setCEE_CalculatedFieldLabel("Select");
                        select.setCEE_ExpenseElementKEY("Select");
                        select.setCEE_Expression(0);
                        select.setCEE_IsCalculated(false);
                        select.setLEC_ExpenseCategoryKEY("Select");
                        String Message = AppResource.getValue("EXP_RPT.CategoryDefaultListItem", "Select");
                        select.setLEC_DisplayName(Message);
                        // The placeholder goes to index 0, so it is the spinner's initial
                        // selection. Its display name comes from the resource that the form later
                        // compares against.
                        CatagoryElement.add(0, select);
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject ExEleObj = jArray.getJSONObject(i);
                            Expense_Category ec = new Expense_Category();
                            // Each field is copied only when NetworkCheck.nullCheckWithField
                            // passes for it; skipped fields keep the Expense_Category defaults.
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "CEE_CalculatedFieldLabel"))
                                ec.setCEE_CalculatedFieldLabel(ExEleObj.getString("CEE_CalculatedFieldLabel"));
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "CEE_Description"))
                                ec.setCEE_Description(ExEleObj.getString("CEE_Description"));
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "CEE_DetailInfo"))
                                ec.setCEE_DetailInfo(ExEleObj.getString("CEE_DetailInfo"));
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "CEE_ExpenseElementKEY"))
                                ec.setCEE_ExpenseElementKEY(ExEleObj.getString("CEE_ExpenseElementKEY"));
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "CEE_Expression"))
                                ec.setCEE_Expression(Double.parseDouble(ExEleObj.getString("CEE_Expression")));
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "CEE_IsCalculated"))
                                ec.setCEE_IsCalculated(Boolean.parseBoolean(ExEleObj.getString("CEE_IsCalculated")));
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "CEE_Notes"))
                                ec.setCEE_Notes(ExEleObj.getString("CEE_Notes"));
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "CEE_Summary"))
                                ec.setCEE_Summary(ExEleObj.getString("CEE_Summary"));
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "LEC_DisplayName"))
                                ec.setLEC_DisplayName(ExEleObj.getString("LEC_DisplayName"));
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "LEC_ExpenseCategoryKEY"))
                                ec.setLEC_ExpenseCategoryKEY(ExEleObj.getString("LEC_ExpenseCategoryKEY"));
                            if (NetworkCheck.nullCheckWithField(ExEleObj, "LEC_ExpenseCategoryName"))
                                ec.setLEC_ExpenseCategoryName(ExEleObj.getString("LEC_ExpenseCategoryName"));
                            CatagoryElement.add(ec);
                        }

                        break;
                }
            } catch (Exception e) {


            }
            return null;
        }

    }


    /**
     * Spinner adapter over CatagoryElement. It draws the closed spinner and each drop-down row
     * with the same custom layout.
     */
    class CategorySpinnerAdapter extends ArrayAdapter<Expense_Category> {

        ArrayList<Expense_Category> dataItems = null;

        public CategorySpinnerAdapter(Context context, int textViewResourceId, ArrayList<Expense_Category> Data) {
            super(context, textViewResourceId, Data);
            dataItems = Data;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates the row layout when no view is recycled and caches its text views in a
         * ViewHolder tag; recycled views reuse that holder. Besides the display name, it fills
         * text views for the category key, calculated flag, expression and field label.
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = (getActivity()).getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_for_expense_category_spinner_item, null);

                holder = new ViewHolder();

                holder.catagory_name = (TextView) convertView.findViewById(R.id.catagory_name);
                holder.catagory_key = (TextView) convertView.findViewById(R.id.catagory_key);
                holder.CEE_IsCalculated = (TextView) convertView.findViewById(R.id.CEE_IsCalculated);
                holder.CEE_Expression = (TextView) convertView.findViewById(R.id.CEE_Expression);
                holder.CEE_CalculatedFieldLabel = (TextView) convertView.findViewById(R.id.CEE_CalculatedFieldLabel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.catagory_name.setText(dataItems.get(position).getLEC_DisplayName());
            holder.catagory_key.setText(dataItems.get(position).getLEC_ExpenseCategoryKEY());
            holder.CEE_IsCalculated.setText("" + dataItems.get(position).getCEE_IsCalculated());
            holder.CEE_Expression.setText("" + dataItems.get(position).getCEE_Expression());
            holder.CEE_CalculatedFieldLabel.setText(dataItems.get(position).getCEE_CalculatedFieldLabel());
            return convertView;
        }

        /**
         * Caches the row's text views, so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView catagory_name;
            TextView catagory_key;
            TextView CEE_IsCalculated;
            TextView CEE_Expression;
            TextView CEE_CalculatedFieldLabel;
        }

    }
}
