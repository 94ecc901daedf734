package com.zoho.survey.summary.presentation.individual_report.tags

/** Input modes of the colour picker. */
internal enum class PickerMode { RGB, HSV }
