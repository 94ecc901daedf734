package com.zoho.survey.resources.utils

/** The string of this resource id, as [StringUtils.getStringVal] gives it. */
fun Int.getStringVal(): String = StringUtils.getStringVal(this)
