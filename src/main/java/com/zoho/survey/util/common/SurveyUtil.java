/*
 * Holds a context and gives out a touch listener that hides the soft keyboard on each touch it
 * receives, without consuming the event.
 */
package com.zoho.survey.util.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;

public class SurveyUtil {
	Context context;

	public SurveyUtil(Context ctx) {
		try {
			context=ctx;
		}catch (Exception ex){
			LoggerUtil.logException(ex);
		}
	}

	public View.OnTouchListener spinnerTouchLis = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			try {
				CommonUIOperations.hideKeyboard(context);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}
	};
	
}
