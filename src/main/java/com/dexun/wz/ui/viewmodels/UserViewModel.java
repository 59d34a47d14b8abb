/*
 * Posts eCPM reports as a URL-encoded form to the api_url meta-data plus "ad/ecpm", on a new
 * thread for each report, and logs the server's answer or any exception through AppLogger.
 */
package com.dexun.wz.ui.viewmodels;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import logging.AppLogger;

/**
 * Sends the app's reports to its server, whose address is the manifest's api_url meta-data.
 */
public class UserViewModel extends AndroidViewModel {

    public UserViewModel(Application application) {
        super(application);
    }

    /**
     * Posts one eCPM report off the main thread and logs the server's answer or the failure.
     */
    public void reportEcpm(String sdkName, String codeId, String ecpm, int adType) {
        // The form is built on the caller's thread, and a null field becomes empty. Example:
        // pangle, 103330208, 1250, 1 gives sdk_name=pangle&code_id=103330208&ecpm=1250&ad_type=1.
        String form = "sdk_name=" + encode(sdkName) + "&code_id=" + encode(codeId)
                + "&ecpm=" + encode(ecpm) + "&ad_type=" + adType;
        new Thread(() -> {
            try {
                Application app = getApplication();
                String apiUrl = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("api_url");
                HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl + "ad/ecpm").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                // The \A delimiter makes next() return the whole body as one token. An empty body
                // logs an empty answer.
                try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                    AppLogger.log("reportEcpm answer: " + (answer.hasNext() ? answer.next() : ""));
                }
            } catch (Exception e) {
                AppLogger.log("reportEcpm failed: " + e);
            }
        }).start();
    }

    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
