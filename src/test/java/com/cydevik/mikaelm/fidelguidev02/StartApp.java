/*
 * Launches the app's launcher activity under Robolectric for FidelGuideTest; its own test prints
 * the list screen's title and every row's text to standard output.
 */
package com.cydevik.mikaelm.fidelguidev02;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as the launcher would, and prints what the list screen
 * shows. Run it with: mvn test -Dtest=StartApp (the plain test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Starts the activity that the manifest names for the launcher, until it is visible. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so this follows whichever activity
        // is named there rather than a fixed class.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launchIntent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        Activity activity = launch();
        System.out.println(activity.getTitle());
        ListView letterRowListView = activity.findViewById(R.id.lvLetterRow);
        for (int i = 0; i < letterRowListView.getCount(); i++) {
            // Asking the adapter for each view, with no recycled view, needs no layout, so every
            // row prints, not only those on screen.
            View row = letterRowListView.getAdapter().getView(i, null, letterRowListView);
            System.out.println(((TextView) row.findViewById(R.id.tvLetterRow)).getText());
        }
    }
}
