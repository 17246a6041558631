/*
 * Builds two full-screen dialogs for choosing interest categories for the current event, and sends
 * the choice to the server. Both dialogs load categories through Categorytask, show them as check
 * boxes through CatagoryAdapter, and collect the chosen keys in SelectedCategoryList, which the
 * adapter keeps in step with each item's selected flag. Save posts the event key, profile key and
 * chosen keys as JSON through UpdateCategoryTask. Its onPostExecute then opens
 * ConnectionsModuleFragment, refreshes the caller's category TextViews, or shows an alert through
 * showDialoug. categorySetting keeps the settings JSON last passed to a display method, so the
 * task and the alert can read labels from it after the dialog has been built.
 */
package com.raldavan.connectionmodule;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldavan.fragments.MenuActivity;
import com.raldavan.fragments.MenuClickListener;
import com.raldavan.fragments.MenuTileFragment;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.CategoriesModel;
import com.raldavan.models.CategorySetting;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Client;
import utils.Theme;

/**
 * SelectedCategoryList and categorySetting are never cleared. Reusing one instance for another
 * dialog can therefore carry earlier selections and labels forward.
 */
public class ConnectionCatagoryDialogClass {

    /**
     * Used to build the dialogs and inflate list rows. Its application context must be an
     * ApplicationClass, or the casts in this class throw.
     */
    Context context = null;

    /**
     * Read once in the constructor. Sent both to the category fetch and in the Save payload.
     */
    String EventKey = null;
    Theme thm;
    /**
     * Holds the client category keys of the chosen items, in the order they were added. Every add
     * first checks contains, so a key appears at most once. This list becomes the Categories array
     * on Save.
     */
    ArrayList<String> SelectedCategoryList = new ArrayList<>();
    /**
     * Settings JSON, set only when a display method gets a non-null Result. A later call with null
     * keeps the previous value.
     */
    String categorySetting = null;

    public ConnectionCatagoryDialogClass(Context context) {
        this.context = context;
        // The cast fails if the application object is not an ApplicationClass.
        EventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
        // Colours for every view below come from this per-event theme.
        thm = Theme.getInstance(context, EventKey);
    }

