/*
 * Shows one scanned member's profile from the Contacts object in the fragment arguments: name,
 * address, blood group, age and gender, standard and division, roll and registration numbers, and
 * one tappable text view per comma-separated emergency number. onCreate reads the arguments, and
 * onCreateView inflates the layout and calls initViews, which looks up every view before handing
 * off to BindView. The photo comes from a folder on external storage. When the "DashBoard" flag is
 * set, that folder is deleted and loadImageTask downloads the photo again, after a storage
 * permission check on API 23 and later. Tapping a number asks for confirmation and then places a
 * call, and the two buttons swap this fragment for another one that gets the same arguments.
 */
package com.zallator.meddocket.ice.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.model.Contacts;
import com.zallator.meddocket.ice.model.StudentData;
import com.zallator.meddocket.ice.view.FontedTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MemberDetailsFragment extends BaseFragment implements View.OnClickListener {

    private FontedTextView name, agegender, bloodGr, tv, rollno, addr, lblbldgrp, standard, schoolresgno, emergencyNo, div;
    String FullSDPath;
    private LinearLayout lblcontact;
    ProgressBar progressbar;
    private Button keyinfo, contact;
    /**
     * Set by TextViewListener just before the call dialog opens; the Call button reads this field,
     * not the dialog's argument.
     */
    public String number;
    public String imagePath, path, CurrentString, dashboard;
    public Bitmap bmp;
    /**
     * Static, so every instance shares them. BindView sets filename from the last path segment of
     * the photo URL, and getBitmapFromURL saves the download under sdcardPath with that name.
     */
    public static String filename, sdcardPath;
    List<StudentData> student;
    ImageView imgview;
    Bundle bundle;
    Contacts contacts;
    StringBuilder sb;
    /**
     * Static application context set in onCreate; getBitmapFromURL reads it on the background
     * thread to reach the app's internal files directory.
     */
    protected static Context context;

    private static final int MOBILE_NO_SIZE = 11;
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERM_REQ_WRITE_EXT_STORAGE=3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        // The same bundle is handed unchanged to the next fragment in onClick. BindView calls
        // contacts.getErrorCode1() directly, so the arguments must carry profile_data.
        bundle = this.getArguments();
        if (bundle != null) {
            contacts = (Contacts) bundle.getSerializable("profile_data");
            dashboard = bundle.getString("DashBoard");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_member_layout, container, false);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        progressbar = view.findViewById(R.id.loadingBar);
        lblcontact = view.findViewById(R.id.lContainer);
        // Hidden until a student with an emergency contact is bound.
        lblcontact.setVisibility(View.GONE);
        keyinfo = view.findViewById(R.id.btnProfileKeyInfo);
        keyinfo.setTypeface(font);
        keyinfo.setOnClickListener(this);
        contact = view.findViewById(R.id.btnProfileContact);
        contact.setTypeface(font);
        contact.setOnClickListener(this);
        imgview = view.findViewById(R.id.imgProfile);
        name = view.findViewById(R.id.txtName);
        name.setTypeface(font);
        addr = view.findViewById(R.id.txtAddress);
        addr.setTypeface(font);
        bloodGr = view.findViewById(R.id.txtBloodGr);
        bloodGr.setTypeface(font);
        lblbldgrp = view.findViewById(R.id.lblBloodGr);
        // The blood group label stays hidden unless a blood group value is present.
        lblbldgrp.setVisibility(View.GONE);
        agegender = view.findViewById(R.id.txtAgeGender);
        agegender.setTypeface(font);
        standard = view.findViewById(R.id.txtstandard);
        standard.setTypeface(font);
        rollno = view.findViewById(R.id.txtRollno);
        rollno.setTypeface(font);
        schoolresgno = view.findViewById(R.id.txtregno);
        schoolresgno.setTypeface(font);

        BindView(view);
    }

    public void BindView(View view) {

        // String.valueOf makes the comparison work whatever type getErrorCode1 returns. Only code
        // "0" binds anything; any other code leaves the views as inflated.
        if (String.valueOf(contacts.getErrorCode1()).equals("0")) {
            student = contacts.getStudent();
            if (contacts.getStudent() != null) {
                // Every student writes into the same single-value views, so with several students
                // the last one's text wins. Emergency numbers from all of them are appended to the
                // container.
                for (StudentData sd : student) {
                    if (sd.getProfilephoto() != null) {
                        imagePath = sd.getProfilephoto();
                        // Takes the text after the last separator, so ".../photos/a12.jpg" gives
                        // "a12.jpg". With no separator, lastIndexOf returns -1 and the whole
                        // string is used.
                        filename = imagePath.substring(imagePath.lastIndexOf(File.separatorChar) + 1, imagePath.length());
                        sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ProfileImage/ICEImage/";
                        File f = new File(sdcardPath);
                        //Coming from the dashboard: drop any stored image folder and download the image again
                        if("DashBoard".equals(dashboard)){
                            if (f.exists()) {
                                //Deleting Folder if is available
                                deleteDirectory(f);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                askAccessStoragePermissionAndLoadImage();
                            } else {
                                new loadImageTask().execute(imagePath);
                            }
                        }
                        else if (f.exists()) {
                            FullSDPath = sdcardPath + filename;
                            bmp = BitmapFactory.decodeFile(FullSDPath);
                            imgview.setImageBitmap(bmp);
                            imgview.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no photo path the view is only made visible, showing whatever the
                        // layout gives it.
                        imgview.setVisibility(View.VISIBLE);
                    }
                    if (sd.getStudent() != null) {
                        name.setText(sd.getStudent());
                    }
                    if (sd.getAddress() != null) {
                        addr.setText(sd.getAddress());
                    }
                    if ((sd.getBloodgroup() != null)) {
                        lblbldgrp.setVisibility(View.VISIBLE);
                        bloodGr.setText(sd.getBloodgroup());
                    }
                    Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");

                    if ((sd.getEmergencycontact() != null)) {
                        lblcontact.setVisibility(View.VISIBLE);
                        ViewGroup contactContainer = view.findViewById(R.id.ContactContainer);

                        CurrentString = sd.getEmergencycontact();
                        // An input of "111, 222" splits into "111" and " 222", and each part is
                        // trimmed before display.
                        String[] separated = CurrentString.split(",");

                        DisplayMetrics dm = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        final double width = dm.widthPixels / dm.xdpi;
                        final double height = dm.heightPixels / dm.ydpi;
                        final double diagonal = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));

                        for (int i = 0; i < separated.length; i++) {
                            String no = separated[i].trim();
                            SpannableString content = new SpannableString(no);
                            // Underlines the whole number so it reads as a link.
                            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

                            tv = new FontedTextView(getActivity());
                            tv.setId(i);
                            tv.setText(content);
                            tv.setTextAppearance(getActivity(), R.style.TextSize);
                            tv.setPadding(2, 2, 4, 2);
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            tv.setTextColor(Color.parseColor("#90DD05"));
                            tv.setTypeface(face);
                            tv.setClickable(true);
                            // The listener reads the number back from the view's own text, so the
                            // displayed text is what gets dialled.
                            tv.setOnClickListener(TextViewListener);
                            contactContainer.addView(tv);
                        }
                    }
                    // Missing parts become empty strings around the slash, e.g. age "12" with no
                    // gender shows "12/".
                    sb = new StringBuilder();
                    sb.append(sd.getAge() != null ? sd.getAge() : "");
                    sb.append("/");
                    sb.append(sd.getGender() != null ? sd.getGender() : "");
                    agegender.setText(sb.toString());
                    sb = new StringBuilder();
                    sb.append(sd.getStandard() != null ? sd.getStandard() : "");
                    sb.append("/");
                    sb.append(sd.getDivision() != null ? sd.getDivision() : "");
                    standard.setText(sb.toString());
                    if ((sd.getRollno() != null)) {
                        rollno.setText(sd.getRollno());
                    }
                    if ((sd.getStudentregno() != null)) {
                        schoolresgno.setText(sd.getStudentregno());
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void askAccessStoragePermissionAndLoadImage(){
        // When permission is already granted the download starts at once. Otherwise it waits for
        // onRequestPermissionsResult.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){// Permission is not granted
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showAccessStoragePermsDialog();
            } else {
                // No explanation needed; request the permission
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERM_REQ_WRITE_EXT_STORAGE);
            }
        } else{
            new loadImageTask().execute(imagePath);
        }
    }

    public void showAccessStoragePermsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.permission_diag_title);
        builder.setMessage(R.string.req_storage_access_perms_msg);
        builder.setPositiveButton(R.string.lbl_ok, new DialogInterface.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(DialogInterface dialog, int id) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERM_REQ_WRITE_EXT_STORAGE);
            }
        });
        // The dialog has only an OK button, so if it is dismissed no request is made and no
        // download starts.
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Only the first result is checked because a single permission was requested. A denial
        // leaves the photo unloaded and the progress bar hidden.
        if((requestCode == PERM_REQ_WRITE_EXT_STORAGE) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)){
            new loadImageTask().execute(imagePath);
        }
    }

    private View.OnClickListener TextViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FontedTextView tv = (FontedTextView) v;
            // Text longer than MOBILE_NO_SIZE (11) characters is refused with a toast. Shorter
            // text is dialled as it stands, so a leading zero stays.
            if (tv.getText().toString().length() > MOBILE_NO_SIZE) {
                shortToast(getString(R.string.check_mobile_no_err_msg));
            }else{
                // Stored in the field because the Call button's listener dials from it.
                number = tv.getText().toString().trim();
                showCallAlert(number);
            }
        }
    };

    /**
     * Runs on loadImageTask's background thread. If external storage is not mounted, it only
     * creates an empty "newImage.jpg" in the internal files directory. If it is mounted, it copies
     * the response into sdcardPath/filename and decodes that file. Exceptions are printed and
     * swallowed. The method returns the field bmp, so after a failure it returns whatever bitmap
     * that field held before, or null.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File f = new File(context.getFilesDir(), "newImage.jpg");
                if (!f.exists()) {
                    f.createNewFile();
                }

            } else {
                sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ProfileImage/ICEImage/";
                File f = new File(sdcardPath);
                if (!f.exists()) {
                    // The folder may have just been removed by deleteDirectory in BindView, so it
                    // is recreated before writing.
                    f.mkdirs();
                }
                InputStream input = connection.getInputStream();
                OutputStream output = new FileOutputStream(new File(sdcardPath, filename));
                try {
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;
                    // read returns -1 at end of stream, which ends the loop. A read of zero bytes
                    // writes nothing and the loop goes on.
                    while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
                        output.write(buffer, 0, bytesRead);
                    }
                    // Decoding the saved file rather than the stream means the shown image is the
                    // same cached copy BindView reads on later visits.
                    bmp = BitmapFactory.decodeFile(sdcardPath + filename);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not the copy succeeded, so both streams and the connection
                    // are released.
                    output.close();
                    input.close();
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    @Override
    public void onClick(View v) {
        // Both buttons pass the same bundle, with profile_data and the DashBoard flag, and replace
        // this fragment in fragment_container. Other ids do nothing.
        FragmentTransaction fragmentTransaction = null;
        switch (v.getId()) {
            case R.id.btnProfileContact:
                ContactsEmergencyFragment emergencyFragment = new ContactsEmergencyFragment();
                emergencyFragment.setArguments(bundle);
                fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, emergencyFragment);
                fragmentTransaction.commit();
                break;

            case R.id.btnProfileKeyInfo:
                KmiFragment kmiFragment = new KmiFragment();
                kmiFragment.setArguments(bundle);
                fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, kmiFragment);
                fragmentTransaction.commit();
                break;
        }
    }

    public void showCallAlert(String number) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(" " + number);
        alertDialogBuilder.setIcon(R.drawable.call);
        alertDialogBuilder.setPositiveButton("Call", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // Reads the field, which TextViewListener set to the same trimmed number just
                // before the dialog opened.
                callIntent.setData(Uri.parse("tel:" + MemberDetailsFragment.this.number));
                startActivity(callIntent);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Deletes the tree depth first. Results of child deletes are ignored, so the return value only
     * reports whether the folder itself was removed. That is false if a child remained or the
     * folder never existed. When listFiles gives null it returns true without deleting anything.
     */
    public static boolean deleteDirectory(File folder) {
        // check if folder exists
        if (folder.exists()) {
            File[] list = folder.listFiles();
            // nothing could be listed
            if(list == null) {
                return true;
            }
            for (int i = 0; i < list.length; i++) {
                if (list[i].isDirectory())
                    deleteDirectory(list[i]);
                else {
                    list[i].delete();
                }
            }
        }
        return (folder.delete());
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around the download in doInBackground.
     * BindView starts one task per student that has a photo on the dashboard path.
     */
    public class loadImageTask extends AsyncTask<String, Void, Void> {
        Bitmap imgLoad;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... params) {
            imgLoad = getBitmapFromURL(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Each finished download sets the image, so the last one, started after the last
            // delete of the folder, is the one that shows.
            progressbar.setVisibility(View.GONE);
            imgview.setVisibility(View.VISIBLE);
            // Clears the view before setting the new bitmap. A null imgLoad also leaves it blank.
            imgview.setImageResource(android.R.color.transparent);
            imgview.setImageBitmap(imgLoad);
        }
    }

    @Override
    public void onPermsResults(int requestId, String[] permsList, int[] results) {

    }
}
