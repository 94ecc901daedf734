/*
 * Adapts a list of strings for a Spinner. The closed spinner shows the chosen item through the
 * prompt layout, with special characters decoded. Each drop-down row uses the popup layout, with a
 * tick icon on the spinner's current selection and a divider under every row but the last. When
 * isPrompt is set, item 0 is treated as a prompt and never gets the tick. setBFormSpinner only
 * affects views bound after it is called.
 */
package com.zoho.survey.adapter.spinner;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zoho.survey.R;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter<String> {
    /**
     * Null when built with the three-argument constructor, in which case no drop-down row ever
     * shows the tick.
     */
    Spinner spinner;
    boolean isPrompt = false;
    boolean isBFormSpinner = false;

    public CustomArrayAdapter(Context context, int textViewResourceId, List<String> objects, Spinner spinner, boolean isPrompt) {
        super(context, textViewResourceId, objects);
        this.spinner = spinner;
        this.isPrompt = isPrompt;
    }

    public CustomArrayAdapter(Context context, int textViewResourceId, List<String> objects, Spinner spinner) {
        this(context, textViewResourceId, objects, spinner, false);
    }

    public CustomArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initPromptView(position, convertView);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, true);
    }

    private View initView(int position, View convertView, boolean isDropDown) {
        try {
            if (convertView == null) {
                // Inflates only when no recycled row is given. A recycled row is rebound in full,
                // which is why each visibility below is set on every path.
                convertView = View.inflate(getContext(), R.layout.qn_cond_popup_item, null);
            }
            TextView MCQOptionText = (TextView) convertView.findViewById(R.id.option_text);
            MCQOptionText.setText(getItem(position));
            MCQOptionText.setTextColor(getContext().getResources().getColor(R.color.default_text));
            ImageView iconSelectedImg = (ImageView) convertView.findViewById(R.id.icon_selected_img);
            // The prompt check comes first, so with isPrompt true and the spinner still on
            // position 0, row 0 keeps its tick hidden.
            if (position == 0 && isPrompt) {
                iconSelectedImg.setVisibility(View.GONE);
            } else {
                // The selection is read live from the spinner at bind time rather than cached, so
                // the tick follows whatever is selected when the list opens.
                if (spinner != null && spinner.getSelectedItemPosition() == position) {
                    iconSelectedImg.setVisibility(View.VISIBLE);
                } else {
                    iconSelectedImg.setVisibility(View.GONE);
                }
            }
            View optionLine = convertView.findViewById(R.id.option_line);
            // With 3 items, getCount() - 1 is 2, so rows 0 and 1 show the divider and row 2 does
            // not.
            optionLine.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // Any failure, such as a missing view id, is logged and convertView is returned as far
            // as it was filled.
            LoggerUtil.logException(e);
        }
        return convertView;
    }

    private View initPromptView(int position, View convertView) {
        try {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.qn_cond_prompt_item, null);
            }
            TextView MCQOptionText = convertView.findViewById(R.id.option_text);
            // Only the closed view decodes special characters; drop-down rows show the raw string.
            MCQOptionText.setText(StringUtils.decodeSpecialChars(getItem(position)));
            MCQOptionText.setTextColor(getContext().getResources().getColor(R.color.default_text));
            if(isBFormSpinner()){
                // The dimension resource comes back in pixels, so it is converted to dp to match
                // the COMPLEX_UNIT_DIP unit. The size is set only while the flag is on.
                MCQOptionText.setTextSize(  TypedValue.COMPLEX_UNIT_DIP,
                        CommonUIOperations.convertPxToDp(getContext(),getContext().getResources().getDimension(R.dimen.bform_small_sub_title_font)));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return convertView;
    }

    public boolean isBFormSpinner() {
        return isBFormSpinner;
    }

    public void setBFormSpinner(boolean BFormSpinner) {
        isBFormSpinner = BFormSpinner;
    }
}
