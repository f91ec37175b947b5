/*
 * Collects system changes and mails them. getSystemdetails checks free disk space and runs the
 * device and event-error checks, which update their snapshot files. It then regenerates the
 * installed-software list through a batch file and a hidden VBScript. Nine seconds later a Timer
 * task compares that list with C:\installsoftware.txt, joins every non-null message into one body,
 * and sends it with PostMail to recipients read by ReadXML. If sending throws MessagingException,
 * the files of the checks that reported changes are written back to their earlier text, so the
 * same changes are reported on the next run.
 */
package com.syreto.systeminformation;

import dalravia.PostMail;
import dalravia.ReadXML;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.MessagingException;

public class Systeminformation
{
    
    /**
     * The device and error checks run now and update their files. The software check and the mail
     * run on a timer thread about 9 s after the listing script has ended.
     */
    public void getSystemdetails() throws IOException, InterruptedException
    {
        
        ListofConnecteddevices lc = new ListofConnecteddevices();
        Errorreport er = new Errorreport(); 
        String checkspace = null ;
        // Both sizes are in bytes, taken from the file system that holds the root path.
        double diskSize = new File("/").getTotalSpace();
        double diskfreespace = new File("/").getFreeSpace();
         double min_value = 15.0 ;
        
        // 500 GB total with 60 GB free gives 12.0, which is at most 15 and triggers the warning.
        // With total and free both 0 the result is NaN, and no warning is raised.
        double freepercentage = diskfreespace*100/diskSize;
        if(freepercentage <= min_value)
        {
             InetAddress ownIP=InetAddress.getLocalHost();
                 String hostname = ownIP.getCanonicalHostName();
                  checkspace = "The available Disk space is less than 15% in Host " + hostname;
             
        }
       
        
        // Copied to a final local so the anonymous task can read it.
        final   String checkspace1 = checkspace;
        // The stored lists as they were before the checks, written back when the mail fails.
        final File devicesfile = new File("C:\\connecteddevices.txt");
        final File errorsfile = new File("C:\\erorreport.txt");
        // Read before the checks because listfornewdevices and listfornewerrors overwrite the
        // files when they find something new. A check can report a change only when its file
        // already existed, so the snapshot taken here is non-null whenever restore receives it.
        final StringBuffer storeddevices = devicesfile.exists() ? lc.fileReader(devicesfile) : null;
        final StringBuffer storederrors = errorsfile.exists() ? er.fileReader(errorsfile) : null;
         
        final  String  listconnectedmsg = lc.listfornewdevices();
        final  String listerrorsmsg     = er.listfornewerrors();
          
        
        Timer timer = new Timer();
        final ReadTextFileExample rtf = new ReadTextFileExample();
        // The batch deletes any old C:\installedprogs.txt, then runs C:\installed.vbs under
        // CSCRIPT with its output redirected into that file.
        String cmd ="";
        cmd +="@ECHO OFF \n";
        cmd +="If Exist C:\\installedprogs.txt Del C:\\installedprogs.txt \n ";
        cmd +="CSCRIPT C:\\installed.vbs . > C:\\installedprogs.txt";
        
        File installfile  = new File("C:\\getinstallswlist.bat");
        Writer outp = new BufferedWriter(new FileWriter(installfile));
        outp.write(cmd);
        outp.close();
     
        
        // Window style 0 runs the batch hidden, and True makes the script wait for the batch to
        // end.
        String cmdrn ="Set WshShell = CreateObject(\"WScript.Shell\") \n";
        cmdrn +="WshShell.Run chr(34) & \"C:\\getinstallswlist.bat\" & Chr(34), 0, True \n";
        cmdrn +="Set WshShell = Nothing \n";
        File file  = new File("C:\\hide_install.vbs");
        Writer output = new BufferedWriter(new FileWriter(file));
        output.write(cmdrn);
        output.close();
        
        // "Start /WAIT" and the script's Run with True wait for the listing to end, so the 9000 ms
        // delay below starts after it.
        String[] command = {"cmd.exe", "/C", "Start", "/WAIT", "C:\\hide_install.vbs"};
        Runtime r = Runtime.getRuntime();
        r.exec(command).waitFor();
       
       // new Timer() starts a non-daemon thread, so the JVM keeps running until this task cancels
       // it. getSystemdetails itself returns without waiting for the mail.
       timer.schedule(new TimerTask() {
           @Override
           public void run() {
            FileWriter fstream = null;
            String message = "";       
            String listinstallsoftware = null;     
            StringBuffer filedataforcompare = null;
               try
               {
            final StringBuffer installsoftware  =   rtf.fileReader();
              System.out.println(installsoftware.toString());
              
              File f= new File("C:\\installsoftware.txt");
              System.out.println("File    "+ f.exists());
              if (!f.exists()) {
                  fstream = new FileWriter(f);
                  BufferedWriter out = new BufferedWriter(fstream);
                  out.write(installsoftware.toString());
                  out.close();
                  System.out.println("File created successfully.");
              }
              else
              {
                 // filedataforcompare is set only in this branch, which is also the only branch
                 // that can set listinstallsoftware, so the restore below never receives it null.
                 filedataforcompare = fileReader(f);
                  try {
                     
                      listinstallsoftware  = getnewinstallsoftware(filedataforcompare.toString(),installsoftware.toString());
                      if(listinstallsoftware != null)
                      {
                          fstream = new FileWriter(f);
                          BufferedWriter out = new BufferedWriter(fstream);
                          out.write(installsoftware.toString());
                          out.close();
                          System.out.println("File created successfully1.");
                      }
                
                    } catch (Exception e) {
                      e.printStackTrace();
                  }
                    System.out.println("else coming");
              }
              
              
              // Each part is followed by <br/>; with only the disk warning, the body is that
              // warning plus one <br/>.
              if(checkspace1 != null)
              {
                 message += checkspace1+"<br/>";
              }
              if(listconnectedmsg != null)
              {
                  message += listconnectedmsg+"<br/>";
              }
              if(listerrorsmsg != null)
              {
                  message += listerrorsmsg+"<br/>";
              }
              
              if(listinstallsoftware != null)
              {
                  message += listinstallsoftware+"<br/>";
              }
              
             if(message.equalsIgnoreCase(""))
             {
                 System.out.println("noting is changed");
             }
             else
             {
                 
                    ReadXML rx  = new ReadXML();
                   // The mailing details must split on '-' into at least three parts. The first
                   // two are the To addresses and the third is appended to the subject.
                   String mailids = rx.getMailingDetails();
                   String[] mail = mailids.split("-");
                   PostMail pm = new PostMail();
                   String[] recipientsTo = {mail[0],mail[1]};
                   // The CC and BCC arrays each hold a single null element.
                   String[] recipientsCC = new String[1];
                   String[] recipientsBCC = new String[1];
                    try
                    {
                    pm.postMail("depots@mailer.example", "PASSWORD_PLACEHOLDER", "smtp.bizmail.yahoo.com", recipientsTo, recipientsCC, recipientsBCC, "System change Detais in Depot"+mail[2] , message, "depots@mailer.example");
                    System.out.println(message);
                        }
                    catch (MessagingException e)
                    {
                        e.printStackTrace();
                        // The changes are reported again on the next run.
                        if(listconnectedmsg != null)
                        {
                            restore(devicesfile, storeddevices);
                        }
                        if(listerrorsmsg != null)
                        {
                            restore(errorsfile, storederrors);
                        }
                        if(listinstallsoftware != null)
                        {
                            restore(f, filedataforcompare);
                        }
                    }
             }
            
               } catch (IOException ex) {
               Logger.getLogger(Systeminformation.class.getName()).log(Level.SEVERE, null, ex);
               }
               // Reached after an IOException has been logged as well, and ends the timer's thread
               // after its single run.
               timer.cancel();
           }
       }, 9000);
      
       
      
    }
    
