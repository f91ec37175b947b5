/*
 * Checks an export log some time after the export starts and finishes the backup run. exportdelay
 * schedules a single task on a new Timer 30 minutes later (1000*60*30 = 1,800,000 ms) and returns
 * at once. The task waits until the log exists and has data, then reads it into lines. It mails
 * the full log when the last line begins with the export success message. Then it starts
 * C:\copy.bat hidden through a VBScript wrapper and ends the JVM.
 */
package dalravia;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Mailsender {

	public void exportdelay(final String logpath) throws FileNotFoundException, IOException {
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				FileInputStream in = null;

				File f = new File(logpath);
				// Spins without sleeping until the export has created the log file.
				while (true) {
					if (f.exists()) {
						break;
					}
				}
				System.out.print(f.exists());
				try {
					in = new FileInputStream(logpath);

				} catch (FileNotFoundException ex) {
					Logger.getLogger(Mailsender.class.getName()).log(Level.SEVERE, null, ex);
				}
				StringBuffer buf = new StringBuffer();
				int c = 0;
				try {
					/*wait until a first byte can be read from the log*/
					while (in.available() == 0) {
					}
				} catch (IOException ex) {
					Logger.getLogger(Mailsender.class.getName()).log(Level.SEVERE, null, ex);
				}
				ArrayList<String> al = new ArrayList<String>();
				// Bytes are read one at a time and cast to char, and each LF (10) closes a line
				// that keeps its LF. At -1 the loop stops, and text after the last LF is never
				// added, so al holds only complete lines.
				while (true) {
					try {
						c = in.read();
						buf.append((char) c);
						if (c == 10) {
							al.add(buf.toString());
							buf.delete(0, buf.length());
						}
						if (c == -1) {
							break;
						}
					} catch (IOException ex) {
						Logger.getLogger(Mailsender.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
				int len = al.size();				
                        System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++" + len);
				// With no complete line in the log, len is 0 and get(-1) throws, which ends the
				// task before the copy starts.
				String backupmsg = al.get(len - 1);
                        System.out.println("========================" + backupmsg);
				int b = backupmsg.indexOf("Export terminated successfully");
                        System.out.println("======================== index value is : " + b);
				// Only index 0 counts, so the message must begin the last line. The mailing
				// details give two recipients in fields 0 and 1 and a subject suffix in field 2.
				if (b == 0) {
					ReadXML r = new ReadXML();
					String mailids = r.getMailingDetails();
					String[] mail = mailids.split("-");				
					String[] recipientsTo = new String[2];
					recipientsTo[0] = mail[0];
					recipientsTo[1] = mail[1];
					PostMail pm = new PostMail();
					String[] recipientsCC = new String[1];
					String[] recipientsBCC = new String[1];
					String messagebody = "";
					for (String str : al) {
						if ((str != null) && (!str.equalsIgnoreCase("null"))) {
							messagebody = messagebody + "<br/>" + str;
						}
					}
					try {
                     /*call to post mail class*/
                               System.out.println("Mail Senting Try block ");
						pm.postMail("backup.sender@mail.example", "PASSWORD_PLACEHOLDER", "smtp.bizmail.yahoo.com", recipientsTo, recipientsCC, recipientsBCC, "export backup Successfully terminated in "+mail[2], messagebody, "backup.sender@mail.example");
						System.out.println("Mail Sent Successfully!!!!!!!!!!! ");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// start copy.bat through a hidden vbs wrapper
				try {
					// copy.bat is started whether or not the mail was sent.
					String cmdrn = "Set WshShell = CreateObject(\"WScript.Shell\") \n";
					cmdrn += "WshShell.Run chr(34) & \"C:\\copy.bat\" & Chr(34), 0 \n";
					cmdrn += "Set WshShell = Nothing \n";
					File file = new File("C:\\hide_copy.vbs");
					Writer output = new BufferedWriter(new FileWriter(file));
					output.write(cmdrn);
					output.close();
					/**************execute the vbs file***********/
					String[] command = {"cmd.exe", "/C", "Start", "C:\\hide_copy.vbs"};
					Runtime r = Runtime.getRuntime();
					Process pcopy = r.exec(command);	
					
					pcopy.waitFor();
					System.out.println("=======================================timer is stop and bacup completeted" + new Date());
					// new Timer() runs a non-daemon thread, so this exit is what lets the JVM stop
					// once the copy has finished.
					System.exit(0);			
				} catch (Exception ex) {
					System.out.println("Execution error");
				}
			}
		};
        /*delay of 30 minutes*/
		timer.schedule(task, 1000 * 60 * 30);

	}
}
