// Stand-in for the outside chart library: label overlap handling (none: no labels are precomputed).
package com.zoho.charts.plot.utils;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;

import java.util.HashMap;

public final class ScreenPxMapper {
    private ScreenPxMapper() {
    }

    public static HashMap<Entry, String> getEntryLabelMapForType(DataSet dataSet) {
        return new HashMap<>();
    }
}
