/*
 * Shows the bookmarked exhibitors for one event key, one row each with name, booth, optional logo
 * and a phone-contact icon, and lets the user open, unbookmark or link each exhibitor to the
 * device contacts. getView fills each row from the shared list and wires three handlers: a row tap
 * pushes an ExhibitorInfo fragment with the key read back from the row's hidden key view, a long
 * press opens the delete dialog, and an icon tap goes through addToContactClickListener. Both
 * dialogs read and write the Exbitors_Favorite table by exhibitor key and event key, where a
 * ContactId of "0" marks an exhibitor with no linked phone contact. After a table change the
 * matching list entry is updated or removed and notifyDataSetChanged redraws the rows. The context
 * must be an Activity, since the display metrics and the isFinishing checks cast it.
 */
package com.raldavan.memodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.ExhibitorInfo;
import com.raldavan.raldavan2018.Exhibitors;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class BookmarkExhibitorAdapter extends ArrayAdapter<Exhibitors> {
    private Context context;
    /**
     * This is the same list instance handed to ArrayAdapter, so removing or changing an entry here
     * changes what the adapter shows; notifyDataSetChanged must follow for the screen to catch up.
     */
    private ArrayList<Exhibitors> ExhibitorObjectList = null;
    Theme thm = null;
    ApplicationResource AppResource = null;
    /**
     * Event key paired with the exhibitor key in every Exbitors_Favorite query, update and delete
     * here, so favorites of other events are not touched.
     */
    String ekey = null;
    /**
     * Row most recently built or reused by getView; each contact listener gets its own row passed
     * in when it is created, so a later getView call does not change which row it updates.
     */
    View rowView = null;
    MenuNameValueSingleton menuobject = null;

    /**
     * Theme, menu names and app strings are fetched once per adapter for this event key and then
     * reused by every row and dialog.
     */
    public BookmarkExhibitorAdapter(Context context, ArrayList<Exhibitors> objects, String ekey) {
        super(context, R.layout.me_bookmark_exhibitor_listitem, objects);
        this.context = context;
        this.ekey = ekey;
        ExhibitorObjectList = objects;
        thm = Theme.getInstance(context, ekey);
        menuobject = MenuNameValueSingleton.getMenu_instance(context, ekey);
        AppResource = ApplicationResource.getInstance(context);
    }

    /**
     * This inner class allows us to save the Views (ImageView and
     * TextView) inside that disappear as soon as we scroll on the ListView.
     */
    class ViewHolder {
        /**
         * ExhibitorKey holds the exhibitor key as text so the row click can read it back from the
         * tapped view without needing the position.
         */
        TextView ExhibitorName;
        TextView Booth;
        ImageView add_contacts;
        ImageView ExhibitorImage;
        TextView ExhibitorKey;

    }

    /**
     * Builds or reuses a row and binds it to the exhibitor at position, setting the name, icon,
     * booth, key and logo on every call so a recycled row does not show its earlier exhibitor. A
     * row whose tag is not a ViewHolder is handled like a missing one, and a new row is inflated.
     */
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        rowView = v;
        final ViewHolder holder;

        if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
            // Inflate the new view
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.me_bookmark_exhibitor_listitem, parent, false);
            holder = new ViewHolder();
            holder.ExhibitorName = (TextView) rowView.findViewById(R.id.Exhibiter_name);
            // The header color does not depend on the position, so it is applied only when the row
            // is first inflated.
            holder.ExhibitorName.setTextColor(thm.getItemHeaderForeColor());
            holder.Booth = (TextView) rowView.findViewById(R.id.Booth);
            holder.ExhibitorImage = (ImageView) rowView.findViewById(R.id.exhibiter_image);
            holder.ExhibitorKey = (TextView) rowView.findViewById(R.id.ExhibiterKeyTextView);
            holder.add_contacts = (ImageView) rowView.findViewById(R.id.addContacts);
            holder.add_contacts.setVisibility(View.VISIBLE);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }


        // A new listener is set on every bind, so the icon acts on the current position and row
        // rather than the ones the row was first built for.
        holder.add_contacts.setOnClickListener(new addToContactClickListener(position, rowView));
        // Set the Text for the TextViews
        holder.ExhibitorName.setText(ExhibitorObjectList.get(position).getEEX_DisplayName());
        // A ContactFlag of null or "0" means not linked and shows the grey icon; any other value,
        // including the empty string set after a contact is added, shows the blue icon.
        if (ExhibitorObjectList.get(position).getContactFlag() != null && !ExhibitorObjectList.get(position).getContactFlag().equals("0")) {
            holder.add_contacts.setImageResource(R.drawable.blue_addtophone);
        } else {
            holder.add_contacts.setImageResource(R.drawable.grey_addtophone);
        }

        // The booth view is shown when a booth is set and hidden otherwise, so a recycled row
        // does not keep its earlier booth.
        if (NetworkCheck.nullCheck(ExhibitorObjectList.get(position).getBoothId())) {
            holder.Booth.setVisibility(View.VISIBLE);
            holder.Booth.setText(ExhibitorObjectList.get(position).getBoothId());
        } else {
            holder.Booth.setVisibility(View.GONE);
        }

        // The key stored here is what the row click reads back to open the exhibitor details.
        holder.ExhibitorKey.setText(ExhibitorObjectList.get(position).getEET_ExhibitorTypeKEY());


        LinearLayout exhibiterimageLayout = (LinearLayout) rowView.findViewById(R.id.exhibiterimageLayout);

        //logo
        try {
            // The display metrics go to the image scaler; if the context is not an Activity the
            // cast throws, and the catch below hides the logo area.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // A null ImageFlag also throws here and ends in the catch, so only the exact string
            // "true" can show an image.
            if (ExhibitorObjectList.get(position).getImageFlag().equals("true")) {
                // Both image and background are cleared because the file branch draws into the
                // background while the placeholder branch draws into the image.
                holder.ExhibitorImage.setImageDrawable(null);
                holder.ExhibitorImage.setBackgroundDrawable(null);

                if (NetworkCheck.nullCheck(ExhibitorObjectList.get(position).getEEX_Image())) {
                    // The stored path uses backslashes; each token becomes a "/"-prefixed segment,
                    // so "logos\a\b.png" turns into "/logos/a/b.png" under the app files
                    // directory. StringTokenizer skips empty tokens, so a leading or doubled
                    // backslash adds no empty segment.
                    StringTokenizer st = new StringTokenizer(ExhibitorObjectList.get(position).getEEX_Image(), "\\");
                    StringBuffer relativePath = new StringBuffer("");
                    while (st.hasMoreTokens()) {
                        relativePath.append("/" + st.nextToken());
                    }
                    File f = new File(context.getApplicationContext().getFilesDir().toString(), relativePath.toString());
                    // When the file is missing nothing is drawn; the image was cleared above, so a
                    // recycled row does not keep the previous exhibitor's image.
                    if (f.exists()) {
                        Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()), metrics);
                        Drawable d = new BitmapDrawable(context.getResources(), resizeImage);
                        // The logo area and image are made visible again because an earlier bind
                        // of this recycled row may have hidden them.
                        exhibiterimageLayout.setVisibility(View.VISIBLE);
                        holder.ExhibitorImage.setVisibility(View.VISIBLE);
                        holder.ExhibitorImage.setBackgroundDrawable(d);
                    }
                } else if (ExhibitorObjectList.get(position).getImageDefFlag().equals("true")) {
                    // The resource is cast to BitmapDrawable; any other drawable type throws and
                    // ends in the catch, which hides the logo area.
                    Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.dummyperson)).getBitmap();
                    if (bitmap != null) {
                        Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(bitmap, metrics);
                        holder.ExhibitorImage.setImageBitmap(resizeImage);
                    }
                } else {
                    LinearLayout eximageLayout = (LinearLayout) rowView.findViewById(R.id.exhibiterimageLayout);
                    eximageLayout.setVisibility(View.GONE);
                }
            } else {
                LinearLayout eximageLayout = (LinearLayout) rowView.findViewById(R.id.exhibiterimageLayout);
                eximageLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while loading the logo hides the logo area instead of breaking the row.
            LinearLayout eximageLayout = (LinearLayout) rowView.findViewById(R.id.exhibiterimageLayout);
            eximageLayout.setVisibility(View.GONE);
        }

        // position is captured as final, so the delete dialog removes the entry at the index this
        // row had when it was last bound.
        rowView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the normal click handling does not
                // run after the delete dialog opens.
                deleteClickListener(v,position);
                return true;
            }
        });

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // v is the tapped row itself, so its key view holds the key bound for that
                    // row's current exhibitor.
                    TextView  ExhibitorsKeyTexview= (TextView)v.findViewById(R.id.ExhibiterKeyTextView);

                    String  Exhibitor_Key=ExhibitorsKeyTexview.getText().toString();

                Fragment fragment = new ExhibitorInfo();
                Bundle extras = new Bundle();
                extras.putString("ExhibitorKey", Exhibitor_Key);
                fragment.setArguments(extras);
                // pushFragments is called through the static activity reference on
                // MainFragmentsContainerActivity, so that reference must be set whenever a row can
                // be tapped.
                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
            }

        });
        return rowView;
    }


    /**
     * Asks for confirmation and, on OK, deletes the linked phone contact if one is recorded, then
     * deletes the favorite row for this exhibitor and event. Only when the delete removes at least
     * one row are the list entry removed and the toast shown; the dialog is dismissed either way.
     */
    public void deleteClickListener(View rowView, final int position1) {
        Dialog dialog = new Dialog(context,R.style.ThemeDialogCustom);
        // Window features must be requested before setContentView, so the title bar is turned off
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A transparent window background leaves only the dialog_box layout's own background
            // visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);

        okButton.requestFocus();


        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        // The title view is found with an id from the support design library's R class, so
        // dialog_box must use that id for its title.
        TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
        cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));

        // A configured string may contain {MENU_NAME}, which is replaced with the current menu
        // name; with the default name, "Delete from {MENU_NAME}" becomes "Delete from My
        // Favorites". The built-in fallback already holds the name, so replace leaves it
        // unchanged.
        String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle", menuobject.getMenuName("MyBriefcase", "My Favorites") + " Delete");
        title.setText(RemoveTitle.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));

        String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage", "Do you want to remove this from " + menuobject.getMenuName("MyBriefcase", "My Favorites") + "?");
        message.setText(RemoveMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Failures outside the inner try, such as opening the database, are swallowed
                // before dismiss runs, which leaves the dialog open.
                try {
                    EventDataBaseConnect edbc1 = new EventDataBaseConnect(context);
                    SQLiteDatabase db1 = edbc1.open();
                    try {
                        // The ContactId is read before the favorite row is deleted, because that
                        // delete removes the stored id. Any failure in this lookup or in the
                        // contact delete is swallowed so the favorite row is still deleted.
                        Cursor c_ser = db1.query("Exbitors_Favorite", new String[]{"ContactId"}, "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorObjectList.get(position1).getEET_ExhibitorTypeKEY().toString(), ekey}, null, null, null);
                        // moveToFirst runs before the count check; with no matching row the count
                        // is 0 and getString is skipped, leaving ContactId null.
                        c_ser.moveToFirst();
                        String ContactId = null;
                        if (c_ser.getCount() > 0) {
                            ContactId = c_ser.getString(0);
                        }
                        // "0" means no phone contact was added, so only other non-null values lead
                        // to a raw contact delete.
                        if (ContactId != null && !ContactId.equals("0")) {

                            // The raw contact is matched by _ID, which is the value stored in
                            // ContactId when the contact was added.
                            long d = context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID + " = ? ", new String[]{ContactId});

                            if (d != 0) {
                                //Contact deleted successfully.
                                Log.i("delete from calender", "" + d);
                            }

                        }
                    } catch (Exception e) {
                    }

                    int del = db1.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorObjectList.get(position1).getEET_ExhibitorTypeKEY(), ekey});
                    if (del > 0) {
                        // Removing from the list the adapter wraps and then calling
                        // notifyDataSetChanged drops the row from the screen.
                        ExhibitorObjectList.remove(position1);
                        notifyDataSetChanged(); 
                        String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                        showMessage(context, messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    edbc1.close();
                } catch (Exception e) {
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

        // The dialog is not shown when the Activity is finishing, so no window is added to an
        // activity that is going away.
        if (dialog != null && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    //show a long Toast message in the center of the screen
    public void showMessage(Context c, String msg) {
        Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /* Favorite added to phone contact*/

    class addToContactClickListener implements android.view.View.OnClickListener {
        /**
         * Position and row are fixed when getView binds the row; onClick uses them to find the
         * exhibitor and to update the icon in that row view.
         */
        int Exhibitorposition;
        private View view = null;

        public addToContactClickListener(int pos, View rowView) {
            this.Exhibitorposition = pos;
            this.view = rowView;
        }

        /**
         * Reads the stored ContactId for this exhibitor and event: "0" opens the add dialog, any
         * other value opens the remove dialog, and with no favorite row (null) nothing happens.
         * The cursor and connection are closed here; a confirmed dialog opens its own connection.
         */
        @Override
        public void onClick(View v) {
            EventDataBaseConnect edbc = new EventDataBaseConnect(context);
            SQLiteDatabase db1 = edbc.open();
            Cursor c_ser = db1.query("Exbitors_Favorite", new String[]{"ContactId"}, "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorObjectList.get(Exhibitorposition).getEET_ExhibitorTypeKEY().toString(), ekey}, null, null, null);
            c_ser.moveToFirst();
            String ContactId = null;
            if (c_ser.getCount() > 0) {
                ContactId = c_ser.getString(0);
            }
            if (ContactId != null && ContactId.equals("0")) {
                addInContact(true, ExhibitorObjectList.get(Exhibitorposition), view, Exhibitorposition);
            } else if (ContactId != null) {
                addInContact(false, ExhibitorObjectList.get(Exhibitorposition), view, Exhibitorposition);
            }
            c_ser.close();
            edbc.close();
        }

        /**
         * flagaddDelete chooses the add or remove texts and action for the one shared dialog
         * layout. Pobject supplies the key for the table update, while the name, phone and email
         * come from the list entry at Exhibitorposition.
         */
        private void addInContact(final Boolean flagaddDelete, final Exhibitors Pobject, final View v, final int pos) {

            Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);
            Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
            Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
            TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            okButton.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactOKButtonLabel", "Ok") : AppResource.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));
            cancelButton.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactCancelButtonLabel", "Cancel") : AppResource.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel", "Cancel"));
            title.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactTitle", context.getResources().getString(R.string.addcontacttitle)) : AppResource.getValue("FAVORITE.RemovePhoneContactTitle", context.getResources().getString(R.string.removecontacttitle)));
            message.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactMessage", context.getResources().getString(R.string.addcontactmessage)) : AppResource.getValue("FAVORITE.RemovePhoneContactMessage", context.getResources().getString(R.string.removecontactmessage)));
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (flagaddDelete) {
                        // Creating a new contact
                        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                        // The batch is empty here, so the raw contact insert gets index 0; the
                        // name and phone rows back-reference that index, and the email row uses a
                        // literal 0, which is the same index, to get the new raw contact id.
                        int rawContactInsertIndex = ops.size();
                        // A null account type and name leave the raw contact without any sync
                        // account.
                        ops.add(ContentProviderOperation.newInsert(
                                ContactsContract.RawContacts.CONTENT_URI)
                                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                                .build());
                        // Adding Name
                        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(
                                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                        "" + ExhibitorObjectList.get(Exhibitorposition).getEEX_DisplayName())
                                .build());

                        //Phone Numbers
                        ops.add(ContentProviderOperation.newInsert(
                                ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, "" + ExhibitorObjectList.get(Exhibitorposition).getEEX_Phone())
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                                .build());

                        //Email
                        ops.add(ContentProviderOperation.newInsert(
                                ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Email.DATA, "" + ExhibitorObjectList.get(Exhibitorposition).getEEX_Email())
                                //email
                                .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                                        ContactsContract.CommonDataKinds.Email.TYPE_WORK)

                                .build());

                        // Asking the Contact provider to create a new contact
                        try {
                            // applyBatch returns one result per operation in the same order, so
                            // res[0] holds the URI of the inserted raw contact.
                            ContentProviderResult[] res = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                            if (res != null && res[0] != null) {

                                // The URI path from character 14 on is parsed as the raw contact
                                // id and stored as ContactId.
                                String uri = res[0].uri.getPath().substring(14);
                                int contact_id = new Integer(uri);


                                ContentValues cv = new ContentValues();
                                // The stored id is what the remove branch and deleteClickListener
                                // later use to delete by RawContacts._ID.
                                cv.put("ContactId", contact_id);
                                SQLiteDatabase db1 = new EventDataBaseConnect(context).open();
                                long update = db1.update("Exbitors_Favorite", cv, "Exbitors_Key = ? and Event_Key = ?", new String[]{Pobject.getEET_ExhibitorTypeKEY(), ekey});
                                if (update != 0) {
                                    showMessage(context, AppResource.getValue("FAVORITE.PhoneContactAddMessage", context.getResources().getString(R.string.addedcontact)));
                                    // The icon is changed directly in the row given to this
                                    // listener, and ContactFlag is set to "" so the next bind also
                                    // picks the blue icon.
                                    ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
                                    v1.setVisibility(View.VISIBLE);
                                    v1.setImageResource(R.drawable.blue_addtophone);
                                    ExhibitorObjectList.get(Exhibitorposition).setContactFlag("");

                                    notifyDataSetChanged();
                                    //  the Contact added.
                                }

                            }
                        } catch (RemoteException | OperationApplicationException e) {

                        }

                    } else {
                        // The old ContactId is read before the update sets it to "0", since that
                        // old value names the raw contact to delete.
                        ContentValues cv = new ContentValues();
                        cv.put("ContactId", "0");
                        SQLiteDatabase db1 = new EventDataBaseConnect(context).open();
                        Cursor c_ser = db1.query("Exbitors_Favorite", new String[]{"ContactId"}, "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorObjectList.get(Exhibitorposition).getEET_ExhibitorTypeKEY().toString(), ekey}, null, null, null);
                        c_ser.moveToFirst();
                        String ContactId = null;
                        if (c_ser.getCount() > 0) {
                            ContactId = c_ser.getString(0);
                        }
                        c_ser.close();
                        long update = db1.update("Exbitors_Favorite", cv, "Exbitors_Key = ? and Event_Key = ?", new String[]{Pobject.getEET_ExhibitorTypeKEY(), ekey});
                        // The phone contact is deleted only when the favorite row was updated and
                        // had a stored id; the icon and flag go back to grey and "0" even if the
                        // contact delete removed nothing, and the toast appears only when it
                        // removed a row.
                        if (update != 0 && ContactId != null) {

                            long d = context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID + " = ? ", new String[]{ContactId});

                            if (d != 0) {
                                //Contact deleted successfully.
                                showMessage(context, AppResource.getValue("FAVORITE.PhoneContactRemovedMessage", context.getResources().getString(R.string.removedcontact)));
                            }

                            ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
                            v1.setVisibility(View.VISIBLE);
                            v1.setImageResource(R.drawable.grey_addtophone);
                            ExhibitorObjectList.get(Exhibitorposition).setContactFlag("0");
                            notifyDataSetChanged();
                        }
                        db1.close();
                        // the Contact deleted
                    }

                    // The dialog is dismissed after either branch finishes.
                    if (dialog != null) {
                        dialog.dismiss();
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

            if (dialog != null && !((Activity) context).isFinishing()) {
                dialog.show();
            }

        }


    }
}
