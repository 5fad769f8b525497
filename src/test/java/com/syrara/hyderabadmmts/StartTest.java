/*
 * Checks what one app start leaves behind and when the rating prompt appears. The first test
 * expects the loading ProgressDialog to be closed already. It then checks the six-option grid and
 * that the loaded data agree with each other: stations, distances keyed by the same stations, one
 * timing per train with an entry per station, and fares carrying the rupee symbol. The rate tests
 * count launches through repeated startApp calls and back-date the stored first launch, since the
 * preferences persist across starts within one test.
 */
package com.syrara.hyderabadmmts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syrara.hyderabadmmts.helper.IndianRupee;
import com.syrara.hyderabadmmts.helper.MMTSConstants;
import com.syrara.hyderabadmmts.helper.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void startLoadsAllDataAndShowsTheSixOptions() {
        MainActivity main = startApp();

        // Index 0 is the first dialog the start showed. It has already been dismissed by the time
        // startApp returns.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());

        GridView grid = (GridView) main.findViewById(R.id.optionsList);
        assertEquals(6, grid.getCount());
        View about = grid.getAdapter().getView(5, null, grid);
        assertEquals("About Us", ((TextView) about.findViewById(R.id.name)).getText().toString());
        assertEquals(main.getString(R.string.fa_user), ((TextView) about.findViewById(R.id.image)).getText().toString());

        assertEquals(MMTSConstants.STS.length, Utils.getStations().size());
        for (String route : MMTSConstants.STS) {
            List<String> stations = Utils.getStations().get(route);
            assertTrue(route, stations.size() > 1);
            // The distance keys equal the station list only if that map keeps the stations in
            // route order.
            assertEquals(route, stations, List.copyOf(Utils.getStationDistance().get(route).keySet()));
            assertEquals(route, Utils.getTrains().get(route).size(), Utils.getTrainTimings().get(route).size());
            for (String train : Utils.getTrains().get(route).values()) {
                // Each train has one time per station, so index i of a timing array lines up with
                // station i.
                assertEquals(route + " " + train, stations.size(), Utils.getTrainTimings().get(route).get(train).length);
            }
        }

        List<List<String[]>> fares = Utils.getFareDetails();
        // In the first fare table the amount is in column 3, and in the second it is in column 2.
        for (String[] row : fares.get(0)) assertTrue(row[3].startsWith(IndianRupee.getSymbole()));
        for (String[] row : fares.get(1)) assertTrue(row[2].startsWith(IndianRupee.getSymbole()));
        assertFalse(fares.get(0).isEmpty() || fares.get(1).isEmpty());
    }

    private static AlertDialog rateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the newest dialog is a showing alert. A start with no prompt
        // therefore reads as null even though the loading dialog was shown.
        return dialog instanceof ProgressDialog || !dialog.isShowing() ? null : (AlertDialog) dialog;
    }

    private static void firstLaunchDaysAgo(int days) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Sets the first launch 4 days back, 4*86,400,000 = 345,600,000 ms. commit writes before
        // the next startApp reads it.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L).commit();
    }

    @Test
    public void rateIsOfferedAfterSevenLaunchesOverThreeDays() {
        // Six starts leave launch_count at 6, one short of 7, so no prompt appears yet.
        for (int launch = 1; launch <= 6; launch++) {
            startApp();
            assertEquals(null, rateDialog());
        }
        firstLaunchDaysAgo(4);
        // The seventh start has a count of 7 and a first launch 4 days back, past the 3-day wait,
        // so the prompt shows.
        MainActivity main = startApp();

        press(rateDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.syrara.hyderabadmmts", store.getDataString());
    }

    @Test
    public void noThanksStopsThePrompt() {
        for (int launch = 1; launch <= 6; launch++) startApp();
        firstLaunchDaysAgo(4);
        startApp();

        // "No, thanks" sets the stop flag, so the eighth start returns early without a prompt even
        // though both thresholds are met.
        press(rateDialog(), AlertDialog.BUTTON_NEGATIVE);
        startApp();
        assertEquals(null, rateDialog());
    }
}
