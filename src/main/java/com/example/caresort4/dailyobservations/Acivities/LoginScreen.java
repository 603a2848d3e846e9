/*
 * Runs the sign-in screen: it takes a user id and password, checks that both are non-empty and
 * that the network is up, then sends them to the login endpoint through a Volley request queue.
 * The JSON reply's result code picks the next step: "T" saves the session and opens the job list,
 * "A" shows a logout button that can end the other session, and "F" reports bad credentials. The
 * click handler writes the credentials into the static fields Constants.email and
 * Constants.password, and Login() reads them back, so those fields must be set before Login()
 * runs. The progress dialog is created just before Login() and dismissed in its response handlers.
 */
package com.example.caresort4.dailyobservations.Acivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.caresort4.dailyobservations.Constants;
import com.example.caresort4.dailyobservations.R;
import com.example.caresort4.dailyobservations.SessionManagement;
import com.example.caresort4.dailyobservations.Utils.Utilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreen extends AppCompatActivity {
    EditText mUserId;
    EditText mUserPassword;
    Button mSignInBtn;
    TextView mHeaderText;
    TextView mWelcomeText;
    Button mBtnLogout;
    ProgressBar mProgress;
    SessionManagement sessionManager;
    ProgressDialog mProgressDialog;
    /**
     * One queue serves both the login and logout requests; it is created in onCreate and stopped
     * in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sessionManager = new SessionManagement(getApplicationContext());
        requestQueue = Volley.newRequestQueue(this);

        mWelcomeText = (TextView) findViewById(R.id.welcome_text);
        mSignInBtn = (Button) findViewById(R.id.button_signin);
        mBtnLogout = (Button) findViewById(R.id.button_log_out);
        // Kept hidden until the server answers with the "A" result code.
        mBtnLogout.setVisibility(View.GONE);
        mUserId = (EditText) findViewById(R.id.Login_input_user);
        mUserPassword = (EditText) findViewById(R.id.Login_input_password);
        // Rejects any input containing whitespace
        InputFilter filter = new InputFilter() {
            // Returning "" drops the whole inserted chunk if any character in it is whitespace,
            // and returning null keeps the input unchanged. For example, pasting "ab c" inserts
            // nothing at all, not "abc".
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // One filter instance serves both fields; setFilters replaces any filters the fields
        // already had.
        mUserId.setFilters(new InputFilter[]{filter});
        mUserPassword.setFilters(new InputFilter[]{filter});


        // createFromAsset throws if the font file is missing from the app's assets.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        mWelcomeText.setTypeface(myTypeface);

        mSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = mUserId.getText().toString();
                String userPassword = mUserPassword.getText().toString();

                // Stored before validation, so an empty entry still overwrites the previous static
                // values.
                Constants.email = userId;
                Constants.password = userPassword;

                // Only the first empty field gets an error and focus; the password is checked only
                // once the user id is filled.
                if (userId.length() == 0) {
                    mUserId.setError("Please enter valid userId");
                    mUserId.requestFocus();
                } else if (userPassword.length() == 0) {
                    mUserPassword.setError("Please enter your password");
                    mUserPassword.requestFocus();
                } else {
                    if (Utilities.isNetworkConnected(LoginScreen.this)) {
                        // Login() relies on this dialog existing, because both of its response
                        // handlers dismiss it.
                        mProgressDialog = ProgressDialog.show(LoginScreen.this, "Waiting", "Loading...");
                        Login();
                    } else {
                        //Display network connection warning dialog
                        Utilities.openDialogForNetwork(LoginScreen.this);
                    }

                }

            }
        });
    }

    /**
     * Sends an asynchronous GET request; Volley delivers the listeners on the main thread, so they
     * can update views directly.
     */
    private void Login() {

        Log.e("Login", Constants.LOGIN_URL + "?user=" + Constants.email + "&module=" +
                "dor");
        // Uri.encode percent-encodes reserved characters, so a password such as "a&b" travels as
        // "a%26b" and cannot split the query string.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.LOGIN_URL + "?user=" + Uri.encode(Constants.email) + "&pass=" + Uri.encode(Constants.password) + "&module=" +
                "dor",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        Log.d("response", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when a key is absent, so a reply that lacks "token"
                            // lands in the catch block even when the result is "F".
                            String result = jsonObject.getString(Constants.LOGIN_SUCCESS);
                            String token = jsonObject.getString("token");
                            // The token is stored globally before the result code is checked, so
                            // it is set on every reply that parses.
                            Constants.token = token;

                            // matches() treats its argument as a regular expression, and "T"
                            // matches only the exact string "T". An unknown code such as "X" falls
                            // through every branch and shows nothing.
                            if (result.matches("T")) {

                                // finish() takes the login screen off the back stack, so Back from
                                // the job list does not return here.
                                SessionManagement.createLoginSession(Constants.email, "", token);
                                Intent intent = new Intent(LoginScreen.this, JobListWithBusinessAndOffice.class);
                                startActivity(intent);
                                finish();

                            } else if (result.matches("A")) {
                                Toast.makeText(LoginScreen.this, "The user is already Logged In", Toast.LENGTH_SHORT).show();
                                mBtnLogout.setVisibility(View.VISIBLE);
                                // A new listener replaces the old one each time an "A" reply
                                // arrives.
                                mBtnLogout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new AlertDialog.Builder(LoginScreen.this)
                                                .setTitle("LogOut User")
                                                .setMessage("Are you sure you want to Logout?")

                                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                                // The dialog is automatically dismissed when a dialog button is clicked.
                                                .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The logout URL is LOGOUT_URL with the encoded
                                                        // current text of the user id field appended, not
                                                        // the stored Constants.email, so editing the field
                                                        // after login changes which user is logged out.
                                                        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.LOGOUT_URL + Uri.encode(mUserId.getText().toString()),
                                                                new Response.Listener<String>() {
                                                                    @Override
                                                                    public void onResponse(String response) {
                                                                        mProgressDialog.dismiss();
                                                                        // On success the button is hidden again, so the user
                                                                        // can press sign-in once more.
                                                                        Toast.makeText(LoginScreen.this, "You can Login now", Toast.LENGTH_SHORT).show();
                                                                        mBtnLogout.setVisibility(View.GONE);
                                                                        Log.d("response", response);
                                                                    }
                                                                },
                                                                new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        Toast.makeText(LoginScreen.this, "Could not log out, please try again", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }
                                                        ) {
                                                            @Override
                                                            protected Map<String, String> getParams() throws AuthFailureError {
                                                                Map<String, String> params = new HashMap<String, String>();


                                                                params.put(Constants.KEY_EMAIL, Constants.email);
                                                                return params;
                                                            }
                                                        };
                                                        requestQueue.add(stringRequest);

                                                    }
                                                })

                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    // Does nothing; the dialog closes on its own when
                                                    // the button is clicked.
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    }
                                });
                            } else if (result.matches("F")) {
                                Toast.makeText(LoginScreen.this, "Invalid Username or Password", Toast.LENGTH_SHORT).show();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON and missing keys show the same message as a network
                            // failure.
                            Toast.makeText(LoginScreen.this, "Could not sign in, please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Called for connection failures and error HTTP statuses; the dialog is
                        // dismissed so the screen is usable again.
                        mProgressDialog.dismiss();
                        Toast.makeText(LoginScreen.this, "Could not sign in, please try again", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
        };

        requestQueue.add(stringRequest);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so no more requests from this activity
        // are processed after it is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }


}
