/*
 * Shows a map of section names to image lists as one scrolling list, with each section drawn as a
 * header row followed by rows of up to three square thumbnails. getCount rebuilds
 * sectionRowsCount, and the position helpers walk that map together with hm to turn a flat list
 * position into a section and a row. getCount must therefore have run since hm last changed before
 * getView or getItemViewType is used. Selection lives in each ImageGallery's set flag: the
 * per-cell checkbox handler updates that flag and switches the photosave layout between active and
 * inactive backgrounds. Thumbnail taps go to the registered OnGridItemClickListener.
 */
package com.raldavan.photogallery;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import utils.Theme;

/**
 * This class is for Sectioned Grid of photos
 * 
 */
public class SectionedGridViewAdapter extends BaseAdapter implements OnClickListener   {
	/**
	 * Cells per grid row; row building, row counting, the item index math and last-row hiding all
	 * depend on it.
	 */
	private int numberOfChildrenInRow = 3;
	/**
	 * Width in pixels of the blank spacer view placed between neighbouring cells, also returned by
	 * gapBetweenChildrenInRow.
	 */
	private int childSpacing = 5;
	public static final int MIN_SPACING = 4;
	/**
	 * Rows per section, not counting the header, refilled on every getCount; the position helpers
	 * depend on its keys matching hm in the same iteration order.
	 */
	private LinkedHashMap<String, Integer> sectionRowsCount = new LinkedHashMap<String, Integer>();
	private Context mContext = null;
	private OnGridItemClickListener listener = null;
	public static final int VIEW_TYPE_HEADER = 0;
	public static final int VIEW_TYPE_ROW = 1;
	
	/**
	 * The position passed is the item's index in its section's list, not a row index.
	 */
	public interface OnGridItemClickListener
	{
		void onGridItemClicked(String sectionName, int positionInSection,String url);		
	}
		
