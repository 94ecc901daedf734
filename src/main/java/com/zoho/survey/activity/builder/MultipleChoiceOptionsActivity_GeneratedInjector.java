/*
 * Declares one method that receives a MultipleChoiceOptionsActivity to have its members injected.
 */
package com.zoho.survey.activity.builder;

public interface MultipleChoiceOptionsActivity_GeneratedInjector {
  void injectMultipleChoiceOptionsActivity(MultipleChoiceOptionsActivity multipleChoiceOptionsActivity);
}
