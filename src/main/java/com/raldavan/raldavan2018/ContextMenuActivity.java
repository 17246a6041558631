package com.raldavan.raldavan2018;

import android.os.Bundle;

/**
 * The event's menu as a slide-out (backToMenuScreen of the activity feed and the message center
 * lists): MenuFragment's searchable list of the event's menu entries in the pane that
 * SlideoutActivity uncovers beside the picture of the screen the user came from.
 */
public class ContextMenuActivity extends SlideoutActivity {

    private static final String MENU_TAG = "context_menu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentByTag(MENU_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getMenuContainerId(), new MenuFragment(), MENU_TAG).commit();
        }
    }
}
