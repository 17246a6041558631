/*
 * A fragment that shows one poll question's answer counts under two tabs: a pie chart drawn by
 * AChartEngine and a bar chart built by hand from views. It reads a serialized PollQuestion from
 * the "AnswerCount" argument. In each answer item, SEI_Label is parsed as the vote count and
 * SEI_SurveyElementItemKEY is used as the answer text, while the first item's SEI_SurveyElementKEY
 * becomes the question title. Because the fragment is retained, onCreateView builds everything
 * only while pieChartView is null and returns that same view afterwards, so onDestroyView must
 * detach it from its old parent. A tab listener recolors the tabs and shows the pie legend only on
 * the pie tab.
 */
package com.raldavan.polls;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import utils.Theme;

/**
 * Shows the answer counts of a poll question as a pie chart and a bar chart.
 */
public class PieChart extends BaseFragment {

	String headerLabel;

	/**
	 * Pie chart view produced by ChartFactory and added to the chart3 layout.
	 */
	private GraphicalView mChartView;

	/**
	 * Root view inflated once and kept for the fragment's lifetime; onCreateView only builds its
	 * content while this is null.
	 */
	View pieChartView;

	/**
	 * Holds one entry per answer with a positive count, labelled with its percentage; entries line
	 * up by position with the series renderers in mRenderer.
	 */
	private CategorySeries mSeries = new CategorySeries("");

	private DefaultRenderer mRenderer = new DefaultRenderer();

	String EventKey = null;
	/**
	 * Sum of all parsed vote counts, filled by the first onCreateView and read later by the tab
	 * listener to decide whether the legend is shown.
	 */
	double TotalCount = 0;
	/**
	 * Legend container (root_lagend) that setLegand fills; the local of the same name in the
	 * bar-chart block points at a different layout.
	 */
	LinearLayout root = null;
	ApplicationResource AppRes = null;
	Theme thm = null;


	/**
	 * Inflates the tab_text layout without a parent, so the TabHost can attach it as the tab
	 * indicator, and writes the label into its tabsText view.
	 */
	private static View createTabView(final Context context, final String text) {  
	    View view = LayoutInflater.from(context).inflate(R.layout.tab_text, null);  
	    TextView tv = (TextView) view.findViewById(R.id.tabsText);  
	    tv.setText(text);  
	    return view;  
	}  

