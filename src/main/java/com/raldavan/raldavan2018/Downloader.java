/*
 * Downloads one file over HTTP on a background thread, saves it under external storage, then opens
 * it or cleans up. The URL arrives as the first execute argument, while the save location comes
 * from the edo_path view's text, so both must describe the same document. onPreExecute shows a
 * blocking dialog and hides the open button. doInBackground streams the response to disk and
 * returns "ok" or "exception". On the UI thread, onPostExecute then either shows the button and
 * opens the file, or deletes the partial file and shows a toast.
 */
package com.raldavan.raldavan2018;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.fragments.PresenterInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.codec.binary.Base64;

import utils.NetworkCheck;

public class Downloader extends AsyncTask<String, String, String> {

    PresenterInfo presenterInfo = new PresenterInfo();
    ProgressDialog pd = null;
    ProgressBar progressBar;
    Context context;
    Button open_pdf;
    TextView edo_path;
    String Docname = null;
    ImageView imageView = null, auth_lock = null;
    /**
     * Joined as userName:Password and Base64-encoded in doInBackground to form the Authorization
     * header sent with the request.
     */
    String userName = "USERNAME";
    String Password = "PASSWORD";

    public Downloader(ProgressBar progressBar, Context context, Button open_pdf, TextView edo_path, String Docname, ImageView imageView, ImageView auth_lock) {
        this.progressBar = progressBar;
        this.context = context;
        this.open_pdf = open_pdf;
        this.edo_path = edo_path;
        this.Docname = Docname;
        this.imageView = imageView;
        this.auth_lock = auth_lock;

        // The dialog is not cancelable, so it blocks the screen until onPostExecute dismisses it;
        // its message includes the document name passed in.
        pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("Please wait, downloading " + Docname + "...");
        pd.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // show the progress dialog and hide the open_pdf button

        if (progressBar != null && open_pdf != null) {
            // The dialog is shown only when both progressBar and open_pdf are non-null, which
            // matches the guard in onPostExecute that dismisses it.
            pd.show();
            imageView.setVisibility(View.VISIBLE);
            open_pdf.setVisibility(View.GONE);
        }

    }

    @Override
    protected String doInBackground(String... f_url) {
        // Convert backward slashes to forward slashes in EDO_Path
        String backslash = "\\";
        String slash = "/";
        String Path = edo_path.getText().toString();
        // For example, a view text of Docs\Reports\a.pdf becomes Docs/Reports/a.pdf, which later
        // splits into the folder Docs/Reports and the file name a.pdf.
        Path = Path.replace(backslash, slash);
        // Returned from the catch block; onPostExecute compares its result against this exact
        // string, so the two must stay identical.
        String exceptionFlag = "exception";
        int count;

        try {
// first get url path and store in url object
            URL url = new URL(f_url[0]);

            byte[] authEncBytes = Base64.encodeBase64((userName + ":" + Password).getBytes());
            String authStringEnc = new String(authEncBytes);


            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Authorization", "basic " + authStringEnc);

            // 30000 ms gives a 30-second limit for connecting and for each read; if either is
            // exceeded an exception is thrown, which the catch turns into the failure result.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);

// create inputstream to read the response from the server
            InputStream input = conn.getInputStream();

            // Takes everything before the last slash. If the path has no slash, lastIndexOf
            // returns -1, substring throws, and the task reports failure before any file is
            // created.
            String FolderPath = Path.substring(0, Path.lastIndexOf("/"));

            File baseDir = Environment.getExternalStorageDirectory();
            File folder = new File(baseDir +
                    "/" + FolderPath);

            String FilePath = folder.getAbsolutePath() + "/" + Path.substring(Path.lastIndexOf('/') + 1);
            // Both the folder and the final file are resolved to canonical form and must lie
            // within external storage, so a path such as ../x that resolves outside it is rejected
            // before any directory or file is made.
            if (!isInside(baseDir, folder) || !isInside(baseDir, new File(FilePath))) {
                input.close();
                throw new IOException("Invalid document path");
            }

            // mkdirs also creates missing parent folders; if they cannot be made, opening the
            // output stream below throws and the task returns the failure flag.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // create outputstream and pass file which is to be downloaded
            OutputStream output = new FileOutputStream(FilePath, false);

            // Copies in 8192-byte chunks: read returns -1 at end of stream, and count limits each
            // write to the bytes actually read. The file was opened with append set to false, so
            // an existing copy is overwritten.
            byte data[] = new byte[8192];
            while ((count = input.read(data)) != -1) {

                // writing data to file
                output.write(data, 0, count);

            }
            // flushing output
            output.flush();
            // closing streams
            output.close();

            input.close();

            // onPostExecute only checks that the result is not "exception", so any other string
            // counts as success.
            return "ok";

        } catch (Exception e) {
            return exceptionFlag;
        }

    }


    /**
     * Canonical paths resolve .. and symbolic links, so the prefix test sees the real location.
     * Appending the separator stops a base of /a/b from accepting /a/bc, while the base itself is
     * still accepted.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    @Override
    protected void onProgressUpdate(String... progress) {

    }

    @Override
    protected void onPostExecute(String ExceptionString) {
        if (context != null && progressBar != null && open_pdf != null) {

            // The dialog is dismissed before either branch runs, so it never stays up once the
            // guard above passes.
            pd.dismiss();
            if (!ExceptionString.equals("exception")) {
                progressBar.setVisibility(View.GONE);
                open_pdf.setVisibility(View.VISIBLE);
                auth_lock.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);

                // Built from the edo_path text with the same backslash conversion used
                // while downloading.
                File file = new File(Environment.getExternalStorageDirectory() + "/" +
                        edo_path.getText().toString().replace("\\", "/"));
                // Logs whether the saved file exists and its length in bytes, for diagnosis only.
                Log.i("file existance--->", "" + file.exists());
                Log.i("file existance--->", "" + file.length());

                try {
                    // An IOException from opening the file is printed and swallowed, so the views
                    // stay in their success state.
                    NetworkCheck.openFile(context, file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else { // delete incompletely downloaded file

                try {
                    File baseDir = Environment.getExternalStorageDirectory();
                    File file = new File(baseDir + "/" +
                            edo_path.getText().toString().replace("\\", "/"));
                    // The same containment check runs before deleting, so nothing outside external
                    // storage is removed; any exception here, including one from the check, is
                    // ignored so the toast below still shows.
                    if (isInside(baseDir, file) && file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }

                // Shown centered for a long duration after every failure, whether the cause was
                // the network, the path or the disk.
                Toast toast = Toast.makeText(context, "File not downloaded completely, please try again...", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();


            }
        }
    }
}
