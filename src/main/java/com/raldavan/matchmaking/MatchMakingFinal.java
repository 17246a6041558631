/*
 * Final step of the matchmaking flow: it shows the completion description from the host's
 * matchmaking settings and offers two exits to MainFragmentsContainerActivity. Both exits pass the
 * current event key, store false for the login-wizard flag and finish the host activity. They
 * differ only in the FromMatchMakingContainerActivity extra, false for match later and true for
 * match now. Match now first asks for confirmation in a custom dialog. That dialog uses the theme
 * loaded in onCreateView, so the view must be created before the dialog is shown.
 */
package com.raldavan.matchmaking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;

import utils.Theme;

public class MatchMakingFinal extends MatchMakingBaseFragment{
	
	/**
	 * Set in onCreateView by casting getActivity, so the host must be a
	 * MatchMakingContainerActivity.
	 */
	public MatchMakingContainerActivity matchMakingContainerActivity;
	View matchMakingFinalView;
	String loginUserKey = "";
	String ekey="";
	boolean networkAvailable;
	boolean networkAvailableWithWifi;
	ApplicationResource AppRes=null;
	TextView txt_Msg=null;
	Button btnMatchNow = null; 
	Button btnMatchLater = null;
	Theme thm = null;
	
	
		@Override
		public void onDetach() {
		    super.onDetach();
		}
		
	
		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

			matchMakingContainerActivity=(MatchMakingContainerActivity) getActivity();
			// Inflated without a parent, so layout parameters on the layout's root element are not
			// applied.
			matchMakingFinalView=inflater.inflate(R.layout.match_making_final_layout, null);
			txt_Msg=(TextView) matchMakingFinalView.findViewById(R.id.txt_Msg);
			// The host's matchMakingSettings must already be loaded when this view is created.
			txt_Msg.setText(matchMakingContainerActivity.matchMakingSettings.getSettings().getCompleteDescription());
			loginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
			ekey=((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
			AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());
			
			// Theme for the current event; showMatchDialoug colours its buttons from it.
			thm = Theme.getInstance(getActivity(), ekey);
		
			btnMatchNow = (Button) matchMakingFinalView.findViewById(R.id.btnMatchNow);
			
			btnMatchLater = (Button) matchMakingFinalView.findViewById(R.id.btnMatchLater);
	
			btnMatchLater.setOnClickListener(new View.OnClickListener() {
		
			    @Override
			    public void onClick(View view) 
			    {		
		
						Intent mainIntent = new Intent(getActivity(), MainFragmentsContainerActivity.class);
						mainIntent.putExtra("eventkey", ekey);
						mainIntent.putExtra("FromMatchMakingContainerActivity", false );
						// Stores false for the login-wizard display flag before leaving, as the
						// confirmed path does too.
						writeRegistrationData.saveDisplayLoginWizardFlag(getActivity(), false);
		
						System.out.println("Match Making Final ****************");
						
						getActivity().startActivity(mainIntent);
						// Finishing the host keeps it out of the back stack behind the main
						// screen.
						getActivity().finish();
		
			    }
		
			});
			
			btnMatchNow.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View view) 
				{					
					String msg="We are about to match your settings with Sessions, Exhibitors and other Attendees. This may take a while to complete. Do you want to match now?";
							showMatchDialoug(msg);
				}
		
			});
		    
			return matchMakingFinalView;
		}
		
		@Override
		public void showMessage(String msg){
		    // Unlike the base versions, these overrides let exceptions from the toast reach the
		    // caller.
		    Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
		    toast.setGravity(Gravity.CENTER, 0, 0);
		    toast.show();
		}	
		@Override
		public void showMessage(Context c, String msg){
		    Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
		    toast.setGravity(Gravity.CENTER, 0, 0);
		    toast.show();
		}
	
		/**
		 * Only OK leaves this screen; Cancel or the back key, enabled by setCancelable, just
		 * closes the dialog.
		 */
		public void showMatchDialoug(final String msg) 
	    {
		final  Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A failure setting the transparent background is printed, and the dialog is still shown.
		try
		{
		    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e1) {
		    e1.printStackTrace();
		}
		
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		
		final  Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Ok");
		okButton.requestFocus();
		
		final Button cancelButton=(Button) dialog.findViewById(R.id.dialog_cancel);
		
		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setText("Cancel");
		cancelButton.setVisibility(View.VISIBLE);
		
		// The title id comes from the support design library's R class, not the app's.
		final TextView title = (TextView)dialog.findViewById(android.support.design.R.id.title);
		final TextView message = (TextView)dialog.findViewById(R.id.message);
		title.setVisibility(View.VISIBLE);
		title.setText("Alert");
		message.setText(msg);
		
		okButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) 
		    {
			// Dismissed before the host finishes, so the dialog's window is not left attached to a
			// finishing activity.
			dialog.dismiss();
			
			Intent mainIntent = new Intent(getActivity(), MainFragmentsContainerActivity.class);
			mainIntent.putExtra("eventkey", ekey);
			// true here, against false on the match-later path.
			mainIntent.putExtra("FromMatchMakingContainerActivity", true );
			writeRegistrationData.saveDisplayLoginWizardFlag(getActivity(), false);
	
			getActivity().startActivity(mainIntent);
			getActivity().finish();
		    }
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) 
		    {
			dialog.dismiss();
		    }
		});
		dialog.show();
	    }
}
