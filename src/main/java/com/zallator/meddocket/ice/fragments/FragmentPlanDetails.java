/*
 * Loads and shows the scanning user's plan details from a web service. The detail block starts
 * hidden. Once the hosting activity exists, onActivityCreated fetches an IMEI value and checks
 * both connectivity and that value. It then shows a progress dialog and starts an asynchronous GET
 * carrying the stored user id and the IMEI. The result comes back in onCallComplete, which closes
 * the dialog and passes the Plan to BindView, where the first error code chooses between a
 * message-only state, the filled detail block or a toast.
 */
package com.zallator.meddocket.ice.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.model.Plan;
import com.zallator.meddocket.ice.model.PlanData;
import com.zallator.meddocket.ice.ui.ScanQRCodeActivity;
import com.zallator.meddocket.ice.ui.ViewHistoryActivity;
import com.zallator.meddocket.ice.util.NetworkConnection;
import com.zallator.meddocket.ice.view.FontedTextView;
import com.zallator.meddocket.ice.ws.AsyncWebServiceAdapter;
import com.zallator.meddocket.ice.ws.WebService;
import com.zallator.meddocket.ice.ws.WebServiceCallCompleteListener;

import java.util.HashMap;
import java.util.List;

public class FragmentPlanDetails extends BaseFragment implements View.OnClickListener, WebServiceCallCompleteListener {

/**
 * Request code passed to the adapter and checked in onCallComplete to recognise this call's
 * response.
 */
private static final int GET_PLAN_DETAILS_RESPONSE = 333;
private Button btnscan;
private Button btnhistory;
Plan plan;
String ScannerUserID;
List<PlanData> plandata;
private FontedTextView name;
private FontedTextView organization;
private FontedTextView Desig;
private FontedTextView meddocid;
private FontedTextView MobNo;
private FontedTextView PlanName;
private FontedTextView Active;
private FontedTextView Expire;
private FontedTextView lblHide;
private RelativeLayout outerContainer;
private FontedTextView schoolresgno;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view =  inflater.inflate(R.layout.activity_plan_layout, container, false);

    initViews(view);

    return view;
}

public void initViews(View v){

    outerContainer = v.findViewById(R.id.outerContainer);
    // Kept hidden until BindView gets a success code, so no empty fields show while loading.
    outerContainer.setVisibility(View.GONE);

    btnscan = v.findViewById(R.id.btnPlanScanQr);
    btnscan.setTypeface(font);
    btnscan.setOnClickListener(this);

    btnhistory = v.findViewById(R.id.btnPlanviewhistory);
    btnhistory.setTypeface(font);
    btnhistory.setOnClickListener(this);

    name = v.findViewById(R.id.txtName);
    organization = v.findViewById(R.id.txtorganization);
    Desig = v.findViewById(R.id.txtDesig);
    meddocid = v.findViewById(R.id.txtmeddocid);
    MobNo = v.findViewById(R.id.txtMobNo);
    PlanName = v.findViewById(R.id.txtPlanName);
    Active = v.findViewById(R.id.txtActive);
    Expire = v.findViewById(R.id.txtExpire);
    lblHide = v.findViewById(R.id.lblHide);
}

@Override
public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs here rather than in onCreateView because it passes the hosting activity; the result
    // lands in the inherited imeiNo field, which the validation and the request both read.
    imeiNo = getMyImeiNO(this, getActivity(),btnscan);

    // The progress dialog is only shown when a request is actually sent, so a failed check leaves
    // no dialog open.
    if (isvalidationSuccess()) {
        showProgressDialog("Please Wait....");
        getUserDetailWs();
    }
}

public boolean isvalidationSuccess() {
    // Checks run in order and the first failure shows its toast and returns false; the network
    // check comes before the IMEI check.
    if (!NetworkConnection.isNetworkAvailable(getActivity())) {
        shortToast(getString(R.string.network_unavailable_error_msg));
    } else if (imeiNo == null || TextUtils.isEmpty(imeiNo)) {
        shortToast(getString(R.string.imei_no_not_found_err_msg));
    } else {
        return true;
    }
    return false;
}

