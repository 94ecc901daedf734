/*
 * Fills a popup list with one row per string resource id: the row shows the resolved text, and may
 * also show an icon from a static string-to-drawable table, a check mark for the selected
 * position, greyed styling for a disabled position, and a divider on every row but the last.
 * getView picks between two layouts: a row whose id is the trash string and which is also the last
 * row gets the trash layout and holder, and every other row gets the standard option layout. Both
 * holders are filled through setValues. Text containing "(" is split by getQnTypeSpan into two
 * parts that are styled separately. Most methods log and swallow exceptions instead of throwing
 * them.
 */
package com.zoho.survey.adapter.popup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zoho.survey.R;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class OptionArrayAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Maps a label's string resource id to the drawable shown beside it. setValues reads it only
     * when canShowIcon is true, and ids missing from the map get no icon. Several labels share one
     * drawable, for example both share entries use ic_share.
     */
    final public static LinkedHashMap<Integer, Integer> OPTIONS_ICON_LIST = new LinkedHashMap<Integer, Integer>() {
        {
            put(R.string.share_report, R.drawable.ic_share);
            put(R.string.schedule_report, R.drawable.ic_schedule);
            put(R.string.title_activity_shared_reports, R.drawable.ic_share);
            put(R.string.title_activity_scheduled_reports, R.drawable.ic_schedule);
            put(R.string.delete_response, R.drawable.ic_delete);
            put(R.string.edit_report, R.drawable.ic_edit);
            put(R.string.qt_mul_choice_one_ans, R.drawable.ic_mul_choice_one_ans);
            put(R.string.qt_mul_choice_mul_ans, R.drawable.ic_mul_choice_many_ans);
            put(R.string.qt_dropdown, R.drawable.ic_dropdown);
            put(R.string.qt_image_type, R.drawable.ic_image_type_qn);
            put(R.string.qt_rating_scale, R.drawable.ic_rating_scale);
            put(R.string.qt_star_rating, R.drawable.ic_star_rating);
            put(R.string.qt_nps, R.drawable.ic_nps);
            put(R.string.qt_slider_scale, R.drawable.ic_slider);
            put(R.string.qt_ranking, R.drawable.ic_ranking);
            put(R.string.qt_matrix_choice_one_ans, R.drawable.ic_matrix_choice_one_ans);
            put(R.string.qt_matrix_choice_mul_ans, R.drawable.ic_matrix_choice_many_ans);
            put(R.string.qt_matrix_rating_scale, R.drawable.ic_matrix_rating_scale);
            put(R.string.qt_matrix_star_rating, R.drawable.ic_matrix_star_rating);
            put(R.string.qt_matrix_dropdown, R.drawable.ic_matrix_dropdown);
            put(R.string.qt_single_line, R.drawable.ic_single_line);
            put(R.string.qt_multiple_lines, R.drawable.ic_multiple_lines);
            put(R.string.qt_numeric, R.drawable.ic_numeric);
            put(R.string.qt_email, R.drawable.ic_email);
            put(R.string.qt_full_name, R.drawable.ic_full_name);
            put(R.string.qt_contact_information, R.drawable.ic_contact_information);
            put(R.string.qt_calendar, R.drawable.ic_calender);
            put(R.string.qt_signature, R.drawable.ic_signature);
            put(R.string.qt_file_upload, R.drawable.ic_file_upload);
            put(R.string.qt_heading_desc, R.drawable.ic_text_field_head_desc);
            put(R.string.trash, R.drawable.ic_delete);
        }
    };

    /**
     * Holds string resource ids in row order, and each id is used both as the row text and as the
     * key into OPTIONS_ICON_LIST.
     */
    List<Integer> values;
    boolean canShowIcon;
    int selectedIndex;
    /**
     * -1 means no row is disabled, since positions are never negative.
     */
    int disabledIndex = -1;

    /**
     * Shows no icons, no disabled row, and marks row 0 as selected, so any non-empty list shows a
     * check mark on its first row.
     */
    public OptionArrayAdapter(Context con, List<Integer> values) {
        this(con, values, false, 0, -1);
    }

    public OptionArrayAdapter(Context con, List<Integer> values,
                              boolean canShowIcon, int selectedIndex, int disabledIndex) {
        try {
            context = con;
            this.values = values;
            this.canShowIcon = canShowIcon;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.selectedIndex = selectedIndex;
            this.disabledIndex = disabledIndex;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public int getCount() {
        try {
            // A null list gives zero rows.
            return (values != null) ? values.size() : 0;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Gives the caller no item data or id, so a clicked row can only be identified by its
        // position in the caller's own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // The trash layout needs both conditions to hold. With four values and the trash id at
            // index 3 it is used, but with the trash id at index 1 that row falls through to the
            // standard layout.
            if (values.get(position).equals(R.string.trash) && (position == (getCount() - 1))) {
                PopupTrashedQnViewHolder trashItemViewHolder;
                // A recycled view is reused here only if its tag is a trash holder, because only
                // that view was inflated from the trash layout.
                if (convertView != null && convertView.getTag() instanceof PopupTrashedQnViewHolder)
                    trashItemViewHolder = ((PopupTrashedQnViewHolder) convertView.getTag());
                else {
                    trashItemViewHolder = new PopupTrashedQnViewHolder();
                    convertView = inflater.inflate(
                            R.layout.option_item_trash_qn_listview, parent, false);
                    initTrashedQnView(trashItemViewHolder, convertView, parent);
                }
                // Returns early because setTrashedQnsView already calls setValues for this row.
                setTrashedQnsView(trashItemViewHolder, position);
                return convertView;
            } else {
                PopupItemViewHolder popupItemViewHolder;
                // The trash holder subclasses the standard holder, so the check must exclude it.
                // Otherwise a recycled trash-layout view would be reused for an ordinary row.
                if (convertView != null && !(convertView.getTag() instanceof PopupTrashedQnViewHolder))
                    popupItemViewHolder = ((PopupItemViewHolder) convertView.getTag());
                else {
                    popupItemViewHolder = new PopupItemViewHolder();
                    convertView = inflater.inflate(
                            R.layout.option_item_adapter, parent, false);
                    initView(popupItemViewHolder, convertView, parent);
                }
                setValues(popupItemViewHolder, position);
            }
        } catch (ClassCastException ex) {
            LoggerUtil.logException(ex);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        // On a caught failure this returns whatever convertView holds at that point: a recycled
        // view that was not refilled, or null if inflation failed.
        return convertView;
    }

    /**
     * Caches the child views by id and stores the holder as the view's tag, and getView's
     * instanceof checks rely on that tag when it recycles views.
     */
    void initView(PopupItemViewHolder popupItemViewHolder,
                  View convertView, ViewGroup parent) {
        try {
            popupItemViewHolder.optionItemLayout = convertView.findViewById(R.id.option_item_adapter_layout);
            popupItemViewHolder.textView = convertView.findViewById(R.id.option_text);
            popupItemViewHolder.optionIcon = convertView.findViewById(R.id.icon_more_img);
            popupItemViewHolder.optionDivider = convertView.findViewById(R.id.option_line);
            popupItemViewHolder.optionSelectedIcon = convertView.findViewById(R.id.icon_selected_img);
            convertView.setTag(popupItemViewHolder);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Calls initView first, which sets the tag to this trash holder and fills the shared fields,
     * so the trash layout has to contain the same child ids as the standard one.
     */
    void initTrashedQnView(PopupTrashedQnViewHolder trashItemViewHolder, View convertView, ViewGroup parent) {
        try {
            initView(trashItemViewHolder, convertView, parent);
            trashItemViewHolder.trashItemParent = convertView.findViewById(R.id.option_trashed_qns_layout);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    class PopupTrashedQnViewHolder extends PopupItemViewHolder {
        View trashItemParent;
    }

    class PopupItemViewHolder {
        View optionItemLayout, optionDivider;
        CustomTextView textView;
        ImageView optionIcon, optionSelectedIcon;
    }

    /**
     * The trash tint is applied after setValues because setValues clears the icon's colour filter.
     * Reversing the order would lose the tint.
     */
    public void setTrashedQnsView(PopupTrashedQnViewHolder popupItemViewHolder, int position) {
        try {
            popupItemViewHolder.trashItemParent.setClickable(false);
            setValues(popupItemViewHolder, position);
            popupItemViewHolder.optionIcon.setColorFilter(ContextCompat.getColor
                    (context, R.color.trashed_qns_icon_popup_tint), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setValues(PopupItemViewHolder popupItemViewHolder, int position) {
        try {
            int stringId = values.get(position);
            // -1 stands for no icon and is checked again before the icon is shown.
            int iconRes = OPTIONS_ICON_LIST.containsKey(stringId) ?
                    OPTIONS_ICON_LIST.get(stringId) : -1;

            String textVal = context.getResources().getString(stringId);
            String textValStr = StringUtils.decodeSpecialChars(textVal);
            popupItemViewHolder.textView.setText(getPopupItemText(textValStr));
            // Clears any disabled or trash tint that a recycled row may still carry.
            popupItemViewHolder.optionIcon.clearColorFilter();

            // The disabled check comes first, so a position that is both disabled and selected
            // shows as disabled with no check mark.
            if (position == disabledIndex) {
                popupItemViewHolder.textView.setTextColor
                        (context.getResources().getColor(R.color.popup_disabled_option));
                popupItemViewHolder.optionSelectedIcon.setVisibility(View.GONE);
                popupItemViewHolder.optionIcon.setColorFilter(context.getResources().getColor
                        (R.color.popup_disabled_option), PorterDuff.Mode.SRC_IN);
            } else if (position == selectedIndex) {
                popupItemViewHolder.textView.setTextColor
                        (context.getResources().getColor(R.color.black));
                popupItemViewHolder.optionSelectedIcon.setVisibility(View.VISIBLE);
            } else {
                popupItemViewHolder.textView.setTextColor
                        (context.getResources().getColor(R.color.popup_item_font));
                popupItemViewHolder.optionSelectedIcon.setVisibility(View.GONE);
            }

            // The icon is hidden in the else branch so that a recycled row cannot keep the
            // previous row's icon.
            if (canShowIcon && iconRes != -1) {
                popupItemViewHolder.optionIcon.setVisibility(View.VISIBLE);
                popupItemViewHolder.optionIcon.setImageResource(iconRes);
            } else {
                popupItemViewHolder.optionIcon.setVisibility(View.GONE);
            }
            popupItemViewHolder.optionDivider.setVisibility
                    ((position == (getCount() - 1)) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public CharSequence getPopupItemText(String textValStr) {
        try {
            // Only non-empty text that contains "(" gets the two-part styling, and any other text
            // is returned unchanged.
            return (!StringUtils.isEmpty(textValStr) && textValStr.contains("(")) ?
                    getQnTypeSpan(textValStr) : textValStr;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return textValStr;
    }

    public CharSequence getQnTypeSpan(String textValStr) {
        try {
            // Splits at the first "(". For "Rating (Matrix)" the index is 7, so the name part is
            // "Rating " and the type part is "(Matrix)", brackets included.
            int idxBeginText = textValStr.indexOf("(");
            String qnName = StringUtils.decodeSpecialChars(textValStr.substring(0, idxBeginText));
            String qnTypeName = StringUtils.decodeSpecialChars(textValStr.substring(idxBeginText));

            int qnNameFontDimen = context.getResources().getDimensionPixelSize(R.dimen.popup_item_font);
            int qnTypeNameFontDimen = context.getResources().getDimensionPixelSize(R.dimen.popup_item_desc_font);
            Spannable qnNameSpannable = new SpannableString(qnName);
            // The name part gets the popup_item_font size and colour, while the type part gets
            // separate description dimens and colour.
            qnNameSpannable.setSpan(new AbsoluteSizeSpan(qnNameFontDimen), 0, qnName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            qnNameSpannable.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.popup_item_font)), 0, qnName.length(), 0);
            Spannable qnTypeNameSpannable = new SpannableString(qnTypeName);
            qnTypeNameSpannable.setSpan(new AbsoluteSizeSpan(qnTypeNameFontDimen), 0, qnTypeName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            qnTypeNameSpannable.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.popup_item_desc_font)), 0, qnTypeNameSpannable.length(), 0);

            // concat keeps both parts' spans and inserts a plain unstyled space. That space is
            // added on top of any trailing space already in the name part, so the example above
            // ends up with two spaces.
            return TextUtils.concat(qnNameSpannable, " ", qnTypeNameSpannable);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return textValStr;
    }

}
