/*
 * Shows a map page inside a WebView by loading either a two-address directions query or a
 * single-point query on maps.google.com. onCreateView reads the fragment arguments (coordinates, a
 * mode number, a map key and sometimes two addresses). When the addresses are not passed in, it
 * looks up the matching entry in a per-event Maps.json file and builds the source and destination
 * text from that entry's address parts. The collected text and the mode choose which URL is
 * loaded, and the nested client keeps every followed link inside the same WebView.
 */
package com.raldavan.raldavan2018;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.MapsModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

import utils.NetworkCheck;
import utils.Theme;

public class MapWebview extends BaseFragment
{
    /**
     * Root view inflated in onCreateView and returned as the fragment's view.
     */
    View mapWebView;
    private WebView webView = null;

    /**
     * ekey is the application's current event key; it picks the theme and the folder holding
     * Maps.json. mapkey selects which map entry to read.
     */
    private String ekey = null, mapkey = null;
    /**
     * Source and destination text start empty for each fragment instance, and onCreateView only
     * ever appends to them.
     */
    StringBuilder SourceAddress = new StringBuilder();
    StringBuilder DestinationAddress = new StringBuilder();
    /**
     * Mode from the "routeOrSingleLocation" argument: 11 means both addresses come in the
     * arguments, 1 builds a directions URL, and any other value shows a single point.
     */
    int Route =0;
    Theme thm = null;
    /**
     * Coordinates used as the source only when no address text was gathered.
     */
    String lat = "";
    String lon = "";
    String headerLabel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        // Inflated with no parent, so the layout's root does not take layout params from the
        // container.
        mapWebView = inflater.inflate(R.layout.map_web_view, null);

