/*
 * Renders one first-aid page picked by name. onCreate reads the "injury" and "sub_injury"
 * arguments and falls back to injury when sub_injury is empty. onCreateView inflates the page and
 * binds its labels, three containers and a button, and onActivityCreated hands subInjury to
 * addDataToContainer. That method finds the exact matching case in one large string switch, loads
 * that case's string arrays and strings, and inflates a row per entry into a description area, a
 * bulleted symptom list and a numbered treatment list. Nine cases also store a link and show the
 * button. Clicking it replaces this page with a new instance of the same class that carries the
 * link as its arguments.
 */
package com.zallator.meddocket.ice.fragments.FirstAid;

import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.fragments.BaseFragment;

/**
 * Implements View.OnClickListener so the fragment itself can be btnView's listener. onClick never
 * checks which view was clicked, because btnView is the only view that initViews registers with
 * this listener.
 */
public class FirstAidProceduresFrag extends BaseFragment implements View.OnClickListener{

    /**
     * injury and subInjury are filled from the arguments in onCreate. subInjury selects the switch
     * case and is shown as the second title, while injury is only shown as the first title.
     * injuryLink and subInjuryLink stay null until a linking case assigns them, and onClick copies
     * them into the next page's arguments.
     */
    private String injury, subInjury, injuryLink, subInjuryLink;
    /**
     * lblInjury and lblSubInjury display the two argument values. lblSymptom is a label from the
     * page layout that the switch hides whenever a case adds no symptom rows.
     */
    private TextView lblInjury, lblSubInjury, lblSymptom;
    /**
     * Three row containers: llEmergDesc takes at most one description row, llSympContainer takes
     * bulleted symptom rows and llTreatContainer takes numbered treatment rows. Nothing in this
     * class removes rows, so what they show comes only from the single addDataToContainer call
     * made on each freshly inflated view.
     */
    private LinearLayout llEmergDesc, llSympContainer,llTreatContainer;
    /**
     * btnView is made visible and given a label only in the nine cases that set a link. Its
     * starting visibility comes from the layout.
     */
    private Button btnView;

    /**
     * Public no-argument constructor, which the framework needs when it recreates the fragment
     * after a configuration change or process death. Page data travels through setArguments
     * instead, as onClick does, so it survives that recreation.
     */
    public FirstAidProceduresFrag() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments Bundle is a precondition. Without setArguments, getArguments() returns
        // null and the getString call on the next line throws a NullPointerException.
        Bundle bundle = getArguments();
        // An absent "injury" key yields null. TextView.setText treats null as empty text, so the
        // title would simply be blank.
        injury = bundle.getString("injury");
        subInjury = bundle.getString("sub_injury");

