/*
 * Displays the route-map layout with a banner ad and keeps no other state. The ad is requested in
 * onCreate, and in onDestroy its child views are removed and it is destroyed before the superclass
 * call. The enquiry and favourites screens pair these two steps in the same way.
 */
package com.syrara.hyderabadmmts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows the MMTS route map below the toolbar.
 */
public class MapActivity extends AppCompatActivity {
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("1EA71BA9A61753B76280BA3344E6E6E6")
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        if(adView!=null){
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }
}
