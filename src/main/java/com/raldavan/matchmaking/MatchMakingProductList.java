/*
 * A match-making step that downloads the user's product and service list, shows it as themed
 * checkboxes and posts the ticked items when the host's step indicator asks it to save.
 * onCreateView starts DownloadProductListAsyncTask, which fetches JSON through readJSONFeed,
 * parses it with Gson into matchMakingProductsModelObj and binds ProductAdapter to that model's
 * list. Checkbox clicks write straight into the model items. A save request creates
 * UpdateProductTask, whose field initializer builds the JSON body from the same model through
 * getSelectedProducts. The server reply goes back through a PostResultHandeler that either
 * completes the host's listener or shows an alert.
 */
package com.raldavan.matchmaking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.MatchMakingProductsModel;
import com.raldavan.models.MatchMakingProductsModel.MatchMakingProduct;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Theme;

public class MatchMakingProductList extends Fragment {
	View matchMakingProductView = null;
	public MatchMakingContainerActivity matchMakingContainerActivity;
	/**
	 * Gates the download in onCreateView; a successful list load sets it to true again.
	 */
	boolean loadDefaultProduct=true;			
	/**
	 * Read from the application in onCreateView and reused in the GET query, the POST body and the
	 * intent extra when leaving.
	 */
	String EventKey=null;
	Theme thm = null;
	Gson gson=null;
	GsonBuilder build=null;
	/**
	 * Stays null until a non-empty response is parsed; its product items hold the live selection
	 * state that the adapter changes and getSelectedProduct reads.
	 */
	MatchMakingProductsModel matchMakingProductsModelObj=null;
	/**
	 * Replaced by a new list on each getSelectedProduct call; holds the EventProductServiceKey of
	 * each ticked item.
	 */
	ArrayList<String> SelectedProductList =new ArrayList<String>();
	ListView list_products=null;
	Button btn_save=null;
	TextView txt_Msg=null;
	/**
	 * True when the downloaded list had no item selected; UpdateProductTask uses it to skip the
	 * post when nothing is selected now either.
	 */
	boolean zeroProduct=false;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		matchMakingContainerActivity=(MatchMakingContainerActivity)getActivity();
		matchMakingProductView=inflater.inflate(R.layout.layout_match_making_product_list,container, false);
		// The host's shared next button is relabelled because this step ends by saving.
		matchMakingContainerActivity.btnNext.setText("Save");
		EventKey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		thm=Theme.getInstance(getActivity(), EventKey);
		list_products=(ListView)matchMakingProductView.findViewById(R.id.list_prodcuts);
		txt_Msg=(TextView)matchMakingProductView.findViewById(R.id.txt_Msg);
		// The host's match-making settings must already be loaded, since getSettings() is
		// dereferenced here.
		txt_Msg.setText(matchMakingContainerActivity.matchMakingSettings.getSettings().getProductServiceDescription());
		btn_save=(Button)matchMakingProductView.findViewById(R.id.btn_save);
		// gson is created here, before the download's onPostExecute parses with it.
		build = new GsonBuilder();
		gson=build.create();
		if(loadDefaultProduct) {
			new DownloadProductListAsyncTask(getActivity()).execute();
		}
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// saving is done through the step indicator
			}
		});
		// Saving reaches this fragment only through this registered interface, which the host
		// calls from its step indicator.
		matchMakingContainerActivity.setStepIndicatorActionInterface(stepIndicatorActionInterface);
		return matchMakingProductView;
	}
	/**
	 * Posts the selection and tells the host's listener to continue only when the server reports
	 * success or when there was nothing to post.
	 */
	MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface=new MatchMakingStepIndicatorActionInterface() {
		@Override
		public void save(final  MatchMakingAsyncTaskCompleteHandler listener) {
			new UpdateProductTask(new PostResultHandeler() {
				@Override
				public void handleResult(String result) {
					try {
						JSONObject jObj = new JSONObject(result);
						// Success needs IsSuccess to be present and true; only then is the host's
						// listener completed.
						if(jObj!=null&&!jObj.isNull("IsSuccess")&&jObj.getBoolean("IsSuccess")){
							listener.taskComplete(jObj.getBoolean("IsSuccess"));
						}
						else if (jObj!=null&&!jObj.isNull("Message")) {
							showDialoug(jObj.getString("Message"));
						}else {
							showDialoug("Unable to post Products to server, please try later.");
						}
					} catch (Exception e) {
						showDialoug("Unable to post Products to server, please try later.");
						e.printStackTrace();
					}
				}
				@Override
				public void handleResult(boolean result) {
					listener.taskComplete(true);

				}
			}).execute(ApplicationClass.productUpdateUrl);
		}
	};
	

	
	
	/**
	 * Refreshes SelectedProductList and builds a body such as {"EventKey":…, "UserProfileKey":…,
	 * "ProductServices":["a","b"]} for two ticked items with keys "a" and "b". If a JSONException
	 * occurs, the fields put so far are still returned.
	 */
	public String getSelectedProducts(){
		JSONObject jObj=new JSONObject();
		 try {
			 getSelectedProduct();
			 
				JSONArray productJsonArray = new JSONArray();
				  Log.e("SELECTED #######  ", SelectedProductList.toString());
				 for (String product : SelectedProductList) {
					 productJsonArray.put(product);
				}
				jObj.put("EventKey", EventKey);
				jObj.put("UserProfileKey", writeRegistrationData.getUserProfileKEY(getActivity(), ApplicationClass.ClientKey));
				jObj.put("ProductServices", productJsonArray);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.e("REQUEST<<<<<<  >> ", jObj.toString());
		return jObj.toString();
	
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	
	/**
	 * Shows a non-cancelable progress dialog, fetches the list off the main thread, then parses
	 * and binds it on the main thread.
	 */
	public class DownloadProductListAsyncTask extends AsyncTask<String, Void, String> {
		ProgressDialog pb = null;
		Context c = null;

		public DownloadProductListAsyncTask(Context c) {
			this.c = c;
			pb = new ProgressDialog(c,ProgressDialog.THEME_HOLO_LIGHT);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pb.setCancelable(false);
			pb.setTitle("Please wait...");
			pb.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			// The execute arguments are not read; the URL is built from getProductUrl plus the
			// event key and the user profile key.
			String urlStr=ApplicationClass.getProductUrl+"EventKey="+EventKey+"&UserProfileKey="+writeRegistrationData.getUserProfileKEY(getActivity(), ApplicationClass.ClientKey);
			return readJSONFeed(urlStr);
		}

		@Override
		protected void onPostExecute(String result) {
			if (pb != null) {
				pb.cancel();
			}
			try {
				// The unbraced if covers only the parse, so an empty reply from readJSONFeed
				// leaves the earlier model, or null, in place.
				if(result!=null&&result.length()>0)
				matchMakingProductsModelObj=gson.fromJson(result, MatchMakingProductsModel.class);
				if(matchMakingProductsModelObj!=null){
					// The NO_ATTENDEE marker takes precedence over any product list and sends the
					// user out through showDialougAtNoAttendee.
					if(matchMakingProductsModelObj.getResultVal()!=null&&matchMakingProductsModelObj.getResultVal().getAdditionalData().equalsIgnoreCase("NO_ATTENDEE")){
						showDialougAtNoAttendee("You are not registered for this event.");
					}else if(matchMakingProductsModelObj.getProductList()!=null&&matchMakingProductsModelObj.getProductList().size()>0){
						// Counts unticked items. For example, 3 items with none ticked give count
						// 3, equal to the size, so zeroProduct is true; with one ticked, count 2
						// makes it false.
						int count=0;
						for (int i = 0; i < matchMakingProductsModelObj.getProductList().size(); i++) {
							if(!matchMakingProductsModelObj.getProductList().get(i).isSelected()){
								count++;
					}
						}
						if(count==matchMakingProductsModelObj.getProductList().size()){
							zeroProduct=true;
						}else {
							zeroProduct=false;
						}
					// The adapter shares the model's own list, so checkbox edits land in the data
					// that save later reads.
					ProductAdapter adapter=new ProductAdapter(getActivity(), R.layout.items_match_making_product, matchMakingProductsModelObj.getProductList());
					list_products.setAdapter(adapter);
					loadDefaultProduct=true;
					}
				}
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Sends a GET and reads the body only for status 200 or 201, joining lines without separators.
	 * Any other status yields an empty string. On the caught exceptions, whatever was read so far
	 * is returned, so callers get a string rather than null. The connection is disconnected in
	 * finally on every path.
	 */
	public String readJSONFeed(String URL1) {
		StringBuilder prodcutData = new StringBuilder();
		final String url = URL1;
		HttpURLConnection c = null;
		try {
			URL u = new URL(url);
			c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			c.connect();
			int status = c.getResponseCode();

			switch (status) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_CREATED:
				BufferedReader br = new BufferedReader(
						new InputStreamReader(c.getInputStream()));
				String line;
				while ((line = br.readLine()) != null) {
					prodcutData.append(line);
				}

			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return prodcutData.toString();
		} catch (ProtocolException e) {
			e.printStackTrace();
			return prodcutData.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return prodcutData.toString();
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}

		return prodcutData.toString();
	}
	
	/**
	 * Posts the selection JSON to the URL given to execute and routes the reply, or its absence,
	 * to the PostResultHandeler.
	 */
	public class UpdateProductTask	extends AsyncTask<String, Void, String> {
		ProgressDialog pd = null;
		PostResultHandeler listener = null;
		boolean flag=false;
		/**
		 * Field initializers run before the constructor body. This call therefore rebuilds
		 * SelectedProductList before the flag check below reads its size. If the product list was
		 * not downloaded, getSelectedProduct leaves SelectedProductList empty.
		 */
		String PostString = getSelectedProducts();;
		public UpdateProductTask(
				PostResultHandeler listener) {
			this.listener = listener;
			// flag is false when nothing is selected now and nothing was selected on load, or when
			// no product list was downloaded. In that case the request, the progress dialog and
			// the post are all skipped.
			if (SelectedProductList.size() == 0 && (zeroProduct || matchMakingProductsModelObj == null || matchMakingProductsModelObj.getProductList() == null)) {
				flag=false;
			}else {
				flag=true;
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The dialog is created only when a post will happen, so pd stays null otherwise.
			if (flag)
			{
				pd = new ProgressDialog(getActivity(),
						ProgressDialog.THEME_HOLO_LIGHT);
				pd.setTitle("Please wait ...");
				pd.setCancelable(false);
				pd.show();
				
			}
		}
		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection conn = null;
			String result =null;
			// nothing is posted when no product is selected and none was selected on load
			if (flag) {
				try {
					URL url = new URL(params[0]);
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setChunkedStreamingMode(0);
					conn.setRequestProperty("Content-Type", "application/json");
					conn.setRequestProperty("Content-Length", ""
							+ Integer.toString(PostString.getBytes("UTF-8").length));
					conn.setRequestProperty("Content-Language", "en-US");
					conn.setUseCaches(false);
					conn.connect();
					DataOutputStream wr = new DataOutputStream(
							conn.getOutputStream());
					wr.write(PostString.getBytes("UTF-8"));
					wr.flush();
					wr.close();

					// An HTTP error status makes this read throw, which the catch turns into a
					// null result.
					InputStream is = conn.getInputStream();
					BufferedReader rd = new BufferedReader(new InputStreamReader(
							is));
					String line;
					StringBuffer response = new StringBuffer();
					while ((line = rd.readLine()) != null) {
						response.append(line);
					}
					rd.close();

					result = response.toString();
					return result;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// pd is null when flag is false, hence the check before dismissing.
			if (pd != null) {
				if (pd.isShowing()) {
					pd.dismiss();
				}
			}
			
			// A null result after a real post (flag true) calls handleResult(null), which resolves
			// to the String overload. There new JSONObject(null) throws, and the catch shows the
			// generic alert. A null result without a post goes to the boolean overload and
			// completes the step.
			if (result != null)
			{
				listener.handleResult(result);
				Log.d("RESULT%%%%%%%%%    ", result.toString());
			}
			else {
				if (flag) {
					listener.handleResult(null);
				}
				else
					listener.handleResult(true);
			}
		}
	
	}
	/**
	 * Assigns a new list rather than clearing the old one, so lists returned earlier keep their
	 * contents. It returns an empty list when no product list was downloaded.
	 */
	public ArrayList<String> getSelectedProduct(){
		SelectedProductList=new ArrayList<String>();
		if(matchMakingProductsModelObj==null||matchMakingProductsModelObj.getProductList()==null){
			return SelectedProductList;
		}
		for (int i = 0; i < matchMakingProductsModelObj.getProductList().size(); i++) {
			if(matchMakingProductsModelObj.getProductList().get(i).isSelected()){
				SelectedProductList.add(matchMakingProductsModelObj.getProductList().get(i).getEventProductServiceKey());
			}
		}
		return SelectedProductList;
	}
	/**
	 * Binds each product to a recycled checkbox row and writes taps back into the same product
	 * objects the fragment holds.
	 */
	public class ProductAdapter extends ArrayAdapter<MatchMakingProduct> {
		ArrayList<MatchMakingProduct>objects=null;

		public ProductAdapter(Context context, int resource,
				ArrayList<MatchMakingProduct> objects) {
			super(context, resource, objects);
			this.objects = objects;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			ProductViewHolder holder=null;
			// The holder lookup and the tint are set up only when a row is first inflated;
			// recycled rows reuse both through the tag.
			if(v==null){
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v= inflater.inflate(R.layout.items_match_making_product, parent, false);
				
				holder= new ProductViewHolder();
				holder.cb_products=(AppCompatCheckBox)v.findViewById(R.id.cb_product);
				// Both the enabled and disabled states get the theme's header colour, so the
				// checkbox tint does not change with enabled state.
				ColorStateList colorStateList = new ColorStateList(
						new int[][]{
								new int[]{-android.R.attr.state_enabled}, //disabled
								new int[]{android.R.attr.state_enabled} //enabled
						},
						new int[] {
								thm.getHeaderBackColor() ,//disabled
								thm.getHeaderBackColor() //enabled
						}
				);
				try{
				// setButtonTintList exists only from API 21; older devices use the AppCompat
				// support tint.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					holder.cb_products.setButtonTintList(colorStateList);
				} else {
					holder.cb_products.setSupportButtonTintList(colorStateList);
				}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				v.setTag(holder);
			}else{
				holder=(ProductViewHolder)v.getTag();
			}
			// The checked state is reset on each bind because a recycled row still shows its
			// previous item's state.
			if(objects.get(position).isSelected()){
				holder.cb_products.setChecked(true);
			}else{
				holder.cb_products.setChecked(false);
			}
			holder.cb_products.setText(objects.get(position).getName());
			// The listener is replaced on each bind so that a recycled row writes to the item at
			// its current position.
			holder.cb_products.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppCompatCheckBox cb=(AppCompatCheckBox)v;
					objects.get(position).setSelected(cb.isChecked());
					notifyDataSetChanged();
				}
			});
			return v;
		}
		class ProductViewHolder{
			AppCompatCheckBox cb_products;
		}
		
	}
	/**
	 * Shows an alert with only an OK button that just dismisses it; the cancel button is styled
	 * and then hidden with GONE.
	 */
	public void showDialoug(String msg) {
		final  Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Ok");
		okButton.requestFocus();
		Button cancelButton = (Button) dialog
				.findViewById(R.id.dialog_cancel);
		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setText("Cancel");
		cancelButton.setVisibility(View.VISIBLE);
		TextView title = (TextView) dialog
				.findViewById(R.id.title);
		TextView message = (TextView) dialog
				.findViewById(R.id.message);
		title.setVisibility(View.VISIBLE);
		title.setText("Alert");
		message.setText(msg);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	
		
	}
	/**
	 * Same alert layout, but OK leaves match-making. It opens MainFragmentsContainerActivity with
	 * the event key, stores false for the login wizard display flag and finishes the host
	 * activity. Because the dialog is cancelable, back dismisses it without navigating.
	 */
	public void showDialougAtNoAttendee(String msg) {
		final  Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Ok");
		okButton.requestFocus();
		Button cancelButton = (Button) dialog
				.findViewById(R.id.dialog_cancel);
		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setText("Cancel");
		cancelButton.setVisibility(View.VISIBLE);
		TextView title = (TextView) dialog
				.findViewById(R.id.title);
		TextView message = (TextView) dialog
				.findViewById(R.id.message);
		title.setVisibility(View.VISIBLE);
		title.setText("Alert");
		message.setText(msg);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(getActivity(),
						MainFragmentsContainerActivity.class);
				mainIntent.putExtra("eventkey", EventKey);
				mainIntent.putExtra("FromMatchMakingContainerActivity", false);
				writeRegistrationData.saveDisplayLoginWizardFlag(getActivity(), false);
						System.out.println("Match Making Final ****************");
				getActivity().startActivity(mainIntent);
				getActivity().finish();
				dialog.dismiss();
			}
		});
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	
		
	}
	
}
