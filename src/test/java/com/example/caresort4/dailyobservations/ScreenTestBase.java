package com.example.caresort4.dailyobservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.caresort4.dailyobservations.Acivities.JobListWithBusinessAndOffice;
import com.example.caresort4.dailyobservations.Acivities.LoginScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import dor.DorServer;

/** Starts the stand-in DOR server on the port that the proxy setting names, for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected DorServer server;

    @Before
    public void startStandIn() throws Exception {
        server = new DorServer(Integer.getInteger("http.proxyPort"));
        // the app's static state outlives a test
        for (Field field : Constants.class.getFields()) {
            if (!Modifier.isFinal(field.getModifiers())) field.set(null, null);
        }
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** idles the main looper, where the server's answers arrive, until done holds */
    protected static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** lets answers still under way arrive */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** taps the positive button of the latest alert, such as Logout, Delete or Publish */
    protected static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** taps the screen's log-out view, confirms, and checks that LoginScreen opens */
    protected static void logOutOpensLogin(Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        confirm();
        waitUntil(() -> screen.isFinishing());
        assertEquals(LoginScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** opens the date picker from the view and sets the date (month from 0) */
    protected static void pickDate(Activity screen, int viewId, int year, int month, int day) {
        screen.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** types the user and password into a LoginScreen and taps Sign in */
    protected static LoginScreen typeAndSignIn(String user, String password) {
        LoginScreen login = Robolectric.setupActivity(LoginScreen.class);
        ((EditText) login.findViewById(R.id.Login_input_user)).setText(user);
        ((EditText) login.findViewById(R.id.Login_input_password)).setText(password);
        login.findViewById(R.id.button_signin).performClick();
        return login;
    }

    /** signs in with answer T and returns the intent that opens the job choice */
    protected static Intent signIn(String user, String password) throws Exception {
        final LoginScreen login = typeAndSignIn(user, password);
        waitUntil(() -> login.isFinishing());
        return shadowOf(login).getNextStartedActivity();
    }

    /** signs in and chooses Coal, Paradip Office and JOB/101: the intent that Proceed starts */
    protected static Intent chooseJob() throws Exception {
        JobListWithBusinessAndOffice jobs = Robolectric.buildActivity(JobListWithBusinessAndOffice.class,
                signIn("inspector1", "pass1")).setup().get();
        Spinner business = jobs.findViewById(R.id.spinner_business);
        Spinner office = jobs.findViewById(R.id.spinner_office);
        Spinner job = jobs.findViewById(R.id.spinner_job);
        waitUntil(() -> business.getCount() > 0 && office.getCount() > 0);
        business.setSelection(1);
        office.setSelection(1);
        waitUntil(() -> job.getCount() > 0);
        job.setSelection(1);
        waitUntil(() -> true);
        jobs.findViewById(R.id.next_button).performClick();
        return shadowOf(jobs).getNextStartedActivity();
    }
}
