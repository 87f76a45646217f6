package app.optionui;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Cells of the right-hand (put) half of an option row. The row mirrors the left half around the
 * centre name column, so cell 0 (next to the centre) shows what the left half shows in its last
 * cell, and the outermost cell shows the delta.
 */
public class OptionRightDetailAdapter extends OptionDetailAdapter {

    public OptionRightDetailAdapter(Context context, int width) {
        super(context, width);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionDetailAdapter.DetailHolder holder, int position) {
        super.onBindViewHolder(holder, getItemCount() - 1 - position);
    }
}
