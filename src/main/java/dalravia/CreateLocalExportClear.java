/*
 * Generates C:\localcopy.bat, a batch script that relaunches itself minimized and then rotates the
 * local export folders. It reads the same positional '-'-separated details as the remote copy
 * script, and it is only written here, not started.
 */
package dalravia;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

public class CreateLocalExportClear {
    /**
     * Writes C:\localcopy.bat, which empties the local old export folder and then moves the local
     * new export files into it. Write errors are printed.
     */
    public void createLocalExportClearBatch()
    {
        System.out.println("IN  createLocalExportClearBatch() From Main Class");
        Writer output = null;
        ReadXML rx = new ReadXML();
        String []common = rx.getCommonDetails().split("-");

        String []export = rx.getExpDetails().split("-");
        String ip = common[0];
        String user = common[1];
        String password = common[2];
        String logpath = common[3];

        String exppath = export[0];
        String localnew = export[1];
        String localold = export[2];
        String backdrive = export[3];
        String remotebackfoldernew = export[4];
        String remotebackfolderold = export[5];



        String cmdrn = "";
        cmdrn += "@ECHO OFF \n";
        // When the script is started with GOTO: and a label as its first two arguments, it jumps
        // to that label. Otherwise the next line starts a minimized copy of it with GOTO: _MAIN,
        // and this instance clears the screen and exits.
        cmdrn += "IF [GOTO:]==[%1] GOTO %2 {Subroutine-Handler} \n ";
        cmdrn += "start /min \"CMD window\" \"%0\" GOTO: _MAIN %0 %1 %2 %3 %4 %5 %6 %7 %8 %9 \n";
        cmdrn += "@ECHO OFF \n";
        cmdrn += "CLS \n";
        cmdrn += "EXIT \n";
        cmdrn += "GOTO EOF {=Subroutine-section-below=} \n";
        cmdrn += ":_MAIN \n";
        // The old folder is emptied before the move, so afterwards it holds only what was in the
        // new folder, and the new folder is left empty for the next export.
        cmdrn += "del /Q "+localold+"\\*.*\n";
        cmdrn += "move "+localnew+"\\*.* "+localold+"\\\n";
        cmdrn += ":EOF {End-of-file}\n";
        cmdrn += "exit\n";
        cmdrn += "exit\n";

            System.out.println("IN  createLocalExportClearBatch() Function");
        try
        {
            File file = new File("C:\\localcopy.bat");
            output = new BufferedWriter(new FileWriter(file));
            output.write(cmdrn);
            output.close();

            System.out.println("Your file has been written");
        }
        catch(Exception e)
        {
            // The method returns normally after a failed write, so the caller goes on without the
            // script.
            e.printStackTrace();
        }
    }
}
