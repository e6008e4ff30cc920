/*
 * Shows a profile's emergency and healthcare contacts and lets the user call a listed number or
 * move to sibling screens. onCreate reads the Contacts model from the serializable "profile_data"
 * argument and adds a "DashBoard" marker to that same argument bundle. onCreateView inflates the
 * layout, wires the views in initViews and then fills both lists in displayContacts, so the model
 * must already be set by then. Every number row and both navigation buttons share one onClick,
 * which either swaps in another fragment carrying the same bundle or opens a call confirmation
 * dialog through showCallAlert.
 */
package com.zallator.meddocket.ice.fragments;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.model.Contacts;
import com.zallator.meddocket.ice.model.ContactsData;
import com.zallator.meddocket.ice.view.FontedTextView;

import java.util.List;

public class ContactsEmergencyFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Kept from onCreate because displayContacts inflates each row with it; it is separate from
     * the inflater passed to onCreateView.
     */
    private LayoutInflater inflater;
    private LinearLayout emergencyContactsContainer;
    private LinearLayout healthcareContactsContainer;
    Contacts contacts;
    private FontedTextView lblFNF1;
    private FontedTextView lblFNF2;
    /**
     * These two lists stay null when the matching error code is not "0" or the model returns no
     * list; displayContacts treats both being null as the signal to show the not-found label.
     */
    private List<ContactsData> emergencyContacts;
    private List<ContactsData> healthProvider;
    /**
     * Only point at the number view of the most recently built row; each row's own number view
     * carries its number in its tag, and onClick reads that tag.
     */
    private FontedTextView Enumber;
    private FontedTextView Hnumber;
    /**
     * Upper bound on the tag text length for dialling: an 11-character number opens the call
     * dialog, while a 12-character one shows an error toast instead.
     */
    private static final int MOBILE_NO_SIZE = 11;
    /**
     * Last number accepted in onClick; the dialog's Call button dials this field.
     */
    public Object number;
    Button contact,personalinfo;
    Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.lbl_contact_dt);
        inflater = LayoutInflater.from(getActivity());
        bundle = getArguments();
        // The marker is written into the argument bundle itself, so the fragments opened from
        // onClick receive it along with the profile data.
        bundle.putString("DashBoard", "Contacts");

        if (bundle != null){
            contacts = (Contacts) bundle.getSerializable("profile_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_contact, container, false);

        initViews(view);
        displayContacts();

        return view;
    }

    public void initViews(View v){
        emergencyContactsContainer = v.findViewById(R.id.llContainer1);
        lblFNF1 = v.findViewById(R.id.lblFNF1);

        healthcareContactsContainer = v.findViewById(R.id.llContainer2);
        lblFNF2 = v.findViewById(R.id.lblFNF);

        // Stays hidden unless displayContacts finds neither list.
        lblFNF1.setVisibility(View.GONE);

        personalinfo = v.findViewById(R.id.btnContactpersonalinfo);
        // font is the shared typeface inherited from BaseFragment, applied to both navigation
        // buttons and every number view.
        personalinfo.setTypeface(font);
        personalinfo.setOnClickListener(this);

        contact = v.findViewById(R.id.btnContactkinfo);
        contact.setTypeface(font);
        contact.setOnClickListener(this);

    }

    public void displayContacts(){
        // The error code is turned into text, so only a code whose string form is "0" lets the
        // emergency list be shown; any other code leaves that container empty.
        String strErrorCode2 = String.valueOf(contacts.getErrorCode2());

        if (strErrorCode2.equals("0")){
            emergencyContacts = contacts.getEmergencyContacts();
            if (emergencyContacts != null){
                for (ContactsData contactsData: emergencyContacts){
                    // Each contact gets its own row, inflated without a parent and then appended
                    // to the container, so rows appear in list order.
                    View contactsView = inflater.inflate(R.layout.fragment_contact_details_layout,null);

                    FontedTextView textName = contactsView.findViewById(R.id.txtContactName);
                    textName.setText(contactsData.getName());

                    Enumber = contactsView.findViewById(R.id.txtNumber);
                    String emergencyNumber;
                    emergencyNumber =  contactsData.getContactNo();

                    // A null number becomes an empty string, so the underline span below covers
                    // zero characters and the row still renders.
                    if (emergencyNumber != null){
                        emergencyNumber = String.valueOf(contactsData.getContactNo());
                    }else {
                        emergencyNumber = "";
                    }
                    SpannableString content = new SpannableString(emergencyNumber);
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    Enumber.setText(content);

                    Enumber.setClickable(true);
                    Enumber.setTextColor(Color.parseColor("#90DD05"));
                    Enumber.setTypeface(font);
                    // The underlined text is stored as the tag so onClick can read this row's
                    // number from the clicked view.
                    Enumber.setTag(content);
                    Enumber.setOnClickListener(this);
                    emergencyContactsContainer.addView(contactsView);
                }
            }
        }

        String strErrorCode3 = String.valueOf(contacts.getErrorCode3());

        // Healthcare providers follow the same rules with the third error code; their rows also
        // show a name and a contact type, each blanked when null.
        if (strErrorCode3.equals("0")){
            healthProvider = contacts.getHealthCareContacts();
            if (healthProvider != null){
                for (ContactsData contactsData: healthProvider){
                    View contactsView = inflater.inflate(R.layout.fragment_healthcare_contact,null);

                    FontedTextView textName = contactsView.findViewById(R.id.txtHealthcareName);
                    String healthcareName = contactsData.getName();

                    if (healthcareName != null){
                        healthcareName = String.valueOf(contactsData.getName());
                    }else {
                        healthcareName = "";
                    }
                    textName.setText(healthcareName);

                    FontedTextView textType = contactsView.findViewById(R.id.txtcontacttype);
                    String contactType = contactsData.getContactType();

                    if (contactType != null){
                        contactType = String.valueOf(contactsData.getContactType());
                    }else {
                        contactType = "";
                    }

                    textType.setText(contactType);

                    Hnumber = contactsView.findViewById(R.id.txtHealthcareNumber);
                    String healthcareNumber;
                    healthcareNumber =  contactsData.getContactNo();

                    if (healthcareNumber != null){
                        healthcareNumber = String.valueOf(contactsData.getContactNo());
                    }else {
                        healthcareNumber = "";
                    }


                    SpannableString content = new SpannableString(healthcareNumber);
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    Hnumber.setText(content);

                    Hnumber.setClickable(true);
                    Hnumber.setTextColor(Color.parseColor("#90DD05"));
                    Hnumber.setTypeface(font);
                    Hnumber.setTag(content);
                    Hnumber.setOnClickListener(this);
                    healthcareContactsContainer.addView(contactsView);
                }
            }
        }

        // Non-null but empty lists count as present here, so the label stays hidden even when no
        // rows were added.
        if (emergencyContacts == null && healthProvider == null){
            lblFNF1.setVisibility(View.VISIBLE);
        }else lblFNF1.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btnContactpersonalinfo:
                MemberDetailsFragment memberDetailsFragment = new MemberDetailsFragment();
                // Both navigation cases hand over the same argument bundle and replace whatever
                // fragment sits in fragment_container; the transaction is committed without being
                // added to the back stack.
                memberDetailsFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, memberDetailsFragment);
                fragmentTransaction.commit();
                break;

            case R.id.btnContactkinfo:
                KmiFragment kmiFragment = new KmiFragment();
                kmiFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction2 = getActivity().getFragmentManager().beginTransaction();
                fragmentTransaction2.replace(R.id.fragment_container, kmiFragment);
                fragmentTransaction2.commit();
                break;

            case R.id.txtNumber:
                // Check the number of the clicked row, not the last one added
                String eNumber = String.valueOf(view.getTag());

                // The check counts the plain characters of the tag text, so an empty number from a
                // null contact passes and still opens the dialog.
                if (eNumber.length() > MOBILE_NO_SIZE) {
                    shortToast(getString(R.string.check_mobile_no_err_msg));
                } else {
                    number = view.getTag();
                    showCallAlert(number);
                }
                break;

            case R.id.txtHealthcareNumber:
                String hNumber = String.valueOf(view.getTag());

                // Healthcare numbers use the same length rule as emergency rows.
                if (hNumber.length() > MOBILE_NO_SIZE) {
                    shortToast(getString(R.string.check_mobile_no_err_msg));
                } else {
                    number = view.getTag();
                    showCallAlert(number);
                }
                break;
        }
    }

    /**
     * The dialog title shows the number it was given. Call starts an ACTION_CALL intent with a
     * tel: URI built from the number field that onClick set, and Cancel only dismisses the dialog.
     */
    public void showCallAlert(final Object number) {
        final Intent i = new Intent();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(" " + number);
        builder.setIcon(R.drawable.call);
        builder.setPositiveButton("Call", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                i.setAction(Intent.ACTION_CALL);
                i.setData(Uri.parse("tel:" + ContactsEmergencyFragment.this.number));
                startActivity(i);

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    @Override
    public void onPermsResults(int permCase, String[] permissions, int[] grantResults) {

    }
}
