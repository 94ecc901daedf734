package com.zoho.survey.fragment.report;

import androidx.fragment.app.Fragment;

/**
 * This fragment has no views or behavior of its own.
 */
public class SummaryFragment extends Fragment {
}
