/*
 * Looks up a scanned student's profile by the user ID in the arguments and, on success, opens
 * MemberDetailsFragment with it. onCreate reads the ID and an address and stores the ID in the app
 * settings. onActivityCreated fetches the IMEI and, only when the network is up and an IMEI is
 * present, sends a GET request with student ID, scanner ID, location, IMEI and flag "1". The
 * answer arrives asynchronously in onCallComplete or onError under GET_STUDENT_DETAILS_RESPONSE. A
 * zero error code adds the profile and the "DashBoard" flag to the same bundle, starts GPSTracker
 * with it and swaps fragments. Any other code shows the server's message in lblFnF.
 */
package com.zallator.meddocket.ice.fragments;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.model.Contacts;
import com.zallator.meddocket.ice.model.StudentData;
import com.zallator.meddocket.ice.service.GPSTracker;
import com.zallator.meddocket.ice.util.NetworkConnection;
import com.zallator.meddocket.ice.view.FontedTextView;
import com.zallator.meddocket.ice.ws.AsyncWebServiceAdapter;
import com.zallator.meddocket.ice.ws.WebService;
import com.zallator.meddocket.ice.ws.WebServiceCallCompleteListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRScanFragment extends BaseFragment implements WebServiceCallCompleteListener {
	/**
	 * Passed with the request and compared in onCallComplete to route the response.
	 */
	private static final int GET_STUDENT_DETAILS_RESPONSE = 111;
	/**
	 * The key MemberDetailsFragment reads the profile from in its onCreate.
	 */
	public static final String PROFILE_DATA="profile_data";
	private List<StudentData> studentContacts;
	String StudentUserID, ScannerUserID, lat, lon, gpsAddress;
	Bundle bundle;
	FontedTextView lblFnF;
	Double latitude, longitude;
	public String CurrentDate, Time;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bundle = this.getArguments();
		// onCallComplete later writes into this same bundle, so a successful lookup needs
		// arguments to be present.
		if (bundle != null) {
			StudentUserID = bundle.getString("UserID");
			gpsAddress = bundle.getString("address");
			getApp().getSettings().setQrUserID(StudentUserID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_main, container, false);
		lblFnF = view.findViewById(R.id.lblFNFhide);
		// INVISIBLE rather than GONE, so the label's space stays reserved until an error message
		// is shown.
		lblFnF.setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assigned before validation because both isvalidationSuccess and getUserDetailWs read
		// imeiNo.
		imeiNo = getMyImeiNO(this, getActivity(), lblFnF);
		if (isvalidationSuccess()) { //Check Network Connection
			getUserDetailWs();
		}
	}

	/**
	 * Returns true only when the network is available and imeiNo is non-empty. Each failing case
	 * shows its own toast and returns false.
	 */
	public boolean isvalidationSuccess(){
		if (!NetworkConnection.isNetworkAvailable(getActivity())) {
			shortToast(getString(R.string.network_unavailable_error_msg));// If Network not Available
		} else {
			// Get IMEI Number from getMyImeiNO(this, getActivity(), lblFnF)
			if (imeiNo != null && !TextUtils.isEmpty(imeiNo)) {
				return true;
			} else {
				longToast(getString(R.string.imei_no_not_found_err_msg));
			}
		}
		return false;
	}

	public void getUserDetailWs() {
		// The scanner's ID comes from the app settings, the scanned student's ID from the
		// arguments.
		ScannerUserID = getApp().getSettings().getUserID();
		Map<String, String> inputParam = new HashMap<String, String>();
		inputParam.put("SudentUserId", StudentUserID);
		inputParam.put("ScannerUserId", ScannerUserID);
		inputParam.put("Location", gpsAddress);
		inputParam.put("IMEINo", imeiNo);
		inputParam.put("Flag", "1");

		WebService contactWs = new WebService<Contacts>(inputParam,
				"https://records.example/mobile/ICEAppService.svc/GetStudentProfile/", Contacts.class, WebService.TYPE_GET);

		contactWs.setDebug(false);
		AsyncWebServiceAdapter<Contacts> awsa = new AsyncWebServiceAdapter<Contacts>();
		awsa.getResponseObject(contactWs, this, GET_STUDENT_DETAILS_RESPONSE);
		// The dialog opens after the request is queued and is closed in onError or in
		// onCallComplete.
		showProgressDialog();
	}

	@Override
	public void onError(String methodName) {
		closeProgressDialog();
		longToast(getString(R.string.server_connection_error_msg));
	}

	@Override
	public void onCallComplete(Object responseObject, int methodCode) {
		// check if the fragment is added to activity before proceeding to main
		// screen
		if (this.isAdded()) {
			switch (methodCode) {

				case GET_STUDENT_DETAILS_RESPONSE: {
					// A null response is treated as an error, so the dialog still closes and the
					// connection toast appears.
					if (responseObject == null) {
						onError(null);
						break;
					} else {
						closeProgressDialog();
						Contacts contacts = (Contacts) responseObject;
						if (String.valueOf(contacts.getErrorCode1()).equals("0")) {
							// The bundle is this fragment's own arguments. The "DashBoard" value
							// makes MemberDetailsFragment delete its cached photo and download it
							// again.
							bundle.putSerializable(PROFILE_DATA, contacts);
							bundle.putString("DashBoard", "DashBoard");
							// GPSTracker texts the contacts and records the place for this scan.
							getActivity().startService(new Intent(getActivity(), GPSTracker.class).putExtras(bundle));
							studentContacts = contacts.getStudent();
							gotoNextScreen();
						}
						else{
							// A non-zero code keeps this screen and shows the server's message in
							// the label.
							lblFnF.setVisibility(View.VISIBLE);
							lblFnF.setText(contacts.getErrorMsg());
						}
						break;
					}
				}
			}
		}
	}

	private void gotoNextScreen(){
		MemberDetailsFragment fragment = new MemberDetailsFragment();
		FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
		// Passes the bundle now holding profile_data and the DashBoard flag.
		fragment.setArguments(bundle);
		fragmentTransaction.replace(R.id.fragment_container, fragment);
		fragmentTransaction.commit();
	}

	public void GetCurrentDateTime(){

		// Characters 0–9 hold the dd-MM-yyyy date, 10 is the space, and 11 onward hold the "hh:mm
		// a" time, e.g. "09:41 PM".
		CurrentDate = new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date());
		Time = CurrentDate.substring(11, CurrentDate.length());
		CurrentDate = CurrentDate.substring(0, 10);
	}

	@Override
	public void onPermsResults(int requestId, String[] permsList, int[] results) {
		// A grant of the phone permission reruns the same checks and lookup as onActivityCreated.
		if ((requestId == PERMS_REQ_READ_PHONE_STATE) && (results.length > 0) && (results[0] == PackageManager.PERMISSION_GRANTED)) {
			if (isvalidationSuccess()) {//Check Network Connection
				getUserDetailWs();
			}
		}
	}
}
