/*
 * Shows the detail page for one event notification and records it as read. The event key comes
 * from the application object and the notification key from the fragment argument "NotifyKey". The
 * notification list is loaded from the event's Notification.json with Gson, and the first entry
 * whose key matches is rendered into title, date and an HTML description view. Before rendering,
 * the same key is appended to the event's ReadNotify.json if it is not already there, and only
 * then is the app-wide unread count decreased and the header badge refreshed.
 */
package com.raldavan.raldavan2018;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.NotificationsModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;

public class NotificationDetailActivity extends BaseFragment {
    View notificationDetailView;
    Theme thm = null;
    String ekey=null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before anything else because every later view lookup reads from
        // it.
        notificationDetailView = inflater.inflate(R.layout.notification_details, null);
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // If the argument is missing this is null, and equalsIgnoreCase(null) returns false, so no
        // notification matches and the page stays empty.
        String notificationKey = getArguments().getString("NotifyKey");
        thm = Theme.getInstance(getActivity(),ekey);
        LinearLayout inner_content = (LinearLayout) notificationDetailView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        NotificationsModel notify = null;
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();
        File notifyfile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Notification.json");
        try {
            // A missing file leaves notify null, which skips all rendering below; parse errors are
            // only printed, with the same result.
            if(notifyfile.exists()) {
                notify = g.fromJson(new FileReader(notifyfile), NotificationsModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if(notify != null && notify.notificationList != null) {
            mainFragmentActivity.setHeaderLabel(notify.getnSetting().getSUP_ListPageHeading());
            for (NotificationsModel.Notifications nl : notify.notificationList) {
                try {
                    // Keys are compared ignoring case, and the loop stops at the first match
                    // through the break at its end.
                    if (nl.getEUP_EventUpdateKEY().equalsIgnoreCase(notificationKey)) {
                        StringBuilder json = null;
                        // Raw text of the same Notification file, read again so the read-tracking
                        // step can scan it as plain JSON.
                        json = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Notification");

                        String path = getActivity().getFilesDir() + "/" + ekey;
                        File f = new File(path, "ReadNotify.json");
                        // Start with an empty object and array, so a missing, empty or unparsable
                        // ReadNotify file yields a new file holding only this key.
                        JSONObject jobj = new JSONObject();
                        JSONArray jrray = new JSONArray();
                        if (f.exists()) {
                            StringBuilder read = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ReadNotify");

                            if (read != null && read.length() > 0) {
                                try {
                                    jobj = new JSONObject(read.toString());
                                    jrray = jobj.getJSONArray("Notification");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            try {
                                JSONObject object = new JSONObject(json.toString());
                                JSONArray jarray = object.getJSONArray("Notifications");
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jb = jarray.getJSONObject(i);
                                    // This comparison is case-sensitive, while the lookup above
                                    // ignores case.
                                    if (jb.getString("EUP_EventUpdateKEY").equals(notificationKey)) {
                                        ArrayList<String> al = new ArrayList<>();
                                        int index = 0;
                                        // Appending at index length adds to the end; for example,
                                        // stored keys ["a","b"] plus "c" give ["a","b","c"].
                                        index = jrray.length();
                                        for (int j = 0; j < jrray.length(); j++) {
                                            al.add(jrray.get(j).toString());
                                        }
                                        // The count is lowered only the first time a key is
                                        // recorded; with a count of 5, opening "c" gives 4, while
                                        // opening "b" again leaves it at 5.
                                        if (!al.contains(notificationKey)) {
                                            jrray.put(index, notificationKey);
                                            int lastNotificationCount = ((ApplicationClass)getActivity().getApplicationContext()).getNotificationCount();
                                            ((ApplicationClass)getActivity().getApplicationContext()).setNotificationCount(lastNotificationCount-1);
                                            mainFragmentActivity.setupNoticationCount();
                                        }
                                        break;
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            jobj.put("Notification", jrray);

                            String s = jobj.toString();


                            // Passing false overwrites the file, so the whole array, old keys plus
                            // any new one, is written back each time the page opens.
                            FileOutputStream fos_event_menu_json = new FileOutputStream(f, false);
                            fos_event_menu_json.write(s.getBytes());
                            fos_event_menu_json.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }


                        TextView txt_title = (TextView) notificationDetailView.findViewById(R.id.txt_title);
                        txt_title.setTextColor(thm.getItemHeaderForeColor());
                        // The shared header row is shown if either the title or the formatted date
                        // is present.
                        boolean isItemHeaderAdded = false;
                        if (NetworkCheck.nullCheck(nl.getEUP_Title())) {
                            isItemHeaderAdded = true;
                            txt_title.setVisibility(View.VISIBLE);
                            txt_title.setText(nl.getEUP_Title());
                        }
                        TextView txt_datetime = (TextView) notificationDetailView.findViewById(R.id.txt_datetime);
                        if (NetworkCheck.nullCheck(nl.getEUP_AlertActionDate_Formatted())) {
                            isItemHeaderAdded = true;
                            txt_datetime.setVisibility(View.VISIBLE);
                            txt_datetime.setText(nl.getEUP_AlertActionDate_Formatted());
                        }
                        if (isItemHeaderAdded) {
                            LinearLayout ll_itm = (LinearLayout) notificationDetailView.findViewById(R.id.ll_itm);
                            ll_itm.setVisibility(View.VISIBLE);
                        }

                        WebView notifyDetails = (WebView) notificationDetailView.findViewById(R.id.notifyDetails);
                        notifyDetails.getSettings().setJavaScriptEnabled(true);
                        if (NetworkCheck.nullCheck(nl.getEUP_Description())) {
                            LinearLayout ll_details = (LinearLayout) notificationDetailView.findViewById(R.id.ll_details);
                            // The description heading comes from the list-wide settings, not the
                            // single notification, and appears only when that label is set.
                            if (NetworkCheck.nullCheck(notify.getnSetting().getSUP_DescriptionLabel())) {
                                TextView txt_descheader = (TextView) notificationDetailView.findViewById(R.id.txt_descheader);
                                txt_descheader.setTextColor(thm.getPageForeColor());
                                txt_descheader.setText(notify.getnSetting().getSUP_DescriptionLabel());
                                txt_descheader.setVisibility(View.VISIBLE);
                            }
                            ll_details.setVisibility(View.VISIBLE);
                            // The description is HTML, wrapped by CustomFont before loading so the
                            // WebView renders it in the app's regular typeface.
                            notifyDetails.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(nl.getEUP_Description()), "text/html", "UTF-8", "null");
                        }
                        break;
                    }

                } catch (Exception e) {

                }
            }
        }
        return notificationDetailView;
    }
}
