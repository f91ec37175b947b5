/*
 * Parses C:\backup.xml again on every getter call, takes the first element named after the
 * section, and joins the trimmed text of the first child tag for each listed name.
 */
package dalravia;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads the settings in C:\backup.xml. Each getter joins its section's values with "-", in the
 * order its callers split them.
 */
public class ReadXML
{
    public String getCommonDetails()
    {
        return getDetails("common", "ip", "user", "password", "logpath");
    }

    public String getExpDetails()
    {
        return getDetails("export", "exppath", "localnew", "localold", "backdrive", "remotebackfoldernew", "remotebackfolderold");
    }

    public String getHotDetails()
    {
        return getDetails("hot", "datafile", "hotlocalnew", "hotlocalold", "hotbackdrive", "hotremotebackfoldernew", "hotremotebackfolderold");
    }

    public String getMailingDetails()
    {
        return getDetails("mailing", "mailto1", "mailto2", "depot");
    }

    private String getDetails(String section, String... names)
    {
        String details = "";
        // Any failure is printed and swallowed, returning what was joined so far; a missing tag
        // makes item(0) return null, so if "password" is absent getCommonDetails returns
        // "ip-user-" with a trailing dash.
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("C:\\backup.xml"));
            Element element = (Element) doc.getElementsByTagName(section).item(0);
            for (int i = 0; i < names.length; i++)
            {
                // The dash goes before each value after the first, so three names give "a-b-c".
                if (i > 0)
                {
                    details += "-";
                }
                details += element.getElementsByTagName(names[i]).item(0).getTextContent().trim();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return details;
    }
}
