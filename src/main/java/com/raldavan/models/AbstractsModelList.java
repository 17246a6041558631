/*
 * Maps a JSON payload onto plain Java objects through Gson's @SerializedName keys. The top-level
 * object has an "Abstracts" array, read into AbstractsList entries, and a single "Settings"
 * object, read into AbstractSettings. Each abstract in turn carries TrackList entries and lists
 * whose element types are declared elsewhere. Apart from AbstractsList.compareTo, which orders
 * abstracts by title without regard to letter case, every method reads or writes exactly one
 * field. The nested classes are inner rather than static, so each instance belongs to an enclosing
 * AbstractsModelList. Getters return the stored objects themselves, so changes made through them
 * change the model.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills this class by reflection on the annotated fields, not through the setters, so logic
 * added to a setter would not run during parsing.
 */
public class AbstractsModelList {
    /**
     * Bound to the key "Abstracts". Only the annotation string is matched against the payload,
     * case included, so the Java field can be renamed but the string cannot. A missing key leaves
     * the field null, while an empty JSON array gives an empty list, so callers must handle both
     * cases.
     */
    @SerializedName("Abstracts")
    ArrayList<AbstractsList> AbstractsModelList=null;
    /**
     * Bound to "Settings". There is one object for the whole payload, not one per abstract. It is
     * null when the key is absent, so any read of a setting needs a null check first.
     */
    @SerializedName("Settings")
    AbstractSettings Settings=null;

    /**
     * Returns the stored object itself, so setters called on the result change this model
     * directly.
     */
    public AbstractSettings getSettings() {
        return Settings;
    }

    /**
     * Replaces only the reference. The previous settings object is not touched, and code still
     * holding it keeps seeing its old values.
     */
    public void setSettings(AbstractSettings settings) {
        Settings = settings;
    }

    /**
     * Hands back the live list, not a copy, so adding, removing or sorting through it changes this
     * model. Sorting it with Collections.sort goes through AbstractsList.compareTo, which needs
     * every element to have a non-null title.
     */
    public ArrayList<AbstractsList> getAbstractsModelList() {
        return AbstractsModelList;
    }

    /**
     * Stores the caller's list as given, so later changes the caller makes to that list show up
     * here. A null argument is accepted and makes the getter return null.
     */
    public void setAbstractsModelList(ArrayList<AbstractsList> abstractsModelList) {
        AbstractsModelList = abstractsModelList;
    }

    /**
     * Because this is an inner class, each instance holds a hidden reference to an
     * AbstractsModelList, and building one by hand needs outer.new AbstractSettings(). Each
     * Display flag and the label sharing its stem are separate fields with no code linking them,
     * so setting one leaves the other unchanged.
     */
    public class AbstractSettings {

        /**
         * Every annotation string in this class must equal the payload key letter for letter.
         * Changing one even slightly, as in "DisclousersLabel", stops that field from being
         * filled.
         */
        @SerializedName("AbstractSettingKEY")
        String AbstractSettingKEY=null;
        @SerializedName("ActivityLabel")
        String ActivityLabel=null;
        @SerializedName("AuthorLabel")
        String AuthorLabel=null;
        @SerializedName("CategoryPageHeading")
        String CategoryPageHeading=null;
        @SerializedName("CollaboratorLabel")
        String CollaboratorLabel=null;
        @SerializedName("ConclusionsLabel")
        String ConclusionsLabel=null;
        @SerializedName("DetailInfoLabel")
        String DetailInfoLabel=null;
        @SerializedName("DisclousersLabel")
        String DisclousersLabel=null;
        /**
         * Flags start false, which is also the Java default, so a flag missing from the payload
         * reads the same as one sent as false. A missing label likewise reads as null; there is no
         * separate "not sent" state.
         */
        @SerializedName("DisplayActivity")
        boolean  DisplayActivity=false;
        @SerializedName("DisplayAuthor")
        boolean  DisplayAuthor=false;
        @SerializedName("DisplayCollaborator")
        boolean  DisplayCollaborator=false;
        @SerializedName("DisplayConclusions")
        boolean  DisplayConclusions=false;
        @SerializedName("DisplayDisclousers")
        boolean  DisplayDisclousers=false;
        @SerializedName("DisplayDocument")
        boolean  DisplayDocument=false;
        @SerializedName("DisplayJudge")
        boolean  DisplayJudge=false;
        /**
         * DisplayListDefaultImage and DisplayListImage are independent. Both may be true or both
         * false at once, and nothing here decides which one applies.
         */
        @SerializedName("DisplayListDefaultImage")
        boolean  DisplayListDefaultImage=false;
        @SerializedName("DisplayListImage")
        boolean  DisplayListImage=false;
        @SerializedName("DisplayMethods")
        boolean  DisplayMethods=false;
        @SerializedName("DisplayObjectives")
        boolean  DisplayObjectives=false;
        @SerializedName("DisplayPresenter")
        boolean  DisplayPresenter=false;
        /**
         * The same holds for the two profile image flags. Neither clears or overrides the other.
         */
        @SerializedName("DisplayProfileDefaultImage")
        boolean  DisplayProfileDefaultImage=false;
        @SerializedName("DisplayProfileImage")
        boolean  DisplayProfileImage=false;
        @SerializedName("DisplayReferences")
        boolean  DisplayReferences=false;
        @SerializedName("DisplayResults")
        boolean  DisplayResults=false;
        @SerializedName("DisplayReviewer")
        boolean  DisplayReviewer=false;

