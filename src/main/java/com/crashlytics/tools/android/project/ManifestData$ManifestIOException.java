package com.crashlytics.tools.android.project;

import java.io.IOException;

/** Custom exception for I/O failures while handling the manifest. */
public class ManifestData$ManifestIOException extends IOException {

}
