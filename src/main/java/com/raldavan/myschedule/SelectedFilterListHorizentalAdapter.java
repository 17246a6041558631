/*
 * Shows the currently selected filters as items, each with a close icon. Items of type "DT" are
 * shown as long formatted dates, and other items show their text as is. Tapping the close icon
 * passes the FilterType object itself to OnItemCleckedListener, and the adapter leaves its own
 * list unchanged.
 */
package com.raldavan.myschedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavan.raldavan2018.R;

import java.util.ArrayList;

import utils.NetworkCheck;

public class SelectedFilterListHorizentalAdapter extends RecyclerView.Adapter<SelectedFilterListHorizentalAdapter.FilterHolder>
{
    ArrayList<FilterType> list=null;
    OnItemCleckedListener listener=null;
    Context context=null;
    public SelectedFilterListHorizentalAdapter(Context context, ArrayList<FilterType> lis, OnItemCleckedListener listener)
    {
        list=lis;
        this.context=context;
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        View itm= LayoutInflater.from(context).inflate(R.layout.layout_items,parent,false);
        return new FilterHolder(itm);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position)
    {
        holder.bindview(position);
    }

    class FilterHolder extends RecyclerView.ViewHolder
    {
        TextView txt_item=null;
        ImageView img_close=null;
        public FilterHolder(View item)
        {
            super(item);
            txt_item=item.findViewById(R.id.txt_item);
            img_close=item.findViewById(R.id.img_close);
        }
        public void bindview(final int pos)
        {
            // Here the "DT" type is matched ignoring case. FilterListAdapter uses an exact match
            // instead.
            if(list.get(pos).getFiltertype().equalsIgnoreCase("DT"))
            {
                String date;
                // The separator passed to getDateStringInStringFormat is chosen by checking the
                // item text for "-" first, then "+", and otherwise an empty separator is used.
                if(list.get(pos).getFilteritem().toString().contains("-"))
                date=NetworkCheck.getDateStringInStringFormat("-",list.get(pos).getFilteritem().toString(),"EEEE, MMMM dd, yyyy");
                else if(list.get(pos).getFilteritem().toString().contains("+"))
                    date=NetworkCheck.getDateStringInStringFormat("+",list.get(pos).getFilteritem().toString(),"EEEE, MMMM dd, yyyy");
                else
                    date=NetworkCheck.getDateStringInStringFormat("",list.get(pos).getFilteritem().toString(),"EEEE, MMMM dd, yyyy");

                txt_item.setText(date);
            }
            else
            txt_item.setText(list.get(pos).getFilteritem());
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the FilterType looked up at the bound position, so the
                    // callback can identify the item without relying on the index.
                    listener.onItemClicked(list.get(pos));
                }
            });
        }
    }
    public interface  OnItemCleckedListener
    {
        void onItemClicked(FilterType item);
    }
}
