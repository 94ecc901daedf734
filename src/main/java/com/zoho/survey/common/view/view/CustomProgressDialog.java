package com.zoho.survey.common.view.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.zoho.survey.R;

/**
 * The blocking "loading" dialog of the View screens: it shows as soon as it is created and the
 * caller dismisses it (directly or through ProgressDialogUtils) when the request ends.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setIndeterminate(true);
        setMessage(context.getString(R.string.please_wait));
        show();
    }
}
