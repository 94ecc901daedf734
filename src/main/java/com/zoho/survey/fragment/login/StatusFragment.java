package com.zoho.survey.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.zoho.survey.SurveyListActivity;

/**
 * LoginActivity's page for a signed-in user: a progress spinner until the app can go on to the
 * survey list, at once or when LoginActivity's receiver reports the push token.
 */
public class StatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onTokenReceived();
    }

    /** Goes on to the survey list and closes the login screen. */
    public void onTokenReceived() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        startActivity(new Intent(requireActivity(), SurveyListActivity.class));
        requireActivity().finish();
    }
}
