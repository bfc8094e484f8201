/*
 * Binds a list of alldata to currency_row views and turns a tap on a row into a saved currency
 * choice. The adapter keeps the caller's list itself and the context it was built with; that
 * context both opens the preferences file and shows the toast, and updatelist swaps the whole
 * list.
 */
package com.allenor.moneyprank;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of the currency picker, each showing a country and its currency. Tapping a row stores that
 * currency under "currency", which the main screen shows beside the balance.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    /**
     * Must equal MainActivity.MY_PREFS_NAME, or the chosen currency lands in a file the main
     * screen never reads.
     */
    public static final String MY_PREFS_NAME = "PrefsFile";
    List<alldata> list;
    Context context;

    public RecyclerViewAdapter(List<alldata> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final alldata item = list.get(position);
        holder.country.setText(item.country);
        holder.currency.setText(item.currency);
        // A new listener is set on every bind and captures that position's item, so a recycled row
        // never saves the currency of the row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("currency", item.currency);
                // commit writes before it returns, so a read right after the tap already sees the
                // new code.
                editor.commit();
                Toast.makeText(context, "Currency changed to " + item.currency, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Shows newlist in place of the rows shown so far. */
    public void updatelist(List<alldata> newlist) {
        list = newlist;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView country, currency;

        public ViewHolder(View itemView) {
            super(itemView);
            country = itemView.findViewById(R.id.country);
            currency = itemView.findViewById(R.id.currency);
        }
    }
}
