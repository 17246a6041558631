package com.raldavan.messagecenter;

/**
 * The chat screen opened from the message center's attendee list (UserListActivity) and from an
 * attendee's profile (AttendeesInfo, AttendeeOnlineProfile). It takes the same arguments and
 * works like ChatOnlineFragment, which the online lists open.
 */
public class DemoActivity extends ChatOnlineFragment {
}
