/*
 * Writes CSV reports into the app cache directory using opencsv. genCSV writes Attendee.csv, which
 * has a header row and one numbered row per scanned profile in list order. genMatchMakingCSV
 * writes Matches.csv as a series of sections, one per key in KeysNames order. Each section has a
 * title row and a header chosen by the first connection's menu name, followed by numbered rows.
 * Both methods collect all rows in memory, write them in one call, overwrite any earlier file of
 * the same name and catch every exception.
 */
package com.raldavan.profileScan;

import android.content.Context;

import au.com.bytecode.opencsv.CSVWriter;

import com.raldavan.models.ConnectionModel;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.NetworkCheck;

public class GenerateCsvReport
{
    /**
     * Used only to locate the cache directory.
     */
    Context c;

    public GenerateCsvReport(Context c)
    {
        this.c = c;
    }

    /**
     * Rows follow the list's order and are numbered from 1.
     */
    public void genCSV( final ArrayList<ScannedProfileListFragment.ScanProfileInfoModel> sortedlist)
    {
        try
        {
            File cache = c.getCacheDir();
            String path = cache.getPath();
            // The file name is fixed, so each call replaces the previous Attendee.csv.
            File file = new File(path+'/'+"Attendee" + ".csv");
            CSVWriter writer = new CSVWriter(new FileWriter(file));

            List<String[]> data = new ArrayList<String[]>();
            data.add(new String[]{"No","Name", "Email", "Phone", "Title", "Employer", "Address","Note" });

            for (int l = 0; l < sortedlist.size(); l++)
            {
                // The name column joins first and last name with a space. By Java string
                // concatenation, a null part appears as the text "null".
                data.add(new String[]{"" + (l + 1), sortedlist.get(l).getFirstname() + " " + sortedlist.get(l).getLastname(), sortedlist.get(l).getEmail(), sortedlist.get(l).getPhone(), sortedlist.get(l).getUser_title(), sortedlist.get(l).getUser_employer(), sortedlist.get(l).getAddress(), sortedlist.get(l).getNotes()});
            }

            writer.writeAll(data);

            writer.close();
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Each key must map to a non-empty list, since element 0 is read. A missing key or empty list
     * throws before writeAll, leaving the just-created file empty, and the exception is printed
     * below.
     */
    public void genMatchMakingCSV(final HashMap<String, ArrayList<ConnectionModel.Connections>> ConnectionMap , ArrayList<String> KeysNames )
    {
        try
        {
            File cache = c.getCacheDir();
            String path = cache.getPath();
            File file = new File(path + '/' + "Matches" + ".csv");
            CSVWriter writer = new CSVWriter(new FileWriter(file));

            List<String[]> data = new ArrayList<String[]>();

            // Three header layouts: Schedule and Exhibitors have eight columns, Attendees has
            // seven.
            String[] Schedule = {"No" ,"Name", "Presenters", "Room" ,"Date", "Start Time" ,"End Time","Match Criteria"};
            String[] Attendees = {"No" ,"Attendee Name" ,"Designation", "Organization" ,"Phone", "Email" ,"Match Criteria"};
            String[] Exhibitors = {"No" ,"Exhibitor Name" ,"Booth" ,"Contact Person","Phone" , "Email" ,"Website"  ,"Match Criteria"};

            for( int i = 0 ; i < KeysNames.size() ; i++ )
            {
                ArrayList<ConnectionModel.Connections> ConnectionList = ConnectionMap.get( KeysNames.get(i) );

                // The section type comes only from the first element's menu name. A list whose
                // menu name is not Activity, Attendee or Exhibitor adds no rows at all.
                if( ConnectionList.get(0).getMenuName().equalsIgnoreCase("Activity") )
                {
                    // Single-cell title row that comes before the section's header.
                    data.add(new String[]{ ConnectionList.get(0).getMenuDisplayName() });
                    data.add(Schedule);
                    for (int j = 0; j < ConnectionList.size(); j++)
                    {
                        String text = "";
                        // Turns a "~"-separated match string into a comma list, e.g. "Cloud~AI"
                        // becomes "Cloud, AI". If the string fails nullCheck, the column is empty.
                        if( NetworkCheck.nullCheck( ConnectionList.get(j).getMatchString() ) )
                        {
                            String[] stringMatchArray = ConnectionList.get(j).getMatchString().split("~");
                            if( stringMatchArray.length > 0 )
                            {
                                for( int jj = 0 ; jj < stringMatchArray.length ; jj++ )
                                {
                                    if( jj == 0 )
                                        text = stringMatchArray[jj];
                                    else
                                        text = text + ", " + stringMatchArray[jj];
                                }
                            }
                        }

                        // Numbering restarts at 1 in each section. Line2 and Line3 fill the
                        // Presenters and Room columns.
                        data.add(new String[]{ "" + (j + 1) , ConnectionList.get(j).getName() ,  ConnectionList.get(j).getLine2() ,  ConnectionList.get(j).getLine3() ,ConnectionList.get(j).getDate() , ConnectionList.get(j).getStartTime() , ConnectionList.get(j).getEndTime() , text });
                    }
                }
                else if( ConnectionList.get(0).getMenuName().equalsIgnoreCase("Attendee") )
                {
                    data.add(new String[]{ ConnectionList.get(0).getMenuDisplayName() });
                    data.add(Attendees);
                    for (int j = 0; j < ConnectionList.size(); j++)
                    {
                        String text = "";
                        if( NetworkCheck.nullCheck( ConnectionList.get(j).getMatchString() ) )
                        {
                            String[] stringMatchArray = ConnectionList.get(j).getMatchString().split("~");
                            if( stringMatchArray.length > 0 )
                            {
                                for( int jj = 0 ; jj < stringMatchArray.length ; jj++ )
                                {
                                    if( jj == 0 )
                                        text = stringMatchArray[jj];
                                    else
                                        text = text + ", " + stringMatchArray[jj];
                                }
                            }
                        }

                        // Line2 and Line3 fill the Designation and Organization columns.
                        data.add(new String[]{ "" + (j + 1) , ConnectionList.get(j).getName() ,  ConnectionList.get(j).getLine2() ,  ConnectionList.get(j).getLine3() ,ConnectionList.get(j).getPhone() , ConnectionList.get(j).getEmail() , text });
                    }
                }
                else if( ConnectionList.get(0).getMenuName().equalsIgnoreCase("Exhibitor") )
                {
                    data.add(new String[]{ ConnectionList.get(0).getMenuDisplayName() });
                    data.add(Exhibitors);
                    for (int j = 0; j < ConnectionList.size(); j++)
                    {
                        String text = "";
                        if( NetworkCheck.nullCheck( ConnectionList.get(j).getMatchString() ) )
                        {
                            String[] stringMatchArray = ConnectionList.get(j).getMatchString().split("~");
                            if( stringMatchArray.length > 0 )
                            {
                                for( int jj = 0 ; jj < stringMatchArray.length ; jj++ )
                                {
                                    if( jj == 0 )
                                        text = stringMatchArray[jj];
                                    else
                                        text = text + ", " + stringMatchArray[jj];
                                }
                            }
                        }

                        // The third column uses the contact name instead of Line3, and the website
                        // adds an eighth column.
                        data.add(new String[]{ "" + (j + 1) , ConnectionList.get(j).getName() ,  ConnectionList.get(j).getLine2() ,  ConnectionList.get(j).getContactName() ,ConnectionList.get(j).getPhone() , ConnectionList.get(j).getEmail() ,ConnectionList.get(j).getWebsiteURL()  , text });
                    }
                }
            }

            // All sections are written together, so a failure anywhere in the loop writes none of
            // them.
            writer.writeAll(data);

            writer.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }
}
