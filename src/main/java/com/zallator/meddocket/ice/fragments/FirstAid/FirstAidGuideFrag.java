/*
 * Builds a searchable first-aid topic list. onCreate reads the topic titles and each topic's
 * sub-topic string arrays into lists, keys the sub-topic lists by title in a map, and hands both
 * to an EmergencyExpAdapter. onCreateView inflates the layout and wires the search button and the
 * ExpandableListView to this fragment. The search button filters the adapter's data through
 * search. A click on a sub-topic, or on a topic with no sub-topics, replaces the fragment
 * container with a FirstAidProceduresFrag whose arguments carry the chosen titles.
 */
package com.zallator.meddocket.ice.fragments.FirstAid;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.adapter.EmergencyExpAdapter;
import com.zallator.meddocket.ice.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own listener for group clicks, child clicks and the search button, so all three
 * handlers share the adapter and views set up in initViews.
 */
public class FirstAidGuideFrag extends BaseFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, View.OnClickListener {


    /**
     * Group titles in display order (emergencies) and the sub-topic lists for topics that have
     * them. All are fixed-size lists backed by the resource arrays and are filled once in
     * onCreate.
     */
    private List<String> emergencies,
            emergAbdominalInjury,
            emergAbdominalPain,
            emergAllergicReaction,
            emergBites,
            emergBleeding,
            emergBrokenBones,
            emergBurns,
            emergChestPain,
            emergChoking,
            emergDentalProblems,
            emergDiabetes,
            emergEar,
            emergEyeInjuries,
            emergEyes,
            emergFingerInjuries,
            emergGenitalInjury,
            emergHeatEmergencies,
            emergNose,
            emergPoisonings,
            emergWounds;

    /**
     * One shared empty list, used as the child list of every topic without sub-topics, so those
     * groups report zero children.
     */
    private List<String> emptyList;

    /**
     * Maps each topic title to its sub-topic list. Every entry of the emergencies array must
     * appear here as a key with identical text, because search looks groups up by title.
     */
    private Map<String, List<String>> emergencyMap;
    private EmergencyExpAdapter emergencyExpAdapter;

    // input search
    private EditText txtSearch;

    // btn search
    private Button btnSearch;

    // expandable list view
    private ExpandableListView expLstView;

    // argument keys for injury and sub-injury
    public static final String INJURY = "injury";
    public static final String SUB_INJURY = "sub_injury";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Group order comes from this array alone; the map below only supplies children, so a
        // title that is in the map but not in the array is never shown.
        emergencies = Arrays.asList(getResources().getStringArray(R.array.emergencies));

        emergAbdominalInjury = Arrays.asList(getResources().getStringArray(R.array.emerg_abdominal_injury));
        emergAbdominalPain = Arrays.asList(getResources().getStringArray(R.array.emerg_abdominal_pain));
        emergAllergicReaction = Arrays.asList(getResources().getStringArray(R.array.emerg_allergic_reaction));
        emergBites = Arrays.asList(getResources().getStringArray(R.array.emerg_bites));
        emergBleeding = Arrays.asList(getResources().getStringArray(R.array.emerg_bleeding));
        emergBrokenBones = Arrays.asList(getResources().getStringArray(R.array.emerg_broken_bones));
        emergBurns = Arrays.asList(getResources().getStringArray(R.array.emerg_burns));
        emergChestPain = Arrays.asList(getResources().getStringArray(R.array.emerg_chest_pain));
        emergChoking = Arrays.asList(getResources().getStringArray(R.array.emerg_choking));
        emergDentalProblems = Arrays.asList(getResources().getStringArray(R.array.emerg_dental_problems));
        emergDiabetes = Arrays.asList(getResources().getStringArray(R.array.emerg_diabetes));
        emergEar = Arrays.asList(getResources().getStringArray(R.array.emerg_ear));
        emergEyes = Arrays.asList(getResources().getStringArray(R.array.emerg_eyes));
        emergEyeInjuries = Arrays.asList(getResources().getStringArray(R.array.emerg_eye_injuries));
        emergFingerInjuries = Arrays.asList(getResources().getStringArray(R.array.emerg_finger_injuries));
        emergGenitalInjury = Arrays.asList(getResources().getStringArray(R.array.emerg_genital_injury));
        emergHeatEmergencies = Arrays.asList(getResources().getStringArray(R.array.emerg_heat_emergencies));
        emergNose = Arrays.asList(getResources().getStringArray(R.array.emerg_nose));
        emergPoisonings = Arrays.asList(getResources().getStringArray(R.array.emerg_poisonings));
        emergWounds = Arrays.asList(getResources().getStringArray(R.array.emerg_wounds));

