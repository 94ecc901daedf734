// Stand-in for the relocated Apache HttpCore exception that the in-tree relocated classes extend: a plain checked exception.
package com.crashlytics.reloc.org.apache.http;

public class HttpException extends Exception {
}