        // When isEmpty reports subInjury as empty, the topic name doubles as the switch key.
        // Example: injury "SHOCK" with no sub_injury gives subInjury "SHOCK", so both titles read
        // SHOCK and case "SHOCK" renders. Links made by onClick always carry both values, so the
        // fallback matters only for callers that leave sub_injury out.
        subInjury = isEmpty(subInjury) ? injury:subInjury;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only so the root's layout parameters are resolved; attachToRoot
        // is false because the fragment manager attaches the returned view itself. initViews runs
        // before returning, so every widget field exists before onActivityCreated fills the
        // containers.
        View view = inflater.inflate(R.layout.frag_first_aid_procedures,container,
                false);
        initViews(view);
        return view;
    }

    /**
     * Binds the widgets of the just-inflated page and shows the two titles. It relies on onCreate
     * having already set injury and subInjury, which the lifecycle guarantees because onCreate
     * precedes onCreateView. Every id looked up here must exist in frag_first_aid_procedures, or
     * the setText and addView calls made later throw a NullPointerException.
     */
    public void initViews(View v){

        lblInjury = v.findViewById(R.id.lblInjury);
        lblSubInjury = v.findViewById(R.id.lblSubInjury);
        lblSymptom = v.findViewById(R.id.lblSymptom);

        // Shows the raw argument values exactly as passed, without reformatting. The trailing
        // non-breaking spaces that some case keys carry are therefore displayed too, invisibly, in
        // lblSubInjury.
        lblInjury.setText(injury);
        lblSubInjury.setText(subInjury);

        // These containers receive rows only from addDataToContainer. Each layout-defined child
        // they already hold stays in front of the rows appended there.
        llEmergDesc = v.findViewById(R.id.llEmergDesc);
        llSympContainer = v.findViewById(R.id.llSympContainer);
        llTreatContainer = v.findViewById(R.id.llTreatContainer);

        btnView = v.findViewById(R.id.btnView);
        // The fragment is registered as listener here, before any case has run. onClick copies
        // injuryLink and subInjuryLink as they stand at click time, and they are null unless a
        // linking case assigned them.
        btnView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so every field set in initViews is available. The key is
        // subInjury, not injury, so sub-topic names must differ across categories, as the
        // non-breaking-space labels do.
        addDataToContainer(subInjury);
    }

    /**
     * Renders the content for one topic name. The switch compares item against each case label
     * with String.equals, so case, spaces and non-breaking spaces all count, and there is no
     * default branch. A name with no case leaves the containers as the layout made them, and a
     * null item throws a NullPointerException at the switch. Every case that adds no symptom rows
     * hides lblSymptom, and every case that adds symptom rows leaves it alone. Treatment text goes
     * through Html.fromHtml, while symptom text is set as plain text.
     */
    private void addDataToContainer(String item){

        String[] items;
        // The inflater is tied to the hosting activity, and getActivity() is non-null here because
        // the call comes from onActivityCreated. Rows are inflated with a null parent, so the root
        // layout_ attributes of the item layouts are dropped. Each container then gives a row its
        // own default parameters on addView.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View addedView;
        // desc is read only when building the button label in the linking cases. It plays no part
        // in routing, and the remaining cases never use it.
        String desc = "";

        // Every local declared inside a case lives in the single block of this switch. That covers
        // symptoms, treatments, lblEmergInfo, the row labels, the counters and the Spannables.
        // Later cases therefore reuse earlier declarations by plain assignment, and each counter
        // and Spannable needs a name unique in the whole switch. Java still requires each case to
        // assign a reused variable before reading it.
        switch (item) {

            // Numbered steps only: no description row and no symptom rows, so lblSymptom is
            // hidden. Every entry of gen_wounds gets a number, with no bullet test. Example: a
            // three-entry array shows 1, 2 and 3, each passed through index_number_format.
            case "GENERAL WOUNDS":
                items = getResources().getStringArray(R.array.gen_wounds);

                lblSymptom.setVisibility(View.GONE);

                int c = 0;
                for (String str: items) {
                    // Each row needs its own inflated view, because a View can have only one
                    // parent. Reusing a single instance would make the second addView throw an
                    // IllegalStateException.
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    TextView lblNum = addedView.findViewById(R.id.lblNum);
                    TextView lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    // Pre-increment from zero makes the first row show 1. The counter is local to
                    // this case, so numbering restarts on every page.
                    lblNum.setText(String.format(getString(R.string.index_number_format),(++c)));

                    // Replaces lblFirstAid's parameters with full width and wrap-content height,
                    // so wrapped HTML lines use the available width and the row grows to fit them.
                    // TableRow.LayoutParams extends LinearLayout.LayoutParams, which lets the same
                    // object serve a TableRow or LinearLayout parent.
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    // From API 24 the flag overload is used, which separates list items with
                    // single line breaks. Older versions only have the one-argument form, which
                    // uses the legacy separators. Either way, tags such as <b> or <font> in an
                    // entry become styling instead of visible text.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    // Rows are appended in array order, so the on-screen order of steps is exactly
                    // the entry order in the resource.
                    llTreatContainer.addView(addedView);
                }
                break;
            // Combines a description row, numbered steps with unnumbered bullet lines, and a link
            // to SHOCK. It adds no symptom rows, so lblSymptom is hidden below.
            case "PROTRUDING WOUNDS":
                items = getResources().getStringArray(R.array.protruding_wounds);

                // The description row reuses the symptom-item layout. Its lblSymptom id is looked
                // up inside addedView, not through the fragment's own lblSymptom field, so the two
                // views never get mixed up.
                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                // lblEmergInfo is declared here. Through switch scoping, later cases such as
                // ANAPHYLACTIC, SWELLING and HEADACHE reuse it, each assigning it afresh before
                // use.
                TextView lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.protruding_wounds_desc);

                llEmergDesc.addView(addedView);

                // Declared without values at switch-block level so later cases can reuse them. The
                // GENERAL WOUNDS case declared its own lblNum and lblFirstAid inside its loop
                // body, a block that has already ended, so these declarations do not clash with
                // them.
                TextView lblFirstAid;
                TextView lblNum;
                lblSymptom.setVisibility(View.GONE);

                // Counter a advances only for entries that do not start with the bullet character.
                // Example: entries "Step A", "• detail", "Step B" show 1, nothing, then 2. lblNum
                // keeps its inflated text on the bullet line, and the bullet itself stays inside
                // the HTML text.
                int a = 0;
                for (String str: items) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++a)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }

                // subInjuryLink must name a case of this fragment, because onClick opens another
                // instance of this same class with it; injuryLink becomes that page's title.
                // subInjuryLink "SHOCK" is non-empty, so the linked page is routed to case "SHOCK".
                injuryLink = "SHOCK";
                subInjuryLink = "SHOCK";

                // desc is only the text substituted into formatted_view for the button label; the
                // next page gets injuryLink, not desc.
                desc = "Shock";

                // Visibility is set only in linking cases. Pages without a link keep whatever
                // visibility the layout gave the button.
                btnView.setVisibility(View.VISIBLE);
                // String.format substitutes desc into the formatted_view text. The result is
                // wrapped in a SpannableString so a style span can be attached to part of it.
                Spannable textToBold = new SpannableString(String.format(getString(R.string.formatted_view),desc));
                // Bold runs from index 4 to the end whatever desc is, so the first four characters
                // of the label stay regular. Example: a formatted label 14 characters long gets
                // bold on indices 4 to 13. The formatted text must be at least four characters
                // long, or setSpan throws an IndexOutOfBoundsException. Changing the wording
                // before desc in formatted_view also shifts which characters turn bold.
                textToBold.setSpan(new StyleSpan(Typeface.BOLD),4, textToBold.length(),0);
                // Passing the Spannable keeps its bold span on the button. A plain String built
                // from the same format would lose the styling.
                btnView.setText(textToBold);
                break;
            // Plain numbered list from abdominal_pain_nonsevere_stomach_ache. It has no
            // description and no symptoms, hides lblSymptom and runs no bullet test, so every
            // entry gets a number.
            case "NON-SEVERE/STOMACH ACHE":
                items = getResources().getStringArray(R.array.abdominal_pain_nonsevere_stomach_ache);

                lblSymptom.setVisibility(View.GONE);

                // Counter d is new, while lblNum and lblFirstAid are the switch-level variables
                // declared in PROTRUDING WOUNDS, reused here by assignment.
                int d = 0;
                for (String str: items) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++d)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Same shape as the previous case with the abdominal_pain_severe_ array. Counter g is
            // separate, so this list also starts at 1.
            case "SEVERE/WITH OR WITHOUT VOMITING":
                items = getResources().getStringArray(R.array.abdominal_pain_severe_);

                lblSymptom.setVisibility(View.GONE);

                int g = 0;
                for (String str: items) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++g)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // The link target for BEE and WASP STINGS, SPIDERS and TICKS. It builds a description,
            // bulleted symptoms from anaphylactic_symptoms and numbered steps from anaphylactic.
            // lblSymptom stays visible because symptom rows are added, and this case sets no link
            // of its own.
            case "ANAPHYLACTIC":
                items = getResources().getStringArray(R.array.anaphylactic);
                // symptoms is declared in this case and reused by later cases.
                String[] symptoms = getResources().getStringArray(R.array.anaphylactic_symptoms);

                // The description comes from a plain string resource. setText with a resource id
                // keeps any styling the resource itself defines, without HTML parsing.
                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.anaphylactic_desc);

                llEmergDesc.addView(addedView);

                // Symptom rows reuse the treatment-item layout with a literal bullet in lblNum.
                // The entry goes straight to setText, so any HTML tags in a symptom entry would be
                // shown as text, unlike treatment entries.
                for (String str: symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                // Counter h numbers every anaphylactic entry, including any that start with a
                // bullet, because this loop has no startsWith test.
                int h = 0;
                for (String str : items) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++h)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Symptoms come from hives_itching_symtom and treatments from hives_itching_treat,
            // below a description row. Symptom rows are plain bulleted text, and counter i numbers
            // every treatment row.
            case "HIVES(RASH)/ITCHING":
                symptoms = getResources().getStringArray(R.array.hives_itching_symtom);
                // treatments is declared here, and every later case that shows steps assigns it.
                // Cases without symptoms never touch symptoms.
                String[] treatments = getResources().getStringArray(R.array.hives_itching_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.hives_itching_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int i = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++i)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description plus numbered steps from swelling_treat. With no symptom list,
            // lblSymptom is hidden after the description row is added, and counter j numbers every
            // entry.
            case "SWELLING":
                treatments = getResources().getStringArray(R.array.swelling_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.swelling_desc);

                llEmergDesc.addView(addedView);

                lblSymptom.setVisibility(View.GONE);

                int j = 0;
                for (String str: treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++j)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Same shape as SWELLING, using wheezing_treat and wheezing_desc. Counter k numbers
            // every entry, with no bullet test.
            case "WHEEZING":
                treatments = getResources().getStringArray(R.array.wheezing_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.wheezing_desc);

                llEmergDesc.addView(addedView);

                lblSymptom.setVisibility(View.GONE);

                int k = 0;
                for (String str: treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++k)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // The link target for INHALATION OF GAS VAPORS. It adds a description and bulleted
            // symptoms, then an HTML note under the symptoms, then numbered steps that skip bullet
            // lines. It sets no link itself.
            case "ASTHMA":
                symptoms = getResources().getStringArray(R.array.asthma_symptom);
                treatments = getResources().getStringArray(R.array.asthma_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.asthma_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                // The note is inflated from the symptom-item layout and appended after the bullets
                // in llSympContainer, so it is the last row of the symptom section. It gets no
                // bullet or number.
                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);

                // lblFirstAid here holds the note's lblSymptom view. The variable is only
                // borrowed, and the treatment loop below reassigns it for each step row.
                lblFirstAid = addedView.findViewById(R.id.lblSymptom);
                lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                // getString returns plain text with resource styling stripped. Any markup must
                // survive in the string value itself for Html.fromHtml to turn it into styling.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    lblFirstAid.setText(Html.fromHtml(getString(R.string.asthma_symtom_note),Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                else
                    lblFirstAid.setText(Html.fromHtml(getString(R.string.asthma_symtom_note)));

                llSympContainer.addView(addedView);

                int l = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    // Entries of asthma_treat that start with a bullet stay unnumbered, so counter
                    // l counts only real steps. Example: "A", "• a1", "• a2", "B" shows 1, blank,
                    // blank, 2.
                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++l)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Symptom entries may mix headers and items, and treatment bullet lines stay
            // unnumbered. The page ends with a link to ANAPHYLACTIC labelled with "Allergic
            // Reaction".
            case "BEE and WASP STINGS":
                symptoms = getResources().getStringArray(R.array.bee_wasp_stings_symptoms);
                treatments = getResources().getStringArray(R.array.bee_wasp_stings_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.bee_wasp_stings_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    // Entries starting with "<font" are parsed as HTML and get no bullet, while
                    // others are plain text after a bullet. Example: a styled header entry
                    // followed by "Redness" shows the header alone, then "• Redness". The test is
                    // literal and case-sensitive, so "<FONT" or a leading space sends an entry to
                    // the plain branch, where its tags show as text.
                    if(str.startsWith("<font")) {
                        lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                        else
                            lblFirstAid.setText(Html.fromHtml(str));
                    } else {
                        lblNum.setText("• ");
                        lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                        lblFirstAid.setText(str);
                    }

                    llSympContainer.addView(addedView);
                }

                // Counter m skips bullet entries just as the PROTRUDING WOUNDS loop does, so
                // sub-points under a step keep the step's number visually unique.
                int m = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++m)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }

                // ANAPHYLACTIC sets no link of its own, so following this button leads to a page
                // where addDataToContainer sets no further link.
                injuryLink = "ALLERGIC REACTION";
                subInjuryLink = "ANAPHYLACTIC";

                // The label text differs in case and spelling from injuryLink. Only injuryLink
                // reaches the next page, where it becomes that page's title.
                desc = "Allergic Reaction";

                btnView.setVisibility(View.VISIBLE);
                Spannable textToBold2 = new SpannableString(String.format(getString(R.string.formatted_view),desc));
                textToBold2.setSpan(new StyleSpan(Typeface.BOLD),4, textToBold2.length(),0);
                btnView.setText(textToBold2);
                break;
            // Matches only the exact text "GENERAL" with no trailing space. The labels with one
            // and two trailing non-breaking spaces further down are separate cases. This one uses
            // the bites_gen arrays: a description, bullets, and numbered steps with no bullet
            // test.
            case "GENERAL":
                symptoms = getResources().getStringArray(R.array.bites_gen_symtoms);
                treatments = getResources().getStringArray(R.array.bites_gen_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.bites_gen_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int n = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++n)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // No description and no symptoms. bites_human_treat is shown as fully numbered steps,
            // and lblSymptom is hidden.
            case "HUMAN":
                treatments = getResources().getStringArray(R.array.bites_human_treat);

                lblSymptom.setVisibility(View.GONE);

                int p = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++p)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Same shape as HUMAN with bites_animals_treat and counter q. Each page restarts
            // numbering at 1.
            case "ANIMALS":
                treatments = getResources().getStringArray(R.array.bites_animals_treat);

                lblSymptom.setVisibility(View.GONE);

                int q = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++q)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Bulleted symptoms and numbered steps with no description row, so lblSymptom stays
            // visible. Every treatment is numbered by counter s. The page then links to
            // ANAPHYLACTIC.
            case "SPIDERS":
                symptoms = getResources().getStringArray(R.array.bites_spiders_symptoms);
                treatments = getResources().getStringArray(R.array.bites_spiders_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int s = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++s)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }

                // Spider bites share the bee-sting link target, so subInjuryLink must match the
                // "ANAPHYLACTIC" case label exactly.
                injuryLink = "ALLERGIC REACTION";
                subInjuryLink = "ANAPHYLACTIC";

                desc = "Allergic Reaction";

                btnView.setVisibility(View.VISIBLE);
                Spannable textToBold3 = new SpannableString(String.format(getString(R.string.formatted_view),desc));
                textToBold3.setSpan(new StyleSpan(Typeface.BOLD),4, textToBold3.length(),0);
                btnView.setText(textToBold3);
                break;
            // Neither a description nor symptoms. Numbered steps skip bullet lines, and the page
            // links to ANAPHYLACTIC with the same button label as BEE and WASP STINGS and SPIDERS.
            case "TICKS":
                treatments = getResources().getStringArray(R.array.bites_ticks_treat);

                lblSymptom.setVisibility(View.GONE);

                int r = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++r)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }

                // Same three link values as the two cases above, so all three pages open an
                // identical ANAPHYLACTIC page titled ALLERGIC REACTION.
                injuryLink = "ALLERGIC REACTION";
                subInjuryLink = "ANAPHYLACTIC";

                desc = "Allergic Reaction";

                btnView.setVisibility(View.VISIBLE);
                Spannable textToBold4 = new SpannableString(String.format(getString(R.string.formatted_view),desc));
                textToBold4.setSpan(new StyleSpan(Typeface.BOLD),4, textToBold4.length(),0);
                btnView.setText(textToBold4);
                break;
            // Description, bulleted symptoms and fully numbered steps from the bleeding_internal
            // arrays, followed by a link to SHOCK as in PROTRUDING WOUNDS.
            case "INTERNAL":
                symptoms = getResources().getStringArray(R.array.bleeding_internal_symptoms);
                treatments = getResources().getStringArray(R.array.bleeding_internal_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.bleeding_internal_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int t = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++t)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }

                // SHOCK is both the title and the key, so the linked page shows SHOCK in both
                // labels and renders case "SHOCK", which sets no further link.
                injuryLink = "SHOCK";
                subInjuryLink = "SHOCK";

                desc = "Shock";

                btnView.setVisibility(View.VISIBLE);
                Spannable textToBold5 = new SpannableString(String.format(getString(R.string.formatted_view),desc));
                textToBold5.setSpan(new StyleSpan(Typeface.BOLD),4, textToBold5.length(),0);
                btnView.setText(textToBold5);
                break;
            // bleeding_severe_treat is shown as fully numbered steps, with no description or
            // symptom rows.
            case "SEVERE BLEEDING FROM A WOUND":
                treatments = getResources().getStringArray(R.array.bleeding_severe_treat);

                lblSymptom.setVisibility(View.GONE);

                int u = 0;
                for (String str: treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++u)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Same shape with blisters_treat and counter v. lblSymptom is hidden because no
            // symptom rows follow.
            case "BLISTERS":
                treatments = getResources().getStringArray(R.array.blisters_treat);

                lblSymptom.setVisibility(View.GONE);

                int v = 0;
                for (String str: treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++v)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // As in BEE and WASP STINGS, symptom entries beginning with "<font" become unbulleted
            // HTML headers and treatment bullet lines stay unnumbered. No link is set.
            case "CASTS":
                symptoms = getResources().getStringArray(R.array.broken_bones_casts_symptoms);
                treatments = getResources().getStringArray(R.array.broken_bones_casts_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.broken_bones_casts_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(str.startsWith("<font")) {
                        lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                        else
                            lblFirstAid.setText(Html.fromHtml(str));
                    } else {
                        lblNum.setText("• ");
                        lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                        lblFirstAid.setText(str);
                    }

                    llSympContainer.addView(addedView);
                }

                // Counter w counts only entries without a leading bullet, so headers inserted as
                // bullet lines do not shift the step numbers.
                int w = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++w)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // The note comes from broken_bones_dislocation, which has no _desc suffix.
            case "DISLOCATION":
                // Symptoms from broken_bones_dislocation_symtoms are bulleted, and counter x
                // numbers every treatment with no bullet test.
                symptoms = getResources().getStringArray(R.array.broken_bones_dislocation_symtoms);
                treatments = getResources().getStringArray(R.array.broken_bones_dislocation_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.broken_bones_dislocation);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int x = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++x)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description, bulleted symptoms and fully numbered steps from the closed-fracture
            // arrays. The switch needs the exact text, so "CLOSED FRACTURE" and "OPEN FRACTURE"
            // never match each other.
            case "CLOSED FRACTURE":
                symptoms = getResources().getStringArray(R.array.broken_bones_closed_frac_symptoms);
                treatments = getResources().getStringArray(R.array.broken_bones_closed_frac_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.broken_bones_closed_fracture_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int y = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++y)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Same shape as CLOSED FRACTURE, using the open-fracture arrays and their own
            // description string.
            case "OPEN FRACTURE":
                symptoms = getResources().getStringArray(R.array.broken_bones_open_frac_symptoms);
                treatments = getResources().getStringArray(R.array.broken_bones_open_frac_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.broken_bones_open_fracture_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int z = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++z)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Bulleted symptoms and numbered steps with no description row. It differs from
            // "BRUISES/BLOWS" further down, which only that exact longer text matches.
            case "BRUISES":
                symptoms = getResources().getStringArray(R.array.bruises_symptoms);
                treatments = getResources().getStringArray(R.array.bruises_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int A = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++A)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Description from burns_chemical plus numbered steps, with no symptoms. It is
            // distinct from "CHEMICAL BURNS" below, because labels match whole strings, not
            // prefixes.
            case "CHEMICAL":
                treatments = getResources().getStringArray(R.array.burns_chemical_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.burns_chemical);

                llEmergDesc.addView(addedView);

                lblSymptom.setVisibility(View.GONE);

                int B = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++B)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Description plus numbered steps from burns_electrical_treat. "ELECTRICAL SHOCK" is a
            // separate case that this label does not match.
            case "ELECTRICAL":
                treatments = getResources().getStringArray(R.array.burns_electrical_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.burns_electrical_desc);

                llEmergDesc.addView(addedView);

                lblSymptom.setVisibility(View.GONE);

                int C = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++C)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Description, bulleted symptoms and fully numbered steps from the first-degree burn
            // arrays.
            case "FIRST DEGREE THERMAL/HEAT":
                symptoms = getResources().getStringArray(R.array.burns_first_degree_symptoms);
                treatments = getResources().getStringArray(R.array.burns_first_degree_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.burns_first_degree_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int D = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++D)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Same as the first-degree case, plus one unnumbered header row placed in
            // llTreatContainer ahead of the numbered steps.
            case "SECOND DEGREE THERMAL/HEAT":
                symptoms = getResources().getStringArray(R.array.burns_second_degree_symptoms);
                treatments = getResources().getStringArray(R.array.burns_second_degree_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.burns_second_degree_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                // The header row reuses the treatment-item layout, but lblNum is never set on it.
                // It is appended before the loop, so it sits above step 1.
                addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    lblFirstAid.setText(Html.fromHtml(getString(R.string.burns_second_degree_treat_header),Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                else
                    lblFirstAid.setText(Html.fromHtml(getString(R.string.burns_second_degree_treat_header)));

                llTreatContainer.addView(addedView);

                // Counter E still starts at 0 after the header, so the first real step shows 1 and
                // the header takes no number.
                int E = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++E)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description, bulleted symptoms and fully numbered steps from the third-degree burn
            // arrays.
            case "THIRD DEGREE THERMAL/HEAT":
                symptoms = getResources().getStringArray(R.array.burns_third_degree_symptoms);
                treatments = getResources().getStringArray(R.array.burns_third_degree_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.burns_third_degree_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int F = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++F)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description from chest_pain_cardiac_arrest, then bulleted symptoms and fully
            // numbered steps.
            case "CARDIAC ARREST":
                symptoms = getResources().getStringArray(R.array.chest_pain_cardiac_arrest_symptoms);
                treatments = getResources().getStringArray(R.array.chest_pain_cardiac_arrest_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.chest_pain_cardiac_arrest);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int G = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++G)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Key "GENERAL" plus one non-breaking space, distinct from the plain "GENERAL" bites
            // case and the two-space finger-injury case. It loads the chest_pain_gen arrays.
            case "GENERAL\u00A0":
                symptoms = getResources().getStringArray(R.array.chest_pain_gen_symptoms);
                treatments = getResources().getStringArray(R.array.chest_pain_gen_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.chest_pain_gen);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int H = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++H)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            case "CONSCIOUS CHILD (ages 1-8) or ADULT (age 8 and older)":
                treatments = getResources().getStringArray(R.array.choking_conscious_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.choking_conscious_child_desc);

                llEmergDesc.addView(addedView);
                lblSymptom.setVisibility(View.GONE);

                int I = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++I)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // The key is the two headings joined with no space between "older)" and "UNABLE", so a
            // caller must pass exactly this concatenation. The page adds a description,
            // bullet-aware numbering and a figure placed after one step.
            case "CONSCIOUS CHILD (ages 1-8) or ADULT (age 8 and older)UNABLE TO DISLODGE OBJECT":
                treatments = getResources().getStringArray(R.array.choking_conscious_unable_to_dislodge_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.choking_conscious_child_unable_dislodge_obj_desc);

                llEmergDesc.addView(addedView);
                lblSymptom.setVisibility(View.GONE);

                // A single ImageView is built once before the loop, showing the choking drawable.
                // It is created with the activity context because it is added straight to
                // llTreatContainer, not inflated from a layout.
                ImageView imgVw = new ImageView(getActivity());
                // Width wraps the drawable and height matches the parent. Gravity CENTER asks the
                // LinearLayout parent to center the image along its cross axis.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                imgVw.setLayoutParams(layoutParams);
                imgVw.setImageResource(R.drawable.choking);

                int J = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    // Counter J skips bullet lines, so sub-points of a step remain unnumbered
                    // while the next real step continues the count.
                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++J)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);

                    // The figure goes in right after the row whose raw entry, before HTML parsing,
                    // ends with the literal suffix "(figure)</b></font>". Any other ending, such
                    // as trailing whitespace or a different closing tag, adds no image.
                    if(str.endsWith("(figure)</b></font>"))
                        llTreatContainer.addView(imgVw);
                }
                break;
            // Numbered steps only from choking_unconscious_unable_to_dislodge_treat, with no
            // description, no figure and no bullet test.
            case "UNCONSCIOUS CHILD (ages 1-8) or ADULT (age 8 and older)UNABLE TO DISLODGE OBJECT":
                treatments = getResources().getStringArray(R.array.choking_unconscious_unable_to_dislodge_treat);

                lblSymptom.setVisibility(View.GONE);

                int K = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++K)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // The key includes the spacing and text exactly as written, including the space after
            // the slash. It renders a fully numbered list from dental_prob_baby_teeth_loss_treat.
            case "BABY TEETH/ TOOTH LOSS(No injury) Age 6-11 years":
                treatments = getResources().getStringArray(R.array.dental_prob_baby_teeth_loss_treat);

                lblSymptom.setVisibility(View.GONE);

                int L = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++L)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Fully numbered list from dental_prob_broken_braces_treat, with lblSymptom hidden.
            case "BROKEN BRACES and WIRES":
                treatments = getResources().getStringArray(R.array.dental_prob_broken_braces_treat);

                lblSymptom.setVisibility(View.GONE);

                int M = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++M)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Fully numbered list from dental_prob_broken_tooth_treat, with no description or
            // symptoms.
            case "BROKEN/DISPLACED TOOTH":
                treatments = getResources().getStringArray(R.array.dental_prob_broken_tooth_treat);

                lblSymptom.setVisibility(View.GONE);

                int N = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++N)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // The link target for MOUTH/JAW INJURIES. It shows only numbered steps from
            // dental_prob_knocked_out_treat and sets no link of its own.
            case "KNOCKED OUT/PERMANENT TOOTH":
                treatments = getResources().getStringArray(R.array.dental_prob_knocked_out_treat);

                lblSymptom.setVisibility(View.GONE);

                int O = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++O)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Numbered steps from dental_prob_toothache, an array without the _treat suffix the
            // neighbouring cases use.
            case "TOOTHACHE":
                treatments = getResources().getStringArray(R.array.dental_prob_toothache);

                lblSymptom.setVisibility(View.GONE);

                int P = 0;
                for (String str: treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++P)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Fully numbered list from dental_prob_wedged_obj_treat, with lblSymptom hidden.
            case "WEDGED OBJECT BETWEEN TEETH":
                treatments = getResources().getStringArray(R.array.dental_prob_wedged_obj_treat);

                lblSymptom.setVisibility(View.GONE);

                int Q = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++Q)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description from diabetes_desc plus numbered steps, with no symptoms. Counter R1
            // numbers every entry.
            case "DIABETIC EMERGENCY":
                treatments = getResources().getStringArray(R.array.diabetic_emergency_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.diabetes_desc);

                llEmergDesc.addView(addedView);
                lblSymptom.setVisibility(View.GONE);

                // A local named R would shadow the generated R class for every later R.array and
                // R.string reference in this switch block.
                int R1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++R1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description, bulleted symptoms and fully numbered steps from the hyperglycemia
            // arrays.
            case "HYPERGLYCEMIA":
                symptoms = getResources().getStringArray(R.array.diabetes_hyperglycemia_symptoms);
                treatments = getResources().getStringArray(R.array.diabetes_hyperglycemia_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.diabetes_hyperglycemia_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int S = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++S)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description and bulleted symptoms, then steps where bullet lines stay unnumbered.
            // The parenthesised wording is part of the key and must match exactly.
            case "HYPOGLYCEMIA(IF THE INDIVIDUAL IS CONSCIOUS)":
                symptoms = getResources().getStringArray(R.array.diabetes_hypoglycemia_symptoms);
                treatments = getResources().getStringArray(R.array.diabetes_hypoglycemia_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.diabetes_hypoglycemia_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int T = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++T)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description plus fully numbered steps, with no symptoms. The key differs from the
            // conscious case only in its parenthesised tail.
            case "HYPOGLYCEMIA(IF THE INDIVIDUAL BECOMES UNCONSCIOUS)":
                treatments = getResources().getStringArray(R.array.diabetes_hypoglycemia_unconscious_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.diabetes_hypoglycemia_unconscious_desc);

                llEmergDesc.addView(addedView);
                lblSymptom.setVisibility(View.GONE);

                int U = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++U)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Numbered list from ear_bug_treat, with lblSymptom hidden and no description.
            case "BUG/INSECT IN EAR":
                treatments = getResources().getStringArray(R.array.ear_bug_treat);

                lblSymptom.setVisibility(View.GONE);

                int V1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++V1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Numbered list from ear_earache_treat, with the same shape as the preceding ear case.
            case "EARACHE":
                treatments = getResources().getStringArray(R.array.ear_earache_treat);

                lblSymptom.setVisibility(View.GONE);

                int W1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++W1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Plain "FOREIGN OBJECT" with no trailing space, rendering the ear_foregin_obj_treat
            // list. The label with a trailing non-breaking space and the plural "FOREIGN OBJECTS"
            // are separate cases.
            case "FOREIGN OBJECT":
                treatments = getResources().getStringArray(R.array.ear_foregin_obj_treat);

                lblSymptom.setVisibility(View.GONE);

                int X1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++X1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description, bulleted symptoms, then steps where bullet lines stay unnumbered.
            // Counter Y1 counts only the non-bullet entries.
            case "ELECTRICAL SHOCK":
                symptoms = getResources().getStringArray(R.array.electrical_shock_symptoms);
                treatments = getResources().getStringArray(R.array.electrical_shock_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.electrical_shock_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int Y1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++Y1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Numbered steps from eyes_chemical_burns_treat with no description or symptoms,
            // followed by a link into the poisonings pages.
            case "CHEMICAL BURNS":
                treatments = getResources().getStringArray(R.array.eyes_chemical_burns_treat);

                lblSymptom.setVisibility(View.GONE);

                int Z1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++Z1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }

                // subInjuryLink equals the "OCULAR (EYE) EXPOSURE" case label exactly, parentheses
                // and spaces included, and that case sets no link of its own.
                injuryLink = "POISONINGS";
                subInjuryLink = "OCULAR (EYE) EXPOSURE";

                desc = "Poisonings";

                btnView.setVisibility(View.VISIBLE);
                Spannable textToBold6 = new SpannableString(String.format(getString(R.string.formatted_view),desc));
                textToBold6.setSpan(new StyleSpan(Typeface.BOLD),4, textToBold6.length(),0);
                btnView.setText(textToBold6);
                break;
            // Bulleted symptoms and fully numbered steps, with no description row, so lblSymptom
            // stays visible.
            case "DISCHARGE":
                symptoms = getResources().getStringArray(R.array.eyes_discharge_symptoms);
                treatments = getResources().getStringArray(R.array.eyes_discharge_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int a1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++a1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Key "FOREIGN OBJECT" plus one non-breaking space, which keeps it apart from the ear
            // case above. It adds a description, bulleted symptoms and fully numbered steps.
            case "FOREIGN OBJECT\u00A0":
                symptoms = getResources().getStringArray(R.array.eyes_foreign_obj_symptoms);
                treatments = getResources().getStringArray(R.array.eyes_foregin_obj_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.eyes_foreign_obj_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int b1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++b1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Steps from eye_injuries_bruises where bullet lines are unnumbered. It has no
            // description or symptoms, so lblSymptom is hidden.
            case "BRUISES/BLOWS":
                treatments = getResources().getStringArray(R.array.eye_injuries_bruises);

                lblSymptom.setVisibility(View.GONE);

                int c1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++c1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Fully numbered steps from eye_injuries_penetrating_injury, with lblSymptom hidden.
            case "PENETRATING INJURY":
                treatments = getResources().getStringArray(R.array.eye_injuries_penetrating_injury);

                lblSymptom.setVisibility(View.GONE);

                int d1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++d1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Bulleted symptoms and fully numbered steps, with no description row.
            case "FAINTING":
                symptoms = getResources().getStringArray(R.array.fainting_symptoms);
                treatments = getResources().getStringArray(R.array.fainting_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int e1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++e1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Description and bulleted symptoms, then steps where counter f1 skips bullet lines.
            case "FEVER":
                symptoms = getResources().getStringArray(R.array.fever_symptoms);
                treatments = getResources().getStringArray(R.array.fever_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.fever_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int f1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++f1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Key "GENERAL" plus two non-breaking spaces, the third variant of that word. It
            // renders finger_injury_gen_treat as fully numbered steps.
            case "GENERAL\u00A0\u00A0":
                treatments = getResources().getStringArray(R.array.finger_injury_gen_treat);

                lblSymptom.setVisibility(View.GONE);

                int g1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++g1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Fully numbered steps from finger_injury_torn_fingernail_treat, with lblSymptom
            // hidden.
            case "TORN FINGERNAIL/TOE NAIL":
                treatments = getResources().getStringArray(R.array.finger_injury_torn_fingernail_treat);

                lblSymptom.setVisibility(View.GONE);

                int h1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++h1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Bulleted symptoms and fully numbered steps from the genital_injury_penile arrays,
            // with no description row.
            case "SCROTAL OR PENILE":
                symptoms = getResources().getStringArray(R.array.genital_injury_penile_symptoms);
                treatments = getResources().getStringArray(R.array.genital_injury_penile_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int i1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++i1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Same shape as the previous case, using the genital_injury_vaginal arrays and counter
            // j1.
            case "VAGINAL":
                symptoms = getResources().getStringArray(R.array.genital_injury_vaginal_symptoms);
                treatments = getResources().getStringArray(R.array.genital_injury_vaginal_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int j1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++j1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Description plus fully numbered steps, with no symptoms. "HEAD INJURY" below is a
            // different key.
            case "HEADACHE":
                treatments = getResources().getStringArray(R.array.headache_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.headache_desc);

                llEmergDesc.addView(addedView);
                lblSymptom.setVisibility(View.GONE);

                int k1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++k1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // The link target for NOSE BLEEDS. It builds a description, bulleted symptoms and
            // bullet-aware numbered steps, and sets no link.
            case "HEAD INJURY":
                symptoms = getResources().getStringArray(R.array.head_injury_symptoms);
                treatments = getResources().getStringArray(R.array.head_injury_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.head_injury_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int l1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++l1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description and bulleted symptoms, with steps numbered by m1 only for non-bullet
            // entries.
            case "HEAT CRAMPS":
                symptoms = getResources().getStringArray(R.array.heat_cramps_symptoms);
                treatments = getResources().getStringArray(R.array.heat_cramps_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.heat_cramps_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int m1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++m1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Same pattern as HEAT CRAMPS, using the heat_exhaustion arrays and their own counter.
            case "HEAT EXHAUSTION":
                symptoms = getResources().getStringArray(R.array.heat_exhaustion_symptoms);
                treatments = getResources().getStringArray(R.array.heat_exhaustion_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.heat_exhaustion_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int n1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++n1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Same pattern again, using the heat_stroke arrays and counter o1, which skips bullet
            // lines.
            case "HEAT STROKE":
                symptoms = getResources().getStringArray(R.array.heat_stroke_symptoms);
                treatments = getResources().getStringArray(R.array.heat_stroke_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.heat_stroke_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int o1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++o1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Bulleted symptoms and fully numbered steps, with no description row.
            case "HYPERVENTILATION":
                symptoms = getResources().getStringArray(R.array.hyperventilation_symptoms);
                treatments = getResources().getStringArray(R.array.hyperventilation_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int p1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++p1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description, bulleted symptoms and bullet-aware numbered steps, followed by a link
            // into the dental pages.
            case "MOUTH/JAW INJURIES":
                symptoms = getResources().getStringArray(R.array.mouth_jaw_injuries_symptoms);
                treatments = getResources().getStringArray(R.array.mouth_jaw_injuries_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.mouth_jaw_injuries_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int q1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++q1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }

                // injuryLink becomes the new page's title, and subInjuryLink picks the KNOCKED
                // OUT/PERMANENT TOOTH case, which must keep this exact text.
                injuryLink = "DENTAL PROBLEMS";
                subInjuryLink = "KNOCKED OUT/PERMANENT TOOTH";

                desc = "Dental Problems";

                btnView.setVisibility(View.VISIBLE);
                Spannable textToBold7 = new SpannableString(String.format(getString(R.string.formatted_view),desc));
                textToBold7.setSpan(new StyleSpan(Typeface.BOLD),4, textToBold7.length(),0);
                btnView.setText(textToBold7);
                break;
            // Bulleted symptoms and fully numbered steps with no description row, followed by a
            // link to HEAD INJURY.
            case "NOSE BLEEDS":
                symptoms = getResources().getStringArray(R.array.nose_bleeds_symptoms);
                treatments = getResources().getStringArray(R.array.nose_bleeds_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int r1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++r1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }

                // Both values are the same text, so the linked page shows HEAD INJURY as both
                // titles and renders that case.
                injuryLink = "HEAD INJURY";
                subInjuryLink = "HEAD INJURY";

                desc = "Head Injury";

                btnView.setVisibility(View.VISIBLE);
                Spannable textToBold8 = new SpannableString(String.format(getString(R.string.formatted_view),desc));
                textToBold8.setSpan(new StyleSpan(Typeface.BOLD),4, textToBold8.length(),0);
                btnView.setText(textToBold8);
                break;
            // The plural key is matched separately from "FOREIGN OBJECT" and its
            // non-breaking-space variant. It adds bulleted symptoms and fully numbered steps.
            case "FOREIGN OBJECTS":
                symptoms = getResources().getStringArray(R.array.nose_foreign_obj_symptoms);
                treatments = getResources().getStringArray(R.array.nose_foreign_obj_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int s1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++s1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description plus steps where bullet lines stay unnumbered, with no symptom rows.
            case "INGESTED/SWALLOWED":
                treatments = getResources().getStringArray(R.array.poisonings_ingested_swallowed_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.poisonings_ingested_swallowed_desc);

                llEmergDesc.addView(addedView);
                lblSymptom.setVisibility(View.GONE);

                int t1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++t1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description parsed as HTML, bullet-aware numbered steps and a link to ASTHMA.
            case "INHALATION OF GAS VAPORS":
                treatments = getResources().getStringArray(R.array.poisonings_inhalation_of_gas_vapors_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);

                // getString strips resource styling, so the description reaches Html.fromHtml as
                // plain text. Markup in it is interpreted only if it is stored in the string value
                // itself.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    lblEmergInfo.setText(Html.fromHtml(getString(R.string.poisonings_inhalation_of_gas_vapors_desc),Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                else
                    lblEmergInfo.setText(Html.fromHtml(getString(R.string.poisonings_inhalation_of_gas_vapors_desc)));

                llEmergDesc.addView(addedView);
                lblSymptom.setVisibility(View.GONE);

                int u1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++u1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }

                // Both link values are "ASTHMA", so the next page renders the ASTHMA case, which
                // sets no further link.
                injuryLink = "ASTHMA";
                subInjuryLink = "ASTHMA";

                desc = "Asthma";

                btnView.setVisibility(View.VISIBLE);
                Spannable textToBold9 = new SpannableString(String.format(getString(R.string.formatted_view),desc));
                textToBold9.setSpan(new StyleSpan(Typeface.BOLD),4, textToBold9.length(),0);
                btnView.setText(textToBold9);
                break;
            // The link target for CHEMICAL BURNS. It builds a description and bullet-aware
            // numbered steps, and adds no symptom rows.
            case "OCULAR (EYE) EXPOSURE":
                treatments = getResources().getStringArray(R.array.poisonings_occular_exposure_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.poisonings_occular_exposure_desc);

                llEmergDesc.addView(addedView);
                lblSymptom.setVisibility(View.GONE);

                int v1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++v1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Same shape as the ocular case, using poisonings_skin_exposure_treat and counter w1.
            case "SKIN EXPOSURE":
                treatments = getResources().getStringArray(R.array.poisonings_skin_exposure_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.poisonings_skin_exposure_desc);

                llEmergDesc.addView(addedView);
                lblSymptom.setVisibility(View.GONE);

                int w1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++w1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Description, bulleted symptoms and steps where bullet lines stay unnumbered.
            case "SEIZURE":
                symptoms = getResources().getStringArray(R.array.seizure_symptoms);
                treatments = getResources().getStringArray(R.array.seizure_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.seizure_desc);

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int x1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++x1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // The link target for PROTRUDING WOUNDS and INTERNAL. Its description is parsed as
            // HTML, its symptoms are bulleted and its steps skip bullet lines. It sets no link of
            // its own.
            case "SHOCK":
                symptoms = getResources().getStringArray(R.array.shock_symptoms);
                treatments = getResources().getStringArray(R.array.shock_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                // The version split matches the one used for treatment rows, so list items in the
                // description break the same way on API 24 and later.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    lblEmergInfo.setText(Html.fromHtml(getString(R.string.shock_desc),Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                else
                    lblEmergInfo.setText(Html.fromHtml(getString(R.string.shock_desc)));

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int y1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++y1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // HTML description, bulleted symptoms and bullet-aware numbered steps, with no link.
            case "SPINAL INJURY":
                symptoms = getResources().getStringArray(R.array.spinal_injury_symptoms);
                treatments = getResources().getStringArray(R.array.spinal_injury_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    lblEmergInfo.setText(Html.fromHtml(getString(R.string.spinal_injury_desc),Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                else
                    lblEmergInfo.setText(Html.fromHtml(getString(R.string.spinal_injury_desc)));

                llEmergDesc.addView(addedView);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int z1 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    if(!str.startsWith("•"))
                        lblNum.setText(String.format(getString(R.string.index_number_format),(++z1)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Bulleted symptoms and fully numbered steps, with no description row.
            case "SPLINTERS":
                symptoms = getResources().getStringArray(R.array.splinters_symptoms);
                treatments = getResources().getStringArray(R.array.splinters_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int a2 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++a2)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Same shape as SPLINTERS, using the sprains arrays and counter b2.
            case "SPRAINS/STRAINS":
                symptoms = getResources().getStringArray(R.array.sprains_symptoms);
                treatments = getResources().getStringArray(R.array.sprains_treat);

                for (String str : symptoms) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);

                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText("• ");
                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    lblFirstAid.setText(str);
                    llSympContainer.addView(addedView);
                }

                int b2 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++b2)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
            // Fully numbered list from vomiting_treat, with lblSymptom hidden.
            case "VOMITING":
                treatments = getResources().getStringArray(R.array.vomiting_treat);

                lblSymptom.setVisibility(View.GONE);

                int c2 = 0;
                for (String str: treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++c2)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Fully numbered list from wounds_cuts_superficial_abrasions_treat, with no
            // description or symptoms.
            case "CUTS/SUPERFICIAL ABRASIONS":
                treatments = getResources().getStringArray(R.array.wounds_cuts_superficial_abrasions_treat);

                lblSymptom.setVisibility(View.GONE);

                int d2 = 0;
                for (String str: treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++d2)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Same shape, using wounds_deep_laceration_treat and counter e2.
            case "DEEP/EXTENSIVE LACERATION":
                treatments = getResources().getStringArray(R.array.wounds_deep_laceration_treat);

                lblSymptom.setVisibility(View.GONE);

                int e2 = 0;
                for (String str: treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++e2)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Same shape, using wound_puncture_treat and counter f2.
            case "PUNCTURE":
                treatments = getResources().getStringArray(R.array.wound_puncture_treat);

                lblSymptom.setVisibility(View.GONE);

                int f2 = 0;
                for (String str: treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++f2)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));

                    llTreatContainer.addView(addedView);
                }
                break;
            // Description plus fully numbered steps, with no symptoms. It uses the
            // wound_lead_pencil_puncture_treat array and the lead_pencil_puncture_desc string.
            case "LEAD PENCIL PUNCTURE":
                treatments = getResources().getStringArray(R.array.wound_lead_pencil_puncture_treat);

                addedView = inflater.inflate(R.layout.first_aid_symptoms_item,null);
                lblEmergInfo = addedView.findViewById(R.id.lblSymptom);
                lblEmergInfo.setText(R.string.lead_pencil_puncture_desc);

                llEmergDesc.addView(addedView);
                lblSymptom.setVisibility(View.GONE);

                int g2 = 0;
                for (String str : treatments) {
                    addedView = inflater.inflate(R.layout.first_aid_treatment_item,null);
                    lblNum = addedView.findViewById(R.id.lblNum);
                    lblFirstAid = addedView.findViewById(R.id.lblFirstAid);

                    lblNum.setText(String.format(getString(R.string.index_number_format),(++g2)));

                    lblFirstAid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        lblFirstAid.setText(Html.fromHtml(str,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
                    else
                        lblFirstAid.setText(Html.fromHtml(str));
                    llTreatContainer.addView(addedView);
                }
                break;
        }
    }

    /**
     * Opens the linked topic with the injuryLink and subInjuryLink values left by
     * addDataToContainer. The new page then follows the same onCreate, initViews and
     * addDataToContainer path as this one.
     */
    @Override
    public void onClick(View v) {

        // popBackStack and the commit below are both queued rather than run at once, and the
        // fragment manager carries them out in the order requested. The most recent back-stack
        // entry is reverted first, so the linked page takes its place instead of stacking on top.
        getFragmentManager().popBackStack();

        // Uses the same keys that onCreate reads. subInjuryLink becomes the new page's switch key,
        // and injuryLink becomes its first title.
        Bundle bundle = new Bundle();
        bundle.putString("injury",injuryLink);
        bundle.putString("sub_injury",subInjuryLink);

        // A fresh instance is made per click. It shares none of this fragment's fields and learns
        // only what the Bundle carries.
        FirstAidProceduresFrag fragment = new FirstAidProceduresFrag();
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction =
                getFragmentManager().beginTransaction();
        // fragment_container must be the id of the container in the hosting activity's layout;
        // replace removes whatever fragment currently sits there. The new fragment is tagged with
        // this page's subInjury, not the linked one.
        fragmentTransaction.replace(R.id.fragment_container, fragment, subInjury);
        // An unnamed back-stack entry lets the back action reverse this replace.
        fragmentTransaction.addToBackStack(null);
        // commit schedules the transaction asynchronously. It throws an IllegalStateException if
        // called after the activity has saved its state.
        fragmentTransaction.commit();
    }

    /**
     * Left empty: the shown code never requests a runtime permission, so there are no results to
     * handle.
     */
    @Override
    public void onPermsResults(int requestCode, String[] permissions, int[] grantResults) {

    }
}
