/*
 * Fragment for an abstracts module that loads the event's abstract data in the background and lets
 * the user browse it by category or search it. onCreateView reads the event key and fragment
 * arguments, applies theme colors, then starts LoadAbstractTask behind a progress dialog. When
 * loading finishes, the task shows the browse-by and find-by sections that the settings enable and
 * attaches search listeners. A number search filters the loaded abstracts, and an author search
 * goes through an author loader task; both fill list_finded_abstract with rows de-duplicated by
 * event abstract key and sorted. AbstractObject is written by the task and read by every later
 * handler, so browsing, searching and tapping rows all depend on the load having completed.
 */
package com.raldavan.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.AbstractsModelList.AbstractsList;
import com.raldavan.models.AuthorsListModel.AuthorsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment screen; every view lookup goes through abstractModuleActivityView, so methods that find
 * views only work after onCreateView has run.
 */
public class AbstractModuleActivity extends BaseFragment {
	/**
	 * Root view inflated in onCreateView; the later view lookups all use it.
	 */
	View abstractModuleActivityView;
	Theme thm = null;
	/**
	 * Event key taken from the application object; passed to Theme, the abstract loader and the
	 * author loader.
	 */
	String ekey = null;
	/**
	 * Loaded abstract data; null until LoadAbstractTask's background step returns, and read by the
	 * search and click handlers afterwards.
	 */
	AbstractModuleSingleton AbstractObject = null;
	/**
	 * Progress dialog shown while LoadAbstractTask runs; it is created in onCreateView just before
	 * the task starts.
	 */
	ProgressDialog pd = null;
	String headerLabel;
	/**
	 * Optional filter taken from the arguments; when null, a number search scans every abstract,
	 * otherwise only abstracts with an equal key (ignoring case). The browse-by targets also
	 * receive it.
	 */
	String DataFilterKey=null;

		
	/**
	 * Click handler shared by both clear buttons. It dispatches on the clicked view's id to empty
	 * the matching search box; any other id only clears the results and hides the keyboard.
	 */
	public void clearSearchBox(View v)
	{
			LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
			// Results are removed before the switch, so the list empties whichever button was
			// pressed.
			list_finded_abstract.removeAllViews();
			switch(v.getId())
			{
			case R.id.clearButtion:
				EditText abst_search=(EditText)abstractModuleActivityView.findViewById(R.id.AbstractSearch);
				abst_search.setText("");
				break;
			case R.id.clearButtion1:
				EditText author_serach=(EditText)abstractModuleActivityView.findViewById(R.id.AuthorSearch);
				author_serach.setText("");
				break;		
				
			
			}
			// Hides the soft keyboard once the box is cleared.
			hideKeybord();
	}
	
