/*
 * Builds one list row per presenter entry, reusing inflated rows through a ViewHolder kept in the
 * row's tag. Theme colours go onto a row once, when it is inflated. getView then either turns the
 * row into a section header or fills it as a presenter. A presenter row takes its name from
 * fullName, shows title and employer through setOrHide, and shows the favourite, note and featured
 * marks from the entry's flags. Its picture depends on the presenter setting and the entry's image
 * path.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldavan.models.PresentersListModel;
import com.raldavan.models.PresentersModel;

import java.util.ArrayList;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * List adapter of PresenterList: one row per presenter (image, name, title, employer, favourite
 * and note marks, featured badge, and the hidden presenter key that the list's click reads).
 * Entries marked presenterfeatured with FeatureName "F" or "NF" are the section headers of the
 * featured and the other presenters.
 */
public class PresenterCustomAdapterOuter extends ArrayAdapter<PresentersListModel> {
    /**
     * Also passed to super, so the positions getView receives index this same list.
     */
    private final ArrayList<PresentersListModel> PresenterObjectList;
    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * May be null; then neither the presenter's image nor the default image is shown and the image
     * area is hidden.
     */
    private final PresentersModel.PresenterSetting setting;
    private final String EventKey;
    /**
     * When null or starting with "All", header rows take their label from the menu names instead
     * of this value.
     */
    private final String PresenterType;
    private final Theme thm;
    private final MenuNameValueSingleton menuobject;
    /**
     * An empty URI or a failed load shows the dummy person picture; RGB_565 uses two bytes per
     * pixel instead of ARGB_8888's four.
     */
    private final DisplayImageOptions options;

    public PresenterCustomAdapterOuter(Context context, ArrayList<PresentersListModel> PresenterObjectList,
                                       String Eventkey, PresentersModel.PresenterSetting setting,
                                       ImageLoader imageLoader, String PresenterType) {
        super(context, R.layout.presenter_list_item, PresenterObjectList);
        this.context = context;
        this.PresenterObjectList = PresenterObjectList;
        this.EventKey = Eventkey;
        this.setting = setting;
        this.imageLoader = imageLoader;
        this.PresenterType = PresenterType;
        // Can be null, which is why getView checks it before colouring a new row.
        thm = Theme.getInstance(context, Eventkey);
        menuobject = MenuNameValueSingleton.getMenu_instance(context, Eventkey);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.dummyperson)
                .showImageOnFail(R.drawable.dummyperson).cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View v = rowView;
        ViewHolder holder;
        // Only a new row is inflated and searched for its views; a recycled row brings its holder
        // in the tag, so every per-entry value below must be set on both paths.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.presenter_list_item, null);
            holder = new ViewHolder();
            holder.list_item = (RelativeLayout) v.findViewById(R.id.list_item);
            holder.txt_header = (TextView) v.findViewById(R.id.txt_header);
            holder.PresenterName = (TextView) v.findViewById(R.id.Presenter_name);
            holder.PresenterTitle = (TextView) v.findViewById(R.id.Presenter_title);
            holder.PresenterEmployer = (TextView) v.findViewById(R.id.Presenter_Employer);
            holder.PresenterKey = (TextView) v.findViewById(R.id.PresenterKeyTextView);
            holder.PresenterImage = (ImageView) v.findViewById(R.id.presenter_image);
            holder.PresenterimageLayout = (LinearLayout) v.findViewById(R.id.presenterimageLayout);
            holder.add_fav = (ImageView) v.findViewById(R.id.addfavrite);
            holder.noteTrack = (ImageView) v.findViewById(R.id.noteTrack);
            holder.img_isfeatered = (ImageView) v.findViewById(R.id.img_isfeatered);
            if (thm != null) {
                // Colours are set only at inflation because they are the same for every position.
                holder.PresenterName.setTextColor(thm.getItemHeaderForeColor());
                holder.txt_header.setTextColor(thm.getPageForeColor());
                holder.txt_header.setBackgroundColor(thm.getPageBackColor());
            }
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        PresentersListModel p = PresenterObjectList.get(position);