	/**
	 * Iteration order of this map sets the on-screen section order, and the adapter writes
	 * selection flags into its items.
	 */
	LinkedHashMap<String, ArrayList<ImageGallery>> hm = null;
	Theme thm = null;
	String eventkey = null;
	/**
	 * Its background switches between the theme's active and inactive drawables as the selection
	 * changes.
	 */
	LinearLayout photosave = null;
	//constructor
	public SectionedGridViewAdapter(Context context, LinkedHashMap<String, ArrayList<ImageGallery>> hm, 
			int listItemRowSize, int listViewHeight, int gridItemSquareSize,String ekey,LinearLayout pt) {
		this.hm = hm;
		this.mContext = context;
		this.eventkey = ekey;
		this.photosave = pt;
		mSparseBooleanArray = new SparseBooleanArray();
		thm = Theme.getInstance(context, eventkey);
	}
	@Override
	public int getCount() {
		// Each section adds one header plus its rows, rounded up; sections of 4 and 2 items give 2
		// + 1 rows, so 2 headers + 3 rows = 5 positions. An empty section gets 0 rows and shows
		// only its header.
		int count = 0;
		sectionRowsCount.clear();
		count = hm.size();// each section is on its own row
		for (String sectionName : hm.keySet()) {
			ArrayList<ImageGallery> listsection = hm.get(sectionName);
			int sectionCount = listsection.size();
			int numberOfRows = sectionCount / numberOfChildrenInRow;
			numberOfRows =  (sectionCount % numberOfChildrenInRow != 0) ? numberOfRows + 1 : numberOfRows;
			sectionRowsCount.put(sectionName, numberOfRows);
			count += numberOfRows;
		}
		return count;
		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		boolean  isSectionheader = isSectionHeader(position);
		if (convertView == null) {
			// cell is null
			final LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			if (isSectionheader) {
				// if its a header
				v = inflater.inflate(R.layout.pg_griddate_header, null);
			} else {
				// if its a grid row
				
				v = inflater.inflate(R.layout.list_row, null);
				// Cells and spacers alternate, giving five children (cell, spacer, cell, spacer,
				// cell), so cells sit at even indexes, which the bind loop and the last-row hiding
				// rely on.
				LinearLayout ll = ((LinearLayout) v.findViewById(R.id.row_item));
				// horizontal layout that holds the row items
				for (int i = 0; i < numberOfChildrenInRow; i++) {
					// add row items to the horizontal layout
					View item = inflater.inflate(
							R.layout.pg_item_grid_image, null); // our row item layout
					ll.addView(item,
							new LinearLayout.LayoutParams(
								android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
								android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
					// set separator distance between row items
					if (i < numberOfChildrenInRow - 1) {
						View space = new View(mContext);
						ll.addView(space, new LinearLayout.LayoutParams(
								childSpacing, 0));
					}
				}
			}
		} else {
			// cell is not null
			v = convertView;
		}
		String sectionName = whichSection(position);
		if (isSectionheader) {
			// it's a header row
			TextView DateInfo = (TextView)v.findViewById(R.id.date_header_details);
			DateInfo.setTextColor(thm.getPageForeColor());
			DateInfo.setText(sectionName);
		} else {
			// it's a 'grid row'
			LinearLayout ll = (LinearLayout)v;
			LinearLayout rowPanel = (LinearLayout) ll.findViewById(R.id.row_item);
			boolean isLastRowInSection = isLastRowInSection(position);
			int positionInSection = positionInSection(position);
			ArrayList<ImageGallery> c = hm.get(sectionName);
			// Index of the first item this row shows; row 1 starts at item 3.
			int cursorStartAt = numberOfChildrenInRow * (positionInSection);
			// show/hide required bits (reset all first)
			for (int widgetCounter = 0; widgetCounter < numberOfChildrenInRow * 2 - 1; widgetCounter++) {
				View mView = rowPanel.getChildAt(widgetCounter);//items
				mView.setVisibility(View.VISIBLE); //visible
				if (widgetCounter % 2 == 0) {
					// it's a cell
					if (c.size() > cursorStartAt) {
						ImageView imageView = (ImageView) mView.findViewById(R.id.image);
						CheckBox ch_select = (CheckBox) mView.findViewById(R.id.ch_select);
						// Checkbox visibility follows the item's isChecked field, while its
						// checked state follows isSet.
						if(c.get(cursorStartAt).isChecked){
							ch_select.setVisibility(View.VISIBLE);
						}else{
							ch_select.setVisibility(View.GONE);
						}
						// The listener and tag are replaced before setChecked runs, so the
						// callback that setChecked fires updates this item with its own flag, not
						// the item the recycled box showed before.
						ch_select.setOnCheckedChangeListener(new CheckChangeClass(sectionName, cursorStartAt));
						DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
						// Phone example: a 1080 px wide screen gives (1080 - 34) / 3 = 348 px.
						// Tablet example: a 1200 px wide screen gives ((400 * 2) - 38) / 3 = 254
						// px.
						int width = metrics.widthPixels;
						if(ApplicationClass.isTablet){
							width = (((width / 3) * 2) - 38) / 3;
						}else{
							width = (width - 34) / 3;
						}
					    RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(width,width);
					    imageView.setLayoutParams(rlp);
						Picasso.with(mContext).load(c.get(cursorStartAt).getThumbnailurl())
				        .placeholder(R.drawable.noimageavailable)
				        .error(R.drawable.noimageavailable)
				        .into(imageView);
						ButtonViewHolder holder = new ButtonViewHolder();
						holder.sectionName = sectionName;
						// Holds the item index within the section, for example 4 for the second
						// cell of row 1, rather than the row number.
						holder.positionInSection = cursorStartAt;
						holder.Url = c.get(cursorStartAt).getThumbnailurl();
						imageView.setTag(holder);
						ch_select.setTag(holder);
						if(c.get(cursorStartAt).isSet()==true){
							ch_select.setChecked(true);
						}else{
							ch_select.setChecked(false);
						}
						imageView.setOnClickListener(this);//set listener
						cursorStartAt++;
					}
				}
			}
			// With 4 items the remainder is 1, so hiding starts at child 1 and removes children 1
			// to 4. With a remainder of 2 it starts at 3, hiding the last spacer and cell. A full
			// row (remainder 0) hides nothing.
			if (isLastRowInSection) {
				// it's the last row in the section, so set some cells to
				// invisible
				ArrayList list = hm.get(sectionName);
				int sectionCount = list.size();
				int childrenInLastRow = sectionCount % numberOfChildrenInRow;
				if (childrenInLastRow > 0) {
					// hide the unused cells and spacers after the last item
					for (int cc = childrenInLastRow + (childrenInLastRow - 1); cc < rowPanel.getChildCount(); cc++) {
						View itemView = rowPanel.getChildAt(cc);
						itemView.setVisibility(View.GONE);
					}
				}
			}
		}
		return v;
	}

	/**
	 * Walks every section in map order and collects items whose set flag is true; on an exception
	 * the stack trace is printed and the items gathered so far are returned.
	 */
	public ArrayList<ImageGallery> getCheckedItems() {
	    ArrayList<ImageGallery> mTempArry = new ArrayList<ImageGallery>();
	    try{
	    	for (String key : hm.keySet()) {
	    		ArrayList<ImageGallery> gall = hm.get(key);
	    		for(ImageGallery g:gall){
	    			if (g.isSet()) {
	    				mTempArry.add(g);
	    			}
	    		}
	    	}
	    } catch(Exception e){
	    	e.printStackTrace();	
	    }
	    return mTempArry;
	}
	// Return true is this is the last row in the section
	private boolean isLastRowInSection(int position) {
		// Each section occupies rows + 1 positions; the position is reduced block by block until
		// it falls on a block's last index. With sections of 4 and 2 items, positions 2 and 4 are
		// last rows.
		boolean isLast = false;
		for (String key : hm.keySet()) {
			int count = sectionRowsCount.get(key) + 1;
			if (position == (count - 1)) {
				isLast = true;
				break;
			}
			position -= count;
		}
		return isLast;
	}

	// Return true is this is a header row
	private boolean isSectionHeader(int position) {
		// A header is the first position of a block. If a key is missing from sectionRowsCount,
		// unboxing null throws, the exception is swallowed and the result is false.
		boolean isHeader = false;
		try {
			for (String key : hm.keySet()) {
				// add 1 to count for header view
				int count = sectionRowsCount.get(key) + 1;
				if (position == 0) {
					isHeader = true;
					break;
				}
				position -= count;
			}
		} catch (Exception e) {
		}

		return isHeader;
	}

	
	/**
	 * Returns the first section whose block contains the reduced position, or null for a position
	 * past the end.
	 */
	private String whichSection(int position) {
		String sectionName = null;
		for (String key : hm.keySet()) {
			int count = sectionRowsCount.get(key) + 1;
			if (position < count) {
				sectionName = key;
				break;
			}
			position -= count;
		}
		if (sectionName != null)
			 return sectionName;
		return null;
	}
	
	/**
	 * Subtracts the header, so a header gives -1 and the first data row gives 0; with sections of
	 * 4 and 2 items, position 2 gives row 1.
	 */
	private int positionInSection(int position) {
		int posInSection = -1;
		for (String key : hm.keySet()) {
			int count = sectionRowsCount.get(key) + 1;
			if (position < count) {
				posInSection = position - 1;
				break;
			}
			position -= count;
		}
		if (posInSection > -1)
			 return posInSection;
		return -1;
	}

	
	/**
	 * Separate view types keep header and row views apart when recycled, so a reused convertView
	 * in the row branch always has the row_item layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? VIEW_TYPE_HEADER	: VIEW_TYPE_ROW;
	}
	
	/**
	 * List rows never act as clickable items themselves; taps are handled by the thumbnail click
	 * listeners set in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	public int gapBetweenChildrenInRow() {
		return childSpacing;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the holder stored in getView; if no listener is set, the tap is ignored.
		ButtonViewHolder holder = (ButtonViewHolder)v.getTag();
		if (listener != null)
			listener.onGridItemClicked(holder.sectionName, holder.positionInSection, holder.Url);
	}

	/**
	 * Carries a cell's section, item index and thumbnail URL from getView to the click and check
	 * handlers through view tags.
	 */
	public static class ButtonViewHolder {		
		String sectionName;
		int positionInSection;
		String Url;
	}
	
	public void setListener(OnGridItemClickListener listener) {
		this.listener = listener;
	}
	
	public SparseBooleanArray mSparseBooleanArray;
	CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
            {
            	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            		photosave.setBackground(thm.getWebButtonGradientColorWithRound());
				}
				else {
					photosave.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
				}
            	
            }
            else
            {
            	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            		photosave.setBackground(thm.getSelectInactiveButtonColorWithRightRound());
				}
				else {
					photosave.setBackgroundDrawable(thm.getSelectInactiveButtonColorWithRightRound());
				}
            }
            mSparseBooleanArray.put((Integer) buttonView.getTag(), isChecked);
        }
    };

    //for check
  	class CheckChangeClass implements OnCheckedChangeListener{
  		String sectionName;
  		int cursorStartAt;
  		public CheckChangeClass(String sectionName,int cursorStartAt){
  			this.sectionName = sectionName;
  			this.cursorStartAt = cursorStartAt;
  		}
  		@Override
  		public void onCheckedChanged(CompoundButton buttonView,
  				boolean isChecked) {
  			// The item is found through the holder in the button's tag, which getView refreshes
  			// before each setChecked.
  			ButtonViewHolder holder = (ButtonViewHolder)buttonView.getTag();
  			ArrayList<ImageGallery> c = hm.get(holder.sectionName);
  			if (isChecked) {
  				c.get(holder.positionInSection).setSet(true);
  				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            		photosave.setBackground(thm.getWebButtonGradientColorWithRound());
				}
				else {
					photosave.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
				}
  			} else {
  				c.get(holder.positionInSection).setSet(false);
  			}
  			// If no item in any section is still set, the layout returns to the inactive
  			// background; unchecking while others remain set leaves the background unchanged.
  			if(getCheckedItems().size() <=0){
  				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            		photosave.setBackground(thm.getSelectInactiveButtonColorWithRightRound());
				}
				else {
					photosave.setBackgroundDrawable(thm.getSelectInactiveButtonColorWithRightRound());
				}
  			}
  		}
  	}
}
