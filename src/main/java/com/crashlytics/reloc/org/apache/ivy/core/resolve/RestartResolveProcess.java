package com.crashlytics.reloc.org.apache.ivy.core.resolve;

/**
 * Exception thrown to indicate that the resolve process should be re executed as
 * something went wrong during the first try
 */
public class RestartResolveProcess extends ResolveProcessException {

}
