/*
 * Holds one event as a mutable bean: text fields about the event, plus view state for a list row
 * such as a bitmap, a progress value, item height, progress-bar visibility and a reference to the
 * list adapter. It has no logic beyond getters and setters, so values are stored exactly as given
 * and no field is derived from another. Most strings start as null, but LastUpdatedDateTime starts
 * empty and opt_in starts as "0", so those two getters return a non-null value before any setter
 * runs.
 */
package com.raldavan.raldavan2018;

import android.graphics.Bitmap;

import com.raldavan.adapters.EventListRecyclerAdapter;

public class EventClass {

    private String ClienteventKey = null;
    private String cevClientkey = null;
    private String CEV_Code = null;
    private String CEV_Enddate = null;
    private String CEV_EventTypeKEY = null;
    private String CEV_Image = null;
    private String CEV_LongName = null;
    private String CEV_ShortName = null;
    private String CEV_StartDate = null;
    private String DateInfo = null;
    private String ELO_City = null;
    private String ELO_Country = null;
    private String ELO_State = null;
    private String CEV_Icon = null;
    private String CEV_Logo = null;
    private String ServerDateTime = null;
    /**
     * Unlike the other strings, it starts empty instead of null, so callers can call string
     * methods on it before it is set without a null check.
     */
    private String LastUpdatedDateTime = "";
    /**
     * Package-private, like CEV_ShowFeeds, CEV_AccessCode, progress and ItemHeight, so classes in
     * this package can read or write these fields directly without the accessors.
     */
    boolean CEV_RequireLoginFlag = false;
    boolean CEV_ShowFeeds = false;
    /**
     * The bitmap is held in memory alongside the event and stays reachable for as long as this
     * object is referenced.
     */
    private Bitmap EventBitmap = null;
    /**
     * Kept separately from CEV_StartDate; setting one does not update the other, so a caller must
     * set both to keep them consistent.
     */
    private long StartDateMilliSecond = 0;
    /**
     * Defaults to the string "0" rather than null; because it is text, callers compare or parse it
     * themselves.
     */
    private String opt_in = "0";
    /**
     * Starts at 0, and setNotificationCount replaces the value rather than adding to it.
     */
    private int NotificationCount = 0;
    /**
     * Public and also exposed through isDownloadedEvent and setDownloadedEvent, so direct writes
     * and setter calls change the same value, which defaults to false.
     */
    public boolean isDownloadedEvent = false;


    String CEV_AccessCode = null;


    /**
     * Stays null until setAdapterOfList is called; holding it ties this data object to the list
     * adapter's lifetime.
     */
    private EventListRecyclerAdapter adapter = null;

    /**
     * A plain int with no range enforced; its accessors are getProgress1 and setProgress1.
     */
    int progress = 0;

    /**
     * Starts at 0 and changes only through setItemHeight or direct access from within the package.
     */
    int ItemHeight = 0;

    public int getItemHeight() {
        return ItemHeight;
    }

    public void setItemHeight(int itemHeight) {
        ItemHeight = itemHeight;
    }

    public int getNotificationCount() {
        return NotificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        NotificationCount = notificationCount;
    }

    public boolean isDownloadedEvent() {
        return isDownloadedEvent;
    }

    public void setDownloadedEvent(boolean downloadedEvent) {
        isDownloadedEvent = downloadedEvent;
    }

    public String getOpt_in() {
        return opt_in;
    }

    public void setOpt_in(String opt_in) {
        this.opt_in = opt_in;
    }

    public long getStartDateMilliSecond() {
        return StartDateMilliSecond;
    }

    public void setStartDateMilliSecond(long startDateMilliSecond) {
        StartDateMilliSecond = startDateMilliSecond;
    }

    public boolean isCEV_ShowFeeds() {
        return CEV_ShowFeeds;
    }

    public void setCEV_ShowFeeds(boolean CEV_ShowFeeds) {
        this.CEV_ShowFeeds = CEV_ShowFeeds;
    }

    public boolean isCEV_RequireLoginFlag() {
        return CEV_RequireLoginFlag;
    }

    public void setCEV_RequireLoginFlag(boolean CEV_RequireLoginFlag) {
        this.CEV_RequireLoginFlag = CEV_RequireLoginFlag;
    }

