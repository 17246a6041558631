/*
 * Feeds a ListView with a mix of header rows and attendee rows, where each attendee row shows the
 * name, title, company, location and favorite/note markers plus an optional round avatar. setRows
 * must run first: it supplies the rows, the image loader and the color palette, and it looks up
 * the theme and the two singleton stores that getView reads. For an avatar, getView loads a file
 * already on the device when the stored attendee's image update date matches, and otherwise a
 * remote URL. While the image loads, it draws a colored circle with the person's initials. The
 * index field is shared by every row and steps through COLORS each time an initials circle is
 * drawn.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.models.AttendeeOnlineModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;

public class AttendeeOnlineListAdapter extends BaseAdapter {    
	private List<Row> rows;    
	Context c;
	Theme  thm = null;
	SingletonObjects obj=null;
	SingletonOnlineAttendeeClass OnlineObject=null;
	ImageLoader imageLoader;
	/**
	 * Position in COLORS for the next initials circle. The String overload of getResizedBitmap
	 * advances it and wraps it to 0 once it reaches COLORS.length. It persists across rows, so
	 * successive placeholders take successive colors.
	 */
	int index = 0;
	/**
	 * Base avatar edge in pixels before density scaling; getSize reads this field, and setRows
	 * replaces it with the scaled value.
	 */
	int imageSize = 100;
	int[] COLORS;

	public AttendeeOnlineListAdapter(Context con)
	{
		c = con;
	}
	
    public AttendeeOnlineListAdapter() {    	
    }
       
    /**
     * Call this before the list asks for a count or a view, since getCount, getView and the bitmap
     * helpers read the fields assigned here. COLORS must be non-empty, because it is indexed
     * modulo its length.
     */
    public void setRows(Context con,List<Row> rows,String EKey,ImageLoader imaLod,int[] cOLORS) {    	
    	this.c = con;
        this.rows = rows;
        this.imageLoader = imaLod;
		thm= Theme.getInstance(c,EKey);
		obj = SingletonObjects.get_Objects(c,EKey);
		OnlineObject = SingletonOnlineAttendeeClass.get_Objects(c,EKey);
    	// Resetting the base first keeps a second call from scaling an already scaled size, e.g.
    	// 100 becoming 200 on xxhigh and then 400.
    	imageSize = 100;
		// The new size we want to scale to
		imageSize = getSize(c.getResources().getDisplayMetrics());
        this.COLORS = cOLORS;
    }
    
    public int getCount() {
        return rows.size();
    }

    public Row getItem(int position) {
        return rows.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * There are two layouts, one per constant returned by getItemViewType, so ListView only hands
     * back a convertView inflated for the same kind of row.
     */
    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int position) {
        return (getItem(position) instanceof Section)?TYPE_SPEAKER:TYPE_DEFAULT;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = convertView;
        
        // Attendee rows reuse convertView, so each field and visibility below is set on every call
        // to overwrite what a previously shown attendee left.
        if (type == TYPE_DEFAULT) {        	
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.attendees_list_custom_items, parent, false);
            }
        	Item item = (Item)getItem(position);
        	AttendeeOnlineModel.OnlineAttendeeList am = item.am;
        	
        	TextView AtteenseesFName = (TextView)v.findViewById(R.id.Attendees_First_last_Name);
			AtteenseesFName.setTextColor(thm.getItemHeaderForeColor());
			TextView AttendeesTitle = (TextView)v.findViewById(R.id.Attendees_Title_Company_name);					
			TextView AttendeesComp = (TextView)v.findViewById(R.id.Attendees_Company_name);
			TextView AttendeesKey = (TextView)v.findViewById(R.id.AttendiesrKeyTextView);
			
			String Title = am.getERE_Title();
			String CName = am.getERE_CompanyName();
			
			// Joins the present name parts with one space: first and last give "Ann Lee", only one
			// gives just that part, and neither gives an empty name.
			StringBuilder Name=new StringBuilder();
			
			if(NetworkCheck.nullCheck(am.getERE_FirstName())){				
				if(Name.length() > 0){
					Name.append(" "+am.getERE_FirstName());
				}
				else{
					Name.append(am.getERE_FirstName());					
				}
			}
			if(NetworkCheck.nullCheck(am.getERE_LastName())){				
				if(Name.length() > 0){
					Name.append(" "+am.getERE_LastName());					
				}
				else{
					Name.append(am.getERE_LastName());					
				}			
			}
		
			AtteenseesFName.setVisibility(View.VISIBLE);
			AtteenseesFName.setText(Name);
			
			if(NetworkCheck.nullCheck(Title)){
				AttendeesTitle.setVisibility(View.VISIBLE);
				AttendeesTitle.setText(am.getERE_Title());			
			}else{
				AttendeesTitle.setVisibility(View.GONE);
			}

			if(NetworkCheck.nullCheck(CName)){
				AttendeesComp.setVisibility(View.VISIBLE);
				AttendeesComp.setText(am.getERE_CompanyName());			
			}else{
				AttendeesComp.setVisibility(View.GONE);
			}
			AttendeesKey.setText(am.getERE_EventRegistrationKey());	
			
			TextView Attendees_state = (TextView)v.findViewById(R.id.Attendees_state);
			// Cleared first because the text is built with append on a possibly reused view. Parts
			// join as "City, State Postal", e.g. "Springfield, IL 62701"; without a city it
			// becomes "IL 62701", and a postal code alone gives "62701".
			Attendees_state.setText("");
			boolean isState=false;
			if(NetworkCheck.nullCheck(am.getERE_City())){								
				isState=true;
				Attendees_state.append(am.getERE_City());
			}
			if(NetworkCheck.nullCheck(am.getERE_State())){
				if(isState){
					Attendees_state.append(", "+am.getERE_State());
				}else{
					isState=true;
					Attendees_state.append(am.getERE_State());
				}
			}
			if(NetworkCheck.nullCheck(am.getPostalCode())){
				if(isState){
					Attendees_state.append(" "+am.getPostalCode());
				}else{
					Attendees_state.append(am.getPostalCode());
				}
			}
			if(!TextUtils.isEmpty(Attendees_state.getText().toString()))
			{
				Attendees_state.setVisibility(View.VISIBLE);
			}
			else
			{
				Attendees_state.setVisibility(View.GONE);
			}
			
			if(NetworkCheck.nullCheck(am.getERE_Country())){
				TextView Attendees_country = (TextView)v.findViewById(R.id.Attendees_country);
				Attendees_country.setVisibility(View.VISIBLE);
				Attendees_country.setText(am.getERE_Country());
			}else{
				TextView Attendees_country = (TextView)v.findViewById(R.id.Attendees_country);
				Attendees_country.setVisibility(View.GONE);
			}
			LinearLayout imagelayout = (LinearLayout)v.findViewById(R.id.imageborder);
			final ImageView AttendeesImage = (ImageView)v.findViewById(R.id.Attendees_image);
			AttendeesImage.setBackgroundColor(Color.TRANSPARENT);
			// int_color receives the palette color chosen for the initials placeholder, as the
			// decimal string of its int value.
			final TextView int_color = (TextView)v.findViewById(R.id.int_color);
			
			String FL;
			// Each initial comes from the first non-blank character of the name. A null or blank
			// name adds no initial.
			FL = initialOf(am.getERE_FirstName()) + initialOf(am.getERE_LastName());
			// Final copy so the anonymous loading listeners below can capture it.
			final String FLFirstChar = FL;

			// Avatars are handled only when the settings exist and enable list images.
			if(OnlineObject.getSettings() != null && OnlineObject.getSettings().isSRE_DisplayListImage()){
				// A stored attendee whose profile image update date matches this one, ignoring
				// case, means the image file on the device is current, so it is loaded from the
				// app's files directory; otherwise the image is fetched from the server.
				if(obj.getAttendee(am.getERE_EventRegistrationKey()) != null && am.getProfileImageUpdateDate().equalsIgnoreCase(obj.getAttendee(am.getERE_EventRegistrationKey()).getProfileImageUpdateDate())) {
					try{
						String ListImagePath =obj.getAttendee(am.getERE_EventRegistrationKey()).getERE_ProfileImage();
							if(NetworkCheck.nullCheck(ListImagePath)){
								imagelayout.setVisibility(View.VISIBLE);
								String Fpath = c.getApplicationContext().getFilesDir().toString();
								ListImagePath=ListImagePath.replace("\\","/");
								imageLoader.displayImage("file://"+Fpath+"/"+ListImagePath,AttendeesImage, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri, View view) {
										// Records the color before getResizedBitmap draws with it:
										// index % COLORS.length equals the slot that method uses,
										// including when index has reached the length and is about
										// to wrap to 0.
										int_color.setText(""+COLORS[index % COLORS.length]);
										((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize,(ImageView) view));
									}

									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									}

									// The loaded image replaces the initials circle with a
									// circular crop; since onLoadingFailed does nothing, a failed
									// load leaves the placeholder showing.
									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage,(ImageView) view));
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {

									}
								});
							}else{
								// With no image path, an initials circle is shown only when the
								// default-image setting is on; otherwise the avatar area is
								// removed.
								if(OnlineObject.getSettings() != null && OnlineObject.getSettings().isSRE_DisplayListDefaultImage()){
									imagelayout.setVisibility(View.VISIBLE);
									AttendeesImage.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize,AttendeesImage));
								}
								else{
									imagelayout.setVisibility(View.GONE);
								}
							}
					}catch(Exception e){
					}
				}else{
					try{
						String ListImagePath =am.getERE_ProfileImage();
						if(NetworkCheck.nullCheck(ListImagePath)){
							imagelayout.setVisibility(View.VISIBLE);
							String BaseUrl = ApplicationClass.EventsUrlImage;
							ListImagePath=ListImagePath.replace("\\","/");
							// Paths starting with ApplicationClass.ClientKey are served from the
							// client image base, and all others from the event image base.
							if(ListImagePath.startsWith(ApplicationClass.ClientKey)) {
								BaseUrl = ApplicationClass.ClientUrlImage;
							}
							imageLoader.displayImage(BaseUrl+ListImagePath, AttendeesImage, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    int_color.setText(""+COLORS[index % COLORS.length]);
                                    ((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, (ImageView) view));
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, (ImageView) view));
								}

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
						}else{
							if(OnlineObject.getSettings() != null && OnlineObject.getSettings().isSRE_DisplayListDefaultImage()){
								imagelayout.setVisibility(View.VISIBLE);
								int_color.setText(""+COLORS[index % COLORS.length]);
								AttendeesImage.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize,AttendeesImage));
							}
							else{
								imagelayout.setVisibility(View.GONE);
							}
						}
				}catch(Exception e){
				}
				}
			}
			LinearLayout ll_note_favorite = (LinearLayout)v.findViewById(R.id.ll_note_favorite);
			ImageView add_att_fav = (ImageView)v.findViewById(R.id.add_att_fav);
			ImageView  noteTrack  = (ImageView) v.findViewById(R.id.noteTrack);
			if(am.isAttFavorited()){
				add_att_fav.setVisibility(View.VISIBLE);
			}
			else {
				add_att_fav.setVisibility(View.GONE);
             }
             noteTrack.setVisibility(am.isAttNotesAdded()?View.VISIBLE:View.GONE);

			// The container becomes INVISIBLE rather than GONE when neither marker shows, so it
			// still reserves its space in the row.
			if (add_att_fav.getVisibility() == View.VISIBLE || noteTrack.getVisibility() == View.VISIBLE) {
				ll_note_favorite.setVisibility(View.VISIBLE);
			} else {
				ll_note_favorite.setVisibility(View.INVISIBLE);
			}
        } else {
        	// Header rows are inflated fresh on every call and do not reuse convertView.
        	Section section = (Section)getItem(position);        	
            LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = (RelativeLayout)inflater.inflate(R.layout.attendiee_header, parent, false);
            v.setBackgroundColor(thm.getPageBackColor());
            TextView textView = (TextView) v.findViewById(R.id.header_activities_menu_details);
			textView.setTextColor(thm.getPageForeColor());
            textView.setText(section.text);
            // An empty header text is shown as "..."; the view is made visible in both branches.
            if(section.text.equals("")) { 
			   v.setVisibility(View.VISIBLE);
			   textView.setText("...");
		   } else {
			  v.setVisibility(View.VISIBLE);
		   }
        }
        return v;
    }

	/**
	 * Scales bm by the larger of the two target/source ratios so that it covers the target. It
	 * then keeps only the part inside a circle of diameter newHeight centered on the scaled image.
	 * Example: a 200x100 photo into 100x100 gives ratios 0.5 and 1.0, so the ratio is 1.0, the
	 * result is 200x100, and the circle has radius 50 at (100, 50).
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,ImageView AttendeesImage) {
		final int width = bm.getWidth();
		final int height = bm.getHeight();
		Double wFactor=((double) newWidth) / ((double) width);
		Double hFactor=((double) newHeight) / ((double) height);
		Double ratio;
		if(hFactor > wFactor){
			ratio=hFactor;
		}else{
			ratio=wFactor;
		}
		int width1 = (int)(width*ratio);
		int height1 = (int)(height*ratio);
		// Truncation by the int cast can land one pixel short (e.g. 99.9 becomes 99); these clamps
		// bring each side back up to the target.
		if(width1< newWidth) {
			width1 = newWidth;
		}
		if(height1< newHeight){
			height1 = newHeight;
		}

		Bitmap resizedBitmap = Bitmap.createBitmap(
				width1,
				height1, Bitmap.Config.ARGB_8888);

		final Paint paint = new Paint();
		final Canvas canvas = new Canvas(resizedBitmap);

		LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Negative margins pull the oversized bitmap back so it sits centered in the ImageView. In
		// the 200x100 example, diff is -100, giving -50 on the left and right, and diffHeight is
		// 0, giving no vertical margin.
		int diff = newWidth - width1;
		int diffHeight = newHeight - height1;
		imageparam.setMargins(diff!=0?diff/2:0, diffHeight!=0?diffHeight/2:0, diff!=0?diff/2:0, diffHeight!=0?diffHeight/2:0);
		AttendeesImage.setLayoutParams(imageparam);
		final Rect rect = new Rect(0, 0, width1, height1);
		final Bitmap output;
		paint.setAntiAlias(true);
		output = Bitmap.createScaledBitmap(bm, width1, height1, true);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// Clip the scaled image to a circle
		canvas.drawCircle((float)width1/2, (float)height1/2, (float)newHeight/2, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(output, rect, rect, paint);
		// output is recycled once drawn when it is a separate scaled copy. bm itself is left
		// untouched.
		if (output != bm) {
			output.recycle();
		}

		return  resizedBitmap;
	}

	/**
	 * Returns null for a null or recycled bitmap instead of drawing.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap, ImageView AttendeesImage) {
		if(bitmap != null && !bitmap.isRecycled()) {
			return getResizedBitmap(bitmap, imageSize, imageSize, AttendeesImage);
		}
		return null;
	}

	/**
	 * Example: "  anna " gives "A"; null, "" and "   " give "".
	 */
	private static String initialOf(String name) {
		if (name == null || name.trim().length() == 0) {
			return "";
		}
		return String.valueOf(name.trim().charAt(0)).toUpperCase();
	}
    /**
     * Draws a filled circle of diameter newHeight in the next palette color, with str in white at
     * its center; newWidth only feeds the margins. Every call here passes imageSize for both
     * sizes, so all margins are 0, which clears any negative margins a photo left on a reused
     * ImageView.
     */
    private Bitmap getResizedBitmap(String str, int newHeight, int newWidth, ImageView AttendeesImage) {
         Bitmap resizedBitmap = Bitmap.createBitmap(newHeight,
                newHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
			// Wraps before reading, so the color index always stays within COLORS.
			if (index >= COLORS.length) {
				index = 0;
			}
			paint.setColor(COLORS[index]);
			index++;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		Canvas canvas = new Canvas(resizedBitmap);
		LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int diff =  newWidth - newHeight;
		int diffHeight = newHeight - newHeight;
		imageparam.setMargins(diff!=0?diff/2:0, diffHeight!=0?diffHeight/2:0, diff!=0?diff/2:0, diffHeight!=0?diffHeight/2:0);
		AttendeesImage.setLayoutParams(imageparam);
		paint.setAntiAlias(true);
        canvas.drawCircle((float)newHeight/2, (float)newHeight/2, (float)newHeight/2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // drawPaint under SRC_IN fills only the circle's pixels, in the same color.
        canvas.drawPaint(paint);
        paint.setColor(Color.WHITE);
		// Text size and baseline offset are fixed pixel values, not scaled with newHeight: 50 and
		// 20 up to API 15, and 70 and 30 above it. The offset moves the baseline below the center
		// so the letters sit near the middle vertically.
		paint.setTextSize(50);
		int add = 20;
		if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			try{
				paint.setTextSize(70);
				add=30;
			}catch (Exception e){}
		}
        canvas.drawText(str, canvas.getWidth() / 2,canvas.getHeight() / 2+add, paint); 
        return resizedBitmap;
    }
    /**
     * Scales the base size by screen density relative to high density. With a base of 100: low
     * gives 50, medium 66, high 100, xhigh 133, xxhigh or 560 dpi 200, and any other density 250.
     */
    int getSize(DisplayMetrics metrics){
		int imageSize = this.imageSize;
		int REQUIRED_SIZE;
		int screenDensity = metrics.densityDpi;

		if(screenDensity == DisplayMetrics.DENSITY_HIGH){
			REQUIRED_SIZE = imageSize;

		}else if(screenDensity == DisplayMetrics.DENSITY_MEDIUM){
			REQUIRED_SIZE = (imageSize*2)/3;

		}else if(screenDensity == DisplayMetrics.DENSITY_LOW){
			REQUIRED_SIZE = (imageSize*1)/2;

		}else if(screenDensity == DisplayMetrics.DENSITY_XHIGH){
			REQUIRED_SIZE = (imageSize*4)/3;

		}else if(screenDensity == DisplayMetrics.DENSITY_XXHIGH || screenDensity == DisplayMetrics.DENSITY_560){
			REQUIRED_SIZE = (imageSize)*(2);

		}else{

			REQUIRED_SIZE = (imageSize*5)/2;
		}
		return REQUIRED_SIZE;
	}
	/**
	 * A row is either a Section header or an Item wrapping one attendee; getItemViewType tells
	 * them apart by type.
	 */
	public abstract static class Row {
    }
    
    public static final class Section extends Row {
        public final String text;        
        public Section(String text) {
            this.text = text;
        }
    }
   
    public static final class Item extends Row {    	
    	public final AttendeeOnlineModel.OnlineAttendeeList am;    	    	    	  
        public Item(AttendeeOnlineModel.OnlineAttendeeList am) {        	
            this.am = am;
        }
    }

    /**
     * TYPE_DEFAULT marks attendee items and TYPE_SPEAKER marks Section headers; both values must
     * stay within 0 to getViewTypeCount() - 1.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_SPEAKER = 1;
}
