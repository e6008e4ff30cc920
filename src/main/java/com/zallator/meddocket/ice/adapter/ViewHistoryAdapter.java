/*
 * Binds a list of ViewHistoryData records to the rows of an AdapterView, one row per record, using
 * the layout resource passed in. getView inflates a row only when no recycled view is offered,
 * caches its seven text views in a ViewHolder stored as the view's tag, and lets populateList copy
 * the record's fields into them. Any null field is shown as an empty string.
 */
package com.zallator.meddocket.ice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.model.ViewHistoryData;
import com.zallator.meddocket.ice.view.FontedTextView;

import java.util.List;

public class ViewHistoryAdapter extends ArrayAdapter<ViewHistoryData> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * getItem and getCount read this list directly rather than the superclass's storage.
     */
    private List<ViewHistoryData> historyData;
    private int resource;

    public ViewHistoryAdapter(Context context, int resource,
                              List<ViewHistoryData> historyData){
        super(context, resource, historyData);
        this.context = context;
        this.resource = resource;
        this.historyData = historyData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHistoryData getItem(int position) {
        return historyData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        return historyData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated with
        // attachToRoot false, leaving the parent to attach it.
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.Name = convertView.findViewById(R.id.lblName);
            holder.Standard = convertView.findViewById(R.id.lblStandard);
            holder.Division = convertView.findViewById(R.id.lblDivision);
            holder.Rollno = convertView.findViewById(R.id.lblRollno);
            holder.Location = convertView.findViewById(R.id.lblLocation);
            holder.Date = convertView.findViewById(R.id.lblDate);
            holder.RegistrationID = convertView.findViewById(R.id.lblRegID);
            convertView.setTag(holder);
        } else {
            // Rows from this adapter always carry the holder set when they were created, so the
            // findViewById lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        populateList(position, holder);
        return convertView;
    }

    private void populateList(int position, ViewHolder holder) {
        ViewHistoryData history = getItem(position);
        // Each field falls back to an empty string so that a recycled row never keeps text from
        // the record it showed before.
        holder.Name.setText(history.getStudentname() != null ? history.getStudentname() : "");
        holder.Standard.setText(history.getStandard() != null ? history.getStandard() : "");
        holder.Division.setText(history.getDivision() != null ? history.getDivision() : "");
        holder.Rollno.setText(history.getRollno() != null ? history.getRollno() : "");
        holder.RegistrationID.setText(history.getRegistrationno() != null ? history.getRegistrationno() : "");
        holder.Date.setText(history.getDate() != null ? history.getDate() : "");
        holder.Location.setText(history.getLocation() != null ? history.getLocation() : "");
    }

    private static class ViewHolder {
        public FontedTextView Name;
        public FontedTextView Standard;
        public FontedTextView Division;
        public FontedTextView Rollno;
        public FontedTextView Location;
        public FontedTextView Date;
        public FontedTextView RegistrationID;
    }
}