    /** Writes a stored list back as it was before this run. */
    private void restore(File file, StringBuffer stored) throws IOException
    {
        // stored must be non-null; the callers guarantee this, as explained where the snapshots
        // are taken.
        Writer out = new BufferedWriter(new FileWriter(file));
        out.write(stored.toString());
        out.close();
    }
    
     /**
      * Divides bytes by 1024 three times and rounds to the nearest whole number, so 1610612736
      * bytes (1.5 GiB) give 2.0. The unrounded value is also printed.
      */
     public static double convert2gb(double bytes) {
        double gb = Math.round(bytes /1024f / 1024f / 1024f);
        System.out.println("ggggggggggggggggggg"+(bytes/1024f/1024f/1024f));
    
        return gb;
    }
    
    /**
     * Reads the file line by line with the platform separator after each line. Read errors are
     * printed and the text read so far is returned.
     */
    public  StringBuffer fileReader(final File file)
    {
        final StringBuffer contents = new StringBuffer();
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(file));
            String text = null;
            while ( (text = reader.readLine()) != null )
            {
                contents.append(text).append( System.getProperty("line.separator"));
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (final IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return contents;
    }
    
     /**
      * Unlike the other comparisons, this one does not filter blank lines, so an empty current
      * line counts as new unless the stored list also has one after its first line. With current
      * "Header\nA\nB" and stored "Other\nA", only "B<br/>" is listed.
      */
     public String getnewinstallsoftware(String list,String installsoftware) throws UnknownHostException
      {
           
          String[] install = installsoftware.split("\n");
          String[] storedinstalllist = list.split("\n");
          String newinstallsoftware="";  
           String msg = null;
          // the first line of both lists is skipped
          for(int i=1;i<install.length;i++)
          {
              boolean found = false;
               for(int j=1;j<storedinstalllist.length;j++)
               {
                   if(install[i].trim().equalsIgnoreCase(storedinstalllist[j].trim()))
                   {
                       
                       found = true ;
                       break;
                   }
                    
               }
               if(found == false){
                  newinstallsoftware = newinstallsoftware+install[i]+"<br/>";
                   }
          }
      if(!newinstallsoftware.equalsIgnoreCase(""))
               {
                  InetAddress ownIP=InetAddress.getLocalHost();
                  String hostname = ownIP.getCanonicalHostName();
                  msg = "Newsoftware installed in Host "+hostname+"<br/>"+newinstallsoftware;
                  
               }
        return msg;
      }

    
}
