/*
 * Builds a web view that inflates its own frame layout, puts itself into that layout's main area,
 * and swaps a separate full-screen container in for the page area when the page's player hands
 * over a custom view. The constructor runs init once, and from then on the caller puts getLayout()
 * on screen rather than the web view itself. The inner ChromeClient and the outer class share
 * customView and customViewCallback: onShowCustomView fills them and onHideCustomView clears them.
 * hideCustomView goes through the same client, so both exits restore the page the same way.
 */
package com.raldavan.raldavan2018;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A WebView for HTML5 video players (VimeoPlayerActivity): it sits in its own layout (getLayout(),
 * holding the inner_content area with the page and a loading bar), and when the player asks for
 * full screen the video's view is shown over the page until hideCustomView() or the player ends
 * it.
 */
public class HTML5WebView extends WebView {

	private final Context context;
	private FrameLayout layout;
	private FrameLayout customViewContainer;
	private LinearLayout contentView;
	private ProgressBar loading;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private ChromeClient chromeClient;

	public HTML5WebView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		// Inflated with a null parent, so the returned root is the layout itself and is attached
		// nowhere; the caller must add getLayout() to its own hierarchy.
		layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.html5_webview_screen, null);
		customViewContainer = (FrameLayout) layout.findViewById(R.id.html5_fullscreen_content);
		contentView = (LinearLayout) layout.findViewById(R.id.inner_content);
		loading = (ProgressBar) layout.findViewById(R.id.html5_loading);
		FrameLayout main = (FrameLayout) layout.findViewById(R.id.html5_main_content);
		main.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		WebSettings s = getSettings();
		s.setBuiltInZoomControls(true);
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setJavaScriptEnabled(true);
		s.setDomStorageEnabled(true);
		s.setMediaPlaybackRequiresUserGesture(false);

		chromeClient = new ChromeClient();
		setWebChromeClient(chromeClient);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.setVisibility(View.GONE);
			}
		});
	}

	/** The view to put on screen: the page area, the loading bar and the full-screen area. */
	public FrameLayout getLayout() {
		return layout;
	}

	public boolean inCustomView() {
		return customView != null;
	}

	public void hideCustomView() {
		if (customView != null) {
			chromeClient.onHideCustomView();
		}
	}

	class ChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A second full-screen request while one is shown is refused by telling the player its
			// view is already hidden, so at most one custom view is held at a time.
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			contentView.setVisibility(View.GONE);
			customViewContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			customViewContainer.setVisibility(View.VISIBLE);
			customView = view;
			customViewCallback = callback;
		}

		@Override
		public void onHideCustomView() {
			if (customView == null) {
				return;
			}
			// customView is nulled before the callback runs, so a nested onHideCustomView call
			// stops at the guard above and inCustomView() already reads false.
			customView.setVisibility(View.GONE);
			customViewContainer.removeView(customView);
			customView = null;
			customViewContainer.setVisibility(View.GONE);
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			contentView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Shown at any progress below 100 and hidden at 100, overriding whatever onPageStarted
			// or onPageFinished set last.
			loading.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (context instanceof Activity && title != null) {
				((Activity) context).setTitle(title);
			}
		}
	}
}
