/*
 * Fixed strings used as keys and values elsewhere, plus the changeable web service address that
 * ExecuteWebServerUrl reads on every request.
 */
package com.utils;

public class CommonUtilities {
    public static final String action_str = "Action";
    public static final String message_str = "message";
    public static final String app_type = "Passenger";

    // The web service every request is posted to. The start and the tests point it at the
    // service on this machine, through the "taxify.webservice" property or by setting it.
    public static String SERVER_WEBSERVICE_PATH = System.getProperty("taxify.webservice", "http://127.0.0.1:8080/webservice.php");
}