        @SerializedName("DocumentLabel")
        String DocumentLabel=null;
        @SerializedName("IntroductionLabel")
        String IntroductionLabel=null;
        @SerializedName("JudgeLabel")
        String JudgeLabel=null;
        @SerializedName("ListPageHeading")
        String ListPageHeading=null;
        /**
         * Held as an opaque string. Nothing in this class checks it against any set of allowed
         * values.
         */
        @SerializedName("ListPageTemplateKEY")
        String ListPageTemplateKEY=null;
        @SerializedName("MethodsLabel")
        String MethodsLabel=null;
        @SerializedName("NotesLabel")
        String NotesLabel=null;
        @SerializedName("ObjectivesLabel")
        String ObjectivesLabel=null;
        @SerializedName("PresenterLabel")
        String PresenterLabel=null;
        @SerializedName("ProfilePageHeading")
        String ProfilePageHeading=null;
        /**
         * Like ListPageTemplateKEY, this is stored and returned unchanged, with no check on its
         * form.
         */
        @SerializedName("ProfilePageTemplateKEY")
        String ProfilePageTemplateKEY=null;
        @SerializedName("ReferencesLabel")
        String ReferencesLabel=null;
        @SerializedName("ResultsLabel")
        String ResultsLabel=null;
        @SerializedName("ReviewerLabel")
        String ReviewerLabel=null;
        @SerializedName("SummaryLabel")
        String SummaryLabel=null;

        @SerializedName("AbstractByGroupLabel")
        String AbstractByGroupLabel=null;
        @SerializedName("DateByLabel")
        String DateByLabel=null;
        /**
         * The group flags sit beside the per-field "By" flags below, and none depends on another.
         * Turning DisplayAbstractByGroup or DisplayFindByGroup off does not clear DisplayTitleBy,
         * DisplayTrackBy or the rest.
         */
        @SerializedName("DisplayAbstractByGroup")
        boolean  DisplayAbstractByGroup=false;
        @SerializedName("DisplayDateBy")
        boolean  DisplayDateBy=false;
        @SerializedName("DisplayFindByGroup")
        boolean  DisplayFindByGroup=false;
        @SerializedName("DisplaySessionBy")
        boolean  DisplaySessionBy=false;
        @SerializedName("DisplayTitleBy")
        boolean  DisplayTitleBy=false;
        @SerializedName("DisplayTrackBy")
        boolean  DisplayTrackBy=false;
        @SerializedName("DisplayTypeBy")
        boolean  DisplayTypeBy=false;
        @SerializedName("FindByGroupLabel")
        String FindByGroupLabel=null;
        @SerializedName("SessionByLabel")
        String SessionByLabel=null;
        @SerializedName("TitleByLabel")
        String TitleByLabel=null;
        @SerializedName("TrackByLabel")
        String TrackByLabel=null;
        @SerializedName("TypeByLabel")
        String TypeByLabel=null;

        /**
         * These four fields are the last declared, yet their accessors come first among the
         * methods below.
         */
        @SerializedName("AbstractNoFindLabel")
        String AbstractNoFindLabel=null;
        @SerializedName("AuthorFindLabel")
        String AuthorFindLabel=null;
        @SerializedName("DisplayAuthorFind")
        boolean  DisplayAuthorFind=false;
        @SerializedName("DisplayAbstractNoFind")
        boolean  DisplayAbstractNoFind=false;


