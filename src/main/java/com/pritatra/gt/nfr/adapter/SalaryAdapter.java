/*
 * Shows salary lines from a JSONArray in a RecyclerView as a table. Position 0 always uses the
 * header view type and the header layout. Every later position reads the JSONObject at the same
 * index and fills four text fields from upper-case keys. Because the header takes position 0, the
 * array's element 0 is never displayed.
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

public class SalaryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Indexed directly by adapter position, so element 0 is a placeholder for the header row. For
     * example, a 5-element array shows the header plus elements 1 to 4.
     */
    private JSONArray data;

    public SalaryAdapter(Context context, JSONArray data){
        this.context=context;
        this.data=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 comes from getItemViewType, only for position 0.
        if (viewType == 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.each_row_salary_details,parent,false);
            holder = new SalaryHeaderViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.each_row_salary_details_values, parent, false);
            holder = new SalaryValuesViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding, so position 0 never reads the array.
        if(holder instanceof SalaryValuesViewHolder){
            SalaryValuesViewHolder valuesViewHolder=(SalaryValuesViewHolder)holder;
            try {
                // getString throws when a key is missing; fields set before that key get new text,
                // and later ones keep what the recycled view last showed.
                JSONObject jsonObject=data.getJSONObject(position);
                valuesViewHolder.description.setText(jsonObject.getString("ED_CODE_DESC"));
                valuesViewHolder.payPeriod.setText(jsonObject.getString("PAYPERIOD"));
                valuesViewHolder.rate.setText(jsonObject.getString("RATE"));
                valuesViewHolder.amount.setText(jsonObject.getString("AMOUNT"));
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

    class SalaryValuesViewHolder extends RecyclerView.ViewHolder{
        /**
         * Found once per holder.
         */
        private TextView description,payPeriod,rate,amount;

        public SalaryValuesViewHolder(View view) {
            super(view);
            description=(TextView)view.findViewById(R.id.description);
            payPeriod=(TextView)view.findViewById(R.id.payPeriod);
            rate=(TextView)view.findViewById(R.id.rate);
            amount=(TextView)view.findViewById(R.id.amount);
        }
    }

    class SalaryHeaderViewHolder extends RecyclerView.ViewHolder{
        public SalaryHeaderViewHolder(View view) {
            super(view);
        }
    }
}
