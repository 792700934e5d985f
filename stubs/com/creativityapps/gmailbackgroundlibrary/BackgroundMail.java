// Stand-in for the Gmail background mail sender (com.creativityapps.gmailbackgroundlibrary), which no
// registry serves. It hands the sending to Jakarta Mail (angus-mail, served) over SMTP to the mail
// server that the settings name: the system properties "reega.smtp.host" (default 127.0.0.1) and
// "reega.smtp.port" (default 25); with no user name it sends without signing in. send() runs on a
// background thread, then calls the success callback on the main thread (the fail callback when
// there is no recipient or the server refuses the mail).
package com.creativityapps.gmailbackgroundlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

public class BackgroundMail {
    public interface OnSuccessCallback {
        void onSuccess();
    }

    public interface OnFailCallback {
        void onFail();
    }

    private String username = "", password = "", mailTo = "", mailBcc = "", subject = "", body = "";
    private OnSuccessCallback onSuccess;
    private OnFailCallback onFail;

    private BackgroundMail(Context context) {
    }

    public static BackgroundMail newBuilder(Context context) {
        return new BackgroundMail(context);
    }

    public BackgroundMail withUsername(String username) { this.username = username; return this; }
    /**
     * The password is kept but never read, so no account ever signs in, whereas the library's
     * sender logs in to Gmail's SMTP server with these credentials.
     */
    public BackgroundMail withPassword(String password) { this.password = password; return this; }
    public BackgroundMail withMailTo(String mailTo) { this.mailTo = mailTo; return this; }
    public BackgroundMail withMailBcc(String mailBcc) { this.mailBcc = mailBcc; return this; }
    public BackgroundMail withSubject(String subject) { this.subject = subject; return this; }
    public BackgroundMail withBody(String body) { this.body = body; return this; }
    public BackgroundMail withOnSuccessCallback(OnSuccessCallback cb) { this.onSuccess = cb; return this; }
    public BackgroundMail withOnFailCallback(OnFailCallback cb) { this.onFail = cb; return this; }

    public void send() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
                if (mailTo != null && mailTo.trim().length() != 0) {
                    try {
                        Properties props = new Properties();
                        // Mail goes to this host and port, while the library always sends through
                        // Gmail's server.
                        props.put("mail.smtp.host", System.getProperty("reega.smtp.host", "127.0.0.1"));
                        props.put("mail.smtp.port", System.getProperty("reega.smtp.port", "25"));
                        MimeMessage message = new MimeMessage(Session.getInstance(props));
                        message.setFrom(new InternetAddress(username));
                        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailTo));
                        if (mailBcc != null && mailBcc.trim().length() != 0) {
                            message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(mailBcc));
                        }
                        message.setSubject(subject, "UTF-8");
                        message.setText(body, "UTF-8");
                        Transport.send(message);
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
