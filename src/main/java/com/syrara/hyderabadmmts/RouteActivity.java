/*
 * Lists the route pairs with a road icon. Tapping a route opens FindTrainActivity with that
 * route's direction key as the "direction" extra, so the search is limited to that route.
 */
package com.syrara.hyderabadmmts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrara.hyderabadmmts.helper.Item;
import com.syrara.hyderabadmmts.helper.OptionsAdapter;

public class RouteActivity extends AppCompatActivity {
    private ListView routesList;
    private AdView adView;
    /**
     * The list order must match the switch in launchFindTrainsActivity, which maps each position
     * to a key.
     */
    private Item[] routes = {
            new Item(R.string.fa_road,"Falaknuma -- Hyderabad"),
            new Item(R.string.fa_road,"Falaknuma -- Lingampally"),
            new Item(R.string.fa_road,"Falaknuma -- Udamnagar"),
            new Item(R.string.fa_road,"Hyderabad -- Sec`bad"),
            new Item(R.string.fa_road,"Lingampally -- Hyderabad"),
            new Item(R.string.fa_road,"Medchal -- Sec`bad"),
            new Item(R.string.fa_road,"Sec`bad -- Bolaram"),
            new Item(R.string.fa_road,"Sec`bad -- Manoharabad"),
            new Item(R.string.fa_road,"Sec`bad -- Shamshabad")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        routesList = (ListView) findViewById(R.id.routesList);
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("1EA71BA9A61753B76280BA3344E6E6E6")
                .build();
        adView.loadAd(adRequest);
        routesList.setAdapter(new OptionsAdapter(this,routes,false));
        routesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                launchFindTrainsActivity(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the banner ad before the activity is destroyed.
        if(adView!=null){
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    public void launchFindTrainsActivity(int position){
        Intent findTrainIntent = new Intent(this,FindTrainActivity.class);
        String direction;
        // Keys use the "start_to_end" form that FindTrainSuccessActivity splits on "_to_"; for
        // example, position 3 gives "hyd_to_sec". Any unknown position sends an empty key.
        switch (position){
            case 0:
                direction = "fal_to_hyd";
                break;
            case 1:
                direction = "fal_to_ling";
                break;
            case 2:
                direction = "fal_to_udam";
                break;
            case 3:
                direction = "hyd_to_sec";
                break;
            case 4:
                direction = "ling_to_hyd";
                break;
            case 5:
                direction = "med_to_sec";
                break;
            case 6:
                direction = "sec_to_bol";
                break;
            case 7:
                direction = "sec_to_mano";
                break;
            case 8:
                direction = "sec_to_sham";
                break;
            default:
                direction = "";
                break;
        }
        findTrainIntent.putExtra("direction",direction);
        startActivity(findTrainIntent);
    }
}
