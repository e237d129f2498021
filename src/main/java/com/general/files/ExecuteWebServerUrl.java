/*
 * Sends one form-encoded POST to CommonUtilities.SERVER_WEBSERVICE_PATH on a new thread for each
 * execute call, then returns the body through a Handler on the main looper. The caller builds it
 * with the parameter map, may turn on a blocking progress dialog, sets the listener and then calls
 * execute. The loader is closed before the listener runs.
 */
package com.general.files;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.utils.CommonUtilities;
import com.utils.Utils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Posts the parameters as a form to the web service off the main thread and hands the answer's
 * body to the listener on the main thread; "" when the request fails.
 */
public class ExecuteWebServerUrl {
    Context mContext;
    HashMap<String, String> parameters;
    SetDataResponse setDataRes;
    /**
     * When true, execute shows an indeterminate progress dialog on mContext that cannot be
     * cancelled and stays up until the answer arrives.
     */
    boolean isLoaderShown = false;

    public ExecuteWebServerUrl(Context mContext, HashMap<String, String> parameters) {
        this.mContext = mContext;
        this.parameters = parameters;
    }

    public void setLoaderConfig(Context mContext, boolean isLoaderShown, GeneralFunctions generalFunc) {
        this.mContext = mContext;
        this.isLoaderShown = isLoaderShown;
    }

    public void setDataResponseListener(SetDataResponse setDataRes) {
        this.setDataRes = setDataRes;
    }

    public void execute() {
        // The dialog is shown before the thread starts, so when the loader is on, execute must be
        // called on the main thread.
        final ProgressDialog loader = isLoaderShown ? ProgressDialog.show(mContext, "", "Loading...", true, false) : null;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String responseString = post();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loader != null && loader.isShowing()) {
                            loader.dismiss();
                        }
                        // The listener is read when the answer lands, so one set after execute is
                        // still used; if none is set, the answer is dropped.
                        if (setDataRes != null) {
                            setDataRes.setResponse(responseString);
                        }
                    }
                });
            }
        }).start();
    }

    private String post() {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                // Keys and values are URL-encoded as UTF-8 and joined with &. String.valueOf turns
                // a null value into the text null: {a=1, b=null} gives a=1&b=null, in the
                // HashMap's unspecified order.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(CommonUtilities.SERVER_WEBSERVICE_PATH).openConnection();
            // The connect waits up to 15 s and the read up to 30 s; a timeout ends in the catch
            // like any other failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token. An HTTP error status makes getInputStream throw, which also ends
            // in the catch.
            Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return body.hasNext() ? body.next() : "";
        } catch (Exception e) {
            Utils.printLog("ExecuteWebServerUrl", "request failed: " + e);
            return "";
        }
    }

    public interface SetDataResponse {
        void setResponse(String responseString);
    }
}