        emptyList = new ArrayList<String>();

        // Keys are the localized topic strings. search calls get with each array entry and
        // iterates the result, so a missing key yields null and the loop throws.
        emergencyMap = new HashMap<>();
        emergencyMap.put(getString(R.string.emerg_abdominal_injury), emergAbdominalInjury);
        emergencyMap.put(getString(R.string.emerg_abdominal_pain), emergAbdominalPain);
        emergencyMap.put(getString(R.string.emerg_allergic_reaction), emergAllergicReaction);
        emergencyMap.put(getString(R.string.emerg_asthma), emptyList);
        emergencyMap.put(getString(R.string.emerg_bee_and_wasp_stings), emptyList);
        emergencyMap.put(getString(R.string.emerg_bites), emergBites);
        emergencyMap.put(getString(R.string.emerg_bleeding), emergBleeding);
        emergencyMap.put(getString(R.string.emerg_blisters), emptyList);
        emergencyMap.put(getString(R.string.emerg_broken_bones), emergBrokenBones);
        emergencyMap.put(getString(R.string.emerg_bruises), emptyList);
        emergencyMap.put(getString(R.string.emerg_burns), emergBurns);
        emergencyMap.put(getString(R.string.emerg_chest_pain), emergChestPain);
        emergencyMap.put(getString(R.string.emerg_choking), emergChoking);
        emergencyMap.put(getString(R.string.emerg_dental_problems), emergDentalProblems);
        emergencyMap.put(getString(R.string.emerg_diabetes), emergDiabetes);
        emergencyMap.put(getString(R.string.emerg_ear), emergEar);
        emergencyMap.put(getString(R.string.emerg_electrical_shock), emptyList);
        emergencyMap.put(getString(R.string.emerg_eyes), emergEyes);
        emergencyMap.put(getString(R.string.emerg_eye_injuries), emergEyeInjuries);
        emergencyMap.put(getString(R.string.emerg_fainting), emptyList);
        emergencyMap.put(getString(R.string.emerg_fever), emptyList);
        emergencyMap.put(getString(R.string.emerg_finger_injuries), emergFingerInjuries);
        emergencyMap.put(getString(R.string.emerg_genital_injury), emergGenitalInjury);
        emergencyMap.put(getString(R.string.emerg_headache), emptyList);
        emergencyMap.put(getString(R.string.emerg_head_injury), emptyList);
        emergencyMap.put(getString(R.string.emerg_heat_emergencies), emergHeatEmergencies);
        emergencyMap.put(getString(R.string.emerg_hyperventilation), emptyList);
        emergencyMap.put(getString(R.string.emerg_mouth_injuries), emptyList);
        emergencyMap.put(getString(R.string.emerg_nose), emergNose);
        emergencyMap.put(getString(R.string.emerg_poisonings), emergPoisonings);
        emergencyMap.put(getString(R.string.emerg_seizure), emptyList);
        emergencyMap.put(getString(R.string.emerg_shock), emptyList);
        emergencyMap.put(getString(R.string.emerg_spinal_injury), emptyList);
        emergencyMap.put(getString(R.string.emerg_splinters), emptyList);
        emergencyMap.put(getString(R.string.emerg_sprains), emptyList);
        emergencyMap.put(getString(R.string.emerg_vomiting), emptyList);
        emergencyMap.put(getString(R.string.emerg_wounds), emergWounds);


