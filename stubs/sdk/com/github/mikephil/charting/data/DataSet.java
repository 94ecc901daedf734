// Stand-in for MPAndroidChart (not served): a labelled list of entries with colours and value settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet {
    private final List<? extends Entry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private boolean drawValues = true, highlightEnabled = true;

    protected DataSet(List<? extends Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public void setColor(int color) { colors = new ArrayList<>(Collections.singletonList(color)); }
    /**
     * Copies the list, so later changes to the caller's list are not seen; MPAndroidChart keeps
     * the given list itself.
     */
    public void setColors(List<Integer> colors) { this.colors = new ArrayList<>(colors); }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    String describe() {
        StringBuilder text = new StringBuilder(label == null ? "" : label).append(':');
        for (Entry e : entries) text.append(' ').append(e.getX()).append('=').append(e.getY());
        return text.toString();
    }
}
