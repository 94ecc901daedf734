package com.zoho.survey.summary.presentation.individual_report.tags

/** Input modes of the colour picker. */
private enum class PickerMode { RGB, HSV }
