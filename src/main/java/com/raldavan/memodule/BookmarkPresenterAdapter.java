/*
 * Builds the list rows for presenters saved as favorites in one event and handles three actions on
 * each row. getView fills a recycled row from the backing list, shows a round avatar made by
 * getCircularBitmap and getResizedBitmap, and picks a grey or blue phone icon from the presenter's
 * contact flag. A tap opens PresenterInfo, and a long press runs deleteClickListener, which
 * removes the favorite row and any phone contact linked to it. The phone icon runs
 * addToPresenterContactClickListener, which reads the Presenter_Favorite ContactId and offers to
 * add or remove a device contact. The ContactId column, the list entry's contact flag and the icon
 * are kept in step.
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
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.fragments.PresenterInfo;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.Presenter;
import com.raldavan.raldavan2018.R;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.util.ArrayList;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class BookmarkPresenterAdapter extends ArrayAdapter<Presenter>{
    private Context context;

    /**
     * This is the same list passed to the ArrayAdapter constructor, so removing an entry here and
     * then calling notifyDataSetChanged drops that row from the list on screen.
     */
    ArrayList<Presenter> PresenterObjectList = null;
    Theme thm = null;
    ApplicationResource AppResource = null;
    /**
     * Event key paired with Presenter_Key in every Presenter_Favorite query, update and delete, so
     * each action touches only this event's favorite row.
     */
    String ekey = null;
    /**
     * Shared field that getView overwrites on each call; the contact listener captures its value
     * at bind time, so each row keeps its own view.
     */
    View rowView = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Base avatar size in pixels; the constructor replaces it with the density-scaled value from
     * getSize, which then sets the width and height of every circular image.
     */
    int imageSize = 76;

    public BookmarkPresenterAdapter(Context context, ArrayList<Presenter> PresenterObjectList, String ekey) {
        super(context, R.layout.me_bookmark_presenter_listitem, PresenterObjectList);
        this.context = context;
        this.ekey = ekey;
        this.PresenterObjectList = PresenterObjectList;
        this.thm = Theme.getInstance(context, ekey);
        menuobject = MenuNameValueSingleton.getMenu_instance(context,ekey);
        AppResource = ApplicationResource.getInstance(context);
        // getSize reads imageSize as its base, so it must be 76 here or the scaling would
        // compound.
        imageSize = 76;
        imageSize = getSize(context.getResources().getDisplayMetrics());
    }

    /**
     * Scales imageSize by screen density with integer division: with base 76, high gives 76,
     * medium 152/3 = 50, low 38, xhigh 304/3 = 101, xxhigh and 560 dpi give 152.
     */
    int getSize(DisplayMetrics metrics)
    {
        int REQUIRED_SIZE = imageSize;
        int density = metrics.densityDpi;

        if (density == DisplayMetrics.DENSITY_HIGH) {
            REQUIRED_SIZE = imageSize;
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            REQUIRED_SIZE = (imageSize * 2) / 3;
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            REQUIRED_SIZE = (imageSize * 1) / 2;
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            REQUIRED_SIZE = (imageSize * 4) / 3;
        } else if (density == DisplayMetrics.DENSITY_XXHIGH || density == DisplayMetrics.DENSITY_560) {
            REQUIRED_SIZE = (imageSize * 2);
        }  else {
            // Every density not matched above, such as xxxhigh or 400 dpi, falls here: 76 * 5 / 2
            // = 190.
            REQUIRED_SIZE = (imageSize * 5) / 2;
        }
        return REQUIRED_SIZE;
    }

    /**
     * Scales bm so it covers a newWidth by newHeight box, masks it to a circle of diameter
     * newHeight, and sets a left margin on AttendeesImage to center the result. Example: a 200x100
     * source with a 76x76 target gives factors 0.38 and 0.76, so it is scaled to 152x76.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,ImageView AttendeesImage) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        Double wFactor = (double)newWidth/width;
        Double hFactor = (double)newHeight/height;

        Double factor ;
        // Taking the larger factor makes both scaled sides at least as large as the target, so the
        // circle is always filled by image pixels.
        if(hFactor>wFactor){
            factor = hFactor;
        }
        else{
            factor = wFactor;
        }
        width=(int)(factor*width);
        height=(int)(factor*height);

        // The int casts above can round a side one pixel short of the target; these clamps restore
        // it.
        if(width < newWidth){
            width = newWidth;
        }
        if(height < newHeight){
            height = newHeight;
        }

        Bitmap bitmap2=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap2);
        LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // When the scaled width exceeds the target, diff is negative. In the 152-wide example it
        // is -76, and a -38 left margin pulls the wider bitmap back so its center circle lines up
        // with the target box.
        int diff = newWidth - width;
        if(diff != 0){
            imageparam.setMargins((diff / 2 ), 0, 0, 0);
        }
        AttendeesImage.setLayoutParams(imageparam);
        //here i shift the margin to center the  imagview

        Rect rect = new Rect(0, 0, width, height);

        paint.setAntiAlias(true);
        Bitmap scaledBitmap = bm;
        Bitmap dstbmp = Bitmap.createScaledBitmap(scaledBitmap, width, height, true);
        paint.setAntiAlias(true);

        // The canvas is first cleared to transparent and the circle drawn as a mask. With SRC_IN,
        // the scaled image is then kept only where the circle is, so the corners stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(width / (float) 2, height / (float) 2, newHeight / (float) 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(dstbmp, rect, rect, paint);

        // The scaled copy is only an intermediate and is freed here, but never when it is the
        // caller's own bitmap, which the row's drawable still uses.
        if (dstbmp != bm) {
            dstbmp.recycle();
        }


        return bitmap2;

    }
    /**
     * Returns null for a null or already recycled source, so setImageBitmap then leaves the row
     * with no avatar instead of failing.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView AttendeesImage) {
        Bitmap bm = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            bm = getResizedBitmap(bitmap,imageSize ,imageSize,AttendeesImage);
        }
        return bm;
    }

	/**
	 * Reuses the row's ViewHolder when the recycled view has one. Otherwise it inflates the layout
	 * and caches the child views once. Everything that depends on position is then rebound on each
	 * call, because a recycled row may have shown a different presenter.
	 */
	@Override
	public View getView(final int position, View v, final ViewGroup parent) {

		ViewHolder holder=null;
		rowView = v;

		// A view passed in without a ViewHolder tag is treated as new and inflated again.
		if (rowView != null && rowView.getTag() instanceof ViewHolder) {
			// view already defined, retrieve view holder
			holder = (ViewHolder) rowView.getTag();
		} else {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.me_bookmark_presenter_listitem, parent,
					false);
            holder = new ViewHolder();

            holder.PresenterName = (TextView) rowView.findViewById(R.id.Presenter_name);
            holder.PresenterName.setTextColor(thm.getItemHeaderForeColor());
            holder.PresenterTitle = (TextView) rowView.findViewById(R.id.Presenter_title);
            holder.PresenterEmployer= (TextView) rowView.findViewById(R.id.Presenter_Employer);
            holder.PresenterImage= (ImageView) rowView.findViewById(R.id.presenter_image);

            holder.PresenterKey = (TextView) rowView.findViewById(R.id.PresenterKeyTextView);
            holder.add_contacts=(ImageView)rowView.findViewById(R.id.addContacts);
            holder.add_contacts.setVisibility(View.VISIBLE);
            holder.PresenterimageLayout = (LinearLayout)rowView.findViewById(R.id.presenterimageLayout);

            rowView.setTag(holder);
        }

        // A new listener is made each time so it carries this call's position and row, not those
        // of the row's earlier use.
        holder.add_contacts.setOnClickListener(new addToPresenterContactClickListener(position,rowView));

        // Text views are only set when the value passes nullCheck. Empty fields are cleared and
        // hidden so a recycled row does not keep the previous presenter's text.
        if(NetworkCheck.nullCheck(PresenterObjectList.get(position).getPresenterFnameLname())){
            holder.PresenterName.setText(PresenterObjectList.get(position).getPresenterFnameLname());
            holder.PresenterName.setVisibility(View.VISIBLE);
        }else{
            holder.PresenterName.setText("");
            holder.PresenterName.setVisibility(View.GONE);
        }
        if(NetworkCheck.nullCheck(PresenterObjectList.get(position).getPresenter_Title())){
            holder.PresenterTitle.setText(PresenterObjectList.get(position).getPresenter_Title());
            holder.PresenterTitle.setVisibility(View.VISIBLE);
        }else{
            holder.PresenterTitle.setText("");
            holder.PresenterTitle.setVisibility(View.GONE);
        }
        if(NetworkCheck.nullCheck(PresenterObjectList.get(position).getPresenter_Employer())){
            holder.PresenterEmployer.setText(PresenterObjectList.get(position).getPresenter_Employer());
            holder.PresenterEmployer.setVisibility(View.VISIBLE);
        }else{
            holder.PresenterEmployer.setText("");
            holder.PresenterEmployer.setVisibility(View.GONE);
        }
        // The key is kept in a hidden text view because the tap handler below reads it back from
        // the clicked row.
        holder.PresenterKey.setText(PresenterObjectList.get(position).getPresenter_key());

        holder.add_contacts.setVisibility(View.VISIBLE);
        // A flag that is null or "0" means no linked phone contact, so the grey icon is shown. Any
        // other value, including the empty string set after an add, shows the blue icon.
        if( (PresenterObjectList.get(position).getContactFlag()==null ) || (PresenterObjectList.get(position).getContactFlag().equals("0")) )
        {
            holder.add_contacts.setImageResource(R.drawable.grey_addtophone);
        }
        else
        {
            holder.add_contacts.setImageResource(R.drawable.blue_addtophone);
        }

        // The layout and image are hidden when there is no picture, so a recycled row never shows
        // an earlier presenter's face.
        if(PresenterObjectList.get(position).getPresenterImage()!= null){
            holder.PresenterimageLayout.setVisibility(View.VISIBLE);
            holder.PresenterImage.setVisibility(View.VISIBLE);
            //Converting drawable into bitmap
            Bitmap b = ((BitmapDrawable)PresenterObjectList.get(position).getPresenterImage()).getBitmap();
            b =  getCircularBitmap(b,holder.PresenterImage);
            holder.PresenterImage.setImageBitmap(b);
        }else {
            holder.PresenterimageLayout.setVisibility(View.GONE);
            holder.PresenterImage.setVisibility(View.GONE);
        }
        rowView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				deleteClickListener(v,position);
				// Returning true consumes the long press, so the normal click handling does not
				// also run.
				return true;
			}
		});
        // Opens the presenter's detail screen, passing the key read from this row's hidden text
        // view as the PresenterKey argument.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView PresenterKeyTexview = (TextView) v.findViewById(R.id.PresenterKeyTextView);
                String Presenter_Id = PresenterKeyTexview.getText().toString();
                PresenterInfo fragment = new PresenterInfo();
                //Send PresenterID as a argument to fragment to load Presenter details.
                Bundle b = new Bundle();
                b.putString("PresenterKey", Presenter_Id);

                fragment.setArguments(b);

                // Goes through the static activity reference, so it needs
                // MainFragmentsContainerActivity to have set mActivity.
                MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true,true, false);
            }

        });


	
		return rowView;
	}

	/**
	 * Shows a confirm dialog for removing the presenter at position from favorites. On OK, any
	 * linked phone contact is deleted first, then the Presenter_Favorite row; the list entry is
	 * removed only if that row delete affects a row.
	 */
	public void deleteClickListener(View rowView,final int position) {
		
		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.requestFocus();
        Button cancelButton = (Button)dialog.findViewById(R.id.dialog_cancel);
        TextView title = (TextView)dialog.findViewById(R.id.title);
		TextView message = (TextView)dialog.findViewById(R.id.message);


        okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
        cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
        // Configured texts may hold a {MENU_NAME} placeholder, which is replaced with the current
        // favorites menu name. The defaults already contain that name.
        String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle", menuobject.getMenuName("MyBriefcase", "My Favorites") +" Delete");
        title.setText(RemoveTitle.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
        String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage", "Do you want to remove this from "+menuobject.getMenuName("MyBriefcase", "My Favorites")+"?");
        message.setText(RemoveMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
        okButton.setOnClickListener(new OnClickListener(){
        	
       	 @Override
            public void onClick(View v) {
       		 
       		try {
       		 EventDataBaseConnect edbc1 = new EventDataBaseConnect(context);
	     		  SQLiteDatabase db1 = edbc1.open();
	     		  String ContactId=null;
	     		  // Errors in the contact lookup and delete are caught here with no action, so the
	     		  // favorite row below is still deleted even if the phone contact could not be.
	     		  try {
	           			Cursor c_ser = db1.query("Presenter_Favorite", new String[] { "ContactId" },"Presenter_Key = ? and Event_Key = ?",new String[] { PresenterObjectList.get(position).getPresenter_key().toString(),ekey }, null, null, null);
	           			c_ser.moveToFirst();
	           			// With no matching row, ContactId stays null and no contact delete is
	           			// tried.
	           			if(c_ser.getCount() > 0){
	           				ContactId = c_ser.getString(0);
	           			}
	           			// A ContactId of "0" marks a favorite with no phone contact, so only other
	           			// values are deleted from RawContacts.
	           			if(ContactId != null && !(ContactId.equals("0"))){
       	  	    			long d = (long) context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID + " = ? ", new String[] { ContactId });
       	  	    			if(d != 0 ){
       	  	    				Log.i("delete from calender", "" + d);
       	  	    			}
       	  	    	}
	           			}catch (Exception e) {
	           				}	
       		
       		// The delete count decides the rest: with zero rows removed, the list, screen and
       		// toast stay as they were, but the dialog is still dismissed.
       		int del = db1.delete("Presenter_Favorite", "Presenter_Key = ? and Event_Key = ?", new String[] { PresenterObjectList.get(position).getPresenter_key(),ekey });
       		if(del > 0){
       			Log.i("$$$$$$$$$", "" + del);
                // Removing by position shifts later entries down, which is why getView rebinds
                // positions in its listeners on every call.
                PresenterObjectList.remove(position);
       			
       			notifyDataSetChanged();
       			String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
  			  	showMessage(context,messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
       		}
       		if(dialog != null) {
                dialog.dismiss();
            }
       		edbc1.close();	
       		}catch (Exception E){
       			
       			
       		}
       	 }
       	 
        });
        
        cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(dialog != null) {
                    dialog.dismiss();
                }
			}
		});
          if(dialog != null) {
              // The context must be an Activity for this cast. The dialog is not shown while the
              // activity is finishing, because showing it then would fail.
              if (((Activity) context).isFinishing() == false) {
                  dialog.show();
              }
          }
	}
	/**
	 * Shows a long toast centered on the screen, not at the default bottom position.
	 */
	public void showMessage(Context c, String msg){
		
		Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
	}
    /**
     * Caches a row's child views so getView looks them up only when a row is first inflated.
     */
    class ViewHolder {
        TextView PresenterName;
        TextView PresenterTitle;
        TextView PresenterEmployer;
        ImageView PresenterImage;
        LinearLayout PresenterimageLayout;
        TextView PresenterKey;
        ImageView add_contacts;


    }

    /**
     * Handles a tap on a row's phone icon. It keeps the position and row view captured when
     * getView bound it, so later updates to the icon reach that row's view.
     */
    class addToPresenterContactClickListener implements View.OnClickListener {


        int Presenterposition;
        View view;

        public addToPresenterContactClickListener(int p, View rowView) {
            this.Presenterposition = p;
            this.view = rowView;
        }
        @Override
        public void onClick(View v) {

            //create the instance of databaseconnect
            EventDataBaseConnect edbc;

            // Reads the favorite's ContactId. "0" opens the add-contact dialog, any other value
            // opens the remove dialog, and null, meaning no favorite row, does nothing.
            edbc = new EventDataBaseConnect(context);
            SQLiteDatabase db = edbc.open();
            String ContactId=null;
            Cursor c_ser = db.query("Presenter_Favorite", new String[] { "ContactId" },"Presenter_Key = ? and Event_Key = ?",new String[] { PresenterObjectList.get(Presenterposition).getPresenter_key().toString(),ekey }, null, null, null);
            c_ser.moveToFirst();
            if(c_ser.getCount() > 0){
                ContactId = c_ser.getString(0);
            }
            // if contactid is 0 then we make add alert to iseert contact to phone
            if(ContactId != null && ContactId.equals("0")){
                addInContact(true,PresenterObjectList.get(Presenterposition),view,Presenterposition);
            }else{
                if(ContactId != null){
                    addInContact(false,PresenterObjectList.get(Presenterposition),view,Presenterposition);
                }


            }
            c_ser.close();
            edbc.close();

        }


        /**
         * Shows an OK/Cancel dialog. A true flag means add: OK creates a device contact from the
         * presenter and stores its raw contact id as ContactId. A false flag means remove: OK
         * resets ContactId to "0" and deletes the stored raw contact. Either way the icon and
         * contact flag are updated to match.
         */
        private void addInContact(Boolean flagaddDelete,final Presenter Pobject,final View v, final int pos) {

            final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }


            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);

            Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
            Button cancelButton = (Button)dialog.findViewById(R.id.dialog_cancel);
            TextView title = (TextView)dialog.findViewById(R.id.title);
            final TextView message = (TextView)dialog.findViewById(R.id.message);

            // Each label has its own add and remove key, each with the same default text, so the
            // two dialogs can be worded differently.
            okButton.setText(flagaddDelete?
                    AppResource.getValue("FAVORITE.AddPhoneContactOKButtonLabel", "Ok"):
                    AppResource.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));
            cancelButton.setText(flagaddDelete?
                    AppResource.getValue("FAVORITE.AddPhoneContactCancelButtonLabel", "Cancel"):
                    AppResource.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel", "Cancel"));
            title.setText(flagaddDelete?
                    AppResource.getValue("FAVORITE.AddPhoneContactTitle", context.getResources().getString(R.string.addcontacttitle)):
                    AppResource.getValue("FAVORITE.RemovePhoneContactTitle", context.getResources().getString(R.string.removecontacttitle)));
            message.setText(flagaddDelete?
                    AppResource.getValue("FAVORITE.AddPhoneContactMessage", context.getResources().getString(R.string.addcontactmessage)):
                    AppResource.getValue("FAVORITE.RemovePhoneContactMessage", context.getResources().getString(R.string.removecontactmessage)));



            //ADd OK button LIstener

            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    String Name = Pobject.getPresenterFnameLname();
                    String email = Pobject.getPresenter_Email();
                    String Phone = Pobject.getPresenter_Phone();
                    String Organization =Pobject.getPresenter_Employer();

                    ArrayList<ContentProviderOperation> ops = null;
                    ContentValues cv = null;
                    EventDataBaseConnect edbc = null;
                    SQLiteDatabase db;
                    // Builds one batch: a raw contact insert, then name, phone, email and
                    // organization data rows that take its new id through a back reference.
                    if(flagaddDelete){
                        ops = new ArrayList<ContentProviderOperation>();
                        // The raw contact is always the first operation, so this index is 0. That
                        // is why the email and organization rows, which pass a literal 0, refer to
                        // the same contact.
                        int rawContactInsertIndex = ops.size();
                        // Null account type and name create the contact without a synced account,
                        // so it is stored on the device.
                        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null) .build());

                        // Name
                        ops.add(
                                ContentProviderOperation
                                        .newInsert(Data.CONTENT_URI)
                                        .withValueBackReference(Data.RAW_CONTACT_ID,
                                                rawContactInsertIndex)
                                        .withValue( Data.MIMETYPE,
                                                StructuredName.CONTENT_ITEM_TYPE)
                                        .withValue(StructuredName.DISPLAY_NAME,
                                                PresenterObjectList.get(Presenterposition).getPresenterFnameLname()).build());


                        // Number

                        ops.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(
                                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                        rawContactInsertIndex)
                                .withValue(
                                        ContactsContract.CommonDataKinds.Phone.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,"" + PresenterObjectList.get(Presenterposition).getPresenter_Phone())
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                                .build());
                        //E-Mail
                        ops.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(
                                        ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
                                        0)
                                .withValue(
                                        ContactsContract.CommonDataKinds.Email.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Email.DATA,"" + PresenterObjectList.get(Presenterposition).getPresenter_Email())
                                .withValue(ContactsContract.CommonDataKinds.Email.TYPE,ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                                .build());


                        //organization
                        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, "" + PresenterObjectList.get(Presenterposition).getPresenter_Employer())
                                .withValue(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                                .withValue(ContactsContract.Data.DATA4, "" + PresenterObjectList.get(Presenterposition).getPresenter_Title())
                                .withValue(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                                .build());

                        try
                        {
                            // applyBatch runs the operations in order and returns one result per
                            // operation, so res[0] belongs to the raw contact insert.
                            ContentProviderResult[] res = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                            if (res != null)
                            {
                                if(res[0] != null){

                                    Uri resultUri = res[0].uri;
                                    String uri = resultUri.getPath();
                                    // Keeps the characters after the first 14 of the path and
                                    // parses them as an integer, which is stored as the favorite's
                                    // ContactId; a path that does not parse throws
                                    // NumberFormatException, which neither catch here handles.
                                    uri = uri.substring(14);
                                    int contact_id = new Integer (uri).intValue();
                                    cv = new ContentValues();
                                    cv.put("ContactId",contact_id);
                                    edbc = new EventDataBaseConnect(context);
                                    db = edbc.open();
                                    // The icon, toast and flag change only when a favorite row was
                                    // updated, so the row and ContactId stay in agreement.
                                    long u = db.update("Presenter_Favorite", cv, "Presenter_Key = ? and Event_Key = ?", new String[] { Pobject.getPresenter_key(),ekey });
                                    if(u != 0){
                                        showMessage(context,AppResource.getValue("FAVORITE.PhoneContactAddMessage", context.getResources().getString(R.string.addedcontact)));
                                        ImageView contactImage = (ImageView)view.findViewById(R.id.addContacts);
                                        contactImage.setVisibility(View.VISIBLE);
                                        contactImage.setImageResource(R.drawable.blue_addtophone);
                                        // The empty string is non-null and not "0", so the next
                                        // getView keeps the blue icon.
                                        PresenterObjectList.get(Presenterposition).setContactFlag("");
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        catch (RemoteException e) {} catch (OperationApplicationException e) {}

                    }
                    // else of flagadd deletr
                    else{
                        // Remove branch: the old ContactId must be read before this update writes
                        // "0", or the raw contact to delete would be lost.
                        cv = new ContentValues();
                        cv.put("ContactId","0") ;
                        edbc = new EventDataBaseConnect(context);
                        db = edbc.open();
                        String ContactId=null;
                        Cursor c_ser = db.query("Presenter_Favorite", new String[] { "ContactId" },"Presenter_Key = ? and Event_Key = ?",new String[] { PresenterObjectList.get(Presenterposition).getPresenter_key().toString(),ekey }, null, null, null);
                        c_ser.moveToFirst();
                        if(c_ser.getCount() > 0){
                            ContactId = c_ser.getString(0);
                        }
                        c_ser.close();
                        // The raw contact is deleted only after ContactId is reset. If no favorite
                        // row is updated, nothing else changes.
                        long u = db.update("Presenter_Favorite", cv, "Presenter_Key = ? and Event_Key = ?", new String[] { Pobject.getPresenter_key(),ekey });

                        if(u!= 0){
                            if(ContactId != null){
                                // The toast depends on the contact delete count, but the icon and
                                // flag are reset even when no raw contact was found.
                                long d = (long) context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID + " = ? ", new String[] { ContactId });
                                if(d != 0 ){
                                    showMessage(context,AppResource.getValue("FAVORITE.PhoneContactRemovedMessage", context.getResources().getString(R.string.removedcontact)));

                                }
                                ImageView contactImage = (ImageView)view.findViewById(R.id.addContacts);
                                contactImage.setVisibility(View.VISIBLE);
                                contactImage.setImageResource(R.drawable.grey_addtophone);
                                // "0" is the value getView checks to show the grey icon after the
                                // list is redrawn.
                                PresenterObjectList.get(Presenterposition).setContactFlag("0");
                                notifyDataSetChanged();

                            }


                        }
                        db.close();
                    }

                    // The dialog closes after OK in both branches, whatever the outcome of the
                    // contact or database calls.
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            //add cancel button Listener

            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }
            });




            // Same guard as deleteClickListener: this needs an Activity context and skips showing
            // while that activity is finishing.
            if(dialog != null) {
                if (((Activity) context).isFinishing() == false) {
                    dialog.show();
                }
            }


        }


    }
}
