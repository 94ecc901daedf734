/*
 * Injection entry point that fills a MyBroadcastReceiver's dependencies in place.
 */
package com.zoho.survey;

public interface MyBroadcastReceiver_GeneratedInjector {
  void injectMyBroadcastReceiver(MyBroadcastReceiver broadcastReceiver);
}
