/*
 * Static helpers for an Android event app: network checks, timed splash dialogs, a simple alert,
 * gating of document downloads, opening local files by extension, bitmap downsampling and
 * density-based resizing, parsing date strings that carry epoch milliseconds, phone-number
 * formatting, filtering documents by the user's categories, and loading sponsor banners plus the
 * event row. Most methods stand alone and are called independently. State is shared through the
 * ApplicationClass singleton, which UpdateBannerList fills and the download and alert code read
 * for the current event key, and through ApplicationSettingClass.doctask, which holds the last
 * Downloader built. Per-event JSON files are read from the app's files directory under a folder
 * named by the event key.
 */
package utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.CheckUpdatesJson;
import com.raldavan.raldavan2018.Downloader;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.Categories;
import com.raldavan.models.EventDocumentList;
import com.raldavan.models.SponsorsModel;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class NetworkCheck {

  /**
   * Class-wide holder for a CheckUpdatesJson, starting as null; being static, one value is shared
   * by every caller for the life of the process.
   */
  static   CheckUpdatesJson CheckUpdatesJsonObject=null;

    /**
     * Shows the full-screen intermid_spalsh layout, which closes either when the cancel image is
     * tapped or by itself after 3 seconds. Any exception during setup is swallowed by the outer
     * catch, so the caller simply sees no dialog.
     */
    public static void  getDialog(final Context cx) {

        try {

        final  Dialog dialog=new Dialog(cx, R.style.full_screen_dialog);
        Window W=dialog.getWindow();
        W.setGravity(Gravity.FILL);
        W.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Window features must be requested before setContentView adds content; in the other order
        // the platform throws and the outer catch would silently drop the dialog.
        W.requestFeature(Window.FEATURE_NO_TITLE);
        W.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.intermid_spalsh);
        // A transparent window background lets only the layout's own views show, without the
        // theme's default dialog frame colour.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView cancel=((ImageView) dialog.findViewById(R.id.cancel));


        // Tapping cancel only dismisses; any exception from dismiss is printed rather than passed
        // on.
        cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
        });


        // The Handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread; otherwise the constructor throws and the outer
        // catch hides the dialog. The timer still fires if cancel was tapped first; dismissing an
        // already dismissed dialog has no effect.
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);

    // Shown last, so the click listener and timer are already in place; if the context is an
    // Activity that has finished, show throws and the outer catch absorbs it.
    dialog.show();
        } catch (Exception e) {

        }


    }

    /**
     * Same splash dialog, but it shows the image stored at Path and, on cancel, records the event
     * key in the application's custom sponsors map.
     */
    public static void  getDialog(final Context cx,final String eventkey,final String Path) {

        try {

            final  Dialog dialog=new Dialog(cx,R.style.full_screen_dialog);
            Window W=dialog.getWindow();
            W.setGravity(Gravity.FILL);
            W.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            W.requestFeature(Window.FEATURE_NO_TITLE);
            W.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            dialog.setContentView(R.layout.intermid_spalsh);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView sp_page=((ImageView) dialog.findViewById(R.id.sp_page));

            // Backslashes become forward slashes, e.g. "img\\sp\\a.png" turns into "img/sp/a.png".
            // A null Path makes replace throw, and the outer catch then skips the dialog.
            String s = Path.replace("\\", "/");

            if(s!=null) {

                // BitmapFactory.decodeFile returns null for a missing or undecodable file; setting
                // a null bitmap just leaves the view empty.
                Bitmap b = BitmapFactory.decodeFile(s);
                sp_page.setImageBitmap(b);

            }
            ImageView cancel=((ImageView) dialog.findViewById(R.id.cancel));


            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ((ApplicationClass) cx.getApplicationContext()).setCustomSponsorsmap(eventkey,true);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });


            // Unlike the first overload, this timer's dismiss is not wrapped in its own try.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }, 3000);

            dialog.show();
        } catch (Exception e) {

        }


    }


    /**
     * Reports whether this app is not in the foreground. From KitKat on, it returns true when the
     * process listing this package does not have foreground importance; on older versions, it
     * returns true when the top task's activity belongs to another package. If no matching process
     * is found or anything throws, the answer is false.
     */
    public static boolean isApplicationSentToBackground(final Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
                // The first process whose pkgList contains this package decides the result, and
                // later processes are not examined. A null process list makes the loop throw, and
                // the outer catch turns that into false.
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    for (String pkgName : appProcess.pkgList) {
                        try {
                            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the topmost task is requested, so just its top activity is compared.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(context.getPackageName())) {
                        return true;
                    }
                }

            }
        }catch (Exception e){}
        return false;
    }

    /**
     * Reads the hidden access_code, isAuth and doc_name_textview values from the row view v and
     * builds a Downloader bound to that row's progress bar, button, path text and icons. It then
     * either starts the download, asks for an access code, or sends the user to sign in. Because
     * of the cast below, c must be an Activity on the sign-in path.
     */
    public static void downloadDpcumentsWithAuth(Context c,View v,String documentpath) {
        String access_code=((TextView)v.findViewById(R.id.access_code)).getText().toString();
        String isAuth=((TextView)v.findViewById(R.id.isAuth)).getText().toString();
        String DocName=((TextView)v.findViewById(R.id.doc_name_textview)).getText().toString();
        Downloader doctask=new Downloader((ProgressBar) v.findViewById(R.id.doc_pdf_progressbar),c,(Button)v.findViewById(R.id.doc_pdf_btn),(TextView)v.findViewById(R.id.edo_path),DocName,((ImageView)v.findViewById(R.id.imageView1)),((ImageView)v.findViewById(R.id.auth_lock)));
        // Stored statically before branching, so the same task is reachable from
        // ApplicationSettingClass.doctask even on the paths that do not execute it here.
        ApplicationSettingClass.doctask=doctask;
        // Only the exact string "true" turns on the checks; "True", "false" or an empty value
        // downloads straight away.
        if(!TextUtils.isEmpty(isAuth)&&isAuth.equals("true")){

            if(!TextUtils.isEmpty(access_code)) {
                // If the code already verified for the current event matches this document's code,
                // ignoring case, the download starts without prompting. For example, stored "ABC"
                // with document code "abc" passes.
                if (ApplicationClass.getInstance().getIsCheckedAccessCodeForDocument(ApplicationClass.getInstance().getCurrentEventKey()) != null && ApplicationClass.getInstance().getIsCheckedAccessCodeForDocument(ApplicationClass.getInstance().getCurrentEventKey()).equalsIgnoreCase(access_code)) {
                    doctask.execute(new String[]{documentpath});
                } else {
                    // Otherwise the unexecuted task and path go to AccessCodeCheckDialog with the
                    // "DOCUMENT" type, along with the current event key.
                    AccessCodeCheckDialog.showDialog(c, access_code, null, null, doctask, documentpath, ApplicationClass.getInstance().getCurrentEventKey(), "DOCUMENT");
                }
            }

            else {
                // With no access code, being a registered client in preferences or having an
                // authenticated session for ApplicationClass.ClientKey is enough to download.
                if(writeRegistrationData.checkPreferencesClientRegister(c,ApplicationClass.ClientKey)||((ApplicationClass)c.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
                        doctask.execute(new String[]{documentpath});

                }else{
                    // The user is sent to the sign-in screen in "Signin" mode, and the result
                    // comes back to the Activity under REQUEST_SIGN_IN_DOCUMENT.
                    Intent ii = new Intent(c, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    ii.putExtra("dialogtype", "Signin");
                    ii.putExtra("from", "");
                    ii.putExtra("reqestCode", MainFragmentsContainerActivity.REQUEST_SIGN_IN_DOCUMENT);
                    ii.putExtra("AccessCode","");
                    ((Activity) c).startActivityForResult(ii, MainFragmentsContainerActivity.REQUEST_SIGN_IN_DOCUMENT);

                }


            }
        }
        else{
            doctask.execute(new String[]{documentpath});
        }

    }

    /**
     * Chooses a MIME type by substring tests on the whole path, in a fixed order where the first
     * match wins. Because the tests use contains, "a.docx" already matches ".doc", "s.pptx"
     * matches ".ppt", and a folder named "x.pdf" would make any file in it open as PDF. Some types
     * are grouped: ".png" is sent as image/jpeg and ".mp3" as audio/x-wav.
     */
    public static void openFile(Context context, File url) throws IOException {
        // Create URI
        File file = url;
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Pick the mime type by comparing the url with known extensions,
        // so Android knows what application to use to open the file
        if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if (url.toString().contains(".pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (url.toString().contains(".zip") || url.toString().contains(".rar")) {
            // ZIP/RAR archive
            intent.setDataAndType(uri, "application/zip");
        } else if (url.toString().contains(".rtf")) {
            // RTF file
            intent.setDataAndType(uri, "application/rtf");
        } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
            // WAV audio file
            intent.setDataAndType(uri, "audio/x-wav");
        } else if (url.toString().contains(".gif")) {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
            // JPG/PNG file
            intent.setDataAndType(uri, "image/jpeg");
        } else if (url.toString().contains(".txt")) {
            // Text file
            intent.setDataAndType(uri, "text/plain");
        } else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") || url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")) {
            // Video files
            intent.setDataAndType(uri, "video/*");
        } else {
            // Paths with no known extension are sent with a wildcard type, leaving the choice of
            // app to the system.
            intent.setDataAndType(uri, "*/*");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app is available to open this type of file
            Toast toast = Toast.makeText(context, "No application is available to view this file", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * The table name is concatenated into the SQL, so it must be a valid identifier. A bad name, a
     * closed database or a null database makes the query throw, and the method answers false.
     */
    public static boolean existsColumnInTable(SQLiteDatabase inDatabase, String inTable, String columnToCheck) {
        try {


            // query no rows, only the column layout
            Cursor mCursor = inDatabase.rawQuery("SELECT * FROM " + inTable + " LIMIT 0", null);

            // getColumnIndex() gives us the index (0 to ...) of the column - otherwise we get a -1
            if (mCursor.getColumnIndex(columnToCheck) != -1)
                return true;
            else
                return false;

        } catch (Exception Exp) {
            // something went wrong. Missing the database? The table?
            return false;
        }
    }

    /**
     * Loads the image at f, downsampled by a power of two so that both sides stay at least about
     * 70 pixels. Example: for a 1000x800 image, the scale goes 1 to 2 to 4 to 8, then stops
     * because 1000/8/2 = 62 is below 70, so the result is about 125x100. It returns null if the
     * file is missing or is not an image.
     */
    public static Bitmap decodeFile(File f) {
        Bitmap b = null;
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A bounds-only pass returns no bitmap but fills outWidth and outHeight without
            // allocating pixels.
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);


            int IMAGE_MAX_SIZE = 70;
            int scale = 1;
            // Halving continues only while both sides would still be at least 70 after another
            // halving. For a non-image file, the bounds stay at -1, so the loop never runs and the
            // second decode returns null.
            while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
                scale *= 2;

            }


            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A fresh stream is opened because the first decode has already consumed the previous
            // one.
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);



        } catch (FileNotFoundException e) {
        }
        return b;
    }

    /**
     * Returns true when either the Wi-Fi or the mobile NetworkInfo reports connected; other
     * transport types are not considered, and a missing NetworkInfo counts as not connected.
     */
    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());

    }

    /**
     * Returns false for null, blank, or the literal text "null" after trimming, e.g. " null "
     * gives false. The comparison is case-sensitive, so "NULL" gives true.
     */
    public static boolean nullCheck(String listImagePath) {
        boolean flag = true;
        if (listImagePath == null || listImagePath.trim().equals("") || listImagePath.trim().equals("null")) {
            flag = false;
        }
        return flag;
    }

    /**
     * Returns true only when the key exists, is not JSON null, and its string form is neither
     * blank nor "null". org.json treats a missing key as null, so absent keys give false. Numbers
     * are read through getString, so a value of 5 becomes "5" and gives true.
     */
    public static boolean nullCheckWithField(JSONObject jObj, String listImagePath) {
        boolean flag = false;
        try {
            if(!jObj.isNull(listImagePath)) {
                String strVal = jObj.getString(listImagePath);
                if (strVal != null && !strVal.trim().equals("") && !strVal.trim().equals("null")) {
                    flag = true;
                }
            }else{
                flag = false;
            }
        } catch (Exception e) {

        }

        return flag;
    }

    /**
     * Gives the same answer as checkNetworkConnection: a connected mobile network also yields
     * true, not only Wi-Fi.
     */
    public static boolean checkNetworkConnectionWithWifi(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Shows a cancelable dialog_box with the title "Alert", the given message and a single Ok
     * button. The "No" button is hidden, and both buttons take the current event's header colour
     * when a Theme is available.
     */
    public static void showAlert(Context con, String Message) {

        final Dialog dialog = new Dialog(con, R.style.ThemeDialogCustom);
        // The title feature is removed before setContentView, as the window requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Ok");
        okButton.requestFocus();

        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setText("No");

        // The theme is looked up for the event key currently held by ApplicationClass; if none is
        // found, the buttons keep their layout colours.
        Theme thm = Theme.getInstance(con,ApplicationClass.getInstance().getCurrentEventKey());
        if (thm != null) {
            okButton.setTextColor(thm.getHeaderBackColor());
            cancelButton.setTextColor(thm.getHeaderBackColor());
        }

        // The title id comes from android.support.design.R, not the app's R. dialog_box must
        // contain a view with that id, or title is null and the next call throws.
        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);

        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(Message);

        okButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Reads files/<EventKey>/<JsonFileName>.json in full, e.g. EventKey "E1" with name "Sponsers"
     * reads files/E1/Sponsers.json. It returns null when the file is missing or reading fails, and
     * an empty builder on OutOfMemoryError, so callers can tell these cases apart.
     * IOUtils.toString(InputStream) decodes with the platform default charset.
     */
    public static StringBuilder getStringFromJsonFile(Context context,String EventKey,String JsonFileName){

        StringBuilder builder = new StringBuilder();
        String Json = null;
        try {
            File file = new File(context.getFilesDir().toString(), ("/" + EventKey + "/" + JsonFileName + ".json"));
            if (!file.exists()) {
                return null;
            } else {
                FileInputStream  fin= new FileInputStream(file);
                Json = IOUtils.toString(fin);
                fin.close();
             }
        }catch (OutOfMemoryError e) {
            return builder;
        } catch (Exception e) {

            return null;
        }
        return new StringBuilder(Json);
    }

    /**
     * Pulls epoch milliseconds out of DateJson and formats them with StringFormat in UTC and the
     * US locale; any offset in the text is dropped, not applied. With sign "-", it takes the text
     * between "(" and the last "-", e.g. "(1500000000000-0500)" gives 1500000000000. With sign
     * "+", it takes the text between "(" and the first "+". Any other sign parses the whole string
     * as a number. On failure, including a null sign, it returns null.
     */
    public static String getDateStringInStringFormat(String sign,String DateJson,String StringFormat){
        String sDate = null;
        try {
            if (sign.equals("-")) {
                int idx1 = DateJson.indexOf("(");
                // When there is no "(", idx1 stays -1, so the substring starts at index 0;
                // "1500000000000-0500" therefore still parses.
                if (idx1 == -1) {
                    idx1 = DateJson.indexOf("(-");
                }
                int idx2 = DateJson.lastIndexOf("-");
                String s = DateJson.substring(idx1 + 1, idx2);
                long l = Long.valueOf(s);
                SimpleDateFormat DateFormat = new SimpleDateFormat(StringFormat, Locale.US);
                DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                sDate = DateFormat.format(new java.util.Date(l));

            } else if (sign.equals("+")) {
                int idx1 = DateJson.indexOf("(");
                int idx2 = DateJson.indexOf("+");
                String s = DateJson.substring(idx1 + 1, idx2);
                long l = Long.valueOf(s);
                SimpleDateFormat DateFormat = new SimpleDateFormat(StringFormat, Locale.US);
                DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                sDate = DateFormat.format(new java.util.Date(l));


            } else {
                long l = Long.valueOf(DateJson);
                SimpleDateFormat DateFormat = new SimpleDateFormat(StringFormat, Locale.US);
                DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                sDate = DateFormat.format(new java.util.Date(l));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sDate;
    }

    /**
     * Replaces every literal occurrence of forBackSlash, not a regex, with "/", e.g. ("\\",
     * "a\\b\\c") gives "a/b/c".
     */
    public static String buildImagePathforSlash(String forBackSlash,String ImagePath){
        return ImagePath.replace(forBackSlash,"/");
    }

    public static String getSeparatorToPhoneCheck(String phno){
        String no=phno;
        String s=null;
        try{

            new String();
            if(no.lastIndexOf(".")!=-1)
        {

            String areaCode=no.substring(0,no.indexOf("."));
            String num= no.substring(no.indexOf(".")+1, no.length());
            String fn=num.substring(0,num.indexOf("."));
            String ln=num.substring(num.indexOf(".")+1, num.length());
            s ="("+areaCode+")"+fn+"-"+ln;
        }
            else if(no.lastIndexOf("-")!=-1)
        {

            String areaCode=no.substring(0,no.indexOf("-"));
            String num= no.substring(no.indexOf("-") + 1, no.length());
            String fn=num.substring(0,num.indexOf("-"));
            String ln=num.substring(num.indexOf("-") + 1, num.length());
            s ="("+areaCode+")"+fn+"-"+ln;

        }else{
            s =phno;
        }


    }catch (Exception e){
            s=phno;
        }

        return s;
    }


    /**
     * Returns a new sorted list. Documents without categories are always kept. A categorised
     * document is kept only when the client is registered, UserCategories.json was parsed, and the
     * document shares at least one category key with it, ignoring case. A missing or unreadable
     * file therefore drops every categorised document, and a null DocList yields an empty list.
     */
    public static ArrayList<EventDocumentList> getCategorywiseDocList(Context con,ArrayList<EventDocumentList> DocList) {
        ArrayList<EventDocumentList> DocumentList=new ArrayList<>();

        //filter of category on documents
        Gson g;
        GsonBuilder builder = new GsonBuilder();
        g = builder.create();
        File f = new File(con.getFilesDir() + "/", "UserCategories.json");
        Categories categories = null;
        try {
            if (f.exists()) {
                // On a parse or read error, the exception is printed and categories stays null.
                categories = g.fromJson(new FileReader(f), Categories.class);
            }

        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

            if (DocList != null) {

                docLoop:
                for (EventDocumentList doc : DocList) {

                    if(doc.getCategorylist()!=null&&doc.getCategorylist().size()!=0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(con, ApplicationClass.ClientKey)) {

                            if(categories!=null){

                                if(categories.getCategorylist().size()>0) {
                                    for (Categories.CategoriesClass Cat : categories.getCategorylist()) {

                                        for (Categories.CategoriesClass CatObj : doc.getCategorylist()) {
                                            if (CatObj.getCategoryKey().equalsIgnoreCase(Cat.getCategoryKey())) {
                                                DocumentList.add(doc);
                                                // Jumping to the next document adds each document
                                                // once, even when several of its categories match.
                                                continue docLoop;
                                            }
                                        }
                                    }
                                }

                            }

                        }
                    }else{
                        DocumentList.add(doc);
                    }
                }

            }
        // Collections.sort uses EventDocumentList's natural ordering, so that type must be
        // Comparable.
        Collections.sort(DocumentList);
        return DocumentList;
    }

    /**
     * Collects banner data from files/<EvtKey>/Sponsers.json, reads the Event row for EvtKey, then
     * publishes both to ApplicationClass and makes EvtKey the current event. The six banner
     * collections are filled together, so index i in each list refers to the same sponsor. Any
     * exception in the database stage skips publishing entirely, and ApplicationClass keeps its
     * previous values.
     */
    public static void UpdateBannerList(Context c, String EvtKey) {
        try {
            HashMap<String, String> BannerTimeHash = new HashMap<String, String>();
            ArrayList<String> BannerImageList = new ArrayList<>();
            ArrayList<String> BannerKeyList = new ArrayList<>();
            ArrayList<String> SpNameList = new ArrayList<>();
            ArrayList<String> BannerActionValueList = new ArrayList<>();
            ArrayList<Integer> BannerClickActionList = new ArrayList<>();
            boolean profileBannerFlag=false;
            File Sponsersfile = new File(c.getApplicationContext().getFilesDir().toString(), ("/" + EvtKey + "/Sponsers.json"));
            if (Sponsersfile.exists()) {
                SponsorsModel sp = null;
                Gson g;
                GsonBuilder builder = new GsonBuilder();
                g = builder.create();
                try {
                    sp = g.fromJson(new FileReader(Sponsersfile), SponsorsModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if (sp != null) {
                    try {
                        if (sp.getSponsorsList() != null) {
                            for (SponsorsModel.SponsorsList sl : sp.getSponsorsList()) {

                                // A sponsor is included only when ESS_ShowBanner is exactly "true"
                                // and both its banner image and key pass nullCheck. An exception
                                // on any sponsor stops the loop, but sponsors already added are
                                // still published.
                                if (sl.getESS_ShowBanner().equals("true") &&nullCheck(sl.getESS_BannerImage()) && nullCheck(sl.getESS_EventSponsorKEY())) {
                                    // The interval map is keyed by sponsor key, so a duplicate key
                                    // keeps the last interval while the lists hold both entries.
                                    BannerTimeHash.put(sl.getESS_EventSponsorKEY(), sl.getBannerTimeInterval());
                                    BannerImageList.add(sl.getESS_BannerImage());
                                    BannerKeyList.add(sl.getESS_EventSponsorKEY());
                                    BannerActionValueList.add(sl.getBannerActionValue());
                                    BannerClickActionList.add(Integer.valueOf(sl.getBannerClickAction()));
                                    SpNameList.add(sl.getESS_SponsorName());
                                }
                            }
                        }
                        if(sp.getSetting()!=null){
                            profileBannerFlag=sp.getSetting().isSSP_DisplayProfilePageOnBanner();
                        }
                    }catch (Exception e){

                    }

                }

            }

            EventDataBaseConnect edbc;
            SQLiteDatabase db;
            try {
                edbc= new EventDataBaseConnect( c );
                db=edbc.open();
                // Columns are read by position: 0 key, 1 logo, 2 long name, 3 date info, 4 city, 5
                // country, 6 state, 7 server time, 8 start date, 9 client key, 10 login flag, 11
                // image.
                Cursor cursor=	db.query ("Event", new String[]{"CEV_ClientEventKEY","CEV_Logo","CEV_LongName","DateInfo","ELO_City","ELO_Country","ELO_State","ServerDateTime","CEV_StartDate","CEV_ClientKEY","CEV_RequireLoginFlag","CEV_Image"},"CEV_ClientEventKEY = ?", new String[]{EvtKey},null,null,null);
                cursor.moveToFirst();
                EventClass ec=new EventClass();
                // If no row matches, the loop body never runs, and an empty EventClass is still
                // published below.
                for(int index=0;index<cursor.getCount();index++){
                    ec.setClienteventKey( cursor.getString(0));
                    ec.setCEV_LongName(cursor.getString(2));
                    ec.setDateInfo(cursor.getString(3));
                    ec.setELO_City(cursor.getString(4));
                    ec.setELO_Country(cursor.getString(5));
                    ec.setELO_State(cursor.getString(6));
                    ec.setServerDateTime(cursor.getString(7));
                    ec.setCEV_StartDate(cursor.getString(8));
                    ec.setCevClientkey(cursor.getString(9));
                    ec.setCEV_Image(cursor.getString(11));
                    ec.setCEV_RequireLoginFlag(Boolean.parseBoolean(cursor.getString(10)));
                    try {
                        // A start date containing "-" takes the digits between "(" and the last
                        // "-"; otherwise it takes those between "(" and the first "+", e.g.
                        // "(1500000000000+0000)" gives 1500000000000. If parsing fails, including
                        // when the start date is null, StartDateMilliSecond is left unset.
                        if (ec.getCEV_StartDate().contains("-")) {
                            int idx1 = ec.getCEV_StartDate().indexOf("(");
                            if (idx1 == -1) {
                                idx1 = ec.getCEV_StartDate().indexOf("(-");
                            }
                            int idx2 = ec.getCEV_StartDate().lastIndexOf("-");
                            String s = ec.getCEV_StartDate().substring(idx1 + 1, idx2);
                            long l = Long.valueOf(s);
                            ec.setStartDateMilliSecond(Long.valueOf(s));

                        } else {
                            int idx1 = ec.getCEV_StartDate().indexOf("(");
                            int idx2 = ec.getCEV_StartDate().indexOf("+");
                            long l = Long.valueOf(ec.getCEV_StartDate().substring(idx1 + 1, idx2));
                            ec.setStartDateMilliSecond(l);
                        }
                    } catch (Exception e) {
                    }

                    // Backslashes in the logo path become "/", and both branches store the
                    // resulting Path. A null logo makes contains throw, which skips publishing.
                    String Path = cursor.getString(1);
                    if(cursor.getString(1).contains("\\")) {
                        Path = Path.replace("\\", "/");
                        ec.setCEV_Logo(Path);
                    }else{
                        ec.setCEV_Logo(Path);
                    }
                }

                cursor.close();
                edbc.close();
                // Publishing happens only after the database step succeeds, so banner data and the
                // event object are replaced together.
                final ApplicationClass AppObject = (ApplicationClass) c.getApplicationContext();
                AppObject.setSponsersImagePathList(BannerImageList);
                AppObject.setBannerTimeHash(BannerTimeHash);
                AppObject.setSponsersKeyPathList(BannerKeyList);
                AppObject.setBannerActionValueList(BannerActionValueList);
                AppObject.setBannerClickActionList(BannerClickActionList);
                AppObject.setSponsersNameList(SpNameList);
                AppObject.setCurrentEventKey(EvtKey);
                AppObject.setSSP_DisplayProfilePageOnBanner(profileBannerFlag);
                AppObject.setEc(ec);

            }catch (Exception e){}
            }catch (Exception e){}
    }

    /**
     * Scales the bitmap to a width chosen by screen density while keeping its aspect ratio: ldpi
     * 80, mdpi 100, hdpi 150, xhdpi 200, xxhdpi or 560 dpi 300, anything else 340. Example: a
     * 600x400 bitmap on hdpi has ratio 0.667, so it becomes 150x100. It returns null if the bitmap
     * is null or scaling fails.
     */
    public static Bitmap getImageBitmap(Bitmap bitmap,DisplayMetrics metrics){
        Bitmap resizedImage = null;
        int newWidth = 0;
        int maxWidth = 0;

        if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            maxWidth = 150;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            maxWidth = 100;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
            maxWidth = 80;
        }
        else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            maxWidth = 200;
        }
        else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH||metrics.densityDpi == DisplayMetrics.DENSITY_560) {
            maxWidth = 300;
        }else{
            maxWidth=340;

        }
        try {
            float mAspectRatio = (float) bitmap.getHeight() / bitmap.getWidth();
            if (mAspectRatio > 0) {
                newWidth = maxWidth;
                int nHeight = (int) (newWidth * mAspectRatio);
                resizedImage = Bitmap.createScaledBitmap(bitmap, newWidth, nHeight, true);
            } else {
                // When the ratio is not positive, it falls back to a square of maxWidth by
                // maxWidth.
                resizedImage = Bitmap.createScaledBitmap(bitmap, maxWidth, maxWidth, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return resizedImage;
    }

    /**
     * Same aspect-preserving resize with smaller widths: ldpi 40, mdpi 50, hdpi 75, xhdpi 100, and
     * 150 for other densities above ICE_CREAM_SANDWICH_MR1. Otherwise maxWidth stays 0,
     * createScaledBitmap throws, and the catch leaves the result null.
     */
    public static Bitmap  getFavoriteImageBitmap(Bitmap bitmap,DisplayMetrics metrics){
        Bitmap resizedImage = null;
        int newWidth = 0;
        int maxWidth = 0;

        if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            maxWidth = 75;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            maxWidth = 50;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
            maxWidth = 40;
        }
        else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            maxWidth = 100;
        }
        else{
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (metrics.densityDpi ==DisplayMetrics.DENSITY_XXHIGH) {
                maxWidth = 150;
            } else {
                maxWidth = 150;
            }
            }
        }

        try {
                float mAspectRatio = (float) bitmap.getHeight() / bitmap.getWidth();
                if (mAspectRatio > 0) {
                    newWidth = maxWidth;
                    int nHeight = (int) (newWidth * mAspectRatio);
                    resizedImage = Bitmap.createScaledBitmap(bitmap, newWidth, nHeight, true);
                } else {
                    resizedImage = Bitmap.createScaledBitmap(bitmap, maxWidth, maxWidth, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            return resizedImage;
    }

    /**
     * Keeps the ImageView's layout height and sets its width to preserve the bitmap's aspect
     * ratio, capped at the screen width. Example: height 100 with a 600x200 bitmap gives a factor
     * of 0.5 and a width of 300. A MATCH_PARENT or WRAP_CONTENT height is negative, so the width
     * becomes the full screen width. New LinearLayout params replace the old ones, so the view is
     * expected to sit in a LinearLayout.
     */
    public  static void getSponsorsBannerWidth(Bitmap bitmap,DisplayMetrics metrics,ImageView sponsorsImage){
        try {
            int bannerwidth;
            int imageheight = sponsorsImage.getLayoutParams().height;
            int mImageWidth = bitmap.getWidth();
            int mImageHeight = bitmap.getHeight();
            float mAspectRatio = (float) imageheight / mImageHeight;
            if (mAspectRatio > 0) {
                bannerwidth = (int) (mImageWidth * mAspectRatio);
                if (bannerwidth > metrics.widthPixels) {
                    bannerwidth = metrics.widthPixels;
                }
            } else {
                bannerwidth = metrics.widthPixels;
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(bannerwidth, imageheight);
            param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            sponsorsImage.setLayoutParams(param);
        } catch (Exception e) {
        }
    }



    /**
     * Same calculation, but the cap is the view's current layout width instead of the screen
     * width. If that width is MATCH_PARENT, the cap also becomes MATCH_PARENT.
     */
    public  static void getSponsorsBannerWidthForMenu(Bitmap bitmap,DisplayMetrics metrics,ImageView sponsorsImage){
        try {
            int bannerwidth;
            int imageheight = sponsorsImage.getLayoutParams().height;
            int mImageWidth = bitmap.getWidth();
            int mImageHeight = bitmap.getHeight();
            float mAspectRatio = (float) imageheight / mImageHeight;
            if (mAspectRatio > 0) {
                bannerwidth = (int) (mImageWidth * mAspectRatio);
                if (bannerwidth > sponsorsImage.getLayoutParams().width) {
                    bannerwidth = sponsorsImage.getLayoutParams().width;
                }
            } else {
                bannerwidth = sponsorsImage.getLayoutParams().width;
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(bannerwidth, imageheight);
            param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            sponsorsImage.setLayoutParams(param);
        } catch (Exception e) {
        }
    }

    /**
     * Resizes to a square whose side depends on density, ignoring aspect ratio: ldpi 20, mdpi 30,
     * hdpi 45, xhdpi 60, others 90 above ICE_CREAM_SANDWICH_MR1. A 200x100 bitmap on hdpi
     * therefore becomes 45x45. Otherwise the side stays 0, scaling throws, and null is returned.
     */
    public static Bitmap getBitmap(Bitmap drawable, DisplayMetrics metrics) {
        Bitmap resizedImage = null;
        int bounds = 0;
        if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            bounds = 30;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
            bounds = 20;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            bounds = 45;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            bounds = 60;
        } else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (metrics.densityDpi ==DisplayMetrics.DENSITY_XXHIGH) {
                bounds = 90;
            } else {
                bounds = 90;
            }

        }
        try {
            resizedImage = Bitmap.createScaledBitmap(drawable, bounds, bounds, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resizedImage;
    }


    /**
     * Non-static inner class, so creating one needs an enclosing NetworkCheck instance. It holds
     * two lists, image paths and sponsor keys, that start empty; the setters replace each list
     * with the caller's own list object.
     */
    class  BannerImageList{
            private ArrayList<String> SponsersImagePathList = new ArrayList<>();
            private ArrayList<String> SponsersKeyPathList = new ArrayList<>();

            public ArrayList<String> getSponsersImagePathList() {
                return SponsersImagePathList;
            }

            public void setSponsersImagePathList(ArrayList<String> sponsersImagePathList) {
                SponsersImagePathList = sponsersImagePathList;
            }

            public ArrayList<String> getSponsersKeyPathList() {
                return SponsersKeyPathList;
            }

            public void setSponsersKeyPathList(ArrayList<String> sponsersKeyPathList) {
                SponsersKeyPathList = sponsersKeyPathList;
            }
        }
            }