        /**
         * The accessors are not in declaration order. This first run serves the fields declared
         * last, and the run starting at getAbstractSettingKEY follows the order of the first block
         * of fields.
         */
        public boolean isDisplayAuthorFind() {
            return DisplayAuthorFind;
        }

        /**
         * Setters overwrite the field with no check. Boolean setters take any value, and the
         * string setters that follow store null or an empty string exactly as passed.
         */
        public void setDisplayAuthorFind(boolean displayAuthorFind) {
            DisplayAuthorFind = displayAuthorFind;
        }

        public boolean isDisplayAbstractNoFind() {
            return DisplayAbstractNoFind;
        }

        public void setDisplayAbstractNoFind(boolean displayAbstractNoFind) {
            DisplayAbstractNoFind = displayAbstractNoFind;
        }

        public String getAuthorFindLabel() {
            return AuthorFindLabel;
        }

        public void setAuthorFindLabel(String authorFindLabel) {
            AuthorFindLabel = authorFindLabel;
        }

        public String getAbstractNoFindLabel() {
            return AbstractNoFindLabel;
        }

        public void setAbstractNoFindLabel(String abstractNoFindLabel) {
            AbstractNoFindLabel = abstractNoFindLabel;
        }

        public String getAbstractByGroupLabel() {
            return AbstractByGroupLabel;
        }

        public void setAbstractByGroupLabel(String abstractByGroupLabel) {
            AbstractByGroupLabel = abstractByGroupLabel;
        }

        public String getDateByLabel() {
            return DateByLabel;
        }

        public void setDateByLabel(String dateByLabel) {
            DateByLabel = dateByLabel;
        }

        /**
         * The is prefix marks the boolean accessors and get marks the string ones. Any code that
         * looks up accessors by name must follow the same pattern.
         */
        public boolean isDisplayAbstractByGroup() {
            return DisplayAbstractByGroup;
        }

        public void setDisplayAbstractByGroup(boolean displayAbstractByGroup) {
            DisplayAbstractByGroup = displayAbstractByGroup;
        }

        public boolean isDisplayDateBy() {
            return DisplayDateBy;
        }

        public void setDisplayDateBy(boolean displayDateBy) {
            DisplayDateBy = displayDateBy;
        }

        public boolean isDisplayFindByGroup() {
            return DisplayFindByGroup;
        }

        public void setDisplayFindByGroup(boolean displayFindByGroup) {
            DisplayFindByGroup = displayFindByGroup;
        }

        public boolean isDisplaySessionBy() {
            return DisplaySessionBy;
        }

        public void setDisplaySessionBy(boolean displaySessionBy) {
            DisplaySessionBy = displaySessionBy;
        }

        public boolean isDisplayTitleBy() {
            return DisplayTitleBy;
        }

        public void setDisplayTitleBy(boolean displayTitleBy) {
            DisplayTitleBy = displayTitleBy;
        }

        public boolean isDisplayTrackBy() {
            return DisplayTrackBy;
        }

        public void setDisplayTrackBy(boolean displayTrackBy) {
            DisplayTrackBy = displayTrackBy;
        }

        public boolean isDisplayTypeBy() {
            return DisplayTypeBy;
        }

        public void setDisplayTypeBy(boolean displayTypeBy) {
            DisplayTypeBy = displayTypeBy;
        }

        public String getFindByGroupLabel() {
            return FindByGroupLabel;
        }

        public void setFindByGroupLabel(String findByGroupLabel) {
            FindByGroupLabel = findByGroupLabel;
        }

        public String getSessionByLabel() {
            return SessionByLabel;
        }

        public void setSessionByLabel(String sessionByLabel) {
            SessionByLabel = sessionByLabel;
        }

        public String getTitleByLabel() {
            return TitleByLabel;
        }

        public void setTitleByLabel(String titleByLabel) {
            TitleByLabel = titleByLabel;
        }

        public String getTrackByLabel() {
            return TrackByLabel;
        }

        public void setTrackByLabel(String trackByLabel) {
            TrackByLabel = trackByLabel;
        }

        public String getTypeByLabel() {
            return TypeByLabel;
        }

