/*
 * Holds asset and storage file names, extra keys, a contact address and a distance-to-fare lookup.
 * Each route file is named "origin_to_destination.syrara". STS lists the same routes without the
 * extension, and Utils.read appends ".syrara" to each entry to load that route's serialized data.
 * The favorites file named by fav is written by FavUtils and read by Utils.readFavs.
 */
package com.syrara.hyderabadmmts.helper;

public class MMTSConstants {
    public static final String fal_to_hyd = "fal_to_hyd.syrara";
    public static final String hyd_to_fal = "hyd_to_fal.syrara";
    public static final String fal_to_ling = "fal_to_ling.syrara";
    public static final String ling_to_fal = "ling_to_fal.syrara";
    public static final String fal_to_udam = "fal_to_udam.syrara";
    public static final String udam_to_fal = "udam_to_fal.syrara";
    public static final String hyd_to_ling = "hyd_to_ling.syrara";
    public static final String ling_to_hyd = "ling_to_hyd.syrara";
    public static final String hyd_to_sec = "hyd_to_sec.syrara";
    public static final String sec_to_hyd = "sec_to_hyd.syrara";
    public static final String sec_to_mano = "sec_to_mano.syrara";
    public static final String mano_to_sec = "mano_to_sec.syrara";
    public static final String med_to_sec = "med_to_sec.syrara";
    public static final String sec_to_med = "sec_to_med.syrara";
    public static final String sec_to_bol = "sec_to_bol.syrara";
    public static final String bol_to_sec = "bol_to_sec.syrara";
    public static final String sec_to_sham = "sec_to_sham.syrara";
    public static final String sham_to_sec = "sham_to_sec.syrara";

    /**
     * FavUtils and Utils also build the path by hand as getFilesDir() + "/fav.syrara", so a rename
     * must change all three places.
     */
    public static final String fav = "fav.syrara";

    /* list of filenames used */
    public static final String[] STS = {"bol_to_sec", "fal_to_hyd", "fal_to_ling", "fal_to_udam", "hyd_to_fal", "hyd_to_ling", "hyd_to_sec",
            "ling_to_fal", "ling_to_hyd", "mano_to_sec", "sec_to_bol", "sec_to_hyd", "sec_to_mano", "sec_to_med", "med_to_sec",
            "sec_to_sham", "sham_to_sec", "udam_to_fal"};

    /**
     * Utils loads both CSV assets and puts the rupee symbol in front of column index 3 of
     * fare_list and column index 2 of fare_list_km.
     */
    public static final String FAIRS_LIST = "fare_list.csv";
    public static final String FAIRS_LIST_KM = "fare_list_km.csv";

    /* Constants */
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String DIRECTION = "direction";

    public static final String EMAIL = "feedback@app.example";

    /**
     * Maps a distance to a fare string by testing bands in order, so a shared bound falls into the
     * lower band. For example, 10 gives 5, 12 gives 6 and 15 gives 6.
     */
    public static String getCosts(int distance) {
        String rupee = IndianRupee.getSymbole();
        if (distance == 0) {
            // getSymbole already ends with a space, so the result has two spaces before the
            // amount.
            return rupee + " 0/-";
        } else if (distance > 0 && distance <= 10) {
            return rupee + " 5/-";
        } else if (distance >= 10 && distance <= 15) {
            return rupee + " 6/-";
        } else if (distance >= 15 && distance <= 20) {
            return rupee + " 7/-";
        } else if (distance >= 20 && distance <= 25) {
            return rupee + " 8/-";
        } else if (distance >= 25 && distance <= 30) {
            return rupee + " 9/-";
        } else if (distance >= 30 && distance <= 35) {
            return rupee + " 10/-";
        } else if (distance >= 35 && distance <= 40) {
            return rupee + " 11/-";
        }
        // A negative distance or one above 40 gets a bare "0", with no currency symbol.
        return "0";
    }

}
