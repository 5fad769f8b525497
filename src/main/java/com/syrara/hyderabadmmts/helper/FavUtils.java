/*
 * Saves the shared favorites list to app-private storage on a background thread, using Java
 * serialization. The task is run with an Activity, and doInBackground keeps it for writeFav.
 * writeFav makes sure the file exists, opens it through openFileOutput and writes Utils.favList as
 * one object, which Utils.readFavs later reads back. Every failure is logged rather than thrown,
 * so the caller never learns whether the save worked.
 */
package com.syrara.hyderabadmmts.helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class FavUtils extends AsyncTask<Activity, Void, Void> {

    Activity activity;

    @Override
    protected Void doInBackground(Activity... params) {
        // Only the first argument is used, and running the task with no arguments throws here.
        activity = params[0];
        writeFav();
        return null;
    }

    private void writeFav() {
        ObjectOutputStream oos = null;
        FileOutputStream fOut = null;
        try {
            String path = activity.getFilesDir() + "/fav.syrara";
            File favfile = new File(path);
            if (!favfile.exists()) {
                try {
                    favfile.createNewFile();
                } catch (IOException ioe) {
                    Log.e("writeFav()", "creating fav file failed");
                }
            }
            // MODE_PRIVATE replaces the file's contents, so each save overwrites the previous list
            // instead of appending to it.
            fOut = activity.openFileOutput(MMTSConstants.fav, Context.MODE_PRIVATE);
            try {
                oos = new ObjectOutputStream(fOut);
                // The whole list goes out as a single object, which matches the one readObject
                // call in Utils.readFavs.
                oos.writeObject(Utils.favList);
            } catch (IOException e) {
                Log.e("writeFav()", "writing favorites failed");
            }
        } catch (FileNotFoundException e) {
            Log.e("writeFav()", MMTSConstants.fav + " not found");
        } finally {
            try {
                // the object stream buffers its data, so it is closed before the file stream
                if (oos != null) {
                    oos.close();
                }
                if (fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
            } catch (IOException e) {
                Log.e("writeFav()", "Closing failed");
            }
        }
    }
}
