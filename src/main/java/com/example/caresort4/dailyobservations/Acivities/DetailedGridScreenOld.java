/*
 * Shows one job's daily observation report: a read-only header loaded from the server, pickers for
 * DOR date, port and parcel, a grid of existing entries for the chosen parcel, and a dialog that
 * submits a new entry. The header and port list are requested as soon as the screen is created,
 * and the grid is requested each time a parcel is chosen. Volley delivers each response, which
 * fills a list that an adapter wraps, or sets fields and labels. Choices are kept in static
 * Constants fields, which the add-new checks, the dialog and the save request all read. The header
 * response must arrive first, because it supplies the job date that limits the date picker and the
 * DOR id that the grid URL needs.
 */
package com.example.caresort4.dailyobservations.Acivities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.example.caresort4.dailyobservations.Bean.RecycleClass;
import com.example.caresort4.dailyobservations.Constants;
import com.example.caresort4.dailyobservations.R;
import com.example.caresort4.dailyobservations.SessionManagement;
import com.example.caresort4.dailyobservations.Utils.DividerItemDecoration;
import com.example.caresort4.dailyobservations.Utils.Utilities;
import com.example.caresort4.dailyobservations.adapters.HintAdapter;
import com.example.caresort4.dailyobservations.adapters.RecyclerViewAdapter;
import com.example.caresort4.dailyobservations.adapters.SpinnerAdapter;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is split between instance fields (views, adapters, lists) and static Constants
 * fields, which outlive this activity and are shared with other screens.
 */
public class DetailedGridScreenOld extends AppCompatActivity{

    RelativeLayout mAddNewBtn;
    TextView mBtnCross;
    TextView mBtnAddNew;
    TextView mLogOut;
    TextView mSetUserName;
    TextView mCalenderView;
    TextView mSpDate , mEditJobNo, mEditDate , mEditVessel, mEditCommodity ;
    /**
     * Dialog fields are reassigned each time openDialogAddNew builds a new dialog, so they always
     * point at the most recently opened dialog's views.
     */
    EditText mDialogCommodity , mDialogCustomer , mDialogDorDate , mDialogPort , mDialogDestCountry, mDialogDorId , mDialogJobNo , mDialogJobID , mDialogSrcCountry , mDialogInspectionId , mDialogOfficeId , mDialogParcelId;
    LinearLayout mLayoutUnderAddNew;
    Spinner mSpAddNew , mSpPort , mSpParcel , mSpDOR;
    Calendar myCalendar;
    String user;
    String token;
    String separateDate;
    int mDayOfCalender , mMonthOfCalender , mYearOfCalender;
    /**
     * Holds the port ids in server order, one position behind mPortList, because mPortList starts
     * with the "Port" header; it stays null until the port response is parsed.
     */
    List<String> mIdOfPort;
    String mDorId;
    String mSelectedJobText;
    RecyclerView mRecycler;
    RecyclerViewAdapter mAdapter;
    SpinnerAdapter mPortAdapter;
    String [] DORList = { "dbs" , "sajdsj" , "dnsb" , "DOR Date"};
    String [] portList = { "port1" , "port2" , "port3" , "Port"};
    /**
     * Spinner positions double as parcel ids, so "Single Parcel" is id 0 and "1st Parcel" is id 1;
     * the last entry "Parcel" is the hint shown before a choice is made.
     */
    String [] parcelList = {"Single Parcel" , "1st Parcel" , "2nd Parcel" , " 3rd Parcel" ,"4th Parcel" ,"5th Parcel" ,"6th Parcel" ,"7th Parcel" ,"8th Parcel" ,"9th Parcel" ,"10th Parcel" ,"11th Parcel" ,"12th Parcel" ,"13th Parcel" ,"14th Parcel" ,"15th Parcel" ,"16th Parcel" ,"17th Parcel" ,"18th Parcel" ,"19th Parcel" ,"20th Parcel" , "21st Parcel" ,"22nd Parcel" ,"23rd Parcel" ,"24th Parcel" ,"25th Parcel" ,"26th Parcel" ,"27th Parcel" ,"28th Parcel" ,"29th Parcel" ,"30th Parcel" ,"31st Parcel" , "Parcel"};
    /**
     * Mutated in place by the port response; mPortAdapter wraps this same list, so
     * notifyDataSetChanged is enough to show new entries.
     */
    List<String> mPortList = new ArrayList<>();
    /**
     * Backing list passed to mAdapter and changed in place by jsonForGrid; replacing the reference
     * instead would leave the adapter showing the old list.
     */
    private List<RecycleClass> mListItem = new ArrayList<>();
    /**
     * One queue shared by every request on this screen; it is created first in onCreate because
     * jsonForHeaderPart and portList use it before onCreate finishes.
     */
    RequestQueue requestQueue;


