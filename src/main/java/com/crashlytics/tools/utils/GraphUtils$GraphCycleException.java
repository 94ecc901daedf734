package com.crashlytics.tools.utils;

/**
 * An exception thrown when a cycle is found in a graph.
 */
public class GraphUtils$GraphCycleException extends Exception {

}
