/*
 * Supplies list rows for the letter-row strings, drawing each as a line of text with a
 * right-pointing chevron icon at its end.
 */
package com.cydevik.mikaelm.fidelguidev02;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class LetterRowAdapter extends ArrayAdapter {
    private Context context;
    private int resource;

    public LetterRowAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads the adapter's current, possibly filtered, list, so position is relative to
        // what is displayed.
        String letterRowString = getItem(position).toString();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new view is inflated on every call and convertView is not reused; passing parent with
        // false takes layout params from the parent without attaching the view here.
        View letterRowView = layoutInflater.inflate(resource, parent, false);
        TextView letterRowTextView = letterRowView.findViewById(R.id.tvLetterRow);
        letterRowTextView.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.drawable.ic_chevron_right_black_24dp), null);
        letterRowTextView.setText(letterRowString);

        return letterRowView;
    }
}
