/*
 * Host shadow (Robolectric): Robolectric's own ShadowTabHost keeps the tabs in the shadow and
 * never adds their indicator views to the TabWidget, so every TabHost screen of the app
 * (getTabWidget().getChildTabViewAt(i), getTabCount()) failed with a NullPointerException
 * (profile scan lists, photo sharing, exhibitor schedule). This empty shadow (with RealTabSpec)
 * lets the real TabHost code run. Registered for every run in
 * src/test/resources/robolectric.properties.
 */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
