/*
 * Loads one event's message center settings from a JSON file in the app's internal files directory
 * and copies each value into plain fields read through getters. A single static instance, created
 * lazily by getMessageSetting, is shared by all callers, so the event key of the first call
 * decides which file is read and later keys are ignored. If the file is missing or its JSON cannot
 * be parsed, the error is printed and every field keeps its default: null for labels and headings,
 * false for flags. The setters change that one shared instance for every caller.
 */
package utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.MessageCenterDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class MessageCenterSettingClass {
    /**
     * Shared instance built on the first getMessageSetting call; while it is non-null, that method
     * returns it unchanged, whatever event key is passed.
     */
    public static MessageCenterSettingClass obj_MessageSetting = null;
    /**
     * Parsed file contents, kept after the constructor copies values out of them; null when
     * loading failed.
     */
    MessageCenterDetails messages = null;
    String ContextMenuOptedInLabel = null;
    String ContextMenuOptedOutLabel = null;
    boolean DisplayContextMenu = false;
    boolean DisplayListDefaultImage = false;
    boolean DisplayListImage = false;
    boolean DisplayOnProfile = false;
    boolean DisplayOnlyOptInUsersInList = false;
    boolean DisplayUserListDefaultImage = false;
    boolean DisplayUserListImage = false;
    String ListPageHeading = null;
    String MessageWindowHeading = null;
    String ProfileOptInLabel = null;
    String ProfileOptOutLabel = null;
    String UserListHeading = null;
    boolean IsDefaultOptIn = false;
    /**
     * The context and event key passed to the constructor stay referenced on the instance after
     * loading.
     */
    Context c;
    String eventkey;

    /**
     * Reads and parses the file on the calling thread, then copies the settings object's values in
     * through the setters.
     */
    public MessageCenterSettingClass(Context c, String Eventkey) {
        this.c = c;
        this.eventkey = Eventkey;
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();

        try {
            // File(parent, child) resolves the child against the files directory, so key E1 gives
            // <filesDir>/E1/MessageCenter.json.
            File file = new File(c.getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/MessageCenter.json");
            // Only syntax, Gson I/O and missing-file errors are caught below; any other runtime
            // exception propagates to whoever called the constructor.
            messages = g.fromJson(new FileReader(file), MessageCenterDetails.class);
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // Skipped when parsing produced nothing, leaving every field at its default.
        if (messages != null) {
            setContextMenuOptedInLabel(messages.getMessageSetting().getContextMenuOptedInLabel());
            setContextMenuOptedOutLabel(messages.getMessageSetting().getContextMenuOptedOutLabel());
            setDisplayContextMenu(messages.getMessageSetting().isDisplayContextMenu());
            setDisplayListDefaultImage(messages.getMessageSetting().isDisplayListDefaultImage());
            setDisplayListImage(messages.getMessageSetting().isDisplayListImage());
            setDisplayOnlyOptInUsersInList(messages.getMessageSetting().isDisplayOnlyOptInUsersInList());
            setDisplayOnProfile(messages.getMessageSetting().isDisplayOnProfile());
            setDisplayUserListDefaultImage(messages.getMessageSetting().isDisplayUserListDefaultImage());
            setDisplayUserListImage(messages.getMessageSetting().isDisplayUserListImage());
            setListPageHeading(messages.getMessageSetting().getListPageHeading());
            setMessageWindowHeading(messages.getMessageSetting().getMessageWindowHeading());
            setProfileOptInLabel(messages.getMessageSetting().getProfileOptInLabel());
            setProfileOptOutLabel(messages.getMessageSetting().getProfileOptOutLabel());
            setDefaultOptIn(messages.getMessageSetting().isDefaultOptIn());
            setUserListHeading(messages.getMessageSetting().getUserListHeading());
        }
    }

    /**
     * Not synchronized: two threads that both see null may each build an instance, and the last
     * assignment wins.
     */
    public static MessageCenterSettingClass getMessageSetting(Context c, String Eventkey) {
        if (obj_MessageSetting == null) {
            obj_MessageSetting = new MessageCenterSettingClass(c, Eventkey);
        }
        return obj_MessageSetting;
    }


    public String getContextMenuOptedInLabel() {
        return ContextMenuOptedInLabel;
    }

    public void setContextMenuOptedInLabel(String contextMenuOptedInLabel) {
        ContextMenuOptedInLabel = contextMenuOptedInLabel;
    }

    public String getContextMenuOptedOutLabel() {
        return ContextMenuOptedOutLabel;
    }

    public void setContextMenuOptedOutLabel(String contextMenuOptedOutLabel) {
        ContextMenuOptedOutLabel = contextMenuOptedOutLabel;
    }

    public boolean isDisplayContextMenu() {
        return DisplayContextMenu;
    }

    public void setDisplayContextMenu(boolean displayContextMenu) {
        DisplayContextMenu = displayContextMenu;
    }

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

    public boolean isDisplayOnProfile() {
        return DisplayOnProfile;
    }

    public void setDisplayOnProfile(boolean displayOnProfile) {
        DisplayOnProfile = displayOnProfile;
    }

    public boolean isDisplayOnlyOptInUsersInList() {
        return DisplayOnlyOptInUsersInList;
    }

    public void setDisplayOnlyOptInUsersInList(boolean displayOnlyOptInUsersInList) {
        DisplayOnlyOptInUsersInList = displayOnlyOptInUsersInList;
    }

    public boolean isDisplayUserListDefaultImage() {
        return DisplayUserListDefaultImage;
    }

    public void setDisplayUserListDefaultImage(boolean displayUserListDefaultImage) {
        DisplayUserListDefaultImage = displayUserListDefaultImage;
    }

    public boolean isDisplayUserListImage() {
        return DisplayUserListImage;
    }

    public void setDisplayUserListImage(boolean displayUserListImage) {
        DisplayUserListImage = displayUserListImage;
    }

    public String getListPageHeading() {
        return ListPageHeading;
    }

    public void setListPageHeading(String listPageHeading) {
        ListPageHeading = listPageHeading;
    }

    public String getMessageWindowHeading() {
        return MessageWindowHeading;
    }

    public void setMessageWindowHeading(String messageWindowHeading) {
        MessageWindowHeading = messageWindowHeading;
    }

    public String getProfileOptInLabel() {
        return ProfileOptInLabel;
    }

    public void setProfileOptInLabel(String profileOptInLabel) {
        ProfileOptInLabel = profileOptInLabel;
    }

    public String getProfileOptOutLabel() {
        return ProfileOptOutLabel;
    }

    public void setProfileOptOutLabel(String profileOptOutLabel) {
        ProfileOptOutLabel = profileOptOutLabel;
    }

    public String getUserListHeading() {
        return UserListHeading;
    }

    public void setUserListHeading(String userListHeading) {
        UserListHeading = userListHeading;
    }

    public boolean isDefaultOptIn() {
        return IsDefaultOptIn;
    }

    public void setDefaultOptIn(boolean defaultOptIn) {
        IsDefaultOptIn = defaultOptIn;
    }
}