    public String getLastUpdatedDateTime() {
        return LastUpdatedDateTime;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        LastUpdatedDateTime = lastUpdatedDateTime;
    }

    public String getCEV_AccessCode() {
        return CEV_AccessCode;
    }

    public void setCEV_AccessCode(String CEV_AccessCode) {
        this.CEV_AccessCode = CEV_AccessCode;
    }

    /**
     * The accessor names end in 1, but they read and write the progress field.
     */
    public int getProgress1() {
        return progress;
    }

    public void setProgress1(int progress) {
        this.progress = progress;
    }

    /**
     * Returns null unless setAdapterOfList has stored an adapter.
     */
    public EventListRecyclerAdapter getAdapterOfList() {
        return adapter;
    }

    public void setAdapterOfList( EventListRecyclerAdapter adapter ) {
        this.adapter = adapter;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field and defaults to false like
     * the other booleans.
     */
    private boolean ProgressBarVisibility = false;

    public boolean isProgressBarVisibility() {
        return ProgressBarVisibility;
    }

    public void setProgressBarVisibility(boolean progressBarVisibility) {
        ProgressBarVisibility = progressBarVisibility;
    }

    public Bitmap getEventBitmap() {
        return EventBitmap;
    }

    public void setEventBitmap(Bitmap eventBitmap) {
        EventBitmap = eventBitmap;
    }

    public String getServerDateTime() {
        return ServerDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        ServerDateTime = serverDateTime;
    }

    public String getClienteventKey() {
        return ClienteventKey;
    }

    public void setClienteventKey( String ClienteventKey ) {
        this.ClienteventKey = ClienteventKey;
    }

    public String getCevClientkey() {
        return cevClientkey;
    }

    public void setCevClientkey( String cevClientkey ) {
        this.cevClientkey = cevClientkey;
    }

    public String getCEV_Code() {
        return CEV_Code;
    }

    public void setCEV_Code( String CEV_Code ) {
        this.CEV_Code = CEV_Code;
    }

    public String getCEV_Enddate() {
        return CEV_Enddate;
    }

    /**
     * Stores the end date as given; it is not parsed or compared with the start date.
     */
    public void setCEV_Enddate( String CEV_Enddate ) {

        this.CEV_Enddate = CEV_Enddate;
    }

    public String getCEV_EventTypeKEY() {
        return CEV_EventTypeKEY;
    }

    public void setCEV_EventTypeKEY( String CEV_EventTypeKEY ) {
        this.CEV_EventTypeKEY = CEV_EventTypeKEY;
    }

    public String getCEV_Image() {
        return CEV_Image;
    }

    public void setCEV_Image( String CEV_Image ) {
        this.CEV_Image = CEV_Image;
    }

    public String getCEV_LongName() {
        return CEV_LongName;
    }

    public void setCEV_LongName( String CEV_LongName ) {
        this.CEV_LongName = CEV_LongName;
    }

    public String getCEV_ShortName() {
        return CEV_ShortName;
    }

    public void setCEV_ShortName( String CEV_ShortName ) {
        this.CEV_ShortName = CEV_ShortName;
    }

    public String getCEV_StartDate() {
        return CEV_StartDate;
    }

    public void setCEV_StartDate( String CEV_StartDate ) {
        this.CEV_StartDate = CEV_StartDate;
    }

    public String getDateInfo() {
        return DateInfo;
    }

    public void setDateInfo( String dateInfo ) {
        DateInfo = dateInfo;
    }

    public String getELO_City() {
        return ELO_City;
    }

    public void setELO_City( String ELO_City ) {
        this.ELO_City = ELO_City;
    }

    public String getELO_Country() {
        return ELO_Country;
    }

    public void setELO_Country( String ELO_Country ) {
        this.ELO_Country = ELO_Country;
    }

    public String getELO_State() {
        return ELO_State;
    }

    public void setELO_State( String ELO_State ) {
        this.ELO_State = ELO_State;
    }

    public String getCEV_Icon() {
        return CEV_Icon;
    }

    public void setCEV_Icon( String CEV_Icon ) {
        this.CEV_Icon = CEV_Icon;
    }

    public String getCEV_Logo() {
        return CEV_Logo;
    }

    public void setCEV_Logo( String CEV_Logo ) {
        this.CEV_Logo = CEV_Logo;
    }


}
