/*
 * Injection entry point that fills a ZSurveyDelegate's dependencies in place.
 */
package com.zoho.survey;

public interface ZSurveyDelegate_GeneratedInjector {
  void injectZSurveyDelegate(ZSurveyDelegate zSurveyDelegate);
}
