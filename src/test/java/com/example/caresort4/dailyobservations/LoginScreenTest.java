/*
 * Robolectric tests of LoginScreen and of SessionManagement, read back through the shared
 * preferences file SessionManagement.PREF_NAME. They cover launch from the manifest, the screen's
 * views and font, a right and a wrong password, and empty fields. They also cover a missing
 * network, a user already signed in who logs out from this screen, and direct calls to checkLogin,
 * createLoginSession and logoutUser.
 */
package com.example.caresort4.dailyobservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.caresort4.dailyobservations.Acivities.JobListWithBusinessAndOffice;
import com.example.caresort4.dailyobservations.Acivities.LoginScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginScreenTest extends ScreenTestBase {

    private static SharedPreferences session() {
        // The file SessionManagement writes, read back to see what sign-in stored or log-out
        // cleared.
        return RuntimeEnvironment.getApplication().getSharedPreferences(SessionManagement.PREF_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void startsFromTheManifestWithItsViewsAndFont() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher intent must point at LoginScreen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginScreen.class.getName(), launch.getComponent().getClassName());
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class, launch).setup().get();

        // The log-out button stays hidden until a signed-in user tries to sign in again.
        assertEquals(View.GONE, login.findViewById(R.id.button_log_out).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.button_signin).getVisibility());
        Typeface welcome = ((TextView) login.findViewById(R.id.welcome_text)).getTypeface();
        // The welcome text does not use the default typeface.
        assertNotEquals(Typeface.DEFAULT, welcome);
        EditText user = login.findViewById(R.id.Login_input_user);
        user.setText("inspector 1");
        // Text containing a space is not accepted into the user field, which stays empty.
        assertEquals("", user.getText().toString());
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensTheJobChoice() throws Exception {
        Intent next = signIn("inspector1", "pass1");

        assertEquals(JobListWithBusinessAndOffice.class.getName(), next.getComponent().getClassName());
        assertEquals("inspector1", session().getString(SessionManagement.KEY_EMAIL, null));
        // The stored token is 32 characters long.
        assertEquals(32, session().getString(SessionManagement.KEY_TOKEN, "").length());
        assertTrue(session().getBoolean(SessionManagement.IS_LOGIN, false));
    }

    @Test
    public void wrongPasswordToastsAndStoresNothing() throws Exception {
        LoginScreen login = typeAndSignIn("inspector1", "wrong");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid Username or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The screen stays open and IS_LOGIN is never written at all.
        assertFalse(session().contains(SessionManagement.IS_LOGIN));
    }

    @Test
    public void emptyUserOrPasswordShowsTheFieldErrorAndSendsNothing() {
        LoginScreen login = typeAndSignIn("", "pass1");
        // An empty field gets an error on that field and nothing is sent.
        assertEquals("Please enter valid userId", ((EditText) login.findViewById(R.id.Login_input_user)).getError());

        login = typeAndSignIn("inspector1", "");
        assertEquals("Please enter your password", ((EditText) login.findViewById(R.id.Login_input_password)).getError());
        // No dialog was shown, so no progress dialog and no request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void alreadySignedInUserCanLogOutThereAndSignInAgain() throws Exception {
        signIn("inspector1", "pass1");
        // Signing in again as the same user is refused, and the log-out button appears.
        LoginScreen login = typeAndSignIn("inspector1", "pass1");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The user is already Logged In", ShadowToast.getTextOfLatestToast());
        View logOut = login.findViewById(R.id.button_log_out);
        assertEquals(View.VISIBLE, logOut.getVisibility());

        logOut.performClick();
        assertEquals("Are you sure you want to Logout?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // After the confirmation, the success toast is awaited and the button is hidden again.
        waitUntil(() -> "You can Login now".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, logOut.getVisibility());

        // The user can sign in again after that log-out.
        signIn("inspector1", "pass1");
    }

    @Test
    public void withoutNetworkTheDialogShowsAndNothingIsSent() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the dialog titled as in Utilities.openDialogForNetwork appears
        // and no ProgressDialog follows.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        typeAndSignIn("inspector1", "pass1");

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Network Connection", shadowOf(dialog).getTitle().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void sessionReadsWhatSignInStoresAndLogoutClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManagement sessionManagement = new SessionManagement(context);
        // With no stored session, checkLogin starts LoginScreen.
        sessionManagement.checkLogin();
        assertEquals(LoginScreen.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        SessionManagement.createLoginSession("inspector1", "", "token1");
        assertTrue(sessionManagement.isLoggedIn());
        assertEquals("inspector1", sessionManagement.getUserDetails().get(SessionManagement.KEY_EMAIL));
        sessionManagement.checkLogin();
        // With a session stored, checkLogin starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // logoutUser clears the stored values and starts LoginScreen again.
        sessionManagement.logoutUser();
        assertFalse(sessionManagement.isLoggedIn());
        assertNull(sessionManagement.getUserDetails().get(SessionManagement.KEY_EMAIL));
        assertEquals(LoginScreen.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
