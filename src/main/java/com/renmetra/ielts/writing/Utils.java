/*
 * Static helpers used across screens: they swap fragments, open other apps, the store, the browser
 * or the share sheet, count words, and draw random ints. The only state is the shared RANDOM. Each
 * helper that starts an intent calls startActivity on the Context it is given.
 */
package com.renmetra.ielts.writing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Random;

public class Utils {

    /**
     * One generator is shared by every randInt call rather than a new Random being built per call.
     */
    private static final Random RANDOM = new Random();

    /**
     * Swaps the fragment in BaseFragmentActivity's container; back returns to the one before.
     */
    public static void replaceFragment(FragmentManager manager, Fragment fragment) {
        // addToBackStack(null) lets Back pop this transaction and restore the previous fragment;
        // commit() runs the swap later on the main thread, not at once.
        manager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens the installed app, or its store page when it isn't installed.
     */
    public static void goToApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and either case falls through to the store page.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            openStorePage(context, packageName);
        }
    }

    public static void rateApp(Context context) {
        openStorePage(context, context.getPackageName());
    }

    private static void openStorePage(Context context, String packageName) {
        try {
            // The market: scheme needs an installed store app; when nothing can handle it,
            // ActivityNotFoundException sends the same id to the web address instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openWebURL(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void shareData(String body, String subject, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Wrapping in a chooser makes the picker appear every time, and the real share intent then
        // sits in the chooser's EXTRA_INTENT, which is where AppTestCase.shared reads it back.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void openWebURL(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Counts the words of a text: runs of characters between white space.
     */
    public static int wc(String text) {
        String trimmed = text.trim();
        // The isEmpty check is needed because splitting an empty string yields one empty element,
        // so "" or "   " would count as 1; for "  a \n b " the trim gives "a \n b", which splits
        // into 2.
        return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
    }

    /**
     * A random int from min to max, both included.
     */
    public static int randInt(int min, int max) {
        // The bound max - min + 1 makes max reachable: randInt(1, 6) is nextInt(6), which gives 0
        // to 5, plus 1, which gives 1 to 6. When max is less than min the bound is 0 or less and
        // nextInt throws IllegalArgumentException.
        return RANDOM.nextInt(max - min + 1) + min;
    }
}