        public void setTypeByLabel(String typeByLabel) {
            TypeByLabel = typeByLabel;
        }

        /**
         * Returns the key exactly as it arrived. It is neither parsed nor validated here.
         */
        public String getAbstractSettingKEY() {
            return AbstractSettingKEY;
        }

        public void setAbstractSettingKEY(String abstractSettingKEY) {
            AbstractSettingKEY = abstractSettingKEY;
        }

        public String getActivityLabel() {
            return ActivityLabel;
        }

        public void setActivityLabel(String activityLabel) {
            ActivityLabel = activityLabel;
        }

        public String getAuthorLabel() {
            return AuthorLabel;
        }

        public void setAuthorLabel(String authorLabel) {
            AuthorLabel = authorLabel;
        }

        public String getCategoryPageHeading() {
            return CategoryPageHeading;
        }

        public void setCategoryPageHeading(String categoryPageHeading) {
            CategoryPageHeading = categoryPageHeading;
        }

        public String getCollaboratorLabel() {
            return CollaboratorLabel;
        }

        public void setCollaboratorLabel(String collaboratorLabel) {
            CollaboratorLabel = collaboratorLabel;
        }

        public String getConclusionsLabel() {
            return ConclusionsLabel;
        }

        public void setConclusionsLabel(String conclusionsLabel) {
            ConclusionsLabel = conclusionsLabel;
        }

        public String getDetailInfoLabel() {
            return DetailInfoLabel;
        }

        public void setDetailInfoLabel(String detailInfoLabel) {
            DetailInfoLabel = detailInfoLabel;
        }

        /**
         * The accessor names repeat the spelling of the payload key, so a search for the usual
         * spelling of the word will not find them.
         */
        public String getDisclousersLabel() {
            return DisclousersLabel;
        }

        public void setDisclousersLabel(String disclousersLabel) {
            DisclousersLabel = disclousersLabel;
        }

        public boolean isDisplayActivity() {
            return DisplayActivity;
        }

        public void setDisplayActivity(boolean displayActivity) {
            DisplayActivity = displayActivity;
        }

        public boolean isDisplayAuthor() {
            return DisplayAuthor;
        }

        public void setDisplayAuthor(boolean displayAuthor) {
            DisplayAuthor = displayAuthor;
        }

        public boolean isDisplayCollaborator() {
            return DisplayCollaborator;
        }

        public void setDisplayCollaborator(boolean displayCollaborator) {
            DisplayCollaborator = displayCollaborator;
        }

        public boolean isDisplayConclusions() {
            return DisplayConclusions;
        }

        public void setDisplayConclusions(boolean displayConclusions) {
            DisplayConclusions = displayConclusions;
        }

        public boolean isDisplayDisclousers() {
            return DisplayDisclousers;
        }

        public void setDisplayDisclousers(boolean displayDisclousers) {
            DisplayDisclousers = displayDisclousers;
        }

        public boolean isDisplayDocument() {
            return DisplayDocument;
        }

        public void setDisplayDocument(boolean displayDocument) {
            DisplayDocument = displayDocument;
        }

        public boolean isDisplayJudge() {
            return DisplayJudge;
        }

        public void setDisplayJudge(boolean displayJudge) {
            DisplayJudge = displayJudge;
        }

        /**
         * Reading this flag says nothing about isDisplayListImage; callers that need both must
         * read both.
         */
        public boolean isDisplayListDefaultImage() {
            return DisplayListDefaultImage;
        }

        public void setDisplayListDefaultImage(boolean displayListDefaultImage) {
            DisplayListDefaultImage = displayListDefaultImage;
        }

        public boolean isDisplayListImage() {
            return DisplayListImage;
        }

        public void setDisplayListImage(boolean displayListImage) {
            DisplayListImage = displayListImage;
        }

        public boolean isDisplayMethods() {
            return DisplayMethods;
        }

        public void setDisplayMethods(boolean displayMethods) {
            DisplayMethods = displayMethods;
        }

        public boolean isDisplayObjectives() {
            return DisplayObjectives;
        }

        public void setDisplayObjectives(boolean displayObjectives) {
            DisplayObjectives = displayObjectives;
        }

        public boolean isDisplayPresenter() {
            return DisplayPresenter;
        }

