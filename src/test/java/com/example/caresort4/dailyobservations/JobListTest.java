/*
 * Robolectric tests of JobListWithBusinessAndOffice as it opens after a successful sign-in. They
 * check the user name and the business and office spinners, the toast Proceed shows for each
 * missing choice, the job list loaded for a business and office pair, and log-out. choose clears
 * earlier toasts before selecting, so each assertion reads the toast of that selection. A
 * completed choice starts DetailedGridScreen with the job id in the extra "JobText".
 */
package com.example.caresort4.dailyobservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.caresort4.dailyobservations.Acivities.DetailedGridScreen;
import com.example.caresort4.dailyobservations.Acivities.JobListWithBusinessAndOffice;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class JobListTest extends ScreenTestBase {
    private JobListWithBusinessAndOffice screen;
    /**
     * Filled by openJobChoice; the job spinner depends on the business and office chosen.
     */
    private Spinner business, office, job;

    @Before
    public void openJobChoice() throws Exception {
        screen = Robolectric.buildActivity(JobListWithBusinessAndOffice.class, signIn("inspector1", "pass1")).setup().get();
        business = screen.findViewById(R.id.spinner_business);
        office = screen.findViewById(R.id.spinner_office);
        job = screen.findViewById(R.id.spinner_job);
        waitUntil(() -> business.getCount() > 0 && office.getCount() > 0);
    }

    private void choose(Spinner spinner, int position) throws Exception {
        // Cleared so a toast left from an earlier step cannot satisfy the next assertion.
        ShadowToast.reset();
        spinner.setSelection(position);
        // The condition is always true, so this call only waits and checks nothing.
        waitUntil(() -> true);
    }

    private void proceedToasts(String text) {
        screen.findViewById(R.id.next_button).performClick();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensWithTheUserAndTheirGroupsAndOffices() {
        assertEquals("inspector1", ((TextView) screen.findViewById(R.id.username_text)).getText().toString());
        // Position 0 is the hint text and is counted too.
        assertEquals(3, business.getCount());
        assertEquals("Business Group", business.getItemAtPosition(0));
        assertEquals("Coal", business.getItemAtPosition(1));
        assertEquals("Iron Ore", business.getItemAtPosition(2));
        assertEquals(3, office.getCount());
        assertEquals("Office", office.getItemAtPosition(0));
        assertEquals("Vizag Office", office.getItemAtPosition(2));
    }

    @Test
    public void proceedChecksEachChoiceThenOpensTheChosenJob() throws Exception {
        proceedToasts("Please Select Business");
        choose(business, 1);
        // Choosing a business alone already shows a toast asking for both choices.
        assertEquals("Please select Business and Office", ShadowToast.getTextOfLatestToast());
        proceedToasts("Please Select Office");

        choose(office, 1);
        // Jobs load only once both are chosen. Position 0 is the hint and position 1 the job.
        waitUntil(() -> job.getCount() == 2);
        assertEquals("JOB/101 - MV Sea Star", job.getItemAtPosition(1));
        proceedToasts("Please Select JOB");

        choose(job, 1);
        screen.findViewById(R.id.next_button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailedGridScreen.class.getName(), next.getComponent().getClassName());
        // The extra carries the job id, not the label shown in the spinner.
        assertEquals("101", next.getStringExtra("JobText"));

        // another business group: the job of the earlier pair is no longer chosen
        choose(business, 2);
        // Waits for the new pair's label so the old list is not read by mistake.
        waitUntil(() -> job.getAdapter().getCount() == 2 && "JOB/102 - MV Ocean Pearl".equals(job.getItemAtPosition(1)));
        // After the change, the earlier job no longer counts as chosen.
        proceedToasts("Please Select JOB");
        choose(job, 1);
        screen.findViewById(R.id.next_button).performClick();
        assertEquals("102", shadowOf(screen).getNextStartedActivity().getStringExtra("JobText"));
    }

    @Test
    public void aNewPairWhoseJobsFailToLoadLeavesNoJobChosen() throws Exception {
        choose(business, 1);
        choose(office, 1);
        waitUntil(() -> job.getCount() == 2);
        choose(job, 1);
        // With the server stopped, the job list for the new pair fails to load. Proceed still
        // refuses, so the old job was not kept.
        server.stop();
        choose(business, 2);
        waitUntil(() -> "Could not load the list, please try again".equals(ShadowToast.getTextOfLatestToast()));
        proceedToasts("Please Select JOB");
    }

    @Test
    public void aPairWithoutJobsToastsNoDataFound() throws Exception {
        choose(business, 1);
        choose(office, 2);
        waitUntil(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        // A pair with no jobs leaves the spinner empty, without even a hint.
        assertEquals(0, job.getCount());
    }

    @Test
    public void logOutClosesTheSessionAndOpensLogin() throws Exception {
        screen.findViewById(R.id.logout_btn).performClick();
        // Cancelling the question leaves every dialog closed and the user signed in.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        waitUntil(() -> true);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());

        logOutOpensLogin(screen, R.id.logout_btn);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(SessionManagement.PREF_NAME, Context.MODE_PRIVATE)
                .contains(SessionManagement.KEY_EMAIL));
        // The same user can sign in again afterwards.
        signIn("inspector1", "pass1");
    }
}
