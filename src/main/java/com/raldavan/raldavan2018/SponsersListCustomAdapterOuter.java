/*
 * Adapts sponsor entries to rows of a list view, reusing row views and binding each SponsorsList
 * entry's name, website, key, favourite marker, notes marker and optional logo, with colours taken
 * from the event's Theme. Entries flagged as featured with name "F" or "NF" are drawn as section
 * headers in place of sponsor rows. Logos load through the shared ImageLoader from paths relative
 * to the app's files directory. A nested click listener toggles the row's sponsor in the
 * Sponsers_Favorite table, keyed by sponsor key and event key, using values read back from the
 * row's text views.
 */
package com.raldavan.raldavan2018;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.SponsorsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class SponsersListCustomAdapterOuter extends ArrayAdapter<SponsorsModel.SponsorsList> {
    /**
     * This is the same list object handed to the ArrayAdapter superclass, so getView and the
     * superclass's count read one shared list.
     */
    private ArrayList<SponsorsModel.SponsorsList> SponsersObjectList = null;
    ImageLoader imageLoader;
    private Context context;
    String EventKey = null;
    Theme thm = null;
    DisplayMetrics metrix;
    /**
     * Settings that decide whether rows show the sponsor's own logo, a default image, or no image.
     */
    SponsorsModel.SponsorsSetting sponsorsSetting = null;
    /**
     * The dummyperson drawable stands in when a logo path is empty or fails to load, and RGB_565
     * stores two bytes per pixel where ARGB_8888 uses four.
     */
    private DisplayImageOptions options;
    MenuNameValueSingleton menuobject = null;
    /**
     * Header label for featured sections; a value starting with "All" switches to the menu name
     * from the event's menu singleton.
     */
    String Headername = null;

    public SponsersListCustomAdapterOuter(Context context,
                                          ArrayList<SponsorsModel.SponsorsList> SponsersObjectList, String Eventkey, DisplayMetrics metrix,
                                          SponsorsModel.SponsorsSetting sponsorsSettingObj,
                                          ImageLoader imageLoader, String Headername) {
        super(context, R.layout.sponsers_list_item, SponsersObjectList);
        this.context = context;
        this.SponsersObjectList = SponsersObjectList;
        this.imageLoader = imageLoader;
        this.sponsorsSetting = sponsorsSettingObj;
        this.EventKey = Eventkey;
        this.metrix = metrix;
        this.Headername = Headername;
        // Theme and menu names are looked up once per adapter for this event key.
        thm = Theme.getInstance(context, Eventkey);
        menuobject = MenuNameValueSingleton.getMenu_instance(context,Eventkey);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.dummyperson)
                .showImageOnFail(R.drawable.dummyperson).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View v = rowView;
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its child views go into a
        // ViewHolder tag so later calls skip findViewById. Theme colours are set only here because
        // they are the same for every row.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.sponsers_list_item, null);

            holder = new ViewHolder();
            holder.SponsersName = (TextView) v
                    .findViewById(R.id.sponsers_name);
            holder.SponsersName.setTextColor(thm.getItemHeaderForeColor());
            holder.SponsersWeb = (TextView) v.findViewById(R.id.sponsers_web);
            holder.SponsersKey = (TextView) v.findViewById(R.id.Sponsers_key);
            holder.SponsersImage = (ImageView) v
                    .findViewById(R.id.sponsers_image);
            holder.add_favrite_image = (ImageView) v.findViewById(R.id.add_sponsers_fav);
            holder.sponsersimageborder = (LinearLayout) v.findViewById(R.id.sponsersimageborder);
            holder.ll_note_favorite = (LinearLayout) v.findViewById(R.id.ll_note_favorite);
            holder.noteTrack = (ImageView) v.findViewById(R.id.noteTrack);
            holder.img_isfeatered = (ImageView) v.findViewById(R.id.img_isfeatered);
            holder.list_item = (RelativeLayout) v.findViewById(R.id.list_item);
            holder.txt_header = (TextView) v.findViewById(R.id.txt_header);
            holder.txt_header.setTextColor(thm.getPageForeColor());
            holder.txt_header.setBackgroundColor(thm.getPageBackColor());
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
            }

        // The name and key texts are set only when nullCheck accepts the value.
        if (NetworkCheck.nullCheck(this.SponsersObjectList.get(position).getESS_SponsorName())) {
            holder.SponsersName.setText(this.SponsersObjectList.get(position).getESS_SponsorName());
        }

        // A missing website is hidden with GONE so the row takes no space for it.
        if (NetworkCheck.nullCheck(this.SponsersObjectList.get(position).getESS_WebSite())) {
            holder.SponsersWeb.setVisibility(View.VISIBLE);
            holder.SponsersWeb.setText(this.SponsersObjectList.get(position).getESS_WebSite());

        } else {
            holder.SponsersWeb.setVisibility(View.GONE);
        }

        if (NetworkCheck.nullCheck(this.SponsersObjectList.get(position).getESS_EventSponsorKEY())) {
            holder.SponsersKey.setText(this.SponsersObjectList.get(position).getESS_EventSponsorKEY());
        }

        if (this.SponsersObjectList.get(position).isAddedToFav()) {
            holder.add_favrite_image.setVisibility(View.VISIBLE);
        } else {
            holder.add_favrite_image.setVisibility(View.GONE);
        }
        try {
            // Logo paths in the entries are relative to this files directory.
            String Fpath = context.getApplicationContext().getFilesDir()
                    .toString();

            if (this.sponsorsSetting.getSSP_DisplayListImage()
                    && this.SponsersObjectList.get(position)
                    .getESS_BigLogo() != null
                    && !this.SponsersObjectList.get(position).getESS_BigLogo()
                    .isEmpty()) {
                String backslash = "\\";
                String slash = "/";
                String path = this.SponsersObjectList.get(position).getESS_BigLogo();
                path = path.replace(backslash, slash);
                holder.sponsersimageborder.setVisibility(View.VISIBLE);

                imageLoader.displayImage("file://" + Fpath + "/" + path,
                        holder.SponsersImage, options);

            } else if (this.sponsorsSetting
                    .getSSP_DisplayListDefaultImage()) {
                holder.sponsersimageborder.setVisibility(View.VISIBLE);
                holder.SponsersImage.setImageResource(R.drawable.default_persion);
            } else {
                holder.sponsersimageborder.setVisibility(View.GONE);


            }
        } catch (Exception e) {
            // Any failure while choosing or loading the image hides the image border and leaves
            // the rest of the row bound.
            holder.sponsersimageborder.setVisibility(View.GONE);
        }

        holder.noteTrack.setVisibility(this.SponsersObjectList.get(position).isNotesAvalible() ? View.VISIBLE : View.GONE);
        // A featured "F" entry hides the sponsor row and shows a header. With Headername "Gold" it
        // reads "Featured Gold". When Headername starts with "All", it uses the SponsorTypeList
        // menu name, with "Sponsors" as the default.
        if (this.SponsersObjectList.get(position).isFeatured() && this.SponsersObjectList.get(position).getFeaturedname().equals("F")) {
            holder.list_item.setVisibility(View.GONE);
            holder.txt_header.setVisibility(View.VISIBLE);
            if(Headername.startsWith("All")){
                holder.txt_header.setText("Featured " + menuobject.getMenuName("SponsorTypeList", "Sponsors"));
            }else
                holder.txt_header.setText("Featured "+Headername);
        } else if (this.SponsersObjectList.get(position).isFeatured() && this.SponsersObjectList.get(position).getFeaturedname().equals("NF")) {
            // A featured "NF" entry also becomes a header, showing the entry's own header name.
            holder.list_item.setVisibility(View.GONE);
            holder.txt_header.setVisibility(View.VISIBLE);
            if(Headername.startsWith("All") && NetworkCheck.nullCheck(SponsersObjectList.get(position).getFilerType()) && SponsersObjectList.get(position).getFilerType().equalsIgnoreCase("Featured"))
            {
                holder.txt_header.setText(SponsersObjectList.get(position).getHeadername());
            }else
                holder.txt_header.setText(SponsersObjectList.get(position).getHeadername());


        } else {
            // Every other entry is a normal sponsor row, and the recycled view's header is hidden.
            holder.list_item.setVisibility(View.VISIBLE);
            holder.txt_header.setVisibility(View.GONE);
        }
       // isIsFeatured is a flag separate from isFeatured and only controls the featured badge icon
       // on the row.
       if(SponsersObjectList.get(position).isIsFeatured())
            holder.img_isfeatered.setVisibility(View.VISIBLE);
        else
            holder.img_isfeatered.setVisibility(View.GONE);
        return v;
    }


    /**
     * Holds one inflated row's child views so getView binds them without searching the layout
     * again.
     */
    static class ViewHolder {
        TextView SponsersName;
        TextView SponsersWeb;
        TextView SponsersKey;
        ImageView SponsersImage;
        ImageView add_favrite_image;
        LinearLayout sponsersimageborder;
        ImageView noteTrack;
        ImageView img_isfeatered;
        RelativeLayout list_item;
        TextView txt_header;
        LinearLayout ll_note_favorite;
    }

    /**
     * Toggles one sponsor's favourite state from a click, using the row view it was built with and
     * that row's list position.
     */
    class addToSponsersFavriteClickListener implements View.OnClickListener {
        private View view = null;
        int Sponsersposition;

        public addToSponsersFavriteClickListener(int pos, View rowView) {
            this.Sponsersposition = pos;
            this.view = rowView;
        }

        @Override
        public void onClick(View v) {
            // Name, website and key are read from the row's bound text views rather than from the
            // list entry.
            TextView SponsersName = (TextView) view
                    .findViewById(R.id.sponsers_name);
            TextView SponsersWeb = (TextView) view
                    .findViewById(R.id.sponsers_web);
            TextView SponsersKey = (TextView) view
                    .findViewById(R.id.Sponsers_key);

            EventDataBaseConnect edbc1 = new EventDataBaseConnect(
                    context);
            SQLiteDatabase db1 = edbc1.open();
            // Looks for an existing favourite with this sponsor key and event key to decide
            // between removing and adding.
            Cursor c_ser = db1.query("Sponsers_Favorite",
                    new String[]{"Sponsers_Key"},
                    "Sponsers_Key = ? and Event_Key = ?",
                    new String[]{SponsersKey.getText()
                            .toString(), EventKey},
                    null, null, null);
            // When the sponsor is already a favourite, its rows are deleted, and the clicked view
            // is hidden only if at least one row was removed.
            if (c_ser.getCount() > 0) {
                c_ser.close();
                int removeFav = db1.delete(
                        "Sponsers_Favorite",
                        "Sponsers_Key = ? and Event_Key = ?",
                        new String[]{SponsersKey
                                .getText().toString(), EventKey});
                if (removeFav > 0) {
                    v.setVisibility(View.GONE);
                }
            } else {
                // Otherwise a new favourite row is inserted. Its logo column takes BigLogo from
                // the entry at the stored position.
                ContentValues cv = new ContentValues();
                cv.put("Sponsers_TypeName", SponsersName
                        .getText().toString());
                cv.put("Sponsers_Key",
                        SponsersKey.getText().toString());
                cv.put("Sponsers_Website", SponsersWeb
                        .getText().toString());
                cv.put("Sponsers_SmallLogo",
                        SponsersObjectList.get(Sponsersposition)
                                .getESS_BigLogo());
                cv.put("Event_Key", EventKey);
                long addFav = db1
                        .insert("Sponsers_Favorite",
                                null, cv);
                if (addFav > 0) {
                }
            }
            // The database helper is closed on both branches once the toggle is done.
            edbc1.close();

        }

    }
}