        public void setDisplayPresenter(boolean displayPresenter) {
            DisplayPresenter = displayPresenter;
        }

        public boolean isDisplayProfileDefaultImage() {
            return DisplayProfileDefaultImage;
        }

        public void setDisplayProfileDefaultImage(boolean displayProfileDefaultImage) {
            DisplayProfileDefaultImage = displayProfileDefaultImage;
        }

        public boolean isDisplayProfileImage() {
            return DisplayProfileImage;
        }

        public void setDisplayProfileImage(boolean displayProfileImage) {
            DisplayProfileImage = displayProfileImage;
        }

        public boolean isDisplayReferences() {
            return DisplayReferences;
        }

        public void setDisplayReferences(boolean displayReferences) {
            DisplayReferences = displayReferences;
        }

        public boolean isDisplayResults() {
            return DisplayResults;
        }

        public void setDisplayResults(boolean displayResults) {
            DisplayResults = displayResults;
        }

        public boolean isDisplayReviewer() {
            return DisplayReviewer;
        }

        public void setDisplayReviewer(boolean displayReviewer) {
            DisplayReviewer = displayReviewer;
        }

        public String getDocumentLabel() {
            return DocumentLabel;
        }

        public void setDocumentLabel(String documentLabel) {
            DocumentLabel = documentLabel;
        }

        public String getIntroductionLabel() {
            return IntroductionLabel;
        }

        public void setIntroductionLabel(String introductionLabel) {
            IntroductionLabel = introductionLabel;
        }

        public String getJudgeLabel() {
            return JudgeLabel;
        }

        public void setJudgeLabel(String judgeLabel) {
            JudgeLabel = judgeLabel;
        }

        public String getListPageHeading() {
            return ListPageHeading;
        }

        public void setListPageHeading(String listPageHeading) {
            ListPageHeading = listPageHeading;
        }

        public String getListPageTemplateKEY() {
            return ListPageTemplateKEY;
        }

        public void setListPageTemplateKEY(String listPageTemplateKEY) {
            ListPageTemplateKEY = listPageTemplateKEY;
        }

        public String getMethodsLabel() {
            return MethodsLabel;
        }

        public void setMethodsLabel(String methodsLabel) {
            MethodsLabel = methodsLabel;
        }

        public String getNotesLabel() {
            return NotesLabel;
        }

        public void setNotesLabel(String notesLabel) {
            NotesLabel = notesLabel;
        }

        public String getObjectivesLabel() {
            return ObjectivesLabel;
        }

        public void setObjectivesLabel(String objectivesLabel) {
            ObjectivesLabel = objectivesLabel;
        }

        public String getPresenterLabel() {
            return PresenterLabel;
        }

        public void setPresenterLabel(String presenterLabel) {
            PresenterLabel = presenterLabel;
        }

        public String getProfilePageHeading() {
            return ProfilePageHeading;
        }

        public void setProfilePageHeading(String profilePageHeading) {
            ProfilePageHeading = profilePageHeading;
        }

        public String getProfilePageTemplateKEY() {
            return ProfilePageTemplateKEY;
        }

        public void setProfilePageTemplateKEY(String profilePageTemplateKEY) {
            ProfilePageTemplateKEY = profilePageTemplateKEY;
        }

        public String getReferencesLabel() {
            return ReferencesLabel;
        }

        public void setReferencesLabel(String referencesLabel) {
            ReferencesLabel = referencesLabel;
        }

        public String getResultsLabel() {
            return ResultsLabel;
        }

        public void setResultsLabel(String resultsLabel) {
            ResultsLabel = resultsLabel;
        }

        public String getReviewerLabel() {
            return ReviewerLabel;
        }

        public void setReviewerLabel(String reviewerLabel) {
            ReviewerLabel = reviewerLabel;
        }

        public String getSummaryLabel() {
            return SummaryLabel;
        }

        public void setSummaryLabel(String summaryLabel) {
            SummaryLabel = summaryLabel;
        }
    }


    /**
     * One track entry nested under an abstract's "TrackList" array. All three fields are plain
     * strings with no parsing or validation, so ColorCode holds whatever text the payload sends.
     */
    public class TrackList {
        @SerializedName("ColorCode")
        String ColorCode=null;
        @SerializedName("Name")
        String Name=null;
        /**
         * TrackKEY is the only field shaped like an identifier, but equals and hashCode are not
         * overridden. Two TrackList objects with the same key are therefore still distinct under
         * equals, which falls back to object identity.
         */
        @SerializedName("TrackKEY")
        String TrackKEY=null;

