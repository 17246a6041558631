/*
 * Loads the authors of one event from a JSON file under the app's files directory and keeps them
 * in a single static instance. The constructor parses the file with Gson, stores the author
 * settings and list, and indexes authors by person key in a HashMap. getAuthor_Object hands out
 * the shared instance and replaces it when the event key changes. getAuthor looks authors up in
 * the index.
 */
package com.raldavan.moduleabstract;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.AbstractsModelList;
import com.raldavan.models.AuthorsListModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

public class AuthorSingletonClass {
    /**
     * Shared by every caller; it holds the instance for the most recently requested event key.
     */
    public static AuthorSingletonClass obj_author = null;
    Context c = null;
    String EventKey = null;
    ArrayList<AuthorsListModel.AuthorsList> AuthorsModelList = null;
    AbstractsModelList.AbstractSettings Settings = null;
    /**
     * Maps person key to author; it stays null unless the file yields an author list.
     */
    HashMap<String, AuthorsListModel.AuthorsList> value = null;
    AuthorsListModel.AuthorSetting setting = null;

    public ArrayList<AuthorsListModel.AuthorsList> getAuthorsModelList() {
        return AuthorsModelList;
    }

    public void setAuthorsModelList(ArrayList<AuthorsListModel.AuthorsList> authorsModelList) {
        AuthorsModelList = authorsModelList;

    }

    public AuthorsListModel.AuthorSetting getSetting() {
        return setting;
    }

    public void setSetting(AuthorsListModel.AuthorSetting setting) {
        this.setting = setting;
    }

    private AuthorSingletonClass(Context c, String EventKey) {
        this.c = c;
        this.EventKey = EventKey;
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();
        // The path is filesDir/<EventKey>/authors.json, so event key "E1" reads
        // files/E1/authors.json.
        String FilePath = c.getFilesDir().getAbsolutePath() + "/" + EventKey + "/authors.json";
        File AuthorFile = new File(FilePath);
        AuthorsListModel Author = null;
        try {
            Author = g.fromJson(new FileReader(AuthorFile), AuthorsListModel.class);
        } catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
            // A missing or malformed file is only printed, leaving the list, settings and index
            // null, so callers must handle null results.
            e.printStackTrace();
        }
        if (Author != null) {

            if (Author.getSetting() != null) {
                setSetting(Author.getSetting());
            }
            if (Author.getAuthList() != null) {
                setAuthorsModelList(Author.getAuthList());
                value = new HashMap<>();
                for (AuthorsListModel.AuthorsList auth : Author.getAuthList()) {
                    // Authors with an empty or null key stay in the list but are not indexed; with
                    // duplicate keys the later author replaces the earlier one in the map.
                    if (!TextUtils.isEmpty(auth.getPersonKEY())) {
                        value.put(auth.getPersonKEY(), auth);
                    }
                }
            }
        }
    }

    /**
     * A call with another EventKey than the cached one reloads the data for that event.
     * Creation is not synchronized.
     */
    public static AuthorSingletonClass getAuthor_Object(Context c, String EventKey) {
        if (obj_author == null || !TextUtils.equals(obj_author.EventKey, EventKey)) {
            obj_author = new AuthorSingletonClass(c, EventKey);
        }
        return obj_author;
    }

    /*
     * fuction to get an author by person key
	 *
	 * @return: the matching author, or null if none
	 */
    public AuthorsListModel.AuthorsList getAuthor(String AuthorKey) {
        // Returns null when the file gave no author list, because the map is only
        // built in that case.
        if (value != null && value.containsKey(AuthorKey)) {
            return value.get(AuthorKey);
        }
        return null;
    }

    /*
     * fuction to get author settings
	 *
	 * @return: the author settings
	 */
    public AuthorsListModel.AuthorSetting getAuthorSetting() {
        // Returns the same field as getSetting.
        return setting;
    }
}
