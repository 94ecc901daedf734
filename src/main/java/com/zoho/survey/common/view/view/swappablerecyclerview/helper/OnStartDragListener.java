/*
 * Callback asked to begin dragging the given RecyclerView row.
 */
package com.zoho.survey.common.view.view.swappablerecyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
