/*
 * Builds an A4 landscape PDF schedule with iText and writes it to the app cache directory as
 * schedule.pdf, replacing any earlier file. Each generator writes a centered event title, then a
 * three-column table where a full-width date row comes before that day's rows of time range, name
 * and location. The constructor decides which generator can run. The first stores date-grouped
 * DateAndSessionList objects for genPDF(String). The second stores a flat list mixing date strings
 * and ActivitiesClass items, plus an event key, for genPDF(). The title comes from getEventName,
 * which reads the event's long name from the local event database.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.raldavan.raldavan2018.ActivitiesClass;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.DateAndSessionList;
import com.raldavan.models.FavActivities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class GeneratePdfReport {

    /**
     * Context used for the cache directory and for opening the event database.
     */
    Context c;
    /**
     * Only the first constructor sets ObjectList, and only the second sets SessionList and
     * EveentKey; whatever a constructor does not set stays null.
     */
    ArrayList<DateAndSessionList> ObjectList = null;
    ArrayList<Object> SessionList = null;
    /**
     * headerFont is used for the title and date rows; subFont is used for every activity cell.
     */
    private Font headerFont;
    private Font subFont;
    String EveentKey;

    public GeneratePdfReport(Context c, ArrayList<DateAndSessionList> ObjectList)
    {
        this.c = c;

        this.headerFont = new Font(Font.FontFamily.HELVETICA, 12,
                Font.BOLD);
        this.subFont = new Font(Font.FontFamily.HELVETICA, 10,
                Font.NORMAL);
        this.ObjectList = ObjectList;
    }

    public GeneratePdfReport(Context c, ArrayList<Object> SessionList,String EveentKey)
    {
        this.c = c;

        this.headerFont = new Font(Font.FontFamily.HELVETICA, 12,
                Font.BOLD);
        this.subFont = new Font(Font.FontFamily.HELVETICA, 10,
                Font.NORMAL);
        this.SessionList = SessionList;
        this.EveentKey=EveentKey;
    }

    /**
     * Queries the Event table for the row whose CEV_ClientEventKEY equals ekey and returns column
     * 0, CEV_LongName. Returns an empty string when no row matches or the query throws, and closes
     * both the database and the connection on either path.
     */
    public String getEventName(String ekey)
    {
        EventDataBaseConnect edbc = new EventDataBaseConnect(c);
        SQLiteDatabase db = edbc.open();
        String eventName = "";
        try
        {
            // This local cursor named c hides the Context field c for the rest of the try block.
            Cursor c = db.query("Event", new String[]{"CEV_LongName","CEV_ShortName"}, "CEV_ClientEventKEY = ? ",new String[]{ekey}, null, null, null);

            // With zero rows moveToFirst just returns false, and the count check below keeps the
            // name empty.
            c.moveToFirst();
            if(c.getCount()>0)
            {
                eventName = c.getString(0);
            }

            db.close();
            edbc.close();
        }
        catch(Exception e)
        {
            db.close();
            edbc.close();
            e.printStackTrace();
            eventName = "";
        }

        return eventName;
    }

    /**
     * Requires the first constructor, which sets ObjectList; ekay only selects the event whose
     * name becomes the page title.
     */
    public void genPDF(String ekay)
    {
        Document document = new Document(PageSize.A4_LANDSCAPE);

        document.addTitle("Eventpedia Calender events");
        document.addSubject("By Eventpedia");
        document.addKeywords("eventpedia, calender, PDF, report");
        document.addAuthor("Example Studio");
        document.addCreator("Example Studio");

        try
        {
            File cache = c.getCacheDir();
            String path = cache.getPath();
            // The file name is fixed, so each run overwrites the previous report.
            File file = new File(path+"/schedule.pdf");

            // The writer must be attached before open(), and content can be added only between
            // open() and close(); close() finishes writing the file.
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();

            Paragraph preface = new Paragraph();
            String eventName = "";

            // getEventName is called twice here, and each call opens the database; an empty result
            // falls back to a fixed default title.
            if(getEventName(ekay).length()>0)
            {
                eventName = getEventName(ekay);
            }
            else
            {
                eventName = "Eventpedia";
            }


            Paragraph paraHeader = new Paragraph(eventName, headerFont);
            paraHeader.setAlignment(Element.ALIGN_CENTER);
            paraHeader.setExtraParagraphSpace(10);
            preface.add(paraHeader);

            // Two empty paragraphs add vertical space between the title and the table.
            preface.add(new Paragraph(""));
            preface.add(new Paragraph(""));
            preface.setAlignment(Element.ALIGN_CENTER);
            document.add(preface);

            PdfPTable table = new PdfPTable(3);
            // Relative widths 0.6 : 1 : 1.4 across the full page width give the time, name and
            // location columns about 20%, 33% and 47%.
            table.setWidths(new float[]{.6f, 1f, 1.4f});
            table.setWidthPercentage(100);

            for(int l = 0; l < ObjectList.size(); l++)
            {
                int count = 0;
                ArrayList<FavActivities> ListOfSession = new ArrayList<>();
                String strDate = "";

                // Failures here are swallowed. If reading the session list throws, count stays 0
                // and the day is skipped. If only the date formatting throws, count is already
                // set, so the day still gets a header row with an empty date.
                try
                {
                    DateAndSessionList dsl = ObjectList.get(l);
                    ListOfSession = dsl.getListOfSession();
                    count = ListOfSession.size();
                    String sign = "";

                    // A '-' anywhere in the date string takes priority over '+'; the chosen sign
                    // is passed to NetworkCheck.getDateStringInStringFormat with the pattern
                    // MM-dd-yyyy.
                    if(dsl.getDate().contains("-"))
                    {
                        sign = "-";
                    }
                    else if(dsl.getDate().contains("+"))
                    {
                        sign = "+";
                    }
                    // A date with no sessions keeps its raw string, but no rows are written for it
                    // below.
                    if(count>0)
                    {
                        strDate = NetworkCheck.getDateStringInStringFormat(sign, dsl.getDate(), "MM-dd-yyyy");
                    }
                    else
                    {
                        strDate = dsl.getDate();
                    }
                }
                catch(Exception e){}


                if(count>0)
                {

                    PdfPCell cellsD1 = new PdfPCell(new Paragraph(strDate, headerFont));
                    cellsD1.setPaddingTop(7f);
                    // Spanning all three columns makes this a full-width date row; zeroing the
                    // left, right and top borders leaves only a gray bottom line as a separator.
                    cellsD1.setColspan(3);
                    cellsD1.setPaddingBottom(5f);
                    cellsD1.setPaddingLeft(5f);
                    cellsD1.setPaddingRight(5f);
                    BaseColor bColor = new BaseColor(170,170,170);
                    cellsD1.setBorderColor(bColor);
                    cellsD1.setBorderWidthLeft(0);
                    cellsD1.setBorderWidthRight(0);
                    cellsD1.setBorderWidthTop(0);
                    table.addCell(cellsD1);

                    for(int m = 0; m < count; m++)
                    {
                        FavActivities fa = null;
                        // An entry that cannot be read is skipped without adding any cells, so the
                        // three cells of each row still line up.
                        try
                        {
                            fa =  ListOfSession.get(m);
                        }
                        catch(Exception e){}

                        if(fa!=null)
                        {
                            // Every border width on session cells is zero, so only date rows draw
                            // lines.
                            PdfPCell cells1 = new PdfPCell(new Paragraph(fa.getOriStartTime() + " - " + fa.getOriEndTime(), subFont));
                            PdfPCell cells2 = new PdfPCell(new Paragraph(fa.getSessionName(), subFont));
                            PdfPCell cells3 = new PdfPCell(new Paragraph(fa.getActivityLocation(), subFont));

                            cells1.setPadding(5f);
                            cells2.setPadding(5f);
                            cells3.setPadding(5f);
                            cells1.setBorderColor(bColor);
                            cells2.setBorderColor(bColor);
                            cells3.setBorderColor(bColor);

                            cells1.setBorderWidthLeft(0);
                            cells1.setBorderWidthRight(0);
                            cells1.setBorderWidthTop(0);
                            cells1.setBorderWidthBottom(0);

                            cells2.setBorderWidthLeft(0);
                            cells2.setBorderWidthRight(0);
                            cells2.setBorderWidthTop(0);
                            cells2.setBorderWidthBottom(0);

                            cells3.setBorderWidthLeft(0);
                            cells3.setBorderWidthRight(0);
                            cells3.setBorderWidthTop(0);
                            cells3.setBorderWidthBottom(0);

                            table.addCell(cells1);
                            table.addCell(cells2);
                            table.addCell(cells3);
                        }
                    }
                }
            }

            // The table is added once after every row is built; any exception up to close() is
            // only logged with its stack trace.
            document.add(table);
            document.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requires the second constructor. Walks SessionList in order, turning each String into a date
     * row and each ActivitiesClass into a session row and ignoring any other type, so the order of
     * the list sets the layout.
     */
    public void genPDF()
    {
        Document document = new Document(PageSize.A4_LANDSCAPE);

        document.addTitle("Eventpedia Calender events");
        document.addSubject("By Eventpedia");
        document.addKeywords("eventpedia, calender, PDF, report");
        document.addAuthor("Example Studio");
        document.addCreator("Example Studio");

        try
        {
            File cache = c.getCacheDir();
            String path = cache.getPath();
            File file = new File(path+"/schedule.pdf");

            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();

            Paragraph preface = new Paragraph();
            String eventName = "";

            if(getEventName(EveentKey).length()>0)
            {
                eventName = getEventName(EveentKey);
            }
            else
            {
                eventName = "Eventpedia";
            }


            Paragraph paraHeader = new Paragraph(eventName, headerFont);
            paraHeader.setAlignment(Element.ALIGN_CENTER);
            paraHeader.setExtraParagraphSpace(10);
            preface.add(paraHeader);

            preface.add(new Paragraph(""));
            preface.add(new Paragraph(""));
            preface.setAlignment(Element.ALIGN_CENTER);
            document.add(preface);

            PdfPTable table = new PdfPTable(3);
            table.setWidths(new float[]{.6f, 1f, 1.4f});
            table.setWidthPercentage(100);

            for(int l = 0; l < SessionList.size(); l++)
            {
                // The same gray is used for the date row's bottom border and for the session
                // cells.
                BaseColor bColor = new BaseColor(170,170,170);

                // date strings become header rows, activities become table rows
                if(SessionList.get(l) instanceof String)
                {
                    String sign = "";

                    if(SessionList.get(l).toString().contains("-"))
                    {
                        sign = "-";
                    }
                    else if(SessionList.get(l).toString().contains("+"))
                    {
                        sign = "+";
                    }
                    // Unlike genPDF(String), every date string is formatted here, and a header row
                    // is added only when the formatted result is non-empty.
                    String strDate = NetworkCheck.getDateStringInStringFormat(sign, SessionList.get(l).toString(), "MM-dd-yyyy");


                    if(!TextUtils.isEmpty(strDate))
                    {
                        PdfPCell cellsD1 = new PdfPCell(new Paragraph(strDate, headerFont));
                        cellsD1.setPaddingTop(7f);
                        cellsD1.setColspan(3);
                        cellsD1.setPaddingBottom(5f);
                        cellsD1.setPaddingLeft(5f);
                        cellsD1.setPaddingRight(5f);

                        cellsD1.setBorderColor(bColor);
                        cellsD1.setBorderWidthLeft(0);
                        cellsD1.setBorderWidthRight(0);
                        cellsD1.setBorderWidthTop(0);

                        table.addCell(cellsD1);
                    }
                }
                else if(SessionList.get(l)  instanceof ActivitiesClass)
                {
                    ActivitiesClass AC = (ActivitiesClass)SessionList.get(l);

                    if(AC!=null)
                    {
                        // Three cells are added per activity, exactly one row of the three-column
                        // table.
                        PdfPCell cells1 = new PdfPCell(new Paragraph(AC.getEAC_StartTime() + " - " + AC.getEAC_EndTime(), subFont));
                        PdfPCell cells2 = new PdfPCell(new Paragraph(AC.getEAC_ActivityName(), subFont));
                        PdfPCell cells3 = new PdfPCell(new Paragraph(AC.getActivityLocation(), subFont));

                        cells1.setPadding(5f);
                        cells2.setPadding(5f);
                        cells3.setPadding(5f);
                        cells1.setBorderColor(bColor);
                        cells2.setBorderColor(bColor);
                        cells3.setBorderColor(bColor);

                        cells1.setBorderWidthLeft(0);
                        cells1.setBorderWidthRight(0);
                        cells1.setBorderWidthTop(0);
                        cells1.setBorderWidthBottom(0);

                        cells2.setBorderWidthLeft(0);
                        cells2.setBorderWidthRight(0);
                        cells2.setBorderWidthTop(0);
                        cells2.setBorderWidthBottom(0);

                        cells3.setBorderWidthLeft(0);
                        cells3.setBorderWidthRight(0);
                        cells3.setBorderWidthTop(0);
                        cells3.setBorderWidthBottom(0);

                        table.addCell(cells1);
                        table.addCell(cells2);
                        table.addCell(cells3);
                    }
                }

            }

            document.add(table);
            document.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


}
