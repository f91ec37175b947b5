/*
 * Checks that the export and hot backup steps write their batch and SQL scripts from the settings
 * in backup.xml, and that Main throws when that file is missing. settings and read are public and
 * static so that SystemChecksJobTest can reuse them.
 */
package dalravia;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs in target/, where the C:\ files are written under their Windows names. */
public class BackupJobsTest
{
    @BeforeAll
    public static void settings() throws IOException
    {
        // On a non-Windows system "C:\backup.xml" is a single file name in the working folder;
        // REPLACE_EXISTING lets the copy repeat, as it does after the deletion test.
        Files.copy(Paths.get("..", "backup.xml"), Paths.get("C:\\backup.xml"), StandardCopyOption.REPLACE_EXISTING);
    }

    public static String read(String file) throws IOException
    {
        // Decodes the bytes with the platform default charset.
        return new String(Files.readAllBytes(Paths.get(file)));
    }

    @Test
    void exportStepsWriteTheScriptsFromBackupXml() throws IOException
    {
        // Each step writes a script that is read back below; the paths and the backup server
        // asserted there come from backup.xml.
        new CreateExportBatch().createExportBatch();
        new CreateLocalExportClear().createLocalExportClearBatch();
        new ExportBackup().exportBackup();

        String copy = read("C:\\copy.bat");
        assertTrue(copy.contains("del /Q \\\\backupserver\\e$\\expold\\*.*"), copy);
        assertTrue(copy.contains("xcopy C:\\export\\new\\*.* \\\\backupserver\\e$\\expnew\\ /c /s /r /y /i >> C:\\backuplogs\\"), copy);
        String localcopy = read("C:\\localcopy.bat");
        assertTrue(localcopy.contains("move C:\\export\\new\\*.* C:\\export\\old\\"), localcopy);
        String export = read("C:\\expbackup.bat");
        assertTrue(export.startsWith("C:\\oracle\\bin\\exp system/PASSWORD  file=C:\\export\\new\\"), export);
    }

    @Test
    void hotArgumentWritesTheHotBackupWithTheCopyInBackupMode() throws IOException
    {
        Main.main(new String[] {"hot"});

        String sql = read("C:\\hotbackup.sql");
        int begin = sql.indexOf("alter database begin backup;");
        int copy = sql.indexOf("host copy C:\\oracle\\oradata\\orcl\\*.* C:\\hotbackup\\new\\");
        int end = sql.indexOf("alter database end backup ;");
        // Requires the datafile copy to sit between begin backup and end backup, so files are
        // copied while the database is in backup mode.
        assertTrue(begin >= 0 && begin < copy && copy < end, sql);
        assertTrue(read("C:\\hotbackup.bat").contains("@C:\\hotbackup"));
    }

    @Test
    void aRunWithoutItsSettingsFailsInsteadOfEndingQuietly() throws IOException
    {
        Files.delete(Paths.get("C:\\backup.xml"));
        try
        {
            // Without the settings file, Main with no arguments must throw; the finally block
            // restores the file so later tests still find it.
            assertThrows(RuntimeException.class, () -> Main.main(new String[0]));
        }
        finally
        {
            settings();
        }
    }
}
