/*
 * Base fragment for the matchmaking screens that shows centered long toasts and builds circular
 * avatar bitmaps. An avatar is made in one of two ways. A photo is scaled to cover a square and
 * masked to a disc. A name is drawn in white on a disc of a palette colour. Both builders also set
 * margins on the target ImageView. The disc size starts at 120 and is rescaled for screen density
 * in onCreate and in getCircularBitmap.
 */
package com.raldavan.matchmaking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationResource;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MatchMakingBaseFragment extends Fragment{
	
	/**
	 * Palette for name avatars; the String overload reads COLORS[0] when given colour 0, so it
	 * must hold at least one entry by then.
	 */
	public int  COLORS [];
	public int index=0;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Base avatar size in pixels; onCreate replaces it with the density-scaled value, and
	 * getCircularBitmap resets it to its Size argument.
	 */
	int imageSize=120;
	
	/**
	 * Needs the fragment attached, since the package manager comes from getActivity.
	 */
	public boolean isCameraAvailable() {
	    PackageManager pm = getActivity().getPackageManager();
	    if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
	        return true;
	    } else {
	        return false;
	    }
	}
	
	/**
	 * Falls back to the given English title and message when ApplicationResource has no value for
	 * a key.
	 */
	public void noNetWorkMes(Context ctx, ApplicationResource AppRes) {
	    Toast tst = Toast
		    .makeText(ctx,
			    AppRes.getValue("APP.NoNetworkTitle", "Alert")
				    + "\n"
				    + AppRes.getValue(
					    "APP.NoNetworkMessage",
					    "No network avalible"),
			    Toast.LENGTH_LONG);
	    tst.setGravity(Gravity.CENTER, 0, 0);
	    tst.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    imageSize=getSize(getActivity().getResources().getDisplayMetrics());
	}
	
	public void showMessage(String msg){
	    // Any exception while building or showing the toast is printed and swallowed.
	    try{
		Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	    } catch(Exception e){
		e.printStackTrace();
	    }
	}
	
	public void showMessage(Context c, String msg){
	    try{
		Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	    } catch(Exception e){
		e.printStackTrace();
	    }
	}
	/**
	 * Scales bm to cover newWidth by newHeight at its own aspect ratio, then masks it to a disc of
	 * diameter newHeight centered in the scaled image; returns null if anything throws.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,ImageView AttendeesImage) {
	    Bitmap resizedBitmap = null;
	     try{
		    int width = bm.getWidth();
		    int height = bm.getHeight();
		    Double wFactor =  (double)newWidth / (double) width;
		    Double hFactor =  (double)newHeight / (double) height;
		    // The larger factor makes the image fill both target sides; e.g. a 200x100 source into
		    // 120x120 gives factors 0.6 and 1.2, so ratio 1.2 and a 240x120 result.
		    Double ratio=wFactor;
		    if(hFactor > wFactor)
			    ratio=hFactor;
		
		    width=(int) (width*ratio);
		    height=(int) (height*ratio);
		    if(width < newWidth)
			    width=newWidth;
		    if(height < newHeight)
			    height=newHeight;
		
		    resizedBitmap=Bitmap.createBitmap(width,height, Config.ARGB_8888);
		
		    Paint paint = new Paint();
		    Canvas canvas = new Canvas(resizedBitmap);
	
		    LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    // Sides are now at least the targets, so these differences are zero or negative; in
		    // the 240x120 example left and right margins become -60 and top and bottom 0.
		    int diff=newWidth-width;
		    int diffHeight=newHeight-height;
		    imageparam.setMargins((diff==0)? 0:diff/2, (diffHeight==0)? 0:diffHeight/2, (diff==0)? 0:diff/2, (diffHeight==0)? 0:diffHeight/2);
		    AttendeesImage.setLayoutParams(imageparam);
	
		    final Rect rect = new Rect(0, 0, width, height);
		    paint.setAntiAlias(true);
		    Bitmap bitmap  = Bitmap.createScaledBitmap(bm, width, height, true);
	
		    canvas.drawARGB(0, 0, 0, 0);
		    canvas.drawCircle(width/2f, height/2f, newHeight / 2f, paint);
		    // SRC_IN keeps the bitmap's pixels only where the disc was drawn; the same rect as
		    // source and destination copies the scaled bitmap one to one.
		    paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
		    canvas.drawBitmap(bitmap, rect, rect, paint);
	
		    // Frees the scaled intermediate bitmap; it must not be recycled if createScaledBitmap
		    // returned the source bitmap itself.
		    if (bm != bitmap) 
		    {
			    bitmap.recycle();
		    }
	     }catch(Exception ex){
		    ex.printStackTrace();
	    }    
	    return resizedBitmap;
	}
	    
	/**
	 * Builds a newHeight square with a disc of COLOR, or COLORS[0] when COLOR is 0, and Name in
	 * bold white text; newWidth only affects the margins.
	 */
	public Bitmap getResizedBitmap(String Name, int newHeight, int newWidth,ImageView AttendeesImage, int COLOR ) {
		    Bitmap resizedBitmap = Bitmap.createBitmap(newHeight, newHeight, Config.ARGB_8888);;
		    Paint paint;
		
		    paint = new Paint();
		    paint.setColor((COLOR==0)? COLORS[0]:COLOR);
		    paint.setTextAlign(Paint.Align.CENTER);
		    paint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));
		    Canvas canvas = new Canvas(resizedBitmap);
	
		    LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    int diff=newWidth-newHeight;
		    int diffHeight=newHeight-newHeight;
		    // diffHeight is always zero, so only the left margin, half of newWidth minus
		    // newHeight, can be non-zero.
		    imageparam.setMargins((diff==0)? 0:diff/2, (diffHeight==0)? 0:diffHeight/2, 0, (diffHeight==0)? 0:diffHeight/2);
		    AttendeesImage.setLayoutParams(imageparam);
	
		
		    paint.setAntiAlias(true);
		
		    canvas.drawCircle(newHeight/2f, newHeight/2f, newHeight / 2f, paint);
		    paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
		    // Under SRC_IN, filling the whole canvas recolours only the disc and leaves the
		    // corners transparent.
		    canvas.drawPaint(paint);
	
		    paint.setColor(Color.WHITE);
		    paint.setTextSize(50);
		    int y=20;
		    // Above API level 15 the text grows from 50 to 70 and the baseline drop from 20 to 30
		    // pixels.
		    if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			try{
			    paint.setTextSize(70);
			    y=30;
		    	}
			catch(Exception ex){
			}
		    } 
		    canvas.drawText(Name, canvas.getWidth()/2, (canvas.getHeight()/2 + y) , paint); 
	
		    return resizedBitmap;
		}
	    
	/**
	 * Returns null for a null or recycled bitmap or on any exception; otherwise the disc is Size
	 * scaled by getSize, e.g. 120 on a medium-density screen gives 80.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap,ImageView AttendeesImage, int Size) {
	    Bitmap cbitmap=null;
	    if (bitmap != null && !bitmap.isRecycled()) {
		try{
		    imageSize=Size;
		    imageSize=getSize(getActivity().getResources().getDisplayMetrics());
		    cbitmap=getResizedBitmap(bitmap, imageSize,imageSize,AttendeesImage);
		} catch(Exception e){
		    e.printStackTrace();
		}
	    }
	    return cbitmap;
	}
	
	/**
	 * Int arithmetic multiplies before dividing; for 120, low gives 60, medium 80, high 120, xhigh
	 * 160, xxhigh or 560 dpi 240, any other density 300.
	 */
	int getSize(DisplayMetrics metrics){
	    int REQUIRED_SIZE=imageSize;
	    int density = metrics.densityDpi;
	    if (density == DisplayMetrics.DENSITY_HIGH){
		REQUIRED_SIZE = imageSize ;
	    }else if (density == DisplayMetrics.DENSITY_MEDIUM){
		REQUIRED_SIZE = imageSize * 2/3;
	    }else if (density == DisplayMetrics.DENSITY_LOW){
		REQUIRED_SIZE = imageSize * 1/2;
	    }else if (density == DisplayMetrics.DENSITY_XHIGH){
		REQUIRED_SIZE = imageSize * 4/3;
	    }else if (density == DisplayMetrics.DENSITY_XXHIGH || density == DisplayMetrics.DENSITY_560){
		REQUIRED_SIZE = imageSize * 2;
	    }else
		REQUIRED_SIZE = imageSize * 5/2;
	    
	    return REQUIRED_SIZE;
		
	}
	   
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    return false;
	}

	
}
