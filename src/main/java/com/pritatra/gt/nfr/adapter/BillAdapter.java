/*
 * Shows bill records from a JSONArray in a RecyclerView as a table. Position 0 always uses the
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

public class BillAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Indexed directly by adapter position, so element 0 is a placeholder for the header row. For
     * example, a 4-element array shows the header plus elements 1 to 3.
     */
    private JSONArray data;

    public BillAdapter(Context context, JSONArray data){
        this.context=context;
        this.data=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 comes from getItemViewType, only for position 0.
        if (viewType == 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.each_row_bill_details,parent,false);
            holder = new BillHeaderViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.each_row_bill_details_values, parent, false);
            holder = new BillValuesViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding, so position 0 never reads the array.
        if(holder instanceof BillValuesViewHolder){
            BillValuesViewHolder valuesViewHolder=(BillValuesViewHolder)holder;
            try {
                // getString throws when a key is missing; fields set before that key get new text,
                // and later ones keep what the recycled view last showed.
                JSONObject jsonObject=data.getJSONObject(position);
                valuesViewHolder.description.setText(jsonObject.getString("Description"));
                valuesViewHolder.payPeriod.setText(jsonObject.getString("payperiod"));
                valuesViewHolder.billNo.setText(jsonObject.getString("billno"));
                valuesViewHolder.billDate.setText(jsonObject.getString("billdate"));
                valuesViewHolder.amount.setText(jsonObject.getString("amount"));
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

    class BillValuesViewHolder extends RecyclerView.ViewHolder{
        /**
         * Found once per holder so binding does not search the view tree again.
         */
        private TextView description,payPeriod,billNo,billDate,amount;

        public BillValuesViewHolder(View view) {
            super(view);
            description=(TextView)view.findViewById(R.id.description);
            payPeriod=(TextView)view.findViewById(R.id.payPeriod);
            billNo=(TextView)view.findViewById(R.id.billNo);
            billDate=(TextView)view.findViewById(R.id.billDate);
            amount=(TextView)view.findViewById(R.id.amount);
        }
    }

    class BillHeaderViewHolder extends RecyclerView.ViewHolder{
        public BillHeaderViewHolder(View view) {
            super(view);
        }
    }
}