	/**
	 * Converts density-independent pixels to pixels for the current screen and truncates toward
	 * zero; for example, 16 dp at density 2.0 gives 32 px.
	 */
	public int dpToPx(float DP) {
		 DisplayMetrics metrics = getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DP,metrics);
	}

	/* Saving the state of the current view */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeping the instance across configuration changes preserves pieChartView and the chart
		// fields, which is why onCreateView skips the rebuild when the view already exists.
		setRetainInstance(true);
	}

	/* Detaching the retained view from its old parent */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The retained view is returned again by the next onCreateView, and a view cannot be added
		// while it still has a parent, so its old parent is emptied here.
		if (pieChartView.getParent() != null) {
			((ViewGroup) pieChartView.getParent()).removeAllViews();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// Runs on every call, even when the retained view is reused, so the header label is
			// always reset.
			headerLabel = "Graph";
			mainFragmentActivity.setHeaderLabel(headerLabel);

			if (pieChartView == null) {
				pieChartView = inflater.inflate(R.layout.xy_chart, container,
						false);

				// Twelve slice colors; answers beyond the twelfth reuse them from the start.
				final int[] COLORS = new int[] { getResources().getColor(R.color.Poll_1), getResources().getColor(R.color.Poll_2), getResources().getColor(R.color.Poll_3), getResources().getColor(R.color.Poll_4), getResources().getColor(R.color.Poll_5), getResources().getColor(R.color.Poll_Blue), getResources().getColor(R.color.Poll_Green), getResources().getColor(R.color.Poll_Orange), getResources().getColor(R.color.Poll_Purple), getResources().getColor(R.color.Poll_Red), getResources().getColor(R.color.Poll_Gray), getResources().getColor(R.color.Poll_Magenta) };
				
				AppRes = ApplicationResource.getInstance(getActivity());
				EventKey = ((ApplicationClass) getActivity().getApplication())
						.getCurrentEventKey();
				thm = Theme.getInstance(getActivity(), EventKey);
				final TabHost tabs =(TabHost) pieChartView.findViewById(android.R.id.tabhost);
				// A TabHost found in a layout must be set up before any tab is added.
				tabs.setup();


				 DisplayMetrics dm = new DisplayMetrics();
			     // Real display size in pixels, used below to size both charts and the bar gaps.
			     getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			     
			     root = (LinearLayout) pieChartView.findViewById(R.id.root_lagend);
				 

				 TextView question = (TextView) pieChartView.findViewById(R.id.question);
					question.setTextColor(thm.getItemHeaderForeColor());
				 LinearLayout inner_content = (LinearLayout) pieChartView.findViewById(R.id.inner_content);
				 inner_content.setBackgroundColor(thm.getPageBackColor());
				
					// The argument must be a PollQuestion whose pollquestion list holds the answer
					// items; get(0) below needs that list to be non-empty.
					PollQuestion ListOfQuestionAnswer = (PollQuestion) getArguments()
							.getSerializable("AnswerCount");
					
					ArrayList<PollQuestion> AnswerCount = ListOfQuestionAnswer.getPollquestion();
					question.setText(AnswerCount.get(0).getSEI_SurveyElementKEY());
					    
					
					// Adds every answer's count; labels "3", "1" and "0" give 4.0.
					for(int i =0 ; i < AnswerCount.size() ; i++){
						TotalCount = TotalCount + Double.parseDouble(AnswerCount.get(i).getSEI_Label());	
					}
					
					 TextView totalvotes = (TextView) pieChartView.findViewById(R.id.totalvotes);
					 totalvotes.setText("Total number of votes is "+(int)TotalCount);
					 TextView totalbarvotes = (TextView) pieChartView.findViewById(R.id.totalbarvotes);
					 totalbarvotes.setText("Total number of votes is "+(int)TotalCount);
					
			 // Slice labels are drawn on the chart, and the built-in legend is turned off because
			 // setLegand builds a custom one in root.
			 mRenderer.setDisplayValues(false);
			 mRenderer.setShowLabels(true);
			 mRenderer.setLabelsColor(getResources().getColor(R.color.GRAY_24));
			 mRenderer.setLabelsTextSize(dpToPx(16));
			 mRenderer.setShowLegend(false);
			 
			// Tablets whose screen is at most 600 px wide start at 180 degrees, wider tablets keep
			// the renderer's default angle, and phones start at 60.
			if(ApplicationClass.isTablet){
			 if (dm.widthPixels <=600 ) {
				 mRenderer.setStartAngle(180);
				} 
			}else{
				 mRenderer.setStartAngle(60);
			}
			

			 mRenderer.setLegendTextSize(16);
			 mRenderer.setPanEnabled(false);
			 mRenderer.setZoomEnabled(false);
			 // Before Honeycomb the label size is fixed at 14, replacing the dp-based size set
			 // above.
			 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				
				 mRenderer.setLabelsTextSize(14);
			 }

		
			
			
				
			final LinearLayout layout = (LinearLayout) pieChartView
					.findViewById(R.id.chart3);;
			layout.setVisibility(View.VISIBLE);

			// Color index shared by the slice and its legend row, so both get the same color; it
			// advances for every answer, including zero-count ones.
			int index = 0;
			for(int i =0 ; i < AnswerCount.size() ; i++){
				
				// The fraction of the total is formatted as a percent, so 3 of 4 votes gives 0.75
				// and shows as "75%" in the default locale.
				double percLabel = Double.parseDouble(AnswerCount.get(i).getSEI_Label())/TotalCount;
				   NumberFormat nf = NumberFormat.getPercentInstance();
				   nf.setMaximumIntegerDigits(3);
				   String Answer = AnswerCount.get(i).getSEI_SurveyElementItemKEY();
				 
				   if(index>=COLORS.length)
					   index = 0;
				   
				   // Answers with no votes get no slice and no series renderer, which keeps slices
				   // and renderers paired, but they still get a legend row below.
				   if(Integer.parseInt(AnswerCount.get(i).getSEI_Label())>0){
					   mSeries.add(nf.format(percLabel), Double.parseDouble(AnswerCount.get(i).getSEI_Label()));
					   SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
					   renderer.setColor(COLORS[index]);
					   mRenderer.addSeriesRenderer(renderer);
				   }
					setLegand(COLORS[index],Answer);
				   index++;				
			}
			
			
			// With no votes at all there is nothing to chart, so the legend is hidden.
			if(TotalCount ==0)
				root.setVisibility(View.GONE);

			mChartView = ChartFactory.getPieChartView(getActivity(), mSeries,
					mRenderer);
			if(ApplicationClass.isTablet){

				// On a tablet the pie takes two thirds of the width minus 100 dp and half the
				// height; 1200 px wide at density 2 gives 800 - 200 = 600 px.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((dm.widthPixels / 3) * 2
						 - dpToPx(100), (dm.heightPixels) / 2 );
				lp.gravity = Gravity.CENTER;
				layout.addView(mChartView, lp);
			}else{
				layout.addView(mChartView, new LayoutParams(LayoutParams.MATCH_PARENT, 
						(dm.heightPixels) / 2-dpToPx(20)));
			}
			// The pie tab is added first and so has index 0, and the bar tab has index 1; the tab
			// listener depends on these indices.
			TabHost.TabSpec pieSpec=tabs.newTabSpec("Pie");
			View tabview =createTabView(tabs.getContext(),AppRes.getValue("SURVEY.PieChartButtonLabel", "Pie Chart"));
			tabview.setBackgroundResource(R.drawable.tabs_bg_selected);
			pieSpec.setIndicator(tabview);
			pieSpec.setContent(R.id.chart1);
			tabs.addTab(pieSpec);
			
			//Bar Chart...
			
			
		//	THIS WILL CREATE A BAR GRAPH
			 TextView text_answer = (TextView) pieChartView.findViewById(R.id.text_answer);
				text_answer.setText("Answers");
				TextView text_count = (TextView) pieChartView.findViewById(R.id.text_count);
				text_count.setText("Count");

			 // If any part of the bar chart fails, for example a count that Integer.valueOf cannot
			 // parse, the stack trace is printed and the bar tab is never added.
			 try {
				 
				
				        int[] count = new int[AnswerCount.size()];
				        String[] Answer = new String[AnswerCount.size()];

				        
				        for(int i =0 ; i < AnswerCount.size() ; i++){
				        	Answer[i] = AnswerCount.get(i).getSEI_SurveyElementItemKEY();
				        	count[i] = Integer.valueOf(AnswerCount.get(i).getSEI_Label());	        	
				        }
				     
				        int sum = 0;
				        for (int i = 0; i < count.length; i++) {
				            sum += count[i];
				        }
				        

						LinearLayout root = (LinearLayout) pieChartView
								.findViewById(R.id.bar_layout);

						int screenWidth = dm.widthPixels;
						int screenHeight = (dm.heightPixels) / 2;
						if (ApplicationClass.isTablet) {
							// On a tablet the bars get the same two-thirds width area as the pie,
							// minus 50 dp.
							screenWidth = (dm.widthPixels / 3) * 2 - dpToPx(50);
						}


				        // The longest bar may fill up to 70% of the available width.
				        float width = screenWidth*(0.70f);
				        
				       int largest = 0;
				        for (int i = 0; i < count.length; i++) {
				          if(count[i]>largest)
				        	  largest = count[i];
				        }
				        
				        // Pixels per vote, scaled so the largest count fills the width; width 700
				        // with a largest count of 10 gives 70 px per vote, so a count of 4 is 280
				        // px long.
				        double  ratio =width/largest;
				        int bargap;
				        int heightofbar;
				        // Few answers are spread over half the screen height; with a half-height
				        // of 800 px, two answers get 200 px gaps, three get 133 px, and four or
				        // more get a fixed 26 px.
				        if(Answer.length==2){
				        	bargap = screenHeight/4;
				        	heightofbar =  dpToPx(40);
				        }else if(Answer.length==3){
				        	bargap = screenHeight/6;
				        	heightofbar =  dpToPx(30);
				              
				        }else{
				        	bargap = 26;
				        	heightofbar = dpToPx(25);

				        }

				        // Each answer adds its text line and then a row holding a colored bar and
				        // its count to bar_layout, so they stack in answer order.
				        for (int i=0; i<Answer.length; i++)
				        {
				            TextView text = new TextView(getActivity());
				            text.setText(Answer[i]);
				            text.setPadding(2, 2, 4, 0);
				            text.setTextColor(getResources().getColor(R.color.GRAY_24));
					        text.setTextSize(14);
				            text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				            
				            LinearLayout child = new LinearLayout(getActivity());
				            // The bottom padding makes the gap between rows, and the negative top
				            // padding pulls the bar up toward its answer text.
				            child.setPadding(0, -4, 4, bargap);
				            child.setOrientation(LinearLayout.HORIZONTAL);
				            child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				            int  setwidth =(int)(count[i] * ratio);
				            TextView t_color = new TextView(getActivity());
				            t_color.setLayoutParams(new LayoutParams(setwidth,
				            		heightofbar));
				            t_color.setBackgroundResource(R.drawable.poll_draw_color_1);
				            TextView t_count = new TextView(getActivity());
				            t_count.setText(""+count[i]);
				            t_count.setTextSize(18);
				            t_count.setGravity(Gravity.CENTER);
				            t_count.setPadding(5, 0, 0, 0);
				            t_count.setTextColor(getResources().getColor(R.color.Poll_Blue));
				            t_count.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				            
				            child.addView(t_color);
				            child.addView(t_count);
				            
				            
				            root.addView(text);
				            root.addView(child);
				        }
				        TabHost.TabSpec barSpec=tabs.newTabSpec("Bar");
						View barView =  createTabView(tabs.getContext(),AppRes.getValue("SURVEY.BarChartButtonLabel", "Bar Chart"));
						// setBackground exists only from Jelly Bean onward, so older versions use
						// setBackgroundDrawable with the same drawable.
						if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
							barView.setBackground(thm.getPollRightGradientColorWithRound());
						else
							barView.setBackgroundDrawable(thm.getPollRightGradientColorWithRound());
						TextView tabsText = (TextView) barView.findViewById(R.id.tabsText);  
	                    tabsText.setTextColor(thm.getHeaderForeColor());
	                    barSpec.setIndicator(barView);
	                    barSpec.setContent(R.id.chart2);
	                    tabs.addTab(barSpec);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			 // The tab listener only runs on a change, so the initially current tab (the pie tab)
			 // gets its active text color here.
			 TextView tabsText = (TextView) tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).findViewById(R.id.tabsText);  
			  tabsText.setTextColor(getResources().getColor(R.color.ACT_TABS));
			    
			      tabs.setOnTabChangedListener(new OnTabChangeListener() {  
			        @Override
			        public void onTabChanged(String tabId) {  
			        	
			        // All tabs are reset first, and then the current tab is styled as selected.
			        int selectedTab = tabs.getCurrentTab();  
			          
			          //set non-selected tabs  
			        	for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) { 
			        	  // This flag depends only on the selected tab, so every tab gets the same
			        	  // gradient: the right-hand one while the pie is shown and the left-hand
			        	  // one while the bars are shown.
			        	  boolean pieSelected= true;
	
			        	  TextView tabsText = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(R.id.tabsText);  
			              tabsText.setTextColor(thm.getHeaderForeColor());
			        	if(selectedTab==0){
			              pieSelected = true;
			        	}else if(selectedTab==1){
			        		pieSelected = false;
			        	}
			              
			              if(!pieSelected){
			            	  if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
								 
			            		  tabs.getTabWidget().getChildAt(i).setBackground(
			            				  thm.getPollLeftGradientColorWithRound());}
								else
									tabs.getTabWidget().getChildAt(i).
										setBackgroundDrawable(thm.getPollLeftGradientColorWithRound());
			              }
							else if(pieSelected){
								if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
									tabs.getTabWidget().getChildAt(i).
										setBackground(thm.getPollRightGradientColorWithRound());
								else
									tabs.getTabWidget().getChildAt(i).
										setBackgroundDrawable(thm.getPollRightGradientColorWithRound());

							}
			              
			          }

			          
			          TextView tabsText = (TextView) tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).findViewById(R.id.tabsText);
		    			// Overrides the gradient just applied for the current tab, with a separate
		    			// drawable for each of the two tabs.
		    			if(selectedTab==0){
		    				 tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).setBackgroundResource(R.drawable.tabs_bg_selected);  
		    			}else if(selectedTab==1){
		    				tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).setBackgroundResource(R.drawable.tabs_bg_selector);  

		    			}				        		 
		    			tabsText.setTextColor(  getResources().getColor(R.color.ACT_TABS));


			        	// The legend belongs to the pie only, so it shows on tab 0 and only when
			        	// some votes exist.
			        	if(selectedTab==0){
		    			root.setVisibility(View.VISIBLE);
		    			if(TotalCount ==0)
		    				root.setVisibility(View.GONE);
		        		}else {
		        		root.setVisibility(View.GONE);
		        		}
			        	
			        }  
			    });  

			}
			// Later calls return the already built view without rebuilding it.
			return pieChartView;
	}
	
	
	/**
	 * Adds one legend row with a 15x15 px color swatch and the answer text to root, so root must
	 * be assigned before the first call; any exception while building the row is ignored.
	 */
	private void setLegand(int color,String Answer){
		


		try {
		
            LinearLayout child = new LinearLayout(getActivity());
            child.setOrientation(LinearLayout.HORIZONTAL);
            child.setGravity(Gravity.CENTER);
            child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
            child.setPadding(5, 1, 2, 1);
            	
            
            TextView swatch = new TextView(getActivity());
            swatch.setPadding(5, 0, 0, 0);
            swatch.setBackgroundColor(color);
            swatch.setLayoutParams(new LayoutParams(15,15));
            
            TextView mess = new TextView(getActivity());
            mess.setText(Answer);
            mess.setTextSize(14);
            mess.setPadding(5, 0, 0, 0);
            mess.setTextColor(getResources().getColor(R.color.GRAY_40));
            mess.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
            
           child.addView(swatch);
            child.addView(mess);
            
            root.addView(child);
		
			} catch (Exception e) {
			}

	}

}