        public String getColorCode() {
            return ColorCode;
        }

        public void setColorCode(String colorCode) {
            ColorCode = colorCode;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getTrackKEY() {
            return TrackKEY;
        }

        public void setTrackKEY(String trackKEY) {
            TrackKEY = trackKEY;
        }
    }
    /**
     * One abstract entry. Implementing Comparable makes Collections.sort, TreeSet and similar
     * structures order entries by title through compareTo; every other member only stores a value.
     */
    public class AbstractsList implements Comparable<AbstractsList> {

        /**
         * The Java name differs from the key "TrackList", and the annotation does the mapping.
         * Gson builds each element from the generic type declared here, so changing that type
         * changes how the array is read.
         */
        @SerializedName("TrackList")
        ArrayList<TrackList> abstractTracks=null;

        /**
         * Read from the key "Activities", not from the field's own name.
         */
        @SerializedName("Activities")
        ArrayList<AbstractActivityList> AbsActivityList=null;

        /**
         * Elements use the nested type AuthorsListModel.AuthorsList, so that class must be
         * readable by Gson for this field to fill.
         */
        @SerializedName("Authors")
        ArrayList<AuthorsListModel.AuthorsList> AuthList=null;

        @SerializedName("Documents")
        ArrayList<EventDocumentList> AbsDocList=null;

        /**
         * Category and type each arrive as a key here and as separate name, display-name and
         * description fields further down. These strings are independent and are never checked to
         * agree.
         */
        @SerializedName("AbstractCategoryKEY")
        String AbstractCategoryKEY=null;
        @SerializedName("AbstractCode")
        String AbstractCode=null;
        @SerializedName("AbstractTitle")
        String AbstractTitle=null;
        @SerializedName("AbstractTypeKEY")
        String AbstractTypeKEY=null;
        /**
         * Date, FormattedDate, the time fields and EpochDateTime are all kept as unparsed strings,
         * and nothing keeps them consistent. Sorting on them compares text, not time: "9:00" sorts
         * after "10:00" because '9' comes after '1'.
         */
        @SerializedName("Date")
        String Date=null;
        @SerializedName("EndTime")
        String EndTime=null;
        /**
         * StartTime and StartTime24H, like EndTime and EndTime24H, are filled separately. Setting
         * one member of a pair does not update the other.
         */
        @SerializedName("EndTime24H")
        String EndTime24H=null;
        @SerializedName("EpochDateTime")
        String EpochDateTime=null;
        /**
         * Two entries with the same EventAbstractKEY are still different objects to equals, sets
         * and maps. compareTo returns 0 for entries whose titles match even when their keys
         * differ.
         */
        @SerializedName("EventAbstractKEY")
        String EventAbstractKEY=null;
        @SerializedName("FormattedDate")
        String FormattedDate=null;
        /**
         * ProgramCode and AbstractCode are separate strings, and neither is derived from the other
         * here.
         */
        @SerializedName("ProgramCode")
        String ProgramCode=null;
        @SerializedName("StartTime")
        String StartTime=null;
        @SerializedName("StartTime24H")
        String StartTime24H=null;

        /**
         * These keys and their accessors are spelled "Categoty", so a search for "Category" finds
         * only AbstractCategoryKEY and its accessors.
         */
        @SerializedName("AbstractCategotyDescription")
        String AbstractCategotyDescription=null;
        @SerializedName("AbstractCategotyDisplayName")
        String AbstractCategotyDisplayName=null;
        @SerializedName("AbstractCategotyName")
        String AbstractCategotyName=null;
        /**
         * Defaults to 0 when the key is missing, so an entry without a sort order ties with one
         * whose order really is 0. compareTo ignores this field; ordering by it needs a separate
         * Comparator.
         */
        @SerializedName("AbstractCategotySortOrder")
        int AbstractCategotySortOrder=0;

