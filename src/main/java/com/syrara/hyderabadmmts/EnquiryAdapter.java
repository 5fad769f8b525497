/*
 * Feeds two parallel string arrays, enquiry names and numbers, into list rows inflated from
 * custom_enquiry. Each row shows one name and one number at the same index, plus a phone glyph
 * drawn with the font from Utils.getFAFont.
 */
package com.syrara.hyderabadmmts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrara.hyderabadmmts.helper.Utils;

class EnquiryAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    Context context;
    String[] names, numbs;

    public EnquiryAdapter(Context ctx, String[] enqNumbers, String[] enqNames) {
        this.context = ctx;
        this.names = enqNames;
        this.numbs = enqNumbers;

        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from names alone, so numbs must be at least as long as names or
        // getView fails at the higher positions.
        return this.names.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and a new row is inflated only when none is supplied.
        View vi = convertView;
        if (convertView == null)
            vi = this.inflater.inflate(R.layout.custom_enquiry, null);

        TextView phonelogo = (TextView) vi.findViewById(R.id.phonelogo);
        TextView enqname = (TextView) vi.findViewById(R.id.enqname);
        TextView enqNum = (TextView) vi.findViewById(R.id.enqNum);

        phonelogo.setTypeface(Utils.getFAFont(this.context));

        enqname.setText(this.names[position]);
        enqNum.setText(this.numbs[position]);

        return vi;
    }
}
