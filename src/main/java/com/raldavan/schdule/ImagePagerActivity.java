/*
 * Shows one exhibitor gallery image full size in a zoomable WebView. onCreateView reads the
 * current event key from the application, and the exhibitor key and a serialized Gallery from its
 * arguments. It paints the page with the event theme's background colour, then builds a local file
 * path from these values and loads it as a file URL.
 */
package com.raldavan.schdule;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;

import java.io.File;

import utils.Theme;

public class ImagePagerActivity extends BaseFragment {
	View imagePagerActivityView;
	ViewPager pager;
	Theme theme;
	String EventKey = null;
	String exhibitorKey = null;
	DisplayMetrics displayMetrics = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imagePagerActivityView = inflater.inflate(R.layout.ex_gallery, null);
		displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		// Arguments must carry "exhibitorKey" and "Images"; with no arguments Bundle at all, this
		// line throws.
		exhibitorKey = getArguments().getString("exhibitorKey");
		mainFragmentActivity.setHeaderLabel("Photo");
		// The theme is looked up per event key and supplies the page background colour set below.
		theme = Theme.getInstance(getActivity(), EventKey);

		LinearLayout inner_content = (LinearLayout) imagePagerActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(theme.getPageBackColor());
		assert getArguments() != null;
		Gallery gal = (Gallery) getArguments().getSerializable("Images");
		WebView image = (WebView) imagePagerActivityView.findViewById(R.id.image);
		image.getSettings().setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            image.getSettings().getDisplayZoomControls();
            image.getSettings().setBuiltInZoomControls(true);
        }

        // TEXT_AUTOSIZING exists only from KitKat on, so older releases get the SINGLE_COLUMN
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            image.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        else
        {
            image.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        image.getSettings().getDefaultZoom();
        image.getSettings().supportZoom();
        image.getSettings().getUseWideViewPort();
        image.getSettings().getLoadWithOverviewMode();
        image.getSettings().setDomStorageEnabled(true);
        image.getSettings().supportZoom();
        image.getSettings().setJavaScriptEnabled(true);
		// Example: event "E1", exhibitor "X9" and gallery path "a.jpg" give
		// <filesDir>/E1/Exhibitors/X9/a.jpg.
		String Fpath = getActivity().getFilesDir()+"/"+EventKey+"/Exhibitors"+"/"+exhibitorKey;
		String url = Fpath + "/" + gal.getFilePath();
		File f = new File(url);
		Uri ur = Uri.fromFile(f);
		image.loadUrl(ur.toString());

		return imagePagerActivityView;
	}


}
