/*
 * Shows a list of RecycleClass records in a RecyclerView, one row per record, using the
 * recycler_row_view layout. onCreateViewHolder inflates a row, hooks a click listener onto its
 * delete text and wraps it in MyViewHolder, which looks up the row's TextViews once.
 * onBindViewHolder then fills those views from the record at the bound position. The constructor
 * keeps the list by reference, so callers that change it must notify the adapter for the rows to
 * update.
 */
package com.example.caresort4.dailyobservations.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.caresort4.dailyobservations.Bean.RecycleClass;
import com.example.caresort4.dailyobservations.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    /** class variables **/
    private List<RecycleClass> viewList;
    Context mContext;


    /**class CONSTRUCTOR**/
    public RecyclerViewAdapter(List<RecycleClass> viewList, Context cont){
        this.viewList = viewList;
        this.mContext = cont;
    }
    /************************/


    /**
     * viewHolder to access the views contained within each row
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * onBindViewHolder fills every one of these except delete, which keeps whatever text the
         * row layout gives it.
         */
        public TextView date,port,id,portId,parcelId, delete, published;

        /** class constructor **/
        public MyViewHolder(View itemView){
            super(itemView);

            date = (TextView) itemView.findViewById(R.id.text_date);
            port = (TextView) itemView.findViewById(R.id.text_port);
            id = (TextView) itemView.findViewById(R.id.text_id);
            portId = (TextView) itemView.findViewById(R.id.text_portId);
            parcelId = (TextView) itemView.findViewById(R.id.text_parcelId);
            delete = (TextView) itemView.findViewById(R.id.text_delete);
            published = (TextView) itemView.findViewById(R.id.text_published);
        }//Ctor Closure
    }// VH Closure
/*****************************************************************************************************************/

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /** inflate the row layout **/
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_row_view, parent, false);

        // The listener is attached once per inflated row, not on each bind, so it has no position
        // or record. A recycled row keeps the same listener whichever record it later shows.
        TextView delete = (TextView) itemView.findViewById(R.id.text_delete);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(view.getContext(), "clicked", Toast.LENGTH_SHORT).show();
                Log.d("click", "abc");
            }
        });

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        /** apply appropriate values to the corresponding view items **/
        RecycleClass mViewClass = viewList.get(position);

        holder.date.setText(mViewClass.getDate());

        holder.port.setText(mViewClass.getPort());

        holder.id.setText(mViewClass.getId());

        holder.portId.setText(mViewClass.getPortId());

        holder.parcelId.setText(mViewClass.getParcelId());

        holder.published.setText(mViewClass.getPublished());

    }

    @Override
    public int getItemCount() {
        // The row count follows the held list: an empty list shows no rows, and items added later
        // appear only after the adapter is notified.
        return viewList.size();
    }

}
