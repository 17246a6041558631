/*
 * Maps a JSON object whose "Settings" key holds display flags and headings into Java objects
 * through Gson's @SerializedName annotations. FavoriteModel only wraps one FavoriteSetting. The
 * nested class carries a boolean Display flag and a heading string for each of several sections
 * (activity, agenda, exhibitor, presenter, sponsor, task, attendee), plus two keys and a
 * prepopulated-activity flag. Nothing here validates or links these values, so a flag can be true
 * while its heading is null, and readers must handle that.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class FavoriteModel {


    /**
     * Only the JSON key "Settings" fills this field; when the key is absent it stays null, so
     * callers of getFavSetting must check for null before reading any flag.
     */
    @SerializedName("Settings")
    public FavoriteSetting favSetting = null;

    public FavoriteSetting getFavSetting() {
        return favSetting;
    }

    /**
     * Accepts null, after which getFavSetting returns null exactly as if the payload had no
     * "Settings" key.
     */
    public void setFavSetting(FavoriteSetting favSetting) {
        this.favSetting = favSetting;
    }

    /**
     * Non-static inner class, so code outside Gson can only create one through an enclosing
     * instance, as in model.new FavoriteSetting(); each instance keeps a hidden reference to that
     * FavoriteModel.
     */
    public class FavoriteSetting{

        /**
         * Gson matches the annotation string against the JSON key exactly, case included; renaming
         * the Java field is harmless while the annotation stays, but editing the string leaves the
         * field at its default.
         */
        @SerializedName("DisplayPrepopulatedActivity")
        boolean DisplayPrepopulatedActivity=false;

        public boolean isDisplayPrepopulatedActivity() {
            return DisplayPrepopulatedActivity;
        }

        public void setDisplayPrepopulatedActivity(boolean displayPrepopulatedActivity) {
            DisplayPrepopulatedActivity = displayPrepopulatedActivity;
        }

        /**
         * Headings come back exactly as stored: null when the payload lacks the key, and an empty
         * string stays empty rather than turning into null.
         */
        public String getSFA_ActivityHeading() {
            return SFA_ActivityHeading;
        }

        public void setSFA_ActivityHeading(String SFA_ActivityHeading) {
            this.SFA_ActivityHeading = SFA_ActivityHeading;
        }

        public String getSFA_ActivitySettingKEY() {
            return SFA_ActivitySettingKEY;
        }

        public void setSFA_ActivitySettingKEY(String SFA_ActivitySettingKEY) {
            this.SFA_ActivitySettingKEY = SFA_ActivitySettingKEY;
        }

        public String getSFA_AgendaHeading() {
            return SFA_AgendaHeading;
        }

        public void setSFA_AgendaHeading(String SFA_AgendaHeading) {
            this.SFA_AgendaHeading = SFA_AgendaHeading;
        }

        public String getSFA_ClientEventKEY() {
            return SFA_ClientEventKEY;
        }

        public void setSFA_ClientEventKEY(String SFA_ClientEventKEY) {
            this.SFA_ClientEventKEY = SFA_ClientEventKEY;
        }

        /**
         * The is-prefixed boolean accessors return the raw field, so an absent JSON key reads as
         * false and cannot be told apart from an explicit false.
         */
        public boolean isSFA_DisplayActivity() {
            return SFA_DisplayActivity;
        }

        public void setSFA_DisplayActivity(boolean SFA_DisplayActivity) {
            this.SFA_DisplayActivity = SFA_DisplayActivity;
        }

        public boolean isSFA_DisplayAgenda() {
            return SFA_DisplayAgenda;
        }

        public void setSFA_DisplayAgenda(boolean SFA_DisplayAgenda) {
            this.SFA_DisplayAgenda = SFA_DisplayAgenda;
        }

        public boolean isSFA_DisplayExhibitor() {
            return SFA_DisplayExhibitor;
        }

        public void setSFA_DisplayExhibitor(boolean SFA_DisplayExhibitor) {
            this.SFA_DisplayExhibitor = SFA_DisplayExhibitor;
        }

        public boolean isSFA_DisplayListImage() {
            return SFA_DisplayListImage;
        }

        public void setSFA_DisplayListImage(boolean SFA_DisplayListImage) {
            this.SFA_DisplayListImage = SFA_DisplayListImage;
        }

        public boolean isSFA_DisplayPresenter() {
            return SFA_DisplayPresenter;
        }

        public void setSFA_DisplayPresenter(boolean SFA_DisplayPresenter) {
            this.SFA_DisplayPresenter = SFA_DisplayPresenter;
        }

        public boolean isSFA_DisplaySponsor() {
            return SFA_DisplaySponsor;
        }

        public void setSFA_DisplaySponsor(boolean SFA_DisplaySponsor) {
            this.SFA_DisplaySponsor = SFA_DisplaySponsor;
        }

        public boolean isSFA_DisplayTask() {
            return SFA_DisplayTask;
        }

        public void setSFA_DisplayTask(boolean SFA_DisplayTask) {
            this.SFA_DisplayTask = SFA_DisplayTask;
        }

        public String getSFA_ExhibitorHeading() {
            return SFA_ExhibitorHeading;
        }

        public void setSFA_ExhibitorHeading(String SFA_ExhibitorHeading) {
            this.SFA_ExhibitorHeading = SFA_ExhibitorHeading;
        }

        public String getSFA_ListPageTemplateKEY() {
            return SFA_ListPageTemplateKEY;
        }

        public void setSFA_ListPageTemplateKEY(String SFA_ListPageTemplateKEY) {
            this.SFA_ListPageTemplateKEY = SFA_ListPageTemplateKEY;
        }

        public String getSFA_PresenterHeading() {
            return SFA_PresenterHeading;
        }

        public void setSFA_PresenterHeading(String SFA_PresenterHeading) {
            this.SFA_PresenterHeading = SFA_PresenterHeading;
        }

        public String getSFA_SponsorHeading() {
            return SFA_SponsorHeading;
        }

        public void setSFA_SponsorHeading(String SFA_SponsorHeading) {
            this.SFA_SponsorHeading = SFA_SponsorHeading;
        }

        public String getSFA_TaskHeading() {
            return SFA_TaskHeading;
        }

        public void setSFA_TaskHeading(String SFA_TaskHeading) {
            this.SFA_TaskHeading = SFA_TaskHeading;
        }

        /**
         * The explicit null and false initializers equal the JVM defaults, so a missing key yields
         * the same value whichever way the object was created.
         */
        @SerializedName("SFA_ActivityHeading")
        String SFA_ActivityHeading=null;
        @SerializedName("SFA_ActivitySettingKEY")
        String SFA_ActivitySettingKEY=null;
        @SerializedName("SFA_AgendaHeading")
        String SFA_AgendaHeading=null;
        /**
         * Key fields are plain strings with no format check; null and an empty string stay
         * distinct values for callers.
         */
        @SerializedName("SFA_ClientEventKEY")
        String SFA_ClientEventKEY=null;
        @SerializedName("SFA_DisplayActivity")
        boolean SFA_DisplayActivity=false;
        @SerializedName("SFA_DisplayAgenda")
        boolean SFA_DisplayAgenda=false;
        @SerializedName("SFA_DisplayExhibitor")
        boolean SFA_DisplayExhibitor=false;
        @SerializedName("SFA_DisplayListImage")
        boolean SFA_DisplayListImage=false;
        @SerializedName("SFA_DisplayPresenter")
        boolean SFA_DisplayPresenter=false;
        @SerializedName("SFA_DisplaySponsor")
        boolean SFA_DisplaySponsor=false;
        @SerializedName("SFA_DisplayTask")
        boolean SFA_DisplayTask=false;
        @SerializedName("SFA_ExhibitorHeading")
        String SFA_ExhibitorHeading=null;
        @SerializedName("SFA_ListPageTemplateKEY")
        String SFA_ListPageTemplateKEY=null;
        @SerializedName("SFA_PresenterHeading")
        String SFA_PresenterHeading=null;
        @SerializedName("SFA_SponsorHeading")
        String SFA_SponsorHeading=null;
        @SerializedName("SFA_TaskHeading")
        String SFA_TaskHeading=null;

        /**
         * The attendee pair uses JSON keys without the SFA_ prefix that most keys above carry, so
         * its annotations do not follow that pattern.
         */
        public String getAttendeeHeading() {
            return AttendeeHeading;
        }

        public void setAttendeeHeading(String AttendeeHeading) {
            this.AttendeeHeading = AttendeeHeading;
        }

        public boolean isDisplayAttendee() {
            return DisplayAttendee;
        }

        public void setDisplayAttendee(boolean DisplayAttendee) {
            this.DisplayAttendee = DisplayAttendee;
        }

        @SerializedName("AttendeeHeading")
        String AttendeeHeading=null;
        /**
         * Defaults to false like the other flags, so a payload without DisplayAttendee reads as
         * false.
         */
        @SerializedName("DisplayAttendee")
        boolean DisplayAttendee=false;

    }


}
