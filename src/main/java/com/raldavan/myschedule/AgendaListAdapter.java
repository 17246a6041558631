/*
 * Shows the agenda list, a flat mix of String rows drawn as date or time headers and Agendas rows
 * drawn as session cards with a My Schedule calendar icon. Taps on a card or its icon go to
 * OnListItemsClickedListener with the row position and the agenda. CustomFilter searches the
 * untouched source list FilteredAgendasList and regroups matches into time-slot headers and their
 * agendas. publishResults swaps that result into AgendasList, which every count and bind reads,
 * then toggles a no-results message in the outer view passed in as item.
 */
package com.raldavan.myschedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.R;
import com.raldavan.models.EventAgendaListModels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import utils.NetworkCheck;
import utils.Theme;

public class AgendaListAdapter extends RecyclerView.Adapter<AgendaListAdapter.AgendasListViewHolder> implements Filterable{


    CustomFilter filter=null;
    Context context=null;
    OnListItemsClickedListener listener =null;
    /**
     * Rows currently shown. publishResults replaces it with each filter result, so getItemCount
     * and binding always follow the latest search.
     */
    ArrayList<Object> AgendasList=null;
    /**
     * Source list that every filtering pass searches. It keeps the constructor's list even after
     * AgendasList has been replaced, so a new query never narrows an earlier result.
     */
    ArrayList<Object> FilteredAgendasList=null;
    String EventKey=null;
    /**
     * Outer view that holds txt_noupcomming, which publishResults shows or hides.
     */
    View AgendaView=null;
    Theme thm=null;
    public AgendaListAdapter(Context context, String EventKey, OnListItemsClickedListener listener, ArrayList<Object> agendasList, View item) {
        this.context=context;
        this.listener=listener;
        this.AgendasList =agendasList;
        // Both fields start as the same list, so before any search the adapter shows exactly the
        // rows it was given.
        this.FilteredAgendasList=agendasList;
        this.EventKey=EventKey;
        AgendaView=item;
        thm=Theme.getInstance(context,EventKey);
    }

    @Override
    public int getItemCount() {
        return AgendasList.size();
    }

