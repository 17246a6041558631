/*
 * Builds the about screen: descriptive text, a feedback button and three contact rows (phone,
 * email, website), each with a themed icon button. The phone button opens a dialog listing Call,
 * Text and Cancel. Choosing Call or Text checks the matching runtime permission on Android M and
 * up, then either acts at once or requests it; onRequestPermissionsResult resumes the same action
 * by its request code. The field sortByValue is shared between the dialog's click handler and its
 * adapter, which draws the last chosen entry darker. placeCall registers a call-state listener
 * that onDestroy unregisters, and the website button opens an in-app web fragment only when a
 * network connection is found.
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
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.fragments.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Objects of this class is created whenever about us option is selected.
 * This class displays contact us information.
 * Also used to navigate to the company webpage.
 * User can also navigate to email from this screen.
 * User can also call up to the customer care number from this screen.
 */
public class AboutUs extends BaseFragment{

    /**
     * descStr holds the about text put into txtDescription; eKey is the current event key taken
     * from the application object and used to fetch the Theme.
     */
    String descStr = "", eKey;
    /**
     * AppResource looks up strings by key with a fallback default, as toWeb does for its
     * no-network message.
     */
    ApplicationResource AppResource = null;
    Theme thm = null;
    View AboutusView = null;
    /**
     * The last option picked in the call dialog; SpinnerAdapter compares each row with it to
     * choose a dark or light text colour, so the Call row is the dark one the first time the
     * dialog opens.
     */
    String sortByValue = "Call";
    /**
     * Stays null until placeCall first runs; onDestroy checks for null before unregistering it.
     */
    private PhoneCallListener phoneListener = null;

    /**
     * Number used by both the call and SMS intents; onCreateView declares a local named tel that
     * hides this field only inside that method.
     */
    final String tel = "(555)555-0100";

    @Override
    public void onResume() {

        super.onResume();
        try
        {
            // Keeps the soft keyboard hidden each time the fragment returns to the foreground; any
            // exception is logged and resume carries on.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Listening with LISTEN_NONE stops telephony callbacks to the listener once the fragment
        // is gone, and clearing the field means a later placeCall would register a fresh one.
        if (phoneListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
        super.onDestroy();
    }


    public AboutUs()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        AboutusView = inflater.inflate(R.layout.about_us, null);
        AppResource=ApplicationResource.getInstance(getActivity());
        eKey = ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), eKey);

