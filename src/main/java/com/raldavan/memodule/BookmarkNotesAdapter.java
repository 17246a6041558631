/*
 * Renders a favourites list that mixes String section headers with NoteList note rows, and lets
 * the user open or delete each note. getView picks a layout by the item's type. A long press opens
 * a confirmation dialog whose OK handler maps the note's indicator to a JSON notes file in the
 * event's folder, rewrites that file without the note, and removes entries from the shared objects
 * list before the adapter redraws. A tap routes by the same indicator to a detail fragment, pushed
 * through MainFragmentsContainerActivity.mActivity.
 */
package com.raldavan.memodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.PresenterInfo;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.AgendaInfoDateWiseList;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.AttendeesInfo;
import com.raldavan.raldavan2018.ExhibitorInfo;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.NoteList;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.SponsersInfo;
import com.raldavan.models.ActivitiesModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Each item must be either a String (a header) or a NoteList, because getView casts every
 * non-String item to NoteList.
 */
public class BookmarkNotesAdapter extends ArrayAdapter<Object> {

    /**
     * This is the same list instance handed to the superclass, so removing from it here changes
     * the rows that ArrayAdapter reports.
     */
    ArrayList<Object> objects = null;
    Context context = null;
    Theme thm = null;
    ApplicationResource AppResource = null;
    /**
     * Event key, used both to pick the theme and to name the folder that holds the notes files.
     */
    String ekey=null;
    /**
     * Holds the row most recently built by getView; each call overwrites it.
     */
    View row=null;

