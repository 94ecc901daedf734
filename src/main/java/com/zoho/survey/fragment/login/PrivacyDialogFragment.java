/*
 * Shows the privacy policy in a full-screen dialog with a checkbox and accept and deny actions,
 * and reports the choice through PrivacyUpdate. setPrivacyUpdate must be called before either
 * action is tapped, because both click handlers call the callback directly. The checkbox drives
 * isPrivacyAccepted and the look of accept, and a progress bar covers each page load.
 */
package com.zoho.survey.fragment.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.zoho.survey.R;

public class PrivacyDialogFragment extends DialogFragment {

    public static String tag = "privacyDialogFragment";

    /**
     * Receives the user's answer: true from the accept action and false from the deny action.
     */
    public interface PrivacyUpdate {
        void update(boolean isPrivacyAccepted);
    }

    private PrivacyUpdate mPrivacyUpdate;
    public void setPrivacyUpdate(PrivacyUpdate privacyUpdate) {
        mPrivacyUpdate = privacyUpdate;
    }

    /**
     * Mirrors the checkbox. It is reset to false each time the view is built, so a recreated view
     * starts unaccepted.
     */
    boolean isPrivacyAccepted;
    Context context;

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart has shown the dialog by now, so its window exists and can be stretched to
        // fill the screen; getDialog is null when the fragment is not shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the checkbox listener, which takes the primary colour from it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_dialog, container, false);
        WebView webView = view.findViewById(R.id.webview);
        MaterialTextView accept = view.findViewById(R.id.accept);
        MaterialTextView deny = view.findViewById(R.id.deny);
        MaterialCheckBox checkBox = view.findViewById(R.id.checkbox);
        ProgressBar progressBarLoading = view.findViewById(R.id.progressBarLoading);
        isPrivacyAccepted = false;

        // Accept starts grey and disabled until the checkbox is ticked for the first time.
        accept.setTextColor(getActivity().getColor(R.color.edit_text_inactive));
        accept.setEnabled(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPrivacyAccepted = isChecked;
                // Ticking enables accept in the primary colour. Unticking only greys the text, so
                // accept stays enabled, and the isPrivacyAccepted check in its click handler stops
                // an unticked tap from reporting acceptance.
                if(isChecked) {
                    accept.setTextColor(context.getColor(R.color.colorPrimary));
                    accept.setEnabled(true);
                } else {
                    accept.setTextColor(getActivity().getColor(R.color.edit_text_inactive));
                }
            }
        });

        // Shows the progress bar from the start of each page load until that load finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBarLoading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBarLoading.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl("https://www.vendor.example/privacy.html");
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports true only while the box is ticked and, unlike deny, does not dismiss the
                // dialog itself.
                if(isPrivacyAccepted) {
                    mPrivacyUpdate.update(true);
                }
            }
        });
        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrivacyUpdate.update(false);
                dismiss();
            }
        });
        return view;
    }
}
