/*
 * Builds a cmd batch script and writes it to C:\copy.bat, replacing any earlier one, without
 * running it. The host and log folder come from the common details and the folder names from the
 * export details. The script rotates the remote backup folders and then copies the local new
 * export into the remote new folder.
 */
package dalravia;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class CreateExportBatch {
    public void createExportBatch() throws IOException
    {
        System.out.println("IN  CreateExportBatch Function From Main Class");
        Writer output = null;
        ReadXML rx = new ReadXML();
        // Fields are positional, so the common details need at least four '-'-separated parts and
        // the export details at least six, or indexing throws; a value that contains '-' shifts
        // every later field.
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
        // The old remote files are deleted before the move, so the previous run's backup takes
        // their place, and xcopy then refills the new folder.
        cmdrn += "del /Q \\\\"+ ip +"\\" +backdrive+"\\" +remotebackfolderold+"\\*.* \n";

        cmdrn += "move \\\\"+ ip +"\\" +backdrive+"\\" +remotebackfoldernew+"\\*.* \\\\"+ ip +"\\"   +backdrive+"\\" +remotebackfolderold+"\\ \n";
        // xcopy output is appended to a log named from substrings cut from the end of %Date%, so
        // runs on the same date share one log.
        cmdrn += "xcopy "+localnew+"\\*.* \\\\"+ ip +"\\" +backdrive+"\\" +remotebackfoldernew+"\\ /c /s /r /y /i >> " +logpath+"\\%Date:~-10,2%%Date:~-7,2%%Date:~-4,4%spl.log \n";
        cmdrn += "exit \n";
        cmdrn += "exit";
        File file = new File("C:\\copy.bat");
        output = new BufferedWriter(new FileWriter(file));
        output.write(cmdrn);
        output.close();
        System.out.println("Your file has been written to Copy.bat file");
        System.out.println("CreateExportBatch Function Call Ended");
    }
}
