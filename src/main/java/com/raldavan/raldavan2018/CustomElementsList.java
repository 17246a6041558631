/*
 * Builds its view once per fragment instance and returns the same view when shown again. loadItems
 * reads the file into element and the sorted allItems; onCreateView copies allItems into
 * shownItems, which the adapter displays, and each search keystroke rebuilds shownItems from
 * allItems through filter. A tap goes through openItem, and row binding reads the same element
 * settings, so both follow whether profile pages are on. Theme, image options and element are
 * shared by every row.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raldavan.models.CustomElementsListModel;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The list of the items of one custom element (menu type CustomItemElement): the element named by
 * the argument CEI_CustomElementKEY in the event's Customelements.json, its items sorted by name,
 * with the list image and date that the element's settings ask for, and a search box. An item opens
 * CustomElementsInfo when the element shows profile pages.
 */
public class CustomElementsList extends BaseFragment {

    /**
     * Cached root view: the list, its loaded items and the search text survive when the user comes
     * back to this fragment.
     */
    View customElementsListView = null;
    String ekey = null;
    String CEI_CustomElementKEY = null;
    String headerLabel = null;
    Theme thm = null;
    /**
     * Null until loadItems finds the matching element; row binding and openItem treat null as no
     * settings and no profile pages.
     */
    CustomElementsListModel.CustomElement element = null;
    /**
     * The full sorted list; shownItems is the subset on screen, and the adapter holds shownItems
     * by reference, so filter changes it in place rather than replacing it.
     */
    ArrayList<CustomElements> allItems = new ArrayList<CustomElements>();
    ArrayList<CustomElements> shownItems = new ArrayList<CustomElements>();
    CustomElementsAdapter adapter = null;
    DisplayImageOptions options = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse only the header is set again, since another screen may have changed it
        // meanwhile.
        if (customElementsListView != null) {
            mainFragmentActivity.setHeaderLabel(headerLabel);
            return customElementsListView;
        }
        customElementsListView = inflater.inflate(R.layout.custom_elements_list, null);
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // The arguments must be set before the fragment is shown; this key chooses the element to
        // list.
        CEI_CustomElementKEY = getArguments().getString("CEI_CustomElementKEY");
        headerLabel = getArguments().getString("ELM_MenuName");
        thm = Theme.getInstance(getActivity(), ekey);
        // Rows without an image or whose image fails show the default person picture; RGB_565 uses
        // two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.dummyperson)
                .showImageOnFail(R.drawable.dummyperson).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        LinearLayout inner_content = (LinearLayout) customElementsListView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // Must run before the heading check below, because it is what sets element.
        loadItems();
        // The element's list page heading, when the settings give one that NetworkCheck.nullCheck
        // accepts, replaces the menu name as header.
        if (element != null && element.getCustomSetting() != null
                && NetworkCheck.nullCheck(element.getCustomSetting().getSCE_ListPageHeading())) {
            headerLabel = element.getCustomSetting().getSCE_ListPageHeading();
        }
        mainFragmentActivity.setHeaderLabel(headerLabel);

