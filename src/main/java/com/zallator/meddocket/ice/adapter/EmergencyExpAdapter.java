/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its
 * children's titles. Groups and children are found by position, and a group's title is the key
 * into the map, so every title in the list needs a map entry or the child count and child lookups
 * fail. Each row is a single platform text layout, and a view handed back by the list is reused
 * instead of being inflated again.
 */
package com.zallator.meddocket.ice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Emergencies as groups; each group's children are its sub-topics from the map, keyed by title.
 */
public class EmergencyExpAdapter extends BaseExpandableListAdapter {

    /**
     * Taken from the constructor's context and kept to inflate both row layouts.
     */
    private LayoutInflater inflater;
    private List<String> emergencies;
    private Map<String, List<String>> emergencyMap;

    public EmergencyExpAdapter(Context context, List<String> emergencies, Map<String, List<String>> emergencyMap) {
        inflater = LayoutInflater.from(context);
        setEmergencyData(emergencies, emergencyMap);
    }

    /**
     * Only swaps both references and does not call notifyDataSetChanged, so a list already showing
     * this adapter does not redraw by itself.
     */
    public void setEmergencyData(List<String> emergencies, Map<String, List<String>> emergencyMap) {
        this.emergencies = emergencies;
        this.emergencyMap = emergencyMap;
    }

    @Override
    public int getGroupCount() {
        return emergencies.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's title is the map key; a title with no entry makes get return null and this
        // line throw a NullPointerException.
        return emergencyMap.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return emergencies.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return emergencyMap.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getTextView(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getTextView(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), convertView, parent);
    }

    private View getTextView(int layout, String text, View convertView, ViewGroup parent) {
        // The cast holds because both platform layouts used here have a TextView as their root;
        // only the text is replaced on a reused view.
        TextView tv = (TextView) (convertView != null ? convertView : inflater.inflate(layout, parent, false));
        tv.setText(text);
        return tv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
