// Stand-in for the outside chart library: the view group that hosts a chart with its legend and tooltip.
package com.zoho.charts.plot.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.legend.LegendView;
import com.zoho.charts.plot.tooltip.TooltipView;

public class ChartContainer extends FrameLayout {
    private final LegendView legend;
    private final TooltipView tooltipView;

    public ChartContainer(Context context) {
        this(context, null);
    }

    public ChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        legend = new LegendView(context);
        tooltipView = new TooltipView(context);
    }

    public ZChart instantiate() {
        removeAllViews();
        ZChart chart = new ZChart(getContext());
        addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return chart;
    }

    public LegendView getLegend() {
        return legend;
    }

    public TooltipView getTooltipView() {
        return tooltipView;
    }
}
