/*
 * Models a JSON response whose "Questions" array holds questions, each with its own "Answers"
 * array, so the data nests three levels: this wrapper, each QuestionClass and each AnswersClass.
 * Gson fills fields from the keys in @SerializedName and leaves a field at its initial value when
 * its key is absent. Both nested types are non-static inner classes marked Serializable. A
 * question and its answers each carry their own EventQuestionKey field. Accessors only read or
 * replace fields; the one exception is getIsApproved, which substitutes a value for null.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuastionAnswerClass {

    /**
     * This is null, not an empty list, when the response lacks "Questions", so callers must check
     * before iterating.
     */
    @SerializedName("Questions")
    ArrayList<QuestionClass> Questions=null;

    public ArrayList<QuestionClass> getQuestions() {
        return Questions;
    }

    public void setQuestions(ArrayList<QuestionClass> questions) {
        Questions = questions;
    }

    /**
     * An inner class, so each question instance holds a reference to an enclosing
     * QuastionAnswerClass.
     */
    public class QuestionClass implements Serializable {
        @SerializedName("ClientEventKey")
        String ClientEventKey=null;

        @SerializedName("DeviceID")
        String DeviceID=null;

        @SerializedName("EventActivityKey")
        String EventActivityKey=null;

        @SerializedName("EventQuestionKey")
        String EventQuestionKey=null;

        @SerializedName("IsAnonymous")
        boolean IsAnonymous=false;

        /**
         * Kept as the raw JSON string; nothing here parses it into a date.
         */
        @SerializedName("CreateDateTimeUTC")
        String CreateDateTimeUTC=null;


        /**
         * Unlike the other flags, approval is held as a string, and its initializer sets it to
         * "1".
         */
        @SerializedName("IsApproved")
        String IsApproved="1";

        @SerializedName("IsPrivate")
        boolean IsPrivate=false;

        @SerializedName("Question")
        String Question=null;

        @SerializedName("UserName")
        String UserName=null;

        @SerializedName("UserProfileKey")
        String UserProfileKey=null;;

        @SerializedName("Answers")
        ArrayList<AnswersClass> Answers=null;

        public String getCreateDateTimeUTC() {
            return CreateDateTimeUTC;
        }

        public void setCreateDateTimeUTC(String createDateTimeUTC) {
            CreateDateTimeUTC = createDateTimeUTC;
        }

        public String getClientEventKey() {
            return ClientEventKey;
        }

        public void setClientEventKey(String clientEventKey) {
            ClientEventKey = clientEventKey;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String deviceID) {
            DeviceID = deviceID;
        }

        public String getEventActivityKey() {
            return EventActivityKey;
        }

        public void setEventActivityKey(String eventActivityKey) {
            EventActivityKey = eventActivityKey;
        }

        public String getEventQuestionKey() {
            return EventQuestionKey;
        }

        public void setEventQuestionKey(String eventQuestionKey) {
            EventQuestionKey = eventQuestionKey;
        }

        /**
         * The getter and setter drop the Is prefix of the field name, but Gson still binds the
         * "IsAnonymous" key through the annotation.
         */
        public boolean isAnonymous() {
            return IsAnonymous;
        }

        public void setAnonymous(boolean isAnonymous) {
            IsAnonymous = isAnonymous;
        }

        /**
         * Returns "1" whenever the field is null, for example after setIsApproved(null), so
         * callers never get null here even though the stored field can be null.
         */
        public String getIsApproved() {
            return IsApproved == null ? "1" : IsApproved;
        }

        public void setIsApproved(String isApproved) {
            IsApproved = isApproved;
        }

        public boolean isPrivate() {
            return IsPrivate;
        }

        public void setPrivate(boolean isPrivate) {
            IsPrivate = isPrivate;
        }

        public String getQuestion() {
            return Question;
        }

        public void setQuestion(String question) {
            Question = question;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getUserProfileKey() {
            return UserProfileKey;
        }

        public void setUserProfileKey(String userProfileKey) {
            UserProfileKey = userProfileKey;
        }

        /**
         * Returns the live list, which is null when this question's JSON has no "Answers" key.
         */
        public ArrayList<AnswersClass> getAnswers() {
            return Answers;
        }

        public void setAnswers(ArrayList<AnswersClass> answers) {
            Answers = answers;
        }

        /**
         * An inner class of QuestionClass, so each answer is bound to an enclosing question
         * instance; its EventQuestionKey is read from the answer's own JSON and is not taken from
         * that question.
         */
        public class AnswersClass implements Serializable {
            @SerializedName("Answer")
            String Answer=null;

            @SerializedName("EventQuestionAnswerKey")
            String EventQuestionAnswerKey=null;

            @SerializedName("EventQuestionKey")
            String EventQuestionKey=null;

            /**
             * A raw timestamp string that is separate from the question's CreateDateTimeUTC, even
             * though both use the same key at their own level.
             */
            @SerializedName("CreateDateTimeUTC")
            String CreateDateTimeUTC=null;

            public String getAnswer() {
                return Answer;
            }

            public void setAnswer(String answer) {
                Answer = answer;
            }

            public String getEventQuestionAnswerKey() {
                return EventQuestionAnswerKey;
            }

            public void setEventQuestionAnswerKey(String eventQuestionAnswerKey) {
                EventQuestionAnswerKey = eventQuestionAnswerKey;
            }

            public String getEventQuestionKey() {
                return EventQuestionKey;
            }

            public void setEventQuestionKey(String eventQuestionKey) {
                EventQuestionKey = eventQuestionKey;
            }

            public String getCreateDateTimeUTC() {
                return CreateDateTimeUTC;
            }

            public void setCreateDateTimeUTC(String createDateTimeUTC) {
                CreateDateTimeUTC = createDateTimeUTC;
            }
        }
    }
}
