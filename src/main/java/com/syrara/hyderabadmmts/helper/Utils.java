/*
 * Loads and holds the app's static data. Run as an AsyncTask with MainActivity, it reads the two
 * fare CSV assets, puts the rupee symbol in front of the fare column and adds both lists to
 * mainList. It then loads the favorites from private storage and, if any route map is empty, reads
 * every route asset into four maps keyed by route name. onPostExecute then calls
 * mainActivity.onLoadComplete, after which the static getters can be read. Static helpers also
 * give the icon font, a connectivity check and a route label.
 */
package com.syrara.hyderabadmmts.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.syrara.hyderabadmmts.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class Utils extends AsyncTask<MainActivity, Void, Void> {

    /**
     * Index 0 holds the fare_list rows and index 1 the fare_list_km rows. Each run appends two
     * more entries.
     */
    private static List<List<String[]>> mainList = new ArrayList<List<String[]>>();
    private static List<String[]> fareList = new ArrayList<String[]>();
    private static List<String[]> fareList_km = new ArrayList<String[]>();
    private static String[] file_list = {MMTSConstants.FAIRS_LIST, MMTSConstants.FAIRS_LIST_KM};

    /**
     * All four route maps are keyed by STS names such as "sec_to_hyd" and last as long as the
     * process.
     */
    private static HashMap<String, List<String>> stations = new HashMap<String, List<String>>();
    private static HashMap<String, LinkedHashMap<Integer, String>> trains = new HashMap<String, LinkedHashMap<Integer, String>>();
    private static HashMap<String, LinkedHashMap<String, Integer>> stationDistance = new HashMap<String, LinkedHashMap<String, Integer>>();
    private static HashMap<String, HashMap<String, String[]>> trainTimings = new HashMap<String, HashMap<String, String[]>>();

    private static String font_awesome = "fonts/fontawesome-webfont.ttf";
    /**
     * FavUtils serializes this same list, so changes to it are what get saved.
     */
    public static List<FavoritesBean> favList = new ArrayList<FavoritesBean>();

    private MainActivity mainActivity;
    private CSVReader reader;

    public static Typeface getFAFont(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), font_awesome);
        return tf;
    }

    @Override
    protected Void doInBackground(MainActivity... params) {
        try {
            mainActivity = params[0];
            // An IOException here skips the rest of the loading, but onPostExecute still runs.
            fareList = getDataForFile(file_list[0]);
            fareList_km = getDataForFile(file_list[1]);
            // The rows are changed in place, so the symbol is already present when the lists are
            // exposed through mainList.
            alterList();
            mainList.add(fareList);
            mainList.add(fareList_km);
            readFavs();
            // Routes are read only when a map is empty. Since the maps are static, a later run in
            // the same process skips the reading.
            if (stations.size() == 0 || trains.size() == 0 || stationDistance.size() == 0 || trainTimings.size() == 0)
                read();
        } catch (FileNotFoundException fe) {
            Log.e("Utils.doInBackground()", fe.toString());
        } catch (IOException ioe) {
            Log.e("Utils.doInBackground() IO:", ioe.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // This runs on the main thread after doInBackground, even when loading failed.
        mainActivity.onLoadComplete();
    }

    private void alterList() {
        for (String[] each : fareList) {
            // A value of "10" becomes the symbol, a space, then "10". A row with fewer than four
            // fields throws an uncaught exception.
            each[3] = IndianRupee.getSymbole() + each[3];
        }
        for (String[] each : fareList_km) {
            each[2] = IndianRupee.getSymbole() + each[2];
        }
    }

    /**
     * Reads every row of an asset CSV as a String[]. Closing the reader in finally also closes the
     * asset stream.
     */
    private List<String[]> getDataForFile(String file) throws IOException {
        InputStream csvStream = mainActivity.getAssets().open(file);
        InputStreamReader csvStreamReader = new InputStreamReader(csvStream);
        reader = new CSVReader(csvStreamReader);
        try {
            return reader.readAll();
        } finally {
            reader.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void read() {
        for (int i = 0; i < MMTSConstants.STS.length; i++) {
            ObjectInputStream ois = null;
            try {
                // Each route asset must hold four objects in this fixed order: the station list,
                // the train map, the distance map and the timings map. An exception logs and moves
                // on to the next route, so the objects read before it stay stored and a route can
                // end up partly loaded.
                ois = new ObjectInputStream(mainActivity.getAssets().open(MMTSConstants.STS[i] + ".syrara"));
                stations.put(MMTSConstants.STS[i], (ArrayList<String>) ois.readObject());
                trains.put(MMTSConstants.STS[i], (LinkedHashMap<Integer, String>) ois.readObject());
                stationDistance.put(MMTSConstants.STS[i], (LinkedHashMap<String, Integer>) ois.readObject());
                trainTimings.put(MMTSConstants.STS[i], (HashMap<String, String[]>) ois.readObject());
            } catch (Exception ioe) {
                Log.e("read()", "Reading objects failed in Utils");
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        Log.e("read() ObjectInputStream", "Closing failed in Utils");
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void readFavs() {
        ObjectInputStream ois = null;
        try {
            String path = mainActivity.getFilesDir() + "/fav.syrara";
            File favfile = new File(path);
            // Without a saved file, favorites start as a new empty list. If reading fails instead,
            // favList keeps its previous value.
            if (!favfile.exists()) {
                favList = new ArrayList<FavoritesBean>();
                return;
            }
            ois = new ObjectInputStream(mainActivity.openFileInput(MMTSConstants.fav));
            // The cast is unchecked, so a wrong element type only shows up when an element is
            // used.
            favList = (List<FavoritesBean>) ois.readObject();
        } catch (Exception ioe) {
            Log.e("readFav()", "Reading objects failed in Utils");
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    Log.e("readFavs() ObjectInputStream", "Closing failed in Utils");
                }
            }
        }
    }

    /* methods */
    public static boolean isConnectingToInternet(Context _context) {
        // Returns true if any network reports CONNECTED, and false when the service or its array
        // is null.
        ConnectivityManager connectivity = (ConnectivityManager)
                _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * These getters return the live static collections, not copies, so a caller's changes are seen
     * everywhere.
     */
    public static List<List<String[]>> getFareDetails() {
        return mainList;
    }

    public static HashMap<String, List<String>> getStations() {
        return stations;
    }

    public static HashMap<String, LinkedHashMap<Integer, String>> getTrains() {
        return trains;
    }

    public static HashMap<String, LinkedHashMap<String, Integer>> getStationDistance() {
        return stationDistance;
    }

    public static HashMap<String, HashMap<String, String[]>> getTrainTimings() {
        return trainTimings;
    }

    /**
     * This instance method returns the static list shared by every instance.
     */
    public List<FavoritesBean> getFavList() {
        return favList;
    }

    /**
     * Maps a route key in either direction to a readable line name. For example, "mano_to_sec"
     * gives "Secundrabad <-> Manoharabad", an unknown key gives "General" and null throws.
     */
    public static String getPath(String d) {
        String direction = "General";
        if (d.equals("fal_to_ling") || d.equals("ling_to_fal")) direction = "Falaknuma <-> Lingampally";
        else if (d.equals("ling_to_hyd") || d.equals("hyd_to_ling")) direction = "Lingampally <-> Hyderabad";
        else if (d.equals("fal_to_hyd") || d.equals("hyd_to_fal")) direction = "Falaknuma <-> Hyderabad";
        else if (d.equals("fal_to_udam") || d.equals("udam_to_fal")) direction = "Falaknuma <-> Udamnagar";
        else if (d.equals("hyd_to_sec") || d.equals("sec_to_hyd")) direction = "Hyderabad <-> Secundrabad";
        else if (d.equals("sec_to_mano") || d.equals("mano_to_sec")) direction = "Secundrabad <-> Manoharabad";
        else if (d.equals("med_to_sec") || d.equals("sec_to_med")) direction = "Secundrabad <-> Medchal";
        else if (d.equals("sec_to_bol") || d.equals("bol_to_sec")) direction = "Secundrabad <-> Bolaram";
        else if (d.equals("sec_to_fal") || d.equals("fal_to_sec")) direction = "Secundrabad <-> Falaknuma";
        else if (d.equals("sec_to_ling") || d.equals("ling_to_sec")) direction = "Secundrabad <-> Ligampally";
        else if (d.equals("sec_to_sham") || d.equals("sham_to_sec")) direction = "Secundrabad <-> Shamshabad";
        return direction;
    }

}
