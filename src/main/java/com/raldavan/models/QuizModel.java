/*
 * Maps a quiz payload onto a tree of Gson objects. The root holds the "Mappings" and "Surveys"
 * arrays, each survey holds its "SurveyElements", and each element holds its "ElementItems". Every
 * field has a @SerializedName, so Gson reads and writes it under the exact JSON key in the
 * annotation, whatever the Java field is called. Elements and items implement Comparable on their
 * sort-order integers, so callers can put them in display order with Collections.sort. Key strings
 * such as the client survey keys are stored at several levels, but no code here joins one level to
 * another.
 */
package com.raldavan.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuizModel {

    /**
     * Filled from the JSON array under "Mappings". QuizModel is a top-level class with an implicit
     * no-argument constructor, so the initializer runs and a missing key leaves an empty list
     * rather than null.
     */
    @SerializedName("Mappings")
    ArrayList<MappingList> mappinglist=new ArrayList<>();
    /**
     * Gson matches the "Surveys" key from the annotation, not the field name. Renaming the field
     * leaves parsing unchanged, but editing the annotation string changes which JSON key is read.
     */
    @SerializedName("Surveys")
    ArrayList<SurveysList> surverlist=new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy. Adding, removing or sorting through the returned
     * reference changes this model, and the change shows up the next time it is serialized.
     */
    public ArrayList<MappingList> getMappinglist() {
        return mappinglist;
    }

    /**
     * Stores the given reference as is, with no copy and no null check. After
     * setMappinglist(null), getMappinglist returns null.
     */
    public void setMappinglist(ArrayList<MappingList> mappinglist) {
        this.mappinglist = mappinglist;
    }

    public ArrayList<SurveysList> getSurverlist() {
        return surverlist;
    }

    /**
     * Replaces the whole list. A reference taken earlier from getSurverlist still points to the
     * old list and no longer affects this model.
     */
    public void setSurverlist(ArrayList<SurveysList> surverlist) {
        this.surverlist = surverlist;
    }

    /**
     * One entry of "Mappings". It is a non-static inner class, so each instance is tied to a
     * QuizModel, and code outside must create it as quiz.new MappingList(). All ten values are
     * kept as raw strings, including the start and end date-times, which are neither parsed nor
     * checked here.
     */
    public class MappingList
    {
        @SerializedName("LST_DisplayName")
        String LST_DisplayName=null;
        @SerializedName("LST_ProductName")
        String LST_ProductName=null;
        @SerializedName("LST_SurveyTypeName")
        String LST_SurveyTypeName=null;
        /**
         * A client survey key kept as a string. SurveysList and SurveyElementsList have fields
         * with similar key names, but this class never compares them.
         */
        @SerializedName("SMA_ClientSurveyKEY")
        String SMA_ClientSurveyKEY=null;
        /**
         * Date-time text is kept exactly as received. Any check against SMA_StartDateTime has to
         * parse both values first, because comparing the strings only gives time order when the
         * format is fixed-width.
         */
        @SerializedName("SMA_EndDateTime")
        String SMA_EndDateTime=null;
        @SerializedName("SMA_MappingElementKEY")
        String SMA_MappingElementKEY=null;
        @SerializedName("SMA_ParentKEY")
        String SMA_ParentKEY=null;
        @SerializedName("SMA_StartDateTime")
        String SMA_StartDateTime=null;
        @SerializedName("SMA_SurveyMappingKEY")
        String SMA_SurveyMappingKEY=null;
        @SerializedName("SMA_SurveyTypeKEY")
        String SMA_SurveyTypeKEY=null;

        public String getLST_DisplayName() {
            return LST_DisplayName;
        }

        public void setLST_DisplayName(String LST_DisplayName) {
            this.LST_DisplayName = LST_DisplayName;
        }

        public String getLST_ProductName() {
            return LST_ProductName;
        }

        public void setLST_ProductName(String LST_ProductName) {
            this.LST_ProductName = LST_ProductName;
        }

        public String getLST_SurveyTypeName() {
            return LST_SurveyTypeName;
        }

        public void setLST_SurveyTypeName(String LST_SurveyTypeName) {
            this.LST_SurveyTypeName = LST_SurveyTypeName;
        }

        public String getSMA_ClientSurveyKEY() {
            return SMA_ClientSurveyKEY;
        }

        public void setSMA_ClientSurveyKEY(String SMA_ClientSurveyKEY) {
            this.SMA_ClientSurveyKEY = SMA_ClientSurveyKEY;
        }

        public String getSMA_EndDateTime() {
            return SMA_EndDateTime;
        }

        public void setSMA_EndDateTime(String SMA_EndDateTime) {
            this.SMA_EndDateTime = SMA_EndDateTime;
        }

        public String getSMA_MappingElementKEY() {
            return SMA_MappingElementKEY;
        }

        public void setSMA_MappingElementKEY(String SMA_MappingElementKEY) {
            this.SMA_MappingElementKEY = SMA_MappingElementKEY;
        }

        public String getSMA_ParentKEY() {
            return SMA_ParentKEY;
        }

        public void setSMA_ParentKEY(String SMA_ParentKEY) {
            this.SMA_ParentKEY = SMA_ParentKEY;
        }

        public String getSMA_StartDateTime() {
            return SMA_StartDateTime;
        }

        public void setSMA_StartDateTime(String SMA_StartDateTime) {
            this.SMA_StartDateTime = SMA_StartDateTime;
        }

        public String getSMA_SurveyMappingKEY() {
            return SMA_SurveyMappingKEY;
        }

        public void setSMA_SurveyMappingKEY(String SMA_SurveyMappingKEY) {
            this.SMA_SurveyMappingKEY = SMA_SurveyMappingKEY;
        }

        public String getSMA_SurveyTypeKEY() {
            return SMA_SurveyTypeKEY;
        }

        public void setSMA_SurveyTypeKEY(String SMA_SurveyTypeKEY) {
            this.SMA_SurveyTypeKEY = SMA_SurveyTypeKEY;
        }
    }

    /**
     * One entry of "Surveys": display texts, scoring settings and the nested elements. Strings
     * default to null and ints and booleans to 0 and false. These match Java's own defaults, so a
     * key absent from the JSON reads as null, 0 or false however the object was created.
     */
    public class SurveysList
    {
        @SerializedName("CSU_ClientKEY")
        String CSU_ClientKEY=null;
        @SerializedName("CSU_ClientSurveyKEY")
        String CSU_ClientSurveyKEY=null;
        @SerializedName("CSU_ConfirmationText")
        String CSU_ConfirmationText=null;
        @SerializedName("CSU_Description")
        String CSU_Description=null;
        @SerializedName("CSU_Name")
        String CSU_Name=null;
        @SerializedName("CSU_NextText")
        String CSU_NextText=null;
        @SerializedName("CSU_PreviousText")
        String CSU_PreviousText=null;
        @SerializedName("CSU_RepeatTitle")
        boolean CSU_RepeatTitle=false;
        /**
         * Held as an int, not a boolean, so any number from the JSON is passed through unchanged.
         * No code here reads it as a flag.
         */
        @SerializedName("CSU_ShowDemographics")
        int CSU_ShowDemographics=0;
        @SerializedName("CSU_ShowQuestionNumber")
        boolean CSU_ShowQuestionNumber=false;
        @SerializedName("CSU_SubmitText")
        String CSU_SubmitText=null;
        @SerializedName("CSU_SuccessfulCompletionMessage")
        String CSU_SuccessfulCompletionMessage=null;
        @SerializedName("CSU_Title")
        String CSU_Title=null;
        @SerializedName("CSU_Type")
        String CSU_Type=null;
        @SerializedName("CSU_ViewResultText")
        String CSU_ViewResultText=null;
        /**
         * Scoring values are stored as given. No code here multiplies them by the element count,
         * totals points, or compares a total with PassingPoints.
         */
        @SerializedName("EachQuestionPoints")
        int EachQuestionPoints=0;
        /**
         * The start and end values are plain strings. Nothing in this class converts them to times
         * or checks that the start comes before the end.
         */
        @SerializedName("EndDateTimeUTC")
        String EndDateTimeUTC=null;
        @SerializedName("GradeAtQueOrQuiz")
        int GradeAtQueOrQuiz=0;
        @SerializedName("PassingPoints")
        int PassingPoints=0;
        @SerializedName("PreSurveyMessage")
        String PreSurveyMessage=null;
        @SerializedName("SaveContinueAllowed")
        boolean SaveContinueAllowed=false;
        @SerializedName("ShowResults")
        boolean ShowResults=false;
        @SerializedName("ShowScoreAtEnd")
        boolean ShowScoreAtEnd=false;
        @SerializedName("ShowWrongAnswer")
        boolean ShowWrongAnswer=false;
        @SerializedName("StartDateTimeUTC")
        String StartDateTimeUTC=null;
        @SerializedName("SurveyClosedMessage")
        String SurveyClosedMessage=null;
        /**
         * Filled from "SurveyElements" in the order the JSON lists them, not by SEL_SortOrder.
         * Callers that need display order must sort it, for example with Collections.sort.
         */
        @SerializedName("SurveyElements")
        ArrayList<SurveyElementsList> ElementList=new ArrayList<>();

        public String getCSU_ClientKEY() {
            return CSU_ClientKEY;
        }

        public void setCSU_ClientKEY(String CSU_ClientKEY) {
            this.CSU_ClientKEY = CSU_ClientKEY;
        }

        public String getCSU_ClientSurveyKEY() {
            return CSU_ClientSurveyKEY;
        }

        public void setCSU_ClientSurveyKEY(String CSU_ClientSurveyKEY) {
            this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
        }

        public String getCSU_ConfirmationText() {
            return CSU_ConfirmationText;
        }

        public void setCSU_ConfirmationText(String CSU_ConfirmationText) {
            this.CSU_ConfirmationText = CSU_ConfirmationText;
        }

        public String getCSU_Description() {
            return CSU_Description;
        }

        public void setCSU_Description(String CSU_Description) {
            this.CSU_Description = CSU_Description;
        }

        public String getCSU_Name() {
            return CSU_Name;
        }

        public void setCSU_Name(String CSU_Name) {
            this.CSU_Name = CSU_Name;
        }

        public String getCSU_NextText() {
            return CSU_NextText;
        }

        public void setCSU_NextText(String CSU_NextText) {
            this.CSU_NextText = CSU_NextText;
        }

        public String getCSU_PreviousText() {
            return CSU_PreviousText;
        }

        public void setCSU_PreviousText(String CSU_PreviousText) {
            this.CSU_PreviousText = CSU_PreviousText;
        }

        public boolean isCSU_RepeatTitle() {
            return CSU_RepeatTitle;
        }

        public void setCSU_RepeatTitle(boolean CSU_RepeatTitle) {
            this.CSU_RepeatTitle = CSU_RepeatTitle;
        }

        public int getCSU_ShowDemographics() {
            return CSU_ShowDemographics;
        }

        public void setCSU_ShowDemographics(int CSU_ShowDemographics) {
            this.CSU_ShowDemographics = CSU_ShowDemographics;
        }

        public boolean isCSU_ShowQuestionNumber() {
            return CSU_ShowQuestionNumber;
        }

        public void setCSU_ShowQuestionNumber(boolean CSU_ShowQuestionNumber) {
            this.CSU_ShowQuestionNumber = CSU_ShowQuestionNumber;
        }

        public String getCSU_SubmitText() {
            return CSU_SubmitText;
        }

        public void setCSU_SubmitText(String CSU_SubmitText) {
            this.CSU_SubmitText = CSU_SubmitText;
        }

        public String getCSU_SuccessfulCompletionMessage() {
            return CSU_SuccessfulCompletionMessage;
        }

        public void setCSU_SuccessfulCompletionMessage(String CSU_SuccessfulCompletionMessage) {
            this.CSU_SuccessfulCompletionMessage = CSU_SuccessfulCompletionMessage;
        }

        public String getCSU_Title() {
            return CSU_Title;
        }

        public void setCSU_Title(String CSU_Title) {
            this.CSU_Title = CSU_Title;
        }

        public String getCSU_Type() {
            return CSU_Type;
        }

        public void setCSU_Type(String CSU_Type) {
            this.CSU_Type = CSU_Type;
        }

        public String getCSU_ViewResultText() {
            return CSU_ViewResultText;
        }

        public void setCSU_ViewResultText(String CSU_ViewResultText) {
            this.CSU_ViewResultText = CSU_ViewResultText;
        }

        public int getEachQuestionPoints() {
            return EachQuestionPoints;
        }

        public void setEachQuestionPoints(int eachQuestionPoints) {
            EachQuestionPoints = eachQuestionPoints;
        }

        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String endDateTimeUTC) {
            EndDateTimeUTC = endDateTimeUTC;
        }

        public int getGradeAtQueOrQuiz() {
            return GradeAtQueOrQuiz;
        }

        public void setGradeAtQueOrQuiz(int gradeAtQueOrQuiz) {
            GradeAtQueOrQuiz = gradeAtQueOrQuiz;
        }

        public int getPassingPoints() {
            return PassingPoints;
        }

        public void setPassingPoints(int passingPoints) {
            PassingPoints = passingPoints;
        }

        public String getPreSurveyMessage() {
            return PreSurveyMessage;
        }

        public void setPreSurveyMessage(String preSurveyMessage) {
            PreSurveyMessage = preSurveyMessage;
        }

        public boolean isSaveContinueAllowed() {
            return SaveContinueAllowed;
        }

        public void setSaveContinueAllowed(boolean saveContinueAllowed) {
            SaveContinueAllowed = saveContinueAllowed;
        }

        public boolean isShowResults() {
            return ShowResults;
        }

        public void setShowResults(boolean showResults) {
            ShowResults = showResults;
        }

        public boolean isShowScoreAtEnd() {
            return ShowScoreAtEnd;
        }

        public void setShowScoreAtEnd(boolean showScoreAtEnd) {
            ShowScoreAtEnd = showScoreAtEnd;
        }

        public boolean isShowWrongAnswer() {
            return ShowWrongAnswer;
        }

        public void setShowWrongAnswer(boolean showWrongAnswer) {
            ShowWrongAnswer = showWrongAnswer;
        }

        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String startDateTimeUTC) {
            StartDateTimeUTC = startDateTimeUTC;
        }

        public String getSurveyClosedMessage() {
            return SurveyClosedMessage;
        }

        public void setSurveyClosedMessage(String surveyClosedMessage) {
            SurveyClosedMessage = surveyClosedMessage;
        }

        /**
         * Returns the live list, so sorting it in place reorders the elements inside this survey
         * for every later reader.
         */
        public ArrayList<SurveyElementsList> getElementList() {
            return ElementList;
        }

        public void setElementList(ArrayList<SurveyElementsList> elementList) {
            ElementList = elementList;
        }

        /**
         * One entry of "SurveyElements". As an inner class of an inner class, each instance needs
         * an enclosing SurveysList. Its natural order is by SEL_SortOrder, and its items under
         * "ElementItems" have their own separate order by SEI_SortOrder.
         */
        public class SurveyElementsList implements Comparable<SurveyElementsList>
        {
            @SerializedName("LSE_DisplayName")
            String LSE_DisplayName=null;
            @SerializedName("LSE_SurveyElementTypeName")
            String LSE_SurveyElementTypeName=null;
            /**
             * Kept as one string. Any structure inside it is not parsed by this class.
             */
            @SerializedName("Matrix")
            String Matrix=null;
            /**
             * Per-element points are stored alongside the survey-wide EachQuestionPoints. Nothing
             * here chooses between the two values.
             */
            @SerializedName("Points")
            int Points=0;
            @SerializedName("SEL_ClientSurveyKEY")
            String SEL_ClientSurveyKEY=null;
            @SerializedName("SEL_Label")
            String SEL_Label=null;
            @SerializedName("SEL_SortOrder")
            int SEL_SortOrder=0;
            @SerializedName("SEL_SurveyElementKEY")
            String SEL_SurveyElementKEY=null;
            @SerializedName("SEL_SurveyElementTypeKEY")
            String SEL_SurveyElementTypeKEY=null;
            /**
             * Filled from "ElementItems" in JSON order. Sort it with Collections.sort to get
             * SEI_SortOrder order.
             */
            @SerializedName("ElementItems")
            ArrayList<ElementsList> lists=new ArrayList<>();

            @Override
            public int compareTo(@NonNull SurveyElementsList surveyElementsList) {
                return Integer.valueOf(SEL_SortOrder).compareTo(Integer.valueOf(surveyElementsList.getSEL_SortOrder()));
            }

            public String getLSE_DisplayName() {
                return LSE_DisplayName;
            }

            public void setLSE_DisplayName(String LSE_DisplayName) {
                this.LSE_DisplayName = LSE_DisplayName;
            }

            public String getLSE_SurveyElementTypeName() {
                return LSE_SurveyElementTypeName;
            }

            public void setLSE_SurveyElementTypeName(String LSE_SurveyElementTypeName) {
                this.LSE_SurveyElementTypeName = LSE_SurveyElementTypeName;
            }

            public String getMatrix() {
                return Matrix;
            }

            public void setMatrix(String matrix) {
                Matrix = matrix;
            }

            public int getPoints() {
                return Points;
            }

            public void setPoints(int points) {
                Points = points;
            }

            public String getSEL_ClientSurveyKEY() {
                return SEL_ClientSurveyKEY;
            }

            public void setSEL_ClientSurveyKEY(String SEL_ClientSurveyKEY) {
                this.SEL_ClientSurveyKEY = SEL_ClientSurveyKEY;
            }

            public String getSEL_Label() {
                return SEL_Label;
            }

            public void setSEL_Label(String SEL_Label) {
                this.SEL_Label = SEL_Label;
            }

            public int getSEL_SortOrder() {
                return SEL_SortOrder;
            }

            public void setSEL_SortOrder(int SEL_SortOrder) {
                this.SEL_SortOrder = SEL_SortOrder;
            }

            public String getSEL_SurveyElementKEY() {
                return SEL_SurveyElementKEY;
            }

            public void setSEL_SurveyElementKEY(String SEL_SurveyElementKEY) {
                this.SEL_SurveyElementKEY = SEL_SurveyElementKEY;
            }

            public String getSEL_SurveyElementTypeKEY() {
                return SEL_SurveyElementTypeKEY;
            }

            public void setSEL_SurveyElementTypeKEY(String SEL_SurveyElementTypeKEY) {
                this.SEL_SurveyElementTypeKEY = SEL_SurveyElementTypeKEY;
            }

            public ArrayList<ElementsList> getLists() {
                return lists;
            }

            public void setLists(ArrayList<ElementsList> lists) {
                this.lists = lists;
            }

            /**
             * One entry of "ElementItems" under an element. It keeps the server's CorrectAnswer
             * flag next to a local selection flag, so a caller can compare the two for each item.
             */
            public class ElementsList implements Comparable<ElementsList>
            {
                @SerializedName("CorrectAnswer")
                boolean CorrectAnswer=false;
                /**
                 * Marked transient, so Gson neither reads nor writes it. It is false for every
                 * parsed item, never comes from the JSON, and is left out when the model is
                 * serialized. Being public, it can be set directly or through setSelected.
                 */
                public transient boolean isSelected=false;
                @SerializedName("SEI_Label")
                String SEI_Label=null;
                @SerializedName("SEI_SortOrder")
                int SEI_SortOrder=0;
                @SerializedName("SEI_SurveyElementItemKEY")
                String SEI_SurveyElementItemKEY=null;
                @SerializedName("SEI_SurveyElementKEY")
                String SEI_SurveyElementKEY=null;

                public boolean isCorrectAnswer() {
                    return CorrectAnswer;
                }

                public void setCorrectAnswer(boolean correctAnswer) {
                    CorrectAnswer = correctAnswer;
                }

                public boolean isSelected() {
                    return isSelected;
                }

                public void setSelected(boolean selected) {
                    isSelected = selected;
                }

                public String getSEI_Label() {
                    return SEI_Label;
                }

                public void setSEI_Label(String SEI_Label) {
                    this.SEI_Label = SEI_Label;
                }

                public int getSEI_SortOrder() {
                    return SEI_SortOrder;
                }

                public void setSEI_SortOrder(int SEI_SortOrder) {
                    this.SEI_SortOrder = SEI_SortOrder;
                }

                public String getSEI_SurveyElementItemKEY() {
                    return SEI_SurveyElementItemKEY;
                }

                public void setSEI_SurveyElementItemKEY(String SEI_SurveyElementItemKEY) {
                    this.SEI_SurveyElementItemKEY = SEI_SurveyElementItemKEY;
                }

                public String getSEI_SurveyElementKEY() {
                    return SEI_SurveyElementKEY;
                }

                public void setSEI_SurveyElementKEY(String SEI_SurveyElementKEY) {
                    this.SEI_SurveyElementKEY = SEI_SurveyElementKEY;
                }

                /**
                 * Same ascending rule as the element order, applied to SEI_SortOrder. With this at
                 * 4 and the other at 1, it returns 1, so this item sorts after the other.
                 */
                @Override
                public int compareTo(@NonNull ElementsList elementsList) {
                    return Integer.valueOf(SEI_SortOrder).compareTo(Integer.valueOf(elementsList.getSEI_SortOrder()));
                }
            }
        }
    }

}
