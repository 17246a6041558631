// Stand-in for com.facebook.android.Facebook of the legacy Facebook Android SDK (not served by any
// registry): the Facebook sign-in service and Graph API calls that FacebookConnector uses. Sign-in
// is the SDK's web flow: the OAuth dialog page in a web view, whose redirect to fbconnect://success
// carries the access token; requests go to the Graph API over HTTP with that token.
package com.facebook.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Facebook {

    public static final String REDIRECT_URI = "fbconnect://success";
    public static final String CANCEL_URI = "fbconnect://cancel";
    static final String OAUTH_URL = "https://m.facebook.com/dialog/oauth";
    static final String GRAPH_URL = "https://graph.facebook.com/";

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private final String appId;
    private String accessToken = null;
    private long accessExpires = 0;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    /** Milliseconds since the epoch; 0 means the token does not expire. */
    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    /** expires_in from the server, in seconds; "0" means it does not expire. */
    public void setAccessExpiresIn(String expiresIn) {
        if (expiresIn != null && expiresIn.length() > 0) {
            long seconds = Long.parseLong(expiresIn);
            setAccessExpires(seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000L);
        }
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    /** Shows the sign-in page; the listener gets the redirect's values or the error. */
    public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
        StringBuilder url = new StringBuilder(OAUTH_URL);
        url.append("?client_id=").append(encode(appId));
        url.append("&redirect_uri=").append(encode(REDIRECT_URI));
        url.append("&type=user_agent&display=touch");
        if (permissions != null && permissions.length > 0) {
            StringBuilder scope = new StringBuilder();
            for (String p : permissions) {
                if (scope.length() > 0) scope.append(',');
                scope.append(p);
            }
            url.append("&scope=").append(encode(scope.toString()));
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView web = new WebView(activity);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(REDIRECT_URI)) {
                    dialog.dismiss();
                    Bundle values = parseUrl(url);
                    String error = values.getString("error");
                    if (error == null) error = values.getString("error_type");
                    if (error == null) {
                        setAccessToken(values.getString("access_token"));
                        setAccessExpiresIn(values.getString("expires_in"));
                        if (isSessionValid()) {
                            listener.onComplete(values);
                        } else {
                            listener.onFacebookError(new FacebookError("Failed to receive access token."));
                        }
                    } else if (error.equals("access_denied") || error.equals("OAuthAccessDeniedException")) {
                        listener.onCancel();
                    } else {
                        listener.onFacebookError(new FacebookError(error));
                    }
                    return true;
                } else if (url.startsWith(CANCEL_URI)) {
                    dialog.dismiss();
                    listener.onCancel();
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dialog.dismiss();
                listener.onError(new DialogError(description));
            }
        });
        dialog.setContentView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        web.loadUrl(url.toString());
        dialog.show();
    }

    /** Single sign-on through the Facebook app is not used by the web flow: nothing to finish. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /** Ends the session; returns the server's answer. */
    public String logout(Context context) throws IOException {
        String answer = "true";
        if (accessToken != null) {
            Bundle params = new Bundle();
            answer = request("me/permissions", params, "DELETE");
        }
        setAccessToken(null);
        setAccessExpires(0);
        return answer;
    }

    /** A Graph API call with the session's token; returns the response body. */
    public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
        if (params == null) params = new Bundle();
        if (isSessionValid() && !params.containsKey("access_token")) {
            params.putString("access_token", accessToken);
        }
        StringBuilder body = new StringBuilder();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value == null) continue;
            if (body.length() > 0) body.append('&');
            body.append(encode(key)).append('=').append(encode(value.toString()));
        }
        String url = GRAPH_URL + graphPath;
        boolean hasBody = "POST".equals(httpMethod);
        if (!hasBody && body.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + body;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(httpMethod);
            if (hasBody) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            StringBuilder answer = new StringBuilder();
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) answer.append(line);
                reader.close();
            }
            return answer.toString();
        } finally {
            conn.disconnect();
        }
    }

    static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        Uri uri = Uri.parse(url.replace("fbconnect", "http"));
        addPairs(values, uri.getEncodedQuery());
        addPairs(values, uri.getEncodedFragment());
        return values;
    }

    static void addPairs(Bundle values, String pairs) {
        if (pairs == null) return;
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }
}
