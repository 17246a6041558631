// Stand-in for com.facebook.android.DialogError of the legacy Facebook Android SDK (not served by
// any registry): the sign-in page could not be loaded.
package com.facebook.android;

public class DialogError extends Throwable {

    private static final long serialVersionUID = 1L;

    public DialogError(String message) {
        super(message);
    }
}
