/*
 * Callbacks reporting that an item moved between positions, was dismissed at a position, or was
 * released.
 */
package com.zoho.survey.common.view.view.swappablerecyclerview.helper;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onItemRelease();
}