    @Override
    public AgendaListAdapter.AgendasListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_agenda_items,parent,false);
        return new AgendaListAdapter.AgendasListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AgendaListAdapter.AgendasListViewHolder holder, int position) {
        holder.bindSessionView(position,AgendasList.get(position));
    }


    public class AgendasListViewHolder extends RecyclerView.ViewHolder {
        View sessionView =null;
        TextView Name,txt_Date,times,desc, summary,details, notes;
        ImageView img_calendar=null;
        RelativeLayout rel_item=null;

        public AgendasListViewHolder(View sessionView) {
            super(sessionView);
            this.sessionView=sessionView;
            txt_Date=sessionView.findViewById(R.id.txt_date);
            Name=sessionView.findViewById(R.id.txt_line_2);
            // The header color is set once when the holder is created, not on each bind.
            Name.setTextColor(thm.getItemHeaderForeColor());
            desc=sessionView.findViewById(R.id.txt_line_3);
            times=sessionView.findViewById(R.id.txt_line_1);
            summary=sessionView.findViewById(R.id.txt_line_4);
            details=sessionView.findViewById(R.id.txt_line_5);
            notes=sessionView.findViewById(R.id.txt_line_6);
            img_calendar=sessionView.findViewById(R.id.img_calendar);
            rel_item =sessionView.findViewById(R.id.rel_item);
        }
        public void bindSessionView(final int pos,final Object agenda)
        {
            // Each branch sets the visibility of both the header text and the card layout. A
            // recycled holder that last showed the other row kind is therefore fully reset.
            if(AgendasList.get(pos) instanceof String)
            {
                rel_item.setVisibility(View.GONE);
                txt_Date.setVisibility(View.VISIBLE);
                txt_Date.setText(AgendasList.get(pos).toString());
                txt_Date.setBackgroundColor(thm.getPageBackColor());
                // Header rows take no taps. Clearing the listener removes one left on this
                // recycled view by an earlier agenda bind.
                sessionView.setOnClickListener(null);
            }
            else if(AgendasList.get(pos) instanceof EventAgendaListModels.Agendas)
            {
                rel_item.setVisibility(View.VISIBLE);
                txt_Date.setVisibility(View.GONE);
                EventAgendaListModels.Agendas AG=(EventAgendaListModels.Agendas)AgendasList.get(pos);

                times.setVisibility(View.GONE);
                Name.setText(AG.getEAG_Activity().trim());
                // Each optional line is filled and shown only when NetworkCheck.nullCheck accepts
                // its value. Otherwise it is set to GONE so it takes no space.
                if(NetworkCheck.nullCheck(AG.getEAG_Description()))
                {
                    desc.setText(AG.getEAG_Description());
                    desc.setVisibility(View.VISIBLE);
                }
                else
                    desc.setVisibility(View.GONE);
                if(NetworkCheck.nullCheck(AG.getEAG_Summary()))
                {
                    summary.setText(AG.getEAG_Summary());
                    summary.setVisibility(View.VISIBLE);
                }
                else
                    summary.setVisibility(View.GONE);
                if(NetworkCheck.nullCheck(AG.getEAG_DetailInfo()))
                {
                    details.setText(AG.getEAG_DetailInfo());
                    details.setVisibility(View.VISIBLE);
                }
                else
                    details.setVisibility(View.GONE);

                if(NetworkCheck.nullCheck(AG.getEAG_Notes()))
                {
                    notes.setText(AG.getEAG_Notes());
                    notes.setVisibility(View.VISIBLE);
                }
                else
                {
                    notes.setVisibility(View.GONE);
                }
                // The icon stays visible in both cases. Only its drawable shows whether the agenda
                // is in My Schedule.
                if(AG.isAddedToMySchedule()) {
                    img_calendar.setImageResource(R.drawable.blue_calendar_added);
                    img_calendar.setVisibility(View.VISIBLE);
                }
                else {
                    img_calendar.setImageResource(R.drawable.grey_calendar);
                    img_calendar.setVisibility(View.VISIBLE);
                }

                // Both listeners capture pos and agenda at bind time. The position refers to the
                // list currently shown, which after a search is the filtered list, not the source
                // list.
                img_calendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCalendarClicked(pos, (EventAgendaListModels.Agendas) agenda);
                    }
                });
                sessionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(pos, (EventAgendaListModels.Agendas) agenda);

                    }
                });
            }
        }
    }
    public interface OnListItemsClickedListener
    {
         void  onItemClicked(int pos, EventAgendaListModels.Agendas agendas);
         void onCalendarClicked(int pos, EventAgendaListModels.Agendas agendas);
    }

    @Override
    public Filter getFilter() {
        return filter == null ? new CustomFilter() : filter;
    }
    class CustomFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResult = new FilterResults();

            // A null or empty query returns the full source list as the result.
            if(constraint !=null && constraint.length()>0) {
                // The query and the searched fields are both upper-cased, so matching ignores
                // case.
                constraint = constraint.toString().toUpperCase();
                ArrayList<Object> itemFilter = new ArrayList<>();

                // A LinkedHashMap groups matching agendas by EAG_Date, keeping each date's agendas
                // in source order.
                HashMap<String, ArrayList<EventAgendaListModels.Agendas>> Uniquemap = new LinkedHashMap<String, ArrayList<EventAgendaListModels.Agendas>>();
                for (Object itm : FilteredAgendasList) {
                    if (itm instanceof EventAgendaListModels.Agendas) {
                        EventAgendaListModels.Agendas AG = (EventAgendaListModels.Agendas) itm;
                        // An agenda matches when its activity name or its combined time text
                        // contains the query. String rows in the source are skipped, so the result
                        // carries none of the original headers.
                        if ( (NetworkCheck.nullCheck(AG.getEAG_Activity()) && AG.getEAG_Activity().toUpperCase().contains(constraint.toString()))
                                || (NetworkCheck.nullCheck(AG.getAgendaCombinedTime()) && AG.getAgendaCombinedTime().toUpperCase().contains(constraint.toString()))) {


                            if (Uniquemap.containsKey(AG.getEAG_Date())) {
                                ArrayList<EventAgendaListModels.Agendas> Ag = Uniquemap.get(AG.getEAG_Date());
                                Ag.add(AG);
                                Uniquemap.put(AG.getEAG_Date(), Ag);
                            } else {
                                ArrayList<EventAgendaListModels.Agendas> Aglist = new ArrayList<>();
                                Aglist.add(AG);
                                Uniquemap.put(AG.getEAG_Date(), Aglist);
                            }

                        }
                    }
                }


                ArrayList<String> dates = new ArrayList(Uniquemap.keySet());

                // Dates sort as plain strings, so they come out in date order only when the date
                // text sorts that way character by character.
                Collections.sort(dates);

                for (String d : dates) {
                    ArrayList<EventAgendaListModels.Agendas> AL = Uniquemap.get(d);
                    // each time slot of a date is listed once, followed by its agendas
                    ArrayList<String> addedTimes = new ArrayList<>();
                    for (EventAgendaListModels.Agendas A : AL) {
                        // The slot key is "start - end". Example: agendas A 09:00–10:00, B
                        // 10:00–11:00 and C 09:00–10:00 on one date produce "09:00 - 10:00", A, C,
                        // "10:00 - 11:00", B.
                        String tm = A.getEAG_StartTime() + " - " + A.getEAG_EndTime();
                        // In the example above, C's slot was already emitted together with A, so C
                        // is skipped here rather than getting a second header.
                        if (addedTimes.contains(tm))
                            continue;
                        addedTimes.add(tm);
                        itemFilter.add(tm);
                        for (EventAgendaListModels.Agendas agendas : AL) {
                            String tmm = (agendas.getEAG_StartTime() + " - " + agendas.getEAG_EndTime());
                            if (tmm.equalsIgnoreCase(tm)) {

                                itemFilter.add(agendas);
                            }
                        }
                    }

                }

                // count and values hold the new flat list of slot header Strings, each followed by
                // its matching Agendas.
                filterResult.count = itemFilter.size();
                filterResult.values = itemFilter;
            }
            else
            {
                filterResult.count = FilteredAgendasList.size();
                filterResult.values = FilteredAgendasList;
            }

            return filterResult;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. Assigning the field and then calling
            // notifyDataSetChanged makes the list redraw from the new rows.
            AgendasList= (ArrayList<Object>) results.values;

            TextView txt_noupcomming=AgendaView.findViewById(R.id.txt_noupcomming);
            // An empty result shows the no-results message. Any non-empty result hides it again.
            if(AgendasList.size()<=0) {
                txt_noupcomming.setVisibility(View.VISIBLE);
                txt_noupcomming.setText("Opps! No data is found based on keyword entered. Please check spelling or try different keyword.");
            }
            else
            {
                txt_noupcomming.setVisibility(View.GONE);
            }

            notifyDataSetChanged();
        }
    }
}
