/*
 * Shows a member's key medical information fetched from a web service. Once the activity is
 * created, it checks the network and requests the record for the QR user and scanner user stored
 * in app settings. A progress dialog stays up until onCallComplete receives the result. BindView
 * then fills the allergy, medication, risk-factor and tetanus labels and builds the
 * medical-condition table, showing each section only when its own error code is "0". The two
 * buttons replace this fragment with the personal-details or contacts fragment and hand on the
 * same argument bundle.
 */
package com.zallator.meddocket.ice.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.model.KeyInfo;
import com.zallator.meddocket.ice.model.KeyInfoData;
import com.zallator.meddocket.ice.util.NetworkConnection;
import com.zallator.meddocket.ice.view.FontedTextView;
import com.zallator.meddocket.ice.ws.AsyncWebServiceAdapter;
import com.zallator.meddocket.ice.ws.WebService;
import com.zallator.meddocket.ice.ws.WebServiceCallCompleteListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KmiFragment extends BaseFragment implements View.OnClickListener, WebServiceCallCompleteListener {
    /**
     * Request id of the key info service call.
     */
    private static final int GET_KEYINFO_DETAILS_RESPONSE = 111;
    /**
     * The fragment's arguments, tagged in onCreate and forwarded to whichever fragment onClick
     * opens.
     */
    Bundle bundle;
    /**
     * getUserDetailWs fills the two ids from app settings just before it builds the request.
     */
    String ScannerUserID, QRuserID, size;
    /**
     * Shared by the allergy and medication sections; each section replaces it with a fresh builder
     * before appending.
     */
    StringBuilder sb;
    /**
     * Points at whichever list of the response the section being bound is reading.
     */
    List<KeyInfoData> keyInfoData;
    /**
     * The last response received; BindView reads all its data from this field.
     */
    KeyInfo ki;
    private FontedTextView food, drug, environmental, medication, txttetanusdate, lblTetanusDate, hypertensive,
            riskfactor, medicalconditon, condition, lblcondition, date, lbldate;
    /**
     * Length of the joined text, used to cut off the trailing ", ".
     */
    int length;
    private LinearLayout keyInfoContainer, lblAllergyContainer, FoodContainer, DrugContainer, EnvironmentContainer,
            lblMedicationContainer, lblTradeGenericContainer;
    private FontedTextView lblFNF1;
    private Button btnpersonalinfo, btncontact;
    /**
     * BindView appends rows to this table: a heading row, a column-header row, then one row per
     * condition.
     */
    TableLayout tlMedicalcondition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.lbl_kmi);
        // getArguments must return a bundle here, and the "DashBoard" marker written into it
        // travels on to the next fragment.
        bundle = getArguments();
        bundle.putString("DashBoard", "KMI");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_kmi_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the request because imeiNo is sent as a request parameter; onCreateView has
        // already run by this point, so btncontact is set.
        imeiNo = getMyImeiNO(this, getActivity(), btncontact);
        // Without a network, a toast is shown and no request is made.
        if (isvalidationSuccess()) {
            getUserDetailWs();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every optional section starts hidden, so only the sections the response reports as present
     * become visible in BindView.
     */
    public void initViews(View view) {
        btnpersonalinfo = view.findViewById(R.id.btnkinfopersonal);
        btnpersonalinfo.setTypeface(font);
        btnpersonalinfo.setOnClickListener(this);

        btncontact = view.findViewById(R.id.btnkinfoContact);
        btncontact.setTypeface(font);
        btncontact.setOnClickListener(this);

        food = view.findViewById(R.id.txtfood);
        drug = view.findViewById(R.id.txtdrug);
        environmental = view.findViewById(R.id.txtenvironment);
        hypertensive = view.findViewById(R.id.lblhypertensive);
        riskfactor = view.findViewById(R.id.lblrfactor);
        riskfactor.setVisibility(View.GONE);
        lblTetanusDate = view.findViewById(R.id.lblTetanusDate);
        medication = view.findViewById(R.id.txtmedication);

        txttetanusdate = view.findViewById(R.id.txtTetanusDate);
        txttetanusdate.setVisibility(View.GONE);
        lblTetanusDate.setVisibility(View.GONE);
        keyInfoContainer = view.findViewById(R.id.keyContainer);
        lblAllergyContainer = view.findViewById(R.id.lblAllergyContainer);
        lblAllergyContainer.setVisibility(View.GONE);
        FoodContainer = view.findViewById(R.id.FoodContainer);
        FoodContainer.setVisibility(View.GONE);
        DrugContainer = view.findViewById(R.id.DrugContainer);
        DrugContainer.setVisibility(View.GONE);
        EnvironmentContainer = view.findViewById(R.id.EnvironmentContainer);
        EnvironmentContainer.setVisibility(View.GONE);
        lblMedicationContainer = view.findViewById(R.id.lblMedicationContainer);
        lblMedicationContainer.setVisibility(View.GONE);
        lblTradeGenericContainer = view.findViewById(R.id.lblTradeGenericContainer);
        lblTradeGenericContainer.setVisibility(View.GONE);
        // This label is reused for the server's error message when key info is not shown.
        lblFNF1 = view.findViewById(R.id.lblHideKmi);
        tlMedicalcondition = view.findViewById(R.id.displaymcondition);

    }

    /**
     * Returns true only when a network is available; otherwise it shows a toast and returns false.
     */
    public boolean isvalidationSuccess() {
        if (!NetworkConnection.isNetworkAvailable(getActivity())) {
            shortToast(getString(R.string.network_unavailable_error_msg));
        } else {
            return true;
        }

        return false;
    }

    /**
     * The call runs asynchronously and its result arrives in onCallComplete under
     * GET_KEYINFO_DETAILS_RESPONSE, which closes the dialog shown here.
     */
    public void getUserDetailWs() {
        ScannerUserID = getApp().getSettings().getUserID();

        QRuserID = getApp().getSettings().getQrUserID();

        Map<String, String> params = new HashMap<String, String>();
        // Keys are sent exactly as written; QRuserID goes under "SudentUserId".
        params.put("SudentUserId", QRuserID);
        params.put("ScannerUserId", ScannerUserID);
        params.put("IMEINo", imeiNo);
        WebService<KeyInfo> webService = new WebService<KeyInfo>(params,
                "https://mobile-api.example/mobile/ICEAppService.svc/GetUserKeyInfo/", KeyInfo.class, WebService.TYPE_GET);
        webService.setDebug(true);

        new AsyncWebServiceAdapter<KeyInfo>().getResponseObject(
                webService, this, GET_KEYINFO_DETAILS_RESPONSE);
        showProgressDialog("Loading....");
    }


    @Override
    public void onCallComplete(Object responseObject, int requestId) {
        // If the fragment is no longer attached, the response is dropped before any view is
        // touched.
        if (!isAdded())
            return;
        if (requestId == GET_KEYINFO_DETAILS_RESPONSE) {

            closeProgressDialog();
            // A null response is treated as a connection failure and only produces a toast.
            if (responseObject != null) {

                ki = (KeyInfo) responseObject;
                BindView();


            } else {

                longToast(getString(R.string.server_connection_error_msg));
            }

        }
    }

    /**
     * When error code 1 is "2", the whole key-info block and both navigation buttons are hidden
     * and the server message is shown instead. Otherwise each section appears only when its own
     * code is "0". Codes are compared as text, so a null code matches no case and leaves its
     * section hidden.
     */
    public void BindView() {
        if (String.valueOf(ki.getErrorCode1()).equals("2")) {
            keyInfoContainer.setVisibility(View.GONE);
            btnpersonalinfo.setVisibility(View.GONE);
            btncontact.setVisibility(View.GONE);
            lblFNF1.setText(ki.getErrorMsg());
            lblFNF1.setVisibility(View.VISIBLE);
        } else {
            keyInfoContainer.setVisibility(View.VISIBLE);
            btnpersonalinfo.setVisibility(View.VISIBLE);
            btncontact.setVisibility(View.VISIBLE);
            if (String.valueOf(ki.getErrorCode1()).equals("0")) {
                // The allergy heading is made visible by whichever of the food, drug or
                // environmental sections is present.
                lblAllergyContainer.setVisibility(View.VISIBLE);
                FoodContainer.setVisibility(View.VISIBLE);
                // add patient food data
                sb = new StringBuilder();
                if (ki.getFoodAllergyData() != null) {
                    keyInfoData = ki.getFoodAllergyData();

                    for (KeyInfoData data : keyInfoData) {
                        sb.append(data.getAllergen() != null ? data.getAllergen() : "");
                        sb.append(", ");
                    }
                    // Each entry is followed by ", ", so the last two characters are dropped:
                    // allergens "A" and "B" give "A, B, " of length 6, cut to "A, B". A null
                    // allergen still adds an empty entry.
                    length = sb.toString().length();
                    food.setText(sb.toString().substring(0, length - 2));
                    food.setTypeface(font);
                }
            }

            // add patient drug data
            if (String.valueOf(ki.getErrorCode2()).equals("0")) {
                lblAllergyContainer.setVisibility(View.VISIBLE);
                DrugContainer.setVisibility(View.VISIBLE);
                sb = new StringBuilder();
                if (ki.getDrugAllergyData() != null) {
                    keyInfoData = ki.getDrugAllergyData();

                    for (KeyInfoData data : keyInfoData) {
                        // The generic name comes first, with the trade name in parentheses:
                        // generic "G" and trade "T" give "G(T)"; with no trade name, only "G" is
                        // added.
                        sb.append(data.getGenericName() != null ? data.getGenericName() : "");
                        if (data.getTradeName() != null) {
                            sb.append("(");
                            sb.append(data.getTradeName() != null ? data.getTradeName() : "");
                            sb.append(")");
                        }
                        sb.append(", ");
                    }
                    length = sb.toString().length();
                    drug.setText(sb.toString().substring(0, length - 2));
                    drug.setTypeface(font);
                }
            }


            // add patient environmental data
            if (String.valueOf(ki.getErrorCode3()).equals("0")) {
                lblAllergyContainer.setVisibility(View.VISIBLE);
                EnvironmentContainer.setVisibility(View.VISIBLE);
                sb = new StringBuilder();
                if (ki.getEnvironmentalAllergyData() != null) {
                    keyInfoData = ki.getEnvironmentalAllergyData();

                    for (KeyInfoData data : keyInfoData) {
                        sb.append(data.getAllergen() != null ? data.getAllergen() : "");
                        sb.append(", ");
                    }
                    // Trimmed the same way as the food list: "A, B, " becomes "A, B".
                    length = sb.toString().length();
                    environmental.setText(sb.toString().substring(0, length - 2));
                    environmental.setTypeface(font);

                }
            }

            // add patient Medication Data
            if (String.valueOf(ki.getErrorCode4()).equals("0")) {
                lblMedicationContainer.setVisibility(View.VISIBLE);
                lblTradeGenericContainer.setVisibility(View.VISIBLE);
                sb = new StringBuilder();
                if (ki.getMedication() != null) {
                    keyInfoData = ki.getMedication();

                    for (KeyInfoData data : keyInfoData) {
                        // The order is reversed compared with drug allergies: trade name first,
                        // generic name in parentheses, so trade "T" and generic "G" give "T(G)".
                        sb.append(data.getTradeName() != null ? data.getTradeName() : "");
                        if (data.getGenericName() != null) {
                            sb.append("(");
                            sb.append(data.getGenericName() != null ? data.getGenericName() : "");
                            sb.append(")");
                        }
                        sb.append(", ");
                    }
                    length = sb.toString().length();
                    medication.setText(sb.toString().substring(0, length - 2));
                    medication.setTypeface(font);

                }
            }


            //Add patient risk factor data 
            if (String.valueOf(ki.getErrorCode6()).equals("0")) {
                if (ki.getRiskFactor() != null) {
                    keyInfoData = ki.getRiskFactor();

                    // Each entry builds its own text and overwrites the hypertensive label, so the
                    // last entry's text is what remains shown.
                    for (KeyInfoData data : keyInfoData) {
                        StringBuilder riskfactorbuilder = new StringBuilder();
                        // The hypertensive value is followed by ", " only when a diabetic or
                        // smoker value comes after it.
                        if (data.getDiabetic() != null || data.getSmoker() != null) {
                            if (data.getHypertensive() != null) {
                                riskfactorbuilder.append(data.getHypertensive() != null ? data.getHypertensive() : "");
                                riskfactorbuilder.append(", ");
                            }
                        } else if (data.getHypertensive() != null)

                            riskfactorbuilder.append(data.getHypertensive() != null ? data.getHypertensive() : "");

                        // The diabetic value gets a trailing ", " only when a smoker value
                        // follows. All three present as "H", "D" and "S" give "H, D, S", while
                        // only "H" and "S" give "H, S".
                        if (data.getDiabetic() != null) {
                            if (data.getSmoker() != null) {
                                riskfactorbuilder.append(data.getDiabetic() != null ? data.getDiabetic() : "");
                                riskfactorbuilder.append(", ");
                            } else {
                                riskfactorbuilder.append(data.getDiabetic() != null ? data.getDiabetic() : "");
                            }
                        }
                        if (data.getSmoker() != null) {
                            riskfactorbuilder.append(data.getSmoker() != null ? data.getSmoker() : "");

                        }
                        // Both labels are shown when any of the three values exists and hidden
                        // when none does.
                        if (data.getDiabetic() != null || data.getSmoker() != null || data.getHypertensive() != null) {
                            hypertensive.setVisibility(View.VISIBLE);
                            riskfactor.setVisibility(View.VISIBLE);
                        } else {
                            riskfactor.setVisibility(View.GONE);
                            hypertensive.setVisibility(View.GONE);
                        }
                        hypertensive.setText(riskfactorbuilder.toString());
                    }
                }
            }
            //Add   Tetanus date  
            if (String.valueOf(ki.getErrorCode7()).equals("0")) {
                if (ki.getTetanusDate() != null) {
                    keyInfoData = ki.getTetanusDate();

                    // Every entry writes to the same label, so the last date in the list is the
                    // one shown.
                    for (KeyInfoData data : keyInfoData) {
                        txttetanusdate.setText(data.getTetanusDate() != null ? data.getTetanusDate() : "");
                        txttetanusdate.setVisibility(View.VISIBLE);
                        lblTetanusDate.setVisibility(View.VISIBLE);
                    }
                } else {
                    txttetanusdate.setVisibility(View.GONE);
                    lblTetanusDate.setVisibility(View.GONE);

                }

            }

            // here to add the code for kind of lbl condition and symptom Name in Table form.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
            double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
            double screenInches = Math.sqrt(x + y);// Screen size
            // Typeface applied to every view created for the condition table below.
            Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
            if (String.valueOf(ki.getErrorCode5()).equals("0")) {
                if (ki.getMedicalCondition() != null) {
                    keyInfoData = ki.getMedicalCondition();

                    // The first row holds the single "MEDICAL CONDITION" heading and spans the
                    // table width.
                    TableRow row = new TableRow(getActivity());
                    ViewGroup.LayoutParams layoutparam = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    row.setLayoutParams(layoutparam);

                    medicalconditon = new FontedTextView(getActivity());
                    medicalconditon.setText("MEDICAL CONDITION");
                    medicalconditon.setPadding(5, 5, 5, 5);
                    medicalconditon.setTextAppearance(getActivity(), R.style.TextSize);
                    medicalconditon.setTextColor(Color.parseColor("#ffcc33"));
                    medicalconditon.setTypeface(type);
                    row.addView(medicalconditon);

                    TableLayout.LayoutParams tableRowParams =
                            new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    tlMedicalcondition.addView(row, tableRowParams);


                    // The second row holds the two column titles that the condition rows below
                    // line up under.
                    layoutparam = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    row = new TableRow(getActivity());
                    row.setLayoutParams(layoutparam);
                    condition = new FontedTextView(getActivity());
                    condition.setText("Condition");
                    condition.setPadding(5, 2, 2, 5);
                    condition.setTextColor(Color.parseColor("#ffcc33"));
                    condition.setTextAppearance(getActivity(), R.style.TextSize);
                    condition.setTypeface(type);
                    date = new FontedTextView(getActivity());
                    date.setText("Date of Onset");
                    date.setTextColor(Color.parseColor("#ffcc33"));
                    date.setPadding(1, 2, 6, 1);
                    date.setTextAppearance(getActivity(), R.style.TextSize);
                    date.setTypeface(type);
                    row.addView(condition);
                    row.addView(date);
                    tableRowParams =
                            new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    tlMedicalcondition.addView(row, tableRowParams);

                    for (KeyInfoData data : keyInfoData) {
                        layoutparam = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        row = new TableRow(getActivity());
                        row.setLayoutParams(layoutparam);
                        lblcondition = new FontedTextView(getActivity());
                        lblcondition.setPadding(5, 2, 2, 1);
                        lblcondition.setTextColor(Color.parseColor("#ffffff"));
                        // A missing symptom name or onset date becomes an empty cell, so every row
                        // keeps two columns.
                        lblcondition.setText(data.getSymptomname() != null ? data.getSymptomname() : "");
                        lblcondition.setTextAppearance(getActivity(), R.style.TextSize);
                        lblcondition.setTypeface(type);
                        lbldate = new FontedTextView(getActivity());
                        lbldate.setTextColor(Color.parseColor("#ffffff"));
                        lbldate.setText(data.getDateofonset() != null ? data.getDateofonset() : "");
                        lbldate.setTextAppearance(getActivity(), R.style.TextSize);
                        lbldate.setTextAppearance(getActivity(), R.style.Padding);
                        lbldate.setTypeface(type);
                        row.addView(lblcondition);
                        row.addView(lbldate);
                        tableRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
                        tlMedicalcondition.addView(row, tableRowParams);
                    }

                }


            }


            // When all seven codes are "4", the key-info block is hidden and the server message is
            // shown in its place. Any other combination shows the block and hides the message
            // label.
            if (String.valueOf(ki.getErrorCode1()).equals("4") && String.valueOf(ki.getErrorCode2()).equals("4") && String.valueOf(ki.getErrorCode3()).equals("4") && String.valueOf(ki.getErrorCode5()).equals("4") && String.valueOf(ki.getErrorCode6()).equals("4") && String.valueOf(ki.getErrorCode7()).equals("4") && String.valueOf(ki.getErrorCode4()).equals("4")) {
                lblFNF1.setVisibility(View.VISIBLE);
                lblFNF1.setText(ki.getErrorMsg());
                keyInfoContainer.setVisibility(View.GONE);
            } else {
                lblFNF1.setVisibility(View.GONE);
                keyInfoContainer.setVisibility(View.VISIBLE);
            }


        }

    }

    @Override
    public void onError(String message) {

    }

    /**
     * Both buttons replace the view in fragment_container with a new fragment that receives this
     * fragment's bundle; neither transaction is added to the back stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnkinfopersonal:
                Fragment fragmentpersonal = new MemberDetailsFragment();
                fragmentpersonal.setArguments(bundle);
                FragmentManager fragmentManagerKmi = getActivity().getFragmentManager();

                FragmentTransaction transactionKmi = fragmentManagerKmi.beginTransaction();

                // now update the fragment
                transactionKmi.replace(R.id.fragment_container, fragmentpersonal);

                // Commit the transaction
                transactionKmi.commit();
                break;

            case R.id.btnkinfoContact:

                //Add patient Contact and Emergency data 

                Fragment fragmentContact = new ContactsEmergencyFragment();
                fragmentContact.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // now update the fragment
                transaction.replace(R.id.fragment_container, fragmentContact);

                // Commit the transaction
                transaction.commit();


                break;
        }

    }

    /**
     * Only the read-phone-state request is handled; when it is granted, validation and the request
     * run again, along the same path as onActivityCreated.
     */
    @Override
    public void onPermsResults(int requestCode, String[] perms, int[] grantResults) {
        switch (requestCode) {
            case PERMS_REQ_READ_PHONE_STATE:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isvalidationSuccess()) {
                        getUserDetailWs();
                    }
                }
            }
        }
    }
}
