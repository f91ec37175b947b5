/*
 * Checks the comparison rules of the change reports, calling the comparison methods directly with
 * the stored list first and the current list second.
 */
package com.syreto.systeminformation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class ChangeReportRulesTest
{
    /**
     * Report headings embed the canonical local host name, so expected strings use the same
     * lookup.
     */
    static String host() throws Exception
    {
        return InetAddress.getLocalHost().getCanonicalHostName();
    }

    @Test
    void aLineIsNewUnlessAStoredLineEqualsItTrimmedAndCaseBlind() throws Exception
    {
        ListofConnecteddevices devices = new ListofConnecteddevices();
        // Only Webcam is new: " usb root hub " and "PCI BUS" equal stored lines once trimmed and
        // compared ignoring case.
        assertEquals("New Devices are Atteched in Host" + host() + "<br/>Webcam<br/>",
                devices.alertfornewdevice("PCI Bus\r\nUSB Root Hub\r\n", " usb root hub \nWebcam\nPCI BUS\n"));
        assertNull(devices.alertfornewdevice("PCI Bus\r\n", "pci bus\n"));
        assertEquals("NewErrors in Host" + host() + "<br/> Error Oracle Tue<br/>",
                new Errorreport().updateerrorreport(" Error Oracle Mon\r\n", " Error Oracle Tue\n error oracle mon\n"));
    }

    @Test
    void systeminformationSkipsTheFirstLineOfBothSoftwareLists() throws Exception
    {
        // Systeminformation ignores both header lines and finds nothing, while Getinstallsoftware
        // reports "Header B".
        assertNull(new Systeminformation().getnewinstallsoftware("Header A\nJava\n", "Header B\njava\n"));
        assertEquals("Newsoftware installed in Host " + host() + "<br/>Header B<br/>",
                new Getinstallsoftware().getnewinstallsoftware("Header A\nJava\n", "Header B\njava\n"));
    }
}
