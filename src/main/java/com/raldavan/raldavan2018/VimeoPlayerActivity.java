/*
 * Plays one video in an HTML5WebView. onCreateView reads videoid and Name from the arguments, sets
 * the header and the theme background, and then either restores the saved WebView state or loads
 * the player embed URL for that video. The lifecycle callbacks pause, resume, save and stop the
 * WebView, and the back key first leaves a full-screen custom view before normal handling.
 */
package com.raldavan.raldavan2018;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import utils.Theme;

public class VimeoPlayerActivity extends BaseFragment
{
	private HTML5WebView	mWebView;

	private String VideoID = null;

	private String Eventkey = null;

	private String menuName = null;

	Theme thm = null;

	public void pauseWebview()
	{
		if (mWebView != null) mWebView.onPause();
	}

	public void resumeWebview()
	{
		if (mWebView != null) mWebView.onResume();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		resumeWebview();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		pauseWebview();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// This saved state is restored in onCreateView in place of reloading the player URL.
		mWebView.saveState(outState);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Leaves full screen before stopping the load; any exception is logged so onStop still
		// completes.
		try {
			if (mWebView.inCustomView()) mWebView.hideCustomView();

			mWebView.stopLoading();
			mWebView.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		mWebView = new HTML5WebView(getActivity());

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setAllowFileAccess(true);

		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

		// The fragment needs arguments; if getArguments() returns null, this line throws.
		VideoID = getArguments().getString("videoid");
		menuName = getArguments().getString("Name");

		mainFragmentActivity.setHeaderLabel(menuName);

		thm = Theme.getInstance(getActivity(), Eventkey);

		LinearLayout inner_content = (LinearLayout) mWebView.getLayout().findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		if (savedInstanceState != null) mWebView.restoreState(savedInstanceState);
		else {
			String vimeoPlayerUrl = "https://player.vimeo.com/video/";
			mWebView.loadUrl(vimeoPlayerUrl + VideoID + "?player_id=player&autoplay=1&title=0&byline=0&portrait=1&api=3.2&maxheight=800&maxwidth=480");
		}

		return mWebView.getLayout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes this back press, so leaving full screen does not also pop the
		// fragment.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.inCustomView()) {
			mWebView.hideCustomView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mWebView.destroyDrawingCache();
	}
}
