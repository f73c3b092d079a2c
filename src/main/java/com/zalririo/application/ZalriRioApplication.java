/*
 * Sets up process-wide state once, at process start. onCreate registers this object for activity
 * lifecycle callbacks and starts a Firebase Remote Config fetch. It then loads
 * res/raw/configuration into the static configuration, setting the base URL, the profile image
 * link and the smart-hint default from it. Only after that load does it hand the defaults map to
 * Remote Config, then store the application context and initialize Hawk. Other classes read the
 * static fields, so getAppContext and getAppInstance return null until onCreate has run that far.
 */
package com.zalririo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.hawk.Hawk;
import com.zalririo.activities.R;
import com.zalririo.adapter.RecyclerAdapterSolutionChat;
import com.zalririo.amazon.Util;
import com.zalririo.utility.AppConstants;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ZalriRioApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ZalriRioApplication.class.getSimpleName();
    /**
     * Holds the value of the "baseUrl" key from the configuration resource, or stays null if the
     * key or the resource is missing.
     */
    public static String mBaseUrl;
    /**
     * Every setting of res/raw/configuration.
     */
    public static Properties configuration;
    private static Context context;
    private static ZalriRioApplication instanceApp;
    public static Util util;
    /**
     * Shared by any class through the static field; nothing in this class fills or reads it.
     */
    public static List<TransferObserver> observers;
    public static final String androidAppUrl="https://play.google.com/store/apps/details?id=com.zalririo.activities";
    /**
     * A single static slot, so a second assignment replaces the first for all readers.
     */
    public  static String doubtIdForChat;
    private TransferUtility transferUtility;

    /**
     * Kept for the life of the process until replaced through setDeeplinkIntent; nothing here
     * clears it.
     */
    public static Intent deeplinkIntent;
    @Override
    public void onCreate() {
        super.onCreate();
        instanceApp = this;

        registerActivityLifecycleCallbacks(this);
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // In-app defaults for Remote Config: force_update_required false, a current-version string
        // and the store link, plus the smart-hint URL added at 77 when the configuration loads.
        Map<String, Object> configMap = new HashMap<>();
        configMap.put("force_update_required", false);
        configMap.put("force_update_current_version", "23.0.1");
        configMap.put("force_update_store_url", androidAppUrl);

        // Fetches with a minimum interval of 60 seconds; on success it calls fetchAndActivate,
        // which activates the fetched values, and a failed fetch is dropped without a log.
        firebaseRemoteConfig.fetch(60).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "remote config is fetched.");
                    firebaseRemoteConfig.fetchAndActivate();
                }
            }
        });

        // try-with-resources closes the raw stream. If opening or parsing fails, the exception is
        // printed, configuration and mBaseUrl stay null and no smart-hint default is added, but
        // the defaults are still set at 82.
        try (InputStream rawResource = this.getResources().openRawResource(R.raw.configuration)) {
            Properties properties   = new Properties();
            properties.load(rawResource);
            configuration = properties;
            initBaseURL(properties);
            // Keeps the existing AppConstants value when the key is absent.
            AppConstants.profileImageLink = properties.getProperty("profileImageLink", AppConstants.profileImageLink);
            // The smart-hints service is named by the configuration until Remote Config names one.
            configMap.put(RecyclerAdapterSolutionChat.KEY_SMART_HINT_URL, properties.getProperty("smartHintUrl"));

        } catch(Exception e) {
            e.printStackTrace();
        }
        // Runs after the configuration block so that the defaults include the smart-hint URL read
        // from the resource.
        firebaseRemoteConfig.setDefaultsAsync(configMap);

        context = getApplicationContext();

        // Hawk must be initialized before any Hawk read or write; it uses the application context
        // set just above.
        Hawk.init(context).build();

    }


    /**
     * Assigns only while mBaseUrl is null, so a value placed there earlier is not overwritten by
     * the resource.
     */
    private  void initBaseURL( Properties properties){
        if (mBaseUrl == null) {
            mBaseUrl =  (String)properties.get("baseUrl");
        }
    }
    public static Context getAppContext() {
        return context;
    }


    public static ZalriRioApplication getAppInstance() {
        return instanceApp;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Logs the simple class name of every activity as it starts, at error level under the tag
        // "currentactivity".
        Log.e("currentactivity",activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static Intent getDeeplinkIntent() {
        return deeplinkIntent;
    }

    public static void setDeeplinkIntent(Intent deeplinkIntent) {
        ZalriRioApplication.deeplinkIntent = deeplinkIntent;
    }
}
