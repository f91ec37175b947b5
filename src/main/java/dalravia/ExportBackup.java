/*
 * Runs one full export backup. It first starts C:\localcopy.bat to rotate the local export
 * folders. It then writes C:\expbackup.bat with an exp command and starts it hidden through a
 * VBScript wrapper. Finally it hands the export's log path to Mailsender, whose timer later checks
 * the log, mails the result and starts the remote copy. The batch files it starts must already
 * exist, and exceptions are printed rather than thrown.
 */
package dalravia;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExportBackup {

	public void exportBackup() {
		Writer output = null;
		String cmdrn = "";
		try {
			// clear the local export folder by running localcopy.bat
			try{
				cmdrn = "Set WshShell = CreateObject(\"WScript.Shell\") \n";
				cmdrn += "WshShell.Run chr(34) & \"C:\\localcopy.bat\" & Chr(34), 0 \n";
				cmdrn += "Set WshShell = Nothing \n";
				File file = new File("C:\\hide_local_new.vbs");
				output = new BufferedWriter(new FileWriter(file));
				output.write(cmdrn);
				output.close();

				// Start is given no /wait, so cmd returns once the batch is launched, and waitFor
				// does not wait for the rotation itself.
				String[] command = {"cmd.exe", "/C", "Start", "C:\\localcopy.bat"};
				Runtime r = Runtime.getRuntime();
				Process pcopy1 = r.exec(command);
				pcopy1.waitFor();
				System.out.println("local clean up complete!");
			}catch (Exception ex) {
				System.out.println("Execution error");
			}

			ReadXML rx = new ReadXML();
			String[] common = rx.getCommonDetails().split("-");

			String ip = common[0];
			String user = common[1];
			String password = common[2];
			String logpath = common[3];

			String[] export = rx.getExpDetails().split("-");
			String exppath = export[0];
			String localnew = export[1];
			String localold = export[2];
			String backdrive = export[3];
			String remotebackfoldernew = export[4];
			String remotebackfolderold = export[5];
			// The stem is day, month, year, hour, minute and second, each zero-padded, so the dump
			// and the log share one name that changes every second.
			SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyy-HHmmss");
			Date now = new Date();
			String strDate = sdfDate.format(now);
			String dmppath = localnew + "\\" + strDate + ".dmp";
			String explogpath = localnew + "\\" + strDate + ".log";
			// exppath is joined to exp with no separator, so it must be empty or end with a
			// backslash; full=y exports the whole database.
			String fullpath = exppath + "exp " + "system/PASSWORD " + " file=" + dmppath + " log=" + explogpath + " full=y compress=n statistics=none";				
			System.out.println("-----------------------------------------------" + fullpath);
			cmdrn = fullpath + "\n" + "exit\n" + "exit";
			try {
				File file = new File("C:\\expbackup.bat");
				output = new BufferedWriter(new FileWriter(file));
				output.write(cmdrn);
				output.close();
				System.out.println("Your file has been written to expbackup.bat file");

				/**************Hide the CMD window********/
				cmdrn = "Set WshShell = CreateObject(\"WScript.Shell\") \n";
				cmdrn += "WshShell.Run chr(34) & \"C:\\expbackup.bat\" & Chr(34), 0 \n";
				cmdrn += "Set WshShell = Nothing \n";
				file = new File("C:\\hide_export.vbs");
				output = new BufferedWriter(new FileWriter(file));
				output.write(cmdrn);
				output.close();				
				/****************Hide cmd Finished******************/
				try {
					String[] command = {"cmd.exe", "/C", "Start", "C:\\hide_export.vbs"};
					Runtime r = Runtime.getRuntime();
					// This process is not waited for, so the export keeps running hidden while the
					// method goes on.
					Process proc = r.exec(command);					
					System.out.println("-------------------------------------------------\n");
					InputStream rs =proc.getInputStream();
					System.out.println(rs.read());
					System.out.println("backup complete");
				} catch (Exception ex) {
					System.out.println("Execution error");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			System.out.println("back up started....*********** " + new Date());
			// explogpath is the export log that Mailsender waits for and inspects.
			Mailsender m = new Mailsender();
			// exportdelay only schedules its check and returns, so this method can end while the
			// export is still running.
			m.exportdelay(explogpath);
		} 

		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
