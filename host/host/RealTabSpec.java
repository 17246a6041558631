/*
 * Host shadow (Robolectric): lets the real TabHost.TabSpec run (see RealTabHost). Registered
 * for every run in src/test/resources/robolectric.properties.
 */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * No methods, so every TabSpec call runs the real framework code.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
