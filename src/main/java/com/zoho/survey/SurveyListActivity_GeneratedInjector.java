/*
 * Injection entry point that fills a SurveyListActivity's dependencies in place.
 */
package com.zoho.survey;

public interface SurveyListActivity_GeneratedInjector {
  void injectSurveyListActivity(SurveyListActivity surveyListActivity);
}
