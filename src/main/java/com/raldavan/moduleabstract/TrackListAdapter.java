/*
 * Adapter over a mixed list in which String elements become track headers and AbstractsList
 * elements become abstract rows. The abstract rows show the title, abstract code and program code,
 * using the same layouts as SessionByListAdapter. The theme is loaded once in the constructor from
 * the event key. The list is kept by reference, so its element order is the display order.
 */
package com.raldavan.moduleabstract;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavan.raldavan2018.R;
import com.raldavan.models.AbstractsModelList;

import java.util.ArrayList;

import utils.Theme;

public class TrackListAdapter extends BaseAdapter{
	/**
	 * Elements are either header Strings or AbstractsList objects; elements of other types get no
	 * view of their own.
	 */
	ArrayList<Object>  tracklist=null;
	Context c=null;
	Theme thm=null;
	String Eventkey=null;

	public TrackListAdapter(Context c,ArrayList<Object> list,String Eventkey){
		this.c=c;
		tracklist=list;
		this.Eventkey=Eventkey;
		thm = Theme.getInstance(c, Eventkey);
	}
	
	@Override
	public int getCount() {
		return tracklist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Both branches inflate a fresh view on every call, because with a single default view type
	 * the recycled view may hold either layout.
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) parent.getContext()  .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		
		if(tracklist.get(position) instanceof String){
			v = inflater.inflate(R.layout.attendiee_header, parent,false);
			v.setBackgroundColor(thm.getPageBackColor());
			TextView textView = (TextView)v.findViewById(R.id.header_activities_menu_details);
			ImageView IMG_HEADER_IMAGE = (ImageView)v.findViewById(R.id.imgPresenter);
			IMG_HEADER_IMAGE.setVisibility(View.VISIBLE);
			IMG_HEADER_IMAGE.setImageResource(R.drawable.grey_tracks);
			textView.setTextColor(thm.getPageForeColor());
			textView.setText(tracklist.get(position).toString());
		}else if(tracklist.get(position) instanceof AbstractsModelList.AbstractsList){
			 v = inflater.inflate(R.layout.abstract_list_items, parent,false);
			AbstractsModelList.AbstractsList am = (AbstractsModelList.AbstractsList)tracklist.get(position);
			/**
			 * Loading Views and assign data
			 */
			
			/*
			 * show abstracttitle
			 */
			    TextView AbstractTitle = (TextView)v.findViewById(R.id.Attendees_First_last_Name);		
				AbstractTitle.setTextColor(thm.getItemHeaderForeColor());

				if(!TextUtils.isEmpty(am.getAbstractTitle())){
					AbstractTitle.setVisibility(View.VISIBLE);				
					AbstractTitle.setText(am.getAbstractTitle());
				}else{
					AbstractTitle.setVisibility(View.GONE);	
				}
			/*
			 * abstract code 
			 */
				TextView AbstractCode = (TextView)v.findViewById(R.id.Attendees_Title_Company_name);
				
				if(!TextUtils.isEmpty(am.getAbstractCode())){
					   AbstractCode.setVisibility(View.VISIBLE);
					
					   AbstractCode.setText(am.getAbstractCode());
				}else{
					AbstractCode.setVisibility(View.GONE);	
				}

			   /*
			    * show program codde  
			    */
				
				TextView ProgramCode = (TextView)v.findViewById(R.id.Attendees_Company_name);
				if(!TextUtils.isEmpty(am.getProgramCode())){
					 ProgramCode.setVisibility(View.VISIBLE);
					
					 ProgramCode.setText(am.getProgramCode());
				}else{
					ProgramCode.setVisibility(View.GONE);	
				}

			TextView AbstractKey = (TextView)v.findViewById(R.id.AttendiesrKeyTextView);	
			AbstractKey.setText(am.getEventAbstractKEY());
			AbstractKey.setVisibility(View.GONE);
	   	     }  
		
		// For an element of any other type, the view passed in is returned unchanged.
		return v;
	}
}