        // Section headers: "F" heads the featured presenters, "NF" the others.
        if (p.isPresenterfeatured() && ("F".equals(p.getFeatureName()) || "NF".equals(p.getFeatureName()))) {
            holder.list_item.setVisibility(View.GONE);
            holder.txt_header.setVisibility(View.VISIBLE);
            // Cleared so a recycled header row does not keep the key of the presenter it showed
            // before.
            holder.PresenterKey.setText("");
            // For example, FeatureName "F" with PresenterType "Speakers" gives "Featured
            // Speakers". "NF" with a PresenterType starting with "All" gives the menu name looked
            // up for "PresenterTypeList", with "Presenters" passed as the fallback argument.
            String typeName = PresenterType == null || PresenterType.startsWith("All")
                    ? menuobject.getMenuName("PresenterTypeList", "Presenters") : PresenterType;
            holder.txt_header.setText("F".equals(p.getFeatureName()) ? "Featured " + typeName : typeName);
            // The presenter fields are left untouched, since the whole presenter layout is hidden.
            return v;
        }
        // Shown again here because a recycled row may have been a header last time.
        holder.list_item.setVisibility(View.VISIBLE);
        holder.txt_header.setVisibility(View.GONE);

        holder.PresenterName.setText(fullName(p));
        setOrHide(holder.PresenterTitle, p.getEPR_Title());
        setOrHide(holder.PresenterEmployer, p.getEPR_Employer());
        // A null key becomes an empty string, so the hidden text never keeps a previous
        // presenter's key.
        holder.PresenterKey.setText(p.getEPR_PresenterKEY() == null ? "" : p.getEPR_PresenterKEY());

        // Each mark is set both ways so a recycled row does not keep the marks of another
        // presenter.
        holder.add_fav.setVisibility(p.isFav() ? View.VISIBLE : View.GONE);
        holder.noteTrack.setVisibility(p.isPresenterNotesAvalible() ? View.VISIBLE : View.GONE);
        holder.img_isfeatered.setVisibility(p.isFeatured() ? View.VISIBLE : View.GONE);

        // Any exception while building the path or starting the load hides the image area rather
        // than failing the row.
        try {
            if (setting != null && setting.isSPR_DisplayListImage() && NetworkCheck.nullCheck(p.getEPR_Image())) {
                holder.PresenterimageLayout.setVisibility(View.VISIBLE);
                String path = p.getEPR_Image().replace("\\", "/");
                String Fpath = context.getApplicationContext().getFilesDir().toString();
                imageLoader.displayImage("file://" + Fpath + "/" + path, holder.PresenterImage, options);
            } else if (setting != null && setting.isSPR_DisplayListDefaultImage()) {
                holder.PresenterimageLayout.setVisibility(View.VISIBLE);
                holder.PresenterImage.setImageResource(R.drawable.dummyperson);
            } else {
                holder.PresenterimageLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.PresenterimageLayout.setVisibility(View.GONE);
        }
        return v;
    }

    /** "Prefix First Middle Last, Suffix", leaving out the empty parts. */
    static String fullName(PresentersListModel p) {
        // Each part is trimmed and a single space goes only between parts that were kept. For
        // example, Prefix "Dr", FirstName " Ana ", an empty MiddleName, LastName "Ruiz" and Suffix
        // "PhD" give "Dr Ana Ruiz, PhD".
        StringBuilder sb = new StringBuilder();
        String[] parts = {p.getEPR_Prefix(), p.getEPR_FirstName(), p.getEPR_MiddleName(), p.getEPR_LastName()};
        for (String s : parts) {
            if (NetworkCheck.nullCheck(s) && s.trim().length() > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(s.trim());
            }
        }
        if (NetworkCheck.nullCheck(p.getEPR_Suffix()) && p.getEPR_Suffix().trim().length() > 0) {
            sb.append(", ").append(p.getEPR_Suffix().trim());
        }
        return sb.toString();
    }

    private static void setOrHide(TextView tv, String text) {
        // Text of only spaces hides the view as well; text that is shown is set untrimmed.
        if (NetworkCheck.nullCheck(text) && text.trim().length() > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views so findViewById runs only when a row is inflated.
     */
    static class ViewHolder {
        RelativeLayout list_item;
        TextView txt_header;
        TextView PresenterName;
        TextView PresenterTitle;
        TextView PresenterEmployer;
        TextView PresenterKey;
        ImageView PresenterImage;
        LinearLayout PresenterimageLayout;
        ImageView add_fav;
        ImageView noteTrack;
        ImageView img_isfeatered;
    }
}
