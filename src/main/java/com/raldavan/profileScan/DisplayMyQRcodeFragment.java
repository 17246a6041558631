/*
 * Shows the signed-in user's own QR code. onCreateView checks for a network and Wi-Fi and, if a
 * stored member profile key passes NetworkCheck.nullCheck, starts
 * JsonSettingsAndProfileDownloadTask. That task fetches the profile JSON in the background and
 * hands the response body to setUserInfo on the UI thread. setUserInfo reads the first profile and
 * the event's scan.json setting, then builds the QR text in one of three formats and draws it into
 * the image view. The fields EventKey, Profile and displayMyQRcodeFragmentView are set before or
 * during this flow and read later by setUserInfo.
 */
package com.raldavan.profileScan;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.memodule.QRCodeEncoder;
import com.raldavan.models.ScanSetting;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.property.StructuredName;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class DisplayMyQRcodeFragment extends BaseFragment
{
    /**
     * Inflated root view; setUserInfo looks up the image view through it after the download
     * finishes, so it must be assigned before the task is started.
     */
    View displayMyQRcodeFragmentView;

    boolean networkAvailable = false;
    boolean networkAvailableWithWifi = false;
    /**
     * First entry of the "Profiles" array, set by setUserInfo; it stays null if parsing fails
     * before that point, which disables the BadgeID format.
     */
    JSONObject Profile = null;
    /**
     * Read once in onCreateView; it names the subdirectory holding scan.json and selects the
     * matching EventUserProfiles entry.
     */
    String EventKey = null;

    ApplicationResource AppResource = null;
    Theme thm = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        displayMyQRcodeFragmentView = inflater.inflate(R.layout.display_my_qr_fragment_view,container,false);
        AppResource = ApplicationResource.getInstance(getActivity());
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

        networkAvailable =  NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
        networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
        // Both checks must pass; otherwise only the alert text is shown and no download starts, so
        // the QR image stays empty.
        if( networkAvailable && networkAvailableWithWifi )
        {
            // When the stored profile key does not pass nullCheck, nothing is downloaded and no
            // message is shown.
            if( NetworkCheck.nullCheck( writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity() , ApplicationClass.ClientKey) ) )
                new JsonSettingsAndProfileDownloadTask().execute();
        }
        else
            showMessage( AppResource.getValue("APP.NoNetworkTitle","Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage","No network avalible") );

        return displayMyQRcodeFragmentView;
    }

    /**
     * Every field starts as "", so a field that is absent or skipped appears as an empty value in
     * whichever QR format is chosen.
     */
    private void setUserInfo(String result)
    {
        String firstname  = "";
        String lastname  = "";
        String UserProfileID  = "";
        String user_title = "";
        String user_employer = "";
        String email = "";
        String phone = "";
        // A single try covers all reads, so the first exception stops parsing and keeps only the
        // fields read so far. For example, a missing FirstName (getString throws) keeps email and
        // phone but leaves the name, title, employer and UserProfileID empty.
        try
        {
            JSONObject jsnobject = new JSONObject(result);
            JSONArray jsonArray = jsnobject.getJSONArray("Profiles");
            // Only the first profile is used; an empty array throws here and leaves Profile null.
            Profile =  jsonArray.getJSONObject(0);

            if( NetworkCheck.nullCheckWithField( Profile,"Email") )
                email = Profile.getString("Email");

            if( NetworkCheck.nullCheckWithField( Profile,"Phone") )
                phone = Profile.getString("Phone");

            firstname = "";
            // The literal value "FirstName" is treated like an empty value and dropped, and the
            // same rule applies to "LastName" below.
            if( Profile.getString("FirstName") != null && !Profile.getString("FirstName").equals("") && !Profile.getString("FirstName").equals("FirstName") )
                firstname = Profile.getString("FirstName");

            // Upper-cases only the first character, so "anna" becomes "Anna" and "mcDonald"
            // becomes "McDonald".
            if( !firstname.isEmpty() )
                firstname = firstname.substring(0,1).toUpperCase() + firstname.substring(1);

            lastname = "";
            if( Profile.getString("LastName") != null && !Profile.getString("LastName").equals("") && !Profile.getString("LastName").equals("LastName") )
                lastname = Profile.getString("LastName");

            if( !lastname.isEmpty() )
                lastname = lastname.substring(0,1).toUpperCase() + lastname.substring(1);


            if( NetworkCheck.nullCheckWithField( Profile,"Title") )
                user_title = Profile.getString("Title");

            if( NetworkCheck.nullCheckWithField( Profile,"Employer") )
                user_employer = Profile.getString("Employer");

            UserProfileID = "";
            UserProfileID = Profile.getString("UserProfileID");
        }
        catch(Exception ex)
        {

        }

        // scan.json is read from the app's files directory under the event key. If the file is
        // missing, the exception is printed, setting stays null, no format branch matches and no
        // QR is drawn.
        String path = getActivity().getFilesDir().toString() + "/" + EventKey;

        File scanFile = new File(path, "scan.json");

        Gson gson = new GsonBuilder().create();
        ScanSetting setting = null;
        try
        {
            setting = gson.fromJson(new FileReader(scanFile), ScanSetting.class);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        // Stays null unless the scan type matches one of three values, compared without regard to
        // case.
        String qrInputText = null;
        if( setting != null && setting.getScanSetting() != null && setting.getScanSetting().getAttendeeScanType() != null &&
                setting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("Eventpedia") )
        {
            qrInputText = UserProfileID + "," + firstname + "," + lastname + "," + email + "," + phone + "," + user_title + "," + user_employer;
        }
        else if( setting != null && setting.getScanSetting() != null && setting.getScanSetting().getAttendeeScanType() != null &&
                setting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("vCardV3.0") )
        {
            VCard vcard = new VCard();
            StructuredName n = new StructuredName();
            n.setFamily( lastname );
            n.setGiven(firstname );
            vcard.setStructuredName(n);
            vcard.setOrganization(user_employer);
            vcard.addEmail(email);
            vcard.addTitle(user_title);
            vcard.addTelephoneNumber(phone);

            // Ezvcard serialises the card as vCard 3.0 text, and that whole text becomes the QR
            // payload.
            qrInputText = Ezvcard.write( vcard ).version(VCardVersion.V3_0).go();
        }
        else if( setting != null && setting.getScanSetting() != null && setting.getScanSetting().getAttendeeScanType() != null &&
                setting.getScanSetting().getAttendeeScanType().equalsIgnoreCase("BadgeID") && Profile != null )
        {
            try
            {
                JSONArray EventUserProfilesArray = Profile.getJSONArray("EventUserProfiles");

                // The loop does not break, so the last entry whose EventKey matches supplies
                // BadgeName. With no match, qrInputText stays null and nothing is drawn.
                for (int i = 0; i < EventUserProfilesArray.length(); i++)
                {
                    if (EventUserProfilesArray.getJSONObject(i).getString("EventKey").equalsIgnoreCase(EventKey))
                        qrInputText = EventUserProfilesArray.getJSONObject(i).getString("BadgeName");
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }


        // Rendering happens only when the chosen format produced text that passes nullCheck.
        if( NetworkCheck.nullCheck( qrInputText) )
        {
            Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            int width = 0;
            int height = 0;

            // getSize is used on Honeycomb and later, and the deprecated getters are used as a
            // fallback there and on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    display.getSize(point);
                    width = point.x;
                    height = point.y;
                } catch (Exception ex) {
                    width = display.getWidth(); // deprecated
                    height = display.getHeight(); // deprecated
                }
            } else {
                width = display.getWidth(); // deprecated
                height = display.getHeight(); // deprecated
            }


            // Keeps the smaller screen dimension so that the code fits in either orientation. For
            // example, 1080x1920 gives 1080, and the next step scales it to 810.
            if( width < height )
                width = width ;
            else
                width = height;

            width = (width * 3) / 4;

            // The computed width is passed as the encoder's size, so the bitmap is three quarters
            // of the shorter screen side.
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(qrInputText, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), width);
            Bitmap bitmap;
            try
            {
                bitmap = qrCodeEncoder.encodeAsBitmap();
                ImageView myImage = displayMyQRcodeFragmentView.findViewById(R.id.image_qrcode);
                myImage.setImageBitmap(bitmap);
            }
            catch (WriterException e)
            {
                e.printStackTrace();
            }
        }
    }





    /**
     * Fetches the user profile off the UI thread while a progress dialog is shown, and passes the
     * body to setUserInfo. The execute() call passes no parameters.
     */
    public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String>
    {
        String Type = null;
        /**
         * Created and shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        ProgressDialog pd = null;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please wait..");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            String jsonRespStringResult = null;
            try
            {
                StringBuilder sb;
                // The request URL combines the events base URL, the lower-cased client key and the
                // stored profile key.
                URL u = new URL( ApplicationClass.EventsUrl + "event/UserProfile?"+ "ClientKey="+ ApplicationClass.ClientKey.toLowerCase() +"&UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity() , ApplicationClass.ClientKey)  );

                int status = 0;
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setRequestProperty("Content-length", "0");
                c.setUseCaches(false);
                c.setAllowUserInteraction(false);
                // Connecting and reading each give up after 30 seconds, and the exception is
                // turned into a null result.
                c.setConnectTimeout(30000);
                c.setReadTimeout(30000);
                c.connect();
                sb = new StringBuilder();

                status = c.getResponseCode();


                // The body is read only for 200 or 201. Any other status returns null, as an
                // exception does, so onPostExecute skips setUserInfo.
                switch (status)
                {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                        String line;

                        // Lines are appended without separators, which leaves JSON content
                        // unchanged apart from lost newlines.
                        while ((line = br.readLine()) != null)
                        {
                            sb.append(line);
                        }
                        jsonRespStringResult = sb.toString();
                        break;
                    default:
                        break;
                }
            }
            catch( Exception ex )
            {
                jsonRespStringResult = null;
            }
            return jsonRespStringResult;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            if (pd.isShowing())
            {
                pd.dismiss();
            }

            // The getActivity check skips setUserInfo once the fragment has been detached, because
            // setUserInfo needs the activity for its files directory and the window service.
            if( result != null && getActivity() != null )
                setUserInfo(result);

        }
    }
}
