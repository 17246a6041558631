/*
 * Shows the attendees who liked one activity. The activity key comes from the fragment arguments.
 * onCreateView sets the header, builds a vertical RecyclerView and, when the network is up,
 * fetches the like list from the server, sorts it and attaches a SessionLikeListAdapter. With no
 * network it shows a message and leaves the list empty.
 */
package com.raldavan.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.GsonBuilder;
import com.raldavan.apptask.GetDataFromServerTask;
import com.raldavan.customlisteners.DataResponseListener;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.LikeListClass;

import java.util.Collections;

import utils.NetworkCheck;

public class DisplaySessionLikeAttendeesList extends BaseFragment {
    /**
     * Null when the fragment has no arguments; string concatenation then puts the text "null" into
     * the request URL.
     */
    private String ActivityKey;

    public DisplaySessionLikeAttendeesList() {

    }

    /**
     * The key is stored in the arguments Bundle so it survives recreation; onCreate reads it back.
     */
    public static DisplaySessionLikeAttendeesList newInstance(String ActivityKey) {
        DisplaySessionLikeAttendeesList fragment = new DisplaySessionLikeAttendeesList();
        Bundle args = new Bundle();
        args.putString("ActivityKey", ActivityKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ActivityKey = getArguments().getString("ActivityKey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View likeView = inflater.inflate(R.layout.fragment_display_session_like_attendees_list, container, false);
        // Declared final so the response callback, which runs later, can set the adapter on it.
        final RecyclerView list_likes = (RecyclerView) likeView.findViewById(R.id.list_likes);
        mainFragmentActivity.setHeaderLabel("Like");
        final ApplicationResource AppResource = ApplicationResource.getInstance(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        list_likes.setLayoutManager(manager);
        list_likes.setItemAnimator(new DefaultItemAnimator());


        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            // The URL is the like-list base, the current event key, then &ActivityKey=. The
            // request runs asynchronously, so the view is returned before it completes.
            new GetDataFromServerTask(getActivity(), ApplicationClass.ActivityLikeList + ApplicationClass.getInstance().getCurrentEventKey() + "&ActivityKey=" + ActivityKey, true, new DataResponseListener() {

                @Override
                public void getResponseData(String result) {
                    // A null result or a missing like list leaves the RecyclerView without an
                    // adapter. Otherwise the items are sorted by their own ordering and shown.
                    LikeListClass LikeListClass = new GsonBuilder().create().fromJson(result, LikeListClass.class);
                    if (LikeListClass != null && LikeListClass.getLikelist()!=null) {
                        Collections.sort(LikeListClass.getLikelist());
                        SessionLikeListAdapter adapter = new SessionLikeListAdapter(getActivity(), LikeListClass.getLikelist());
                        list_likes.setAdapter(adapter);

                    }
                }
            }).execute();
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

        }
        return likeView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
