/*
 * Builds unmodifiable lists from one value or an array by copying each element into a new
 * ArrayList.
 */
package com.zoho.survey.activity.builder;

import java.util.Collections;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class ListBackport {
  public static List listOf(Object value) {
    return listOf(new Object[] {value});
  }

  public static List listOf(Object[] values) {
    List rv = new ArrayList(values.length);
    for (Object v : values) {
      // Any null element throws NullPointerException, so no list is returned.
      rv.add(Objects.requireNonNull(v));
    }
    return Collections.unmodifiableList(rv);
  }
}
