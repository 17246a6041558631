// Stand-in for org.zakariya.stickyheaders.SectioningAdapter (the "sticky-headers" RecyclerView
// library by Shamyl Zakariya, no longer served by any registry). A RecyclerView adapter over
// sections: each section has an optional header, its items and an optional footer, laid out one
// after another in adapter positions. Own code, with the members the app uses.
package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    /** View types are (user type << 8) | base type. */
    private static final int TYPE_SHIFT = 8;
    private static final int TYPE_MASK = 0xFF;

    /** The adapter position where each section starts, and its layout. */
    private static class SectionInfo {
        int adapterPosition;
        int numberOfItems;
        boolean hasHeader;
        boolean hasFooter;
        int length;
    }

    private ArrayList<SectionInfo> sections = null;
    private int totalCount = 0;

    public SectioningAdapter() {
        // Any plain notifyDataSetChanged() means the sections may have changed too.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                sections = null;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    // ------------------------------------------------------------- what subclasses tell

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    public int getSectionFooterUserType(int sectionIndex) {
        return 0;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        return null;
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    // ------------------------------------------------------------- positions

    private void buildSectionIndex() {
        sections = new ArrayList<SectionInfo>();
        int position = 0;
        for (int s = 0, n = getNumberOfSections(); s < n; s++) {
            SectionInfo info = new SectionInfo();
            info.adapterPosition = position;
            info.hasHeader = doesSectionHaveHeader(s);
            info.hasFooter = doesSectionHaveFooter(s);
            info.numberOfItems = getNumberOfItemsInSection(s);
            // Each section here is laid out as header, items and footer only. The library's
            // SectioningAdapter also reserves a ghost header right after each header for its
            // sticky-header layout manager, so the same sections get different adapter positions
            // and a smaller item count here.
            info.length = info.numberOfItems + (info.hasHeader ? 1 : 0) + (info.hasFooter ? 1 : 0);
            position += info.length;
            sections.add(info);
        }
        totalCount = position;
    }

    private ArrayList<SectionInfo> sections() {
        if (sections == null) {
            buildSectionIndex();
        }
        return sections;
    }

    /** The section holding adapterPosition, or -1. */
    public int getSectionForAdapterPosition(int adapterPosition) {
        ArrayList<SectionInfo> all = sections();
        for (int s = 0; s < all.size(); s++) {
            SectionInfo info = all.get(s);
            if (adapterPosition >= info.adapterPosition && adapterPosition < info.adapterPosition + info.length) {
                return s;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        sections();
        return totalCount;
    }

    @Override
    public int getItemViewType(int position) {
        int s = getSectionForAdapterPosition(position);
        SectionInfo info = sections().get(s);
        int local = position - info.adapterPosition;
        if (info.hasHeader && local == 0) {
            // Any user type is shifted in here unchecked, for footers and items too. The library
            // throws IllegalArgumentException for a user type outside 0 to 255.
            return (getSectionHeaderUserType(s) << TYPE_SHIFT) | TYPE_HEADER;
        }
        if (info.hasFooter && local == info.length - 1) {
            return (getSectionFooterUserType(s) << TYPE_SHIFT) | TYPE_FOOTER;
        }
        int item = local - (info.hasHeader ? 1 : 0);
        return (getSectionItemUserType(s, item) << TYPE_SHIFT) | TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int base = viewType & TYPE_MASK;
        int user = viewType >> TYPE_SHIFT;
        switch (base) {
        case TYPE_HEADER:
            return onCreateHeaderViewHolder(parent, user);
        case TYPE_FOOTER:
            return onCreateFooterViewHolder(parent, user);
        default:
            return onCreateItemViewHolder(parent, user);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int s = getSectionForAdapterPosition(position);
        SectionInfo info = sections().get(s);
        int type = holder.getItemViewType();
        int base = type & TYPE_MASK;
        int user = type >> TYPE_SHIFT;
        switch (base) {
        case TYPE_HEADER:
            onBindHeaderViewHolder((HeaderViewHolder) holder, s, user);
            break;
        case TYPE_FOOTER:
            onBindFooterViewHolder((FooterViewHolder) holder, s, user);
            break;
        default:
            int itemIndex = position - info.adapterPosition - (info.hasHeader ? 1 : 0);
            onBindItemViewHolder((ItemViewHolder) holder, s, itemIndex, user);
            break;
        }
    }

    // ------------------------------------------------------------- changes

    /** The sections changed wholesale: positions are worked out again and everything rebinds. */
    public void notifyAllSectionsDataSetChanged() {
        buildSectionIndex();
        notifyDataSetChanged();
    }

}
