/*
 * Stores and reads one boolean that says whether the activity feeds are shown. It lives under the
 * key showFlag in the private ActivityFeeds preference file, and the reader returns false until
 * showFeedsActivity has saved a value.
 */
package com.raldavan.photoshare;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefOfMyActivityFeeds {

	public static void showFeedsActivity(Context c,boolean showFlag) {
		try{
			SharedPreferences settings;
            settings = c.getSharedPreferences("ActivityFeeds", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("showFlag", showFlag);
            // commit writes synchronously. Any exception thrown here, such as one from a null
            // context, is caught and ignored, so the stored flag stays as it was.
            editor.commit();
		}catch(Exception e){}
	}
	public static boolean getShowFeedsActivity(Context c) {
		SharedPreferences sp = c.getSharedPreferences("ActivityFeeds", Context.MODE_PRIVATE);
		return sp.getBoolean("showFlag", false);
	}
}
