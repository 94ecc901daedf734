/*
 * Builds the signed-out page in code: a vertical, centred LinearLayout holding a sign-in button
 * and a sign-up button. Each button starts AuthenticationActivity with its ConstantUtil action in
 * the "action" extra, then finishes the hosting activity.
 */
package com.zoho.survey.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zoho.survey.R;
import com.zoho.survey.activity.login.AuthenticationActivity;
import com.zoho.survey.core.util.ConstantUtil;

/**
 * LoginActivity's page for a signed-out user: sign in or sign up, both handed to
 * AuthenticationActivity with its "action" extra.
 */
public class LoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(button(inflater, R.string.sign_in, ConstantUtil.SIGN_IN));
        root.addView(button(inflater, R.string.sign_up, ConstantUtil.SIGN_UP));
        return root;
    }

    /**
     * The text argument is a string resource id. The click handler calls requireActivity() only
     * when tapped, so a tap that arrives after the fragment has detached throws instead of
     * starting anything.
     */
    Button button(LayoutInflater inflater, int text, String action) {
        Button button = new Button(inflater.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), AuthenticationActivity.class);
            intent.putExtra("action", action);
            startActivity(intent);
            // Finishing the host removes the login screen, so back from AuthenticationActivity
            // does not return to these buttons.
            requireActivity().finish();
        });
        return button;
    }
}
