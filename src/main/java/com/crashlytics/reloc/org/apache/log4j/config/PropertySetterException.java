package com.crashlytics.reloc.org.apache.log4j.config;

/**
 * This exception is thrown when an attempt to convert a
 * string to some type fails.
 */
public class PropertySetterException extends Exception {


        /**
        The root cause.
        */
        protected Throwable rootCause;


        /**
        Returns the message of this exception. If there is none and there
        is a nested exception, the text of the nested exception is returned.
        Otherwise, null is returned.
        */
  @Override
  public
        String getMessage() {

                String msg = super.getMessage();
                // A message of its own always wins; the root cause's message is used only when
                // this one is null.
                if(msg == null && rootCause != null)
                        msg = rootCause.getMessage();
                return msg;
  }

}