        /**
         * "AbstractTypeDecsription" must also match the payload key exactly, and its accessors use
         * the same spelling.
         */
        @SerializedName("AbstractTypeDecsription")
        String AbstractTypeDecsription=null;
        @SerializedName("AbstractTypeDisplayName")
        String AbstractTypeDisplayName=null;
        @SerializedName("AbstractTypeName")
        String AbstractTypeName=null;
        @SerializedName("Conclusions")
        String Conclusions=null;
        @SerializedName("DetailInfo")
        String DetailInfo=null;
        @SerializedName("Disclousers")
        String Disclousers=null;
        /**
         * Stored exactly as the payload sends it. Nothing here loads it or checks its form.
         */
        @SerializedName("Image")
        String Image=null;
        @SerializedName("Introduction")
        String Introduction=null;
        /**
         * Defaults to false, so a payload that omits it reads the same as one that sends false.
         */
        @SerializedName("IsReviewed")
        boolean IsReviewed=false;
        @SerializedName("Keywords")
        String Keywords=null;
        @SerializedName("Methods")
        String Methods=null;
        @SerializedName("Notes")
        String Notes=null;
        @SerializedName("Objectives")
        String Objectives=null;
        @SerializedName("References")
        String References=null;
        @SerializedName("Results")
        String Results=null;
        @SerializedName("Summary")
        String Summary=null;

        /**
         * Uses the casing "Key", unlike the "KEY" suffix on the other identifier fields. Gson key
         * matching is case-sensitive, so each annotation must keep its own casing.
         */
        @SerializedName("DataFilterKey")
        String DataFilterKey=null;


        /**
         * List getters in this class return the stored list itself, so edits through the result
         * change this abstract.
         */
        public ArrayList<TrackList> getAbstractTracks() {
            return abstractTracks;
        }

        public void setAbstractTracks(ArrayList<TrackList> abstractTracks) {
            this.abstractTracks = abstractTracks;
        }

        /**
         * A null argument is accepted and makes getAbsDocList return null, the same as a payload
         * without "Documents".
         */
        public ArrayList<EventDocumentList> getAbsDocList() {
            return AbsDocList;
        }

        public void setAbsDocList(ArrayList<EventDocumentList> absDocList) {
            AbsDocList = absDocList;
        }

        public ArrayList<AuthorsListModel.AuthorsList> getAuthList() {
            return AuthList;
        }

        public void setAuthList(ArrayList<AuthorsListModel.AuthorsList> authList) {
            AuthList = authList;
        }

        public ArrayList<AbstractActivityList> getAbsActivityList() {
            return AbsActivityList;
        }

        public void setAbsActivityList(ArrayList<AbstractActivityList> absActivityList) {
            AbsActivityList = absActivityList;
        }

        public String getConclusions() {
            return Conclusions;
        }

        public void setConclusions(String conclusions) {
            Conclusions = conclusions;
        }

        public String getDetailInfo() {
            return DetailInfo;
        }

        public void setDetailInfo(String detailInfo) {
            DetailInfo = detailInfo;
        }

        public String getDisclousers() {
            return Disclousers;
        }

        public void setDisclousers(String disclousers) {
            Disclousers = disclousers;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String introduction) {
            Introduction = introduction;
        }

        /**
         * The getter keeps the field's leading Is, giving the name isIsReviewed. Code that looks
         * the accessor up by name must use that exact spelling.
         */
        public boolean isIsReviewed() {
            return IsReviewed;
        }

        public void setIsReviewed(boolean isReviewed) {
            IsReviewed = isReviewed;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String keywords) {
            Keywords = keywords;
        }

        public String getMethods() {
            return Methods;
        }

        public void setMethods(String methods) {
            Methods = methods;
        }

        public String getNotes() {
            return Notes;
        }

        public void setNotes(String notes) {
            Notes = notes;
        }

        public String getObjectives() {
            return Objectives;
        }

        public void setObjectives(String objectives) {
            Objectives = objectives;
        }

        public String getReferences() {
            return References;
        }

        public void setReferences(String references) {
            References = references;
        }

        public String getResults() {
            return Results;
        }

        public void setResults(String results) {
            Results = results;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String summary) {
            Summary = summary;
        }

        public String getAbstractCategotyDescription() {
            return AbstractCategotyDescription;
        }

        public void setAbstractCategotyDescription(String abstractCategotyDescription) {
            AbstractCategotyDescription = abstractCategotyDescription;
        }

        public String getAbstractCategotyDisplayName() {
            return AbstractCategotyDisplayName;
        }

        public void setAbstractCategotyDisplayName(String abstractCategotyDisplayName) {
            AbstractCategotyDisplayName = abstractCategotyDisplayName;
        }

