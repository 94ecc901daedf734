// Stand-in for the outside chart library: the tooltip's settings and tap listener (it draws nothing).
package com.zoho.charts.plot.tooltip;

import android.content.Context;
import android.view.View;

public class TooltipView extends View {
    public enum ToolTipType { HORIZONTAL, VERTICAL }

    private boolean enable = true;
    private ToolTipType type = ToolTipType.HORIZONTAL;
    private Object tapListener;

    public TooltipView(Context context) {
        super(context);
    }

    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public ToolTipType getType() { return type; }
    public void setType(ToolTipType type) { this.type = type; }
    public Object getTapListener() { return tapListener; }
    public void setTapListener(Object tapListener) { this.tapListener = tapListener; }
}
