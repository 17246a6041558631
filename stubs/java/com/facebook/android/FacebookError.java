// Stand-in for com.facebook.android.FacebookError of the legacy Facebook Android SDK (not served
// by any registry): an error answer of the Facebook sign-in or Graph API.
package com.facebook.android;

public class FacebookError extends RuntimeException {

    private static final long serialVersionUID = 1L;
    private String errorType;

    public FacebookError(String message) {
        super(message);
    }

    public FacebookError(String message, String type) {
        super(message);
        errorType = type;
    }

    public String getErrorType() {
        return errorType;
    }
}
