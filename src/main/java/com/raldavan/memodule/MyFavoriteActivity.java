/*
 * Hosts the bookmark tabs activity inside a fragment. It runs that activity through a
 * LocalActivityManager and places the activity's window decor view in a full-size FrameLayout.
 * onCreateView creates a fresh manager, destroying any previous one, and starts the tabs activity
 * with the current event key. The fragment's resume, pause and destroy callbacks are forwarded to
 * the manager, so the embedded activity follows the fragment's lifecycle.
 */
package com.raldavan.memodule;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;

import utils.Theme;

/**
 * The "MyBriefcase" menu screen: the member's bookmarks (sessions, agenda items, presenters,
 * exhibitors, sponsors, attendees and notes), shown by BookmarkTabsActivity for the current
 * event, embedded in this fragment of the container activity. The header shows the menu name
 * given in the "Name" argument.
 */
public class MyFavoriteActivity extends BaseFragment {

    /**
     * Id under which the embedded activity is registered in the manager; reusing it lets a restart
     * replace the old instance.
     */
    private static final String BOOKMARKS_ID = "bookmarks";

    private LocalActivityManager localActivityManager = null;
    private FrameLayout container = null;
    private String ekey = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The event key is passed to the tabs activity and also picks the theme for the background
        // colour.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        if (getArguments() != null && getArguments().getString("Name") != null) {
            mainFragmentActivity.setHeaderLabel(getArguments().getString("Name"));
        }
        container = new FrameLayout(getActivity());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A theme failure only leaves the container without a background colour; the bookmarks
        // still show.
        try {
            container.setBackgroundColor(Theme.getInstance(getActivity(), ekey).getPageBackColor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bookmark tabs are an activity of their own; a LocalActivityManager that has been
        // through dispatchCreate runs it inside this fragment.
        if (localActivityManager != null) {
            // onCreateView can run again when the view is recreated, so the old manager and its
            // activity are destroyed before a new manager replaces it.
            localActivityManager.dispatchDestroy(true);
        }
        localActivityManager = new LocalActivityManager(getActivity(), true);
        localActivityManager.dispatchCreate(savedInstanceState);
        showBookmarks();
        return container;
    }

    /** (Re)starts the bookmark tabs for the current event and shows their window. */
    private void showBookmarks() {
        Intent intent = new Intent(getActivity(), BookmarkTabsActivity.class);
        intent.putExtra("ekey", ekey);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Any instance under the same id is destroyed first, so startActivity creates a new one
        // from this intent instead of returning the old one.
        localActivityManager.destroyActivity(BOOKMARKS_ID, true);
        Window window = localActivityManager.startActivity(BOOKMARKS_ID, intent);
        container.removeAllViews();
        if (window != null) {
            View decor = window.getDecorView();
            // The decor view may still have a parent from an earlier start; a view can only have
            // one parent, so it is detached before addView.
            if (decor.getParent() instanceof ViewGroup) {
                ((ViewGroup) decor.getParent()).removeView(decor);
            }
            container.addView(decor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (localActivityManager != null)
            localActivityManager.dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (localActivityManager != null)
            localActivityManager.dispatchPause(getActivity().isFinishing());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localActivityManager != null)
            localActivityManager.dispatchDestroy(getActivity().isFinishing());
    }
}
