package com.renmetra.ielts.writing;

import android.app.Application;

/**
 * The application class the manifest names.
 */
public class AnalyticsApplication extends Application {
}
