/*
 * Shows raw scanned text in a RecyclerView, one row per line, with a two-digit line number beside
 * each line. The constructor splits the text into lines and collects the row numbers of the given
 * validation errors. onBindViewHolder checks each 1-based line number against that set and paints
 * matching rows in the error colour. LineViewHolder keeps a row's two TextViews and the layout's
 * original text colours, which rows without errors are reset to.
 */
package app.payment.slip.scan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scan.parser.ValidationError;
import app.scanner.binding.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class RawTextAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<String> lines;

    /**
     * Rows are compared with position + 1, so they count from 1. The set merges several errors on
     * one row, and a row past the last line never matches.
     */
    public final Set<Integer> errorLines;

    public RawTextAdapter(Context context, String rawText, List<? extends ValidationError> errors) {
        this.context = context;
        // Splits on \n, \r\n and \r, and empty text still yields one empty line, so the list shows
        // a single row.
        this.lines = StringsKt.lines(rawText);
        ArrayList rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(errors, 10));
        for (ValidationError error : errors) {
            rows.add(Integer.valueOf(error.getRow()));
        }
        this.errorLines = CollectionsKt.toSet(rows);
    }

    @Override
    public int getItemCount() {
        return this.lines.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LineViewHolder lineViewHolder = (LineViewHolder) viewHolder;
        int lineNumber = position + 1;
        String line = this.lines.get(position);
        boolean hasError = this.errorLines.contains(Integer.valueOf(lineNumber));
        TextView linumView = lineViewHolder.lineNumberView;
        String format = String.format("%02d:", Arrays.copyOf(new Object[]{Integer.valueOf(lineNumber)}, 1));
        linumView.setText(format);
        TextView lineView = lineViewHolder.lineView;
        lineView.setText(line);
        if (hasError) {
            int color = lineViewHolder.context.getColor(R.color.rchErrorBackground);
            lineViewHolder.lineNumberView.setTextColor(color);
            lineViewHolder.lineView.setTextColor(color);
        } else {
            // A recycled row may have shown an error, so the layout's colours are set back.
            lineViewHolder.lineNumberView.setTextColor(lineViewHolder.textColors);
            lineViewHolder.lineView.setTextColor(lineViewHolder.textColors);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        View view = LayoutInflater.from(context).inflate(R.layout.snippet_raw_text_line, parent, false);
        return new LineViewHolder(context, view);
    }

    public static final class LineViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView lineNumberView;
        public final TextView lineView;
        /**
         * Read once at creation, before any error colour is applied, so it keeps the layout's
         * colours for the reset branch.
         */
        public final ColorStateList textColors;

        public LineViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            this.lineNumberView = (TextView) view.findViewById(R.id.linum);
            this.lineView = (TextView) view.findViewById(R.id.line);
            this.textColors = this.lineView.getTextColors();
        }
    }
}
