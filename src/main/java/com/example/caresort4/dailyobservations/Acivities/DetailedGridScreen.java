/*
 * Shows one job's header and its DOR rows, and lets the user add, delete, publish or open the
 * parameter groups of a row, all through Volley GET requests on a single queue. onCreate reads the
 * job text from the intent and the credentials from shared preferences, then starts a chain of
 * requests: the header response fills static Constants fields and mDorId and calls portList; the
 * port response fills the port spinner and calls jsonForGrid, which rebuilds mListItem and redraws
 * the rows. Save, delete and publish each reload the grid on success. State is shared through
 * static Constants fields, so the header must arrive before a DOR date can be picked or a grid URL
 * carries a DOR id.
 */
package com.example.caresort4.dailyobservations.Acivities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.example.caresort4.dailyobservations.Bean.DialogShow;
import com.example.caresort4.dailyobservations.Bean.GridGroupItemClass;
import com.example.caresort4.dailyobservations.Bean.RecycleClass;
import com.example.caresort4.dailyobservations.Constants;
import com.example.caresort4.dailyobservations.R;
import com.example.caresort4.dailyobservations.SessionManagement;
import com.example.caresort4.dailyobservations.Utils.DividerItemDecoration;
import com.example.caresort4.dailyobservations.Utils.Utilities;
import com.example.caresort4.dailyobservations.adapters.HintAdapter;
import com.example.caresort4.dailyobservations.adapters.SpinnerAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailedGridScreen extends AppCompatActivity {

    /**
     * Copy of Constants.mValDorDate taken in onCreate when one was already set; the three ints
     * below hold its day, month and year parsed from dd/MM/yyyy.
     */
    String separateDate;
    int mYearOfCalender;
    int mMonthOfCalender;
    int mDayOfCalender;
    /**
     * Fields of the add-new dialog, bound each time openDialogAddNew builds it and prefilled from
     * Constants.
     */
    EditText mDialogCommodity;   EditText   mDialogJobID;  EditText   mDialogPort;
    EditText mDialogCustomer;    EditText   mDialogDestCountry;    EditText   mDialogJobNo;
    EditText mDialogInspectionId;    EditText   mDialogDorId; EditText mDialogDorDate;
    EditText mDialogParcelId;    EditText   mDialogSrcCountry; EditText mDialogOfficeId;
    String [] DORList = {"dbs", "sajdsj", "dnsb", "DOR Date"};
    String [] portList = {"port1","port2","port3","Port"};
    /**
     * Spinner position doubles as parcel id: the parcel listener turns position i into
     * String.valueOf(i), so "Single Parcel" gives "0" and "3rd Parcel" gives "3". The last entry
     * is the placeholder text that the listener matches and answers with a toast instead of a grid
     * load.
     */
    String [] parcelList = {"Single Parcel", "1st Parcel", "2nd Parcel", " 3rd Parcel",
            "4th Parcel", "5th Parcel", "6th Parcel", "7th Parcel", "8th Parcel", "9th Parcel",
            "10th Parcel", "11th Parcel", "12th Parcel", "13th Parcel", "14th Parcel",
        "15th Parcel", "16th Parcel", "17th Parcel", "18th Parcel", "19th Parcel", "20th Parcel",
        "21st Parcel", "22nd Parcel", "23rd Parcel", "24th Parcel",      "25th Parcel",
        "26th Parcel", "27th Parcel", "28th Parcel", "29th Parcel",       "30th Parcel",
        "31st Parcel","Parcel"    };
    /**
     * Read from shared preferences in onCreate only when the keys exist, so each stays null
     * otherwise; saveEntries sends both, and PublishGridList sends user.
     */
    String user;        String token;
    TextView mLogOut;   TextView mBtnCross; TextView mBtnAddNew; ProgressDialog mProgressDialog;
    TextView mSetUserName;  String mDorId;
    /**
     * mSpDate is a TextView that opens the date picker and shows the accepted DOR date.
     */
    TextView mSpDate;   Spinner mSpPort; Spinner mSpParcel; Spinner mSpDOR; Spinner mSpAddNew;
    SpinnerAdapter mPortAdapter ;
    LinearLayout mLayoutUnderAddNew;
    TextView mCalenderView, mEditJobNo, mEditDate, mEditVessel, mEditCommodity;
    LinearLayout gridLinearView;
    private ProgressBar prog;
    Calendar myCalendar;
    ScrollView scrollView;  RelativeLayout mAddNewBtn;
    String mSelectedJobText;
    /**
     * Parallel lists: mPortList has the "Port" placeholder at index 0, so spinner position i maps
     * to mIdOfPort.get(i - 1). Example: ports A (id 7) and B (id 9) give mPortList ["Port", "A",
     * "B", " "] and mIdOfPort ["7", "9"]; picking position 2 yields id "9".
     */
    List<String> mPortList = new ArrayList<>(); List<String> mIdOfPort = new ArrayList<>();
    /**
     * Grid rows of the current parcel in server order; also checked for duplicates by Add new and
     * briefly holds the new row while it is being saved.
     */
    private List<RecycleClass> mListItem = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Created in onCreate before any request is queued and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Filled from the header response and left empty until then; both go into the save and publish
     * URLs.
     */
    String pSrcCountry = "";
    String pDestCountry = "";

    /**
     * Binds the views, wires every listener and starts the header request; the date, port and
     * parcel choices it sets up are written into Constants for the later save and duplicate
     * checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_screen_demo_new);
        // The queue must exist before jsonForHeaderPart runs, since every request in this class is
        // added to it.
        requestQueue = Volley.newRequestQueue(this);
        // The job text keys the header and port URLs and is also stored as Constants.mValJobId,
        // which the save and publish requests send as the job id.
        mSelectedJobText = getIntent().getExtras().getString("JobText");
        prog = findViewById(R.id.progressBar);
        // The bar stays visible until the header request answers or fails.
        prog.setVisibility(View.VISIBLE);
        gridLinearView = findViewById(R.id.gridLinearView);
        inflater = LayoutInflater.from(this);
        Constants.mValJobId = mSelectedJobText;
        SharedPreferences shared = getSharedPreferences(SessionManagement.PREF_NAME, Context.MODE_PRIVATE);
        // Values are read only when the keys exist, so a missing key leaves the field null rather
        // than empty.
        if (shared.contains(SessionManagement.KEY_EMAIL)) {   user = shared.getString(SessionManagement.KEY_EMAIL, "");    }
        if(shared.contains(SessionManagement.KEY_TOKEN)){  token = shared.getString(SessionManagement.KEY_TOKEN, "");    }
        mSpDate = findViewById(R.id.spinner_dor);
        mLogOut = findViewById(R.id.text_log_out);
        mBtnCross = findViewById(R.id.cross_button);
        mBtnAddNew = findViewById(R.id.btn_add_new);
        mSetUserName = findViewById(R.id.set_username);
        // Shows the e-mail held in Constants, which is also the one sent in the header and logout
        // URLs.
        mSetUserName.setText(Constants.email);
        mSpPort = findViewById(R.id.spinner_port);
        mSpParcel = findViewById(R.id.spinner_parcel);
        mSpAddNew = findViewById(R.id.spinner_add_new);
        scrollView = findViewById(R.id.activity_details);
        mLayoutUnderAddNew = findViewById(R.id.layout_add_new_spinner);
        mEditJobNo = findViewById(R.id.edit_job_no);
        mEditDate = findViewById(R.id.edit_date);
        mEditVessel = findViewById(R.id.edit_vessel);
        mEditCommodity = findViewById(R.id.edit_commodity);
        // First link of the load chain: header, then ports, then the grid for the selected parcel.
        jsonForHeaderPart();
        // Checks date, port and parcel in that order and only the first missing one is reported;
        // then the row is rejected if any loaded row has the same id, else it is appended locally
        // and saved.
        mBtnAddNew.setOnClickListener(new View.OnClickListener() {   @Override   public void onClick(View view) {
            if(Constants.mValDorDate == null){
                Toast.makeText(DetailedGridScreen.this, "Please select DOR Date" , Toast.LENGTH_SHORT).show();
            }
            else if(Constants.mValPort == null) {
                Toast.makeText(DetailedGridScreen.this, "Please select your port" , Toast.LENGTH_SHORT).show();
            }
            else if(Constants.mValParcelId ==null) {
                Toast.makeText(DetailedGridScreen.this, "Please select your parcel" , Toast.LENGTH_SHORT).show();
            }
            else {
                // The DOR date is held as dd/MM/yyyy, so date[0] is the day and date[2] the year.
                String[] date = Constants.mValDorDate.split("/");
                // Row id is yyyy-MM-dd|port|parcel; for example "05/03/2024", port "7" and parcel
                // "2" give "2024-03-05|7|2", which is compared with getId of each row loaded by
                // jsonForGrid.
                String id = date[2]+ "-" + date[1] + "-" + date[0] + "|" + Constants.mValPort + "|" + Constants.mValParcelId;
                boolean isNotThere = true;
                Log.e("isNotThere", "" + isNotThere);
                // Any single match clears isNotThere, so duplicate entries in mListItem make no
                // difference.
                for (int k = 0; k < mListItem.size(); k++) {
                    Log.e("id-to-check", id);
                    Log.e("id-in-record", mListItem.get(k).getId());
                    if (id.equals(mListItem.get(k).getId())) {
                        isNotThere = false;
                    }

                }
                Log.e("isNotThere", "" + isNotThere);
                Log.e("mListItem", "" + mListItem.size());
                if (isNotThere) {
                    // A fresh empty list makes validJson send only its single default entry for
                    // this new row.
                    Constants.paramListToSend = new ArrayList<>();
                    // New row carries dbFlag "N" and published "N"; its port id comes from the
                    // port spinner position less one for the placeholder at index 0.
                    RecycleClass recycleClass = new RecycleClass("N", date[2]+"-"+date[1]+"-"+date[0]
                            , Constants.mValPortName,id,
                            mIdOfPort.get(mSpPort.getSelectedItemPosition()-1), Constants.mValParcelId,"N");
                    // The row is appended before saving and taken back out when there is no
                    // network, or by saveEntries' error listener when the save fails.
                    mListItem.add(recycleClass);
                    Log.e("mListItem", "" + mListItem.size());
                    if(Utilities.isNetworkConnected(DetailedGridScreen.this)){
                        // saveEntries sends tempDORdate as the DOR date, so it is set from the
                        // selected date first.
                        Constants.tempDORdate = Constants.mValDorDate;
                        // Setting the flag first hides the server's success toast and tells the
                        // error listener to drop the row appended above.
                        try {    savedShowMessage = true;     saveEntries();  }
                        catch (UnsupportedEncodingException e) {     e.printStackTrace();     }
                    }
                    else {     mListItem.remove(recycleClass);     Utilities.openDialogForNetwork(DetailedGridScreen.this);     }

                }
                else {
                    // Also shown when the same date, port and parcel already exist, because all
                    // three form the compared id.
                    Toast.makeText(DetailedGridScreen.this, "The record is already added or can’t add another port " +
                            "in the same date!", Toast.LENGTH_SHORT).show();
                }
            }
            }

        });

        // Asks for confirmation; only the positive button sends the logout request.
        mLogOut.setOnClickListener(new View.OnClickListener() {   @Override   public void onClick(View view) {
            new AlertDialog.Builder(DetailedGridScreen.this)
                    .setTitle("LogOut User")
                    .setMessage("Are you sure you want to Logout?")
                    .setPositiveButton("Logout", new DialogInterface.OnClickListener() {             @Override
                        public void onClick(DialogInterface dialog, int which) {    final SessionManagement sessionManager = new SessionManagement(getApplicationContext());
                            mProgressDialog = ProgressDialog.show(DetailedGridScreen.this, "Waiting", "Loading...");
                            // The e-mail is URI-encoded into the URL, which is what this GET
                            // carries; Volley reads getParams only for methods that send a body.
                            String url = Constants.LOGOUT_URL + Uri.encode(Constants.email);
                            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            mProgressDialog.dismiss();
                                            Log.d("response", response);
                                            // Session is cleared and the activity closed only
                                            // after the server answers; on failure the user stays
                                            // logged in here.
                                            sessionManager.logoutUser();    finish();
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mProgressDialog.dismiss();
                                    Toast.makeText(DetailedGridScreen.this, "Could not log out, please try again", Toast.LENGTH_SHORT).show();
                                }
                            }) {                                @Override                                protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put(Constants.KEY_EMAIL, Constants.email);
                                return params;
                            }
                            };
                            requestQueue.add(stringRequest);
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
        });
        // Header fields are display-only; they are filled from the header response.
        mEditJobNo.setEnabled(false);        mEditDate.setEnabled(false);        mEditVessel.setEnabled(false);        mEditCommodity.setEnabled(false);
        // Constants outlives this activity, so a date chosen earlier is parsed back into day,
        // month and year.
        if (Constants.mValDorDate != null) {
            separateDate = Constants.mValDorDate;
            String[] SplitArray = separateDate.split("/");
            mDayOfCalender = Integer.parseInt(SplitArray[0]);
            mMonthOfCalender = Integer.parseInt(SplitArray[1]);
            mYearOfCalender = Integer.parseInt(SplitArray[2]);
        }
        // The picker opens on today's date until the user picks one, and each later opening starts
        // from the last picked date.
        myCalendar = Calendar.getInstance();
        // The calendar is updated before validation, so a date rejected by updateLabel still
        // becomes the picker's next starting point.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {             @Override             public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);            myCalendar.set(Calendar.MONTH, monthOfYear);            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };
        // mSpDate and mCalenderView open the same picker with the same listener.
        mSpDate.setOnClickListener(new View.OnClickListener() {        @Override
            public void onClick(View view) {
                new DatePickerDialog(DetailedGridScreen.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        mCalenderView = findViewById(R.id.calender_view);
        mCalenderView.setOnClickListener(new View.OnClickListener() {   @Override  public void onClick(View view) {
        new DatePickerDialog(DetailedGridScreen.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        });
        // The adapter wraps mPortList itself, so portList only adds to the list and calls
        // notifyDataSetChanged.
        mPortAdapter = new SpinnerAdapter(this, mPortList, android.R.layout.simple_spinner_item, 0);
        mPortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPort.setAdapter(mPortAdapter);
        // Choosing the placeholder leaves the previous port in Constants; any other position
        // stores the id (offset by one for the placeholder) and the display name.
        mSpPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {      @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getSelectedItem().toString().matches("Port")) {
                    Toast.makeText(DetailedGridScreen.this, "Nothing is selected", Toast.LENGTH_SHORT).show();
                } else {
                    Constants.mValPort = mIdOfPort.get(i - 1);
                    Constants.mValPortName = mPortList.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {            }
        });
        // The spinner shows parcelList, whose last item is the placeholder.
        HintAdapter parcelAdapter = new HintAdapter(this, parcelList, android.R.layout.simple_spinner_item);
        parcelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpParcel.setAdapter(parcelAdapter);
        // Parcel "0" is stored at once so Add new and the first grid load have a parcel before the
        // user chooses one.
        mSpParcel.setSelection(0);
        Constants.mValParcelId = "0";
        // Every real parcel choice stores its position as the parcel id and reloads the grid for
        // it.
        mSpParcel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {      @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getSelectedItem().toString().matches("Parcel")) {
                    Toast.makeText(DetailedGridScreen.this, "Select parcel to show grid", Toast.LENGTH_SHORT).show();
                } else {
                    String id = String.valueOf(i);
                    Constants.mValParcelId = id;
                    Log.d("ParcelId", Constants.mValParcelId);
                    if(Utilities.isNetworkConnected(DetailedGridScreen.this)){    jsonForGrid(id);    }    else{
                        Utilities.openDialogForNetwork(DetailedGridScreen.this);    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Accepts a picked date only if it falls after the job date from the header. myCalendar keeps
     * the time of day from getInstance while the parsed job date is midnight, so picking the job
     * date itself at 14:30 counts as after and is accepted; an earlier day shows the toast. An
     * exact-midnight equal time matches neither branch and changes nothing.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        DateFormat formatter = new SimpleDateFormat(myFormat, Locale.US);
        // job date from the header; the DOR date may not be before it, and none is taken before the header has come
        if (Constants.mDateFromHeader == null) return;
        Date jobDate;
        try {
            jobDate = formatter.parse(Constants.mDateFromHeader);
            // A rejected date leaves the label and Constants.mValDorDate as they were.
            if (myCalendar.getTime().before(jobDate)) {
                Toast.makeText(this, "DOR date can not be prior to " + Constants.mDateFromHeader, Toast.LENGTH_SHORT).show();
            }
            else if (myCalendar.getTime().after(jobDate)) {            mSpDate.setText(sdf.format(myCalendar.getTime()));
                // Both fields get the same dd/MM/yyyy text; tempDORdate is later overwritten by
                // the row actions.
                Constants.mValDorDate = sdf.format(myCalendar.getTime());
                Constants.tempDORdate = sdf.format(myCalendar.getTime());
            }
        } catch (ParseException e) {     e.printStackTrace();  }
    }

    /**
     * Loads the job header and spreads its values over Constants, the country fields and the
     * read-only header views; portList is called after parsing whether or not parsing succeeded.
     */
    public void jsonForHeaderPart() {
        // The job text and the URI-encoded e-mail form the path after the base URL.
        String url = Constants.DOR_HEADER_URL2 + mSelectedJobText+"/"+Uri.encode(Constants.email);
        Log.d("urlofheader", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing so a bad response does not leave the bar spinning.
                        prog.setVisibility(View.GONE);
                        Log.d("responseHeader", response);
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // Only the first element of the "root" array is read.
                            JSONObject mainObject = jsonObject1.getJSONArray("root").getJSONObject(0);
                            String commodity = mainObject.getString("commodity");
                            String jobNo = mainObject.getString("jobNo");
                            String commodityId = mainObject.getString("commodityId");
                            Constants.mValCommodityId = commodityId;
                            String customerId = mainObject.getString("customer");
                            Constants.mValCustomer = customerId;
                            Constants.mValJobNo = jobNo;
                            Log.d("JobNo", Constants.mValJobNo);
                            String vesselName = mainObject.getString("vessel");
                            String date = mainObject.getString("jobDate");
                            // Stored so updateLabel can reject DOR dates before the job date;
                            // until this runs, no picked date is taken.
                            Constants.mDateFromHeader = date;
                            Log.d("HeaderDate", Constants.mDateFromHeader);
                            // mDorId is needed by jsonForGrid's URL, and the same value goes into
                            // Constants for the save, delete, publish and fetch URLs.
                            mDorId = mainObject.getString("dorId");
                            String inspection = mainObject.getString("inspectionId");
                            Constants.mValInspectionId = inspection;
                            Log.d("Inspection", Constants.mValInspectionId);
                            Constants.mValDorId = mDorId;
                            Log.d("DorId", Constants.mValDorId);
                            pSrcCountry = mainObject.getString("srcCountry");
                            pDestCountry = mainObject.getString("destCountry");
                            mEditDate.setText(date);            mEditJobNo.setText(jobNo);
                            mEditCommodity.setText(commodity);            mEditVessel.setText(vesselName);
                        }catch (JSONException e) {  e.printStackTrace();  }
                        // A missing key throws at that getString and skips every later assignment,
                        // but the port load still runs.
                        portList();
                    }
                },
                new Response.ErrorListener() {       @Override        public void onErrorResponse(VolleyError error) {
                        // On failure no port request is made, so the spinner and grid stay empty.
                        prog.setVisibility(View.GONE);
                        Toast.makeText(DetailedGridScreen.this, "Could not load the report, please try again", Toast.LENGTH_SHORT).show();
                    }
                } ) {
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the job's ports into the spinner, then selects the first real port and loads the grid
     * for the currently selected parcel.
     */
    public void portList() {
        String url = Constants.PORT_URL + mSelectedJobText;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("responseHeader", response);
                        // Placeholder is added before parsing, so it is at index 0 even when
                        // parsing fails.
                        mPortList.add("Port");
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            JSONArray portArray = jsonObject1.getJSONArray("comboData");

                            // Ids are rebuilt from scratch, keeping them aligned with the names
                            // added after the placeholder.
                            mIdOfPort = new ArrayList<>();

                            // Each comboData element gives a display text and an id, appended to
                            // the two parallel lists at the same offset.
                            for (int i = 0; i < portArray.length(); i++) {
                                JSONObject mainObject = portArray.optJSONObject(i);
                                String text = mainObject.getString("text");
                                String id = mainObject.getString("id");
                                mIdOfPort.add(id);
                                mPortList.add(text);
                                mPortAdapter.notifyDataSetChanged();
                            }
                            // A blank entry is appended after the last port.
                            mPortList.add(" ");
                            mPortAdapter.notifyDataSetChanged();
                            Log.e("mIdOfPort", mIdOfPort.toString());
                            Log.e("mPortList", mPortList.toString());
                            // "0" when ports exist, "" when none; selecting position 1 then lets
                            // the port listener store the first port's real id and name.
                            Constants.mValPort = mIdOfPort.size() > 0 ? "0" : "";
                            // With no ports, position 0 is the placeholder, which the listener
                            // answers with its toast.
                            mSpPort.setSelection(mIdOfPort.size() > 0 ? 1 : 0);
                            if (Utilities.isNetworkConnected(DetailedGridScreen.this)) {
                                Log.e("parcel selected", parcelList[mSpParcel.getSelectedItemPosition()]);
                                // The spinner position is the parcel id, matching what the parcel
                                // listener sends.
                                jsonForGrid("" + mSpParcel.getSelectedItemPosition());
                            } else {
                                Utilities.openDialogForNetwork(DetailedGridScreen.this);
                            }
                        } catch (JSONException e) { e.printStackTrace();  }
                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored: the spinner keeps only what it had and no grid load
                    // follows.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the rows for the current DOR id and given parcel, replaces mListItem with them in
     * server order and redraws the rows in reverse order.
     */
    public void jsonForGrid(String parcelId) {
        // mDorId comes from the header response; parcelId is the parcel spinner position as text.
        String grid_url = Constants.GRID_URL + mDorId + "/" + parcelId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, grid_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("root");
                            // Cleared before parsing, so a row appended by Add new is replaced by
                            // the server's list.
                            mListItem.clear();
                            if(jsonArray.length()==0){
                                Toast.makeText(DetailedGridScreen.this, "No Data to show on Grid", Toast.LENGTH_SHORT).show();
                            }

                            // Each element must have all seven keys; a missing one stops the loop
                            // with the list partly filled and the views not redrawn.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mainObject1 = jsonArray.optJSONObject(i);
                                String dbFlag = mainObject1.getString("dbFlag");
                                String published = mainObject1.getString("isPublished");
                                String date =  mainObject1.getString("dorDate");
                                String port = mainObject1.getString("portName");
                                String id = mainObject1.getString("id");
                                String portId = mainObject1.getString("portId");
                                String parcelId = mainObject1.getString("parcelId");
                                RecycleClass recycleClass = new RecycleClass(dbFlag,date,port,id,portId,parcelId,published);
                                mListItem.add(recycleClass);
                            }
                            // The reversal works on a copy, so mListItem keeps server order for
                            // the duplicate check and the save error listener.
                            ArrayList<RecycleClass> tempElements = new ArrayList<>(mListItem);
                            Collections.reverse(tempElements);
                                fillLinearView(tempElements);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Gives a RecyclerView a vertical linear layout, a vertical divider and the default item
     * animator.
     */
    private void setUpRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(DetailedGridScreen.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(DetailedGridScreen.this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds the "data" array from Constants.paramListToSend; each kept entry is an object with a
     * numeric PARAMETER_ID and a text P_VALUE.
     */
    public JSONArray validJson() {         //this function returns json array with valid params, or a default entry if none
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < Constants.paramListToSend.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                // Parameter ids must be numeric strings; parseInt's NumberFormatException is not
                // caught here.
                int parameterId = Integer.parseInt(Constants.paramListToSend.get(i).getParameter_id());
                String value = Constants.paramListToSend.get(i).getP_value();
                jsonObject.put("PARAMETER_ID", parameterId);
                jsonObject.put("P_VALUE", value);
                Log.e("jsonObject",value);
                // The test ignores case and looks anywhere in the value, so "NULL" and "null"
                // entries are dropped; for values "12.5" and "NULL" only the first is sent.
                if (!value.toLowerCase().contains("null"))
                    jsonArray.put(jsonObject);
            }
            // An empty list, or one whose values were all dropped, yields exactly one fixed entry,
            // so the array sent is never empty.
            if (jsonArray.length() == 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("PARAMETER_ID", "4802");
                jsonObject.put("P_VALUE", "0");
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) { e.printStackTrace();     }
        return jsonArray;
    }

    /**
     * Builds a non-cancelable dialog prefilled from Constants; Save resets the parameter list and
     * calls saveEntries, Cancel only dismisses.
     */
    public void openDialogAddNew() {
        // The bar is shown here and hidden by saveEntries' response or error listener.
        prog.setVisibility(View.VISIBLE);
        final Dialog dialog = new Dialog(DetailedGridScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do not close it, so only Cancel closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_information);
        LinearLayout layout = dialog.findViewById(R.id.activity_information);
        Button mBtnSave = dialog.findViewById(R.id.save_btn);
        Button mBtnCancel = dialog.findViewById(R.id.cancel_btn);
        mDialogCommodity = dialog.findViewById(R.id.edit_commodity);
        mDialogCustomer = dialog.findViewById(R.id.edit_customer);
        mDialogDestCountry = dialog.findViewById(R.id.edit_country);
        mDialogDorDate = dialog.findViewById(R.id.edit_dor_date);
        mDialogPort = dialog.findViewById(R.id.edit_port);
        mDialogJobID = dialog.findViewById(R.id.edit_job_id);
        mDialogJobNo = dialog.findViewById(R.id.edit_jobno);
        mDialogDorId = dialog.findViewById(R.id.edit_dor_id);
        mDialogInspectionId = dialog.findViewById(R.id.edit_inspection_id);
        mDialogOfficeId = dialog.findViewById(R.id.edit_office_id);
        mDialogParcelId = dialog.findViewById(R.id.edit_parcel_id);
        mDialogSrcCountry = dialog.findViewById(R.id.edit_source_country);
        // Prefilled from whatever the Constants fields hold at that moment; a field never set
        // shows empty.
        mDialogCommodity.setText(Constants.mValCommodity);
        mDialogDorDate.setText(Constants.mValDorDate);
        mDialogJobNo.setText(Constants.mValJobNo);
        mDialogDorId.setText(Constants.mValDorId);
        mDialogOfficeId.setText(Constants.mValOfficeId);
        mDialogParcelId.setText(Constants.mValParcelId);
        mDialogInspectionId.setText(Constants.mValInspectionId);
        mDialogPort.setText(Constants.mValPort);
        mDialogJobID.setText(Constants.mValJobId);
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(DetailedGridScreen.this)) {
                    // The empty list makes validJson send only its default entry.
                    Constants.paramListToSend = new ArrayList<>();
                    try {             saveEntries();    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();    }
                } else {             Utilities.openDialogForNetwork(DetailedGridScreen.this);    }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {        @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * True only while a save started by Add new is running; it hides the success toast and lets
     * the error listener remove that row, and each listener resets it.
     */
    boolean savedShowMessage = false;
    /**
     * Sends one save request whose query string carries the user, token, job, DOR, port, parcel
     * and country values plus the parameter array as JSON text, then reloads the grid after a JSON
     * answer.
     */
    public void saveEntries() throws UnsupportedEncodingException {
        prog.setVisibility(View.VISIBLE);
        // The parameter array is built first, from whatever paramListToSend holds now.
        JSONArray jsonData = validJson();
        String userId = user, gettoken = token, commodityId = Constants.mValCommodityId, customerId = Constants.mValCustomer,
                country = pDestCountry, tempDt = Constants.tempDORdate,
                tempPort = Constants.mValPort,jobId = Constants.mValJobId,
                jobNo = Constants.mValJobNo,dorId = Constants.mValDorId,
                inspectionId = Constants.mValInspectionId,officeId=Constants.mValOfficeId,
                parcelId = Constants.mValParcelId, srcCountry = pSrcCountry,
                data = jsonData.toString();
        // Every value is URL-encoded as UTF-8, which the Java platform always supports; the
        // checked exception exists only because of URLEncoder's signature.
        String saved_url = Constants.SAVE_URL + "action=saveDorAndroid" +
                "&userId=" + URLEncoder.encode(userId, "utf-8") +       "&token=" + URLEncoder.encode(gettoken, "utf-8") +
                "&commId=" + URLEncoder.encode(commodityId, "utf-8") +     "&custId=" + URLEncoder.encode(customerId, "utf-8") +
                "&destCountry=" + URLEncoder.encode(country, "utf-8") + "&dorTempDt=" + URLEncoder.encode(tempDt, "utf-8") +
                "&dorTempPort=" + URLEncoder.encode(tempPort, "utf-8") +"&jobId=" + URLEncoder.encode(jobId, "utf-8") +
                "&jobNo=" + URLEncoder.encode(jobNo, "utf-8") +         "&dorId=" + URLEncoder.encode(dorId, "utf-8") +
                "&inspectionId=" + URLEncoder.encode(inspectionId, "utf-8") + "&officeId=" + URLEncoder.encode(officeId, "utf-8")+
                "&parcelId=" + URLEncoder.encode(parcelId, "utf-8") +   "&srcCountry=" + URLEncoder.encode(srcCountry, "utf-8") +
                "&tab=" + URLEncoder.encode("DOR", "utf-8") +           "&data=" + URLEncoder.encode(data, "utf-8");
        // The encoded token is replaced before logging, so the log never shows it.
        Log.e("save url>>", saved_url.replace("&token=" + URLEncoder.encode(gettoken, "utf-8"), "&token=***"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, saved_url,
                new Response.Listener<String>() {       @Override
                    public void onResponse(String response) {
                        prog.setVisibility(View.GONE);
                        Log.e("responseSave", response);
                        try {            JSONObject jsonObject = new JSONObject(response);
                            Log.e("responseSave", jsonObject.optString("message"));
                            // The message is shown only for saves not started by Add new.
                            if(!savedShowMessage)  Toast.makeText(DetailedGridScreen.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            savedShowMessage = false;
                            Log.d("ParcelId", Constants.mValParcelId);
                            // Reloads the current parcel's rows; when the response is not JSON,
                            // parsing stops before this and no reload happens.
                            if(Utilities.isNetworkConnected(DetailedGridScreen.this))  jsonForGrid(Constants.mValParcelId);    else  Utilities.openDialogForNetwork(DetailedGridScreen.this);
                        } catch (JSONException e) {               e.printStackTrace();            }
                    }
                },
                new Response.ErrorListener() {      @Override       public void onErrorResponse(VolleyError error) {
                        // The bar is hidden first so it clears on every failure.
                        prog.setVisibility(View.GONE);
                        // the row that Add new put in the list before saving is not kept
                        if (savedShowMessage && !mListItem.isEmpty())  mListItem.remove(mListItem.size() - 1);
                        savedShowMessage = false;
                        Toast.makeText(DetailedGridScreen.this, "Could not save, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {};
        requestQueue.add(stringRequest);
    }

    /**
     * Deletes the row's DOR entry on the server and reloads the grid with the server's answer.
     */
    public void DeleteGridList(final RecycleClass classGiven) {
        prog.setVisibility(View.VISIBLE);
        String[] dateSplit = classGiven.getDate().split("-");
        Log.d("dateSplit", dateSplit.toString());
        // Row dates are yyyy-MM-dd and the server takes dd/MM/yyyy: "2024-03-05" becomes
        // "05/03/2024".
        Constants.tempDORdate = dateSplit[2]+"/"+dateSplit[1]+"/"+dateSplit[0];
        // Values are added to the query string without encoding, including the slashes of the
        // date.
        String url = Constants.DELETE_URL + "tab=DOR&dorId="
                + Constants.mValDorId + "&dorDate=" + Constants.tempDORdate + "&portId="
                + classGiven.getPortId() + "&parcelId=" + classGiven.getParcelId();
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("delete response", response);
                        try {
                            prog.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response);
                            String publishMessage = jsonObject.optString("message");
                            Log.e("deleteResponse", publishMessage);
                            // The message from the server is shown as is, and the grid is then
                            // reloaded.
                            Toast.makeText(DetailedGridScreen.this, publishMessage, Toast.LENGTH_SHORT).show();
                            Log.d("ParcelId", Constants.mValParcelId);
                            if(Utilities.isNetworkConnected(DetailedGridScreen.this))  jsonForGrid(Constants.mValParcelId);    else  Utilities.openDialogForNetwork(DetailedGridScreen.this);
                        }
                        catch (JSONException e) { e.printStackTrace();        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        prog.setVisibility(View.GONE);
                        Log.d("Error.Response", String.valueOf(error));
                    }
                }
        );
        requestQueue.add(postRequest);

    }

    /**
     * Publishes one row's entry and then reloads the grid; the response text itself is shown as
     * the toast without JSON parsing.
     */
    public void PublishGridList(final RecycleClass classGiven) {

        prog.setVisibility(View.VISIBLE);
        String[] dateSplit = classGiven.getDate().split("-");
        Log.d("dateSplit", dateSplit.toString());
        Constants.tempDORdate = dateSplit[2]+"/"+dateSplit[1]+"/"+dateSplit[0];
        // Only the user and the two countries are URI-encoded; the other values are added as they
        // are.
        String url = Constants.PUBLISH_URL + "userId="+Uri.encode(user)+
                "&pDorId="+Constants.mValDorId+"&pJobId="+Constants.mValJobId+"&pJobNo="+Constants.mValJobNo+
                "&pDorDt="+Constants.tempDORdate+"&pPortId="+classGiven.getPortId()+"&pParcelId="+classGiven.getParcelId()+
                "&pSrcCountry="+Uri.encode(pSrcCountry)+"&pDestCountry="+Uri.encode(pDestCountry);
        Log.e("PublishGridList",url);
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("publish response", response);
                        prog.setVisibility(View.GONE);
                        // Any text the server returns, error text included, ends up in this toast.
                        Toast.makeText(DetailedGridScreen.this, response, Toast.LENGTH_SHORT).show();
                        Log.d("ParcelId", Constants.mValParcelId);
                        if(Utilities.isNetworkConnected(DetailedGridScreen.this))  jsonForGrid(Constants.mValParcelId);    else  Utilities.openDialogForNetwork(DetailedGridScreen.this);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        prog.setVisibility(View.GONE);
                        Log.d("Error.Response", String.valueOf(error));
                    }
                }
        );
        requestQueue.add(postRequest);
    }


    /**
     * Fetches the parameter groups for one row, wraps each "root" element in a GridGroupItemClass
     * and hands the list to a DialogShow whose save button calls saveEntries.
     */
    public void FetchGridListGroups(final RecycleClass classGiven) {

        prog.setVisibility(View.VISIBLE);
        String[] dateSplit = classGiven.getDate().split("-");
        Log.d("dateSplit", dateSplit.toString());
        // tempDORdate now holds this row's date, and saveEntries sends it as the DOR date; the
        // port and parcel it sends come from Constants rather than from this row.
        Constants.tempDORdate = dateSplit[2]+"/"+dateSplit[1]+"/"+dateSplit[0];
        // The date is rebuilt from the split parts in dd/MM/yyyy order, the same value as
        // tempDORdate.
        String url = Constants.GRID_PARAM_URL + "dorId="+Constants.mValDorId+
                "&jobId="+Constants.mValJobId+
                "&portId="+classGiven.getPortId()+
                "&parcelId="+classGiven.getParcelId()+
                "&dorDate="+ dateSplit[2]+"/"+dateSplit[1]+"/"+dateSplit[0];
        Log.e("fetch grid groups url",url);
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            prog.setVisibility(View.GONE);
                            JSONObject jsonResponse = new JSONObject(response);
                            Log.e("publishResponse", jsonResponse.optString("message"));
                            Log.e("fetch grid groups", jsonResponse.toString());
                            JSONArray jsonArray = jsonResponse.getJSONArray("root");

                            // Order follows the "root" array.
                            List<GridGroupItemClass> gridList = new ArrayList<GridGroupItemClass>();
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject obj = jsonArray.getJSONObject(i);
                                GridGroupItemClass gridItem = new GridGroupItemClass(obj);

                                gridList.add(gridItem);
                            }


                            // Built only after every element has been parsed; a JSONException on
                            // any element skips the dialog.
                            final DialogShow dialog= new DialogShow(DetailedGridScreen.this, gridList);
                            dialog.setCanceledOnTouchOutside(true);
                            // savedShowMessage is false on this path, so the server's save message
                            // is shown.
                            dialog.getSaveParams().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(Utilities.isNetworkConnected(DetailedGridScreen.this)){
                                        try {
                                            // The dialog closes once the request is queued,
                                            // without waiting for its answer.
                                            saveEntries();
                                            dialog.dismiss();
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else {
                                        Utilities.openDialogForNetwork(DetailedGridScreen.this);
                                    }
                                }
                            });
                        }
                        catch (JSONException e) { e.printStackTrace();        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        prog.setVisibility(View.GONE);
                        Log.d("Error.Response", String.valueOf(error));
                    }
                }
        );
        requestQueue.add(postRequest);
    }

    /**
     * Stopping the queue halts its dispatchers so no further queued request is sent once the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Replaces every child of gridLinearView with one inflated row per item, wiring delete,
     * publish and tap handlers to that item.
     */
    public void fillLinearView(List<RecycleClass> viewList){
        // Clearing first keeps rows from a previous load out of the new list.
        if (gridLinearView.getChildCount() > 0){
            gridLinearView.removeAllViews();
        }
        for(int i=0;i<viewList.size();i++) {
            // Inflated against the container without attaching, so its layout params apply, then
            // added at the end of the loop.
            View itemView = inflater.inflate(R.layout.recycler_row_view, gridLinearView, false);
            final RecycleClass mViewClass = viewList.get(i);

            TextView port = itemView.findViewById(R.id.text_port);
            TextView date = itemView.findViewById(R.id.text_date);
            ImageButton delete = itemView.findViewById(R.id.text_delete_btn);
            ImageButton published = itemView.findViewById(R.id.text_publish_btn);
            LinearLayout linearLayout = itemView.findViewById(R.id.linearLayout);

            // The date must have three dash-separated parts; it is shown as dd/MM/yyyy.
            String[] dateSplit = mViewClass.getDate().split("-");
            String dateString = dateSplit[2]+"/"+dateSplit[1]+"/"+dateSplit[0];

            date.setText(dateString);
            port.setText(mViewClass.getPort());
            // A published flag of "y" in any case picks one icon; every other value picks the
            // other.
            if (mViewClass.getPublished().toLowerCase().matches("y")) {    published.setImageResource(R.drawable.ic_action_publish);   }
            else {     published.setImageResource(R.drawable.ic_action_published);    }

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("isPublished",mViewClass.getPublished());
                    // Delete is blocked only for "y"; every other value goes to a confirmation
                    // dialog.
                    if (mViewClass.getPublished().toLowerCase().matches("y")) {
                        Toast.makeText(DetailedGridScreen.this, "Published Record cannot be deleted!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        new AlertDialog.Builder(DetailedGridScreen.this)
                                .setTitle("Delete Record")
                                .setMessage("Are you sure you want to delete this row?")
                                .setPositiveButton("Delete", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DeleteGridList(mViewClass);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                }
            });
            // Publish always asks for confirmation, whatever the row's current flag.
            published.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(DetailedGridScreen.this)
                            .setTitle("Publish Record")
                            .setMessage("Are you sure you want to publish this entry?")
                            .setPositiveButton("Publish", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PublishGridList(mViewClass);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });


            // Tapping the row body opens its parameter groups.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FetchGridListGroups(mViewClass);
                }
            });
            gridLinearView.addView(itemView);
        }
    }
    /**
     * Binds the same row layout through a RecyclerView; unlike fillLinearView it shows the raw
     * date, allows delete only when the flag is exactly "N" and publishes without confirmation.
     */
    public class RecyclerViewAdapterOnPage extends RecyclerView.Adapter<RecyclerViewAdapterOnPage.MyViewHolder> {
        private List<RecycleClass> viewList;

        public RecyclerViewAdapterOnPage(List<RecycleClass> viewList) {
            this.viewList = viewList;
        }

        /**
         * Inflates the row with the parent for its layout params, without attaching it.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_row_view, parent, false);

            return new MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Listeners are set on every bind, replacing those from the holder's previous item.
            final RecycleClass mViewClass = viewList.get(position);
            holder.date.setText(mViewClass.getDate());
            holder.port.setText(mViewClass.getPort());
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The comparison is case-sensitive, so "n" or any value other than "N" is
                    // treated as published.
                    if("N".equals(mViewClass.getPublished()))
                    {
                        DeleteGridList(mViewClass);
                    }
                    else {
                        Toast.makeText(DetailedGridScreen.this, "Published Record cannot be deleted!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.published.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Publishes directly, with no confirmation step.
                    PublishGridList(mViewClass);
                }
            });
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FetchGridListGroups(mViewClass);
                }
            });
        }

        @Override
        public int getItemCount() {
            return viewList.size();
        }

        /**
         * Looks up the row's views once so binding only sets text and listeners.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView port, date;
            public ImageButton delete,published; public LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                port = (TextView) view.findViewById(R.id.text_port);
                date = (TextView) view.findViewById(R.id.text_date);
                delete = view.findViewById(R.id.text_delete_btn);
                published = view.findViewById(R.id.text_publish_btn);
                linearLayout = view.findViewById(R.id.linearLayout);


            }

        }
    }
}
