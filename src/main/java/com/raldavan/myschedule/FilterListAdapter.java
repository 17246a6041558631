/*
 * Lists filter choices as a flat mix of String section headers and FilterType options. Options of
 * type "DT" are shown as long formatted dates; other options show their item text as is. An
 * option's state flag controls its indicator icon and text color. Tapping an option only reports
 * its position through OnTypeSeleted; the adapter changes no FilterType itself, and the owner
 * decides what the tap does.
 */
package com.raldavan.myschedule;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.R;

import java.util.ArrayList;

import utils.NetworkCheck;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterViewHolder>
{

    Context context =null;
    ArrayList<Object> FilterList =null;
    OnTypeSeleted listener=null;

    public FilterListAdapter(Context context, ArrayList<Object> list, OnTypeSeleted listener) {
        this.context =context;
        FilterList =list;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return FilterList.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_items,parent,false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bindView(position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        TextView txt_header=null,txt_filter_item=null;
        View filterView=null;
        LinearLayout lay_filter_item=null;
        ImageView img_indicator=null;
        public FilterViewHolder(View filterView)
        {
            super(filterView);
            this.filterView=filterView;
            txt_header=filterView.findViewById(R.id.txt_header);
            txt_filter_item=filterView.findViewById(R.id.txt_filter_item);
            lay_filter_item=filterView.findViewById(R.id.lay_filter_item);
            img_indicator=filterView.findViewById(R.id.img_indicator);
        }
        public void bindView(final int pos)
        {
            // String rows act as section headers, so the option layout is hidden for them.
            if(FilterList.get(pos) instanceof String)
            {
                txt_header.setVisibility(View.VISIBLE);
                lay_filter_item.setVisibility(View.GONE);
                txt_header.setText(FilterList.get(pos).toString());
            }
            else if(FilterList.get(pos) instanceof FilterType)
            {
                txt_header.setVisibility(View.GONE);
                lay_filter_item.setVisibility(View.VISIBLE);
                // "DT" options hold a date string that is formatted with the pattern "EEEE, MMMM
                // dd, yyyy". The separator argument is chosen by checking "-", then "+", and
                // otherwise passing an empty string.
                if(((FilterType)FilterList.get(pos)).getFiltertype().equals("DT")) {
                    String date;
                    if (((FilterType)FilterList.get(pos)).getFilteritem().toString().contains("-"))
                        date = NetworkCheck.getDateStringInStringFormat("-",((FilterType)FilterList.get(pos)).getFilteritem(), "EEEE, MMMM dd, yyyy");
                    else if (((FilterType)FilterList.get(pos)).getFilteritem().toString().contains("+"))
                        date = NetworkCheck.getDateStringInStringFormat("+",((FilterType)FilterList.get(pos)).getFilteritem(), "EEEE, MMMM dd, yyyy");
                    else
                        date = NetworkCheck.getDateStringInStringFormat("",((FilterType)FilterList.get(pos)).getFilteritem(), "EEEE, MMMM dd, yyyy");

                    // When formatting returns null, the text is not set at all.
                    if(date!=null)
                        txt_filter_item.setText(date);
                }
                else
                 txt_filter_item.setText(((FilterType)FilterList.get(pos)).getFilteritem());

                // Both branches set the text color and the indicator visibility, so a recycled row
                // never keeps an earlier option's look.
                if(((FilterType)FilterList.get(pos)).isState())
                {
                    img_indicator.setVisibility(View.VISIBLE);
                    txt_filter_item.setTextColor(Color.parseColor("#333333"));
                }
                else {
                    txt_filter_item.setTextColor(Color.parseColor("#8f8f8f"));
                    img_indicator.setVisibility(View.GONE);
                }
                // Only option rows get a listener here. The position is captured at bind time.
                filterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTypeSelect(pos);
                    }
                });
            }
        }
    }
    public interface OnTypeSeleted
    {
        void onTypeSelect(int pos);
    }
}
