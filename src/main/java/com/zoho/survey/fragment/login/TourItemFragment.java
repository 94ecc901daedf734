/*
 * Shows one page of an intro tour: an image and a description read from the fragment arguments
 * "tourDrawable" and "tourDesc". onCreateView finds the two views first and then fills them, and
 * any error is logged rather than thrown.
 */
package com.zoho.survey.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zoho.survey.R;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;

public class TourItemFragment extends Fragment {
    ImageView imageView;
    CustomTextView textDesc;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.tour_item_layout,container,false);

        try {
            initViews(rootView);
            updateValue();
        } catch (Exception e){
            LoggerUtil.logException(e);
        }

        return rootView;
    }

    void initViews(View rootView){
        try{
            imageView=(ImageView)rootView.findViewById(R.id.imageView);
            textDesc=(CustomTextView)rootView.findViewById(R.id.text_desc);
        } catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    public void updateValue() {
        try{
            Bundle args=getArguments();
            // Does nothing until initViews has found both views, so a call made before
            // onCreateView leaves the page unchanged.
            if(imageView!=null && textDesc!=null) {
                // A missing "tourDrawable" key gives 0 from getInt, and a missing "tourDesc" gives
                // null text.
                imageView.setImageResource(args.getInt("tourDrawable"));
                textDesc.setText(args.getString("tourDesc"));
            }
        } catch(Exception e){
            LoggerUtil.logException(e);
        }
    }
}
