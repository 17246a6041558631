/*
 * Shows a row of date cells built from DateHeader entries and keeps a single selected entry. Each
 * cell shows a short weekday and day label. A tap first asks OnDateSeleted whether to accept it.
 * Only on true does the adapter move the selected flag to the tapped entry and rebind every cell.
 * Selected cells use the theme header color and bold text, with the selector bar shown; other
 * cells use a fixed color.
 */
package com.raldavan.myschedule;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.R;

import java.util.ArrayList;

import utils.NetworkCheck;
import utils.Theme;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.FilterViewHolder>
{

    Context context =null;
    Theme thm=null;
    ArrayList<DateHeader> DateList =null;
    OnDateSeleted listener=null;

    public DateAdapter(Context context, ArrayList<DateHeader> list, OnDateSeleted listener) {
        this.context =context;
        DateList =list;
        this.listener=listener;
        // The theme is looked up with the current event key from ApplicationClass, not from a
        // constructor argument.
        thm= Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Override
    public int getItemCount() {
        return DateList.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_date,parent,false);
        // Cells split the full screen width. Fewer than 7 dates share it equally; otherwise each
        // cell gets a seventh. Example: at 1080 px, 4 dates give 270 px each and 10 dates give 154
        // px each, which is wider than the screen in total.
        int width= Resources.getSystem().getDisplayMetrics().widthPixels;
        if(DateList.size()<7)
            view.getLayoutParams().width=width/DateList.size();
        else
            view.getLayoutParams().width=width/7;
        return new FilterViewHolder(view);
    }
    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bindView(position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        TextView txt_date,txt_month,txt_selector;
        View DateView=null;
        public FilterViewHolder(View DateView)
        {
            super(DateView);
            this.DateView =DateView;
            txt_month=DateView.findViewById(R.id.txt_month);
            txt_date=DateView.findViewById(R.id.txt_date);
            txt_selector=DateView.findViewById(R.id.txt_selector);
            // The selector bar takes the header color once, when the holder is created.
            txt_selector.setBackgroundColor(thm.getHeaderBackColor());
        }
        public void bindView(final int pos)
        {
            String Sdate="";
            // The separator passed to getDateStringInStringFormat depends on which character the
            // stored date contains. "-" is checked before "+", and an empty separator is passed
            // when neither appears.
            if(DateList.get(pos).getHeaderDate().contains("-"))
                Sdate=NetworkCheck.getDateStringInStringFormat("-",DateList.get(pos).getHeaderDate(),"EEE dd");
            else if(DateList.get(pos).getHeaderDate().contains("+"))
                Sdate=NetworkCheck.getDateStringInStringFormat("+",DateList.get(pos).getHeaderDate(),"EEE dd");
            else
                Sdate=NetworkCheck.getDateStringInStringFormat("",DateList.get(pos).getHeaderDate(),"EEE dd");

            // The "EEE dd" result is split at its first space. For example, "Tue 07" puts "Tue" in
            // txt_month and "07" in txt_date.
            txt_month.setText(Sdate.substring(0,Sdate.indexOf(" ")));
            txt_date.setText(Sdate.substring(Sdate.indexOf(" ")+1));
            // The selector is hidden before the selection check, so a recycled cell does not keep
            // an earlier highlight.
            txt_selector.setVisibility(View.INVISIBLE);

            if(DateList.get(pos).isSelected())
            {
                txt_selector.setVisibility(View.VISIBLE);
                txt_month.setTextColor(thm.getHeaderBackColor());
                txt_date.setTextColor(thm.getHeaderBackColor());
                txt_date.setTypeface(null, Typeface.BOLD);
            }
            else
            {
                txt_month.setTextColor(Color.parseColor("#808080"));
                txt_date.setTextColor( Color.parseColor("#808080"));

                txt_date.setTypeface(null, Typeface.NORMAL);
            }
            DateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback decides whether the tap counts. On false, no selection flag
                    // changes.
                    boolean isclicked=listener.onDateSelect(pos);
                    if(isclicked)
                    {
                        int cnt=0;
                        // After this loop only the entry at pos is selected. notifyDataSetChanged
                        // then rebinds every cell so the old highlight clears.
                        for(DateHeader dh: DateList)
                        {
                            if(cnt==pos)
                                dh.setSelected(true);
                            else
                                dh.setSelected(false);
                            cnt=cnt+1;
                        }
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }
    public interface OnDateSeleted
    {
        boolean onDateSelect(int pos);
    }
}