	/**
	 * Builds the screen, applies theme colors, starts the data load and wires the two clear
	 * buttons. The fragment must be created with an arguments Bundle, because getArguments() is
	 * dereferenced directly.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		abstractModuleActivityView = inflater.inflate(R.layout.abstract_module_main_layout, null);
		// The event key is read first because Theme.getInstance and the loaders below need it.
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm=Theme.getInstance(getActivity(),ekey);
		
		// Header text comes from the "Name" argument; a missing "DataFilterKey" argument just
		// leaves the filter null.
		headerLabel = getArguments().getString("Name");
		mainFragmentActivity.setHeaderLabel(headerLabel);
		DataFilterKey=getArguments().getString("DataFilterKey");
		
		
		LinearLayout inner_content = (LinearLayout) abstractModuleActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		// Touching the page background hides the keyboard; see onTapOutsideBehaviour.
		onTapOutsideBehaviour(inner_content);
		
		// The dialog has to exist before execute(), since onPreExecute shows it only when pd is
		// non-null.
		pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		new LoadAbstractTask().execute();
		
		// Both clear buttons route to clearSearchBox, which tells them apart by view id.
		ImageButton c= (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion);
		c.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AbstractModuleActivity.this.clearSearchBox(arg0);
			}
		});
				
		
		ImageButton c1= (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion1);
		c1.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AbstractModuleActivity.this.clearSearchBox(arg0);
			}
		});	
	       return abstractModuleActivityView;
	}

	/**
	 * Loads the abstract data off the main thread. onPreExecute and onPostExecute run on the UI
	 * thread, and the background step only assigns AbstractObject. The search controls get their
	 * listeners only in onPostExecute.
	 */
	class LoadAbstractTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Shows the loading message before the background step starts.
			if (pd!=null) {
				pd.setMessage("Loading..");
				pd.show();
			}
		}
		
		
		@Override
		protected Void doInBackground(Void... params) {
			// The result is stored in the shared field instead of being returned, and
			// onPostExecute reads it after this step completes.
			AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), ekey);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// The dialog is dismissed before any views are built; when the result is null the
			// fragment stays without search listeners.
			if (pd!=null && pd.isShowing()) {
				pd.dismiss();
			}
			
			if(AbstractObject!=null){
				
					// The browse-by section is shown and filled only when the settings enable it.
					if(AbstractObject.getSettings()!=null && AbstractObject.getSettings().isDisplayAbstractByGroup()){
						 LinearLayout li_abstract_by_parent = (LinearLayout) abstractModuleActivityView.findViewById(R.id.li_abstract_by_parent);
						 li_abstract_by_parent.setVisibility(View.VISIBLE);
						 loadAbstractBySection();
					}
					// Each find-by box is revealed by its own flag, and the parent is shown when
					// at least one child is visible. Example: number find on and author find off
					// makes rel_sortby and li_sortby_parent visible while rel_findBy_author keeps
					// its layout visibility.
					if(AbstractObject.getSettings()!=null && AbstractObject.getSettings().isDisplayFindByGroup()){
						RelativeLayout rel_sortby = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_sortby);
						RelativeLayout rel_findBy_author = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_findBy_author);
						
						if(AbstractObject.getSettings()!=null&&AbstractObject.getSettings().isDisplayAbstractNoFind()){
							 rel_sortby.setVisibility(View.VISIBLE);
							 TextView sp1 = (TextView) abstractModuleActivityView.findViewById(R.id.sp1);
							 sp1.setBackgroundColor(thm.getHeaderBackColor());
						}
						
						if(AbstractObject.getSettings()!=null&&AbstractObject.getSettings().isDisplayAuthorFind()){
							rel_findBy_author.setVisibility(View.VISIBLE);
							TextView sp2 = (TextView) abstractModuleActivityView.findViewById(R.id.sp2);
							 sp2.setBackgroundColor(thm.getHeaderBackColor());	
							}
						
						// Visibility is read back from the views, so a child made visible in the
						// layout also reveals the parent.
						if(rel_sortby.getVisibility()==View.VISIBLE|| rel_findBy_author.getVisibility()==View.VISIBLE)
						{
							  LinearLayout li_sortby_parent = (LinearLayout) abstractModuleActivityView.findViewById(R.id.li_sortby_parent);
							  li_sortby_parent.setVisibility(View.VISIBLE);
						}
						// Sets the hints, header and clear-results watchers once the find-by group
						// is enabled.
						loadAbstractFindBySection();
					}
				
				// The search controls below get their listeners whenever data loaded, whether or
				// not the find-by group is shown.
				final ImageView SearchButtion=(ImageView) abstractModuleActivityView.findViewById(R.id.SearchButtion);
				final EditText AbstractSearch= (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
				
				// Keeps the number box's clear button in step with its text; the before and after
				// callbacks hide the button when the box is empty.
				AbstractSearch.addTextChangedListener(new TextWatcher() {

					
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						ImageButton ClearButtion= (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion);

						 if (AbstractSearch.getText().toString().equals(""))
							 ClearButtion.setVisibility(View.GONE);
						 ClearButtion.setVisibility(View.VISIBLE);

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						ImageButton ClearButtion= (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion);

						 if (AbstractSearch.getText().toString().equals(""))
					        {
							 ClearButtion.setVisibility(View.GONE);
					        }
					}

					@Override
					public void afterTextChanged(Editable s) {
						ImageButton ClearButtion= (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion);
						 if (AbstractSearch.getText().toString().equals(""))
					        {
							 ClearButtion.setVisibility(View.GONE);
					        }
					}

					});
				
				final EditText AuthorSearch= (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
				
				// Same clear-button handling for the author box, using clearButtion1.
				AuthorSearch.addTextChangedListener(new TextWatcher() {

					
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						ImageButton ClearButtion= (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion1);

						 if (AuthorSearch.getText().toString().equals(""))
							 ClearButtion.setVisibility(View.GONE);
						 ClearButtion.setVisibility(View.VISIBLE);

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						ImageButton ClearButtion= (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion1);

						 if (AuthorSearch.getText().toString().equals(""))
					        {
							 ClearButtion.setVisibility(View.GONE);
					        }
					}

					@Override
					public void afterTextChanged(Editable s) {
						ImageButton ClearButtion= (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion1);
						 if (AuthorSearch.getText().toString().equals(""))
					        {
							 ClearButtion.setVisibility(View.GONE);
					        }
					}

					});
				
			// Number search button. The author box is emptied first, so only one criterion is
			// active; its watchers remove the results when it empties, and doing this before the
			// search keeps them from wiping the new rows.
			SearchButtion.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
					   AuthorSearch.setText(""); 
						
					// Any non-empty text is accepted, so "1" already searches.
					if(AbstractSearch.getText().toString().length()>0)
					searchAbstracts();
					else
					showMessage("Please enter abstract number");
					}
				});
			
			// Keyboard action on the number box runs the same search as the button, after hiding
			// the keyboard. It returns false, so the editor's default action handling still runs.
			AbstractSearch.setOnEditorActionListener(new OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
					 // If triggered by an enter key, this is the event; otherwise, this is null.
						if ((arg1 == EditorInfo.IME_ACTION_DONE)||(arg1 == EditorInfo.IME_ACTION_SEARCH) ||(arg1 ==KeyEvent.KEYCODE_ENTER)) {
			                 InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		                        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		                        AuthorSearch.setText(""); 
				                
								if(AbstractSearch.getText().toString().length()>0)
								searchAbstracts();
								else
						     	showMessage("Please enter abstract number");  
			            }
						return false;
				
				}
				});
		        
		        
		        // Author search button; it empties the number box first for the same reason as the
		        // number search.
		        ImageView serchButtion= (ImageView) abstractModuleActivityView.findViewById(R.id.serchButtion);
				
		        serchButtion.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						AbstractSearch.setText(""); 
						
						// More than two characters are required: "ab" shows the message, "abc"
						// searches.
						if(AuthorSearch.getText().toString().length()>2)
						searchAbstractsByAuthor();
						else
						showMessage("Please enter more than 2 characters");
					}
				});
		        
		        
		        // Keyboard action on the author box; same three-character rule and box clearing as
		        // the author button.
		        AuthorSearch.setOnEditorActionListener(new OnEditorActionListener() {
					
					@Override
					public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
						 // If triggered by an enter key, this is the event; otherwise, this is null.
							if ((arg1 == EditorInfo.IME_ACTION_DONE)||(arg1 == EditorInfo.IME_ACTION_SEARCH) ||(arg1 ==KeyEvent.KEYCODE_ENTER)) {
								 InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
						         inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							     AbstractSearch.setText(""); 
								
								if(AuthorSearch.getText().toString().length()>2)
								searchAbstractsByAuthor();
								else
								showMessage("Please enter more than 2 characters");  
				                
		                    }
							return false;
					
					}
					});
		
			}
		}
	}
	/**
	 * Fills the browse-by list with one row per enabled category, in the order Title, Date, Type,
	 * Session, Track. Each row shows its configured label, or the default word when that label is
	 * empty. Any exception is swallowed, so a failure partway leaves only the rows added so far.
	 */
	public void loadAbstractBySection() {
		
		try {
			
			
			
			TextView txt_abstractby_header= (TextView) abstractModuleActivityView.findViewById(R.id.txt_abstractby_header);
			// When the label is empty, the header keeps the text from the layout.
			if(AbstractObject.getSettings()!=null && !TextUtils.isEmpty(AbstractObject.getSettings().getAbstractByGroupLabel())){
				txt_abstractby_header.setText(AbstractObject.getSettings().getAbstractByGroupLabel());
			}
			
			txt_abstractby_header.setTextColor(thm.getPageForeColor());
			
			// Get the list
			LinearLayout list_abstractby = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_abstractby);
			
			ArrayList<String> AbstractByName=new ArrayList<String>();
			
			if(AbstractObject.getSettings()!=null&&AbstractObject.getSettings().isDisplayTitleBy()){
				AbstractByName.add(TextUtils.isEmpty(AbstractObject.getSettings().getTitleByLabel())?"Title":AbstractObject.getSettings().getTitleByLabel());
			}
			// The TreeSet keeps only distinct dates; only its size is used, to decide whether a
			// Date row makes sense.
			Set<String> UniqeAgendaDates = new TreeSet<String>();
			
			if(AbstractObject!=null){
				for(AbstractsList AbsModel:AbstractObject.getAbstractsModelList()){
					// Only dates that pass NetworkCheck.nullCheck are counted.
					if(NetworkCheck.nullCheck(AbsModel.getDate()))
						UniqeAgendaDates.add(AbsModel.getDate());
				}
			}
			// Example: two abstracts sharing date "d" give a set of size 1, so a Date row is added
			// when the flag is on; with no usable dates, the row is left out even if the flag is
			// set.
			if(UniqeAgendaDates.size()>0&&AbstractObject.getSettings()!=null&&AbstractObject.getSettings().isDisplayDateBy()){
				AbstractByName.add(TextUtils.isEmpty(AbstractObject.getSettings().getDateByLabel())?"Date":AbstractObject.getSettings().getDateByLabel());	
			}
			if(AbstractObject.getSettings()!=null&&AbstractObject.getSettings().isDisplayTypeBy()){
				AbstractByName.add(TextUtils.isEmpty(AbstractObject.getSettings().getTypeByLabel())?"Type":AbstractObject.getSettings().getTypeByLabel());
				}	
			
			if(AbstractObject.getSettings()!=null&&AbstractObject.getSettings().isDisplaySessionBy()){
				AbstractByName.add(TextUtils.isEmpty(AbstractObject.getSettings().getSessionByLabel())?"Session":AbstractObject.getSettings().getSessionByLabel());
				}
			
			if(AbstractObject.getSettings()!=null&&AbstractObject.getSettings().isDisplayTrackBy()){
				AbstractByName.add(TextUtils.isEmpty(AbstractObject.getSettings().getTrackByLabel())?"Track":AbstractObject.getSettings().getTrackByLabel());		
				}
			
			
			
			// Each row uses the common text-and-arrow layout with its count hidden. The row text
			// is what AbstractByListener later compares against the labels to pick the target
			// screen.
			for (String s :AbstractByName) {
							
				View abstractby_list_item = ((LayoutInflater) getActivity().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE)).inflate(
									R.layout.text_arrow_commonlist_layout, null);

				TextView txt_abstractby_Name = (TextView) abstractby_list_item.findViewById(R.id.name);
				TextView ActivityTypeCount = (TextView) abstractby_list_item.findViewById(R.id.ActivityTypeCount);
				ActivityTypeCount.setVisibility(View.GONE);
				
			
				txt_abstractby_Name.setText(s);
				txt_abstractby_Name.setTextColor(thm.getItemHeaderForeColor());
				
				list_abstractby.addView(abstractby_list_item);
				abstractby_list_item.setOnClickListener(AbstractByListener);
			}
				
		}
		catch (Exception ex) {
			
		}
	}
	
	/**
	 * Sets the find-by hints and header from settings and adds watchers that clear the results
	 * once either box becomes empty. Any exception is swallowed.
	 */
	public void loadAbstractFindBySection() {
		
		try {

			
			final EditText AbstractSearch= (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
			if(AbstractObject.getSettings()!=null){
			// The hint is set straight from settings, so an empty label gives an empty hint.
			AbstractSearch.setHint(AbstractObject.getSettings().getAbstractNoFindLabel());
			}
			
			final EditText AuthorSearch= (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
			if(AbstractObject.getSettings()!=null){
			AuthorSearch.setHint(AbstractObject.getSettings().getAuthorFindLabel());
			}

			TextView txt_sortby_header= (TextView) abstractModuleActivityView.findViewById(R.id.txt_sortby_header);
			if(AbstractObject.getSettings()!=null && !TextUtils.isEmpty(AbstractObject.getSettings().getFindByGroupLabel())){
				// The header keeps the layout text when the group label is empty.
				txt_sortby_header.setText(AbstractObject.getSettings().getFindByGroupLabel());
			}
			txt_sortby_header.setTextColor(thm.getPageForeColor());
			
			 // These watchers run in addition to the clear-button watchers added in onPostExecute.
			 // Any change that leaves the author box empty, including a setText("") from the other
			 // search path, drops the shown results.
			 AuthorSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

				    @Override
				    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
					    if (AuthorSearch.getText().toString().equals(""))
					        {
					        LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
							list_finded_abstract.removeAllViews();
					        }
					}

					

				    @Override
				    public void afterTextChanged(Editable s) {
				        if (AuthorSearch.getText().toString().equals(""))
				        {
				        LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
						list_finded_abstract.removeAllViews();
				        }
					}
				});
			
			 // Same clear-results behaviour for the number box; each callback looks the box up
			 // again through the root view.
			 AbstractSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

				    @Override
				    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
					    EditText AbstractSearch= (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
					    if (AbstractSearch.getText().toString().equals(""))
					        {
					        LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
							list_finded_abstract.removeAllViews();
					        }
					}

					

				    @Override
				    public void afterTextChanged(Editable s) {
				    	EditText AbstractSearch= (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
				        if (AbstractSearch.getText().toString().equals(""))
				        {
				        LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
						list_finded_abstract.removeAllViews();
				        }
					}
				});
		} catch (Exception ex) {
			    
			}
	}
	
	/**
	 * Number search. It clears old results and hides the keyboard, then matches the box text
	 * against each abstract's code (limited to DataFilterKey when set), and renders the matches
	 * sorted. With no matches it empties the box and shows a message.
	 */
	public void searchAbstracts() {
				
		LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
		list_finded_abstract.removeAllViews();
		hideKeybord();
			try {
			
			EditText AbstractSearch= (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
			String search = AbstractSearch.getText().toString();
			ArrayList<AbstractsList> abstractList = new ArrayList<AbstractsList>();
			ArrayList<String> abstractKey = new ArrayList<String>();
			list_finded_abstract.setVisibility(View.VISIBLE);
			abstractList.clear();
			
		// With a filter, only abstracts whose key passes nullCheck and equals the filter ignoring
		// case are considered; for example, a filter "poster" admits "POSTER".
		if(DataFilterKey!=null)
		{
		        
			   for(AbstractsList Ac:AbstractObject.getAbstractsModelList()){   
					if(NetworkCheck.nullCheck(Ac.getDataFilterKey())&&Ac.getDataFilterKey().equalsIgnoreCase(DataFilterKey))
						{
						processAbstractSearch(search, abstractList, abstractKey, Ac);
						}
					}
		
		}
		else
		{
		   for(AbstractsList Ac:AbstractObject.getAbstractsModelList()){  
				processAbstractSearch(search, abstractList, abstractKey, Ac);
			}
		}
		
				// Emptying the box here fires its watchers, which also remove the result rows.
				if(abstractList.size()<=0)
				{
					AbstractSearch.setText("");
					showMessage("No records found.");
				}
				else
				{
					// Order comes from AbstractsList's own natural ordering, since sort needs the
					// elements to be comparable.
					Collections.sort(abstractList);
					for (AbstractsList al : abstractList) {
						LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View abstractcategory_list_item = inflater.inflate(R.layout.abstract_list_items, null);
						
						// Each result row shows title, code and program code, and hides any field
						// that is empty.
						TextView AbstractTitle= (TextView) abstractcategory_list_item.findViewById(R.id.Attendees_First_last_Name);
						AbstractTitle.setTextColor(thm.getItemHeaderForeColor());	 
						if(!TextUtils.isEmpty(al.getAbstractTitle()))
						{
							AbstractTitle.setVisibility(View.VISIBLE);
							AbstractTitle.setText(al.getAbstractTitle());
						}else
						{
							AbstractTitle.setVisibility(View.GONE);
						}
						
						TextView AbstractCode= (TextView) abstractcategory_list_item.findViewById(R.id.Attendees_Title_Company_name);
						if(!TextUtils.isEmpty(al.getAbstractCode()))
						{
							AbstractCode.setVisibility(View.VISIBLE);
							AbstractCode.setText(al.getAbstractCode());
						}else
						{
							AbstractCode.setVisibility(View.GONE);
						}
						
						TextView ProgramCode = (TextView) abstractcategory_list_item.findViewById(R.id.Attendees_Company_name);
						if(!TextUtils.isEmpty(al.getProgramCode()))
						{
							ProgramCode.setVisibility(View.VISIBLE);
							ProgramCode.setText(al.getProgramCode());
						}else
						{
							ProgramCode.setVisibility(View.GONE);
						}
						// The key goes into a hidden TextView, where AbstractListClickListener
						// reads it back on tap.
						TextView AbstractKey = (TextView) abstractcategory_list_item.findViewById(R.id.AttendiesrKeyTextView);
						AbstractKey.setText(al.getEventAbstractKEY());
						AbstractKey.setVisibility(View.GONE);
						
						TextView separator = (TextView) abstractcategory_list_item.findViewById(R.id.separator);
						separator.setVisibility(View.VISIBLE);
					
						// Tapping a row opens that abstract's profile.
						abstractcategory_list_item.setOnClickListener(AbstractListClickListener);
						list_finded_abstract.addView(abstractcategory_list_item);
					}
				} 
		 }
		 catch (Exception ex) {
		    
		 }
		}
	/**
	 * Adds one abstract when its code contains the search text, ignoring case; the startsWith test
	 * is covered by contains. Example: "12" matches "A123" and "120" but not "A1-2". abstractKey
	 * runs parallel to abstractList, so an abstract whose event key was already taken is skipped.
	 */
	private void processAbstractSearch(String search, ArrayList<AbstractsList> abstractList, ArrayList<String> abstractKey, AbstractsList Ac) {
		if(NetworkCheck.nullCheck(Ac.getAbstractCode())&&(Ac.getAbstractCode().toLowerCase().startsWith(search.toString().toLowerCase())||Ac.getAbstractCode().toLowerCase().contains(search.toString().toLowerCase().toLowerCase()))){
			if(!abstractKey.contains(Ac.getEventAbstractKEY()))
			{
				abstractKey.add(Ac.getEventAbstractKEY());
				abstractList.add(Ac);
			}
		}
	}
	
	/**
	 * Author search. Clearing the list, hiding the keyboard and reading the text happen here.
	 * Matching and rendering run in the loadAuthorProfile callback handed to
	 * AbstractModuleCommonTask. The callback reads the final locals captured below.
	 */
	public void searchAbstractsByAuthor() {
				
			final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
			list_finded_abstract.removeAllViews();
			hideKeybord();
	     try {
				
			final EditText AuthorSearch= (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
			final String search = AuthorSearch.getText().toString();
			final ArrayList<AbstractsList> abstractList = new ArrayList<AbstractsList>();
			final ArrayList<String> abstractKey = new ArrayList<String>();
			abstractKey.clear();
			list_finded_abstract.setVisibility(View.VISIBLE);
			abstractList.clear();
			// Only loadAuthorProfile does any work; the other two callbacks are empty. The task
			// receives the activity and event key and is started with a single empty-string
			// argument.
			new AbstractModuleCommonTask(new AuthorLoaderInterface() {

					

					public void loadOnPostExecute() {

					}

					public void loadDoInBackground() {

					}

					public void loadAuthorProfile() {

						try {

							// Author data comes from AuthorSingletonClass for the current event
							// key.
							AuthorSingletonClass Author = AuthorSingletonClass
									.getAuthor_Object(getActivity(), ekey);

							if (Author != null
									&& Author.getAuthorsModelList() != null
									&& Author.getAuthorsModelList().size() > 0) {

								for (AuthorsList auth : Author
										.getAuthorsModelList()) {

									// An author matches when the first name, last name or "first
									// last" contains the search text, ignoring case. Example: "n
									// sm" matches an author named "Jan Smith" only through the
									// joined full name.
									if ((NetworkCheck.nullCheck(auth
											.getFirstName()) && (auth
											.getFirstName()
											.toLowerCase()
											.startsWith(
													search.toString()
															.toLowerCase())
											|| auth.getFirstName()
													.toLowerCase()
													.contains(
															search.toString()
																	.toLowerCase()
																	.toLowerCase())))
											|| (NetworkCheck.nullCheck(auth
													.getLastName()) && (auth
													.getLastName()
													.toLowerCase()
													.startsWith(
															search.toString()
																	.toLowerCase())
													|| auth.getLastName()
															.toLowerCase()
															.contains(
																	search.toString()
																			.toLowerCase()
																			.toLowerCase())))
											|| (NetworkCheck.nullCheck(auth
													.getFirstName()
													+ " "
													+ auth.getLastName()) && ((auth
													.getFirstName() + " " + auth
													.getLastName())
													.toLowerCase()
													.startsWith(
															search.toString()
																	.toLowerCase())
													|| (auth.getFirstName()
															+ " " + auth
															.getLastName())
															.toLowerCase()
															.contains(
																	search.toString()
																			.toLowerCase()
																			.toLowerCase())))) {
										
										
										// All abstracts of a matching author are added; an
										// abstract shared by several matching authors appears
										// once, because its key is checked first.
										for(AbstractsList Ac:auth.getAuthAbstactList()){
											
											if(!abstractKey.contains(Ac.getEventAbstractKEY()))
											{
												abstractKey.add(Ac.getEventAbstractKEY());
												abstractList.add(Ac);
											}
											
										}
										
									
										
										
									}

								}
							}
							
							// Rendering below is the same as in searchAbstracts: no matches
							// empties the box and shows a message, otherwise the rows are sorted
							// and listed.
							if(abstractList.size()<=0)
							{
								AuthorSearch.setText("");
								showMessage("No records found.");
							}
							else
							{
								Collections.sort(abstractList);
								for (AbstractsList al : abstractList) {
									LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View abstractcategory_list_item = inflater.inflate(R.layout.abstract_list_items, null);
									
									TextView AbstractTitle= (TextView) abstractcategory_list_item.findViewById(R.id.Attendees_First_last_Name);
									AbstractTitle.setTextColor(thm.getItemHeaderForeColor());	 
									if(!TextUtils.isEmpty(al.getAbstractTitle()))
									{
										AbstractTitle.setVisibility(View.VISIBLE);
										AbstractTitle.setText(al.getAbstractTitle());
									}else
									{
										AbstractTitle.setVisibility(View.GONE);
									}
									
									TextView AbstractCode= (TextView) abstractcategory_list_item.findViewById(R.id.Attendees_Title_Company_name);
									if(!TextUtils.isEmpty(al.getAbstractCode()))
									{
										AbstractCode.setVisibility(View.VISIBLE);
										AbstractCode.setText(al.getAbstractCode());
									}else
									{
										AbstractCode.setVisibility(View.GONE);
									}
									
									TextView ProgramCode = (TextView) abstractcategory_list_item.findViewById(R.id.Attendees_Company_name);
									if(!TextUtils.isEmpty(al.getProgramCode()))
									{
										ProgramCode.setVisibility(View.VISIBLE);
										ProgramCode.setText(al.getProgramCode());
									}else
									{
										ProgramCode.setVisibility(View.GONE);
									}
									TextView AbstractKey = (TextView) abstractcategory_list_item.findViewById(R.id.AttendiesrKeyTextView);
									AbstractKey.setText(al.getEventAbstractKEY());
									AbstractKey.setVisibility(View.GONE);
									
									TextView separator = (TextView) abstractcategory_list_item.findViewById(R.id.separator);
									separator.setVisibility(View.VISIBLE);
								
									abstractcategory_list_item.setOnClickListener(AbstractListClickListener);
									list_finded_abstract.addView(abstractcategory_list_item);
								}
							}

						} catch (Exception ex) {

						}

					}

				}, getActivity(), ekey).execute("");
				

			 
		 }
		 catch (Exception ex) {
		    
		   }
		}
	
	
	/**
	 * Returns the label, or defaultWord when the label is null or empty. Example: byLabel("",
	 * "Track") gives "Track". The browse-by rows use the same fallback, so tapped row text maps
	 * back to its category.
	 */
	private String byLabel(String label, String defaultWord) {
		return TextUtils.isEmpty(label) ? defaultWord : label;
	}

	/**
	 * Opens the list screen for the tapped "browse by" row. It compares the row text with each
	 * configured label, or its default word when that label is empty, ignoring case. Every
	 * target gets the same DataFilterKey and uses
	 * ListPageHeading as its "Name" header. A row that matches no label does nothing.
	 */
	OnClickListener AbstractByListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			TextView txt_abstractby_Name = (TextView) v.findViewById(R.id.name);
			// The branches test Title, Track, Session, Date and Type in that order. If two labels
			// are equal ignoring case, for example both Title and Track set to "Topic", that row
			// opens the title list.
			if (AbstractObject.getSettings()!=null && txt_abstractby_Name.getText().toString().equalsIgnoreCase(byLabel(AbstractObject.getSettings().getTitleByLabel(), "Title"))) {
			 try{
					
		                Fragment fragment = new AbsractTitleListActivity();
		 				Bundle extras = new Bundle();
		 				extras.putString("DataFilterKey", DataFilterKey);
		                extras.putString("Name", AbstractObject.getSettings().getListPageHeading());
		 				fragment.setArguments(extras);
		 				mainFragmentActivity.pushFragments(fragment, true,true, false);
		          }catch(Exception ex)
				  {
				  }
		    }else if (AbstractObject.getSettings()!=null && txt_abstractby_Name.getText().toString().equalsIgnoreCase(byLabel(AbstractObject.getSettings().getTrackByLabel(), "Track"))) {
				try{
		            
					
		    	         Fragment fragment = new AbstractByTrackList();
		    	         Bundle extras = new Bundle();
		    	         extras.putString("DataFilterKey", DataFilterKey);
		    	         extras.putString("Name", AbstractObject.getSettings().getListPageHeading());
		 				 fragment.setArguments(extras);
		 				 mainFragmentActivity.pushFragments(fragment, true, true, false);
		             
		           }catch(Exception ex)
				   {
					                     
				   }
			}else if (AbstractObject.getSettings()!=null && txt_abstractby_Name.getText().toString().equalsIgnoreCase(byLabel(AbstractObject.getSettings().getSessionByLabel(), "Session"))) {
				try{
		            
		    	       	Fragment fragment = new AbstractSessionByListActivity();
			 			Bundle extras = new Bundle();
			 			extras.putString("DataFilterKey", DataFilterKey);
			 			extras.putString("Name", AbstractObject.getSettings().getListPageHeading());
			 			fragment.setArguments(extras);
			 			mainFragmentActivity.pushFragments(fragment, true,true, false);
		           
		           }catch(Exception ex)
				   {
					                     
				   }
			} else if (AbstractObject.getSettings()!=null && txt_abstractby_Name.getText().toString().equalsIgnoreCase(byLabel(AbstractObject.getSettings().getDateByLabel(), "Date"))) {
				try{
		            
		    	      
			  			Fragment fragment = new AbstractDateByTabActivity();
			 				Bundle extras = new Bundle();
			 				extras.putString("DataFilterKey", DataFilterKey);
			 				extras.putString("Name", AbstractObject.getSettings().getListPageHeading());
			 				fragment.setArguments(extras);
			 				mainFragmentActivity.pushFragments(fragment, true,true, false);
		           
		           }catch(Exception ex)
				   {
		                
				   }
			} else if (AbstractObject.getSettings()!=null && txt_abstractby_Name.getText().toString().equalsIgnoreCase(byLabel(AbstractObject.getSettings().getTypeByLabel(), "Type"))) {
				try{
			       	                   
		    	        
			  			Fragment fragment = new AbstractTypeByListActivity();
			 				Bundle extras = new Bundle();
			 				extras.putString("DataFilterKey", DataFilterKey);
			 				extras.putString("Name", AbstractObject.getSettings().getListPageHeading());
			 				fragment.setArguments(extras);
			 				mainFragmentActivity.pushFragments(fragment, true, true, false);
		           
		           }catch(Exception ex)
				   {
					                     
				   }
			}
			
		}
	};
	
	
	
	/**
	 * Opens the profile of the tapped result row, passing the key read from the row's hidden
	 * AttendiesrKeyTextView as "AbstractKey".
	 */
	OnClickListener AbstractListClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {


			TextView Abstract_Key_parameter = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);

			// A row whose key text does not pass nullCheck does nothing.
			if (NetworkCheck.nullCheck(Abstract_Key_parameter.getText().toString())) {
				Fragment fragment = new AbstractProfileActivity();
				Bundle extras = new Bundle();
				extras.putString("AbstractKey", Abstract_Key_parameter.getText().toString());
				fragment.setArguments(extras);
				mainFragmentActivity.pushFragments(fragment, true,true, false);
			}
		}
		
	  };
	
	/**
	 * Hides the keyboard when the given non-EditText view is touched. The listener returns false,
	 * so the touch is not consumed and child views still receive it.
	 */
	private void onTapOutsideBehaviour(View view) {
		try {
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						
							hideKeybord();
						
						return false;
					}

				});
			}
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Hides the soft keyboard for the focused window. Exceptions are printed and ignored, for
	 * example when no view has focus or the fragment has no activity.
	 */
	public void hideKeybord() {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Makes the result list visible again whenever the fragment pauses.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
		list_finded_abstract.setVisibility(View.VISIBLE);
	}
	
}
