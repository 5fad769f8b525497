/*
 * Decides on each call whether to show a rate-the-app dialog, counting launches and storing the
 * first launch time in the "apprater" SharedPreferences file. app_launched raises the count,
 * records the first launch time if none is stored, and saves both. It then shows the dialog once
 * the count reaches 7 and three days have passed. The dialog's three buttons open the store page,
 * do nothing, or set the flag that makes every later call return at once.
 */
package com.syrara.hyderabadmmts.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.syrara.hyderabadmmts.R;

/**
 * Asks the user to rate the app once it has been launched LAUNCHES_UNTIL_PROMPT times and
 * DAYS_UNTIL_PROMPT days have passed since the first launch. "No thanks" stops the prompt.
 */
public class AppRater {
    private static final String APP_PNAME = "com.syrara.hyderabadmmts";
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;

    /**
     * Meant to run once per app start. The count only grows, so once both thresholds are met the
     * dialog shows on every start until "No, thanks" is chosen.
     */
    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch has been stored yet, since getLong returns its default of 0
        // for a missing key.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        editor.apply();

        if (launch_count >= LAUNCHES_UNTIL_PROMPT &&
                System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L) {
            showRateDialog(mContext, prefs);
        }
    }

    private static void showRateDialog(final Context mContext, final SharedPreferences prefs) {
        String appTitle = mContext.getString(R.string.app_name);
        new AlertDialog.Builder(mContext)
                .setTitle("Rate " + appTitle)
                .setMessage("If you enjoy using " + appTitle + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the app's store listing through a market: URI built from
                        // APP_PNAME.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only this button writes the flag. "Later" leaves the stored values
                        // alone, so the prompt comes back on the next launch.
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                    }
                })
                .show();
    }
}
