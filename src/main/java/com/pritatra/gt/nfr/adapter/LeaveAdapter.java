/*
 * Shows leave records from a JSONArray in a RecyclerView as a table. Position 0 always uses the
 * header view type and the header layout. Every later position reads the JSONObject at the same
 * index and fills five text fields. Because the header takes position 0, the array's element 0 is
 * never displayed.
 */
package com.pritatra.gt.nfr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritatra.gt.nfr.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Indexed directly by adapter position, so element 0 is a placeholder for the header row. For
     * example, a 3-element array shows the header plus elements 1 and 2.
     */
    private JSONArray data;

    public LeaveAdapter(Context context, JSONArray data){
        this.context=context;
        this.data=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 comes from getItemViewType, only for position 0.
        if (viewType == 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.each_row_leave_details,parent,false);
            holder = new LeaveHeaderViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.each_leave_details_values, parent, false);
            holder = new LeaveValuesViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding, so position 0 never reads the array.
        if(holder instanceof LeaveValuesViewHolder){
            LeaveValuesViewHolder valuesViewHolder=(LeaveValuesViewHolder)holder;
            try {
                // getString throws when a key is missing; fields set before that key get new text,
                // and later ones keep what the recycled view last showed.
                JSONObject jsonObject=data.getJSONObject(position);
                valuesViewHolder.leaveCode.setText(jsonObject.getString("leavecode"));
                valuesViewHolder.fromDate.setText(jsonObject.getString("fromdate"));
                valuesViewHolder.toDate.setText(jsonObject.getString("todate"));
                valuesViewHolder.daysNo.setText(jsonObject.getString("daysno"));
                valuesViewHolder.reason.setText(jsonObject.getString("reason"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public int getItemCount() {
        // Counts element 0 as the header row, so an empty array shows nothing, not even the
        // header.
        return data.length();
    }

    @Override
    public int getItemViewType(int position) {
        // the first row is the column header
        if(position==0)
            return 0;
        // Every other position is a data row.
        return 1;
    }

    class LeaveValuesViewHolder extends RecyclerView.ViewHolder{
        /**
         * Found once per holder so binding does not search the view tree again.
         */
        private TextView leaveCode,fromDate,toDate,daysNo,reason;

        public LeaveValuesViewHolder(View view) {
            super(view);
            leaveCode=(TextView)view.findViewById(R.id.leaveCodeVal);
            fromDate=(TextView)view.findViewById(R.id.fromDateVal);
            toDate=(TextView)view.findViewById(R.id.toDateVal);
            daysNo=(TextView)view.findViewById(R.id.daysNoVal);
            reason=(TextView)view.findViewById(R.id.reasonVal);
        }
    }

    class LeaveHeaderViewHolder extends RecyclerView.ViewHolder{
        public LeaveHeaderViewHolder(View view) {
            super(view);
        }
    }
}
