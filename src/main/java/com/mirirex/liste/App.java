/*
 * Keeps a static reference to the running application so other code can get a Context through
 * getContext. It also hands out Google Analytics trackers, creating each kind on its first request
 * and reusing it afterwards.
 */
package com.mirirex.liste;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class App extends Application {

   private static Context mContext;

   @Override
   public void onCreate() {
       System.out.println("Start");
       super.onCreate();
       // Set only here, so getContext returns null until the application's onCreate has run.
       mContext = this;
   }

   public static Context getContext()
   {
       return mContext;
   }
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }


    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    // Alle Tracker-Arten verwenden dieselbe Konfiguration aus global_tracker
    synchronized Tracker getTracker(TrackerName trackerId) {
        // The method is synchronized, so two concurrent first calls for one kind cannot both
        // create a tracker.
        if (!mTrackers.containsKey(trackerId)) {

            Tracker t;
            t = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
}
