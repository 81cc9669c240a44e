/*
 * Builds a share intent for plain text, for text with a subject, or for a mail to one address, and
 * wraps each one in a system chooser started from the app context.
 */
package com.brarovio.chalisa;

import android.content.Intent;
import android.net.Uri;

/**
 * The four ways MainActivity's share dialog offers; each starts a chooser from the app.
 */
public class ShareUtils {

    public static void shareLink(String text, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is appended straight after the text, so any space or line break between them
        // has to be part of text.
        intent.putExtra(Intent.EXTRA_TEXT, text + link);
        startChooser(intent);
    }

    public static void shareWithSubject(String text, String subject, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text + link);
        startChooser(intent);
    }

    public static void shareToRecipient(String recipient, String text) {
        // SENDTO with a mailto URI offers only apps that handle mailto, and the recipient goes
        // into the URI as given.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + recipient));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(intent);
    }

    public static void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(intent);
    }

    private static void startChooser(Intent intent) {
        // A null title leaves the chooser with the system's default heading.
        MainActivity.getAppContext().startActivity(Intent.createChooser(intent, null));
    }
}
