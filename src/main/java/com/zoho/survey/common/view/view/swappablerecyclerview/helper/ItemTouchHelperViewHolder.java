package com.zoho.survey.common.view.view.swappablerecyclerview.helper;

/**
 * Executes a callback when the row is selected.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    /**
     * Paired with onItemSelected; called when the row stops being selected.
     */
    void onItemClear();
}
