/*
 * Holds the service endpoints, the request and preference key names, and mutable static fields
 * that screens use to share the user's session and current selections. The static fields live only
 * as long as the process and start as null until some code assigns them. Each URL ends with the
 * separator its caller appends to: a slash before a path value, or a question mark or ampersand
 * before more query pairs.
 */
package com.example.caresort4.dailyobservations;

import com.example.caresort4.dailyobservations.Bean.ParamValueSend;

import java.util.List;

public  class Constants {

    public  static String urlJob;

    public static final String LOGIN_URL = "http://203.0.113.10:8080/LoginService/rest/login/validate";
    public static final String BUSINESS_LIST_URL = "http://203.0.113.10:8080/DorService/rest/list/commgrp/";
    public static final String OFFICE_LIST = "http://203.0.113.10:8080/DorService/rest/list/office/";
    public static final String GRID_URL = "http://203.0.113.10:8080/DorService/rest/list/portGrid/";
    public static final String DOR_HEADER_URL2 = "http://203.0.113.10:8080/DorService/rest/list/dorHdr/";
    public static final String JOB_URL2 = "http://203.0.113.10:8080/DorService/rest/list/jobvessel?";
    public static final String GRID_PARAM_URL = "http://203.0.113.10:8080/DorService/rest/list/paramGrid?";
    public static final String PORT_URL = "http://203.0.113.10:8080/DorService/rest/list/portFromJob/";
    public static final String SAVE_URL = "http://203.0.113.10:8080/mskbir/saveDorMobile.htm?";
    public static final String DELETE_URL = "http://203.0.113.10:8080/mskbir/saveDorMobile.htm?action=deleteDORDetails&";
    public static final String PUBLISH_URL = "http://203.0.113.10:8080/mskbir/saveDorMobile.htm?action=publishDOR&";
    /**
     * This URL ends with the user query key, so callers append only the encoded email.
     */
    public static final String LOGOUT_URL = "http://203.0.113.10:8080/LoginService/rest/login/logout?user=";


    public static final String SHARED_PREF_NAME = "myloginapp";
    public static final String EMAIL_SHARED_PREF = "email";
    public static final String LOGGEDIN_SHARED_PREF = "loggedin";

    /**
     * This names the request parameter user. It is separate from SessionManagement.KEY_EMAIL,
     * which is the preference key email.
     */
    public static final String KEY_EMAIL = "user";
    public static final String KEY_PASSWORD = "pass";
    public static final String KEY_MODULE = "module";
    public static final String LOGIN_SUCCESS = "success";

    /**
     * The job selection screen loads email from preferences only when that key exists; otherwise
     * email keeps its earlier value or null.
     */
    public static  String email, password;

    /**
     * The job selection screen stores the chosen business group id here and the chosen office id
     * in mValOfficeId.
     */
    public static  String mValCommodity;
    public static  String mValCommodityId;
    public static  String mValJobId;
    public static  String mValJobNo;
    public static  String mValDorId;
    public static  String mValDorDate;

    public static  String mValParcelId;
    public static  String mValPort;
    public static  String mValPortName;
    public static  String mValOfficeId;
    public static  String mValCustomer;
    public static  String mValInspectionId;

    /**
     * Copied from the stored preferences in the job selection screen's onCreate when the key is
     * present.
     */
    public static  String token;

    public static  List<ParamValueSend> paramListToSend;
    public static  String tempDORdate;
    public static  String mDateFromHeader;


}
