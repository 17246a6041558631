/*
 * Adapter for a sectioned list of abstracts, fed a flat list of Section header rows and Item rows
 * through setRows, which also loads the event's theme. getView picks a layout from the row type.
 * Item rows reuse recycled views and show the title, abstract code and program code, hiding any
 * that are empty. They also hold the event abstract key in a hidden text view for click handlers.
 * Section headers are inflated anew each time.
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

public class AbstractTitleListAdapter extends BaseAdapter {

    /**
     * Marker base class; getItemViewType tells rows apart with instanceof.
     */
    public static abstract class Row {
    }

    public static final class Section extends Row {
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }

    public static final class Item extends Row {
        public final AbstractsModelList.AbstractsList am;

        public Item(AbstractsModelList.AbstractsList am) {
            this.am = am;

        }
    }

    private List<Row> rows;
    Context c = null;
    Theme thm = null;

    /**
     * Rows and theme stay null until setRows, so setRows must run before the list asks for a count
     * or a view.
     */
    public AbstractTitleListAdapter(Context c) {
        this.c = c;
    }

    public void setRows(List<Row> rows, String EKey) {
        this.rows = rows;
        this.thm = Theme.getInstance(c, EKey);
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
        // Two types match the 0 and 1 returned by getItemViewType, so ListView only hands an item
        // row a recycled item view.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof Section ? 1 : 0;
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


            TextView AbstractTitle = (TextView) v.findViewById(R.id.Attendees_First_last_Name);
            AbstractTitle.setTextColor(thm.getItemHeaderForeColor());
            // TextUtils.isEmpty treats null and "" as empty, while whitespace is shown. Visibility
            // is set in both branches so a recycled row does not keep the previous row's state.
            if (!TextUtils.isEmpty(am.getAbstractTitle())) {
                AbstractTitle.setVisibility(View.VISIBLE);
                AbstractTitle.setText(am.getAbstractTitle());
            } else {
                AbstractTitle.setVisibility(View.GONE);
            }

            TextView AbstractCode = (TextView) v.findViewById(R.id.Attendees_Title_Company_name);
            if (!TextUtils.isEmpty(am.getAbstractCode())) {
                AbstractCode.setVisibility(View.VISIBLE);
                AbstractCode.setText(am.getAbstractCode());
            } else {
                AbstractCode.setVisibility(View.GONE);
            }

            TextView ProgramCode = (TextView) v.findViewById(R.id.Attendees_Company_name);
            if (!TextUtils.isEmpty(am.getProgramCode())) {
                ProgramCode.setVisibility(View.VISIBLE);
                ProgramCode.setText(am.getProgramCode());
            } else {
                ProgramCode.setVisibility(View.GONE);
            }

            TextView AbstractKey = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);
            AbstractKey.setText(am.getEventAbstractKEY());
            // The key is kept hidden in the row so a click listener can read it from the view.
            AbstractKey.setVisibility(View.GONE);

        } else {
            // Headers ignore convertView and are inflated on every call.
            Section section = (Section) getItem(position);

            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = (RelativeLayout) inflater.inflate(R.layout.attendiee_header, parent, false);
            v.setBackgroundColor(thm.getPageBackColor());
            TextView textView = (TextView) v.findViewById(R.id.header_activities_menu_details);
            ImageView  imgPresenter = (ImageView)v.findViewById(R.id.imgPresenter);
            imgPresenter.setVisibility(View.GONE);
            textView.setTextColor(thm.getPageForeColor());
            textView.setText(section.text);
            // Section text must be non-null here; an empty header shows "..." instead, and the
            // header stays visible either way.
            if (section.text.equals("")) {
                v.setVisibility(View.VISIBLE);
                textView.setText("...");
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }
}
