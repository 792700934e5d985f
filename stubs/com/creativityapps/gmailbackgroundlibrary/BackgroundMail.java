// Stand-in for the Gmail background mail sender (com.creativityapps.gmailbackgroundlibrary), which no
// registry serves. It is a plain stand-in of a mail service: no SMTP, no sign-in. send() writes the
// message (From, To, Bcc, Subject, body) as a text file into a local sink folder, the system property
// "reega.mail.outbox" or else <app files>/mail-outbox, on a background thread, then calls the
// success callback on the main thread (the fail callback when there is no recipient or the write fails).
package com.creativityapps.gmailbackgroundlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class BackgroundMail {
    public interface OnSuccessCallback {
        void onSuccess();
    }

    public interface OnFailCallback {
        void onFail();
    }

    private final Context context;
    private String username = "", mailTo = "", mailBcc = "", subject = "", body = "";
    private OnSuccessCallback onSuccess;
    private OnFailCallback onFail;

    private BackgroundMail(Context context) {
        this.context = context;
    }

    public static BackgroundMail newBuilder(Context context) {
        return new BackgroundMail(context);
    }

    public BackgroundMail withUsername(String username) { this.username = username; return this; }
    public BackgroundMail withPassword(String password) { return this; }
    public BackgroundMail withMailTo(String mailTo) { this.mailTo = mailTo; return this; }
    public BackgroundMail withMailBcc(String mailBcc) { this.mailBcc = mailBcc; return this; }
    public BackgroundMail withSubject(String subject) { this.subject = subject; return this; }
    public BackgroundMail withBody(String body) { this.body = body; return this; }
    public BackgroundMail withOnSuccessCallback(OnSuccessCallback cb) { this.onSuccess = cb; return this; }
    public BackgroundMail withOnFailCallback(OnFailCallback cb) { this.onFail = cb; return this; }

    public static File outbox(Context context) {
        String dir = System.getProperty("reega.mail.outbox");
        return dir != null ? new File(dir) : new File(context.getFilesDir(), "mail-outbox");
    }

    public void send() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
                if (mailTo != null && mailTo.trim().length() != 0) {
                    File dir = outbox(context);
                    dir.mkdirs();
                    File mail = new File(dir, "mail-" + System.currentTimeMillis() + ".txt");
                    try (Writer w = new OutputStreamWriter(new FileOutputStream(mail), "UTF-8")) {
                        w.write("From: " + username + "\nTo: " + mailTo + "\nBcc: " + mailBcc
                                + "\nSubject: " + subject + "\n\n" + body);
                        ok = true;
                    } catch (Exception e) {
                        ok = false;
                    }
                }
                final boolean sent = ok;
                main.post(new Runnable() {
                    public void run() {
                        if (sent && onSuccess != null) onSuccess.onSuccess();
                        if (!sent && onFail != null) onFail.onFail();
                    }
                });
            }
        }).start();
    }
}
