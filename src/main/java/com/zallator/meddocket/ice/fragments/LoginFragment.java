/*
 * Checks a password against a web service and, on success, opens the QR-scanning screen. The
 * password field is prefilled from app settings, and the login button, Enter or Done all trigger
 * the same validation. Validation requires a password, a network and a non-empty imeiNo; then
 * getUserDetailWs sends the password, imeiNo and stored user id. onCallComplete either saves the
 * password (if the checkbox is ticked) and moves on, or shows the server or connection error. It
 * also handles a version response by posting an update notification when the server's code is
 * higher.
 */
package com.zallator.meddocket.ice.fragments;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.model.AppVersion;
import com.zallator.meddocket.ice.model.Base;
import com.zallator.meddocket.ice.settings.SettingsActivity;
import com.zallator.meddocket.ice.ui.ScanQRCodeActivity;
import com.zallator.meddocket.ice.util.NetworkConnection;
import com.zallator.meddocket.ice.view.FontedEditText;
import com.zallator.meddocket.ice.view.customcheckbox;
import com.zallator.meddocket.ice.ws.AsyncWebServiceAdapter;
import com.zallator.meddocket.ice.ws.WebService;
import com.zallator.meddocket.ice.ws.WebServiceCallCompleteListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class LoginFragment.
 */
public class LoginFragment extends BaseFragment implements
        View.OnClickListener, WebServiceCallCompleteListener {
    private Button login;
    private FontedEditText pwd;
    private String password, savedPassword;
    /**
     * Request id of the app version service call.
     */
    private static final int GET_APP_VERSION_RESPONSE = 111;
    /**
     * A fixed id, so a newer update notification replaces any one still shown.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Request id of the login service call.
     */
    private static final int GET_LOGIN_RESPONSE = 222;
    private customcheckbox saveLoginCheckBox;
    private String userid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    public void initViews(View view) {
        login = view.findViewById(R.id.btnLogin);
        login.setTypeface(font);
        login.setOnClickListener(this);

        pwd = view.findViewById(R.id.Etxtpwd);
        pwd.setTypeface(font);
        // Stored in settings only after a successful login with the checkbox ticked.
        savedPassword = getApp().getSettings().getPassword();
        pwd.setText(savedPassword);
        pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Enter key or the Done action starts the same login path as the button.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (isvalidationSuccess()) {
                        getUserDetailWs();
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
        saveLoginCheckBox = view.findViewById(R.id.saveLoginCheckBox);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isvalidationSuccess refuses to proceed while imeiNo is empty, so login depends on this
        // value being set.
        imeiNo = getMyImeiNO(this, getActivity(), login);

    }

    protected String getUserId() {
        return getApp().getSettings().getUserID();

    }

    @Override
    public void onClick(View view) {


        // Every click is handled the same way; the login button is the only view given this
        // listener here.
        hideKeyboard(pwd);
        if (isvalidationSuccess()) {
            getUserDetailWs();
        }


    }

    /**
     * The result arrives asynchronously in onCallComplete under GET_LOGIN_RESPONSE, which closes
     * the progress dialog shown here.
     */
    public void getUserDetailWs() {
        userid = getApp().getSettings().getUserID();

        Map<String, String> params = new HashMap<String, String>();
        params.put("PassWord", pwd.getText().toString());
        params.put("IMEINo", imeiNo);
        params.put("ScannerUserId", userid);

        WebService<Base> webService = new WebService<Base>(params,
                "https://mobile-api.example/mobile/ICEAppService.svc/ValidateUserSecondLogin/", Base.class, WebService.TYPE_GET);
        webService.setDebug(false);

        new AsyncWebServiceAdapter<Base>().getResponseObject(
                webService, this, GET_LOGIN_RESPONSE);
        showProgressDialog();
    }

    private void gotoNextScreen() {

        Intent intent = new Intent(getActivity(), ScanQRCodeActivity.class);
        startActivity(intent);
        // Finishing the host activity keeps the login screen out of the back stack.
        getActivity().finish();
    }

    /**
     * Checks run in order and stop at the first failure. An empty password sets an error on the
     * field and focuses it; missing network and an empty imeiNo each show a toast.
     */
    public boolean isvalidationSuccess() {
        if (pwd.getText().toString() == null || TextUtils.isEmpty(pwd.getText().toString())) {
            pwd.setError(getSpanStringBuilder(getString(R.string.pwd_req_err_msg)));
            pwd.setFocusable(true);
            pwd.requestFocus();
        } else if (!NetworkConnection.isNetworkAvailable(getActivity())) {
            shortToast(getString(R.string.network_unavailable_error_msg));
        } else if (imeiNo == null || TextUtils.isEmpty(imeiNo)) {
            shortToast(getString(R.string.imei_no_not_found_err_msg));
        } else {
            return true;
        }
        return false;
    }


    @Override
    public void onCallComplete(Object responseObject, int requestId) {
        if (!isAdded())
            return;
        if (requestId == GET_LOGIN_RESPONSE) {
            if (responseObject != null) {
                Base b = (Base) responseObject;

                // Error code "0" means success; comparing as text also covers a null code, which
                // fails.
                if (String.valueOf(b.getErrorCode()).equals("0")) {
                    if (saveLoginCheckBox.isChecked()) {
                        getApp().getSettings().setPassword(pwd.getText().toString());
                    }

                    gotoNextScreen();
                    closeProgressDialog();
                } else {
                    closeProgressDialog();
                    shortToast(b.getErrorMsg());
                }
            } else {

                closeProgressDialog();
                longToast(getString(R.string.server_connection_error_msg));
            }

        } else if (requestId == GET_APP_VERSION_RESPONSE) {
            if (responseObject != null) {
                AppVersion version = (AppVersion) responseObject;
                int actualAppVersionCode = getAppVersionCode();
                int serverAppVersionCode = 0;
                try {
                    // An unparsable server code leaves 0, so no notification is sent. For example,
                    // installed 5 and server "7" notify, while server "x" gives 0 and nothing
                    // happens.
                    serverAppVersionCode = Integer.parseInt(version.getAppVersionCode());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (actualAppVersionCode < serverAppVersionCode) {
                    sendUpdateAvailableNotification();
                }
            }
        }
    }


    @Override
    public void onError(String message) {

    }

    private void sendUpdateAvailableNotification() {
        Notification.Builder mBuilder = new Notification.Builder(getActivity())
                .setSmallIcon(R.drawable.yellow)
                .setContentTitle(getActivity().getString(R.string.app_name))
                .setContentText(getActivity().getString(R.string.app_update_available_msg));

        Intent resultIntent = new Intent(getActivity(), SettingsActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With FLAG_UPDATE_CURRENT and request code 0, repeated calls reuse and update one pending
        // intent.
        PendingIntent contentIntent = PendingIntent.getActivity(getActivity(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        Notification notification = mBuilder.build();
        notification.when = when;
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public void onPermsResults(int requestCode, String[] perms, int[] grantResults) {
        // Any permission result, whatever its code or outcome, re-runs validation, which still
        // blocks login while imeiNo is empty.
        if (isvalidationSuccess()) {
            getUserDetailWs();
        }
    }
}
