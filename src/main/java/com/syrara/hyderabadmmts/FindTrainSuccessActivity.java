/*
 * Shows the trains still to depart today between two stations, with the distance, the fare and a
 * live countdown to the next departure. onCreate reads the from, to and direction extras and pulls
 * station lists, train lists, timings and distances from Utils. correction() then rewrites the
 * station names to the lists' spelling, and filltable() picks the matching direction or
 * directions, fills trainBeanList, prices the trip and draws the table. The field direction is
 * shared state: filltable and loadDataBasedOnDirection may overwrite it, and updateFares and
 * favClicked read it afterwards. Each time the countdown ends it drops the head of the list and
 * redraws, which starts the next countdown.
 */
package com.syrara.hyderabadmmts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrara.hyderabadmmts.helper.FavUtils;
import com.syrara.hyderabadmmts.helper.FavoritesBean;
import com.syrara.hyderabadmmts.helper.IndianRupee;
import com.syrara.hyderabadmmts.helper.MMTSConstants;
import com.syrara.hyderabadmmts.helper.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FindTrainSuccessActivity extends AppCompatActivity {
    /**
     * Direction key to train numbers; only the values are read, in the map's insertion order.
     */
    private HashMap<String,LinkedHashMap<Integer,String>> allTrains;
    /**
     * Direction key to train number to departure times, indexed by the station's position in that
     * direction's stationsMap list; "-" marks a station where the train does not stop.
     */
    private HashMap<String,HashMap<String,String[]>> trainTimings;
    /**
     * Direction key in "start_to_end" form to the ordered station names on that route.
     */
    private HashMap<String,List<String>> stationsMap;
    /**
     * Route key to station name to a running distance in km; the difference between two stations
     * gives the trip length.
     */
    private HashMap<String, LinkedHashMap<String,Integer>> stationDistance;
    /**
     * Future departures for this trip; refreshTable sorts it by departure time, and the countdown
     * removes its head.
     */
    private List<TrainBean> trainBeanList;
    private TextView timer_text;
    private TextView next_train,fare_text,distance_text;
    private TextView favBtn;
    private TableLayout schedule_table;
    private CountDownTimer timer;
    /**
     * Milliseconds in one minute, used to split the countdown into hours, minutes and seconds.
     */
    private static long MIN = 60000;
    private String from,to;
    private String direction;
    private LinearLayout table_container;
    private AdView adView;
    /**
     * Set once the user confirms an add; onBackPressed runs FavUtils only when it is true.
     */
    private boolean favClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_train_success);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        favBtn = (TextView) findViewById(R.id.favBtn);
        favBtn.setTypeface(Utils.getFAFont(this));
        timer_text = (TextView) findViewById(R.id.timer_text);
        schedule_table = (TableLayout) findViewById(R.id.schedule_table);
        distance_text = (TextView) findViewById(R.id.distance_km);
        fare_text = (TextView) findViewById(R.id.fare_rs);
        next_train = (TextView) findViewById(R.id.nexttrain_number_text);
        table_container = (LinearLayout) findViewById(R.id.table_container);
        adView = (AdView) findViewById(R.id.adView);
        // getExtras() must be non-null. An empty direction makes correction and filltable search
        // every route.
        from = getIntent().getExtras().getString("from");
        to = getIntent().getExtras().getString("to");
        direction = getIntent().getExtras().getString("direction");
        getSupportActionBar().setTitle(from + "<->" +to);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("1EA71BA9A61753B76280BA3344E6E6E6")
                .build();
        adView.loadAd(adRequest);
        stationsMap=Utils.getStations();
        allTrains=Utils.getTrains();
        trainTimings=Utils.getTrainTimings();
        stationDistance=Utils.getStationDistance();
        trainBeanList = new ArrayList<TrainBean>();
        // Must run before initUI, because filltable matches station names with the case-sensitive
        // List.contains.
        correction();
        initUI();
    }

    /**
     * With no direction, every route's list is tried in turn, so a name found on any route takes
     * that route's spelling. With a direction, only that route's list is used.
     */
    private void correction(){
        if(stationsMap!=null){
            List<String> sts;
            if(TextUtils.isEmpty(direction)) {
                for (Map.Entry<String, List<String>> station : stationsMap.entrySet()) {
                    sts=station.getValue();
                    from = stationIncludes(sts,from);
                    to = stationIncludes(sts,to);
                }
            }else{
                sts = stationsMap.get(direction);
                from = stationIncludes(sts,from);
                to = stationIncludes(sts,to);
            }
        }
    }
    /**
     * Returns the list's own spelling of the first case-insensitive match. For example, "abc"
     * becomes "Abc" if the list holds "Abc"; with no match the input comes back unchanged.
     */
    private String stationIncludes(List<String> sts, String station){
        String s;
        for(Iterator<String> i = sts.iterator(); i.hasNext();) {
            s = i.next();
            if(station.equalsIgnoreCase(s)) return s;
        }
        return station;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer update the views of a finished screen.
        if(timer!=null){
            timer.cancel();
        }
        if(adView!=null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Favorites are handed to FavUtils only when leaving by back, and only if Yes was pressed
        // at least once.
        if(favClicked){
            FavUtils favUtils = new FavUtils();
            favUtils.execute(this);
        }
        super.onBackPressed();
    }

    private void initUI(){
        filltable();
    }

    /**
     * Builds the favorite from the current from, to and direction, so the direction resolved by
     * filltable is stored rather than the raw extra. Duplicates are detected through
     * FavoritesBean's equality, and the dialog cannot be dismissed without choosing.
     */
    public void favClicked(View v){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Add to favorites...").setMessage("Add "+from+" - "+to+" selection to favorites ?");
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        favClicked = true;
                        FavoritesBean favBean = new FavoritesBean();
                        favBean.setDirection(direction);
                        favBean.setFrom(from);
                        favBean.setTo(to);
                        if(!Utils.favList.contains(favBean)) {
                            Utils.favList.add(favBean);
                            Toast.makeText(getApplicationContext(), "Selectoin added to favorites", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getApplicationContext(), "Selection already exists in favorites list", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * With no direction, every route that lists both stations is loaded into the one list, and
     * direction ends up as the last match in HashMap order. updateFares and refreshTable still run
     * when nothing matched, and refreshTable then shows the no-data message.
     */
    private void filltable(){
        if(stationsMap!=null){
            List<String> sts;
            String dir;
            if(TextUtils.isEmpty(direction)) {
                for (Map.Entry<String, List<String>> station : stationsMap.entrySet()) {
                    dir=station.getKey();
                    sts=station.getValue();
                    if (sts.contains(from) && sts.contains(to)) {
                        direction=dir;
                        loadDataBasedOnDirection(dir,sts);
                    }
                }
                updateFares();
                refreshTable();
            }else{
                sts = stationsMap.get(direction);
                if(sts.contains(from) && sts.contains(to)){
                    loadDataBasedOnDirection(direction,sts);
                    updateFares();
                    refreshTable();
                }else{
                    displayNoData();
                }
            }
        }
    }


    /**
     * Cancels the previous countdown first so only one timer runs. The list is then sorted by
     * departure and the countdown aims at the earliest future train.
     */
    private void refreshTable(){
        if(timer!=null){
            timer.cancel();
        }
        if(trainBeanList.size()!=0){
            Collections.sort(trainBeanList, new Comparator<TrainBean>() {
                @Override
                public int compare(TrainBean lhs, TrainBean rhs) {
                    // Both values are epoch milliseconds for today, so they differ by less than
                    // 86,400,000, which fits in an int.
                    return (int)(getTime(lhs.getDepartureTime())-getTime(rhs.getDepartureTime()));
                }
            });
            loadTable();
            setTimer();
        }else{
            displayNoData();
        }
    }

    /**
     * Replaces the table with a message and resets the distance and fare labels to zero.
     */
    private void displayNoData(){
        TextView noData = new TextView(getApplicationContext());
        noData.setText("Bad Selection/No Trains Available at this time...");
        noData.setTextColor(getResources().getColor(R.color.text_darkblue));
        noData.setTextSize(20.0f);
        schedule_table.removeAllViews();
        schedule_table.addView(noData);
        distance_text.setText("0KM");
        fare_text.setText(IndianRupee.getSymbole()+" 0");
    }

    /**
     * Collects trains only when from comes before to on the route. If from comes after to, the key
     * is reversed; for example, "sec_to_bol" becomes "bol_to_sec", which becomes the direction and
     * is loaded instead. Equal indexes add nothing.
     */
    private void loadDataBasedOnDirection(final String dir, List<String> sts){
        int fromIndex = sts.indexOf(from);
        int toIndex = sts.indexOf(to);
        if(fromIndex < toIndex) {
            LinkedHashMap<Integer,String> trains = allTrains.get(dir);
            List<String> tr = new ArrayList<String>();
            HashMap<String,String[]> timings = trainTimings.get(dir);
            tr.addAll(trains.values());
            for(String eachTrain : tr){
                String[] times = timings.get(eachTrain);
                // Skips trains with no timing row and trains that do not stop at the starting
                // station. The arrival time is copied as it stands.
                if(times!=null && !times[fromIndex].equals("-")){
                    // Only departures later than now, measured on today's date, are kept.
                    if(getTime(times[fromIndex]) > getCurrentTime()){
                        TrainBean tb = new TrainBean();
                        tb.setDepartureTime(times[fromIndex]);
                        tb.setArrivalTime(times[toIndex]);
                        tb.setTrainNo(eachTrain);
                        // Relies on TrainBean's equality, so a train loaded through more than one
                        // matching route appears once.
                        if(!trainBeanList.contains(tb)) {
                            trainBeanList.add(tb);
                        }
                    }
                }
            }
        }else if(fromIndex > toIndex){
            String newFrom = dir.split("_to_")[1];
            String newto = dir.split("_to_")[0];
            String newDir = newFrom + "_to_" + newto;
            direction = newDir;
            loadDataBasedOnDirection(newDir, stationsMap.get(newDir));
        }
    }

    /**
     * The distance is the absolute difference of the two stations' running distances. For example,
     * 4 and 13 give 9 in either direction. If either station is missing from the route's map, the
     * distance stays 0 and the fare for 0 km is shown. The fare string is written to the labels
     * and to every bean.
     */
    private void updateFares(){
        if(stationDistance!=null && direction!=null){
            int dist = 0;
            String route;
            // With an empty direction, the first key of stationDistance is used as the route.
            if(TextUtils.isEmpty(direction)){
                if(stationDistance.keySet().iterator().hasNext()){
                    route = stationDistance.keySet().iterator().next();
                }else{
                    route = direction;
                }
            }else{
                route = direction;
            }
            // The chosen route must be a key of stationDistance.
            LinkedHashMap<String, Integer> routeDistance = stationDistance.get(route);
            if(routeDistance.containsKey(to) && routeDistance.containsKey(from)){
                dist = routeDistance.get(to)-routeDistance.get(from);
                if(dist < 0) dist *= -1;
            }
            String fare = MMTSConstants.getCosts(dist);
            distance_text.setText(Integer.toString(dist)+"KM");
            fare_text.setText(fare);
            for(TrainBean tb:trainBeanList){
                tb.setDistance(Integer.toString(dist));
                tb.setFare(fare);
            }
        }
    }

    /**
     * Rebuilds the whole table: a blue heading row, then one row per bean in the sorted order.
     */
    private void loadTable(){
        schedule_table.removeAllViews();
        TableRow headingRow=new TableRow(getApplicationContext());
        headingRow.setBackgroundColor(getResources().getColor(R.color.app_blue));
        headingRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));//without this,the rows textview width will be adjusted by itself based on the length of text
        TextView trainnumHeading=getTextView();
        trainnumHeading.setText(getResources().getString(R.string.trainnum));
        trainnumHeading.setTextColor(Color.WHITE);
        TextView deptHeading=getTextView();
        deptHeading.setText(getResources().getString(R.string.departure));
        deptHeading.setTextColor(Color.WHITE);
        TextView arrHeading=getTextView();
        arrHeading.setText(getResources().getString(R.string.arrival));
        arrHeading.setTextColor(Color.WHITE);
        headingRow.addView(trainnumHeading);
        headingRow.addView(deptHeading);
        headingRow.addView(arrHeading);
        schedule_table.addView(headingRow);
        schedule_table.setStretchAllColumns(true);

        for(int i =0;i< trainBeanList.size();i++){
            // Each data row is inflated from the tablerow layout and gets three fresh cells.
            TableRow row= (TableRow) getLayoutInflater().inflate(R.layout.tablerow,null);
            TextView trainnumField=getTextView();
            trainnumField.setText(trainBeanList.get(i).getTrainNo());
            TextView depTime=getTextView();
            depTime.setText(trainBeanList.get(i).getDepartureTime());
            TextView arrTime=getTextView();
            arrTime.setText(trainBeanList.get(i).getArrivalTime());
            row.addView(trainnumField);
            row.addView(depTime);
            row.addView(arrTime);
            schedule_table.addView(row);
        }
        schedule_table.invalidate();
        schedule_table.refreshDrawableState();
    }

    /**
     * Returns a new styled cell on every call, because one view can be attached to only one row.
     */
    private TextView getTextView(){
        TextView tv = new TextView(getApplicationContext());
        tv.setTextColor(getResources().getColor(R.color.textViewColor));
        tv.setPadding(5,5,5,5);
        tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        tv.setShadowLayer(1.0f,1.0f,1.0f,getResources().getColor(R.color.textViewShadowColor));
        tv.setTextSize(15.0f);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setBackgroundResource(R.drawable.border);
        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));//without this,the rows textview width will be adjusted by itself based on the length of text
        return tv;
    }

    private long getCurrentTime(){
        return new Date().getTime();
    }
    /**
     * Turns "HH:mm" into today's date at that hour and minute, with seconds zeroed, as epoch
     * milliseconds. For example, "07:45" gives today 07:45:00, so a time like "00:15" counts as
     * already past.
     */
    private long getTime(String t){
        Date nd = new Date();
        int H = Integer.parseInt(t.split(":")[0]);
        int M = Integer.parseInt(t.split(":")[1]);
        nd.setHours(H);nd.setMinutes(M);nd.setSeconds(0);
        return nd.getTime();
    }

    /**
     * Uses the first bean that is still ahead. If none is, diffTime stays 0, so the timer ends at
     * once and onFinish drops the head and redraws.
     */
    private void setTimer(){
        long diffTime = 0;
        for(Iterator<TrainBean> i = trainBeanList.iterator();i.hasNext();){
            TrainBean tb = i.next();
            if(getTime(tb.getDepartureTime()) > getCurrentTime()){
                next_train.setText(tb.getTrainNo());
                diffTime = getTime(tb.getDepartureTime()) - getCurrentTime();
                break;
            }
        }
        timer = new CountDownTimer(diffTime, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 5,025,000 ms is 83 whole minutes, giving h=1 and m=23, and the
                // remaining 45,000 ms gives s=45, so the text is "01:23:45".
                long h = (millisUntilFinished/MIN)/60,
                        m = (millisUntilFinished/MIN)%60,
                        s = (millisUntilFinished%MIN)/1000;
                String H = Long.toString(h),
                        M = Long.toString(m),
                        S = Long.toString(s);
                // Pads each part to two digits.
                if(h<10)H="0"+H;
                if(m<10)M="0"+M;
                if(s<10)S="0"+s;
                String t = H+":"+M+":"+S;
                timer_text.setText(t);
            }
            @Override
            public void onFinish() {
                timer_text.setText("00:00:00");
                next_train.setText("-");
                // The list is sorted, so index 0 is the train just departed. The size check keeps
                // an empty list from throwing.
                if(trainBeanList.size()>0)
                    trainBeanList.remove(0);
                // Recomputes the fare, then redraws the table, which either starts the next
                // countdown or shows no data.
                updateFares();
                refreshTable();
            }
        };
        timer.start();
    }
}
