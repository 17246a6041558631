/*
 * Shows an authorization alert that asks the user to register or sign in, and sometimes lets them
 * skip, before moving on to the screen held in ApplicationClass.aftersignInIntent. onCreate loads
 * the shared settings and resource objects, then getResgisterOrSkip sets the alert text and wires
 * the buttons. Register and sign in each open the sign-in activity with request code 11, but only
 * if a network check passes; otherwise a centered toast appears. onActivityResult or the skip
 * button then starts the stored intent and closes this screen.
 */
package com.raldavan.raldavan2018;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import utils.NetworkCheck;

public class DialougActivity extends Activity {

    ApplicationSettings AppSetting = null;
    ApplicationResource AppRes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        try {
            // Both lookups run inside one try block, so if either throws, the fields after it stay
            // null. The skip setup and the no-network toasts read these fields later.
            AppSetting = ApplicationSettings.getAppSetting(this.getApplicationContext());
            AppRes = ApplicationResource.getInstance(this.getApplicationContext());

        } catch (Exception HandyException) {
        }

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        String Ekey = this.getIntent().getExtras().getString("eventkey");
        getResgisterOrSkip(Ekey);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the soft keyboard stays hidden even when the user returns
            // from the sign-in screen.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception exception) {
           exception.printStackTrace();
        }
    }

    public void getResgisterOrSkip(String Ekey) {
        final LinearLayout registrationbox = (LinearLayout) findViewById(R.id.registrationbox);
        TextView EventRegistration = (TextView) findViewById(R.id.txt_name);
        String EventRegistrationStr = "<br><b>Alert!</b><br><br>This application requires<br>authorization.Please create profile or sign in";
        EventRegistration.setText(Html.fromHtml(EventRegistrationStr));
        ApplicationClass.aftersignInIntent = (Intent) ApplicationClass.aftersignInIntent;

        registrationbox.setVisibility(View.VISIBLE);
        Button dialogButton = (Button) findViewById(R.id.Register);
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The sign-in screen opens only when the connectivity check passes, so the user
                // never reaches it offline.
                if (NetworkCheck.checkNetworkConnection(DialougActivity.this)) {
                    Intent i = new Intent(DialougActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    i.putExtra("dialogtype", "Register");
                    i.putExtra("from", "firstnew");

                    startActivityForResult(i, 11);
                } else {

                    // Each text has a built-in default, which is shown when the resource object
                    // has no value for that key.
                    Toast toast = Toast.makeText(getApplicationContext(), AppRes.getValue("APP.NoNetworkTitle","Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage","No network avalible"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            }

        });

        final Button dialogSkip = (Button) findViewById(R.id.Skip);
        // The skip branch runs only when the stored skip status is empty. Otherwise the skip
        // button keeps its layout visibility and gets no click listener.
        if (writeRegistrationData.getSkipStatus(this).equals("")) {
            // When registration is required, the skip button is hidden, which leaves register and
            // sign in as the only ways forward.
            if (AppSetting.isIsRegistrationRequired()) {
                dialogSkip.setVisibility(View.GONE);
                registrationbox.setVisibility(View.VISIBLE);
            } else {
                dialogSkip.setVisibility(View.VISIBLE);
            }
            dialogSkip.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Saving the skip status first means this branch is not set up on later
                    // visits.
                    writeRegistrationData.saveSkipStatus(DialougActivity.this, "skip");
                    registrationbox.setVisibility(View.GONE);
                    // This expects aftersignInIntent to be set before this screen opens.
                    startActivity((Intent) ApplicationClass.aftersignInIntent);
                    finish();
                }
            });
        }

        Button signIn = (Button) findViewById(R.id.signIn);
        signIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkCheck.checkNetworkConnection(DialougActivity.this)) {
                    Intent i = new Intent(DialougActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    i.putExtra("dialogtype", "Signin");
                    i.putExtra("from", "login");
                    // The request code is also sent as an extra, so the sign-in screen can read
                    // it.
                    i.putExtra("reqestCode", 11);

                    startActivityForResult(i, 11);

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), AppRes.getValue("APP.NoNetworkTitle","Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage","No network avalible"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both buttons use code 11, so a successful registration and a successful sign-in are
        // handled the same way. A missing data intent or a false result leaves this alert on
        // screen.
        if (requestCode == 11 && data != null) {
            boolean resultfromsigin = data.getBooleanExtra("result", false);
            if (resultfromsigin == true && (Intent) ApplicationClass.aftersignInIntent != null) {
                startActivity((Intent) ApplicationClass.aftersignInIntent);
                finish();
            }
        }
    }


}
