/*
 * Data-binding ID table holding only the _all entry, value zero.
 */
package com.zoho.survey;

public class BR {
  public static final int _all = 0;
}