        // The adapter exists before any view does, so initViews can attach this same instance each
        // time onCreateView runs.
        emergencyExpAdapter = new EmergencyExpAdapter(getActivity(), emergencies, emergencyMap);
    }

    /**
     * Keeps a topic when the query occurs, ignoring case, in its title or in any of its sub-topic
     * titles. A kept topic keeps all of its sub-topics, not only the matching ones, and kept
     * topics stay in emergencies order. Example: "burn" keeps a title such as "Burns", and also
     * keeps any other topic with a sub-topic containing "burn". An empty query matches at position
     * zero of every title, so search("") restores the full list.
     */
    public void search(String str) {
        List<String> filteredEmergencies = new ArrayList<>();
        Map<String, List<String>> filteredEmergencyMap = new HashMap<>();

        for (String emergency : emergencies) {

            // Pattern.quote makes characters such as '.' or '(' in the query match literally
            // instead of acting as regex syntax.
            Pattern pattern = Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(emergency);
            if (matcher.find()) {
                filteredEmergencies.add(emergency);
                // The original child list is reused, so the filtered map shares its lists with
                // emergencyMap.
                filteredEmergencyMap.put(emergency, emergencyMap.get(emergency));

            } else {

                for (String emergencyDetails : emergencyMap.get(emergency)) {
                    Matcher subTopicMatcher = pattern.matcher(emergencyDetails);
                    if (subTopicMatcher.find()) {
                        filteredEmergencies.add(emergency);
                        filteredEmergencyMap.put(emergency, emergencyMap.get(emergency));
                        // One matching sub-topic is enough; break stops the topic from being added
                        // twice.
                        break;
                    }
                }


            }
        }
        // Both collections are new, so emergencies and emergencyMap stay intact for the next
        // search.
        emergencyExpAdapter.setEmergencyData(filteredEmergencies, filteredEmergencyMap);
        emergencyExpAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_first_aid_guide, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        txtSearch = v.findViewById(R.id.txtSearch);
        btnSearch = v.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);

        expLstView = v.findViewById(R.id.expLstView);
        expLstView.setAdapter(emergencyExpAdapter);
        expLstView.setOnGroupClickListener(this);
        expLstView.setOnChildClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reads titles through the list's current adapter rather than the field lists, so positions
     * refer to the filtered data after a search. The procedures screen is added to the back stack,
     * so Back returns to this list.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        Bundle b = new Bundle();
        b.putString(INJURY, (String)expandableListView.getExpandableListAdapter().getGroup(groupPosition));
        b.putString(SUB_INJURY, (String)expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition));

        FirstAidProceduresFrag f = new FirstAidProceduresFrag();
        f.setArguments(b);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, f);
        ft.addToBackStack(null);
        ft.commit();

        return false;
    }

    /**
     * Only a topic with zero children navigates, and it passes INJURY but no SUB_INJURY. For other
     * topics, returning false lets ExpandableListView expand or collapse the group as usual.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        if(expandableListView.getExpandableListAdapter().getChildrenCount(groupPosition) == 0) {
            Bundle b = new Bundle();
            b.putString(INJURY, (String)expandableListView.getExpandableListAdapter().getGroup(groupPosition));

            FirstAidProceduresFrag f = new FirstAidProceduresFrag();
            f.setArguments(b);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, f);
            ft.addToBackStack(null);
            ft.commit();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Both branches end in search, and the empty case passes "", which shows every topic.
        if(TextUtils.isEmpty(txtSearch.getText().toString())){
            search("");
        } else {
            search(txtSearch.getText().toString());
        }
    }

    @Override
    public void onPermsResults(int requestCode, String[] perms, int[] grantResults) {

    }

    public void gotoProcedures() {
    }
}
