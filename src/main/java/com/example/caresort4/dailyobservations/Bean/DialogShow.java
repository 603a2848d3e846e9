/*
 * Builds a dialog that lists grid parameters by group and shows itself as soon as it is
 * constructed. It clears Constants.paramListToSend and then hands the items to
 * ExpandableListDataPump, which fills that list again as it builds the child rows. The window
 * spans the full screen width and the screen height minus the status bar. Cancel dismisses the
 * dialog, and the public save button is left for callers to wire up.
 */
package com.example.caresort4.dailyobservations.Bean;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.example.caresort4.dailyobservations.Constants;
import com.example.caresort4.dailyobservations.R;
import com.example.caresort4.dailyobservations.adapters.CustomExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogShow extends Dialog {
    public ExpandableListView expandableListView;
    /**
     * No listener is set here; callers fetch this button and attach their own save action.
     */
    public Button saveParams;

    public Button getSaveParams()
    {
        return saveParams;
    }
    public Button cancelParams;
    Context context;

    /**
     * The context must be an Activity, because it is cast to one both here and in
     * getStatusBarHeight.
     */
    public DialogShow(final Context context_, List<GridGroupItemClass> expandableListItems) {
        super(context_);

        context=context_;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mylargelist);
        // Cleared before getData runs, so no entries from an earlier dialog remain if building the
        // list fails.
        Constants.paramListToSend=new ArrayList<>();

        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        //Re-set dialog width and height in desired values.
        int width = d.getWidth();
        int height = d.getHeight();
        Log.e("Actual",width+" X "+height);

        // For example, a 1080 x 1920 display with a 63-pixel status bar gives a 1080 x 1857
        // window.
        height-=getStatusBarHeight();
        Log.e("Reduced",width+" X "+height);
        getWindow().setLayout(width, height);
        getWindow().setBackgroundDrawable(new ColorDrawable
                (android.graphics.Color.TRANSPARENT));
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        saveParams = (Button) findViewById(R.id.save_params);
        cancelParams = (Button) findViewById(R.id.cancel_params);

        // The titles are used as keys into this map, so both calls must build identical header
        // strings from the same list.
        HashMap<String, List<String>> expandableListDetail = ExpandableListDataPump.getData(expandableListItems);
        List<String> expandableListTitle = ExpandableListDataPump.getTitles(expandableListItems);
        ExpandableListAdapter expandableListAdapter = new CustomExpandableListAdapter(context, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);


        cancelParams.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dismiss();
            }
        } );

        // Constructing the dialog is enough to display it; callers do not call show() themselves.
        show();
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name; getIdentifier returns 0 when it
     * is missing, and the method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = ((Activity)context).getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ((Activity)context).getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
