/*
 * Builds one authenticated SMTP session per call, fills a MIME message with the sender, the three
 * recipient lists and an HTML body, and hands it to Transport.send, which connects and delivers
 * before returning or throws MessagingException. addRecipients is the shared helper for the TO, CC
 * and BCC lists.
 */
package dalravia;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends an HTML mail through smtpHost, logging in with user and password (STARTTLS, port 587).
 * The system properties mail.smtp.host and mail.smtp.port, when given, take the place of smtpHost
 * and the port. Null recipients are skipped.
 */
public class PostMail
{
    public void postMail(final String user, final String password, String smtpHost, String[] recipientsTo, String[] recipientsCC, String[] recipientsBCC, String subject, String message, String from) throws MessagingException
    {
        Properties props = new Properties();
        // System.getProperty with a default lets a set system property win over the argument;
        // PostMailTest relies on this to reach a local server while passing an unreachable
        // smtpHost.
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", smtpHost));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        // The Authenticator hands back the caller's user and password when the server asks for a
        // login; both parameters are final so the anonymous class can capture them.
        Session session = Session.getInstance(props, new Authenticator()
        {
            @Override
            protected PasswordAuthentication getPasswordAuthentication()
            {
                return new PasswordAuthentication(user, password);
            }
        });
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(from));
        addRecipients(msg, Message.RecipientType.TO, recipientsTo);
        addRecipients(msg, Message.RecipientType.CC, recipientsCC);
        addRecipients(msg, Message.RecipientType.BCC, recipientsBCC);
        msg.setSubject(subject);
        msg.setContent(message, "text/html");
        Transport.send(msg);
    }

    /**
     * Adds one address per non-null entry, so an array such as new String[1] adds nobody; the
     * array itself must not be null, as the for-each loop dereferences it.
     */
    private void addRecipients(MimeMessage msg, Message.RecipientType type, String[] recipients) throws MessagingException
    {
        for (String recipient : recipients)
        {
            if (recipient != null)
            {
                msg.addRecipient(type, new InternetAddress(recipient));
            }
        }
    }
}
