package com.example.caresort4.dailyobservations.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** ArrayAdapter<String> for a spinner that keeps a hint entry (e.g. Please select)
 * out of the drop-down list **/

public class SpinnerAdapter extends ArrayAdapter<String> {

    /** class members **/
    private int hidingItemIndex;

    /**class CONSTRUCTOR**/
    public SpinnerAdapter(Context theContext, List<String> objects , int theLayoutResId, int hidingItemIndex) {

        super(theContext, theLayoutResId, objects);
        this.hidingItemIndex = hidingItemIndex;
    }

    /**
     * Drops the last entry, the hint, from the count: 4 strings give 3 selectable rows; an empty
     * list stays 0.
     */
    @Override
    public int getCount() {
        int count = super.getCount();
        // The last item will be the hint, thus its position is count-1
        return count>0 ? count-1 : count;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {

        View v;
        // The hidden row gets a fresh GONE view each time, so it is never recycled into a visible
        // row.
        if (position == hidingItemIndex)
        {
            //Hiding the Please Select entry, otherwise it'll be shown on click on Spinner
            TextView tv = new TextView(getContext());
            tv.setVisibility(View.GONE);
            v = tv;
        }
        else
        {
            // Pass convertView as null to prevent reuse of special case views
            v = super.getDropDownView(position, null, parent);
        }
        return v;
    }
}
