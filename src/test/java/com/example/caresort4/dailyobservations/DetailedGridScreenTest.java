/*
 * Robolectric tests of DetailedGridScreen, where the saved DOR rows are child views of a
 * LinearLayout and row 0 is the newest. openReport starts the screen the way the job choice does
 * and waits until both rows of parcel 0 are shown. openRow clicks a row and waits for a new
 * DialogShow. value asks the dialog's adapter for a parameter row, the same way the list would.
 * The tests cover the header, the DOR date limit, adding, editing, deleting and publishing rows,
 * and log-out. They also cover failures after server.stop() and direct calls to
 * ExpandableListDataPump, validJson and the spinner adapters. The screen, the adapter and the
 * tests all use the static Constants.paramListToSend.
 */
package com.example.caresort4.dailyobservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.example.caresort4.dailyobservations.Acivities.DetailedGridScreen;
import com.example.caresort4.dailyobservations.Bean.DialogShow;
import com.example.caresort4.dailyobservations.Bean.ExpandableListDataPump;
import com.example.caresort4.dailyobservations.Bean.GridGroupItemClass;
import com.example.caresort4.dailyobservations.Bean.ParamValueSend;
import com.example.caresort4.dailyobservations.adapters.HintAdapter;
import com.example.caresort4.dailyobservations.adapters.SpinnerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DetailedGridScreenTest extends ScreenTestBase {
    private DetailedGridScreen screen;
    /**
     * Each child of this layout is one saved row, in the order the screen lists them.
     */
    private LinearLayout grid;

    /** the job choice opens JOB/101, whose parcel 0 has two saved rows; the screen asks for them
     * twice (after the ports and on the parcel's first selection) */
    private void openReport() throws Exception {
        screen = Robolectric.buildActivity(DetailedGridScreen.class, chooseJob()).setup().get();
        grid = screen.findViewById(R.id.gridLinearView);
        // settle follows because the rows are requested twice, and a count of two could already be
        // reached after the first answer.
        waitUntil(() -> grid.getChildCount() == 2);
        settle();
    }

    /** the report of JOB/101 opened as the job choice opens it, for whoever is signed in */
    private void openReportDirectly() {
        // Skips chooseJob and uses whatever session is stored, which may be none.
        screen = Robolectric.buildActivity(DetailedGridScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailedGridScreen.class).putExtra("JobText", "101")).setup().get();
    }

    private boolean progressGone() {
        // A GONE progress bar marks the end of a load, whether it succeeded or failed.
        return screen.findViewById(R.id.progressBar).getVisibility() == View.GONE;
    }

    private static long networkDispatchers() {
        // Each Volley RequestQueue runs its own NetworkDispatcher threads. An unchanged count
        // across a reload shows the screen reused its queue.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private int icon(int row) {
        // Reads the drawable resource id the publish button was given, through the Robolectric
        // shadow of its drawable.
        return shadowOf(((ImageButton) grid.getChildAt(row).findViewById(R.id.text_publish_btn)).getDrawable()).getCreatedFromResId();
    }

    private DialogShow openRow(int row) throws Exception {
        // Kept so a newly shown dialog can be told apart from one left by an earlier open.
        Dialog before = ShadowDialog.getLatestDialog();
        grid.getChildAt(row).findViewById(R.id.linearLayout).performClick();
        // Both checks are needed, because the latest dialog may already be a DialogShow from a
        // previous openRow.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogShow && ShadowDialog.getLatestDialog() != before);
        return (DialogShow) ShadowDialog.getLatestDialog();
    }

    /** the value field of a parameter row, as the expandable list makes it */
    private static EditText value(DialogShow dialog, int group, int child, View reuse) {
        // Calls getChildView directly. Passing an old row as reuse exercises the recycled-view
        // path, including the watcher swap.
        View row = dialog.expandableListView.getExpandableListAdapter()
                .getChildView(group, child, false, reuse, dialog.expandableListView);
        return row.findViewById(R.id.expandedListValue);
    }

    @Test
    public void opensWithTheHeaderPortsAndTheGridNewestFirst() throws Exception {
        openReport();
        assertEquals("JOB/101", text(screen.getWindow().getDecorView(), R.id.edit_job_no));
        assertEquals("01/12/2026", text(screen.getWindow().getDecorView(), R.id.edit_date));
        assertEquals("MV Sea Star", text(screen.getWindow().getDecorView(), R.id.edit_vessel));
        assertEquals("Coal", text(screen.getWindow().getDecorView(), R.id.edit_commodity));
        assertEquals("Paradip", ((Spinner) screen.findViewById(R.id.spinner_port)).getSelectedItem());
        // Newest first: the row with the later date is at index 0.
        assertEquals("03/12/2026", text(grid.getChildAt(0), R.id.text_date));
        assertEquals("Haldia", text(grid.getChildAt(0), R.id.text_port));
        assertEquals("02/12/2026", text(grid.getChildAt(1), R.id.text_date));

        // Taken before the reload so the thread count can be compared afterwards.
        long dispatchers = networkDispatchers();
        ((Spinner) screen.findViewById(R.id.spinner_parcel)).setSelection(1);
        // Parcel 1 has no rows, so the grid empties and a toast says so.
        waitUntil(() -> grid.getChildCount() == 0);
        assertEquals("No Data to show on Grid", ShadowToast.getTextOfLatestToast());
        assertEquals("a reload starts no request threads of its own", dispatchers, networkDispatchers());
    }

    @Test
    public void anEmptyOrFailedHeaderEndsTheProgressAndTheDatePickerTakesNothing() throws Exception {
        // reopened in a new process without a sign-in: the header is asked for no user and comes back empty
        openReportDirectly();
        // Even with an empty header, the load ends with the progress bar hidden.
        waitUntil(() -> progressGone());
        settle();
        // With no header loaded, the chosen date is not taken and the DOR field stays empty.
        pickDate(screen, R.id.calender_view, 2026, 11, 4);
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.spinner_dor));

        // With the server stopped, the header request fails, and the screen hides its progress bar
        // and shows an error toast.
        server.stop();
        openReportDirectly();
        waitUntil(() -> progressGone());
        assertEquals("Could not load the report, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dorDateCannotBePriorToTheJobDate() throws Exception {
        openReport();
        // Months are counted from zero, so month 10 is the month before the job's start. The date
        // is refused and the field stays empty.
        pickDate(screen, R.id.calender_view, 2026, 10, 30);
        assertEquals("DOR date can not be prior to 01/12/2026", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.spinner_dor));

        // The DOR field opens the picker too. An accepted date is shown there and kept in
        // Constants.mValDorDate, which later dialogs read.
        pickDate(screen, R.id.spinner_dor, 2026, 11, 5);
        assertEquals("05/12/2026", text(screen.getWindow().getDecorView(), R.id.spinner_dor));
        assertEquals("05/12/2026", Constants.mValDorDate);
    }

    @Test
    public void addNewNeedsADateSavesTheRowOfThatDateAndRefusesItTwice() throws Exception {
        openReport();
        View addNew = screen.findViewById(R.id.btn_add_new);
        addNew.performClick();
        // Without a DOR date, add-new only shows a toast.
        assertEquals("Please select DOR Date", ShadowToast.getTextOfLatestToast());

        pickDate(screen, R.id.calender_view, 2026, 11, 4);
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the dialog titled as in Utilities.openDialogForNetwork appears
        // and no save is made; the network is restored right after.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        addNew.performClick();
        assertEquals("No Network Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A row's parameter dialog is opened and cancelled first, and the add that follows still
        // saves.
        openRow(1).cancelParams.performClick();
        addNew.performClick();
        // The new row is the third and, being the newest, appears at index 0.
        waitUntil(() -> grid.getChildCount() == 3);
        assertEquals("04/12/2026", text(grid.getChildAt(0), R.id.text_date));
        assertEquals("Paradip", text(grid.getChildAt(0), R.id.text_port));

        addNew.performClick();
        // The same date and port again is refused and no row is added.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The record is already added"));
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void aRowsEditedParameterIsSavedAndShownWhenReopened() throws Exception {
        openReport();
        DialogShow dialog = openRow(1);
        ExpandableListAdapter groups = dialog.expandableListView.getExpandableListAdapter();
        // Row 1's parameters fall into two groups. Each title carries the display index, the group
        // name and its parameter count.
        assertEquals(2, groups.getGroupCount());
        assertEquals("1 - Weather Report (3 Parameters)", groups.getGroup(0));
        assertEquals("2 - Cargo Operations (3 Parameters)", groups.getGroup(1));
        assertEquals("Clear", value(dialog, 0, 0, null).getText().toString());
        // setText triggers the row's watcher, which puts the value into Constants.paramListToSend
        // before save.
        value(dialog, 1, 0, null).setText("12000 MT");
        dialog.getSaveParams().performClick();
        // Save closes the dialog at once, and the request is then awaited through the progress
        // bar.
        assertFalse(dialog.isShowing());
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        dialog = openRow(1);
        // Reopening shows both the untouched value and the saved edit.
        assertEquals("Clear", value(dialog, 0, 0, null).getText().toString());
        assertEquals("12000 MT", value(dialog, 1, 0, null).getText().toString());
        dialog.cancelParams.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aReusedParameterRowShowsAndEditsItsOwnParameter() throws Exception {
        openReport();
        DialogShow dialog = openRow(1);
        EditText field = value(dialog, 0, 1, null);
        field.setText("31 C");
        // Child 1's view is reused for child 0, so child 1's watcher must be detached before the
        // new text is set.
        EditText reused = value(dialog, 0, 0, field.getRootView());
        assertEquals("Clear", reused.getText().toString());
        reused.setText("Cloudy");
        // Child 1 still reads its own value, so the writes through the reused view went to child 0
        // only.
        assertEquals("31 C", value(dialog, 0, 1, null).getText().toString());
        // The list size shows that the reused view added no extra entry.
        assertEquals(2, Constants.paramListToSend.size());
    }

    @Test
    public void withTheServerDownAFailedSaveOrLogOutIsToldAndLeavesTheScreenUsable() throws Exception {
        openReport();
        pickDate(screen, R.id.calender_view, 2026, 11, 4);
        server.stop();
        // Run twice to show that a failed save leaves the screen ready to try again, with the same
        // result.
        for (int tries = 0; tries < 2; tries++) {
            ShadowToast.reset();
            screen.findViewById(R.id.btn_add_new).performClick();
            // Waits for both the progress bar to hide and a toast, since either may come first.
            waitUntil(() -> progressGone() && ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Could not save, please try again", ShadowToast.getTextOfLatestToast());
        }

        screen.findViewById(R.id.text_log_out).performClick();
        // confirm accepts the log-out question before the request fails.
        confirm();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Could not log out, please try again", ShadowToast.getTextOfLatestToast());
        // A failed log-out keeps the activity open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deleteRefusesAPublishedRowAndRemovesAnother() throws Exception {
        openReport();
        // Row 1 is published, so delete is refused with a toast and no confirmation is asked.
        grid.getChildAt(1).findViewById(R.id.text_delete_btn).performClick();
        assertEquals("Published Record cannot be deleted!", ShadowToast.getTextOfLatestToast());

        grid.getChildAt(0).findViewById(R.id.text_delete_btn).performClick();
        // Row 0 is not published, so delete asks for confirmation and then removes it.
        confirm();
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals("Record deleted successfully", ShadowToast.getTextOfLatestToast());
        // The older row is left, now at index 0.
        assertEquals("02/12/2026", text(grid.getChildAt(0), R.id.text_date));
    }

    @Test
    public void publishChangesTheRowsIconAndItCanNoLongerBeDeleted() throws Exception {
        openReport();
        // As the delete checks show, the unpublished row 0 carries ic_action_published and the
        // published row 1 carries ic_action_publish.
        assertEquals(R.drawable.ic_action_published, icon(0));
        assertEquals(R.drawable.ic_action_publish, icon(1));
        grid.getChildAt(0).findViewById(R.id.text_publish_btn).performClick();
        confirm();
        // After publishing, row 0 takes the other icon.
        waitUntil(() -> icon(0) == R.drawable.ic_action_publish);
        assertEquals("DOR published successfully", ShadowToast.getTextOfLatestToast());

        grid.getChildAt(0).findViewById(R.id.text_delete_btn).performClick();
        assertEquals("Published Record cannot be deleted!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() throws Exception {
        openReport();
        logOutOpensLogin(screen, R.id.text_log_out);
        // IS_LOGIN reads false after log-out.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(SessionManagement.PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(SessionManagement.IS_LOGIN, false));

        // a user id with a plus sign is logged out on the server too, so it can sign in again
        signIn("inspector+3", "pass3");
        // Opened directly, so it runs under the session just created for that user id.
        openReportDirectly();
        logOutOpensLogin(screen, R.id.text_log_out);
        // This second sign-in succeeds only if the log-out above reached the server.
        signIn("inspector+3", "pass3");
    }

    @Test
    public void informationDialogIsFilledFromConstantsAndSavesTheRow() throws Exception {
        openReport();
        pickDate(screen, R.id.calender_view, 2026, 11, 6);
        // Called directly instead of through the add-new button.
        screen.openDialogAddNew();
        Dialog information = ShadowDialog.getLatestDialog();
        // Every field of the dialog is filled from the values the screen keeps in Constants,
        // starting with the chosen DOR date.
        assertEquals("06/12/2026", text(information.getWindow().getDecorView(), R.id.edit_dor_date));
        assertEquals("JOB/101", text(information.getWindow().getDecorView(), R.id.edit_jobno));
        assertEquals("101", text(information.getWindow().getDecorView(), R.id.edit_job_id));
        assertEquals("501", text(information.getWindow().getDecorView(), R.id.edit_dor_id));
        assertEquals("31", text(information.getWindow().getDecorView(), R.id.edit_port));
        assertEquals("21", text(information.getWindow().getDecorView(), R.id.edit_office_id));

        information.findViewById(R.id.save_btn).performClick();
        // Saving adds a third row.
        waitUntil(() -> grid.getChildCount() == 3);
        assertEquals("DOR saved successfully", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after a save, and cancel dismisses it.
        information.findViewById(R.id.cancel_btn).performClick();
        assertFalse(information.isShowing());
    }

    @Test
    public void parameterGroupsTitlesAndValuesToSend() throws Exception {
        // Three items, two of which share the Weather group and display index 1.
        List<GridGroupItemClass> items = new ArrayList<>();
        for (String item : new String[]{
                "{'groupName':'Weather','dispIndex':1,'paramId':7,'paramName':'Sky','value':'Clear'}",
                "{'groupName':'Cargo','dispIndex':2,'paramId':8,'paramName':'Hatches','value':null}",
                "{'groupName':'Weather','dispIndex':1,'paramId':9,'paramName':'Wind','value':null}"}) {
            items.add(new GridGroupItemClass(new JSONObject(item)));
        }
        HashMap<String, List<String>> data = ExpandableListDataPump.getData(items);

        // Titles are ordered by display index and count each group's items: Weather has 2 and
        // Cargo has 1, written "1 Parameters".
        assertEquals(Arrays.asList("1 - Weather (2 Parameters)", "2 - Cargo (1 Parameters)"), ExpandableListDataPump.getTitles(items));
        // Each child is name, value and id joined by the separator. A JSON null value becomes the
        // text "null".
        assertEquals(Arrays.asList("Sky===========Clear===========7", "Wind===========null===========9"), data.get("1 - Weather (2 Parameters)"));
        // Only the parameter that arrived with a value is put into the send list up front.
        assertEquals(1, Constants.paramListToSend.size());
        assertEquals("7", Constants.paramListToSend.get(0).getParameter_id());
    }

    @Test
    public void validJsonSendsTheSetValuesOrADefaultEntry() throws Exception {
        // Built but not set up. validJson is checked here only against Constants.paramListToSend.
        DetailedGridScreen built = Robolectric.buildActivity(DetailedGridScreen.class).get();
        Constants.paramListToSend = new ArrayList<>(Arrays.asList(new ParamValueSend("7", "Sky", "Clear"),
                new ParamValueSend("9", "Wind", "null")));
        JSONArray sent = built.validJson();
        // The entry whose value is the text "null" is left out, so only parameter 7 is sent.
        assertEquals(1, sent.length());
        assertEquals(7, sent.getJSONObject(0).getInt("PARAMETER_ID"));

        Constants.paramListToSend = new ArrayList<>(Arrays.asList(new ParamValueSend("9", "Wind", "null")));
        // When no entry is left, one fixed default entry is sent instead of an empty array.
        assertEquals("[{\"PARAMETER_ID\":\"4802\",\"P_VALUE\":\"0\"}]", built.validJson().toString());
    }

    @Test
    public void spinnerAdaptersLeaveTheHintOut() {
        Context context = RuntimeEnvironment.getApplication();
        // The last entry is left out of the count, so four entries give 3. With 0 as the last
        // argument, the drop-down hides position 0.
        SpinnerAdapter offices = new SpinnerAdapter(context, Arrays.asList("Office", "Paradip", "Vizag", "Office"),
                android.R.layout.simple_spinner_item, 0);
        assertEquals(3, offices.getCount());
        assertEquals(View.GONE, offices.getDropDownView(0, null, null).getVisibility());
        assertEquals(View.VISIBLE, offices.getDropDownView(1, null, null).getVisibility());
        // An empty list gives a count of 0.
        assertEquals(0, new SpinnerAdapter(context, new ArrayList<String>(), android.R.layout.simple_spinner_item, 0).getCount());

        HintAdapter parcels = new HintAdapter(context, new String[]{"Single Parcel", "1st Parcel", "Parcel"},
                android.R.layout.simple_spinner_item);
        // HintAdapter passes -1, so no position is hidden and only the last entry is dropped:
        // three entries give 2.
        assertEquals(2, parcels.getCount());
        assertEquals(View.VISIBLE, parcels.getDropDownView(0, null, null).getVisibility());
    }
}
