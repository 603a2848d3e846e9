/*
 * Lets a signed-in user pick a business group, an office and a job from three spinners filled by
 * the web service, then opens DetailedGridScreen with the chosen job's id. onCreate copies the
 * stored email and token into Constants, queues the business and office list requests and wires
 * the spinners. Choosing a business or office stores its id in fields and in Constants and calls
 * jsonForJob, which refills the job spinner only once both have a real selection. Position 0 of
 * every spinner is a placeholder, so position i maps to entry i - 1 of the matching id list.
 */
package com.example.caresort4.dailyobservations.Acivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.example.caresort4.dailyobservations.adapters.SpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobListWithBusinessAndOffice extends AppCompatActivity {

    /**
     * Built in onCreate from the application context; used only by the logout flow to clear
     * preferences and return to LoginScreen.
     */
    SessionManagement sessionManager;
    Button mBtnProceed;

    /**
     * These hold the last selected spinner positions. jsonForJob sends its request only while both
     * are above 0, that is, while a real business and a real office are chosen rather than the
     * placeholders.
     */
    int mPositionForBusiness;
    int mPositionForOffice;

    String mSelectedItemForJob;

    /**
     * Null until a non-placeholder item is picked, and never set back to null afterwards, so the
     * Proceed checks only test that a real choice was made at some point.
     */
    public String mIdForOfice;
    public String mIdForBusiness;
    String mSelectedItemForBusiness;
    String mSelectedItemForOffice;

    TextView mBtnLogOut;
    TextView mTextUserName;

    /**
     * Parallel to the spinner lists but without the placeholder, so the id for spinner position i
     * is at index i - 1. jobTextArray holds job ids, not texts, and is replaced on each non-empty
     * job response.
     */
    ArrayList<String> businessIdsArray;
    ArrayList<String> officeIdsArray;
    ArrayList<String> jobTextArray;

    Spinner mSpinnerBusiness;
    Spinner mSpinnerJob;
    Spinner mSpinnerOffice;

    /**
     * These lists back the adapters. They are changed in place and then notifyDataSetChanged is
     * called, so the adapters must keep these same list objects.
     */
    List<String> mJobList;
    List<String> mOfficeList;
    List<String> mBusinessList ;

    LinearLayout mJobLayout;
    ProgressDialog mProgressDialog;
    RequestQueue requestQueue;

    SpinnerAdapter mAdapterBusiness;
    SpinnerAdapter mAdapterJob;
    SpinnerAdapter mAdapterOffice;
    boolean jobSelected;
    /**
     * Id of the chosen job, sent as the JobText extra. jsonForJob sets it back to null whenever
     * the business or office changes, so Proceed then needs a new job choice.
     */
    String mTextForJob;


    /**
     * The lists are created here, before onCreate, so the placeholder adds and the adapters built
     * in onCreate find non-null lists.
     */
    public JobListWithBusinessAndOffice() {
        mJobList = new ArrayList<String>();
        mOfficeList = new ArrayList<String>();
        mBusinessList = new ArrayList<String>();
        jobSelected = false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_screen_demo);
        requestQueue = Volley.newRequestQueue(this);
        // Copies the stored email and token into the static Constants fields that other code
        // reads. If a key is absent, the earlier static value, possibly null, stays in place.
        SharedPreferences shared = getSharedPreferences(SessionManagement.PREF_NAME, MODE_PRIVATE);


        if (shared.contains(SessionManagement.KEY_EMAIL)) {
            Constants.email = shared.getString(SessionManagement.KEY_EMAIL, "");

        }

        if (shared.contains(SessionManagement.KEY_TOKEN)) {
            Constants.token = shared.getString(SessionManagement.KEY_TOKEN, "");

        }

        mSpinnerBusiness = (Spinner) findViewById(R.id.spinner_business);
        mJobLayout = (LinearLayout) findViewById(R.id.job_layout);
        mSpinnerOffice = (Spinner) findViewById(R.id.spinner_office);
        mSpinnerJob = (Spinner) findViewById(R.id.spinner_job);
        mBtnLogOut = (TextView) findViewById(R.id.logout_btn);
        mTextUserName = (TextView) findViewById(R.id.username_text);
        mTextUserName.setText(Constants.email);

        sessionManager = new SessionManagement(getApplicationContext());
        businessIdsArray = new ArrayList<>();
        officeIdsArray = new ArrayList<>();
        // These placeholders sit at position 0, and list responses append the real entries after
        // them, which is why ids are read at i - 1.
        mBusinessList.add("Business Group");
        mOfficeList.add("Office");
        mJobList.add("Job No.");

        // Volley delivers responses later on the main thread, so the progress dialog is dismissed
        // as soon as both requests are queued, not when the lists arrive. With no connection only
        // the network dialog is shown, and the spinners keep just their placeholders.
        if (Utilities.isNetworkConnected(JobListWithBusinessAndOffice.this)) {
            mProgressDialog = ProgressDialog.show(this, "Waiting", "Loading...");
            jsonForBusiness();
            jsonForOffice();
            mProgressDialog.dismiss();

        } else
            Utilities.openDialogForNetwork(JobListWithBusinessAndOffice.this);


        mBtnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The progress dialog shown here is dismissed by LogOut's dialog handlers: on
                // cancel, on No, or when the logout request answers.
                if (Utilities.isNetworkConnected(JobListWithBusinessAndOffice.this)) {
                    mProgressDialog = ProgressDialog.show(JobListWithBusinessAndOffice.this, "Waiting", "Loading...");
                    LogOut();

                } else {
                    Utilities.openDialogForNetwork(JobListWithBusinessAndOffice.this);
                }

            }
        });


        //for creating Business Spinner
        mAdapterBusiness = new SpinnerAdapter(this, mBusinessList, android.R.layout.simple_spinner_item, 0);
        mAdapterBusiness.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerBusiness.setAdapter(mAdapterBusiness);
        mSpinnerBusiness.setSelection(mAdapterBusiness.getCount());

        //this Listener is for Business Selected item
        mSpinnerBusiness.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                mSelectedItemForBusiness = adapterView.getSelectedItem().toString();
                mPositionForBusiness = i;
                // Position 0 is the placeholder and is ignored, so the stored id keeps the last
                // real choice. Example: with ids [11, 12] and items [Business Group, North,
                // South], picking South gives i = 2 and the id businessIdsArray.get(1) = 12.
                if (i != 0) {
                    mIdForBusiness = businessIdsArray.get(i - 1);
                    // The business id also goes into the static Constants.mValCommodity, where
                    // later screens can read it.
                    Constants.mValCommodity = mIdForBusiness;
                    Log.d("Commodity", Constants.mValCommodity);
                    if(Utilities.isNetworkConnected(JobListWithBusinessAndOffice.this))
                        jsonForJob();
                    else
                        Utilities.openDialogForNetwork(JobListWithBusinessAndOffice.this);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // for creating Office Spinner
        mAdapterOffice = new SpinnerAdapter(this, mOfficeList, android.R.layout.simple_spinner_item, 0);
        mAdapterOffice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerOffice.setAdapter(mAdapterOffice);
        mSpinnerOffice.setSelection(mAdapterOffice.getCount());


        //this Listener is for Office Selected Spinner Item
        mSpinnerOffice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                mSelectedItemForOffice = adapterView.getSelectedItem().toString();
                mPositionForOffice = i;
                if (i != 0) {
                    // Same offset as for businesses: position i reads officeIdsArray.get(i - 1).
                    // The id is also copied to Constants.mValOfficeId.
                    mIdForOfice = officeIdsArray.get(i - 1);
                    Constants.mValOfficeId = mIdForOfice;
                    Log.d("Officeid", Constants.mValOfficeId);
                    // If no real business is chosen yet, jsonForJob only clears the job spinner
                    // and shows a toast asking for both choices.
                    jsonForJob();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // for creating Job Spinner
        mAdapterJob = new SpinnerAdapter(this, mJobList, android.R.layout.simple_spinner_item, 0);
        mAdapterJob.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerJob.setAdapter(mAdapterJob);
        mSpinnerJob.setSelection(mAdapterJob.getCount());

        //this Listener is for Job Selected Spinner Item
        mSpinnerJob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                mSelectedItemForJob = adapterView.getSelectedItem().toString();
                // Selecting the placeholder leaves mTextForJob unchanged. jsonForJob sets
                // mTextForJob to null before moving the selection back to 0.
                if (i != 0) {
                    jobSelected = true;
                    mTextForJob = jobTextArray.get(i - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //Proceed Button Listener....
        mBtnProceed = (Button) findViewById(R.id.next_button);
        mBtnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in the order business, office, job, so only the first missing choice
                // is reported. Only the job id travels in the intent; the business and office ids
                // reach later screens through Constants.
                if (mIdForBusiness == null)
                    Toast.makeText(JobListWithBusinessAndOffice.this, "Please Select Business", Toast.LENGTH_SHORT).show();
                else if (mIdForOfice == null)
                    Toast.makeText(JobListWithBusinessAndOffice.this, "Please Select Office", Toast.LENGTH_SHORT).show();
                else if (mTextForJob == null)
                    Toast.makeText(JobListWithBusinessAndOffice.this, "Please Select JOB", Toast.LENGTH_SHORT).show();

                else {
                    Intent intent = new Intent(JobListWithBusinessAndOffice.this, DetailedGridScreen.class);
                    intent.putExtra("JobText", mTextForJob);
                    startActivity(intent);
                }

            }
        });

    }


    /**
     * Asks for confirmation before logging out. It expects mProgressDialog to be showing already,
     * since every exit from the dialog dismisses it.
     */
    public void LogOut() {


        new AlertDialog.Builder(this)
                .setTitle("LogOut User")
                .setMessage("Are you sure you want to Logout?")
                .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.LOGOUT_URL + Uri.encode(Constants.email),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        mProgressDialog.dismiss();
                                        Log.d("response", response);
                                        // The local session is cleared and the screen finished
                                        // only when the server answers. On an error the user stays
                                        // logged in here and can try again.
                                        sessionManager.logoutUser();
                                        finish();

                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        mProgressDialog.dismiss();
                                        Toast.makeText(JobListWithBusinessAndOffice.this, "Could not log out, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                //Creating parameters
                                Map<String, String> params = new HashMap<String, String>();

                                //Adding parameters
                                params.put(Constants.KEY_EMAIL, Constants.email);
                                return params;
                            }
                        };

                        //Adding the string request to the queue
                        requestQueue.add(stringRequest);

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mProgressDialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        mProgressDialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }


    /**
     * Requests the business groups for Constants.email. Each entry's text goes to mBusinessList
     * and its id to businessIdsArray, so both keep the same order, and a second Business Group
     * item is then appended after the real entries.
     */
    public void jsonForBusiness() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.BUSINESS_LIST_URL + Uri.encode(Constants.email),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);

                        try {
                            JSONObject mJsonObjectMain = new JSONObject(response);
                            // A missing comboData array or entry field throws JSONException, which
                            // is only printed. Entries added before the failure stay in the lists.
                            JSONArray mJsonArray = mJsonObjectMain.getJSONArray("comboData");


                            for (int i = 0; i < mJsonArray.length(); i++) {
                                JSONObject mJson = mJsonArray.optJSONObject(i);
                                String text = mJson.getString("text");
                                String id = mJson.getString("id");
                                businessIdsArray.add(id);

                                mBusinessList.add(text);
                                mAdapterBusiness.notifyDataSetChanged();
                            }

                            // With two groups loaded the list becomes [Business Group, A, B,
                            // Business Group], so this closing item sits at position 3, while
                            // businessIdsArray holds only two ids.
                            mBusinessList.add("Business Group");
                            mAdapterBusiness.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(JobListWithBusinessAndOffice.this, "Could not load the list, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {


        };

        //Adding the string request to the queue
        requestQueue.add(stringRequest);


    }


    /**
     * Works like jsonForBusiness, but for offices: texts go to mOfficeList and ids to
     * officeIdsArray, then a trailing Office item is added. The adapter is notified once, after
     * the loop.
     */
    public void jsonForOffice() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.OFFICE_LIST + Uri.encode(Constants.email),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);

                        try {
                            JSONObject mJsonObjectMain = new JSONObject(response);
                            JSONArray mJsonArray = mJsonObjectMain.getJSONArray("comboData");


                            for (int i = 0; i < mJsonArray.length(); i++) {
                                JSONObject mJson = mJsonArray.optJSONObject(i);
                                String text = mJson.getString("text");
                                String id = mJson.getString("id");
                                officeIdsArray.add(id);

                                mOfficeList.add(text);

                            }

                            mOfficeList.add("Office");
                            mAdapterOffice.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(JobListWithBusinessAndOffice.this, "Could not load the list, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {


        };

        //Adding the string request to the queue
        requestQueue.add(stringRequest);

    }


    /**
     * Rebuilds the job spinner for the current business and office. It first resets the list to
     * its placeholder and clears the chosen job. Only when both positions are above 0 does it
     * queue the jobvessel request, whose ids and texts refill jobTextArray and mJobList.
     */
    public void jsonForJob() {


        mJobList.clear();
        mJobList.add("Job No.");
        // the job of an earlier pair is no longer chosen, nor shown while the new jobs load
        mAdapterJob.notifyDataSetChanged();
        mTextForJob = null;
        mSpinnerJob.setSelection(0);

        SharedPreferences sharedPreferences = getSharedPreferences(SessionManagement.PREF_NAME, MODE_PRIVATE);
        // The email is read fresh from preferences here, not from Constants.email; it is an empty
        // string if the key is absent.
        String user = sharedPreferences.getString(SessionManagement.KEY_EMAIL, "");


        String job_url = Constants.JOB_URL2 + "userId=" + Uri.encode(user) + "&" + "commGrpId=" + mIdForBusiness + "&" + "officeId=" + mIdForOfice;

        if (mPositionForBusiness > 0 && mPositionForOffice > 0) {

            // The job layout becomes visible the first time both choices are real, and nothing
            // here hides it again.
            mJobLayout.setVisibility(View.VISIBLE);


            StringRequest stringRequest = new StringRequest(Request.Method.GET, job_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("responseJOB", response);


                            try {

                                JSONObject mJsonObjectMain = new JSONObject(response);

                                JSONArray mJsonArray = mJsonObjectMain.getJSONArray("comboData");

                                // An empty array leaves the list with only the placeholder set
                                // above, and jobTextArray keeps its earlier contents.
                                if (mJsonArray.length() == 0) {
                                    mAdapterJob.notifyDataSetChanged();
                                    Toast.makeText(JobListWithBusinessAndOffice.this, "No Data Found", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A fresh list keeps the ids of an earlier business and office
                                    // pair out of this one, preserving the i - 1 mapping to
                                    // mJobList.
                                    jobTextArray = new ArrayList<String>();

                                    for (int i = 0; i < mJsonArray.length(); i++) {
                                        JSONObject mJson = mJsonArray.optJSONObject(i);
                                        String text = mJson.getString("text");
                                        String id = mJson.getString("id");
                                        // The id, not the text, is kept here and later sent as the
                                        // JobText extra.
                                        jobTextArray.add(id);

                                        mJobList.add(text);

                                    }

                                    mJobList.add("Job No.");
                                    mAdapterJob.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(JobListWithBusinessAndOffice.this, "Could not load the list, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }) {


            };

            //Adding the string request to the queue, in place of the job request of an earlier pair
            requestQueue.cancelAll("job");
            stringRequest.setTag("job");
            requestQueue.add(stringRequest);
        } else
            Toast.makeText(this, "Please select Business and Office", Toast.LENGTH_SHORT).show();

    }

    /**
     * Stops the dispatchers of the queue created in onCreate, so queued requests no longer run for
     * this screen once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }
}