    /**
     * Theme and ApplicationResource are fetched once here and reused for every row and dialog.
     */
    public BookmarkNotesAdapter(Context context, ArrayList<Object> objects,String ekey) {
        super(context, R.layout.notes_layout_in_myfavrite, objects);
        this.objects = objects;
        this.context = context;
        this.ekey = ekey;
        thm = Theme.getInstance(context,ekey);
        AppResource = ApplicationResource.getInstance(context);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
       // Every call inflates a new view in both branches, so the recycled view v only seeds row
       // before it is replaced.
       LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = v;

        // A String item is a section header, shown in the header layout with the page foreground
        // colour.
        if (objects.get(position) instanceof String) {
            row = inflater.inflate(R.layout.notes_layout_in_myfavrite, parent, false);
            TextView label = (TextView) row.findViewById(R.id.header_activities_menu_details);
            label.setTextColor(thm.getPageForeColor());
            label.setText(objects.get(position).toString());
        } else {
            final NoteList Ac = (NoteList) objects.get(position);
            row = inflater.inflate(R.layout.me_bookmark_notes_listitems, parent, false);
            TextView Name = (TextView) row.findViewById(R.id.ActivityName);
            Name.setText(Ac.getActivityname());
            Name.setTextColor(thm.getItemHeaderForeColor());
            TextView ActivityNote = (TextView) row.findViewById(R.id.ActivityNote);
            ActivityNote.setText(Ac.getActivityNotes());

            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true below consumes the long press, so the click listener set
                    // afterwards does not also fire and navigate away.
                    deleteClickListener(v, position, Ac);
                    return true;
                }
            });
            // The listener keeps the item itself rather than its position, so it opens the note
            // that was drawn in this row.
            row.setOnClickListener(new goToProFileListener(objects.get(position), row));
        }
        return row;
    }

    /**
     * position is captured when the dialog opens and used later to remove the note row and, when
     * its file empties, the header at position-1. The list should therefore not shift while the
     * dialog is open.
     */
    public void deleteClickListener(View row, final int position, final NoteList ac) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText(AppResource.getValue("FAVORITE.RemoveNoteOKButtonLabel", "Delete"));
        okButton.requestFocus();
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setText(AppResource.getValue("FAVORITE.RemoveNoteCancelButtonLabel", "Cancel"));
        TextView title = (TextView) dialog.findViewById(com.raldavan.raldavan2018.R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setText(AppResource.getValue("FAVORITE.RemoveNoteTitle", "Note Delete"));
        message.setText(AppResource.getValue("FAVORITE.RemoveNoteMessage", "Do you want delete this Note?"));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The indicator picks the notes file: A, P, E, S, ag and AT map to the six
                    // file names below. The codes are distinct, so at most one branch runs even
                    // though the last three are separate ifs. An unrecognised indicator deletes
                    // nothing, but the dialog is still dismissed and the list refreshed.
                    String ProfileKey=ac.getActivityKey();
                    String Indicator=ac.getActivityIndicator();
                    if(Indicator.equals("A")){
                        try {
                            deleteProfileFromJson(ProfileKey,"ActivityNotes");
                        }catch (Exception e){
                            e.printStackTrace();}
                    }else if(Indicator.equals("P")){
                        try{
                            deleteProfileFromJson(ProfileKey,"PresentersNotes");
                        }catch (Exception e){
                            e.printStackTrace();}
                    }else if(Indicator.equals("E")){
                        try{
                            deleteProfileFromJson(ProfileKey,"ExhibitorsNotes");}
                        catch (Exception e){
                            e.printStackTrace();}
                    }
                    if(Indicator.equals("S")){
                        try{
                            deleteProfileFromJson(ProfileKey,"SponsersNotes");}
                        catch (Exception e){
                            e.printStackTrace();}
                    }
                    if(Indicator.equals("ag")){
                        try{
                            deleteProfileFromJson(ProfileKey,"AgendaNotes");}
                        catch (Exception e){
                            e.printStackTrace();}
                    }
                    if(Indicator.equals("AT")){
                        try{
                            deleteProfileFromJson(ProfileKey,"AttendeeNotes");}
                        catch (Exception e){
                            e.printStackTrace();}
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Redraws the list after deleteProfileFromJson has shortened objects.
                    notifyDataSetChanged();
                }catch (Exception e){}
            }

            // Example: objects is ["Activities", note K at 1] and the file holds notes K and M. K
            // matches, so objects.remove(1) runs; M goes into Elements, the file becomes
            // {"Notes":[M]} and the header stays. Had K been the only note, the file would be
            // emptied and deleted, and the header removed too.
            private void deleteProfileFromJson(String ProfileKey, String activityNotesFileName) {

                try{

                    // Notes files sit in a folder named after the event key inside the app's
                    // private files directory, for example <ekey>/ActivityNotes.json.
                    String path = context.getFilesDir().toString() + "/"+ekey;
                    File f=new File(path, activityNotesFileName+".json");

                    StringBuilder JsonStr=NetworkCheck.getStringFromJsonFile(context,ekey,activityNotesFileName);
                    // "Notes" is put into BaseObject only when at least one note is kept. A fully
                    // matched file therefore leaves BaseObject as {}; a file that exists but
                    // cannot be read or parsed is left untouched.
                    JSONObject BaseObject = new JSONObject();
                    JSONArray Elements = new JSONArray();

                    // When the file is missing, nothing is read and no exception is thrown.
                    // BaseObject then stays empty, so the flow reaches the empty-notes branch
                    // below.
                    if(JsonStr==null && f.exists()) {
                        throw new Exception("Notes file cannot be read");
                    }
                    if(JsonStr!=null) {
                        try {


                            JSONObject dataObj = new JSONObject(JsonStr.toString());
                            // getJSONArray throws when there is no "Notes" array. The rethrow
                            // below sends that to the outer catch, so nothing is written, deleted
                            // or removed from the list.
                            JSONArray jsonNotesArray=dataObj.getJSONArray("Notes");

                            if (jsonNotesArray.length()>0){
                                for(int i=0;i<jsonNotesArray.length();i++){
                                    JSONObject NoteObj=jsonNotesArray.getJSONObject(i);
                                    String ProFKey=NoteObj.getString("profileKey");
                                    // A note whose profileKey equals the key removes the row at
                                    // position. Every other note is copied into Elements in its
                                    // original order.
                                    if(ProFKey.equals(ProfileKey)){
                                        objects.remove(position);
                                    }else{
                                        Elements.put(NoteObj);
                                        BaseObject.put("Notes",Elements);
                                    }
                                }
                            }


                        }catch (Exception e){
                            Log.i("",e.getMessage());
                            throw e;
                        }
                    }

                    // The rewrite and the toast happen only when the file exists. When no note is
                    // kept, the file is first overwritten with {} and then deleted just below.
                    if(f.exists()){
                        FileOutputStream fout = new FileOutputStream (f);
                        fout.write(BaseObject.toString().getBytes());
                        fout.close();
                        showMessage(context,AppResource.getValue("FAVORITE.NoteRemovedTitle","Deleted!")+"\n"+AppResource.getValue("FAVORITE.NoteRemovedMessage","Note has been deleted"));
                    }

                    // No notes left: drop the file and the section header above this row
                    if(BaseObject.isNull("Notes")){
                        f.delete();
                        // Example: a header at 3 and its only note at 4; after the note is
                        // removed, the header is still at 3, which is position-1.
                        objects.remove(position-1);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The cast requires context to be an Activity; the dialog is shown only while that
        // Activity is not finishing.
        if (dialog != null) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
    }
    /**
     * Click handler bound to one list item. Only NoteList items lead anywhere, and any exception
     * thrown while navigating is swallowed.
     */
    class goToProFileListener implements View.OnClickListener {
        Object Obj = null;
        View row=null;
        public goToProFileListener(Object Nl,View row) {
            this.Obj = Nl;
            this.row=row;
        }

        @Override
        public void onClick(View v) {

            try {
                if (Obj instanceof NoteList) {
                    String ProfileKey = ((NoteList) Obj).getActivityKey();
                    String Indicator = ((NoteList) Obj).getActivityIndicator();

                    // Each indicator selects a detail fragment and the argument name its key
                    // travels under, for example "P" opens PresenterInfo with "PresenterKey". Only
                    // "A" first checks that ActivityClassSingleton returns a model for the key;
                    // the others push their fragment without a lookup.
                    if (Indicator.equals("A")) {
                        try {
                            ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(context, ekey);
                            ActivitiesModel.ActivitiesList act = ActModel.getActivityModel(ProfileKey);
                            if (act != null) {
                                    Fragment fragment = new ActivityInfo();
                                    Bundle extras = new Bundle();
                                    extras.putString("ActivityKey", ProfileKey);
                                    fragment.setArguments(extras);
                                    MainFragmentsContainerActivity.mActivity.pushFragments(fragment,true,true, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (Indicator.equals("P")) {
                        Fragment fragment = new PresenterInfo();
                        Bundle extras = new Bundle();
                        extras.putString("PresenterKey", ProfileKey);
                        fragment.setArguments(extras);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment,true, true,false);

                    } else if (Indicator.equals("E")) {
                        Fragment fragment = new ExhibitorInfo();
                        Bundle extras = new Bundle();
                        extras.putString("ExhibitorKey", ProfileKey);
                        fragment.setArguments(extras);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment,true,true, false);

                    }else if (Indicator.equals("AT")) {
                        Fragment fragment = new AttendeesInfo();
                        Bundle extras = new Bundle();
                        extras.putString("attendeesKey", ProfileKey);
                        fragment.setArguments(extras);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment,true,true, false);
                    }
                    // The codes are distinct, so these separate ifs still open at most one screen
                    // after the chain above.
                    if(Indicator.equals("S")){
                        Fragment fragment = new SponsersInfo();
                        Bundle extras = new Bundle();
                        extras.putString("sponsers_key", ProfileKey);
                        fragment.setArguments(extras);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment,true,true, false);

                    }if(Indicator.equals("ag")){
                        Fragment fragment = new AgendaInfoDateWiseList();
                        Bundle extras = new Bundle();
                        extras.putString("AgendakEY", ProfileKey);
                        fragment.setArguments(extras);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment,true,true, false);
                    }


                }
            }catch (Exception e){}
        }
    }

    /**
     * Headers report disabled so the ListView treats them as non-clickable separators; every
     * NoteList row is enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        boolean disable = true;
        if (objects.get(position) instanceof String) {
            disable = false;
        }
        return disable;
    }

    /**
     * Shows msg as a long toast centred on the screen.
     */
    public void showMessage(Context c, String msg){
        Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
