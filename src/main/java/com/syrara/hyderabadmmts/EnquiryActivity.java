/*
 * Shows the enquiry lines from two parallel string-array resources and, when one is tapped, hands
 * its number to the dialer. A banner ad is requested in onCreate and torn down in onDestroy. The
 * click handler finds the number by list position, so the adapter must list its rows in the same
 * order as the numbers array.
 */
package com.syrara.hyderabadmmts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Lists the enquiry lines; tapping one opens the dialer with its number.
 */
public class EnquiryActivity extends AppCompatActivity {
    private ListView enquiryList;
    private AdView adView;
    /**
     * Kept as a field so that the click listener can read the number at the tapped position after
     * onCreate has returned.
     */
    private String[] enqNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        enquiryList = (ListView) findViewById(R.id.enquiryList);
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("1EA71BA9A61753B76280BA3344E6E6E6")
                .build();
        adView.loadAd(adRequest);

        enqNumbers = getResources().getStringArray(R.array.enquiry_numbers);
        String[] enqNames = getResources().getStringArray(R.array.enquiry_names);
        enquiryList.setAdapter(new EnquiryAdapter(this, enqNumbers, enqNames));
        enquiryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // ACTION_DIAL only fills in the dialer, and the user still places the call.
                // Tapping row 1 yields "tel:" followed by numbers[1], which InfoScreensTest
                // checks.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + enqNumbers[position]));
                startActivity(dialIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // adView is only set once onCreate reaches the view lookup, so it may still be null here.
        if(adView!=null){
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }
}