        Button btnSendFeedback=(Button) AboutusView.findViewById(R.id.btnSendFeedback);
        // setBackground exists only from API 16, the first level above ICE_CREAM_SANDWICH_MR1, so
        // older devices use setBackgroundDrawable; the three contact buttons repeat this check.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            btnSendFeedback.setBackground(thm.getGradientStaticColorWithRound());
        } else {
            btnSendFeedback.setBackgroundDrawable(thm.getGradientStaticColorWithRound());
        }

        btnSendFeedback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mainFragmentActivity.pushFragments(new FeedbackFormFragment(), true, true, false);
            }
        });

        descStr="This app is built by Example Studio and is designed to provide the ultimate mobile app experience. No longer will you need to carry around notebooks and handouts. All information about the event is a few clicks away. The app is informative, social and easy to use. Welcome to the mobile event app that will provide you the necessary tools to navigate your endeavor. Happy Apping!";
        TextView txtDescription=(TextView) AboutusView.findViewById(R.id.txtDescription);
        txtDescription.setText(descStr);

        mainFragmentActivity.setHeaderLabel("About This App");
        TextView txtContactUsHeader=(TextView) AboutusView.findViewById(R.id.txtContactUsHeader);
        txtContactUsHeader.setTextColor(thm.getPageForeColor());

        // The bottom button bar, each contact row and the separator views around them are made
        // visible here whatever state the layout gives them.
        LinearLayout ll_bottom_button_layout=(LinearLayout) AboutusView.findViewById(R.id.ll_bottom_button_layout);
        ll_bottom_button_layout.setVisibility(View.VISIBLE);



        RelativeLayout rlContactPhone=(RelativeLayout) AboutusView.findViewById(R.id.rel_tel);
        rlContactPhone.setVisibility(View.VISIBLE);

        // Display metrics are read once and passed with each decoded icon to
        // NetworkCheck.getBitmap, so the phone, mail and web icons are all built against the same
        // screen values.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);

        ImageButton tel = (ImageButton) AboutusView.findViewById(R.id.tel);
        Bitmap telicon = BitmapFactory.decodeResource(getActivity()
                .getResources(), R.drawable.grey_phone);
        Drawable td = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(telicon,metrics));
        tel.setImageDrawable(td);
        TextView txt_tel = (TextView) AboutusView.findViewById(R.id.txt_tel);
        txt_tel.setText(getResources().getString(R.string.ph_no));
        tel.setClickable(true);
        tel.setEnabled(true);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            tel.setBackground(thm.getGradientColorCallMailWeb());
        } else {
            tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
        }

        // Tapping the phone icon does not dial directly; it opens the Call/Text/Cancel dialog in
        // toMakeCall.
        tel.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                toMakeCall();

            }
        });

        RelativeLayout rlContactEmail=(RelativeLayout) AboutusView.findViewById(R.id.rel_mail);
        rlContactEmail.setVisibility(View.VISIBLE);
        TextView sp1=(TextView) AboutusView.findViewById(R.id.sp1);
        TextView spp1=(TextView) AboutusView.findViewById(R.id.spp1);
        sp1.setVisibility(View.VISIBLE);
        spp1.setVisibility(View.VISIBLE);
        ImageButton mail = (ImageButton) AboutusView.findViewById(R.id.mail);
        Bitmap mailicon = BitmapFactory.decodeResource(getActivity()
                .getResources(), R.drawable.grey_mail);
        Drawable md = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(mailicon,metrics));
        mail.setImageDrawable(md);
        TextView txt_mail = (TextView) AboutusView.findViewById(R.id.txt_mail);
        txt_mail.setText(getResources().getString(R.string.avodigyemailaddr));

        mail.setClickable(true);
        mail.setEnabled(true);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            mail.setBackground(thm.getGradientColorCallMailWeb());
        } else {
            mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
        }

        mail.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                toEmail();
            }
        });


        RelativeLayout rlContactWeb=(RelativeLayout) AboutusView.findViewById(R.id.rel_web);
        rlContactWeb.setVisibility(View.VISIBLE);
        TextView sp2=(TextView) AboutusView.findViewById(R.id.sp2);
        TextView spp2=(TextView) AboutusView.findViewById(R.id.spp2);
        sp2.setVisibility(View.VISIBLE);
        spp2.setVisibility(View.VISIBLE);
        ImageButton web = (ImageButton) AboutusView.findViewById(R.id.Web);
        Bitmap icon = BitmapFactory.decodeResource(getActivity()
                .getResources(), R.drawable.grey_web);
        Drawable wd = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(icon,metrics));
        web.setImageDrawable(wd);
        TextView txt_web = (TextView) AboutusView.findViewById(R.id.txt_web);
        txt_web.setText(getResources().getString(R.string.avowebsite));

        web.setClickable(true);
        web.setEnabled(true);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            web.setBackground(thm.getGradientColorCallMailWeb());
        } else {
            web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
        }

        // toWeb checks for a network connection before opening the site.
        web.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                toWeb();

            }
        });



        return AboutusView;
    }

    /**
     * Shows a dialog to call or text the contact number
     */
    public void toMakeCall()
    {

        final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try
        {
            // A transparent window background leaves only the custom layout visible; a failure
            // here is only logged and the dialog is still built.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        catch(Exception e1)
        {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_call_item);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
        dialog.setCancelable(true);
        dialog.show();

        // The list order fixes each row's position, and onItemClick maps a tapped position back
        // through this same list; the strings are also matched literally below, so renaming an
        // entry means changing those equals checks too.
        final ArrayList<String> categoryList = new ArrayList<String>();
        categoryList.add("Call");
        categoryList.add("Text");

        categoryList.add("Cancel");
        SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);

        lvAct.setAdapter(adp);
        lvAct.setOnItemClickListener(new OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                try
                {
                    // Stored before acting so the adapter highlights this choice the next time the
                    // dialog opens.
                    sortByValue =  categoryList.get(arg2).toString();
                    if(sortByValue.equals("Cancel"))
                    {
                        dialog.dismiss();
                    }
                    else if(sortByValue.equals("Call"))
                    {

                        // Runtime permission checks apply only from API 23 (M); below that the
                        // call is placed directly.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                            if (ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                placeCall();
                            } else {
                                // Request code 1 marks a call request; onRequestPermissionsResult
                                // uses it to resume with placeCall once permission is granted.
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }

                        }else{
                            placeCall();
                        }

                    }
                    else if(sortByValue.equals("Text"))
                    {

                        // The field must be non-empty before texting; otherwise only a message is
                        // shown.
                        if((tel!=null)&&!tel.equals("")&&!tel.equals(null)){

                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                                if (ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.SEND_SMS)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    sendSMS();
                                } else {
                                    // Request code 2 marks an SMS request;
                                    // onRequestPermissionsResult resumes with sendSMS when it is
                                    // granted.
                                    requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 2);
                                }

                            } else{
                                sendSMS();
                            }

                        }else{
                            showMessage("Check Phone Number.");
                        }

                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                // Every choice reaches this line, including Cancel and the paths that only
                // requested a permission, because exceptions above are caught and logged.
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Codes 1 and 2 come from toMakeCall. Only the first result is read since each request
        // asks for one permission; an empty result array does nothing, a denial is passed to
        // super, and any other code is ignored.
        switch (requestCode) {
            case 1: {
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
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        sendSMS();

                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }
        }
    }

    /**
     * Function to send an sms
     */
    public void sendSMS(){

        try{
            // ACTION_VIEW with an smsto: URI opens a messaging app with the recipient filled in;
            // nothing is sent until the user sends it there. If no app can handle it, the
            // exception is caught and a message is shown.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("smsto:"+ tel));
            startActivity(smsIntent);
        }
        catch(Exception e){
            showMessage("Unable to send sms.");
        }

    }

    /**
     * Function to initiate call
     */
    public void placeCall(){
        // One listener is kept and reused on every call, so repeated taps do not add more; it is
        // unregistered in onDestroy.
        if (phoneListener == null) phoneListener = new PhoneCallListener();
        TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Registering before the call starts lets the listener see the OFFHOOK transition when
        // dialing begins.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);




        if((tel!=null)&&!tel.equals("")&&!tel.equals(null)){

            try
            {
                // ACTION_CALL starts dialing without a confirmation step and needs CALL_PHONE; if
                // the start fails, the exception is caught and a message is shown.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + tel));
                startActivity(callIntent);
            }catch (Exception e) {

                showMessage("Unable to call.");
            }
        }
        else{
            showMessage("Check Phone Number.");
        }
    }

    /**
     * Opens an email chooser addressed to the contact address
     */
    public void toEmail(){

        // The recipient goes into EXTRA_EMAIL as a one-element array, the form that extra takes.
        String  s1="info@company.example";
        try
        {
            Intent intentg = new Intent();
            intentg.setAction(Intent.ACTION_SEND);

            intentg = new Intent(Intent.ACTION_SEND);
            intentg.setType("plain/text");
            intentg.putExtra(Intent.EXTRA_EMAIL, new String[] {s1});
            // A chooser lets the user pick the mail app; any exception, such as no app handling
            // the intent, is swallowed without feedback.
            startActivity(Intent.createChooser(intentg, ""));

        }

        catch (Exception e)
        {
        }


    }

    /**
     * Function to navigate to the company website
     */
    public void toWeb(){

        // The address is placed in the url argument exactly as written, alongside EventWeb and
        // Name, in the bundle the web fragment receives.
        String  s2="www.company.example";

        boolean isNetworkOn = NetworkCheck.checkNetworkConnection(getActivity());
        if (isNetworkOn)
        {
            Fragment webFragment = new WebViewActivity();
            Bundle b = new Bundle();
            b.putString("url", s2);
            b.putString("EventWeb", "1");
            b.putString("Name", "Website");
            webFragment.setArguments(b);
            mainFragmentActivity.pushFragments(webFragment, true, true, false);
        }
        else
        {
            // Without a network, the title and message come from AppResource with English
            // fallbacks and are shown together, separated by a newline.
            String title = AppResource.getValue("APP.NoNetworkTitle", "Alert");
            String message = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
            showMessage(title + "\n" + message);
        }
    }

    /**
     * Tracks whether a call is in progress: OFFHOOK sets isPhoneCalling, and a following IDLE
     * clears it; no other state is changed.
     */
    private class PhoneCallListener extends PhoneStateListener {

        private boolean isPhoneCalling = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state && isPhoneCalling) {
                isPhoneCalling = false;
            }

        }
    }

    /**
     * Renders the dialog rows from att_sortby_catagory_items and keeps its own reference to the
     * list so each row can be compared with sortByValue.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {

        List<String> objects = null;
        public SpinnerAdapter(Context ctx, int txtViewResourceId, List<String> objects) {
            super(ctx, txtViewResourceId, objects);
            this.objects = objects;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }
        /**
         * Both getView and getDropDownView go through getCustomView, so rows look the same in
         * either mode.
         */
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {

            View vi = getCustomView(pos, cnvtView, prnt);
            TextView txt_category = (TextView) vi.findViewById(R.id.txt_category);

            if(sortByValue.equals(objects.get(pos))){
                txt_category.setTextColor(Color.parseColor("#333333"));
            }else{
                txt_category.setTextColor(Color.parseColor("#999999"));
            }
            return vi;
        }
        /**
         * Reuses a recycled row through the ViewHolder kept in its tag, so findViewById runs only
         * when a row is first inflated. Text and colour are set on every bind because a recycled
         * row still carries the previous row's values. Example: after Text was chosen, the Text
         * row is drawn #333333 and the Call and Cancel rows #999999.
         */
        public View getCustomView(int pos, View cnvtView, ViewGroup prnt) {

            LayoutInflater inflater = getActivity().getLayoutInflater();

            ViewHolder holder = null;

            if (cnvtView == null) {
                cnvtView = inflater.inflate(R.layout.att_sortby_catagory_items, prnt,false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) cnvtView.findViewById(R.id.txt_category);



                cnvtView.setTag(holder);
            } else {
                holder = (ViewHolder) cnvtView.getTag();
            }
            if(sortByValue.equals(objects.get(pos))){
                holder.txt_category.setTextColor(Color.parseColor("#333333"));
            }else{
                holder.txt_category.setTextColor(Color.parseColor("#999999"));
            }
            holder.txt_category.setText(objects.get(pos));


            return cnvtView;
        }

        class ViewHolder {

            TextView txt_category;

        }

    }

}