public void getUserDetailWs() {
    // The user id comes from the app settings; it and imeiNo become the two request parameters.
    ScannerUserID = getApp().getSettings().getUserID();

    HashMap parameter = new HashMap<>();
    parameter.put("ScannerUserId", ScannerUserID);
    parameter.put("IMEINo", imeiNo);

    // Plan.class gives the type the response is mapped into, and TYPE_GET selects the request
    // kind.
    WebService ws = new WebService<>(parameter, "https://api.example/mobile/AppService.svc/GetSchoolPlanDetails/", Plan.class, WebService.TYPE_GET);

    // Debug output off for live services.
    ws.setDebug(false);

    AsyncWebServiceAdapter<Plan> as = new AsyncWebServiceAdapter<>();
    // The call is asynchronous; the adapter hands its result to this fragment's onCallComplete
    // with GET_PLAN_DETAILS_RESPONSE as the request code.
    as.getResponseObject(ws, this, GET_PLAN_DETAILS_RESPONSE);

}

@Override
public void onCallComplete(Object data, int requestCode) {
    // Return early if the fragment is no longer added.

    if (!isAdded()){
        return;
    }

    if (requestCode == GET_PLAN_DETAILS_RESPONSE) {
        // The dialog is closed before the null check so both success and failure leave it
        // dismissed.
        closeProgressDialog();
        if (data != null) {
            plan = (Plan) data;
            BindView();

        } else {
            longToast(getString(R.string.server_connection_error_msg));
        }
    }
}

public void BindView() {
    // The code is compared as text. "2" hides the detail block and both buttons and shows the
    // server message in lblHide; "0" shows them and fills the fields; any other code only toasts
    // the message.
    String code = String.valueOf(plan.getErrorcode1());
    if (code.equals("2")){
        outerContainer.setVisibility(View.GONE);
        btnhistory.setVisibility(View.GONE);
        btnscan.setVisibility(View.GONE);
        lblHide.setText(plan.getErrormsg());
        lblHide.setVisibility(View.VISIBLE);

    } else if (code.equals("0")){
        outerContainer.setVisibility(View.VISIBLE);
        btnhistory.setVisibility(View.VISIBLE);
        btnscan.setVisibility(View.VISIBLE);
        // When the code is "0" the list is iterated directly, so the response must carry a
        // non-null plan list.
        plandata = plan.getPlandetails();

        // Every entry writes to the same text views, so with several entries only the last one
        // stays visible; an empty list leaves the fields as they were.
        for (PlanData plans : plandata) {
            String adminname = plans.getAdminname();
            // Each null field is replaced with an empty string before setText, so a missing value
            // clears its view.
            if (adminname != null) {
                adminname = String.valueOf(plans.getAdminname());
            } else {
                adminname = "";
            }
            name.setText(adminname);

            String organizations = plans.getOrganization();
            if (organizations != null) {
                organizations = String.valueOf(plans.getOrganization());
            } else {
                organizations = "";
            }
            organization.setText(organizations);

            String designation = plans.getDesignation();
            if (designation != null) {
                designation = String.valueOf(plans.getDesignation());
            } else {
                designation = "";
            }

            Desig.setText(designation);

            String meddocketid = plans.getMeddocketid();
            if (meddocketid != null) {
                meddocketid = String.valueOf(plans.getMeddocketid());
            } else {
                meddocketid = "";
            }
            meddocid.setText(meddocketid);

            String mobileno = plans.getMobileno();
            if (mobileno != null) {
                mobileno = String.valueOf(plans.getMobileno());
            } else {
                mobileno = "";
            }
            MobNo.setText(mobileno);

            String planname = plans.getPlanname();
            if (planname != null) {
                planname = String.valueOf(plans.getPlanname());
            } else {
                planname = "";
            }
            PlanName.setText(planname);

            String activatedon = plans.getActivatedon();
            if (activatedon != null) {
                activatedon = String.valueOf(plans.getActivatedon());
            } else {
                activatedon = "";
            }
            Active.setText(activatedon);

            String expireson = plans.getExpireson();
            if (expireson != null) {
                expireson = String.valueOf(plans.getExpireson());
            } else {
                expireson = "";
            }
            Expire.setText(expireson);

        }
    }else {
        shortToast(plan.getErrormsg());
    }
}

@Override
public void onError(String message) {

}

@Override
public void onClick(View view) {
    switch (view.getId()) {
        case R.id.btnPlanScanQr:
            // Both buttons open their activity on top without extras and leave this fragment in
            // place.
            startActivity(new Intent(getActivity(), ScanQRCodeActivity.class));
            break;
        case R.id.btnPlanviewhistory:
            startActivity(new Intent(getActivity(), ViewHistoryActivity.class));
            break;
    }
}

@Override
public void onPermsResults(int permCase, String[] permissions, int[] grantResults) {

}
}
