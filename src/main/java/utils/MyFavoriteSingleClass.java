/*
 * Loads one event's favorites settings from Favorites.json in the app's files directory and shares
 * them through a lazily created static instance, so the first call's event key decides which file
 * is read. On a missing file or bad JSON the error is printed and favSetting stays null.
 */
package utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.FavoriteModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class MyFavoriteSingleClass {
    public static MyFavoriteSingleClass inc_myFavorite = null;
    Context c;

    String EventKey;
    public FavoriteModel.FavoriteSetting favSetting = null;

    public FavoriteModel.FavoriteSetting getFavSetting() {
        return favSetting;
    }

    public void setFavSetting(FavoriteModel.FavoriteSetting favSetting) {
        this.favSetting = favSetting;
    }

    public MyFavoriteSingleClass(Context c, String EventKey) {
        this.c = c;
        this.EventKey = EventKey;

        GsonBuilder gb = new GsonBuilder();
        Gson gsn = gb.create();
        FavoriteModel FM = null;
        // Example: key E1 gives <absolute filesDir>/E1/Favorites.json.
        String FilePath = c.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + EventKey + "/Favorites.json";
        File f = new File(FilePath);
        try {
            FM = gsn.fromJson(new FileReader(f), FavoriteModel.class);
        } catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
            e.printStackTrace();
        }
        // favSetting is replaced only when the parsed model and its setting are both non-null.
        if (FM != null && FM.getFavSetting() != null)
            setFavSetting(FM.getFavSetting());
    }


    public static MyFavoriteSingleClass getInc_myFavorite(Context c, String EventKey) {
        if (inc_myFavorite == null) {
            inc_myFavorite = new MyFavoriteSingleClass(c, EventKey);
        }
        return inc_myFavorite;
    }
}
