// Stand-in for com.facebook.android.FacebookError of the legacy Facebook Android SDK (not served
// by any registry): an error answer of the Facebook sign-in or Graph API.
package com.facebook.android;

public class FacebookError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookError(String message) {
        super(message);
    }
}
