/*
 * Runs an Oracle hot backup by generating three files and starting them. C:\hotbackup.sql is a
 * SQL*Plus script that rotates the local folders, copies the datafiles inside backup mode, saves
 * the control file and ships the copy to the remote share. C:\hotbackup.bat runs that script as
 * sysdba, and C:\hide.vbs starts the batch without a window. Folder names come from the hot
 * details, split positionally on '-' like the common details.
 */
package dalravia;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

public class HotBackup {

    public void hotBackup() {
        // Too few detail fields, or any other exception outside the file writing, is passed to the
        // caller.
        try {

            Writer output = null;
            ReadXML rxf = new ReadXML();
            String[] common = rxf.getCommonDetails().split("-");
            String ip = common[0];
            String user = common[1];
            String password = common[2];
            String logpath = common[3];
            String[] hot = rxf.getHotDetails().split("-");
            String datafile = hot[0];
            String hotlocalnew = hot[1];
            String hotlocalold = hot[2];
            String hotbackdrive = hot[3];
            String hotremotebackfoldernew = hot[4];
            String hotremotebackfolderold = hot[5];
            // host hands each line to the operating system. The old folder is emptied and the new
            // one moved into it before the datafile copy, so the new folder receives only this
            // run's files.
            String cmdrn = "host del /Q " + hotlocalold + "\\*.* \n";
            cmdrn += "host move " + hotlocalnew + "\\*.* " + hotlocalold + "\\\n";
            // Between BEGIN BACKUP and END BACKUP the datafiles are in backup mode, which lets
            // them be copied while the database stays open, so the copy must sit between the two
            // statements.
            cmdrn += "alter database begin backup; \n";
            cmdrn += "host copy " + datafile + "\\*.* " + hotlocalnew + "\\\n";
            cmdrn += "alter database end backup ; \n";
            // The control file is saved both as a re-creation script and as a binary copy. Both go
            // into the local new folder, so the xcopy below carries them to the remote share.
            cmdrn += "alter database backup controlfile to trace as '" + hotlocalnew + "\\backupctl.sql'; \n";
            cmdrn += "alter database backup controlfile to '" + hotlocalnew + "\\control01.ctl'; \n";
            cmdrn += "host del /Q \\\\" + ip + "\\" + hotbackdrive + "\\" + hotremotebackfolderold + "\\*.* \n";
            cmdrn += "host echo files deleted \n";
            cmdrn += "host move \\\\" + ip + "\\" + hotbackdrive + "\\" + hotremotebackfoldernew + "\\*.* \\\\" + ip + "\\" + hotbackdrive + "\\" + hotremotebackfolderold + "\\ \n";
            cmdrn += "host echo files moved from rem hotnew to rem hotold \n";
            cmdrn += "host xcopy " + hotlocalnew + "\\*.* \\\\" + ip + "\\" + hotbackdrive + "\\" + hotremotebackfoldernew + "\\\n";
            cmdrn += "exit \n";
            cmdrn += "exit";
            try {
                File file = new File("C:\\hotbackup.sql");
                output = new BufferedWriter(new FileWriter(file));
                output.write(cmdrn);
                output.close();
                System.out.println("Your file has been written");

                // SQL*Plus adds the default .sql extension to @C:\hotbackup, so this runs the
                // script written above.
                cmdrn = "sqlplus system/PASSWORD as sysdba @C:\\hotbackup";
                file = new File("C:\\hotbackup.bat");
                output = new BufferedWriter(new FileWriter(file));
                output.write(cmdrn);
                output.close();
                /**************Hide the CMD window********/
                cmdrn = "Set WshShell = CreateObject(\"WScript.Shell\") \n";
                cmdrn += "WshShell.Run chr(34) & \"C:\\hotbackup.bat\" & Chr(34), 0 \n";
                cmdrn += "Set WshShell = Nothing \n";
                file = new File("C:\\hide.vbs");
                output = new BufferedWriter(new FileWriter(file));
                output.write(cmdrn);
                output.close();
                /****************Hide cmd Finished******************/
                try {
                    String[] command = {"cmd.exe", "/C", "Start", "C:\\hide.vbs"};
                    Runtime r = Runtime.getRuntime();
                    Process pcopy = r.exec(command);
                    pcopy.waitFor();
                    System.out.println("local clean up complete!");
                } catch (Exception ex) {
                    System.out.println("Execution error");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            // Wrapping the exception in a RuntimeException lets the method declare no checked
            // exception.
            throw new RuntimeException(e);
        }
    }
}
