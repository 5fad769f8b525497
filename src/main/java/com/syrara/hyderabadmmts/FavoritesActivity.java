/*
 * Lists the favourites held in the shared static list Utils.favList and reopens a saved search
 * when one is tapped. The adapter and the click handler both read that same list, so row n maps to
 * favList.get(n). The favourite's from, to and direction travel as extras to
 * FindTrainSuccessActivity, which builds the results from them. A banner ad is requested on create
 * and released on destroy.
 */
package com.syrara.hyderabadmmts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrara.hyderabadmmts.helper.FavoritesBean;
import com.syrara.hyderabadmmts.helper.FavoritesListAdapter;
import com.syrara.hyderabadmmts.helper.MMTSConstants;
import com.syrara.hyderabadmmts.helper.Utils;

/**
 * Lists Utils.favList; tapping a favourite opens its train results.
 */
public class FavoritesActivity extends AppCompatActivity {
    private ListView favoritesList;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        favoritesList = (ListView) findViewById(R.id.favoritesList);
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("1EA71BA9A61753B76280BA3344E6E6E6")
                .build();
        adView.loadAd(adRequest);

        // The adapter gets the list itself, so what Utils.favList holds when this screen opens is
        // what gets listed. FavoritesTest expects a favourite saved before a restart to appear
        // here.
        favoritesList.setAdapter(new FavoritesListAdapter(this, Utils.favList));
        favoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position is used as a favList index because the adapter was built over this
                // same list.
                FavoritesBean favBean = Utils.favList.get(position);
                Intent findTrainSuccessIntent = new Intent(FavoritesActivity.this, FindTrainSuccessActivity.class);
                findTrainSuccessIntent.putExtra(MMTSConstants.FROM, favBean.getFrom());
                findTrainSuccessIntent.putExtra(MMTSConstants.TO, favBean.getTo());
                // The direction is a route key. FindTrainTest shows that the results screen uses
                // it when it searches a pair of stations.
                findTrainSuccessIntent.putExtra(MMTSConstants.DIRECTION, favBean.getDirection());
                startActivity(findTrainSuccessIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // As on the other screens, the ad's child views are removed and the ad is destroyed before
        // the superclass call.
        if(adView!=null){
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }
}
