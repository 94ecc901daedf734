package com.zoho.survey.summary.presentation.filter

import java.util.function.Predicate

// Adapts a Kotlin predicate lambda to java.util.function.Predicate.
class FilterPredicate(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    /**
     * The argument is passed through unchanged, so a null reaches the lambda as null.
     */
    override fun test(t: Any?): Boolean {
        return function(t)
    }
}
