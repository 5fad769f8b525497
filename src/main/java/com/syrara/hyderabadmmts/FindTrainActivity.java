/*
 * Lets the user pick a from-station and a to-station in two autocomplete fields that share one
 * adapter, then opens FindTrainSuccessActivity with both names and the route direction. The
 * suggestion list is built from Utils.getStations(), keyed by the "direction" extra, or merged
 * across every MMTSConstants.STS key when no direction is given. Also loads a banner ad and
 * destroys it in onDestroy.
 */
package com.syrara.hyderabadmmts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrara.hyderabadmmts.helper.MMTSConstants;
import com.syrara.hyderabadmmts.helper.Utils;

import java.util.ArrayList;
import java.util.List;

public class FindTrainActivity extends AppCompatActivity {
    private AutoCompleteTextView from_station;
    private AutoCompleteTextView to_station;
    private Button findTrain_btn;
    /**
     * Written by validate and read by findTrain's alert dialog, so validate must run before the
     * dialog is built.
     */
    private String errorMsg = "";
    private TextView pathText = null;
    private String direction;
    /**
     * Shared by both fields, so they always offer the same suggestions.
     */
    private ArrayAdapter<String> stationAdapter;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_train);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        this.stationAdapter = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_list_item_1);

        this.from_station = (AutoCompleteTextView) findViewById(R.id.stations_from);
        this.to_station = (AutoCompleteTextView) findViewById(R.id.station_to);
        this.findTrain_btn = (Button) findViewById(R.id.find_train_btn);
        // The launching intent must carry extras, because getExtras() is dereferenced directly; a
        // missing "direction" key yields null, which the isEmpty check below treats like an empty
        // string.
        this.direction = getIntent().getExtras().getString("direction");
        this.pathText = (TextView) findViewById(R.id.path);
        this.pathText.setText(Utils.getPath(this.direction));
        this.from_station.requestFocus();
        this.adView = (AdView) findViewById(R.id.adView);

        // The emulator and one listed device are registered as test devices for this request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice( "1EA71BA9A61753B76280BA3344E6E6E6" )
                .build();

        adView.loadAd(adRequest);

        this.stationAdapter.clear();
        // With no direction, the lists for all STS keys are merged, and updateAdapter drops
        // repeats. For example, [A, B] and [B, C] give A, B, C.
        if (TextUtils.isEmpty(this.direction)) {
            for (int i = 0; i < MMTSConstants.STS.length; i++) {
                List<String> stsList = Utils.getStations().get(MMTSConstants.STS[i]);
                updateAdapter(stsList);
            }
        } else {
            List<String> stsList = Utils.getStations().get(this.direction);
            // A direction with no station list is treated as "no data": the user is told, and the
            // button is greyed out and disabled so no search can start.
            if (stsList != null) {
                updateAdapter(stsList);
            } else {
                Toast.makeText(getApplicationContext(), "Data not available, please change the selection...", Toast.LENGTH_SHORT).show();
                this.findTrain_btn.setBackgroundColor(getResources().getColor(R.color.btndisable));
                this.findTrain_btn.setEnabled(false);
            }
        }

        this.from_station.setAdapter(this.stationAdapter);
        this.to_station.setAdapter(this.stationAdapter);
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the activity itself is torn down.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * A null list is treated as empty. getPosition is a linear search, so each add checks every
     * entry already present to keep names unique.
     */
    private void updateAdapter(List<String> stsLst) {
        if (stsLst == null) {
            stsLst = new ArrayList<>();
        }

        for (String s : stsLst) {
            if (this.stationAdapter.getPosition(s) == -1) {
                this.stationAdapter.add(s);
            }
        }
    }

    /**
     * The typed text is forwarded as it is and is not checked against the station list.
     */
    public void findTrain(View v) {
        if (validate()) {
            Intent findTrainSuccessIntent = new Intent(FindTrainActivity.this, FindTrainSuccessActivity.class);
            findTrainSuccessIntent.putExtra("from", this.from_station.getText().toString());
            findTrainSuccessIntent.putExtra("to", this.to_station.getText().toString());
            findTrainSuccessIntent.putExtra("direction", this.direction);

            startActivity(findTrainSuccessIntent);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FindTrainActivity.this);
            alertDialogBuilder.setTitle("Alert")
                    .setMessage(this.errorMsg);
            alertDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int id) {
                            // OK clears only the to-station and refocuses it, keeping the
                            // from-station the user already chose.
                            to_station.getText().clear();
                            to_station.requestFocus();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Empty fields are checked first, then equality. The comparison is exact and case-sensitive,
     * so "Lingampally" against "Lingampally" fails, while "Lingampally" against "lingampally"
     * passes.
     */
    private boolean validate() {
        boolean flg = false;

        if (TextUtils.isEmpty(this.from_station.getText().toString()) ||
                TextUtils.isEmpty(this.to_station.getText().toString())) {
            this.errorMsg = "From\\To station cannot be empty...";
        } else if (this.from_station.getText().toString().equals(this.to_station.getText().toString())) {
            this.errorMsg = "From and To stations cannot be same...";
        } else {
            flg = true;
        }

        return flg;
    }

    /**
     * Clears both station fields; the adapter contents are left unchanged.
     */
    public void clearAll(View v) {
        this.from_station.getText().clear();
        this.to_station.getText().clear();
    }
}
