/*
 * Empty final class declaring no fields, methods or constructors.
 */
package com.zoho.survey;

public final class ZSurveyDelegate_ComponentTreeDeps {
}
