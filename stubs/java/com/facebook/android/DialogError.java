// Stand-in for com.facebook.android.DialogError of the legacy Facebook Android SDK (not served by
// any registry): the sign-in page could not be loaded.
package com.facebook.android;

public class DialogError extends Throwable {

    private static final long serialVersionUID = 1L;
    private final int errorCode;
    private final String failingUrl;

    public DialogError(String message, int errorCode, String failingUrl) {
        super(message);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFailingUrl() {
        return failingUrl;
    }
}
