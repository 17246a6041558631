/*
 * Loads per-menu entity counts for one event from filesDir/<EventKey>/evententitycount.json. It
 * keeps only the row whose menu name matches menuTypeName and, when a data filter is given, whose
 * filter key also matches it. When the file is absent, the constructor starts
 * DownloadMenuTypeCountList, which fetches the JSON, writes it to that path and then, on the UI
 * thread, parses it into the same three maps of the outer instance. Until that parse finishes the
 * maps stay null, so getCount returns 0, getDataFilterKey returns null and getMenuTypeList returns
 * an empty list.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.models.MenusListCount.ListCount;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/// <summary>
///Menu entity counts read from the cached evententitycount.json, downloaded when missing
/// </summary>
public class ListCountSingleton {
    /**
     * Each getInstance call overwrites this; nothing in this class reads it back.
     */
    public static ListCountSingleton _instance = null;
    Context c = null;
    String EventKey = null, menuTypeName = null,datafilter = null;
    /**
     * Type rows per menu name, either stored as read (no-filter path) or narrowed to the filter
     * key (filter path); getMenuTypeList reads it.
     */
    HashMap<String, ArrayList<ListCount.MenuTypes>> typelist = null;
    /**
     * Count per menu name: the row's own count on the filter path, or the sum of its type counts
     * on the no-filter path.
     */
    HashMap<String, Integer> listCount = null;
    /**
     * Filter key per menu name; only the filter path writes it, so with no filter getDataFilterKey
     * returns null.
     */
    HashMap<String, String> EventDataFiltermap = null;

    /**
     * Parses on the calling thread when the file exists; a read or JSON error is printed and
     * leaves all three maps null.
     */
    private ListCountSingleton(Context c, String EventKey, String menuTypeName,String datafilter) {
        this.c = c;
        this.EventKey = EventKey;
        this.menuTypeName = menuTypeName;
        this.datafilter = datafilter;
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();

        // Same path the download task writes to, so a later instance finds the cached file.
        File MenuCount = new File(c.getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/" + "evententitycount.json");
        if (MenuCount.exists()) {
            Type listType = new TypeToken<List<ListCount>>() {
            }.getType();
            ArrayList<ListCount> Count = null;
            try {
                Count = g.fromJson(new FileReader(MenuCount), listType);
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (Count != null) {

                // The maps are created fresh for each parse, so a file with no matching row still
                // gives empty, non-null maps.
                listCount = new HashMap<>();
                typelist = new HashMap<>();
                EventDataFiltermap = new HashMap<>();
                // Stops at the first row that fills the maps; rows with the right menu name but a
                // different filter key are passed over.
                for (ListCount cnt : Count) {
                    if (cnt.getMenuName() != null && cnt.getMenuName().equalsIgnoreCase(menuTypeName)) {
                        // Filter path, taken when NetworkCheck.nullCheck accepts datafilter: the
                        // row's filter key must also pass nullCheck and equal datafilter ignoring
                        // case, and the row's count is used as is.
                        if(NetworkCheck.nullCheck(datafilter)){
                            if(NetworkCheck.nullCheck(cnt.getEventDataFilterKey())){
                                if(cnt.getEventDataFilterKey().equalsIgnoreCase(datafilter)){
                                    listCount.put(cnt.getMenuName(), cnt.getCount());
                                    if (cnt.getTypeList() != null) {
                                        ArrayList<ListCount.MenuTypes> mt = new ArrayList<>();
                                        for (ListCount.MenuTypes m : cnt.getTypeList()) {
                                            // Only type rows whose filter key matches are kept;
                                            // rows without a filter key are skipped.
                                            if(datafilter.equalsIgnoreCase(m.getEventDataFilterKey()))
                                             mt.add(m);
                                        }
                                        typelist.put(cnt.getMenuName(), mt);
                                    }
                                    EventDataFiltermap.put(cnt.getMenuName(), cnt.getEventDataFilterKey());
                                    break;
                                }

                            }

                        }else{
                            // No-filter path: a row without a type list is skipped and the search
                            // goes on to the next row.
                            if (cnt.getTypeList() != null) {
                                typelist.put(cnt.getMenuName(), cnt.getTypeList());
                                // Example: type counts 3 and 4 give 7; if every type count is 0,
                                // the row's own count is used instead, such as 12.
                                int total =0;
                                for(ListCount.MenuTypes m:cnt.getTypeList()){
                                    total+= m.getTypeCount();
                                }
                                if(total == 0){
                                    total = cnt.getCount();
                                }

                                listCount.put(cnt.getMenuName(), total);
                                break;
                            }
                        }

                    }
                }
            }

        } else {
            // Runs asynchronously, so this instance is returned with null maps; onPostExecute
            // fills them later and shows a progress dialog on c meanwhile.
            new DownloadMenuTypeCountList(c, EventKey).execute();
        }
    }

    /**
     * Never reuses a cached instance: each call reparses (or downloads again) for the given
     * arguments.
     */
    public static ListCountSingleton getInstance(Context c, String EventKey, String menuTypeName,String datafilter) {
        _instance = new ListCountSingleton(c, EventKey, menuTypeName,datafilter);
        return _instance;
    }


    /**
     * Returns 0 for an unknown menu name or while the maps are still null.
     */
    public int getCount(String MenuName) {
        int count = 0;
        if (listCount != null && listCount.containsKey(MenuName)) {
            return  listCount.get(MenuName);
        }
        return count;
    }

    public String getDataFilterKey(String MenuName) {

        if (EventDataFiltermap != null && EventDataFiltermap.containsKey(MenuName)) {
            return  EventDataFiltermap.get(MenuName);
        }
        return null;
    }

    /**
     * Merges the menu's type rows by display name, summing getTypeCount into setTypeCnt; rows
     * whose display name fails NetworkCheck.nullCheck are pooled under "No Type". The stored
     * MenuTypes objects are changed in place, and the last row of each group is the one kept.
     * Example: A=2 and A=3 give one A with typeCnt 5.
     */
    public ArrayList<ListCount.MenuTypes> getMenuTypeList(String MenuName) {
        ArrayList<ListCount.MenuTypes> list = null;
        if (typelist != null && typelist.containsKey(MenuName)) {
            list = new ArrayList<>();
            HashMap<String,ListCount.MenuTypes> hm = new HashMap<>();

            for (ListCount.MenuTypes type : typelist.get(MenuName)) {

                if(NetworkCheck.nullCheck(type.getDisplayName()))  {

                    if(hm.containsKey(type.getDisplayName())){
                        ListCount.MenuTypes t = hm.get(type.getDisplayName());
                        type.setTypeCnt(t.getTypeCnt() + type.getTypeCount());
                        hm.put(type.getDisplayName(),type);
                    }else{
                        type.setTypeCnt(type.getTypeCount());
                        hm.put(type.getDisplayName(),type);
                    }

                }else{
                    if(hm.containsKey("No Type")){
                        ListCount.MenuTypes t = hm.get("No Type");
                        type.setTypeCnt(t.getTypeCnt() + type.getTypeCount());
                        type.setDisplayName("No Type");
                        hm.put("No Type",type);
                    }else{
                        type.setTypeCnt(type.getTypeCount());
                        type.setDisplayName("No Type");
                        hm.put("No Type",type);
                    }

                }
            }

            // An unnamed pool whose total is 0 or less is dropped, so rows with no display name
            // and no count do not appear.
            if(hm.containsKey("No Type")){
                int cnt = hm.get("No Type").getTypeCnt();
                if(cnt<=0){
                    hm.remove("No Type");
                }
            }
            if(hm.size()>0){
                // Result order follows HashMap key order, not the order of the rows in the file.
                ArrayList<String> keylist = new ArrayList<>(hm.keySet());
                for (String key:keylist){
                    list.add(hm.get(key));
                }
            }


        } else {
            // An unknown menu name gives an empty list, never null.
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Non-static inner class: onPostExecute writes into the enclosing instance's maps and reads
     * its EventKey, menuTypeName and datafilter.
     */
    public class DownloadMenuTypeCountList extends AsyncTask<Void, Void, Void> {
        String eventKey;
        Context c;
        ProgressDialog pd = null;

        public DownloadMenuTypeCountList(Context c, String eventKey) {
            this.c = c;
            this.eventKey = eventKey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread. Creates the event folder, sends a GET with 5-second connect
            // and read timeouts, and overwrites the cache file only for a 200 or 201 response with
            // a non-empty body. Any exception is swallowed and the task simply ends.
            try {
                String path = this.c.getFilesDir() + "/" + eventKey;
                File DirFolderofJson = new File(path);
                DirFolderofJson.mkdirs();
                File EventJsonFileName = new File(DirFolderofJson, "evententitycount.json");
                String url = ApplicationClass.EventsUrl + "event/evententitycount?eventkey=" + eventKey;
                URL u = new URL(url);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setRequestProperty("Content-length", "0");
                c.setUseCaches(false);
                c.setAllowUserInteraction(false);
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                c.connect();
                int status = c.getResponseCode();

                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        if (sb.length() != 0) {
                            FileOutputStream fos_event_menu_json = new FileOutputStream(EventJsonFileName, false);
                            fos_event_menu_json.write(sb.toString().getBytes());
                            fos_event_menu_json.close();
                            br.close();
                        }

                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the download starts; onPostExecute dismisses it.
            pd = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please wait");
            pd.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the download, whether or not it succeeded; if the file
            // is still absent, the maps stay null.
            super.onPostExecute(result);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            GsonBuilder builder = new GsonBuilder();
            Gson g = builder.create();

            File MenuCount = new File(c.getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/" + "evententitycount.json");
            if (MenuCount.exists()) {
                Type listType = new TypeToken<List<ListCount>>() {
                }.getType();
                ArrayList<ListCount> Count = null;
                try {
                    Count = g.fromJson(new FileReader(MenuCount), listType);
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if (Count != null) {

                    listCount = new HashMap<>();
                    typelist = new HashMap<>();
                    EventDataFiltermap = new HashMap<>();
                    // Unlike the constructor, the no-filter branch here has no break and no
                    // fallback to the row count when the type counts sum to 0. Every matching row
                    // with a type list is applied, so the last one wins, and a zero sum is stored
                    // as 0.
                    for (ListCount cnt : Count) {
                        if (cnt.getMenuName() != null && cnt.getMenuName().equalsIgnoreCase(menuTypeName)) {
                            if(NetworkCheck.nullCheck(datafilter)){
                                if(NetworkCheck.nullCheck(cnt.getEventDataFilterKey())){
                                    if(cnt.getEventDataFilterKey().equalsIgnoreCase(datafilter)){
                                        listCount.put(cnt.getMenuName(), cnt.getCount());
                                        if (cnt.getTypeList() != null) {
                                            ArrayList<ListCount.MenuTypes> mt = new ArrayList<>();
                                            for (ListCount.MenuTypes m : cnt.getTypeList()) {
                                                if(datafilter.equalsIgnoreCase(m.getEventDataFilterKey()))
                                                    mt.add(m);
                                            }
                                            typelist.put(cnt.getMenuName(), mt);
                                        }
                                        EventDataFiltermap.put(cnt.getMenuName(), cnt.getEventDataFilterKey());
                                        break;
                                    }

                                }

                            }else{
                                if (cnt.getTypeList() != null) {
                                    typelist.put(cnt.getMenuName(), cnt.getTypeList());
                                    int total =0;
                                    for(ListCount.MenuTypes m:cnt.getTypeList()){
                                        total+= m.getTypeCount();
                                    }
                                    listCount.put(cnt.getMenuName(), total);
                                }

                            }

                        }
                    }
                }

            }

        }
    }
}
