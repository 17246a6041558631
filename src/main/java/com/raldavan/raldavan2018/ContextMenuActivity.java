package com.raldavan.raldavan2018;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The event's menu as a slide-out (backToMenuScreen of the activity feed and the message center
 * lists): MenuFragment's searchable list of the event's menu entries in the pane that
 * SlideoutActivity uncovers beside the picture of the screen the user came from. Choosing an
 * entry does what MenuFragment does for it, then slides the menu closed so the result shows.
 */
public class ContextMenuActivity extends SlideoutActivity {

    private static final String MENU_TAG = "context_menu";
    private boolean listWrapped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentByTag(MENU_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getMenuContainerId(), new MenuFragment(), MENU_TAG).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportFragmentManager().executePendingTransactions();
        closeAfterChoice();
    }

    /** Wraps the menu list's click handling so that the slide-out closes after an entry is chosen. */
    private void closeAfterChoice() {
        if (listWrapped)
            return;
        Fragment menu = getSupportFragmentManager().findFragmentByTag(MENU_TAG);
        if (!(menu instanceof ListFragment) || menu.getView() == null)
            return;
        final ListView list;
        try {
            list = ((ListFragment) menu).getListView();
        } catch (IllegalStateException noList) {
            return;
        }
        final AdapterView.OnItemClickListener choose = list.getOnItemClickListener();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (choose != null)
                        choose.onItemClick(parent, view, position, id);
                } finally {
                    close();
                }
            }
        });
        listWrapped = true;
    }
}
