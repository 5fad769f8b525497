/*
 * Tests saving a favourite from the results screen and reopening it. Before each test the clock is
 * set to 03:00, when no train has left yet, and Utils.favList is emptied so that nothing from an
 * earlier test carries over. addToFavourites presses the results screen's favourite button and
 * confirms the dialog that follows. The tests then check the toast, that a favourite survives a
 * cleared in-memory list and a restart, and that adding the same route twice keeps one entry.
 */
package com.syrara.hyderabadmmts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrara.hyderabadmmts.helper.FavoritesBean;
import com.syrara.hyderabadmmts.helper.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class FavoritesTest extends AppTestBase {

    @Before
    public void noFavourites() {
        setHour(3);
        Utils.favList = new ArrayList<FavoritesBean>();
    }

    /**
     * Returns the same results screen so that a test can press the button again on it.
     */
    private static Activity addToFavourites(Activity results) {
        results.findViewById(R.id.favBtn).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        return results;
    }

    @Test
    public void aSavedFavouriteOpensItsTrainsAfterARestart() {
        MainActivity main = startApp();
        main.launchFindTrains();
        Activity results = addToFavourites(FindTrainTest.find(next(main), "Shamshabad", "Budvel"));
        assertEquals("Selectoin added to favorites", ShadowToast.getTextOfLatestToast());
        results.onBackPressed();

        // Emptying the static list before startApp shows that the row below comes from what the
        // app loads at start, not from memory left by the save.
        Utils.favList = new ArrayList<FavoritesBean>();
        main = startApp();
        tap((GridView) main.findViewById(R.id.optionsList), 1);
        Activity favourites = next(main);
        ListView list = (ListView) favourites.findViewById(R.id.favoritesList);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(1, list.getCount());
        assertEquals("Shamshabad-Budvel", ((TextView) row.findViewById(R.id.fromtoText)).getText().toString());
        // The direction row shows a readable route name rather than the raw route key.
        assertEquals("Secundrabad <-> Shamshabad", ((TextView) row.findViewById(R.id.directionText)).getText().toString());

        tap(list, 0);
        // 17 is the full Shamshabad to Budvel timetable at 03:00, the same count that
        // FindTrainTest expects for this pair.
        assertEquals(17, FindTrainTest.rows(next(favourites)).size());
    }

    @Test
    public void aFavouriteIsAddedOnce() {
        MainActivity main = startApp();
        main.launchFindTrains();
        Activity results = addToFavourites(FindTrainTest.find(next(main), "Shamshabad", "Budvel"));
        addToFavourites(results);
        assertEquals("Selection already exists in favorites list", ShadowToast.getTextOfLatestToast());
        // The second press shows the duplicate toast, and the list still holds one bean because
        // equal from/to/direction values count as one favourite.
        assertEquals(1, Utils.favList.size());
    }
}
