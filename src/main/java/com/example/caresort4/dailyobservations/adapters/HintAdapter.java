package com.example.caresort4.dailyobservations.adapters;

import android.content.Context;

import java.util.Arrays;

/** Spinner adapter over an array whose last entry (e.g. Parcel) is the hint: it is left out of
 * the count, as in SpinnerAdapter, and no other entry is hidden **/

public class HintAdapter extends SpinnerAdapter {

    public HintAdapter(Context theContext, String[] objects, int theLayoutResId) {
        super(theContext, Arrays.asList(objects), theLayoutResId, -1);
    }
}
