/*
 * First-login screen. The user enters a name and a ten-digit mobile number; on submit, the
 * fragment checks the input, the device identifier and network access. It then sends these,
 * together with the operator, device model, Android release and app version code, to the
 * ValidateUserFirstLogin web service. Device details are gathered when the view is created, and
 * the identifier in onActivityCreated. If the response's error code is 0, the returned user id is
 * saved to Settings, the first-launch flag is cleared and the QR scanning activity replaces this
 * one; otherwise the server's message or a connection error is shown as a toast.
 */
package com.zallator.meddocket.ice.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.model.Base;
import com.zallator.meddocket.ice.ui.ScanQRCodeActivity;
import com.zallator.meddocket.ice.util.NetworkConnection;
import com.zallator.meddocket.ice.view.FontedEditText;
import com.zallator.meddocket.ice.ws.AsyncWebServiceAdapter;
import com.zallator.meddocket.ice.ws.WebService;
import com.zallator.meddocket.ice.ws.WebServiceCallCompleteListener;

import java.util.HashMap;

public class ContactNoFragment extends BaseFragment implements View.OnClickListener, WebServiceCallCompleteListener{


    private FontedEditText userName;
    private FontedEditText mobileNo;
    private Button submit;
    private String operatorName;
    private String manufacturer;
    private String model;
    private String AndroidVersion;
    private String AppVersion;

    /**
     * Request code handed to the async call and checked in onCallComplete to match this response.
     */
    private static final int GET_USER_AUTHENTICATION_RESPONSE = 111;

    private static final int MOBILE_NO_SIZE = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact_no_layout, container, false);
        initViews(v);
        getNetworkName();
        getDeviceName();
        AppVersion = String.valueOf(getAppVersionCode());
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears error markers left from an earlier validation when the screen returns.
        userName.setError(null);
        mobileNo.setError(null);
    }

    /**
     * Same lookup as the base version, returning 0 when the package cannot be found.
     */
    @Override
    protected int getAppVersionCode() {

        PackageInfo pInfo = null;

        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = 0;
        if (pInfo != null) {
            versionCode = pInfo.versionCode;
        }
        return versionCode;
    }

    public void getNetworkName(){

        TelephonyManager manager = (TelephonyManager)  getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name can be an empty string when the operator is unknown.
        operatorName = manager.getNetworkOperatorName();
    }

    public void getDeviceName() {

        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        AndroidVersion = Build.VERSION.RELEASE;
        // Keeps the model only when it already starts with the manufacturer; otherwise the
        // manufacturer alone is sent. For example, manufacturer "M" with model "Z9" sends "M". The
        // comparison is case-sensitive.
        if (!model.startsWith(manufacturer)) {
            model = manufacturer;
        }
    }

    public void initViews(View v){

        submit = v.findViewById(R.id.btnSubmit);
        // font is set in BaseFragment.onCreate, which runs before onCreateView, so it is ready
        // here.
        submit.setTypeface(font);
        submit.setOnClickListener(this);
        userName = v.findViewById(R.id.Etxtusernm);
        mobileNo = v.findViewById(R.id.Etxtmobileno);

        userName.setTypeface(font);
        mobileNo.setTypeface(font);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // userName is passed only as the unused view argument. Below Android 10 without the
        // permission, imeiNo stays null, and validation then reports the missing identifier.
        imeiNo = getMyImeiNO(this, getActivity(), userName);
    }

    @Override
    public void onPermsResults(int permsReqCode, String[] permsList, int[] grantResults) {

    }

    @Override
    public void onClick(View v) {

        // The keyboard closes whether or not validation passes.
        hideKeyboard(mobileNo);
        if(isValidationSuccess()){
            getUserDetailWs();
        }
    }

    public void getUserDetailWs(){

        HashMap<String, String> map = new HashMap<>();
        map.put("UserName", userName.getText().toString());
        map.put("MobileNo", mobileNo.getText().toString());
        // imeiNo is non-empty here because validation rejects an empty identifier.
        map.put("IMEINo", imeiNo);
        map.put("OperatorName", operatorName);
        map.put("ModelName", model);
        map.put("ModelAndroidVersion", AndroidVersion);
        map.put("AppVersion", AppVersion);

        String URL = "https://app-service.example/mobile/IceAppService.svc/ValidateUserFirstLogin/";
        WebService<Base> ws = new WebService<Base>(map, URL, Base.class, WebService.TYPE_GET);
        ws.setDebug(false);
        new AsyncWebServiceAdapter<Base>().getResponseObject(ws, this, GET_USER_AUTHENTICATION_RESPONSE);
        // The dialog is shown after the request is started, and every branch of onCallComplete
        // that handles this request code closes it.
        showProgressDialog();
    }

    @Override
    public void onCallComplete(Object response, int reqCode) {

        // isAdded guards against a response that arrives after the fragment has left its activity,
        // when getApp and getString would fail.
        if (isAdded() && reqCode == GET_USER_AUTHENTICATION_RESPONSE) {
            if (response != null) {
                Base obj = (Base) response;
                // The error code is compared as text, so only a value whose string form is exactly
                // "0" counts as success.
                if (String.valueOf(obj.getErrorCode()).equals("0")) {
                    getApp().getSettings().setUserID(obj.getUserid());
                    gotoNextScreen();
                    closeProgressDialog();
                } else {
                    closeProgressDialog();
                    shortToast(obj.getErrorMsg());
                }
            } else {
                closeProgressDialog();
                longToast(getString(R.string.server_connection_error_msg));
            }
        }
    }

    private void gotoNextScreen(){

        // The first-launch flag is cleared before leaving, marking this screen as done.
        getApp().getSettings().setFirstLaunch(false);
        Intent intent = new Intent(getActivity(), ScanQRCodeActivity.class);
        // CLEAR_TOP together with finish keeps this screen off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onError(String message) {

    }

    public boolean isValidationSuccess(){

        // Checks run in order and stop at the first failure: name, number, identifier, length of
        // exactly 10, then network. For example, a 9-digit number shows the incorrect-number toast
        // and skips the network check.
        if (userName.getText().toString() != null && !TextUtils.isEmpty(userName.getText().toString())){
            if (mobileNo.getText().toString() != null && !TextUtils.isEmpty(mobileNo.getText().toString())){
                if (imeiNo != null && !TextUtils.isEmpty(imeiNo)) {
                    if (mobileNo.getText().toString().length() != MOBILE_NO_SIZE){
                        shortToast(getString(R.string.incorrect_mobile_no_err_msg));
                    } else if(!NetworkConnection.isNetworkAvailable(getActivity())) {
                        shortToast(getString(R.string.network_unavailable_error_msg));
                    } else {
                        return true;
                    }
                }else {
                    longToast(getString(R.string.imei_no_not_found_err_msg));
                }
            }else{
                // Moves focus to the empty number field and shows its blue error text there.
                mobileNo.setFocusableInTouchMode(true);
                mobileNo.requestFocus();
                mobileNo.setError(getSpanStringBuilder(getString(R.string.mobile_no_req_err_msg)));
            }
        }
        else{
            userName.setFocusableInTouchMode(true);
            userName.requestFocus();
            userName.setError(getSpanStringBuilder(getString(R.string.user_name_req_err_msg)));
        }
        return false;
    }
}
