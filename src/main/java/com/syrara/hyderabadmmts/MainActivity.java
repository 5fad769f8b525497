/*
 * Home screen: a grid of six options, each of which starts another screen. On create it starts a
 * Utils task with this activity and shows a progress dialog that blocks the screen until
 * onLoadComplete closes it. It also calls AppRater on every launch and loads a banner ad, and it
 * releases both the dialog and the ad in onDestroy.
 */
package com.syrara.hyderabadmmts;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrara.hyderabadmmts.helper.AppRater;
import com.syrara.hyderabadmmts.helper.Item;
import com.syrara.hyderabadmmts.helper.OptionsAdapter;
import com.syrara.hyderabadmmts.helper.Utils;

public class MainActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;
    private GridView optionsGrid;
    private AdView adView;
    /**
     * The array order must match the positions handled in optionsClick: 0 is Find Trains through
     * 5, which is About Us.
     */
    private Item[] options = new Item[]{
            new Item(R.string.fa_search,"Find Trains"),
            new Item(R.string.fa_star,"Favorites"),
            new Item(R.string.fa_road,"Routes"),
            new Item(R.string.fa_mobile,"Enquiry"),
            new Item(R.string.fa_map_marker,"Map"),
            new Item(R.string.fa_user,"About Us")
    };

    AdapterView.OnItemClickListener optionsClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is the grid index of the tapped option; any other position does
            // nothing.
            switch (position){
                case 0:launchFindTrains();
                    break;
                case 1:launchFavoritesActivity();
                    break;
                case 2:launchRouteActivity();
                    break;
                case 3:launchEnquiryActivity();
                    break;
                case 4:launchMapActivity();
                    break;
                case 5:launchAboutUsActivity();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));

        optionsGrid = (GridView) findViewById(R.id.optionsList);
        optionsGrid.setAdapter(new OptionsAdapter(this,options,true));
        optionsGrid.setOnItemClickListener(optionsClick);

        // A new task object is created on every onCreate, including after a screen rotation.
        Utils utils = new Utils();
        if(AsyncTask.Status.FINISHED != utils.getStatus() || AsyncTask.Status.RUNNING != utils.getStatus()){
            // Not cancelable by back press or outside touch. It is only closed through
            // onLoadComplete, or onDestroy if the screen goes first.
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setMessage(getResources().getString(R.string.loading_please_wait));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            // Passes this activity to the task; loadingDialog is assigned first, so onLoadComplete
            // has a dialog to dismiss.
            utils.execute(this);
        }
        AppRater.app_launched(this);
        // Look up the AdView as a resource and load a request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("1EA71BA9A61753B76280BA3344E6E6E6")
                .build();
        adView = (AdView)findViewById(R.id.adView);
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still open when the screen goes, so its window is not left attached to a
        // destroyed activity.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        if(adView!=null){
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    public void launchEnquiryActivity(){
        Intent enquiryIntent = new Intent(this,EnquiryActivity.class);
        startActivity(enquiryIntent);
    }

    public void launchRouteActivity(){
        Intent routeIntent = new Intent(this,RouteActivity.class);
        startActivity(routeIntent);
    }

    public void launchAboutUsActivity(){
        Intent aboutUsIntent = new Intent(this,AboutActivity.class);
        startActivity(aboutUsIntent);
    }

    public void launchFindTrains(){
        Intent findTrainsIntent = new Intent(this,FindTrainActivity.class);
        // Sends an empty direction extra, where RouteActivity sends a route key.
        findTrainsIntent.putExtra("direction","");
        startActivity(findTrainsIntent);
    }

    public void launchMapActivity(){
        Intent mapIntent = new Intent(this,MapActivity.class);
        startActivity(mapIntent);
    }
    public void launchFavoritesActivity(){
        Intent favIntent = new Intent(this,FavoritesActivity.class);
        startActivity(favIntent);
    }

    /**
     * Relies on loadingDialog having been created in onCreate before the task started.
     */
    public void onLoadComplete(){
        loadingDialog.dismiss();
    }


}
