/*
 * Feeds a list view with one row per MenuInfo entry in mt, drawing menu name, icon and row style.
 * getView inflates layout_lcm only when no reusable row is offered and caches the row's child
 * views in a ViewHolder stored as the view tag. Each bind sets the name, then loads the icon file
 * from the app's files directory through the shared ImageLoader and options, then restyles the row
 * by its context menu type. Because rows are recycled, every bind must reset whatever a previous
 * row may have changed.
 */
package com.raldavan.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import utils.MenuInfo;
import utils.NetworkCheck;

public class LCMAdapter extends BaseAdapter {

    /**
     * Holds the child views found once per inflated row so that recycled rows skip the
     * findViewById lookups.
     */
    final class ViewHolder {
        TextView MenuIconText;
        TextView v1,v2;
        ImageView img_icon,arrow;
        RelativeLayout rel_item;
    }

    /**
     * Backing list read directly by getCount and getView, so it must be non-null before the list
     * asks for its count.
     */
    ArrayList<MenuInfo> mt = null;
    Context ctx = null;
    DisplayImageOptions options = null;

    ImageLoader imageLoader = null;

    public LCMAdapter(ArrayList<MenuInfo> mmt, Context ctx, ImageLoader imageLoader) {
        this.mt = mmt;
        this.ctx = ctx;
        this.imageLoader = imageLoader;

        // Built once and shared by every icon load: the no-image drawable is shown for an empty
        // URI or a failed load, results are cached in memory and on disk, EXIF orientation is
        // applied and bitmaps decode as RGB_565 (2 bytes per pixel instead of 4).
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable)
                .showImageOnFail(R.drawable.noimageavailable)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return mt.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        final ViewHolder holder;
        // A passed-in view is reused only if its tag is a ViewHolder; otherwise a fresh row is
        // inflated. It is inflated with no parent, so the switch below sets rel_item's layout
        // params itself.
        if (v == null || !(v.getTag() instanceof ViewHolder)) {
            LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.layout_lcm, null);

            holder = new ViewHolder();
            holder.MenuIconText = (TextView) v.findViewById(R.id.txt_menuname);
            holder.v1 = (TextView) v.findViewById(R.id.v1);
            holder.v2 = (TextView) v.findViewById(R.id.v2);
            holder.img_icon = (ImageView) v.findViewById(R.id.img_icon);
            holder.rel_item = (RelativeLayout) v.findViewById(R.id.rel_item);
            holder.arrow=(ImageView) v.findViewById(R.id.arrow);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        holder.MenuIconText.setText(mt.get(position).getMenuName());


        try {
            // An icon load is started only when nullCheck accepts the file name; otherwise any
            // pending load is cancelled and the no-image drawable is shown.
            if (NetworkCheck.nullCheck(mt.get(position).getELM_IconFileName())) {

                String Fpath = ctx.getApplicationContext().getFilesDir().toString();
                String vv = "\\";
                String m = "/";
                String path = mt.get(position).getELM_IconFileName();
                path = path.replace(vv, m);
                imageLoader.displayImage("file://" + Fpath + "/" + path,
                        holder.img_icon, options);
            } else {
                // Cancelling stops an earlier load started for this recycled ImageView from later
                // replacing the placeholder.
                imageLoader.cancelDisplayTask(holder.img_icon);
                holder.img_icon.setImageResource(R.drawable.noimageavailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null type throws NullPointerException in a String switch; a type matching no case
        // leaves the styling the recycled row last had.
        switch (mt.get(position).getContextMwnuType()) {
            // Plain row: white, 50dp tall, with icon and arrow shown and a 30dp icon 20 pixels
            // from the left.
            case "N":
                holder.rel_item.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.v1.setVisibility(View.GONE);
                holder.img_icon.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);

                holder.v2.setVisibility(View.GONE);
                holder.MenuIconText.setTextSize(16);
                holder.MenuIconText.setTextColor(Color.parseColor("#919191"));
                holder.rel_item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50.0f)));
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(dpToPx(30.0f), dpToPx(30.0f));
                llp.setMargins(20, 0, 0, 0);
                llp.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.img_icon.setLayoutParams(llp);
                break;
            // Row 40dp tall on a grey background with icon, arrow and both v1 and v2 hidden, so
            // only the text shows.
            case "H":
                holder.rel_item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40.0f)));
                holder.rel_item.setBackgroundColor(Color.parseColor("#eeeeee"));
                holder.MenuIconText.setTextSize(16);
                holder.MenuIconText.setTextColor(Color.parseColor("#6c6b71"));
                holder.v1.setVisibility(View.GONE);
                holder.img_icon.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);

                holder.v2.setVisibility(View.GONE);
                break;
            case "CH":
                holder.MenuIconText.setTextSize(16);
                holder.rel_item.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.v1.setVisibility(View.GONE);
                holder.v2.setVisibility(View.GONE);
                holder.MenuIconText.setTextColor(Color.parseColor("#919191"));
                holder.img_icon.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.rel_item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50.0f)));
                // Smaller 24dp icon pushed further right than in the "N" case: 70 pixels on
                // tablets, 120 otherwise.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpToPx(24.0f), dpToPx(24.0f));
                if (ApplicationClass.isTablet) {
                    lp.setMargins(70, 0, 0, 0);
                } else {
                    lp.setMargins(120, 0, 0, 0);
                }
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.img_icon.setLayoutParams(lp);
                break;
        }

        return v;
    }

    /**
     * Converts dp to whole pixels with the screen density, cutting off any fraction: 50dp becomes
     * 100 at density 2.0 and 75 at density 1.5.
     */
    int dpToPx(float valueInDp) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }
}
