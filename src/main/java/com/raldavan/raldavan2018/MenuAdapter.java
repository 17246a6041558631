/*
 * Renders the side menu's rows: each label in the supplied list becomes a row with that text and
 * an icon picked by exact string match on the label. The constructor fetches per-event settings
 * objects keyed by the event key, and the messaging settings later supply the two messaging labels
 * that get the chat icon. Rows are recycled through a ViewHolder kept in each view's tag. The row
 * labelled 'Download Full Event Content' also reads the event's UpdatedDateTime from the local
 * Event table and shows it in small text under the title.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import java.util.ArrayList;

import utils.MenuNameValueSingleton;
import utils.MessageCenterSettingClass;
import utils.NetworkCheck;
import utils.TurnOutNowSettings;

public class MenuAdapter extends ArrayAdapter<String> {

	
	/**
	 * Holds the date text for the download row; being a field, it keeps its value between getView
	 * calls, so when the Event table has no row for the key, or the read throws, the value from an
	 * earlier call is shown again.
	 */
	String datetime="";
	
    private final Context context;
    private final ArrayList<String> values;
    /**
     * Event key used for the settings lookups and as the selection argument when reading the Event
     * table.
     */
    String ekey=null;
    
    //-------Update bar for download
   
    SingleEventDownloadAsynTask AllDownloadTaskUpdate=null;
    
    /**
     * Exact label that marks the download row: getView compares each list entry against it and
     * rebuilds that row's text from it, so the list entry must equal this string character for
     * character.
     */
    String UpdateTitle="Download Full Event Content";
    //-----------------------------------
    
    //-------------Message Center Settings Class---------------------------------------------
    MessageCenterSettingClass obj_message = null;
    
    TurnOutNowSettings ton = null;
    
    MenuNameValueSingleton menuobject = null;
    
    /**
     * The same list object is handed to ArrayAdapter and kept in values, so getView's label
     * lookups and the adapter's count always read one list. The settings lookups run only here, so
     * labels changed in the messaging settings later are seen only by a newly built adapter.
     */
    public MenuAdapter(Context context, ArrayList<String> values,String ekey) {
        super(context, R.layout.context_menu_list_item, values);
        this.context = context;
        this.values = values;
        this.ekey=ekey;
	
		obj_message = MessageCenterSettingClass.getMessageSetting(context, ekey);
		ton = TurnOutNowSettings.getTurnOutNowSettings(this.context, ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(context, ekey);

        
    }

    /**
     * Caches the row's two child views so a recycled row needs no findViewById calls.
     */
    class ViewHolder {
    
        TextView Name;
        ImageView Image;
	}

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // reuse views
    	ViewHolder holder;
        // A passed-in row is reused only when its tag is a ViewHolder; anything else is replaced
        // by a freshly inflated row.
        if (rowView != null && rowView.getTag() instanceof ViewHolder) {
        	holder = (ViewHolder) rowView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.context_menu_list_item, null);
            
            holder = new ViewHolder();
            
            
            holder.Name=(TextView)rowView.findViewById(R.id.name);
            holder.Image=(ImageView)rowView.findViewById(R.id.Image);
            
            rowView.setTag(holder);

        }
        
        // Set for every row first; the download row overwrites it below with the title plus the
        // date line.
        holder.Name.setText(values.get(position));

	    
	    // Icons are chosen by exact, case-sensitive equality in independent if statements, and the
	    // image is never cleared, so a label that matches none of them keeps whatever icon the
	    // recycled row showed last; a new menu entry needs its own branch here.
	    if(values.get(position).equals("About This App"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_about_app));
        }
        
        if(values.get(position).equals("Notification is Off"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_notification));
        }
        
        if(values.get(position).equals("Notification is On"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_notification));
        }
        
        
        
        if(values.get(position).equals("My Events"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_myevents));
        }
        
        if(values.get(position).equals("Twitter Logout"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_twitt_logout));
        }
        
       
        if(values.get(position).equals("Sync Survey"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_sync));
        }

        if(values.get(position).equals("My Profile"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_myprofile));
        }

        if(values.get(position).equals("Logout"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_login_logout));
        }
       
        
        if(values.get(position).equals("Login"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_login_logout));
        }
        
        if(values.get(position).equals("Sync"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_sync));
        }

        if(values.get(position).equals("My Notes"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_my_notes));
        }
        
        if(values.get(position).equals("User is Optin"))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_my_notes));
        }
        
        // When the settings return null for a label, the defaults 'Messaging is On' and 'Messaging
        // is Off' are matched instead; obj_message must be non-null for these two checks.
        if(values.get(position).equals((obj_message.getContextMenuOptedInLabel() !=null?obj_message.getContextMenuOptedInLabel():"Messaging is On")))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_chat_rcm));
        }
        
        if(values.get(position).equals((obj_message.getContextMenuOptedOutLabel() != null ?obj_message.getContextMenuOptedOutLabel() : "Messaging is Off") ))
        {
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_chat_rcm));
        }
        
      //-----------------------Update bar task added--------------------------------------------------------------  
        if(values.get(position).equals(UpdateTitle))
        {
        	
			///----Get recent date from table start
			try{
	        	// The database is opened each time the download row is drawn; the query selects
	        	// the Event row whose CEV_ClientEventKEY equals ekey, and column index 1 of the
	        	// result is UpdatedDateTime.
	        	EventDataBaseConnect edbc=new EventDataBaseConnect(context.getApplicationContext());
	        	SQLiteDatabase db=edbc.open();
	    		
				Cursor cursor=db.query("Event", new String[] {"CEV_ClientEventKEY","UpdatedDateTime"}, "CEV_ClientEventKEY = ?", new String[] {ekey}, null, null, null);
				
				int RecordCount=cursor.getCount();
				// Only the first matching row is read; with zero rows datetime is left unchanged.
				if(RecordCount>0){
					cursor.moveToFirst();
				
					 datetime = cursor.getString(1);
				}
				cursor.close();
	        	edbc.close();
			}catch(Exception e){}
    		///----Get recent date from table end
    		
    		
    		
    		
    		//----Change Format---------------------------------------
    		if(!NetworkCheck.nullCheck(datetime)){
    		    
    		    // With no stored value the current time is shown instead; the format follows the
    		    // device's 12/24 hour setting, e.g. "Mon, 03/05/2018, 14:07".
    		    if(android.text.format.DateFormat.is24HourFormat(context)){
    			   //24 hr format
    			   datetime = (String) android.text.format.DateFormat.format("E, MM/dd/yyyy, kk:mm", System.currentTimeMillis());
    			 }else{
    			   
    				// 12-hour variant: hh gives 01 to 12 and a adds the AM/PM marker, so a time
    				// shown as 14:07 in the 24-hour branch appears here as 02:07 PM.
    				datetime = (String) android.text.format.DateFormat.format("E, MM/dd/yyyy, hh:mm a", System.currentTimeMillis());
    			}
    		 }

        
    		// setText followed by two appends builds a two-line label: the title, a line break,
    		// then the date wrapped in small tags through Html.fromHtml so it renders in a smaller
    		// font.
    		holder.Name.setText(UpdateTitle);
    		holder.Name.append("\n");
            holder.Name.append(Html.fromHtml("<small>"+datetime+"</small>"));
            
        
        	holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_downloadevent));
        	
        	
        	if(AllDownloadTaskUpdate!=null && !AllDownloadTaskUpdate.getStatus().equals(AsyncTask.Status.RUNNING) ){
        	}
        	else if(AllDownloadTaskUpdate!=null && AllDownloadTaskUpdate.getStatus()==AsyncTask.Status.FINISHED){
        	}
        }

      //------------------------Update bar task added---------------------------------------------------   
       return rowView;
    }
}
