/*
 * Detects Windows Application event-log errors that were absent on the previous run.
 * listfornewerrors reads the stored snapshot in C:\erorreport.txt and builds the current report
 * with getErrorReport. It passes both texts to updateerrorreport, which returns a message listing
 * the unseen lines or null. When the message is non-null the snapshot is overwritten, so each
 * error line is reported once. The first run only creates the file and returns null.
 */
package com.syreto.systeminformation;

import com.sun.jna.platform.win32.Advapi32Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

public class Errorreport
{
        /**
         * Returns null on the first run, when nothing is new, or when the comparison throws.
         * Exceptions in the else branch are printed, not thrown, and the snapshot keeps its old
         * text if the throw comes before the rewrite.
         */
        public  String listfornewerrors() throws IOException
    {
        FileWriter fstream = null;
        String msg = null;
    
       File f= new File("C:\\erorreport.txt");
       System.out.println("File    "+ f.exists());
       if (!f.exists()) {
           fstream = new FileWriter(f);
           BufferedWriter out = new BufferedWriter(fstream);
           out.write(getErrorReport().toString());
           out.close();
          System.out.println("File created successfully.");
       }
       else
       {
         StringBuffer   filedataforcompare = fileReader(f);
          try {
            // The event log is read once, so the stored text is the one compared.
            String currenterrors = getErrorReport().toString();
            msg	= updateerrorreport(filedataforcompare.toString(),currenterrors);
           // The file is rewritten only when something new was found, so lines that vanished stay
           // stored until the next run that finds something new.
           if(msg != null)
           {
         fstream = new FileWriter(f);
           BufferedWriter out = new BufferedWriter(fstream);
           out.write(currenterrors);
           out.close();
          System.out.println("File created successfully1.");
           }
          } catch (Exception e) {
            e.printStackTrace();
        }
          System.out.println("else coming");
         
       }
  
        return msg;
        
    }
    
    
     /**
      * Walks every record of the Application event log and keeps those whose type reads Error in
      * any letter case. Each kept record becomes one line: a leading space, then the type, the
      * source and the generation time.
      */
     public StringBuffer getErrorReport(){
        
         Advapi32Util.EventLogIterator iter = new Advapi32Util.EventLogIterator("Application");
       StringBuffer br = new StringBuffer();     
       while(iter.hasNext()) {
           Advapi32Util.EventLogRecord record = iter.next();
           if(record.getType().toString().equalsIgnoreCase("Error"))
           {
            String eventtype = record.getType().toString();
            String recordsource = record.getSource();
          // TimeGenerated counts seconds since the epoch. Appending three zeros to its decimal
          // text multiplies it by 1000, giving the milliseconds Date expects, so 60 becomes 60000
          // ms.
          String EventgeneratedTime = new Date(Long.parseLong(record.getRecord().TimeGenerated.toString() + "000")).toString();
           String  errorrecord =" "+  eventtype+" "+recordsource+" "+EventgeneratedTime;
          br.append(errorrecord).append(System.getProperty("line.separator"));
           }
       }
       return br;
    }
     
     
     
     /**
      * Reads the file line by line and ends each line with the platform separator. On a read error
      * it prints the trace and returns whatever was read so far, possibly nothing.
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
       * Lists each non-blank current line that matches no stored line after trimming and ignoring
       * case. With stored " Error A" and current "error a" and "Error B", only "Error B<br/>" is
       * listed, and a repeated new line is listed once per occurrence.
       */
      public String updateerrorreport(String errors,String errorreport) {
          String msg = null;
         
          try
          {
                // Splitting on \n leaves a trailing \r when the separator is \r\n, and the trim in
                // the comparison removes it.
                String[] storederror = errors.split("\n");
                String[] currenterror = errorreport.split("\n");
                System.out.println("current errors in system"+currenterror.length);
                System.out.println("error in database"+storederror.length);
                String newerrors ="";
                for( int i=0;i<currenterror.length;i++)
                {
                    boolean found = false;
                    for(int j=0;j<storederror.length;j++)
                    {
                       if(currenterror[i].trim().equalsIgnoreCase(storederror[j].trim()))
                       {
                           found = true ;
                           break;
                       }
                    
                    }
                    if(found == false && !currenterror[i].trim().equals("")){
                        newerrors = newerrors+currenterror[i]+"<br/>";
                    }
                }
                // An empty current report splits into one empty string, which is never new.
                if(!newerrors.equalsIgnoreCase(""))
                  {
                      // A failed host lookup falls into the catch below, which prints it and
                      // returns null.
                      InetAddress ownIP=InetAddress.getLocalHost();
                      String hostname = ownIP.getCanonicalHostName();
                      msg = "NewErrors in Host"+hostname+"<br/>"+newerrors;
                      
                  }
                
          }
          catch(Exception es)
          {
              System.out.println("system eroors"+es);
          }
          return msg;
      }
}