    /**
     * Result is the category settings JSON or null. isFab decides whether Skip also navigates
     * away. Any exception during setup is printed and caught before dialog.show(), so the user
     * then sees no dialog at all.
     */
    public void displayCategoryDialog(final String Result, final boolean isFab) {
        try {
            final Dialog dialog = new Dialog(context, R.style.full_screen_dialog);
            Window W = dialog.getWindow();
            W.setGravity(Gravity.FILL);
            W.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // requestFeature must run before setContentView on the next lines, or Android throws.
            W.requestFeature(Window.FEATURE_NO_TITLE);
            W.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.layout_connection_catagory);
            // The dialog cannot be cancelled, so only a successful Save or the Skip button closes
            // it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LinearLayout ll_parent = (LinearLayout) dialog.findViewById(R.id.ll_parent);
            ll_parent.setBackgroundColor(thm.getPageBackColor());

            Button btn_save = (Button) dialog.findViewById(R.id.btn_save);
            btn_save.setBackgroundColor(thm.getHeaderBackColor());
            btn_save.setTextColor(thm.getHeaderForeColor());

            Button btn_skip = (Button) dialog.findViewById(R.id.btn_skip);
            btn_skip.setBackgroundColor(thm.getHeaderBackColor());
            btn_skip.setTextColor(thm.getHeaderForeColor());

            TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
            txt_message.setTextColor(thm.getPageForeColor());
            // With a null Result, the labels from the layout stay in place.
            if (Result != null) {
                this.categorySetting = Result;
                Gson g = new GsonBuilder()
                        .create();
                // Malformed JSON throws here and is caught by the outer handler, so the dialog is
                // not shown.
                CategorySetting setting = g.fromJson(Result, CategorySetting.class);
                if (setting != null && setting.getCategorySettings() != null) {
                    if (setting.getCategorySettings().getCategorySelectionPageMessage() != null) {
                        txt_message.setText(setting.getCategorySettings().getCategorySelectionPageMessage().trim());
                    }

                    if (setting.getCategorySettings().getCancelButtonLabel() != null) {
                        btn_skip.setText(setting.getCategorySettings().getCancelButtonLabel().trim());
                    }

                    if (setting.getCategorySettings().getSaveButtonLabel() != null) {
                        btn_save.setText(setting.getCategorySettings().getSaveButtonLabel().trim());
                    }
                }
            }


            final ListView list_catagories = (ListView) dialog.findViewById(R.id.list_catagories);

            // The callback seeds SelectedCategoryList with keys the server already marks as
            // selected. An untouched Save therefore resends the existing choice.
            Categorytask categorytask = new Categorytask(context, EventKey, new Categorytask.categoryReceviced() {
                @Override
                public void onCatagoryResult(String jsonRespString) {
                    Gson g = new GsonBuilder()
                            .create();
                    // When parsing gives no model or no list, no adapter is set and the list stays
                    // empty.
                    final CategoriesModel categoriesModel = g.fromJson(jsonRespString, CategoriesModel.class);
                    if (categoriesModel != null && categoriesModel.getCategorieseslist() != null) {

                        for (CategoriesModel.Categories cat : categoriesModel.getCategorieseslist()) {
                            if (cat.isSelected()) {
                                if (!SelectedCategoryList.contains(cat.getClientCategoryKey())) {
                                    SelectedCategoryList.add(cat.getClientCategoryKey());
                                }
                            }
                        }
                        // The adapter shares the parsed list, so check-box clicks write straight
                        // into these model objects.
                        CatagoryAdapter adapter = new CatagoryAdapter(context,
                                R.layout.items_categorylist, categoriesModel.getCategorieseslist());

                        list_catagories.setAdapter(adapter);

                    }

                }
            });
            // Runs asynchronously. The dialog is shown before the categories arrive and fills in
            // later.
            categorytask.execute();

            TextView txt_username = (TextView) dialog.findViewById(R.id.txt_username);
            txt_username.setTextColor(thm.getPageForeColor());
            Client Cl = writeRegistrationData.getClientInfo(context, ApplicationClass.ClientKey);
            if (Cl != null && Cl.getSenderName() != null) {
                // The greeting falls back to a bare "Welcome" when no client info or sender name
                // is stored.
                txt_username.setText("Welcome " + Cl.getSenderName());
            } else {
                txt_username.setText("Welcome");
            }

            // Save sends whatever SelectedCategoryList holds at click time. That can be empty, for
            // example if the fetch has not finished.
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.i("Catagory List=========", SelectedCategoryList.toString());

                        JSONObject CategoryObj = new JSONObject();
                        CategoryObj.put("EventKey", EventKey);
                        CategoryObj.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey));
                        // Builds the array from the current keys. With two chosen keys, the body
                        // is EventKey, UserProfileKey and a Categories array of two strings.
                        JSONArray CatArray = new JSONArray(SelectedCategoryList);
                        CategoryObj.put("Categories", CatArray);

                        // isGotoModule true means a success navigates to the connections module. A
                        // failure keeps this dialog open and shows an alert.
                        UpdateCategoryTask task = new UpdateCategoryTask(CategoryObj.toString(), dialog, true);
                        task.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // When the dialog did not come from the FAB, Skip first navigates: on phones to a menu
            // fragment, on tablets by replaying the stored menu click. In every case it then
            // dismisses the dialog.
            btn_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!isFab) {
                            if (!ApplicationClass.isTablet) {
                                Fragment fragment = null;
                                // isTile() chooses between the tile menu and the list menu
                                // fragment.
                                if (MainFragmentsContainerActivity.mActivity.isTile()) {
                                    fragment = new MenuTileFragment();
                                } else {
                                    fragment = new MenuActivity();
                                }
                                // The pop runs before the push, so the menu is pushed onto the
                                // stack with its top entry removed.
                                MainFragmentsContainerActivity.mActivity.mStacks.pop();
                                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);

                            } else {
                                final MenuClickListener mobje = new MenuClickListener(
                                        context, MainFragmentsContainerActivity.mActivity.getMenuList(), EventKey);
                                mobje.handleMenuClicked(
                                        ((ApplicationClass) context.getApplicationContext()).getMenuType(),
                                        ((ApplicationClass) context.getApplicationContext()).getMenuposition(), null);
                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Posts the category update off the UI thread and reacts to the reply. The first constructor
     * serves the menu dialog; the second also takes the profile's TextViews and category list so
     * they can be refreshed.
     */
    public class UpdateCategoryTask extends AsyncTask<Void, Void, String> {
        String PostString;
        Dialog dialog = null;
        boolean isGotoModule = false;
        TextView txt_category;
        TextView txt_sep;
        /**
         * Filled by the profile dialog once categories load. Used to turn selected keys back into
         * display names.
         */
        ArrayList<CategoriesModel.Categories> categoryList;

        public UpdateCategoryTask(String PostString, Dialog dialog, boolean isGotoModule) {
            this.PostString = PostString;
            this.dialog = dialog;
            this.isGotoModule = isGotoModule;

        }

        /**
         * Used by the profile dialog, with isGotoModule false.
         */
        public UpdateCategoryTask(String PostString, Dialog dialog, boolean isGotoModule, TextView txt_category, TextView txt_sep, ArrayList<CategoriesModel.Categories> categoryList) {
            this.PostString = PostString;
            this.dialog = dialog;
            this.isGotoModule = isGotoModule;
            this.txt_category = txt_category;
            this.categoryList = categoryList;
            this.txt_sep = txt_sep;

        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                // EventsUrl is prefixed directly, so it must end with a separator for this path to
                // join correctly.
                String u = ApplicationClass.EventsUrl + "Event/UserProfile/Category/Update";
                URL url = new URL(u);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // An argument of 0 selects the default chunk length.
                conn.setChunkedStreamingMode(0);
                conn.setRequestProperty("Content-Type", "application/json");
                // Counts UTF-8 bytes, not characters. For example, a body of "é" has 1 character
                // but a length of 2.
                conn.setRequestProperty("Content-Length", "" + Integer.toString(PostString.getBytes("UTF-8").length));
                conn.setRequestProperty("Content-Language", "en-US");
                conn.setUseCaches(false);              // disable Caching of data
                conn.connect();

                //-------------send post data to server--------------------
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // Writes the same UTF-8 bytes that were measured for Content-Length.
                wr.write(PostString.getBytes("UTF-8"));
                wr.flush();
                wr.close();

                //-----------------------read input stream from server--------
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer();
                // readLine drops line breaks, so a multi-line reply is joined into one string. The
                // JSON parse that follows still works.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                String jsonRespString = response.toString();

                //--------------return response from server-----------------------
                return jsonRespString;

            } catch (Exception e) {
                if (conn != null) conn.disconnect();

                return null;
            } finally {
                // Runs on both the success and the failure path, after the response has been read.
                if (conn != null) conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    JSONObject resobj = new JSONObject(result);
                    // Success needs IsSuccess true and a Status equal to "SUCCESS", ignoring case.
                    // A missing key throws JSONException, which is printed, and the dialog stays
                    // open.
                    if (resobj.getBoolean("IsSuccess") && resobj.getString("Status").equalsIgnoreCase("SUCCESS")) {
                        if (isGotoModule) {
                            // Pops the current fragment, then pushes ConnectionsModuleFragment
                            // with the stored menu name as its MenuName argument.
                            MainFragmentsContainerActivity.mActivity.popFragments();
                            Fragment fragment = new ConnectionsModuleFragment();
                            Bundle extras = new Bundle();
                            extras.putString("MenuName",
                                    ((ApplicationClass) context.getApplicationContext()).getMenuName());
                            fragment.setArguments(extras);
                            MainFragmentsContainerActivity.mActivity.pushFragments(fragment,
                                    true, true, true);
                        } else {
                            // Rebuilds the label in SelectedCategoryList order, looking up each
                            // key's name in categoryList. For example, keys [k2, k1] with k1 named
                            // Food and k2 named Music give "Music, Food". Keys with no match are
                            // skipped.
                            if (txt_category != null) {
                                txt_category.setText("");
                                for (String Key : SelectedCategoryList) {
                                    for (CategoriesModel.Categories cat : categoryList) {
                                        if (cat.getClientCategoryKey().equals(Key)) {
                                            // A comma goes in only before the second and later
                                            // names, so there is no leading separator.
                                            if (txt_category.getText().toString().length() > 0) {
                                                txt_category.append(", ");
                                            }
                                            txt_category.append(cat.getCategory());
                                            // Stops at the first category with this key, so each
                                            // key adds at most one name.
                                            break;
                                        }
                                    }
                                }
                                // Both branches make the separator and the label visible. When
                                // nothing matched, the label shows NoCategoryTextboxLabel from the
                                // saved settings, if that label is present.
                                if (txt_sep != null) {
                                    if (TextUtils.isEmpty(txt_category.getText().toString())) {
                                        txt_sep.setVisibility(View.VISIBLE);
                                        txt_category.setVisibility(View.VISIBLE);
                                        if (categorySetting != null) {
                                            Gson g = new GsonBuilder()
                                                    .create();
                                            CategorySetting setting = g.fromJson(categorySetting, CategorySetting.class);
                                            if (setting != null && setting.getCategorySettings() != null && setting.getCategorySettings().getNoCategoryTextboxLabel() != null) {
                                                txt_category.setText(setting.getCategorySettings().getNoCategoryTextboxLabel());
                                            }
                                        }
                                    } else {
                                        txt_sep.setVisibility(View.VISIBLE);
                                        txt_category.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        if (txt_sep != null) {
                            if (TextUtils.isEmpty(txt_category.getText().toString())) {
                                txt_sep.setVisibility(View.VISIBLE);
                                txt_category.setVisibility(View.VISIBLE);
                                if (categorySetting != null) {
                                    Gson g = new GsonBuilder()
                                            .create();
                                    CategorySetting setting = g.fromJson(categorySetting, CategorySetting.class);
                                    if (setting != null && setting.getCategorySettings() != null && setting.getCategorySettings().getNoCategoryTextboxLabel() != null) {
                                        txt_category.setText(setting.getCategorySettings().getNoCategoryTextboxLabel());
                                    }
                                }
                            } else {
                                txt_sep.setVisibility(View.VISIBLE);
                                txt_category.setVisibility(View.VISIBLE);
                            }
                        }
                        // The menu dialog stays open and shows the no-selection alert. The profile
                        // dialog simply closes.
                        if (isGotoModule) {
                            showDialoug(categorySetting);
                        }
                        else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows each category as a check box. The model's selected flag is the source of truth, and
     * every bind brings SelectedCategoryList into line with it.
     */
    public class CatagoryAdapter extends ArrayAdapter<CategoriesModel.Categories> {
        ArrayList<CategoriesModel.Categories> objects;


        public CatagoryAdapter(Context mContext, int groupbyitem,
                               ArrayList<CategoriesModel.Categories> objects2) {
            super(mContext, groupbyitem, objects2);
            this.objects = objects2;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {

            CatagoryViewHolder holder;

            // Inflates and tags a holder only for a new row. Recycled rows reuse the tagged
            // holder.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.items_categorylist, parent, false);
                holder = new CatagoryViewHolder();
                holder.cb_catagories = (CheckBox) v.findViewById(R.id.cb_category);
                v.setTag(holder);
            } else
                holder = (CatagoryViewHolder) v.getTag();
            // Adds or removes this row's key to match its flag. Only rows that get bound are
            // synced here; the loading callback seeds the rest.
            if (objects.get(position).isSelected()) {
                holder.cb_catagories.setChecked(true);
                if (!SelectedCategoryList.contains(objects.get(position).getClientCategoryKey())) {
                    SelectedCategoryList.add(objects.get(position).getClientCategoryKey());
                }
            } else {
                if (SelectedCategoryList.contains(objects.get(position).getClientCategoryKey())) {
                    SelectedCategoryList.remove(objects.get(position).getClientCategoryKey());
                }

                holder.cb_catagories.setChecked(false);
            }

            holder.cb_catagories.setText(objects.get(position).getCategory());

            // The listener is replaced on every bind, so a recycled view always points at its
            // current position.
            holder.cb_catagories.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // Stores the new checked state on the model. notifyDataSetChanged then rebinds
                    // the rows, which adds or removes the key through the sync above.
                    objects.get(position).setSelected(cb.isChecked());
                    notifyDataSetChanged();
                }
            });


            return v;
        }

        class CatagoryViewHolder {
            CheckBox cb_catagories;
        }
    }

    /**
     * Shows a cancelable alert with one OK button. With a null Result the built-in text is used.
     * With settings that lack NoCategorySelectedMessage, the layout's own message text stays.
     */
    public void showDialoug(String Result) {
        final Dialog dialog = new Dialog(context,
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // If the transparent background cannot be set, the error is printed and the dialog
            // still opens.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Ok");
        okButton.requestFocus();

        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        // Only the OK button is coloured, because Cancel is hidden below.
        okButton.setTextColor(thm.getHeaderBackColor());


        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);

        cancelButton.setVisibility(View.GONE);

        title.setVisibility(View.VISIBLE);
        title.setText("Alert");

        // A parse failure here is not caught and would reach onPostExecute, where only
        // JSONException is handled.
        if (Result != null) {
            Gson g = new GsonBuilder()
                    .create();
            CategorySetting setting = g.fromJson(Result, CategorySetting.class);
            if (setting != null && setting.getCategorySettings() != null && setting.getCategorySettings().getNoCategorySelectedMessage() != null) {
                message.setText(setting.getCategorySettings().getNoCategorySelectedMessage().trim());
            }
        } else {
            message.setText("You have not selected any Interest, please select atleast one Interest and click on Save or click on Cancel");
        }

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Profile variant. Save refreshes the given txt_category and txt_sep through
     * UpdateCategoryTask, and Skip only closes. This dialog keeps the default cancelable setting.
     */
    public void displayMyProfileCategoryDialog(final TextView txt_category,final TextView txt_sep, String Result) {
        try {
            final Dialog dialog = new Dialog(context, R.style.signDialog);
            Window W = dialog.getWindow();
            W.setGravity(Gravity.FILL);
            W.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // As in the other dialog, requestFeature must come before setContentView.
            W.requestFeature(Window.FEATURE_NO_TITLE);
            W.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.layout_updatecatdialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LinearLayout ll_parent = (LinearLayout) dialog.findViewById(R.id.ll_parent);
            ll_parent.setBackgroundColor(thm.getPageBackColor());

            Button btn_save = (Button) dialog.findViewById(R.id.btn_save);
            btn_save.setBackgroundColor(thm.getHeaderBackColor());
            btn_save.setTextColor(thm.getHeaderForeColor());

            Button btn_skip = (Button) dialog.findViewById(R.id.btn_skip);
            btn_skip.setBackgroundColor(thm.getHeaderBackColor());
            btn_skip.setTextColor(thm.getHeaderForeColor());

            TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
            txt_title.setTextColor(thm.getPageForeColor());

            // A non-null Result also replaces categorySetting, which the task later reads for the
            // empty-category label.
            if (Result != null) {
                this.categorySetting = Result;
                Gson g = new GsonBuilder()
                        .create();
                CategorySetting setting = g.fromJson(Result, CategorySetting.class);
                if (setting != null && setting.getCategorySettings() != null) {
                    if (setting.getCategorySettings().getCategorySelectionPageHeader() != null) {
                        txt_title.setText(setting.getCategorySettings().getCategorySelectionPageHeader().trim());
                    }

                    if (setting.getCategorySettings().getCancelButtonLabel() != null) {
                        btn_skip.setText(setting.getCategorySettings().getCancelButtonLabel().trim());
                    }

                    if (setting.getCategorySettings().getSaveButtonLabel() != null) {
                        btn_save.setText(setting.getCategorySettings().getSaveButtonLabel().trim());
                    }
                }
            }


            final ListView list_catagories = (ListView) dialog.findViewById(R.id.list_catagories);
            // Starts empty and is filled once categories load. The task reads this same list
            // later, so if Save runs before loading, no names match and the label falls back to
            // NoCategoryTextboxLabel.
            final ArrayList<CategoriesModel.Categories> categoryList=new ArrayList<>();
            Categorytask categorytask = new Categorytask(context, EventKey, new Categorytask.categoryReceviced() {
                @Override
                public void onCatagoryResult(String jsonRespString) {
                    Gson g = new GsonBuilder()
                            .create();
                    final CategoriesModel categoriesModel = g.fromJson(jsonRespString, CategoriesModel.class);
                    if (categoriesModel != null && categoriesModel.getCategorieseslist() != null) {

                        for (CategoriesModel.Categories cat : categoriesModel.getCategorieseslist()) {
                            if (cat.isSelected()) {
                                if (!SelectedCategoryList.contains(cat.getClientCategoryKey())) {
                                    SelectedCategoryList.add(cat.getClientCategoryKey());
                                }
                            }
                        }
                        // Copies the fetched items so the task can map selected keys to names
                        // after Save.
                        categoryList.addAll(categoriesModel.getCategorieseslist());
                        CatagoryAdapter adapter = new CatagoryAdapter(context,
                                R.layout.items_categorylist, categoriesModel.getCategorieseslist());

                        list_catagories.setAdapter(adapter);
                    }

                }
            });
            categorytask.execute();

            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.i("Catagory List=========", SelectedCategoryList.toString());

                        JSONObject CategoryObj = new JSONObject();
                        CategoryObj.put("EventKey", EventKey);
                        CategoryObj.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey));
                        JSONArray CatArray = new JSONArray(SelectedCategoryList);
                        CategoryObj.put("Categories", CatArray);

                        // isGotoModule false, so success dismisses the dialog and rewrites the
                        // profile's category text instead of navigating.
                        UpdateCategoryTask task = new UpdateCategoryTask(CategoryObj.toString(), dialog, false,txt_category,txt_sep,categoryList);
                        task.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Skip only closes the dialog. Any keys the user toggled stay in SelectedCategoryList
            // on this instance.
            btn_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                       if(dialog!=null){
                           dialog.dismiss();
                       }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
