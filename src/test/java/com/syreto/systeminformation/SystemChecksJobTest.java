/*
 * Runs the whole system check against prepared files and a refused mail server, then checks that
 * the stored device, error and software lists are unchanged. Because they are unchanged, the next
 * run reports the same changes. A second test checks that the software check returns what that
 * call found. Both rely on the working folder holding the C:\ names as plain files.
 */
package com.syreto.systeminformation;

import static dalravia.BackupJobsTest.read;
import static dalravia.BackupJobsTest.settings;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Runs in target/, with the stand-ins of stubs/ for WMI, the event log and cmd.exe: devices come
 * from Win32_PnPEntity.txt and the Application log from eventlog-Application.txt.
 */
class SystemChecksJobTest
{
    static void write(String file, String text) throws IOException
    {
        Files.write(Paths.get(file), text.getBytes());
    }

    @Test
    void whenTheMailFailsTheStoredListsStaySoTheChangesAreReportedAgain() throws Exception
    {
        settings();
        // Each current list holds one item its stored list lacks (Webcam, an Oracle error and
        // Git), so every check has a change to mail.
        write("Win32_PnPEntity.txt", "PCI Bus\nWebcam\n");
        write("C:\\connecteddevices.txt", "PCI Bus\n");
        write("eventlog-Application.txt", "Error|Oracle|1765990000\n");
        write("C:\\erorreport.txt", " Error Listener Mon Dec 15 10:00:00 UTC 2025\n");
        write("C:\\installedprogs.txt", "Header\nJava\nGit\n");
        write("C:\\installsoftware.txt", "Header\nJava\n");
        // nothing listens on port 1, so the mail is refused
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", "1");

        new Systeminformation().getSystemdetails();
        // Assertions run only after a fixed 12-second pause, so any check still running when
        // getSystemdetails returns must finish within it.
        Thread.sleep(12000);

        assertEquals("PCI Bus\n", read("C:\\connecteddevices.txt"));
        assertEquals(" Error Listener Mon Dec 15 10:00:00 UTC 2025\n", read("C:\\erorreport.txt"));
        assertEquals("Header\nJava\n", read("C:\\installsoftware.txt"));
    }

    @Test
    void getinstallsoftwareReturnsWhatThisCallFound() throws Exception
    {
        // c:\ani.bat is made an executable script that writes nothing, so if the check runs it,
        // C:\installedprogs.txt keeps the content written below.
        write("c:\\ani.bat", "#!/bin/sh\n");
        new File("c:\\ani.bat").setExecutable(true);
        write("C:\\installsoftware.txt", "Java\n");
        write("C:\\installedprogs.txt", "Java\nGit\n");

        // Java is in both lists, so only Git is reported; no header line is skipped on this path.
        assertEquals("Newsoftware installed in Host " + InetAddress.getLocalHost().getCanonicalHostName() + "<br/>Git<br/>",
                new Getinstallsoftware().newinstallsoftwarelist());
    }
}
