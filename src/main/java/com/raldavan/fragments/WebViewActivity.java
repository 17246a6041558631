package com.raldavan.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;

/**
 * A web page inside the container (links of presenters, sponsors, tweets, custom links). Arguments:
 * "url" the page (a missing scheme means http), "Name" the header's label. Back goes back in the
 * page's history first, then to the screen below.
 */
public class WebViewActivity extends BaseFragment {

	private WebView webView = null;
	private String url = null;

	/** The page's address with a scheme (http:// when the link has none). */
	public static String withScheme(String url) {
		if (url == null) {
			return "";
		}
		String u = url.trim();
		if (u.length() == 0 || u.contains("://") || u.startsWith("about:") || u.startsWith("file:")) {
			return u;
		}
		return "http://" + u;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.webview_layout, container, false);
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		url = withScheme(args.getString("url"));
		String name = args.getString("Name");
		if (mainFragmentActivity != null && name != null) {
			mainFragmentActivity.setHeaderLabel(name);
		}
		final ProgressBar progress = (ProgressBar) view.findViewById(R.id.webview_progress);
		webView = (WebView) view.findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView v, String link) {
				v.loadUrl(link);
				return true;
			}

			@Override
			public void onPageStarted(WebView v, String link, Bitmap favicon) {
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView v, String link) {
				progress.setVisibility(View.GONE);
			}
		});
		if (url.length() > 0) {
			webView.loadUrl(url);
		}
		return view;
	}

	/** The address the page was opened with. */
	public String getUrl() {
		return url;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
