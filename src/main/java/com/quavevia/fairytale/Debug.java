/*
 * Static helpers send a message either to standard output with a MSG prefix or to the Android log
 * under one of five fixed tags. No state is kept, so the calls can be made from anywhere in any
 * order.
 */
package com.quavevia.fairytale;

import android.util.Log;

public class Debug {

    public static final String FTC_WARN_TAG = "ftc_warn";
    public static final String FTC_ERROR_TAG = "ftc_error";
    public static final String FTC_INFO_TAG = "ftc_info";
    public static final String FTC_DEBUG_TAG = "ftc_debug";
    public static final String FTC_VERBOSE_TAG = "ftc_verbose";

    public static void message(String ftc_msg) {
        System.out.println("MSG  " + ftc_msg);
    }
    
    public static void debugMsg(String ftc_msg) {
        Log.d(FTC_DEBUG_TAG, ftc_msg);
    }
    public static void infoMsg(String ftc_msg){
        Log.i(FTC_INFO_TAG,ftc_msg);
    }
    public static void errorMsg(String ftc_msg) {
        Log.e(FTC_ERROR_TAG,ftc_msg);
    }
    public static void verboseMsg(String ftc_msg) {
        Log.e(FTC_VERBOSE_TAG, ftc_msg);
    }
}
