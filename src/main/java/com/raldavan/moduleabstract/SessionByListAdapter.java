/*
 * Adapter for a sectioned list built from Row objects: Section rows render as themed headers with
 * an icon, and Item rows render an abstract's title, abstract code and program code. setRows
 * supplies the rows and loads the theme for an event. It must be called before the list asks for
 * its count or views, since rows and thm are both null until then. getItemViewType tells the two
 * row kinds apart, so ListView recycles each kind only into its own layout.
 */
package com.raldavan.moduleabstract;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.R;
import com.raldavan.models.AbstractsModelList;

import java.util.List;

import utils.Theme;

public class SessionByListAdapter extends BaseAdapter {

    private List<Row> rows;
    Theme thm = null;

    /**
     * Common base type, so Sections and Items can share one list.
     */
    public static abstract class Row {
    }

    Context c;

    public SessionByListAdapter(Context c) {
        this.c = c;
    }

    public void setRows(List<Row> rows, String EKey) {

        this.rows = rows;
        thm = Theme.getInstance(c, EKey);

    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Row getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching the 0 and 1 values that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Section is type 1 and Item is type 0; this split lets the item branch reuse convertView
        // without checking its layout.
        return (getItem(position) instanceof Section ? 1 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (getItemViewType(position) == 0) {
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.abstract_list_items, parent, false);
            }
            Item item = (Item) getItem(position);
            AbstractsModelList.AbstractsList am = item.am;
          /*
           * loading views and assign data
		   */

            TextView AbstractTitle = (TextView) v.findViewById(R.id.Attendees_First_last_Name);
            AbstractTitle.setTextColor(thm.getItemHeaderForeColor());

            // Each of the three text fields is hidden when its value is empty, so a recycled row
            // never shows text from its previous abstract.
            if (!TextUtils.isEmpty(am.getAbstractTitle())) {
                AbstractTitle.setVisibility(View.VISIBLE);
                AbstractTitle.setText(am.getAbstractTitle());
            } else {
                AbstractTitle.setVisibility(View.GONE);
            }
            /*
             *abstract code
		    */
            TextView AbstractCode = (TextView) v.findViewById(R.id.Attendees_Title_Company_name);

            if (!TextUtils.isEmpty(am.getAbstractCode())) {
                AbstractCode.setVisibility(View.VISIBLE);

                AbstractCode.setText(am.getAbstractCode());
            } else {
                AbstractCode.setVisibility(View.GONE);
            }
            /*
             * show program codde
			 */

            TextView ProgramCode = (TextView) v.findViewById(R.id.Attendees_Company_name);
            if (!TextUtils.isEmpty(am.getProgramCode())) {
                ProgramCode.setVisibility(View.VISIBLE);

                ProgramCode.setText(am.getProgramCode());
            } else {
                ProgramCode.setVisibility(View.GONE);
            }


            TextView AbstractKey = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);
            // The key stays hidden, but the click listener in AbstractTypeByListActivity reads it
            // back to open the abstract profile.
            AbstractKey.setText(am.getEventAbstractKEY());
            AbstractKey.setVisibility(View.GONE);
        } else {
            Section section = (Section) getItem(position);
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Headers inflate a new view on every call rather than reusing convertView.
            v = (RelativeLayout) inflater.inflate(R.layout.attendiee_header, parent, false);
            v.setBackgroundColor(thm.getPageBackColor());
            TextView textView = (TextView) v.findViewById(R.id.header_activities_menu_details);
            ImageView IMG_HEADER_IMAGE = (ImageView) v.findViewById(R.id.imgPresenter);
            IMG_HEADER_IMAGE.setVisibility(View.VISIBLE);
            IMG_HEADER_IMAGE.setImageResource(R.drawable.grey_session_indicator);
            textView.setTextColor(thm.getPageForeColor());
            textView.setText(section.text);

            // An empty section title is shown as "..."; both branches keep the header visible.
            if (section.text.equals("")) {
                v.setVisibility(View.VISIBLE);
                textView.setText("...");
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }


    public final static class Item extends Row {

        /**
         * The abstract this row displays.
         */
        public final AbstractsModelList.AbstractsList am;

        public Item(AbstractsModelList.AbstractsList am) {

            this.am = am;
        }
    }

    public final static class Section extends Row {
        /**
         * Header title; getView compares it with "", so it must not be null.
         */
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }


}
