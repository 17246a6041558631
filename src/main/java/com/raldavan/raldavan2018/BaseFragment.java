/*
 * Base fragment giving subclasses shared helpers: centred toasts, a one-button alert dialog,
 * random ids, a camera check and round avatar bitmaps. onCreate must run before the drawing
 * helpers, since it caches the host activity, density-scales imageSize and fills COLORS, which the
 * text avatar reads. Photos pass through getCircularBitmap, which sizes the target with getSize
 * and crops through the Bitmap overload of getResizedBitmap; names are painted on a coloured disc
 * by the String overload.
 */
package com.raldavan.raldavan2018;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.UUID;

import utils.Theme;

public class BaseFragment extends Fragment
{
    /**
     * Cast from the host in onCreate, so any other host activity type throws ClassCastException
     * there.
     */
    public MainFragmentsContainerActivity mainFragmentActivity;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Base avatar edge in pixels that getSize reads; onCreate and getCircularBitmap overwrite it
     * with scaled values.
     */
    int imageSize=120;
    public int index=0;
    public String getUUID(){
        UUID u=UUID.randomUUID();
        return u.toString();
    }

    /**
     * Throws if the fragment is not attached, since getActivity() is then null.
     */
    public boolean isCameraAvailable(){
        return getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mainFragmentActivity=(MainFragmentsContainerActivity)getActivity();
        imageSize=getSize(getActivity().getResources().getDisplayMetrics());
        // COLORS stays null until this runs, and the String getResizedBitmap falls back to its
        // index 0.
        COLORS= new int[]{
                getResources().getColor(R.color.event_color_01),
                getResources().getColor(R.color.event_color_02),
                getResources().getColor(R.color.event_color_03),
                getResources().getColor(R.color.event_color_04),
                getResources().getColor(R.color.event_color_05),
                getResources().getColor(R.color.event_color_06),
                getResources().getColor(R.color.event_color_07),
                getResources().getColor(R.color.event_color_08),
                getResources().getColor(R.color.event_color_09),
                getResources().getColor(R.color.event_color_10)};
	}
	