    /**
     * Wires the screen in order: reads the job id and session, binds views, starts the header and
     * port requests, then attaches listeners and adapters. Volley delivers responses on the main
     * thread only after onCreate returns, so mPortAdapter exists by the time the port response
     * uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_screen_demo);
        requestQueue = Volley.newRequestQueue(this);


        //Getting the selected job text passed in the intent and storing it as the job id.
        mSelectedJobText = getIntent().getExtras().getString("JobText");
        // Throws if the intent carries no extras, so the launching screen must always pass
        // "JobText".
        Constants.mValJobId = mSelectedJobText;

        // user and token stay null when their keys are absent, and saveEntries then encodes those
        // nulls into the save URL.
        SharedPreferences shared = getSharedPreferences(SessionManagement.PREF_NAME, MODE_PRIVATE);
        if (shared.contains(SessionManagement.KEY_EMAIL)) {
            user = shared.getString(SessionManagement.KEY_EMAIL, "");
        }
        if (shared.contains(SessionManagement.KEY_TOKEN)) {
            token = shared.getString(SessionManagement.KEY_TOKEN, "");
        }

        mSpDate = (TextView) findViewById(R.id.spinner_dor);

        mLogOut = (TextView)findViewById(R.id.text_log_out);

        mBtnCross = (TextView) findViewById(R.id.cross_button);

        mBtnAddNew = (TextView) findViewById(R.id.btn_add_new);

        mSetUserName = (TextView) findViewById(R.id.set_username);
        // The displayed name comes from Constants.email, not from the email read from preferences
        // above.
        mSetUserName.setText(Constants.email);

        mSpPort = (Spinner) findViewById(R.id.spinner_port);

        mSpParcel = (Spinner) findViewById(R.id.spinner_parcel);

        mSpAddNew = (Spinner) findViewById(R.id.spinner_add_new);

        //Recycler View
        this.mRecycler = (RecyclerView) this.findViewById(R.id.recycler_view);
        // The layout manager must be set before the RecyclerView can lay out any rows from the
        // adapter.
        this.setUpRecyclerView(mRecycler);
        mAdapter = new RecyclerViewAdapter(mListItem,getApplicationContext());
        mRecycler.setAdapter(mAdapter);


        mLayoutUnderAddNew = (LinearLayout) findViewById(R.id.layout_add_new_spinner);

        mEditJobNo = (TextView)findViewById(R.id.edit_job_no);
        mEditDate = (TextView)findViewById(R.id.edit_date);
        mEditVessel = (TextView)findViewById(R.id.edit_vessel);
        mEditCommodity = (TextView)findViewById(R.id.edit_commodity);

        // Both requests run at once and may finish in either order; the header fills the locked
        // text views and Constants, and the port request fills the port spinner.
        jsonForHeaderPart();
        portList();

        mBtnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order, so only the first missing choice is reported;
                // because these are static fields, choices from an earlier visit still count as
                // set.
                if(Constants.mValDorDate == null) {
                    Toast.makeText(DetailedGridScreenOld.this, "Please select DOR Date", Toast.LENGTH_SHORT).show();
                }
                else if(Constants.mValPort == null) {
                    Toast.makeText(DetailedGridScreenOld.this, "Please select your port", Toast.LENGTH_SHORT).show();
                }
                else if(Constants.mValParcelId == null){
                    Toast.makeText(DetailedGridScreenOld.this, "Please select your parcel", Toast.LENGTH_SHORT).show();
                }
                else
                openDialogAddNew();
            }
        });

        mLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(DetailedGridScreenOld.this)
                        .setTitle("LogOut User")
                        .setMessage("Are you sure you want to Logout?")
                        .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                            // Only a successful logout response moves to LoginScreen and finishes
                            // this activity; on failure the user stays here with a toast.
                            public void onClick(DialogInterface dialog, int which) {
                                //Logging Out user From app
                                StringRequest stringRequest = new StringRequest(Request.Method.GET,
                                        Constants.LOGOUT_URL + Uri.encode(Constants.email),
                                        new Response.Listener<String>() {

                                            @Override
                                            public void onResponse(String response) {
                                                Log.d("response",response);
                                                Intent intent = new Intent(DetailedGridScreenOld.this, LoginScreen.class);
                                                DetailedGridScreenOld.this.startActivity(intent);
                                                DetailedGridScreenOld.this.finish();
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                Toast.makeText(DetailedGridScreenOld.this, "Could not log out, please try again", Toast.LENGTH_SHORT).show();
                                            }
                                        }){
                                    @Override
                                    protected Map<String,String> getParams() throws AuthFailureError {
                                        Map<String,String> params = new HashMap<String, String>();
                                        params.put(Constants.KEY_EMAIL, Constants.email);
                                        return params;
                                    }
                                };
                                // The email is also appended to the URL path, which is what
                                // carries it on this GET request.
                                requestQueue.add(stringRequest);
                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }})
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });

        // The header views only display server values, so they are disabled to block edits.
        mEditJobNo.setEnabled(false);
        mEditDate.setEnabled(false);
        mEditVessel.setEnabled(false);
        mEditCommodity.setEnabled(false);

        //Spliting Date into day , month and year from Constants.
        if(Constants.mValDorDate != null) {
            // Expects exactly "dd/MM/yyyy" with three numeric parts, the format updateLabel
            // writes; any other shape throws while parsing. The month is kept as written, from 1
            // to 12.
            separateDate = Constants.mValDorDate;
            String[] split = separateDate.split("/");
            mDayOfCalender = Integer.parseInt(split[0]);
            mMonthOfCalender = Integer.parseInt(split[1]);
            mYearOfCalender = Integer.parseInt(split[2]);
        }

        //Date Picker
        myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Only the date fields change; myCalendar keeps the time of day from
                // Calendar.getInstance(), which affects the comparison in updateLabel.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        // Both date views open a picker seeded from myCalendar, so it reopens on the last date
        // picked, even one updateLabel refused.
        mSpDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(DetailedGridScreenOld.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }

        });
        // Uses the same listener as mSpDate, so both views feed updateLabel identically.
        mCalenderView = (TextView)findViewById(R.id.calender_view);
        mCalenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(DetailedGridScreenOld.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        mPortAdapter = new SpinnerAdapter(this,mPortList,android.R.layout.simple_spinner_item,0);
        mPortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPort.setAdapter(mPortAdapter);
        // Selecting the position equal to getCount() relies on the adapter to present the hint, as
        // the trailing hint entry does for parcels.
        mSpPort.setSelection(mPortAdapter.getCount()); // set the hint the default selection so it appears on launch.

        mSpPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getSelectedItem().toString();
                // Position 0 is ignored, which leaves Constants.mValPort unchanged. With ports A
                // and B the list is ["Port", A, B, " "], so position 2 maps to mIdOfPort.get(1),
                // B's id.
                if (i != 0) {
                    // Position 0 is the "Port" header, so ids are shifted by one
                    String portId = mIdOfPort.get(i-1);
                    Constants.mValPort = portId;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        HintAdapter adapterForParcel = new HintAdapter(this,parcelList, android.R.layout.simple_spinner_item);

        adapterForParcel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpParcel.setAdapter(adapterForParcel);
        // Selecting the hint position at launch shows "Parcel" until the user picks a real parcel.
        mSpParcel.setSelection(adapterForParcel.getCount()); // set the hint the default selection so it appears on launch.

        mSpParcel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItemText = adapterView.getSelectedItem().toString();
                // matches() needs the whole text to equal "Parcel", so names like "1st Parcel" do
                // not trigger the toast.
                if (selectedItemText.matches("Parcel")) {
                    Toast.makeText(DetailedGridScreenOld.this, "Select parcel to show grid", Toast.LENGTH_SHORT).show();
                } else {
                    // The position becomes the id, so picking "3rd Parcel" at index 3 stores and
                    // requests "3".
                    String parcelId = String.valueOf(i);
                    Constants.mValParcelId = parcelId;
                    Log.d("ParcelId" , Constants.mValParcelId);

                    // The grid is reloaded on every parcel choice; if there is no network, the old
                    // rows stay and a dialog is shown.
                    if (Utilities.isNetworkConnected(DetailedGridScreenOld.this)) {
                        jsonForGrid(parcelId);
                    }
                    else
                        Utilities.openDialogForNetwork(DetailedGridScreenOld.this);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Accepts a picked date only if it is later than the header's job date. The header date parses
     * to midnight, while myCalendar keeps the current time of day, so picking the job date itself
     * still counts as after it and is accepted. An earlier day gives a toast and leaves the label
     * and Constants.mValDorDate unchanged.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy"; //In which you need put here
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        DateFormat formatter = new SimpleDateFormat(myFormat, Locale.US);
        Date date;
        // no date is taken before the header has come with the job date
        if (Constants.mDateFromHeader == null) return;

        // A header date not in dd/MM/yyyy form throws ParseException, which is only logged, so no
        // date can be accepted.
        try {
            date = formatter.parse(Constants.mDateFromHeader);
            if (myCalendar.getTime().before(date)) {
                Toast.makeText(DetailedGridScreenOld.this, "Date should not less than " + Constants.mDateFromHeader, Toast.LENGTH_SHORT).show();
            } else if (myCalendar.getTime().after(date)) {
                mSpDate.setText(sdf.format(myCalendar.getTime()));
                Constants.mValDorDate = sdf.format(myCalendar.getTime());
            }
        }catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //First Header part url with volley
    public void jsonForHeaderPart(){
        // Only the email is URL-encoded; the job text is appended as received from the intent.
        String url = Constants.DOR_HEADER_URL2 + mSelectedJobText+"/"+Uri.encode(Constants.email);
        Log.d("urlofheader",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("responseHeader", response);
                        try {
                            // Reads only the first element of "root"; an empty array throws and
                            // leaves every header value unset.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("root");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                            String commodity = jsonObject1.getString("commodity");
                            String jobNumber = jsonObject1.getString("jobNo");
                            Constants.mValJobNo = jobNumber;
                            Log.d("JobNo", Constants.mValJobNo);
                            String vesselName = jsonObject1.getString("vessel");
                            String date = jsonObject1.getString("jobDate");
                            Constants.mDateFromHeader = date;
                            Log.d("HeaderDate",Constants.mDateFromHeader);
                            // Constants fields are filled in read order, so a missing key stops
                            // the parse and leaves the later fields and all four text views unset.
                            // mDorId is set only here, and jsonForGrid builds its URL from it.
                            mDorId = jsonObject1.getString("dorId");
                            String inspectionId = jsonObject1.getString("inspectionId");
                            Constants.mValInspectionId = inspectionId;
                            Log.d("Inspection" , Constants.mValInspectionId);
                            Constants.mValDorId = mDorId;
                            Log.d("DorId", Constants.mValDorId);
                            mEditDate.setText(date);
                            mEditJobNo.setText(jobNumber);
                            mEditCommodity.setText(commodity);
                            mEditVessel.setText(vesselName);


                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failures are silent: the header views stay blank, and updateLabel refuses
                    // every date until mDateFromHeader is set.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }){

        };

        requestQueue.add(stringRequest);
    }

    public void portList(){
        // The job text is appended unencoded to the port URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,Constants.PORT_URL + mSelectedJobText,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("responseHeader", response);
                            // Added before parsing, so the header entry exists even when the JSON
                            // is malformed.
                            mPortList.add("Port");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("comboData");
                            // A new list is made for each response, so ids always line up with the
                            // entries this same response adds to mPortList.
                            mIdOfPort = new ArrayList<String>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                String portName = jsonObject1.getString("text");
                                String idofportName = jsonObject1.getString("id");
                                mIdOfPort.add(idofportName);
                                mPortList.add(portName);
                                mPortAdapter.notifyDataSetChanged();
                            }
                            // Blank trailing entry used as the spinner placeholder
                            mPortList.add(" ");
                            // The blank trailing entry is added only when the loop finishes
                            // without an exception.
                            mPortAdapter.notifyDataSetChanged();
                            }

                        catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }){};
        requestQueue.add(stringRequest);
    }

    public void jsonForGrid(String parcelId){

        // The DOR id comes from the header response and the parcel id is the spinner position.
        String grid_url = Constants.GRID_URL + mDorId+"/"+parcelId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, grid_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("responseGrid", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("root");
                            // Rows are cleared and the adapter notified before parsing, so an
                            // empty or failed response leaves an empty grid rather than the
                            // previous parcel's rows.
                            mListItem.clear();
                            mAdapter.notifyDataSetChanged();
                            if(jsonArray.length() == 0){
                                Toast.makeText(DetailedGridScreenOld.this,"No Data to show on Grid",Toast.LENGTH_SHORT).show();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {


                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                // The value is discarded, but getString still throws if "dbFlag"
                                // is missing, which ends the loop at that row and keeps the rows
                                // already added.
                                jsonObject1.getString("dbFlag");
                                String flag = jsonObject1.getString("isPublished");
                                // Only the exact string "Y" becomes "Yes"; any other value,
                                // including "y" or an empty string, shows as "No".
                                if (flag.matches("Y")) {
                                    flag = "Yes";
                                } else {
                                    flag = "No";
                                }
                                String date = jsonObject1.getString("dorDate");
                                String port = jsonObject1.getString("portName");
                                String id = jsonObject1.getString("id");
                                String portId = jsonObject1.getString("portId");
                                String parcel = jsonObject1.getString("parcelId");

                                // dorDate is passed for both of the first two constructor
                                // arguments.
                                RecycleClass recycleClass = new RecycleClass( date, date ,port,id,portId,parcel,flag);
                                mListItem.add(recycleClass);
                                mAdapter.notifyDataSetChanged();
                            }

                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })

        {};

        requestQueue.add(stringRequest);
    }

    //Set up RecyclerView
    private void setUpRecyclerView(RecyclerView recyclerView) {
        // Vertical list with divider lines between rows and default add and remove animations.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecor);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    //Method for returning json array
    public JSONArray validJson(){
        // The ids and values are parallel lists, paired by index; in this class the result is only
        // logged by saveEntries and is not part of the save URL.
        ArrayList<Integer> parameterIds = new ArrayList<Integer>();
        parameterIds.add(2367);
        parameterIds.add(2368);
        parameterIds.add(2369);
        parameterIds.add(2370);
        parameterIds.add(2375);
        parameterIds.add(2385);
        parameterIds.add(2383);
        parameterIds.add(2476);

        ArrayList<String> parameterValues = new ArrayList<String>();
        parameterValues.add("18");
        parameterValues.add("2000  MT");
        parameterValues.add("Chrome Ore");
        parameterValues.add("25");
        parameterValues.add("Taken");
        parameterValues.add("Not Seen");
        parameterValues.add("Yellow");
        parameterValues.add("Condition Good");

        JSONArray jsonArray = new JSONArray();

        // The bound of 7 is inclusive and matches the eight entries in each list; adding a pair
        // means changing both lists and this bound.
        for(int i=0; i<=7; i++){
            try {
                JSONObject jsonObject = new JSONObject();
                int parameterId = parameterIds.get(i);
                String parameterValue = parameterValues.get(i);
                jsonObject.put("PARAMETER_ID",parameterId);
                jsonObject.put("P_VALUE",parameterValue);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // break stops the loop, so a failure returns the objects built so far instead of
                // an empty array.
                e.printStackTrace();
                break;
            }
        }
        return jsonArray;
    }



    public void openDialogAddNew(){
        // Builds a new untitled dialog with a transparent window background each time, so the
        // layout's own background shows without the default frame.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Setting dialogview
        dialog.setCancelable(false);
        // Not cancelable, so back presses and outside touches do not close it; only the Cancel
        // button dismisses it.
        dialog.setContentView(R.layout.activity_information);

        //declaring buttons and layout
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.activity_information);
        Button mBtnSave = (Button) dialog.findViewById(R.id.save_btn);
        Button mBtnCancel = (Button) dialog.findViewById(R.id.cancel_btn);

        //declaring EditText
        mDialogCommodity = (EditText)dialog.findViewById(R.id.edit_commodity);
        mDialogCustomer = (EditText)dialog.findViewById(R.id.edit_customer);
        mDialogDestCountry = (EditText)dialog.findViewById(R.id.edit_country);
        mDialogDorDate = (EditText)dialog.findViewById(R.id.edit_dor_date);
        mDialogPort = (EditText)dialog.findViewById(R.id.edit_port);
        mDialogJobID = (EditText)dialog.findViewById(R.id.edit_job_id);
        mDialogJobNo = (EditText)dialog.findViewById(R.id.edit_jobno);
        mDialogDorId = (EditText)dialog.findViewById(R.id.edit_dor_id);
        mDialogInspectionId = (EditText)dialog.findViewById(R.id.edit_inspection_id);
        mDialogOfficeId = (EditText)dialog.findViewById(R.id.edit_office_id);
        mDialogParcelId = (EditText)dialog.findViewById(R.id.edit_parcel_id);
        mDialogSrcCountry = (EditText)dialog.findViewById(R.id.edit_source_country);


        //Setting texts in the dialog fields

        mDialogCommodity.setText(Constants.mValCommodity);
        // Fields are filled from Constants when the dialog opens and are not read back;
        // saveEntries sends the Constants values, so edits typed here are not sent. Customer and
        // both country fields are left empty.
        mDialogDorDate.setText(Constants.mValDorDate);
        mDialogJobNo.setText(Constants.mValJobNo);
        mDialogDorId.setText(Constants.mValDorId);
        mDialogOfficeId.setText(Constants.mValOfficeId);
        mDialogParcelId.setText(Constants.mValParcelId);
        mDialogInspectionId.setText(Constants.mValInspectionId);
        mDialogPort.setText(Constants.mValPort);
        mDialogJobID.setText(Constants.mValJobId);

        // Save leaves the dialog open, so the user sees the response toast over it and must press
        // Cancel to close it.
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(DetailedGridScreenOld.this)) {
                    try {
                        saveEntries();
                    }catch (UnsupportedEncodingException e){
                        e.printStackTrace();
                    }

                } else
                    Utilities.openDialogForNetwork(DetailedGridScreenOld.this);

            }
        });
        // dismiss closes only this dialog instance; the fields still point at its views until the
        // next open.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Method for saving dialog entries.
    public void saveEntries() throws UnsupportedEncodingException {
        // Logs the sample parameter array for inspection; the request below sends an empty data
        // value.
        Log.d("jsondata>>",validJson().toString());


        String userId = user;
        String gettoken = token;
        String commodityId = Constants.mValCommodity;
        // Customer id and both country codes are fixed literals rather than values read from the
        // dialog.
        String customerId = "1737";
        String country = "0";
        String tempDt = Constants.mValDorDate;
        String tempPort = Constants.mValPort;
        String jobId = Constants.mValJobId;
        String jobNo = Constants.mValJobNo;
        String dorId = Constants.mValDorId;
        String inspectionId = Constants.mValInspectionId;
        String officeId = Constants.mValOfficeId;
        String parcelId = Constants.mValParcelId;
        String srcCountry = "0";
        String tab = "DOR";
        String data = "";

        // Every value goes into the query string of a GET request, each passed through Uri.encode
        // so slashes in the date and spaces are escaped.
        String saved_url = Constants.SAVE_URL + "action=saveDorAndroid&userId="+ Uri.encode(userId)+
                "&token="+ Uri.encode(gettoken)+
                "&commId="+Uri.encode(commodityId)+
                "&custId="+Uri.encode(customerId)+
                "&destCountry="+Uri.encode(country)+
                "&dorTempDt="+Uri.encode(tempDt)+
                "&dorTempPort="+Uri.encode(tempPort)+
                "&jobId="+Uri.encode(jobId)+
                "&jobNo="+Uri.encode(jobNo)+
                "&dorId="+Uri.encode(dorId)+
                "&inspectionId="+Uri.encode(inspectionId)+
                "&officeId="+Uri.encode(officeId)+
                "&parcelId="+Uri.encode(parcelId)+
                "&srcCountry="+Uri.encode(srcCountry)+
                "&tab="+Uri.encode(tab)+"&data="+Uri.encode(data);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                saved_url,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        Log.d("responseSave", response);
                        try {
                            // Only a JSON object response is shown, as its raw string; any other
                            // body is only logged.
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(DetailedGridScreenOld.this, jsonObject.toString(), Toast.LENGTH_SHORT).show();
                        }
                        catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(DetailedGridScreenOld.this, "Could not save, please try again", Toast.LENGTH_SHORT).show();
                    }
                }){
        };

        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // stop() halts the queue's dispatchers, so requests still waiting in it are not sent and
        // their listeners do not touch this activity's views after it is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

}
