/*
 * Reads an event's Exhibitors.json from app storage with Gson, optionally keeps only exhibitors
 * whose data filter key matches, and counts how many exhibitors fall under each distinct exhibitor
 * type, category and industry partner level. All of the work happens in the four-argument
 * constructor. It builds one MenuTypes list per dimension, sorts each list and stores them in a
 * map under TYPE, CATEGORY and INDUSTRIAL_PARAMETER_LEVEL. It also records the total exhibitor
 * count and three flags that turn true when a dimension has more than one distinct key.
 * getInstance caches a single instance, and callers read results through getList,
 * getAllExhibitorCount and the flag getters.
 */
package utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.ExhibitorsModel;
import com.raldavan.models.MenuTypes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ExhibitorTypeCategoryIndustrialParameterCount
{
    /**
     * Shared instance created by getInstance; once set it is returned for every later call, so
     * results reflect the first event key and filter used.
     */
    public static ExhibitorTypeCategoryIndustrialParameterCount _instance=null;
    GsonBuilder build=null;
    Gson g=null;
    ExhibitorsModel exb=null;


    
    /**
     * Filled at the end of the four-argument constructor; the no-argument constructor leaves it
     * null, and getList relies on it being set.
     */
    HashMap<String,ArrayList<MenuTypes>> hashMapExhibitorSortParameter=null;

    /**
     * Size of the filtered exhibitor list; 0 when the JSON file is absent or fails to parse.
     */
    int allExhibitorCount=0;

    ArrayList<MenuTypes> TypeList=null;

    /**
     * Name of the most recent exhibitor type grouped by name alone (no usable key); after sorting,
     * the entry with this name is pushed to the end of the type list.
     */
    String typeNoType="";
    String catNoType="";
    String indNoType="";

    /**
     * Each flag can only turn true once its dimension records a second distinct key, e.g. category
     * keys C1 then C2 give false after C1 and true after C2; with zero or one key it stays false.
     */
    boolean isTypelistAvailable = false;
    boolean isCategorylistAvailable = false;
    boolean isIPLlistAvailable = false;

    public boolean isTypelistAvailable() {
        return isTypelistAvailable;
    }

    public void setTypelistAvailable(boolean typelistAvailable) {
        isTypelistAvailable = typelistAvailable;
    }

    public boolean isCategorylistAvailable() {
        return isCategorylistAvailable;
    }

    public void setCategorylistAvailable(boolean categorylistAvailable) {
        isCategorylistAvailable = categorylistAvailable;
    }

    public boolean isIPLlistAvailable() {
        return isIPLlistAvailable;
    }

    public void setIPLlistAvailable(boolean IPLlistAvailable) {
        isIPLlistAvailable = IPLlistAvailable;
    }

    public ExhibitorTypeCategoryIndustrialParameterCount()
    {

    }
    Context c;
    String eventKey;
    /**
     * Every result is computed once here, so newer data or a different filter needs a new
     * instance.
     */
    public ExhibitorTypeCategoryIndustrialParameterCount(Context context, String eventKey, String menuTypeName, String datafilter)
    {
        this.c=context;
        this.eventKey=eventKey;




        // Resolves to the app's files directory, then a folder named after the event key, then
        // Exhibitors.json.
        File Exhibitorfile = new File(context.getApplicationContext().getFilesDir().toString(),"/" + eventKey + "/Exhibitors.json");

        try {

             if (Exhibitorfile.exists()) {

                 build = new GsonBuilder();


            // The file is only parsed when it exists; otherwise exb stays null.
            g = build.create();
            exb= g.fromJson(new FileReader(Exhibitorfile),ExhibitorsModel.class);

             }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // If exb is null, neither branch below runs, so this empty list is what gets counted: an
        // exhibitor count of 0 and three empty result lists.
        ArrayList<ExhibitorsModel.ExhibitorsList> EXb_List=new ArrayList<>();

        // When datafilter passes NetworkCheck.nullCheck, only exhibitors whose DataFilterKey
        // equals it ignoring case are kept; otherwise the model's own list is used directly.
        if(exb!=null && NetworkCheck.nullCheck(datafilter))
        {
            for(int i=0;i<exb.getExbList().size();i++)
            {
                if(datafilter.equalsIgnoreCase(exb.getExbList().get(i).getDataFilterKey()))
                {
                    EXb_List.add(exb.getExbList().get(i));
                }
            }
        }
        else if(exb!=null)
        {
            EXb_List=exb.getExbList();
        }

        setAllExhibitorCount(EXb_List.size());

        ArrayList<MenuTypes> exhibitorTypeList = new ArrayList<MenuTypes>();
        // typeUnique tracks keys of keyed types and noTypeUnique tracks names of key-less types,
        // so the two groups are recorded apart.
        ArrayList<String> typeUnique = new ArrayList<>();
        ArrayList<String> noTypeUnique = new ArrayList<>();

        ArrayList<MenuTypes> exhibitorCategoryList = new ArrayList<MenuTypes>();
        ArrayList<String> categoryUnique = new ArrayList<>();

        ArrayList<MenuTypes> exhibitorIndustryPartnerLevelList = new ArrayList<>();
        ArrayList<String> industryPartnerLevelUnique = new ArrayList<>();

        for(ExhibitorsModel.ExhibitorsList  exbVal:EXb_List)
        {
            // Exhibitors with both a type name and a type key are grouped by key; others with a
            // type name fall to the else branch and are grouped by type name alone.
            if(NetworkCheck.nullCheck(exbVal.getEET_ExhibitorTypeName()) && NetworkCheck.nullCheck(exbVal.getEET_ExhibitorTypeKEY()))
            {

                // A key seen for the first time creates a new entry carrying this exhibitor's type
                // name and sort order; later exhibitors with the same key reuse that entry.
                if (!typeUnique.contains(exbVal.getEET_ExhibitorTypeKEY())) {

                    MenuTypes t = new MenuTypes();
                    t.setTypeKey(exbVal.getEET_ExhibitorTypeKEY());
                    t.setTypeName(exbVal.getEET_ExhibitorTypeName());
                    t.setSortOrder(exbVal.getEET_SortOrder());
                    exhibitorTypeList.add(t);

                    typeUnique.add(exbVal.getEET_ExhibitorTypeKEY());

                    if(typeUnique.size()>1)
                    {
                        setTypelistAvailable(true);
                    }
                    else
                    {
                        setTypelistAvailable(false);
                    }

                }

                // Every exhibitor, including the one that just created the entry, adds one to the
                // entry whose key matches ignoring case; e.g. type keys K1, K1, K2 end as K1=2 and
                // K2=1.
                for(MenuTypes t1:exhibitorTypeList)
                {
                    if(t1.getTypeKey().equalsIgnoreCase(exbVal.getEET_ExhibitorTypeKEY()))
                    {
                        int count=t1.getTypeCount();
                        count=count+1;
                        t1.setTypeCount(count);
                    }
                }

            }
            else if(exbVal.getEET_ExhibitorTypeName()!=null)
            {

                // Here the type name also serves as the key, so the counting loop below matches
                // entries by that name.
                if (!noTypeUnique.contains(exbVal.getEET_ExhibitorTypeName()))
                {

                    MenuTypes t = new MenuTypes();
                    t.setTypeKey(exbVal.getEET_ExhibitorTypeName());
                    t.setTypeName(exbVal.getEET_ExhibitorTypeName());
                    t.setSortOrder(exbVal.getEET_SortOrder());
                    exhibitorTypeList.add(t);
                    noTypeUnique.add(exbVal.getEET_ExhibitorTypeName());

                    // Overwritten for each new key-less name, so only the last such name is moved
                    // to the end after sorting.
                    typeNoType=exbVal.getEET_ExhibitorTypeName();
                }

                for(MenuTypes t1:exhibitorTypeList)
                {
                    if(t1.getTypeKey().equalsIgnoreCase(exbVal.getEET_ExhibitorTypeName()))
                    {
                        int count=t1.getTypeCount();
                        count=count+1;
                        t1.setTypeCount(count);
                    }
                }

            }
            // Runs after every exhibitor once any keyed type exists, so later contains and size
            // checks on typeUnique also see the key-less names.
            if(typeUnique.size()>0)
            {
                typeUnique.addAll(noTypeUnique);
            }


            // Categories follow the keyed-type pattern: one entry per distinct key, one count per
            // exhibitor, and the flag set once a second key appears.
            if(NetworkCheck.nullCheck(exbVal.getExhibitorCategoryDisplayName()) && NetworkCheck.nullCheck(exbVal.getExhibitorCategoryKey()))
            {
                if (!categoryUnique.contains(exbVal.getExhibitorCategoryKey()))
                {

                    MenuTypes c = new MenuTypes();
                    c.setTypeKey(exbVal.getExhibitorCategoryKey());
                    c.setTypeName(exbVal.getExhibitorCategoryDisplayName());
                    c.setSortOrder(exbVal.getExhibitorCategorySortOrder());
                    exhibitorCategoryList.add(c);

                    categoryUnique.add(exbVal.getExhibitorCategoryKey());

                    if(categoryUnique.size()>1)
                    {
                        setCategorylistAvailable(true);
                    }
                    else
                    {
                        setCategorylistAvailable(false);
                    }

                }

                for(MenuTypes c1:exhibitorCategoryList)
                {
                    if(c1.getTypeKey().equalsIgnoreCase(exbVal.getExhibitorCategoryKey()))
                    {
                        int count=c1.getTypeCount();
                        count=count+1;
                        c1.setTypeCount(count);
                    }
                }
            }

            if(NetworkCheck.nullCheck(exbVal.getExhibitorIndustryPartnerDisplayName()) && NetworkCheck.nullCheck(exbVal.getExhibitorIndustryPartnerLevelKey()))
            {
                if(!industryPartnerLevelUnique.contains(exbVal.getExhibitorIndustryPartnerLevelKey()))
                {
                    MenuTypes ipl = new MenuTypes();
                    ipl.setTypeKey(exbVal.getExhibitorIndustryPartnerLevelKey());
                    ipl.setTypeName(exbVal.getExhibitorIndustryPartnerDisplayName());
                    ipl.setSortOrder(exbVal.getExhibitorIndustryPartnerSortOrder());
                    exhibitorIndustryPartnerLevelList.add(ipl);


                    // The size is checked before the key is recorded, but this list and
                    // industryPartnerLevelUnique grow together, so the flag behaves like the other
                    // two.
                    if(exhibitorIndustryPartnerLevelList.size()>1)
                    {
                        setIPLlistAvailable(true);

                    }
                    else
                    {
                        setIPLlistAvailable(false);
                    }

                     industryPartnerLevelUnique.add(exbVal.getExhibitorIndustryPartnerLevelKey());

                }

                for(MenuTypes ipl1:exhibitorIndustryPartnerLevelList)
                {
                    if(ipl1.getTypeKey().equalsIgnoreCase(exbVal.getExhibitorIndustryPartnerLevelKey()))
                    {
                        int count=ipl1.getTypeCount();
                        count=count+1;
                        ipl1.setTypeCount(count);
                    }
                }



            }


        }

        // MenuTypes must implement Comparable for these calls, and its compareTo decides the
        // order.
        Collections.sort(exhibitorTypeList);
        Collections.sort(exhibitorCategoryList);
        Collections.sort(exhibitorIndustryPartnerLevelList);

        // move the "no type" entry to the end of the type list
        for(int i=0;i<exhibitorTypeList.size();i++)
        {
            // The match is by name ignoring case, so any entry whose name equals typeNoType is
            // moved, including a keyed type with the same name.
            if(exhibitorTypeList.get(i).getTypeName().equalsIgnoreCase(typeNoType))
            {
                MenuTypes temp=exhibitorTypeList.get(i);
                exhibitorTypeList.remove(i);
                exhibitorTypeList.add(temp);
            }
        }

        // These key strings are what callers pass to getList.
        hashMapExhibitorSortParameter=new HashMap<>();

        hashMapExhibitorSortParameter.put("TYPE",exhibitorTypeList);
        hashMapExhibitorSortParameter.put("CATEGORY",exhibitorCategoryList);
        hashMapExhibitorSortParameter.put("INDUSTRIAL_PARAMETER_LEVEL",exhibitorIndustryPartnerLevelList);





    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their arguments,
     * so a different event key or filter has no effect while _instance is set.
     */
    public static ExhibitorTypeCategoryIndustrialParameterCount getInstance(Context c, String EventKey,String menuTypeName,String datafilter)
    {

        if(_instance==null)
        {
            _instance=new ExhibitorTypeCategoryIndustrialParameterCount(c,EventKey, menuTypeName, datafilter);

        }



        return _instance;
    }



    public HashMap<String, ArrayList<MenuTypes>> getHashMapExhibitorSortParameter() {
        return hashMapExhibitorSortParameter;
    }

    public void setHashMapExhibitorSortParameter(HashMap<String, ArrayList<MenuTypes>> hashMapExhibitorSortParameter) {
        this.hashMapExhibitorSortParameter = hashMapExhibitorSortParameter;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter the cached result; an
     * unknown key gets a fresh empty list.
     */
    public ArrayList<MenuTypes> getList(String key)
    {
        if(hashMapExhibitorSortParameter.containsKey(key))
        {
            return hashMapExhibitorSortParameter.get(key);
        }
        else
        {
            return new ArrayList<>();
        }
    }

    public int getAllExhibitorCount() {
        return allExhibitorCount;
    }

    public void setAllExhibitorCount(int allExhibitorCount) {
        this.allExhibitorCount = allExhibitorCount;
    }

    /**
     * TypeList is set only through setTypeList; the constructor never fills it.
     */
    public ArrayList<MenuTypes> getTypeList() {
        return TypeList;
    }

    public void setTypeList(ArrayList<MenuTypes> typeList) {
        TypeList = typeList;
    }


}
