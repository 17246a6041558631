/*
 * Binds the bookmarked sponsors of one event into list rows, and lets the user open a sponsor,
 * remove its bookmark, or copy it into the phone's contacts. getView fills each row from the
 * shared SponserFavriteObjectList and wires three actions: a tap opens the sponsor detail
 * fragment, a long press runs deleteClickListener, and the contact icon runs
 * addToContactClickListener. Both of those actions read and write the Sponsers_Favorite table,
 * matched on sponsor key and the event key ekey. Its ContactId column holds "0" when no phone
 * contact exists and the raw contact id otherwise. After a successful database change, the same
 * list is edited and notifyDataSetChanged redraws the rows.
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
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.SponsersInfo;
import com.raldavan.raldavan2018.Sponsors;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class BookmarkSponsorsAdapter extends ArrayAdapter<Sponsors> {
	/**
	 * Must be an Activity, because getView and both dialogs cast it to Activity; any other Context
	 * makes those casts throw ClassCastException.
	 */
	private Context context;
	/**
	 * This is the same list handed to the ArrayAdapter superclass, so removing an entry here and
	 * calling notifyDataSetChanged drops that row from the display.
	 */
	private ArrayList<Sponsors> SponserFavriteObjectList = null;
	Theme thm = null;
	ApplicationResource AppResource = null;
	/**
	 * The event key scopes every Sponsers_Favorite query, update and delete below, and also
	 * selects the Theme and menu-name instances.
	 */
	String ekey=null;
	/**
	 * Holds the row most recently built or reused by getView.
	 */
	View rowView = null;
	MenuNameValueSingleton menuobject = null;
	public BookmarkSponsorsAdapter(Context context, ArrayList<Sponsors> SponserFavriteObjectList, String ekey)	{
		super(context, R.layout.me_bookmark_sponsors_listitems, SponserFavriteObjectList);
		this.context=context;
		this.ekey=ekey;
		this.SponserFavriteObjectList=SponserFavriteObjectList;
		thm=Theme.getInstance(context, ekey);
		menuobject=MenuNameValueSingleton.getMenu_instance(context,ekey);
		AppResource=ApplicationResource.getInstance(context);
	}
	
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		rowView = v;
		final ViewHolder holder;
		// A recycled row is reused only when its tag is a ViewHolder; otherwise a fresh row is
		// inflated and its child views are looked up and styled once.
		if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.me_bookmark_sponsors_listitems, parent, false);

			holder = new ViewHolder();
			holder.SponsersName = (TextView) rowView.findViewById(R.id.sponsers_name);
			holder.SponsersName.setTextColor(thm.getItemHeaderForeColor());
			holder.Sponsers_short_title=(TextView) rowView.findViewById(R.id.sponsers_short_title);
			holder.Sponsers_display_name = (TextView) rowView.findViewById(R.id.sponsers_display_name);
			holder.SponsersImage = (ImageView) rowView.findViewById(R.id.sponsers_image);
			holder.Sponsers_key = (TextView) rowView.findViewById(R.id.Sponsers_key);
			holder.sponsers_web = (TextView) rowView.findViewById(R.id.sponsers_web);
			holder.add_contacts=(ImageView) rowView.findViewById(R.id.addContacts);
			holder.sponsersimageborder=(LinearLayout) rowView.findViewById(R.id.sponsersimageborder);
			holder.add_contacts.setVisibility(View.VISIBLE);
			// The listener keeps the position and row current at inflation time; it uses the
			// position to find the sponsor and the row to update this row's contact icon.
			holder.add_contacts.setOnClickListener(this.new addToContactClickListener(position, rowView));
			
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		holder.SponsersName.setText(SponserFavriteObjectList.get(position).getSponsorsName());
		// The second text line shows the sponsor type, although the field is named as a display
		// name.
		holder.Sponsers_display_name.setText(SponserFavriteObjectList.get(position).getSponsorsType());
		holder.sponsers_web.setText(SponserFavriteObjectList.get(position).getSponsersMail());	
		// The key goes into the hidden Sponsers_key view because the tap handler reads it back
		// from the clicked row rather than from the list.
		holder.Sponsers_key.setText(SponserFavriteObjectList.get(position).getSponsorsKey());
		
		// A flag that is null or "0" means no phone contact, giving the grey icon; any other
		// value, including the empty string set after an add, gives the blue one.
		if(SponserFavriteObjectList.get(position).getContactFlag()!=null && !SponserFavriteObjectList.get(position).getContactFlag().equals("0"))
			holder.add_contacts.setImageResource(R.drawable.blue_addtophone);
		else
			holder.add_contacts.setImageResource(R.drawable.grey_addtophone);
		// The screen metrics are passed to the bitmap resizing helper for both the file image and
		// the default image.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// When this flag is not exactly "true", the image view is left as it is and no image work
		// is done.
		if(SponserFavriteObjectList.get(position).getSSP_DisplayListImageFlag().equals("true")){
			try {
				// Both the image and the background are cleared first, because the file branch
				// sets a background while the default branch sets an image.
				holder.SponsersImage.setImageDrawable(null);
				holder.SponsersImage.setBackgroundDrawable(null);
				if (NetworkCheck.nullCheck(SponserFavriteObjectList.get(position).getSponsorsImage())) {
					// The stored path uses backslash separators; each part is prefixed with "/".
					// For example, Sponsors\logo.png becomes /Sponsors/logo.png under the app's
					// files directory.
					StringTokenizer st = new StringTokenizer(SponserFavriteObjectList.get(position).getSponsorsImage(),"\\");
					StringBuffer relativePath = new StringBuffer("");
			     		while (st.hasMoreTokens()) {
			     			relativePath.append("/" + st.nextToken());
			    }
					File f = new File(context.getApplicationContext().getFilesDir().toString(), relativePath.toString());
					// If the file is missing, nothing is drawn and the border's visibility is left
					// unchanged.
					if (f.exists()){
						holder.sponsersimageborder.setVisibility(View.VISIBLE);
						Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()),metrics);
						Drawable d = new BitmapDrawable(context.getResources(),resizeImage);
						holder.SponsersImage.setBackgroundDrawable(d);
					}
				}//end nullcheck
				else{
					// With no stored image path, the bundled placeholder is shown only when the
					// default-image flag is exactly "true".
					if(SponserFavriteObjectList.get(position).getSSP_DisplayListDefaultImage().equals("true")){
						holder.sponsersimageborder.setVisibility(View.VISIBLE);
						Bitmap bitmap=((BitmapDrawable)context.getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();		
						if(bitmap!=null){
							 Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(bitmap,metrics);
							 holder.SponsersImage.setImageBitmap(resizeImage);
						}
					}
				}
			} catch (Exception e) {
				// Any failure while decoding or resizing hides the image border for this row.
				holder.sponsersimageborder.setVisibility(View.GONE);
			}	
		}	
		//LongClick listener
		rowView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// The long press opens the confirm-delete dialog for this position.
				deleteClickListener(v,position);
				// Returning true marks the long click as consumed.
				return true;
			}
		});
		//Onclick listner
		rowView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The key is read from the tapped row itself, and is then passed to SponsersInfo
				// under "sponsers_key".
				TextView sponserkey = (TextView) v.findViewById(R.id.Sponsers_key);
				Fragment fragment = new SponsersInfo();
				Bundle extras = new Bundle();
				extras.putString("sponsers_key",sponserkey.getText().toString());
				fragment.setArguments(extras);
				MainFragmentsContainerActivity.mActivity.pushFragments(fragment,true,true, false);
			}
		});
		return rowView;
	}

	//Delete the Sponsers from DB
	public void deleteClickListener(View rowView, final int position1) {
		// Builds a confirm dialog; on OK it removes any linked phone contact, then deletes the
		// bookmark row and the list entry.
		final Dialog dialog=new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try
		{
		// A failure to clear the window background is only logged, and the dialog is still built.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent );
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button okButton=(Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
		final Button cancelButton=(Button) dialog.findViewById(R.id.dialog_cancel);
		TextView title=(TextView) dialog.findViewById(android.support.design.R.id.title);
		TextView message=(TextView) dialog.findViewById(R.id.message);

		okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
		cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel","Cancel"));
		// Each configured text may contain {MENU_NAME}, which is replaced with the MyBriefcase
		// menu name. For example, "Remove from {MENU_NAME}" becomes "Remove from My Favorites"
		// when that name resolves to "My Favorites".
		String RemoveTitle=AppResource.getValue("APP.FavoriteRemoveTitle",menuobject.getMenuName("MyBriefcase", "My Favorites")+" Delete");
		title.setText(RemoveTitle.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
		
		String RemoveMessage=AppResource.getValue("APP.FavoriteRemoveMessage","Do you want to remove this from "+menuobject.getMenuName("MyBriefcase", "My Favorites")+"?");
		message.setText(RemoveMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
		
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					EventDataBaseConnect edbc1 = new EventDataBaseConnect(context);
					SQLiteDatabase db1 = edbc1.open();
					try {
						// The stored ContactId is read before the row is deleted, because the
						// delete would lose the link to the phone contact.
						Cursor c_ser = db1.query("Sponsers_Favorite", new String[] {"ContactId"},  "Sponsers_Key = ? and Event_Key = ?", new String[] {SponserFavriteObjectList.get(position1).getSponsorsKey().toString(),ekey}, null, null, null);
						c_ser.moveToFirst();
						String ContactId =null;
						if(c_ser.getCount() > 0){
							ContactId = c_ser.getString(0);
						}
						// Only a real id is deleted; "0" or a missing row means no contact was
						// ever added.
						if(ContactId!=null && !ContactId.equals("0")){
							// The contact cleanup has its own try, so a failure here still lets
							// the bookmark delete at the next step run.
							long d= context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID + " = ? " ,new String[]{ContactId} );
							if(d!=0)
								Log.i("delete from calender", d+"");
						}
					} catch (Exception e) {
						
					}
					int del = db1.delete("Sponsers_Favorite", "Sponsers_Key = ? and Event_Key = ?", new String[] { SponserFavriteObjectList.get(position1).getSponsorsKey(),ekey });
					// The list entry is removed only when at least one database row was deleted,
					// which keeps the screen in line with the table.
					if (del > 0) {
						SponserFavriteObjectList.remove(position1);
						notifyDataSetChanged();
						String messageshow=AppResource.getValue("APP.FavoriteRemoveSuccessMessage","This has been removed from "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
						showMessage(context, messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
					}
					if(dialog!=null)
						dialog.dismiss();
					edbc1.close();
				} catch (Exception e) {
					
				}
			}
		});
		
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dialog!=null)
					dialog.dismiss();
			}
		});
		// The dialog is not shown while the hosting Activity is finishing.
		if (dialog != null && !(((Activity) context).isFinishing())) {
			dialog.show();
		}
	}

	public void showMessage(Context c, String msg) {
		// Shows a long toast centred on the screen.
		Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// ViewHolder class
	class ViewHolder {
		TextView SponsersName;
		TextView Sponsers_short_title;
		TextView Sponsers_display_name;
		TextView Sponsers__type;
		ImageView SponsersImage;
		/**
		 * Shows the sponsor's mail address, as set in getView.
		 */
		TextView sponsers_web;
		TextView Sponsers_key;
		ImageView add_contacts;
		LinearLayout sponsersimageborder;
	}
	//On click Listener for ContactId

	class addToContactClickListener implements OnClickListener {
		/**
		 * The row this listener belongs to, used to switch its contact icon after an add or
		 * remove.
		 */
		private View view=null;
		int Sponserposition;
		public addToContactClickListener(int pos,View rowView) {
			this.Sponserposition = pos;
			this.view=rowView;
		}

		/**
		 * Reads the stored ContactId: "0" opens the add dialog and any other value opens the
		 * remove dialog. When no favorite row exists, the id stays null and nothing happens.
		 */
		@Override
		public void onClick(View v) {
			try{
				 EventDataBaseConnect edbc = new EventDataBaseConnect(context);
				 SQLiteDatabase db1 = edbc.open();
				 Cursor c_ser = db1.query("Sponsers_Favorite", new String[] {"ContactId"},  "Sponsers_Key = ? and Event_Key = ?", new String[] {SponserFavriteObjectList.get(Sponserposition).getSponsorsKey().toString(),ekey}, null, null, null);
				 c_ser.moveToFirst();
				 String ContactId =null;
					if(c_ser.getCount() > 0){
						ContactId = c_ser.getString(0);
					}
					if(ContactId!=null && ContactId.equals("0")){
						addInContact(true,SponserFavriteObjectList.get(Sponserposition),view,Sponserposition);
					}else if(ContactId!=null){
						addInContact(false,SponserFavriteObjectList.get(Sponserposition),view,Sponserposition);
					}
					c_ser.close();
					edbc.close();
			}catch(SQLException e){
			}
		}
		
		/**
		 * flagaddDelete set to true builds the add-contact dialog, and false builds the remove
		 * dialog. Pobject supplies the key used for the ContactId update, and pos is the list
		 * index used when clearing the flag.
		 */
		private void addInContact(final Boolean flagaddDelete,final Sponsors Pobject,final View v,final int pos){
			final Dialog dialog=new Dialog(context, R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			try
			{
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent );
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			Button okButton=(Button) dialog.findViewById(R.id.dialog_ok);	
			Button cancelButton=(Button) dialog.findViewById(R.id.dialog_cancel);
			TextView title=(TextView) dialog.findViewById(android.support.design.R.id.title);
			TextView message=(TextView) dialog.findViewById(R.id.message);
			
			// Each label, title and message comes from the FAVORITE add keys or remove keys,
			// depending on the flag, with string resources as fallbacks.
			okButton.setText(flagaddDelete?AppResource.getValue("FAVORITE.AddPhoneContactOKButtonLabel", "Ok"):AppResource.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));
			cancelButton.setText(flagaddDelete?AppResource.getValue("FAVORITE.AddPhoneContactCancelButtonLabel", "Cancel"):AppResource.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel", "Cancel"));
			title.setText(flagaddDelete?AppResource.getValue("FAVORITE.AddPhoneContactTitle", context.getResources().getString(R.string.addcontacttitle)):AppResource.getValue("FAVORITE.RemovePhoneContactTitle", context.getResources().getString(R.string.removecontacttitle)));
			message.setText(flagaddDelete?AppResource.getValue("FAVORITE.AddPhoneContactMessage", context.getResources().getString(R.string.addcontactmessage)):AppResource.getValue("FAVORITE.RemovePhoneContactMessage", context.getResources().getString(R.string.removecontactmessage)));
			
			okButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 if(flagaddDelete){
					            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
					            // The list is empty here, so the index is 0. The data rows below
					            // use it as a back-reference, so they attach to the raw contact
					            // created by the first insert.
					            int rawContactInsertIndex = ops.size();
					            ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					            	.withValue(RawContacts.ACCOUNT_TYPE, null )
					            	.withValue(RawContacts.ACCOUNT_NAME, null)
					                .build());
					            
					            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					            	.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
					            	.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
					            	.withValue(StructuredName.DISPLAY_NAME, ""+SponserFavriteObjectList.get(Sponserposition).getSponsorsName())
						        	.build());
					            // A phone row is always added; when the sponsor has no phone, its
					            // number is the empty string.
					            if(NetworkCheck.nullCheck(SponserFavriteObjectList.get(Sponserposition).getSponsersPhone())){
						        		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
						                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						                .withValue(Phone.NUMBER, ""+SponserFavriteObjectList.get(Sponserposition).getSponsersPhone())
						                .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
						                .build());
						        	}else{
						        		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
						                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						                .withValue(Phone.NUMBER, "")
						                .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
						                .build());
						        	}
					            
					            // The literal 0 here is the same index as rawContactInsertIndex,
					            // so the email row also attaches to the new raw contact.
					            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				            			.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
						                .withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
						                .withValue(Email.DATA,""+SponserFavriteObjectList.get(Sponserposition).getSponsersMail())
						                .withValue(Email.TYPE, Email.TYPE_WORK)
						                .build());
				
					            try{
					            	ContentProviderResult[] res=context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
					            	// res[0] is the result of the raw-contact insert, the first
					            	// operation in the batch.
					            	if(res!=null && res[0]!=null){
					            		// Drops the first 14 characters of the new raw contact
					            		// URI's path and parses the rest as the id stored in
					            		// ContactId.
					            		String uri=res[0].uri.getPath().substring(14);
					            		int contact_id=new Integer(uri);
					            		
					            		ContentValues cv = new ContentValues();  
							            cv.put("ContactId", contact_id);
							           
							        	EventDataBaseConnect edbc1 = new EventDataBaseConnect(context);
							        	SQLiteDatabase db1 = edbc1.open();
								        long update=db1.update("Sponsers_Favorite", cv, "Sponsers_Key = ? and Event_Key = ?", new String[] {Pobject.getSponsorsKey(),ekey });
											// The icon and flag change only if the bookmark row
											// was updated.
											if(update!=0){			        			
												showMessage(context, AppResource.getValue("FAVORITE.PhoneContactAddMessage", context.getResources().getString(R.string.addedcontact)));
												ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
												v1.setVisibility(View.VISIBLE);
												v1.setImageResource(R.drawable.blue_addtophone);
												// Setting the flag to the empty string makes
												// getView's check treat the sponsor as added, so the
												// blue icon stays after the redraw.
												SponserFavriteObjectList.get(Sponserposition).setContactFlag("");
												notifyDataSetChanged();
											}	
					            	}
					                
					            }catch (RemoteException e) {
					             } catch (OperationApplicationException e) {
					             }        
					     }else{  
				        	 ContentValues cv = new ContentValues();  
				        	 cv.put("ContactId","0");
				        	 EventDataBaseConnect edbc1 = new EventDataBaseConnect(context);
				        	 SQLiteDatabase db1 = edbc1.open();
				        	 // The current ContactId is read before the update below overwrites it
				        	 // with "0"; otherwise the raw contact to delete could not be found.
				        	 Cursor c_ser = db1.query("Sponsers_Favorite", new String[] {"ContactId"},  "Sponsers_Key = ? and Event_Key = ?", new String[] {SponserFavriteObjectList.get(Sponserposition).getSponsorsKey().toString(),ekey}, null, null, null);
							 c_ser.moveToFirst();
							 String ContactId =null;
							 if(c_ser.getCount() > 0){
								ContactId = c_ser.getString(0);
							 }
							 c_ser.close();
					        long update=db1.update("Sponsers_Favorite", cv, "Sponsers_Key = ? and Event_Key = ?", new String[] {Pobject.getSponsorsKey(),ekey });
					        // The phone contact is deleted only when the bookmark row was reset
					        // and an id was read; the toast appears only if the delete removed
					        // something.
					        if(update!=0 && ContactId!=null){
					        	long d= context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID + " = ? " ,new String[]{ContactId} );
					        	if(d!=0)
					        		showMessage(context, AppResource.getValue("FAVORITE.PhoneContactRemovedMessage", context.getResources().getString(R.string.removedcontact)));
					        	ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
					        		
								v1.setVisibility(View.VISIBLE);
								v1.setImageResource(R.drawable.grey_addtophone);
								// Setting the flag to "0" makes getView show the grey icon again.
								SponserFavriteObjectList.get(pos).setContactFlag("0");
								notifyDataSetChanged();
					    	}
				        	db1.close();
					     }
					// The dialog closes after either branch, whether or not the database or
					// contacts change succeeded.
					if(dialog!=null)
						dialog.dismiss();
				}
			});
			
			cancelButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(dialog!=null)
						dialog.dismiss();
				}
			});
			// As with the delete dialog, it is not shown while the hosting Activity is finishing.
			if (dialog != null && !(((Activity) context).isFinishing())) {
				dialog.show();
			}
		}
	}
}
