package com.renmetra.ielts.writing;

import android.app.Application;

/**
 * The application class the manifest names. Every screen casts getApplication() to it.
 */
public class AnalyticsApplication extends Application {
}
