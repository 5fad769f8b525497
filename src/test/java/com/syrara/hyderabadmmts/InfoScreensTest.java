/*
 * Checks the screens behind grid positions 3, 4 and 5: enquiry, map and about. The enquiry list is
 * compared against the same string arrays the activity reads, and a tap must produce a dial intent
 * rather than a call. The map test only checks that an image is set and visible. The about screen
 * is tested through its business-enquiry form. A valid form leads to a chooser that wraps a mail
 * intent with the fields woven into one message. A bad address, Clear, the back key and lost
 * connectivity each change what happens next.
 */
package com.syrara.hyderabadmmts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InfoScreensTest extends AppTestBase {
    private MainActivity main;
    private GridView options;

    @Before
    public void start() {
        main = startApp();
        options = (GridView) main.findViewById(R.id.optionsList);
    }

    @Test
    public void enquiryDialsTheTappedNumber() {
        // Grid position 3 opens the enquiry screen.
        tap(options, 3);
        Activity enquiry = next(main);
        ListView list = (ListView) enquiry.findViewById(R.id.enquiryList);
        String[] names = main.getResources().getStringArray(R.array.enquiry_names);
        String[] numbers = main.getResources().getStringArray(R.array.enquiry_numbers);
        assertEquals(names.length, list.getCount());
        // Row 1 rather than row 0 is used, so an offset between names, numbers and positions would
        // show up.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(names[1], ((TextView) row.findViewById(R.id.enqname)).getText().toString());
        assertEquals(numbers[1], ((TextView) row.findViewById(R.id.enqNum)).getText().toString());

        tap(list, 1);
        // getNextStartedActivity returns the recorded intent. Under Robolectric nothing is
        // actually dialed.
        Intent dial = shadowOf(enquiry).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + numbers[1], dial.getDataString());
    }

    @Test
    public void mapShowsTheRouteMap() {
        tap(options, 4);
        ImageView map = (ImageView) next(main).findViewById(R.id.mapImage);
        assertNotNull(map.getDrawable());
        assertEquals(View.VISIBLE, map.getVisibility());
    }

    /**
     * Opens About from grid position 5, switches to the business-enquiry form and fills its four
     * fields. The caller then presses Submit or Clear.
     */
    private Activity aboutForm(String name, String email, String description, String requirement) {
        tap(options, 5);
        Activity about = next(main);
        click(about, "Business enquiry");
        ((TextView) about.findViewById(R.id.name_text)).setText(name);
        ((TextView) about.findViewById(R.id.emailid_text)).setText(email);
        ((TextView) about.findViewById(R.id.description)).setText(description);
        ((TextView) about.findViewById(R.id.bus_req_text)).setText(requirement);
        return about;
    }

    @Test
    public void aBusinessEnquiryIsMailed() {
        // All four fields are valid here, so Submit goes through to the mail chooser.
        Activity about = aboutForm("Ravi", "ravi@mail.example", "We run a travel desk", "timetable display");
        click(about, "Submit");
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:contact@developer.example", mail.getDataString());
        // The body follows a fixed template that joins the name, description, requirement and
        // email in that order.
        assertEquals("Hi, I`m Ravi, We run a travel desk. We have a business Requirement: timetable display,"
                + " you can reach me at: ravi@mail.example", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void aboutRefusesBadInputAndOfflineAndBackLeavesTheForm() {
        // Every field is filled but the email is not an address, so Submit must show the toast and
        // start nothing.
        Activity about = aboutForm("Ravi", "ravi at mail", "desk", "display");
        click(about, "Submit");
        assertEquals("Fields are empty/invalid...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());

        click(about, "Clear");
        assertEquals("", ((TextView) about.findViewById(R.id.name_text)).getText().toString());
        // Back from the form returns to the default view instead of finishing the activity.
        about.onBackPressed();
        assertFalse(about.isFinishing());
        assertEquals(View.VISIBLE, about.findViewById(R.id.default_view).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.emailForm).getVisibility());

        // With the network up, "Rate this app" opens the store listing and "E-mail us" starts a
        // mailto: intent.
        click(about, "Rate this app");
        assertEquals("market://details?id=com.syrara.hyderabadmmts", shadowOf(about).getNextStartedActivity().getDataString());
        click(about, "E-mail us");
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("mailto:"));

        // Marks the default network inactive. After that, Rate shows the offline toast and "E-mail
        // us" starts nothing.
        shadowOf((ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        click(about, "Rate this app");
        assertEquals("You are not connected to Internet", ShadowToast.getTextOfLatestToast());
        click(about, "E-mail us");
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
