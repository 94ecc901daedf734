/*
 * Shows one popup row per JSON object, with the text taken from "name". The row whose "id" equals
 * selectedId gets black text and a check mark, and the row icon is always hidden. When isAligned
 * is true, getItemViewType sorts rows into three kinds (position 0, headings whose id is "-1", and
 * all others), and setPadding uses that kind to indent each row and to give headings a faded
 * background and make them non-clickable. When isAligned is false, every row is handled as the
 * first kind. Every row uses the same option_item_adapter layout, and the kind only changes
 * padding, colour and background.
 */
package com.zoho.survey.adapter.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zoho.survey.R;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class ShareReportPopupAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    String selectedId;
    boolean isAligned;

    List<JSONObject> values;

    /**
     * These kinds all share one layout and only steer styling in setValues and setPadding.
     */
    private final int zs_DEF = 0;
    private final int zs_TITLE = 1;
    private final int zs_OTHERS = 2;

    public ShareReportPopupAdapter(Context con, List<JSONObject> values,
                                   String selectedId, boolean isAligned) {
        try {
            context = con;
            this.values = values;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.selectedId = selectedId;
            this.isAligned = isAligned;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public int getCount() {
        try {
            return (values != null) ? values.size() : 0;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return 0;
    }

    /**
     * Position 0 is always zs_DEF, even if its id is "-1". With isAligned true and ids "0", "-1",
     * "5", the result is zs_DEF, zs_TITLE, zs_OTHERS.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (isAligned) {
                if (position == 0) {
                    return zs_DEF;
                } else if (values.get(position).optString("id", "").equals("-1")) {
                    return zs_TITLE;
                } else {
                    return zs_OTHERS;
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return zs_DEF;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            PopupViewHolder popupViewHolder;

            // A recycled view is assumed to carry a PopupViewHolder tag, since this adapter
            // inflates only one layout.
            if (convertView == null) {
                popupViewHolder = new PopupViewHolder();
                convertView = inflater.inflate(R.layout.option_item_adapter, parent, false);
                popupViewHolder.itemParentLayout = convertView.findViewById(R.id.option_item_adapter_layout);
                popupViewHolder.textView = convertView.findViewById(R.id.option_text);
                popupViewHolder.optionIcon = convertView.findViewById(R.id.icon_more_img);
                popupViewHolder.optionDivider = convertView.findViewById(R.id.option_line);
                popupViewHolder.optionSelectedIcon = convertView.findViewById(R.id.icon_selected_img);
                convertView.setTag(popupViewHolder);
            } else {
                popupViewHolder = ((PopupViewHolder) convertView.getTag());
            }
            setValues(popupViewHolder, position);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            // Any failure yields null rather than a partly filled row.
            return null;
        }
        return convertView;
    }

    class PopupViewHolder {
        View itemParentLayout, optionDivider;
        CustomTextView textView;
        ImageView optionIcon, optionSelectedIcon;
    }

    public void setValues(PopupViewHolder popupViewHolder, int position) {
        try {
            JSONObject pinnedQnObj = values.get(position);
            String name = pinnedQnObj.optString("name", "");
            String description = StringUtils.decodeSpecialChars(name);
            popupViewHolder.textView.setText(description);

            // A missing id reads as "", so rows without an id match only if selectedId is "". A
            // null selectedId never matches.
            boolean isSelected = pinnedQnObj.optString("id", "").equals(selectedId);
            if (isSelected) {
                popupViewHolder.textView.setTextColor(context.getResources().getColor(R.color.black));
                popupViewHolder.optionSelectedIcon.setVisibility(View.VISIBLE);
            } else {
                // Unselected headings use the faded font colour, but a selected heading still
                // turns black.
                popupViewHolder.textView.setTextColor(
                        context.getResources().getColor((getItemViewType(position) == zs_TITLE)
                                ? R.color.popup_fade_font
                                : R.color.popup_item_font));
                popupViewHolder.optionSelectedIcon.setVisibility(View.GONE);
            }
            popupViewHolder.optionIcon.setVisibility(View.GONE);
            popupViewHolder.optionDivider.setVisibility
                    ((position == (getCount() - 1)) ? View.GONE : View.VISIBLE);

            // Padding and background are set again for every bind, so a recycled row takes on the
            // styling of its new kind.
            setPadding(popupViewHolder.itemParentLayout, popupViewHolder.textView, position);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void setPadding(View parentLayout, CustomTextView view, int position) {
        try {
            // Converts dp to pixels on each call, giving 20dp vertical padding for ordinary rows,
            // 15dp or 30dp left indent, and 10dp vertical padding for headings.
            int bottomMargin = CommonUIOperations.convertDpToPx(context, 20f);
            int topMargin = CommonUIOperations.convertDpToPx(context, 20f);
            int firstMargin = CommonUIOperations.convertDpToPx(context, 15f);
            int othersMargin = CommonUIOperations.convertDpToPx(context, 30f);
            int titleMargin = CommonUIOperations.convertDpToPx(context, 10f);

            // Removes any heading background left on a recycled row before styling it.
            parentLayout.setBackgroundResource(0);

            switch (getItemViewType(position)) {
                case zs_OTHERS:
                    view.setPadding(othersMargin, topMargin, 0, bottomMargin);
                    break;
                case zs_TITLE:
                    view.setPadding(firstMargin, titleMargin, 0, titleMargin);
                    // setBackground two steps later replaces this colour, so the faded drawable is
                    // what shows.
                    parentLayout.setBackgroundColor(
                            context.getResources().getColor(R.color.popup_heading_bg));
                    parentLayout.setClickable(false);
                    parentLayout.setBackground(context.getResources()
                            .getDrawable(R.drawable.popup_title_faded_bg));
                    break;
                default:
                    // Covers zs_DEF, which includes every row when isAligned is false.
                    view.setPadding(firstMargin, topMargin, 0, bottomMargin);
                    break;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
