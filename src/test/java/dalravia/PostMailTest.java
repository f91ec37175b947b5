/*
 * Sends a mail through PostMail to an in-process GreenMail SMTP server on a free port that accepts
 * the sender's login. It then checks delivery, recipients and the HTML content type. The system
 * properties steer PostMail away from the unreachable host it is given.
 */
package dalravia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

class PostMailTest
{
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort())
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("sender@depot.example", "secret"));

    @Test
    void mailReachesBothRecipientsAsHtmlPastTheNullCopies() throws Exception
    {
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
        // CC and BCC each hold a single null, which addRecipients skips, so only the two TO
        // addresses receive the mail.
        new PostMail().postMail("sender@depot.example", "secret", "smtp.unreachable.example", new String[] {"admin@depot.example", "dba@depot.example"}, new String[1], new String[1], "export backup Successfully terminated in Central", "<br/>Export terminated successfully without warnings.", "sender@depot.example");

        MimeMessage[] received = greenMail.getReceivedMessages();
        // GreenMail keeps one received copy per recipient, so two TO addresses give two messages,
        // each listing both recipients; hence index 1 in the next check.
        assertEquals(2, received.length);
        assertEquals("admin@depot.example", received[0].getAllRecipients()[0].toString());
        assertEquals("dba@depot.example", received[1].getAllRecipients()[1].toString());
        assertTrue(received[0].getContentType().startsWith("text/html"));
        assertTrue(GreenMailUtil.getBody(received[0]).contains("Export terminated successfully"));
    }
}