	public void showMessage(String msg){
		Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
    /**
     * Same centred long toast as above, for a Context other than the fragment's activity.
     */
    public void showMessage(Context c,String msg){
        Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
	/**
	 * Fragment has no such callback; returning false reports the key as unhandled unless a
	 * subclass overrides this.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		return false;
	}

    /**
     * Scales bm by the larger of the two target ratios so it covers the box, crops a centred
     * circle of diameter newHeight and gives the ImageView negative margins to centre the
     * overflow. Example: 200x100 to 120x120 gives factors 0.6 and 1.2, a 240x120 result, diff -120
     * and left and right margins of -60. Exceptions, such as a null bm, are printed and null or
     * the partly drawn bitmap is returned.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView AttendeesImage) {
        Bitmap resizedBitmap =null;
        try{
            int width = bm.getWidth();
            int height = bm.getHeight();
            Double wFactor=Double.valueOf(newWidth)/width;
            Double hFactor=Double.valueOf(newHeight)/height;
            Double ratio;
            if(hFactor>wFactor){
                ratio=hFactor;
            }else{
                ratio=wFactor;
            }
            width=(int)(width*ratio);
            height=(int)(height*ratio);
            // The int cast truncates, so a product like 119.9 would lose a pixel; each side is
            // raised back to the target.
            if(width<newWidth){
                width=newWidth;
            }
            if(height<newHeight){
                height=newHeight;
            }

            resizedBitmap = Bitmap.createBitmap(
                    width, height, Bitmap.Config.ARGB_8888);

            Paint paint = new Paint();
            Canvas canvas = new Canvas(resizedBitmap);
            LinearLayout.LayoutParams imageparam=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            int diff= (newWidth-width);
            int diffHeight= (newHeight-height);
            imageparam.setMargins(diff==0? 0:diff/2, diffHeight==0? 0:diffHeight/2, diff==0? 0 :diff/2, diffHeight==0? 0 :diffHeight/2);
            AttendeesImage.setLayoutParams(imageparam);
            final Rect rect = new Rect(0, 0, width, height);
            paint.setAntiAlias(true);
            Bitmap bitmap=Bitmap.createScaledBitmap(bm,width,height,true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawCircle(width / 2f, height / 2f,
                    newHeight / 2f, paint);
            // SRC_IN keeps source pixels only where the circle drew, so the next bitmap is cropped
            // to the disc with transparent corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            // The scaled copy is only a temporary source; it is recycled unless it is the returned
            // bitmap or the caller's own bitmap.
            if (resizedBitmap!= bitmap && bitmap != bm) {
                bitmap.recycle();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return resizedBitmap;

    }
    /**
     * Text avatar: Name in white over a disc filling a square newHeight bitmap. COLOR 0 selects
     * COLORS[0]. Only the left margin takes half of newWidth - newHeight; diffHeight is always
     * zero, so top and bottom stay 0.
     */
    public Bitmap getResizedBitmap(String Name, int newHeight, int newWidth, ImageView ThumbnailView,int COLOR) {
        Bitmap resizedBitmap =Bitmap.createBitmap(
                                                    newHeight, newHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setColor(COLOR==0?COLORS[0]:COLOR);
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface font1 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        paint.setTypeface(font1);
        Canvas canvas = new Canvas(resizedBitmap);
        LinearLayout.LayoutParams imageparam=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int diff= (newWidth-newHeight);
        int diffHeight= (newHeight-newHeight);
        imageparam.setMargins(diff==0? 0:diff/2, diffHeight==0? 0:diffHeight/2,0, diffHeight==0? 0 :diffHeight/2);
        ThumbnailView.setLayoutParams(imageparam);
        paint.setAntiAlias(true);
        canvas.drawCircle(newHeight / 2f, newHeight / 2f, newHeight / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Under SRC_IN this recolours only the pixels inside the disc.
        canvas.drawPaint(paint);
        // Text color
        paint.setColor(Color.WHITE);
        // Text size
        paint.setTextSize(50);
        // Vertical offset of the text baseline from the centre
        int refinedHeight = 20;
        // Above API 15, text size 70 with a 30 px baseline offset replaces size 50 with 20.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                int textSize = 70;
                paint.setTextSize(textSize);
                refinedHeight = 30;
            } catch (Exception e) {
            }
        }
        canvas.drawText(Name, canvas.getWidth()/ 2, canvas.getHeight()/2 + refinedHeight, paint);
        return resizedBitmap;

    }
    /**
     * Size is stored and then scaled by getSize, so Size 120 on an extra-high-density screen gives
     * a 160 px square target. Returns null for a null or recycled bitmap or on error.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap,ImageView AttendeesImage,int Size) {
        // returns the bitmap cropped to a circle, or null for a missing or recycled bitmap

        bitmap = (bitmap == null || bitmap.isRecycled()) ? null : bitmap;
        if (bitmap == null){
            return null;
        }
        Bitmap bmpCircularBitmap=null;
        try {
                imageSize=Size;
                imageSize=getSize(getActivity().getResources().getDisplayMetrics());
                bmpCircularBitmap = getResizedBitmap(bitmap, imageSize, imageSize, AttendeesImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmpCircularBitmap;
    }

    /**
     * Integer scaling with high density as 1x: medium 2/3, low 1/2, xhigh 4/3, xxhigh and 560 dpi
     * 2x, any other density 5/2. With imageSize 120 that gives 80, 60, 160, 240, 240 and 300.
     */
    int getSize(DisplayMetrics metrics)
    {
        final int IMAGE_SIZE =imageSize;
        final int REQUIRED_SIZE;
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                REQUIRED_SIZE = IMAGE_SIZE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                REQUIRED_SIZE = IMAGE_SIZE * 2/3;
                break;
            case DisplayMetrics.DENSITY_LOW:
                REQUIRED_SIZE = IMAGE_SIZE * 1/2;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                REQUIRED_SIZE = IMAGE_SIZE * 4/3;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                REQUIRED_SIZE = IMAGE_SIZE * 2;
                break;
            case DisplayMetrics.DENSITY_560:
                REQUIRED_SIZE = IMAGE_SIZE * 2;
                break;
            default:
                REQUIRED_SIZE = IMAGE_SIZE * 5 /2;
        }
        return REQUIRED_SIZE;
    }

    public int[] COLORS;
    /**
     * Cancelable, title-less dialog showing the title Alert, the message and a single OK button
     * tinted with thm's header colour that dismisses it; the cancel button is hidden. Needs an
     * attached activity.
     */
    public void showDialogForPoll(String Message, Theme thm) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }catch(Exception ex){
            ex.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("OK");
        okButton.requestFocus();
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setVisibility(View.GONE);
        TextView lblTitle = (TextView) dialog.findViewById(R.id.title);
        TextView lblMessage = (TextView) dialog.findViewById(R.id.message);
        lblTitle.setVisibility(View.VISIBLE);
        lblTitle.setText("Alert");
        lblMessage.setText(Message);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

}
