/*
 * Binds a wire entry to a row, with its title and its time formatted by TIME_FORMAT.
 */
package com.quaralia.express.cellholder;

import android.view.View;
import android.widget.TextView;

import com.quaralia.express.R;
import com.quaralia.express.util.DateFormats;
import com.quaralia.express.model.Wire;
import com.quaralia.express.recycler.ReCellHolder;

import java.util.Date;

public class WireCellHolder extends ReCellHolder<Wire> {

    private TextView titleView;
    private TextView dateView;

    public WireCellHolder(final View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(final View view) {
        titleView = (TextView) view.findViewById(R.id.text_title);
        dateView = (TextView) view.findViewById(R.id.text_date);
    }

    @Override
    protected void refresh() {


        titleView.setText(item.getTitle());

        // A failure to read or format the date is only logged, and the date view is left
        // empty.
        try {

            final Date d = item.getDate();
            final String date = DateFormats.TIME_FORMAT.format(d);
            dateView.setText(date);

        } catch (Exception e) {

            e.printStackTrace();
            dateView.setText("");
        }
    }
}
