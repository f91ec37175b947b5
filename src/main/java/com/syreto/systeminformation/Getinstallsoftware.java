/*
 * Finds installed-software entries that are new since the last run. It runs c:\ani.bat and, 90 s
 * later, compares the list returned by ReadTextFileExample.fileReader with the snapshot in
 * C:\installsoftware.txt. The comparison runs on a Timer thread while the caller blocks on a
 * CountDownLatch, so newinstallsoftwarelist returns only after the task ends. The task passes its
 * result back through the field listinstallsoftware and creates the snapshot on the first run. It
 * rewrites the snapshot whenever getnewinstallsoftware reports new lines.
 */
package com.syreto.systeminformation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Getinstallsoftware extends Thread
{
    
    /**
     * Result of the last comparison. It is assigned only when the snapshot file already exists, so
     * a run that just creates the file returns whatever this held before, which is null for a new
     * instance.
     */
    String listinstallsoftware= null;
    /**
     * Shared by every instance and replaced by each task that finds the snapshot file.
     */
    static StringBuffer filedataforcompare = null;
    /**
     * Waits for the batch and then for the comparison, which runs 90 s later, and returns its
     * message, or null when nothing is new.
     */
    public String newinstallsoftwarelist() throws IOException, InterruptedException
    {
        
        Timer timer = new Timer();
        final CountDownLatch done = new CountDownLatch(1);
        final ReadTextFileExample rtf = new ReadTextFileExample();
       Process p=Runtime.getRuntime().exec("c:\\ani.bat"); 
       // Blocks until the script writes one byte or closes its output, then prints that byte as a
       // number, or -1 at end of stream.
       System.out.println(p.getInputStream().read());
       p.waitFor();
       p.getInputStream().close();
       p.getErrorStream().close();
       p.getOutputStream().close();
       
       // The 90000 ms delay counts from the script's exit, because waitFor has already returned.
       timer.schedule(new TimerTask() {
           @Override
           public void run() {
               FileWriter fstream = null;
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
                  filedataforcompare = fileReader(f);
                  try {
                      // Sets the field that this call returns once the task has run.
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
              
               } catch (IOException ex) {
               Logger.getLogger(Getinstallsoftware.class.getName()).log(Level.SEVERE, null, ex);
               }
               finally
               {
               // Runs in finally so the latch is released even when reading or writing fails;
               // otherwise await below would block forever. Cancelling lets the timer's thread end
               // after its single task.
               timer.cancel();
               done.countDown();
               }
           }
       }, 90000);
        // countDown in the task happens-before await returns, so the field written on the timer
        // thread is visible here.
        done.await();
        System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqqqq"+listinstallsoftware);
        return listinstallsoftware;
    }
   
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
       * Lists each non-blank line of installsoftware that matches no line of list after trimming
       * and ignoring case. Stored "A\nB" and current "b\nC" give "Newsoftware installed in Host
       * h<br/>C<br/>" for host name h. Returns null when nothing is new; a failed host lookup
       * throws.
       */
      public String getnewinstallsoftware(String list,String installsoftware) throws UnknownHostException
      {
           
          String[] install = installsoftware.split("\n");
          String[] storedinstalllist = list.split("\n");
          String newinstallsoftware="";  
           String msg = null;
          for(int i=0;i<install.length;i++)
          {
              boolean found = false;
               for(int j=0;j<storedinstalllist.length;j++)
               {
                   if(install[i].trim().equalsIgnoreCase(storedinstalllist[j].trim()))
                   {
                       
                       found = true ;
                       break;
                   }
                    
               }
               if(found == false && !install[i].trim().equals("")){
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
