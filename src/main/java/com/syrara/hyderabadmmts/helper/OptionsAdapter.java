/*
 * Fills a grid from a fixed array of Item. The forOptions flag chooses the options_grid layout or
 * the grid_cell layout, but only when a new view has to be inflated. Each cell shows the item's
 * string resource in the icon font above the item's name.
 */
package com.syrara.hyderabadmmts.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrara.hyderabadmmts.R;

public class OptionsAdapter extends BaseAdapter {
    private Context ctx;
    private Item[] options;
    private boolean forOptions;

    public OptionsAdapter(Context context, Item[] data, boolean fromOptions) {
        ctx = context;
        options = data;
        forOptions = fromOptions;
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Item getItem(int i) {
        return options[i];
    }

    @Override
    public long getItemId(int i) {
        // Every cell reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view keeps whichever layout it was first inflated with.
        if (view == null) {
            if (forOptions) {
                view = LayoutInflater.from(ctx).inflate(R.layout.options_grid, null);
            } else {
                view = LayoutInflater.from(ctx).inflate(R.layout.grid_cell,null);
            }
        }

        TextView logo = (TextView)view.findViewById(R.id.image);
        // setText(int) treats the value as a string resource id, so it must name an existing
        // string.
        logo.setText(getItem(i).getLogoText());
        // A new Typeface is created from the asset each time a cell is bound.
        Typeface font = Utils.getFAFont(ctx);
        logo.setTypeface(font);

        TextView name = (TextView)view.findViewById(R.id.name);
        name.setText(getItem(i).getName());

        return view;
    }
}
