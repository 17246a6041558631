/*
 * Plain holder for ten display strings: list and profile page headings, description, detail-info,
 * notes and summary labels, and list and profile image values with a default for each. Every value
 * is read and written through an SRE_-prefixed getter and setter, and the class has no
 * serialization annotations and no logic.
 */
package com.raldavan.models;

public class AttendeeSettingClass {
    /**
     * Fields are package-private, so other classes in com.raldavan.models can assign them directly
     * without the setters. Their names drop the SRE_ prefix that the accessors carry, and each
     * starts null until set.
     */
    String DescriptionLabel = null;
    String DetailInfoLabel = null;
    /**
     * The list image and list default image are separate slots, and nothing here falls back from
     * one to the other; the profile pair works the same way.
     */
    String DisplayListDefaultImage = null;
    String DisplayListImage = null;
    String DisplayProfileDefaultImage = null;
    String DisplayProfileImage = null;
    String ListPageHeading = null;
    String NotesLabel = null;
    String ProfilePageHeading = null;
    String SummaryLabel = null;

    /**
     * Each getter returns the stored reference unchanged, so null means the value was never set
     * and callers must supply their own fallback.
     */
    public String getSRE_DescriptionLabel() {
        return DescriptionLabel;
    }

    public void setSRE_DescriptionLabel(String sRE_DescriptionLabel) {
        DescriptionLabel = sRE_DescriptionLabel;
    }

    public String getSRE_DetailInfoLabel() {
        return DetailInfoLabel;
    }

    public void setSRE_DetailInfoLabel(String sRE_DetailInfoLabel) {
        DetailInfoLabel = sRE_DetailInfoLabel;
    }

    public String getSRE_DisplayListDefaultImage() {
        return DisplayListDefaultImage;
    }

    public void setSRE_DisplayListDefaultImage(String sRE_DisplayListDefaultImage) {
        DisplayListDefaultImage = sRE_DisplayListDefaultImage;
    }

    public String getSRE_DisplayListImage() {
        return DisplayListImage;
    }

    public void setSRE_DisplayListImage(String sRE_DisplayListImage) {
        DisplayListImage = sRE_DisplayListImage;
    }

    public String getSRE_DisplayProfileDefaultImage() {
        return DisplayProfileDefaultImage;
    }

    public void setSRE_DisplayProfileDefaultImage(String sRE_DisplayProfileDefaultImage) {
        DisplayProfileDefaultImage = sRE_DisplayProfileDefaultImage;
    }

    public String getSRE_DisplayProfileImage() {
        return DisplayProfileImage;
    }

    public void setSRE_DisplayProfileImage(String sRE_DisplayProfileImage) {
        DisplayProfileImage = sRE_DisplayProfileImage;
    }

    public String getSRE_ListPageHeading() {
        return ListPageHeading;
    }

    public void setSRE_ListPageHeading(String sRE_ListPageHeading) {
        ListPageHeading = sRE_ListPageHeading;
    }

    public String getSRE_NotesLabel() {
        return NotesLabel;
    }

    public void setSRE_NotesLabel(String sRE_NotesLabel) {
        NotesLabel = sRE_NotesLabel;
    }

    public String getSRE_ProfilePageHeading() {
        return ProfilePageHeading;
    }

    public void setSRE_ProfilePageHeading(String sRE_ProfilePageHeading) {
        ProfilePageHeading = sRE_ProfilePageHeading;
    }

    public String getSRE_SummaryLabel() {
        return SummaryLabel;
    }

    public void setSRE_SummaryLabel(String sRE_SummaryLabel) {
        SummaryLabel = sRE_SummaryLabel;
    }


}
