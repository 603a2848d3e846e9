/*
 * Robolectric tests of DetailedGridScreenOld, the version of the DOR screen that lists rows in a
 * RecyclerView. openScreen opens it with the same intent the job choice builds and waits for the
 * header and ports. showParcel selects a parcel and waits until every row is laid out. cell then
 * reads a view from a laid-out row. The tests cover the row cells, the rule that a date may not be
 * earlier than the job date, saving a new row through the information dialog, log-out, and a start
 * without a sign-in.
 */
package com.example.caresort4.dailyobservations;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.caresort4.dailyobservations.Acivities.DetailedGridScreenOld;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailedGridScreenOldTest extends ScreenTestBase {
    /**
     * Set by openScreen and read by the helpers below.
     */
    private DetailedGridScreenOld screen;
    private RecyclerView recycler;
    private Spinner parcel;

    /** started like DetailedGridScreen, with the job choice's extra "JobText" */
    private void openScreen() throws Exception {
        // Reuses the job choice intent but points it at this activity, so the same extras arrive.
        screen = Robolectric.buildActivity(DetailedGridScreenOld.class,
                chooseJob().setClass(RuntimeEnvironment.getApplication(), DetailedGridScreenOld.class)).setup().get();
        recycler = screen.findViewById(R.id.recycler_view);
        parcel = screen.findViewById(R.id.spinner_parcel);
        Spinner port = screen.findViewById(R.id.spinner_port);
        // Three ports and a filled job number show that both loads have finished, so later
        // selections do not race them.
        waitUntil(() -> port.getCount() == 3 && ((TextView) screen.findViewById(R.id.edit_job_no)).length() > 0);
    }

    private String cell(int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // works only after showParcel has waited.
        return ((TextView) recycler.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private void showParcel(int position, int rows) throws Exception {
        parcel.setSelection(position);
        // Both counts are needed: the adapter count shows the data arrived, and the child count
        // shows the RecyclerView laid out every row.
        waitUntil(() -> recycler.getAdapter().getItemCount() == rows && recycler.getChildCount() == rows);
    }

    @Test
    public void aParcelsRowsShowAndAddNewSavesThroughTheInformationDialog() throws Exception {
        openScreen();
        // Parcel 0 holds two saved rows in this setup.
        showParcel(0, 2);
        assertEquals("2026-12-02", cell(0, R.id.text_date));
        assertEquals("Paradip", cell(0, R.id.text_port));
        // The id cell joins the date, the port value and a last field with "|". The row added
        // below reads the same way with port 32.
        assertEquals("2026-12-02|31|0", cell(0, R.id.text_id));
        assertEquals("Yes", cell(0, R.id.text_published));
        assertEquals("No", cell(1, R.id.text_published));

        // Months are counted from zero: month 11 shows as 12 in the field below, so month 10 falls
        // before the job's start and is refused with a toast.
        pickDate(screen, R.id.calender_view, 2026, 10, 30);
        assertEquals("Date should not less than 01/12/2026", ShadowToast.getTextOfLatestToast());
        pickDate(screen, R.id.calender_view, 2026, 11, 7);
        assertEquals("07/12/2026", ((TextView) screen.findViewById(R.id.spinner_dor)).getText().toString());
        ((Spinner) screen.findViewById(R.id.spinner_port)).setSelection(2);
        // The chosen port is observed through Constants.mValPort, which the add-new save then
        // uses.
        waitUntil(() -> "32".equals(Constants.mValPort));

        screen.findViewById(R.id.btn_add_new).performClick();
        Dialog information = ShadowDialog.getLatestDialog();
        // The information dialog takes the DOR date chosen on the screen.
        assertEquals("07/12/2026", ((TextView) information.findViewById(R.id.edit_dor_date)).getText().toString());
        information.findViewById(R.id.save_btn).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("DOR saved successfully"));

        // Parcel 1 has no rows. Switching to it and back forces a reload, and the new row appears
        // third.
        showParcel(1, 0);
        showParcel(0, 3);
        assertEquals("2026-12-07|32|0", cell(2, R.id.text_id));
    }

    @Test
    public void logOutReturnsToLogin() throws Exception {
        openScreen();
        logOutOpensLogin(screen, R.id.text_log_out);
    }

    @Test
    public void reopenedWithoutASignInTheEmptyHeaderLeavesTheScreenUpAndTheDatePickerTakesNothing() throws Exception {
        // Opened without chooseJob, so the only extra is JobText and there is no sign-in in this
        // run.
        screen = Robolectric.buildActivity(DetailedGridScreenOld.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailedGridScreenOld.class).putExtra("JobText", "101")).setup().get();
        settle();
        pickDate(screen, R.id.calender_view, 2026, 11, 4);
        assertEquals("", ((TextView) screen.findViewById(R.id.spinner_dor)).getText().toString());
    }
}
