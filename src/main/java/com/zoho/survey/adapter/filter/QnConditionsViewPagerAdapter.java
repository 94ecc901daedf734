/*
 * Shows one question's display conditions as a swipeable pair of pages. Page 0 lists the question
 * number, its rich-text message and one "condition - option" row for each entry of
 * "conditionsAndChoices". Page 1 is a narrow delete strip. instantiateItem picks the layout for
 * the position, hands it to expandLayoutByPosition to fill in, and adds it to the pager. The
 * question number is set as the tag of the details layout and folded into the delete layout's tag,
 * so both views carry which question they belong to.
 */
package com.zoho.survey.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zoho.survey.R;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

//Displays a question's condition details and its delete option as ViewPager pages.

public class QnConditionsViewPagerAdapter extends PagerAdapter
{
    Context context;
    LayoutInflater layoutInflater;
    /**
     * qnNo is the number written into the view tags of both pages.
     */
    int qnNo = 0, pagerIndexInParent = 0;
    /**
     * Expected keys are "question_index", "msg" and "conditionsAndChoices"; the last is an array
     * of objects, each with "condition" and "optionMsg".
     */
    JSONObject questionConditionDetails;
    /**
     * Page count reported by getCount. Only positions 0 and 1 have layouts, so with a count above
     * 2 the extra positions fail in instantiateItem and return null.
     */
    public int viewPagerTabsCount = 0;
    ViewPager pager;

    public QnConditionsViewPagerAdapter(Context context, int qnNo, JSONObject questionConditionDetails, int viewPagerTabsCount, ViewPager pager, int pagerIndexInParent)
    {
        try
        {
            this.context = context;
            this.qnNo = qnNo;
            this.questionConditionDetails = questionConditionDetails;
            this.pager = pager;
            this.viewPagerTabsCount = viewPagerTabsCount;
            this.pagerIndexInParent = pagerIndexInParent;
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public float getPageWidth(int position)
    {
        // At a width of 0.3, the delete strip fits beside the full-width details page, so a short
        // swipe reveals it instead of a whole new page.
        if(position == 1)
        {
            return 0.3f; //This is for the delete_layout
        }
        return 1f;
    }

    @Override
    public int getCount()
    {
        return viewPagerTabsCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        try
        {
            return (view == (View) object);
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
        return false;
    }

    //Inflates the question details or the delete layout based on the viewpager position.
    @Nullable
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        View itemView = null;
        try
        {
            LayoutInflater layoutInflater = (LayoutInflater)container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Stays -1 for any position other than 0 or 1, which makes the inflate call throw; the
            // exception is logged and no page is returned.
            int resId = -1;
            //Based on the positions, designs are to be inflated
            switch (position)
            {
                case 0:
                    resId = R.layout.question_details_viewpager;
                    break;

                case 1:
                    resId = R.layout.qn_conds_delete_layout_viewpager;
                    break;
            }
            itemView = layoutInflater.inflate(resId, null);

            //Based on the positions, the inflated layout is filled in.
            expandLayoutByPosition(itemView, position);

            ((ViewPager)container).addView(itemView, 0);
            // The inflated view itself is the page key, matched by isViewFromObject and removed by
            // destroyItem.
            return itemView;
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        try
        {
            ((ViewPager)container).removeView((View)object);
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    //Based on the viewpager position, corresponding layouts are filled in
    public void expandLayoutByPosition(View itemView, int position)
    {
        try
        {
            if(position == 0)  //QuestionConditionsLayout with the Question details
            {
                LinearLayout qnConditionsDetailsLayout = (LinearLayout) itemView.findViewById(R.id.question_conditions_details_layout);
                // At this point qnNo is still the int field. From the declaration below onward,
                // the same name means the question-number text view.
                qnConditionsDetailsLayout.setTag(qnNo);

                JSONArray conditionChoicesArr = questionConditionDetails.getJSONArray("conditionsAndChoices");
                LinearLayout conditionsAndChoices = (LinearLayout) itemView.findViewById(R.id.conditions_and_choices);


                CustomTextView qnNo = (CustomTextView) itemView.findViewById(R.id.question_no);
                CustomTextView qnName = (CustomTextView) itemView.findViewById(R.id.question_name);

                // The stored index is zero-based, so a question_index of 2 shows as the prefix
                // followed by "3. ".
                qnNo.setText(context.getResources().getString(R.string.gn_qn_prefix) + (questionConditionDetails.getInt("question_index") + 1) + ". ");
                StringUtils.setRichTextMsg(qnName, questionConditionDetails.getString("msg"));


                //Series of conditions and choices (Conditional Layout) are inflated.
                for (int j = 0; j < conditionChoicesArr.length(); j++)
                {
                    // A new condition row is inflated for each entry and appended in array order.
                    // If an entry lacks "condition" or "optionMsg", the loop stops there, with the
                    // earlier rows already added.
                    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View conditionChoicesView = layoutInflater.inflate(R.layout.condition_choices_viewpager, null, false);

                    CustomTextView condName = (CustomTextView) conditionChoicesView.findViewById(R.id.condition_name);
                    CustomTextView selectedOption = (CustomTextView) conditionChoicesView.findViewById(R.id.choice_value_spinner);

                    // Each row reads as the decoded condition, a dash, then the decoded option
                    // text.
                    condName.setText(StringUtils.decodeSpecialChars(conditionChoicesArr.getJSONObject(j).getString("condition")) + " - ");
                    selectedOption.setText(StringUtils.decodeSpecialChars(conditionChoicesArr.getJSONObject(j).getString("optionMsg")));

                    conditionsAndChoices.addView(conditionChoicesView);
                }
            }
            else //QuestionConditionsLayout with the delete option
            {
                LinearLayout deleteLayout = (LinearLayout) itemView.findViewById(R.id.question_conditions_delete_layout);
                // The tag joins fixed text with the question number; for example, qnNo 4 gives
                // "ic_delete_black4".
                deleteLayout.setTag("ic_delete_black" + qnNo);
            }
        }
        catch(Exception e)
        {
            LoggerUtil.logException(e);
        }
    }
}