        // If "LAT" or "LON" is missing, getString gives null and toString throws; the catch leaves
        // both values as "" and the fallback source becomes ",".
        try
        {
            lat = getArguments().getString("LAT").toString();
            lon = getArguments().getString("LON").toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // getInt returns 0 for a missing key, which sends control to the Maps.json lookup below.
        Route = getArguments().getInt("routeOrSingleLocation");
        ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), ekey);
        LinearLayout inner_content = (LinearLayout) mapWebView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // A failure to set the header is ignored, so the map still loads.
        if (Route == 11)
        {
            try
            {
                headerLabel = "Directions";
                mainFragmentActivity.setHeaderLabel(headerLabel);
            }
            catch (Exception e)
            {

            }
        }

        mapkey= getArguments().getString("mapkey");

        // Mode 11 is rewritten to 1 so the URL step builds saddr/daddr. Nothing here catches
        // errors, so a missing "currentAddress" or "DestinationAddress" throws out of
        // onCreateView.
        if(Route == 11)
        {
            SourceAddress.append(getArguments().getString("currentAddress").toString());
            Route = 1;
            DestinationAddress.append(getArguments().getString("DestinationAddress").toString());

        }
        else {

            // The file sits at filesDir/<ekey>/Maps.json; if it is absent, maps stays null and
            // both addresses stay empty.
            File file = new File(getActivity().getFilesDir().toString(), "/"+ekey+"/Maps.json");
            MapsModel maps = null;
            Gson gson = new GsonBuilder().create();
            // Parse or read errors are only printed. maps then stays null and the page falls back
            // to the lat,lon point.
            try
            {
                if (file.exists())
                    maps = gson.fromJson(new FileReader(file), MapsModel.class);
            } catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            } catch (JsonIOException e)
            {
                e.printStackTrace();
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }

            try
            {

                // The first entry whose key equals mapkey, ignoring case, wins; the break stops
                // the search. A null mapkey matches nothing. Any error in this block is swallowed
                // by the empty catch.
                if (maps != null && maps.getMplist() != null)
                {
                    for (MapsModel.MapList ml : maps.getMplist())
                    {
                        if (ml.getEMA_EventMapKEY().equalsIgnoreCase(mapkey))
                        {

                            String Sadd1 = ml.getEMA_SourceAddressLine1();
                            String Sadd2 = ml.getEMA_SourceAddressLine2();
                            String Sadd3 = ml.getEMA_SourceAddressLine3();
                            String SCity = ml.getEMA_SourceCity();
                            String SState = ml.getEMA_SourceState();
                            String SCountry = ml.getEMA_SourceCountry();

                            String Dadd1 = ml.getEMA_DestinationAddressLine1();
                            String Dadd2 = ml.getEMA_DestinationAddressLine2();
                            String Dadd3 = ml.getEMA_DestinationAddressLine3();
                            String DCity = ml.getEMA_DestinationCity();
                            String DState = ml.getEMA_DestinationState();
                            String DCountry = ml.getEMA_DestinationCountry();

                            headerLabel = ml.getEMA_DisplayName();
                            mainFragmentActivity.setHeaderLabel(headerLabel);
                            // Each part is appended only when NetworkCheck.nullCheck accepts it.
                            // For example, "12 Main St", city "Springfield", state "IL" and
                            // country "USA" give "12 Main St Springfield IL, USA".
                            if (NetworkCheck.nullCheck(Sadd1))
                            {
                                SourceAddress.append(Sadd1+" ");
                            }
                            if (NetworkCheck.nullCheck(Sadd2))
                            {
                                SourceAddress.append(Sadd2+" ");
                            }
                            if (NetworkCheck.nullCheck(Sadd3))
                            {
                                SourceAddress.append(Sadd3+" ");
                            }
                            if (NetworkCheck.nullCheck(SCity))
                            {
                                SourceAddress.append(SCity+" ");
                            }
                            if (NetworkCheck.nullCheck(SState))
                            {
                                SourceAddress.append(SState+", ");
                            }
                            if (NetworkCheck.nullCheck(SCountry))
                            {
                                SourceAddress.append(SCountry);
                            }

                            // The destination is built from its own six parts in the same order
                            // and with the same separators.
                            if (NetworkCheck.nullCheck(Dadd1))
                            {
                                DestinationAddress.append(Dadd1+" ");
                            }
                            if (NetworkCheck.nullCheck(Dadd2))
                            {
                                DestinationAddress.append(Dadd2+" ");
                            }
                            if (NetworkCheck.nullCheck(Dadd3))
                            {
                                DestinationAddress.append(Dadd3+" ");
                            }
                            if (NetworkCheck.nullCheck(DCity))
                            {
                                DestinationAddress.append(DCity+" ");
                            }
                            if (NetworkCheck.nullCheck(DState))
                            {
                                DestinationAddress.append(DState + ", ");
                            }
                            if (NetworkCheck.nullCheck(DCountry))
                            {
                                DestinationAddress.append(DCountry);
                            }

                            break;
                        }
                    }
                }

            }

            catch (Exception e)
            {

            }
        }


        webView = (WebView)mapWebView.findViewById(R.id.webView1);
        webView.setWebViewClient(new myWebClient());
        // The builder is replaced rather than appended to. lat "40.7" and lon "-74.0" give
        // "40.7,-74.0".
        if (SourceAddress.length() == 0)
        {
            SourceAddress = new StringBuilder();
            SourceAddress.append(lat + "," + lon);
        }
        // With mode 1 the source and destination go into saddr and daddr. Otherwise only the
        // source is sent as q, and the destination is not used.
        if (Route == 1){
           webView.loadUrl("http://maps.google.com/?saddr="+SourceAddress+
                   "&daddr="+DestinationAddress); }
       else
            webView.loadUrl("http://maps.google.com/?q="+SourceAddress);  // to display single point

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().getUseWideViewPort();
        webView.getSettings().setBuiltInZoomControls(true);
        return mapWebView;
    }

    /**
     * The client's shouldOverrideUrlLoading loads each requested URL in the same view and returns
     * true, so navigation stays in this WebView. The page-start and page-finish hooks add no
     * behaviour.
     */
    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {

       }
    }

}
