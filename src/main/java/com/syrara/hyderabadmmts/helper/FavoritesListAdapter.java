/*
 * Binds a list of FavoritesBean to rows built from the custom_favorites layout. Each row shows the
 * "from-to" pair and the readable line name that Utils.getPath gives for the bean's direction key.
 * The proceedBtn text is drawn in the icon font.
 */
package com.syrara.hyderabadmmts.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrara.hyderabadmmts.R;

import java.util.List;

public class FavoritesListAdapter extends BaseAdapter {

    public FavoritesListAdapter(Activity act, List<FavoritesBean> data) {
        this.activity = act;
        this.favList = data;
        // The inflater is static, so each new adapter replaces the one that all instances share.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    List<FavoritesBean> favList;
    private static LayoutInflater inflater = null;
    private Activity activity;

    @Override
    public int getCount() {
        return favList.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself rather than the bean, so callers must index favList to
        // get the favorite.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as is, but its text views are looked up and refilled on every
        // call.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.custom_favorites, null);
        }

        TextView proceedBtn = (TextView) vi.findViewById(R.id.proceedBtn);
        TextView fromToText = (TextView) vi.findViewById(R.id.fromtoText);
        TextView directionText = (TextView) vi.findViewById(R.id.directionText);

        proceedBtn.setTypeface(Utils.getFAFont(activity));

        FavoritesBean fbean = favList.get(position);
        // For from "A" and to "B", the row shows "A-B".
        String fromTo = fbean.getFrom() + "-" + fbean.getTo();
        String dir = fbean.getDirection();
        fromToText.setText(fromTo);
        // A key such as "sec_to_hyd" is shown as "Hyderabad <-> Secundrabad".
        directionText.setText(Utils.getPath(dir));
        return vi;
    }
}