        ListView list = (ListView) customElementsListView.findViewById(R.id.listView1);
        // The search starts empty, so every item is shown at first.
        shownItems.addAll(allItems);
        adapter = new CustomElementsAdapter(getActivity(), shownItems);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shownItems, which is the list the adapter shows, so taps
                // stay correct after filtering.
                openItem(shownItems.get(position));
            }
        });

        final EditText search = (EditText) customElementsListView.findViewById(R.id.ed_Search);
        final ImageButton clear = (ImageButton) customElementsListView.findViewById(R.id.clearButtion);
        // Hidden until some text is typed.
        clear.setVisibility(View.GONE);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change of the text; the clear button shows only while there is
                // text.
                filter(s.toString());
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return customElementsListView;
    }

    /** Reads the element and its items from Customelements.json. */
    void loadItems() {
        // Cleared first so that a repeated call does not add a second copy of each item.
        allItems.clear();
        // The file lives under the app's files directory in a folder named by the event key.
        File file = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/Customelements.json");
        CustomElementsListModel custEle = null;
        // Any read or parse failure is printed and leaves custEle null, so the list stays empty.
        try {
            FileReader reader = new FileReader(file);
            try {
                custEle = new Gson().fromJson(reader, CustomElementsListModel.class);
            } finally {
                // Closes the file even when Gson throws.
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (custEle == null || custEle.getCustEleList() == null) {
            return;
        }
        for (CustomElementsListModel.CustomElement CE : custEle.getCustEleList()) {
            // Keys are compared ignoring case and the first match wins.
            if (CE.getECE_CustomElementKEY() != null && CE.getECE_CustomElementKEY().equalsIgnoreCase(CEI_CustomElementKEY)) {
                element = CE;
                break;
            }
        }
        if (element == null || element.getCustomList() == null) {
            return;
        }
        CustomElementsListModel.CustomElement.CustomElementSettings settings = element.getCustomSetting();
        for (CustomElementsListModel.CustomElement.ElementItemList item : element.getCustomList()) {
            CustomElements ce = new CustomElements();
            ce.setCustomElement_key(item.getCEI_CustomElementItemKEY());
            // A null name becomes an empty string so filter can lower-case every name without a
            // null check.
            ce.setCustomElement_ItemName(item.getCEI_CustomElementItemName() == null ? "" : item.getCEI_CustomElementItemName());
            // The thumbnail is preferred; the full image is used only when the thumbnail is not
            // accepted by nullCheck.
            String image = NetworkCheck.nullCheck(item.getCEI_Thumbnail()) ? item.getCEI_Thumbnail() : item.getCEI_Image();
            ce.setCustomElement_ImagePath(image);
            ce.setPrefix(item.getCEI_Title());
            ce.setSufix(item.getCEI_Employer());
            // A date is worked out only when the settings ask for dates and the item has a first
            // date value.
            if (settings != null && settings.isSCE_DisplayDateOrDateRange() && NetworkCheck.nullCheck(item.getCEI_DateTime1())) {
                // The element's own date format when set, else the long month name form such as
                // "March 05, 2018".
                String format = NetworkCheck.nullCheck(settings.getSCE_DateTime1Format()) ? settings.getSCE_DateTime1Format() : "MMMM dd, yyyy";
                try {
                    // The sign handed to getDateStringInStringFormat is "-" when the raw value
                    // contains a minus, else "+"; a value that fails to convert leaves no date,
                    // and the row hides its date.
                    String sign = item.getCEI_DateTime1().contains("-") ? "-" : "+";
                    ce.setCustomElement_Date(NetworkCheck.getDateStringInStringFormat(sign, item.getCEI_DateTime1(), format));
                } catch (Exception e) {
                    ce.setCustomElement_Date(null);
                }
            }
            allItems.add(ce);
        }
        // Sorted once by CustomElements' own ordering; filter walks this list, so results keep the
        // same order.
        Collections.sort(allItems);
    }

    void filter(String text) {
        // Trimmed and lower-cased, so "  Ann " matches an item named "Joanne".
        String t = text.trim().toLowerCase(Locale.getDefault());
        shownItems.clear();
        for (CustomElements ce : allItems) {
            // An empty query puts every item back.
            if (t.length() == 0 || ce.getCustomElement_ItemName().toLowerCase(Locale.getDefault()).contains(t)) {
                shownItems.add(ce);
            }
        }
        // The adapter holds shownItems itself, so telling it the data changed is enough to redraw.
        adapter.notifyDataSetChanged();
    }

    void openItem(CustomElements ce) {
        // A tap does nothing unless the element was found, shows profile pages and the item has a
        // key.
        if (element == null || !element.isECE_ShowProfilePage() || !NetworkCheck.nullCheck(ce.getCustomElement_key())) {
            return;
        }
        Fragment fragment = new CustomElementsInfo();
        Bundle extras = new Bundle();
        // Passes on the menu name from the arguments, not the list page heading that may have
        // replaced it.
        extras.putString("ELM_MenuName", getArguments().getString("ELM_MenuName"));
        extras.putString("CEI_CustomElementItemKEY", ce.getCustomElement_key());
        extras.putString("CEI_CustomElementKEY", CEI_CustomElementKEY);
        fragment.setArguments(extras);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    class CustomElementsAdapter extends ArrayAdapter<CustomElements> {
        CustomElementsAdapter(Context c, ArrayList<CustomElements> items) {
            super(c, R.layout.custom_elements_list_item, items);
        }

        /**
         * Recycled row views are reused, so every view of the row is set each time to clear the
         * previous item's values.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.custom_elements_list_item, parent, false);
            }
            CustomElements ce = getItem(position);
            TextView name = (TextView) v.findViewById(R.id.customElement_list_name);
            TextView sub = (TextView) v.findViewById(R.id.customElement_list_subtitle);
            TextView date = (TextView) v.findViewById(R.id.customElement_list_date);
            TextView key = (TextView) v.findViewById(R.id.customElement_list_key);
            ImageView image = (ImageView) v.findViewById(R.id.customElement_list_image);
            LinearLayout imageborder = (LinearLayout) v.findViewById(R.id.imageborder);
            ImageView arrow = (ImageView) v.findViewById(R.id.arrow);

            name.setText(ce.getCustomElement_ItemName());
            name.setTextColor(thm.getItemHeaderForeColor());
            StringBuilder subText = new StringBuilder();
            if (NetworkCheck.nullCheck(ce.getPrefix())) {
                subText.append(ce.getPrefix());
            }
            if (NetworkCheck.nullCheck(ce.getSufix())) {
                // Title and employer are joined with a comma, for example "Director" and "Sales"
                // give "Director, Sales"; either one alone is shown by itself.
                subText.append(subText.length() > 0 ? ", " : "").append(ce.getSufix());
            }
            sub.setText(subText);
            sub.setVisibility(subText.length() > 0 ? View.VISIBLE : View.GONE);
            date.setText(ce.getCustomElement_Date());
            date.setVisibility(NetworkCheck.nullCheck(ce.getCustomElement_Date()) ? View.VISIBLE : View.GONE);
            key.setText(ce.getCustomElement_key());
            // The arrow shows exactly when openItem would open a profile page.
            arrow.setVisibility(element != null && element.isECE_ShowProfilePage() ? View.VISIBLE : View.GONE);

            CustomElementsListModel.CustomElement.CustomElementSettings settings = element == null ? null : element.getCustomSetting();
            // Three cases: the item's own image when the settings allow list images and it has
            // one, else the default picture when the settings ask for it, else no image box.
            if (settings != null && settings.isSCE_DisplayListImage() && NetworkCheck.nullCheck(ce.getCustomElement_ImagePath())) {
                imageborder.setVisibility(View.VISIBLE);
                String path = ce.getCustomElement_ImagePath().replace("\\", "/");
                imageLoader.displayImage("file://" + getActivity().getFilesDir().toString() + "/" + path, image, options);
            } else if (settings != null && settings.isSCE_DisplayListDefaultImage()) {
                imageborder.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.dummyperson);
            } else {
                imageborder.setVisibility(View.GONE);
            }
            return v;
        }
    }
}
