/*
 * Drives the find-trains flow from end to end. The options grid or a route list opens the search
 * screen, and the two station fields plus the find button open the results screen. The helpers
 * read back the autocomplete suggestions, text views and schedule table. The clock is set to 03:00
 * before each test so that every train of the day is still to leave, unless a test moves it on.
 * The tests cover merged, sorted results, filtering by the current time, input checks, a reversed
 * route, stations with no shared route, stopping the countdown, a fixed route and a route without
 * data.
 */
package com.syrara.hyderabadmmts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syrara.hyderabadmmts.helper.MMTSConstants;
import com.syrara.hyderabadmmts.helper.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FindTrainTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void start() {
        setHour(3);
        main = startApp();
    }

    /**
     * Reads the from field's whole adapter in its own order, so that a test can compare the
     * suggestions with a station list item by item.
     */
    static List<String> suggestions(Activity findTrain) {
        ListAdapter adapter = ((AutoCompleteTextView) findTrain.findViewById(R.id.stations_from)).getAdapter();
        List<String> stations = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) stations.add((String) adapter.getItem(i));
        return stations;
    }

    /**
     * Callers must pass a search screen that is already shown. The return value is the results
     * screen that the find button started.
     */
    static Activity find(Activity findTrain, String from, String to) {
        ((TextView) findTrain.findViewById(R.id.stations_from)).setText(from);
        ((TextView) findTrain.findViewById(R.id.station_to)).setText(to);
        findTrain.findViewById(R.id.find_train_btn).performClick();
        return next(findTrain);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Skips child 0, which is the header row or, when there are no trains, the message view. Each
     * later row gives the number, departure and arrival texts.
     */
    static List<String[]> rows(Activity results) {
        TableLayout table = (TableLayout) results.findViewById(R.id.schedule_table);
        List<String[]> rows = new ArrayList<>();
        for (int r = 1; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            rows.add(new String[]{((TextView) row.getChildAt(0)).getText().toString(),
                    ((TextView) row.getChildAt(1)).getText().toString(), ((TextView) row.getChildAt(2)).getText().toString()});
        }
        return rows;
    }

    @Test
    public void findTrainsListsTodaysTrainsWithDistanceAndFare() {
        tap((GridView) main.findViewById(R.id.optionsList), 0);
        Activity findTrain = next(main);
        assertEquals("General", text(findTrain, R.id.path));
        Set<String> all = new LinkedHashSet<>();
        // LinkedHashSet keeps the first-seen order and drops stations shared by several routes.
        // That is the suggestion order expected when no route is fixed.
        for (String route : MMTSConstants.STS) all.addAll(Utils.getStations().get(route));
        assertEquals(new ArrayList<>(all), suggestions(findTrain));

        // The station names are typed in lower and upper case, and the search still finds trains,
        // so matching ignores case.
        Activity results = find(findTrain, "falaknuma", "BUDVEL");

        List<String[]> rows = rows(results);
        // The loop checks that the merged rows never go backwards in departure time, comparing
        // minutes since midnight.
        assertEquals(17 + 16, rows.size());
        for (int r = 1; r < rows.size(); r++) {
            assertTrue(minutes(rows.get(r - 1)[1]) <= minutes(rows.get(r)[1]));
        }
        assertEquals("4:40", rows.get(0)[1]);
        assertEquals("4:52", rows.get(0)[2]);
        assertEquals("7KM", text(results, R.id.distance_km));
        // The expected fare is whatever getCosts gives for 7 km, so the test follows the fare
        // table rather than a fixed amount.
        assertEquals(MMTSConstants.getCosts(7), text(results, R.id.fare_rs));
        assertEquals(rows.get(0)[0], text(results, R.id.nexttrain_number_text));
        // setHour fixes only the hour, so the time is somewhere from 3:00 to 3:59. The wait for
        // the 4:40 train therefore runs from 41 minutes to 1 h 40 min, which is why the hour field
        // may read 00 or 01.
        assertTrue(text(results, R.id.timer_text).matches("0[01]:\\d\\d:\\d\\d"));
    }

    /**
     * Turns "h:mm" into minutes since midnight, so "4:40" gives 4*60+40 = 280. A time with no
     * colon would throw.
     */
    static int minutes(String time) {
        return Integer.parseInt(time.split(":")[0]) * 60 + Integer.parseInt(time.split(":")[1]);
    }

    @Test
    public void onlyTrainsStillToLeaveAreListed() {
        // At midday some of the 17 Shamshabad to Budvel trains have left and some have not, so the
        // list must be shorter but not empty.
        setHour(12);
        Calendar now = Calendar.getInstance();
        // Read before the search, so the first listed departure must not be earlier than this
        // minute.
        int minuteNow = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        main.launchFindTrains();
        List<String[]> rows = rows(find(next(main), "Shamshabad", "Budvel"));
        assertTrue(rows.size() > 0 && rows.size() < 17);
        assertTrue(minutes(rows.get(0)[1]) >= minuteNow);
    }

    @Test
    public void wrongInputIsRefusedAndClearEmptiesBoth() {
        main.launchFindTrains();
        Activity findTrain = next(main);
        ((TextView) findTrain.findViewById(R.id.stations_from)).setText("Begumpet");
        findTrain.findViewById(R.id.find_train_btn).performClick();
        // With only one field filled in, the empty-field message is shown. The backslash is part
        // of the expected text.
        assertEquals("From\\To station cannot be empty...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        ((TextView) findTrain.findViewById(R.id.station_to)).setText("Begumpet");
        findTrain.findViewById(R.id.find_train_btn).performClick();
        assertEquals("From and To stations cannot be same...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Neither refusal starts the results screen.
        assertNull(shadowOf(findTrain).getNextStartedActivity());

        click(findTrain, "Clear");
        // Joining both texts checks in one assertion that both fields were emptied.
        assertEquals("", text(findTrain, R.id.stations_from) + text(findTrain, R.id.station_to));
    }

    @Test
    public void aRouteGivenBackwardsUsesItsReverse() {
        // The pair is given against the order of the named route, and the results must still list
        // 17 trains, the first numbered from 486, at 11 km.
        Intent intent = new Intent(main, FindTrainSuccessActivity.class)
                .putExtra("from", "Shamshabad").putExtra("to", "Budvel").putExtra("direction", "sec_to_sham");
        Activity results = show(intent);
        assertEquals(17, rows(results).size());
        assertTrue(rows(results).get(0)[0].startsWith("486"));
        assertEquals("11KM", text(results, R.id.distance_km));
    }

    @Test
    public void stationsOnNoCommonRouteOrOneStationTwiceShowNoTrains() {
        main.launchFindTrains();
        Activity findTrain = next(main);
        // Bolaram and Lingampally share no route, and the second pair names one station twice in
        // different case. Both must give the no-trains message and 0 km.
        for (String[] pair : new String[][]{{"Bolaram", "Lingampally"}, {"begumpet", "Begumpet"}}) {
            Activity results = find(findTrain, pair[0], pair[1]);
            TableLayout table = (TableLayout) results.findViewById(R.id.schedule_table);
            assertEquals("Bad Selection/No Trains Available at this time...", ((TextView) table.getChildAt(0)).getText().toString());
            assertEquals("0KM", text(results, R.id.distance_km));
        }
    }

    @Test
    public void leavingTheResultsStopsTheirCountdown() {
        main.launchFindTrains();
        Activity findTrain = next(main);
        ((TextView) findTrain.findViewById(R.id.stations_from)).setText("Falaknuma");
        ((TextView) findTrain.findViewById(R.id.station_to)).setText("Budvel");
        findTrain.findViewById(R.id.find_train_btn).performClick();
        // Built through a controller rather than show, so that the test can drive pause, stop and
        // destroy itself.
        ActivityController<FindTrainSuccessActivity> results =
                Robolectric.buildActivity(FindTrainSuccessActivity.class, shadowOf(findTrain).getNextStartedActivity()).setup();
        // Two seconds of looper time let the countdown tick before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String shown = text(results.get(), R.id.timer_text);
        results.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The text is unchanged two seconds after destroy, which shows that leaving the screen
        // stopped the timer updates.
        assertEquals(shown, text(results.get(), R.id.timer_text));
    }

    @Test
    public void aRouteFixesFindTrainsToItsStations() {
        main.launchRouteActivity();
        Activity routes = next(main);
        ListView list = (ListView) routes.findViewById(R.id.routesList);
        // Nine routes are listed. The header checked below shows that position 7 is Secundrabad to
        // Manoharabad.
        assertEquals(9, list.getCount());
        tap(list, 7);
        Activity findTrain = next(routes);
        assertEquals("Secundrabad <-> Manoharabad", text(findTrain, R.id.path));
        // With a route fixed, the suggestions are exactly that route's stations, in their stored
        // order.
        assertEquals(Utils.getStations().get("sec_to_mano"), suggestions(findTrain));
        List<String[]> rows = rows(find(findTrain, "Medchal", "Manoharabad"));
        assertEquals(17, rows.size());
        assertEquals("48201", rows.get(0)[0]);
    }

    @Test
    public void aRouteWithNoDataDisablesFind() {
        // sec_to_fal has no timetable data, so the screen warns with a toast, disables find and
        // offers no stations.
        Activity findTrain = show(new Intent(main, FindTrainActivity.class).putExtra("direction", "sec_to_fal"));
        assertEquals("Data not available, please change the selection...", ShadowToast.getTextOfLatestToast());
        assertFalse(findTrain.findViewById(R.id.find_train_btn).isEnabled());
        assertTrue(suggestions(findTrain).isEmpty());
    }
}