        public String getAbstractCategotyName() {
            return AbstractCategotyName;
        }

        public void setAbstractCategotyName(String abstractCategotyName) {
            AbstractCategotyName = abstractCategotyName;
        }

        /**
         * Returns 0 both when the payload sent 0 and when it sent nothing, and callers cannot tell
         * these apart.
         */
        public int getAbstractCategotySortOrder() {
            return AbstractCategotySortOrder;
        }

        public void setAbstractCategotySortOrder(int abstractCategotySortOrder) {
            AbstractCategotySortOrder = abstractCategotySortOrder;
        }

        public String getAbstractTypeDecsription() {
            return AbstractTypeDecsription;
        }

        public void setAbstractTypeDecsription(String abstractTypeDecsription) {
            AbstractTypeDecsription = abstractTypeDecsription;
        }

        public String getAbstractTypeDisplayName() {
            return AbstractTypeDisplayName;
        }

        public void setAbstractTypeDisplayName(String abstractTypeDisplayName) {
            AbstractTypeDisplayName = abstractTypeDisplayName;
        }

        public String getAbstractTypeName() {
            return AbstractTypeName;
        }

        public void setAbstractTypeName(String abstractTypeName) {
            AbstractTypeName = abstractTypeName;
        }

        public String getAbstractCategoryKEY() {
            return AbstractCategoryKEY;
        }

        public void setAbstractCategoryKEY(String abstractCategoryKEY) {
            AbstractCategoryKEY = abstractCategoryKEY;
        }

        public String getAbstractCode() {
            return AbstractCode;
        }

        public void setAbstractCode(String abstractCode) {
            AbstractCode = abstractCode;
        }

        public String getAbstractTitle() {
            return AbstractTitle;
        }

        public void setAbstractTitle(String abstractTitle) {
            AbstractTitle = abstractTitle;
        }

        public String getAbstractTypeKEY() {
            return AbstractTypeKEY;
        }

        public void setAbstractTypeKEY(String abstractTypeKEY) {
            AbstractTypeKEY = abstractTypeKEY;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getEndTime24H() {
            return EndTime24H;
        }

        public void setEndTime24H(String endTime24H) {
            EndTime24H = endTime24H;
        }

        /**
         * Returns the raw string. A caller that wants a number must parse it and handle null or
         * non-numeric text itself.
         */
        public String getEpochDateTime() {
            return EpochDateTime;
        }

        public void setEpochDateTime(String epochDateTime) {
            EpochDateTime = epochDateTime;
        }

        public String getEventAbstractKEY() {
            return EventAbstractKEY;
        }

        public void setEventAbstractKEY(String eventAbstractKEY) {
            EventAbstractKEY = eventAbstractKEY;
        }

        public String getFormattedDate() {
            return FormattedDate;
        }

        public void setFormattedDate(String formattedDate) {
            FormattedDate = formattedDate;
        }

        public String getProgramCode() {
            return ProgramCode;
        }

        public void setProgramCode(String programCode) {
            ProgramCode = programCode;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getStartTime24H() {
            return StartTime24H;
        }

        public void setStartTime24H(String startTime24H) {
            StartTime24H = startTime24H;
        }

        public String getDataFilterKey() {
            return DataFilterKey;
        }

        public void setDataFilterKey(String dataFilterKey) {
            DataFilterKey = dataFilterKey;
        }

        /**
         * Orders abstracts by title, ignoring letter case. Both titles are lowercased using the
         * default locale's rules, then compared with String.compareTo, which compares UTF-16 code
         * units. Example: "Beta" versus "alpha" becomes "beta" versus "alpha"; 'b' (98) is greater
         * than 'a' (97), so the result is positive and "alpha" sorts first. Without lowercasing,
         * "Beta" would sort first because 'B' is 66. Titles that differ only in case return 0.
         */
        @Override
        public int compareTo(AbstractsList another) {
            // Both titles must be non-null, and the argument itself must be non-null; otherwise
            // toLowerCase or the getter call throws NullPointerException. Reading this entry's
            // field directly and the other through its getter yields the same kind of value on
            // both sides, so swapping the two operands flips the sign of the result.
            return this.AbstractTitle.toLowerCase().compareTo(another.getAbstractTitle().toLowerCase());
        }
    }
}
