/*
 * Shows the scan history for this device. Once the activity exists, it reads the device identifier
 * through getMyImeiNO, checks the network and the identifier, then sends an asynchronous GET with
 * the identifier and the stored user id. onCallComplete fills the ListView through a
 * ViewHistoryAdapter, or writes the server message into the empty-view label. The two buttons
 * start the QR-scan and plan-details activities.
 */
package com.zallator.meddocket.ice.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.adapter.ViewHistoryAdapter;
import com.zallator.meddocket.ice.model.History;
import com.zallator.meddocket.ice.model.ViewHistoryData;
import com.zallator.meddocket.ice.ui.PlanDetailsActivity;
import com.zallator.meddocket.ice.ui.ScanQRCodeActivity;
import com.zallator.meddocket.ice.util.NetworkConnection;
import com.zallator.meddocket.ice.view.FontedTextView;
import com.zallator.meddocket.ice.ws.AsyncWebServiceAdapter;
import com.zallator.meddocket.ice.ws.WebService;
import com.zallator.meddocket.ice.ws.WebServiceCallCompleteListener;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;

public class ViewHistoryFragment extends BaseFragment  implements android.view.View.OnClickListener, WebServiceCallCompleteListener{

	   /**
	    * Passed to AsyncWebServiceAdapter and checked in onCallComplete to recognise this call's
	    * response.
	    */
	   private static final int GET_HISTORY_RESPONSE = 111;
	    private FontedTextView lblFNF;
	    private LinearLayout lbutton;
	    private List<ViewHistoryData> ViewHistory;
	    private ViewHistoryAdapter HistoryAdapter;
	    private ListView listViewHistory;
	     String userid;
	    Button ScanQr,Plandetails;
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
        }		
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) 
		{
			View v = inflater.inflate(R.layout.activity_view_history_layout,container, false);
			initViews(v);
			return v;
		}
		
		private void initViews(View v) {
	   
			lbutton= v.findViewById(R.id.lbutton);
			lblFNF = v.findViewById(R.id.lblFNF);
			listViewHistory = v.findViewById(R.id.listViewHistory);
			// While the list has no rows, lblFNF is shown in its place; server messages are also
			// written there.
			listViewHistory.setEmptyView(lblFNF);  
			
			ScanQr= v.findViewById(R.id.btnhistoryScanQr);
			ScanQr.setTypeface(font);
			ScanQr.setOnClickListener(this);
			
			Plandetails= v.findViewById(R.id.btnhistoryviewplandetails);
			Plandetails.setTypeface(font);
			Plandetails.setOnClickListener(this);
			
			
		}
		@Override
	 	public void onActivityCreated(Bundle savedInstanceState) 
		{
			super.onActivityCreated(savedInstanceState);
			// imeiNo must be set before isvalidationSuccess reads it, and the request is sent only
			// when both checks pass.
			imeiNo = getMyImeiNO(this, getActivity(), Plandetails);
			if(isvalidationSuccess()){
				getUserDetailWs();
			}		
		}
		
		@Override
		public void onError(String msg) {
			
		}

		@Override
		public void onPermsResults(int requestCode, String[] perms,
				int[] grantResults) {
			
		}
		 /**
		  * Checks run in order and only the first failure is toasted, so no network wins over a
		  * missing identifier. Returns true only with a network and a non-empty imeiNo.
		  */
		 public boolean isvalidationSuccess()
		    {
			
		    	if(!NetworkConnection.isNetworkAvailable(getActivity())){
		    		shortToast(getString(R.string.network_unavailable_error_msg));
		    	}else if (imeiNo == null || TextUtils.isEmpty(imeiNo))
		        {
		         	shortToast(getString(R.string.imei_no_not_found_err_msg));
		        }
		    	else{
		    			return true;
		    	}
		    	
		    	return false;
		 }


		 /**
		  * The progress dialog opens after the call starts and closes in onCallComplete.
		  */
		 public void getUserDetailWs() {
			 userid = getApp().getSettings().getUserID();
		     String URI = "https://api.example/mobile/AppService.svc/GetHistoryDetails/"; 
		     HashMap<String, String> requestParams=new HashMap<String, String>();
		        requestParams.put("IMEINo", imeiNo);
		        requestParams.put("ScannerUserId", userid);
		       
		        
		        WebService<History> service=new WebService<History>(requestParams, URI, History.class, WebService.TYPE_GET);
		        service.setDebug(false);
		        new AsyncWebServiceAdapter<History>().getResponseObject(service, this, GET_HISTORY_RESPONSE);
		        showProgressDialog("Please Wait....");
		 }
		 
		 @Override
		 public void onCallComplete(Object response, int requestCode) 
		 {
			 // The response can arrive after the fragment is detached, when getActivity and the
			 // views are unusable, so it is ignored then.
			 if(!isAdded()) return;
			 
			 	if(requestCode==GET_HISTORY_RESPONSE){
				
			 		// The dialog closes before the null check, so a null response still dismisses
			 		// it and leaves lblFNF showing.
			 		closeProgressDialog();
					if(response!=null)
					{
						try
						{
						
							History modelHistory =  (History)response;
							
		
							// User data takes precedence over any error code; the list and buttons
							// are made visible again in case an earlier response hid them.
							if(modelHistory.getUserData() != null) {
							
									listViewHistory.setVisibility(View.VISIBLE);
									Plandetails.setVisibility(View.VISIBLE);
									ScanQr.setVisibility(View.VISIBLE);
									
									ViewHistory =  modelHistory.getUserData();
									
									HistoryAdapter = new ViewHistoryAdapter(getActivity(), R.layout.view_history_list_item,ViewHistory);
									listViewHistory.setAdapter(HistoryAdapter);								
							
							}else if(String.valueOf(modelHistory.getErrorcode1()).equals("4")) {		
								
									DisplayMetrics dm = new DisplayMetrics();
									getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
									@SuppressWarnings("unused")
									double diagonalInches = 
											Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
								
								// Here only the label text changes; the list and buttons keep
								// their visibility.
								lblFNF.setText(modelHistory.getErrormsg());

				            }
							 else if(String.valueOf(modelHistory.getErrorcode1()).equals("2")) {
								 
								 	// This code hides the list and both buttons, leaving the
								 	// message as the only content.
								 	listViewHistory.setVisibility(View.GONE);
									Plandetails.setVisibility(View.GONE);
									ScanQr.setVisibility(View.GONE);
								 
								 lblFNF.setText(modelHistory.getErrormsg());
					        }
							
						}catch(JsonSyntaxException ex){
							// The failure is only logged; the screen stays as it was.
							ex.printStackTrace();
						}catch(IllegalStateException ex){
							ex.printStackTrace();
						}
					
					}
			 	}
		 
		 }
		@Override
		public void onClick(View v) {
			
			// Both buttons share this listener, so it dispatches on the view id.
			switch(v.getId()) {
			case R.id.btnhistoryScanQr:
				startActivity(new Intent(getActivity(), ScanQRCodeActivity.class));
				break;
				
			case R.id.btnhistoryviewplandetails :
				startActivity(new Intent(getActivity(), PlanDetailsActivity.class));
				break;
				
			}
			
		}

}
