/*
 * Host shadow (Robolectric): SdkSandboxActivityAuthority decides whether an activity intent is
 * meant for the SDK sandbox. Android 15's ActivityThread asks it for every activity it starts,
 * with the thread's system context, which Robolectric leaves null; so every activity that the
 * app embeds with a LocalActivityManager (MeModuleActivity's tabs, MyFavoriteActivity's
 * bookmarks, MeModuleMyProfileNew's profile) failed with a NullPointerException
 * ("context" is null). This app has no sandbox activities: the answer is always no.
 * Registered for every run in src/test/resources/robolectric.properties.
 */
package host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * isInAndroidSdk = false because the class is not in the public SDK, so it is named by string
 * rather than imported.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
