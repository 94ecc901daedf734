package com.zoho.survey.activity

/**
 * Base of the survey-scoped View screens (share item, theme change, new-user flow); shares
 * BaseActivity's behaviour.
 */
abstract class BaseSurveyActivity : BaseActivity()
