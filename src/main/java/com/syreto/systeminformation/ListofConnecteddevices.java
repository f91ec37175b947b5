/*
 * Detects Plug and Play devices not seen on the previous run. listfornewdevices queries WMI once
 * through getconnecteddevices and compares the result with the stored list in
 * C:\connecteddevices.txt via alertfornewdevice. It rewrites the file only when a new name
 * appears, and the first run just creates the file and returns null. That file is the only state
 * kept between calls.
 */
package com.syreto.systeminformation;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class ListofConnecteddevices
{
     /**
      * Returns the alert message or null. Exceptions from the comparison or the rewrite are
      * printed, not thrown, while failures in the first-run branch propagate.
      */
     public String listfornewdevices() throws IOException
    {
        FileWriter fstream = null;
        String msg = null;
       File f= new File("C:\\connecteddevices.txt");
       System.out.println("File    "+ f.exists());
       if (!f.exists()) {
           fstream = new FileWriter(f);
           BufferedWriter out = new BufferedWriter(fstream);
           out.write(getconnecteddevices().toString());
           out.close();
          System.out.println("File created successfully.");
       }
       else
       {
          StringBuffer filedataforcompare = fileReader(f);
          try {
            // WMI is queried once, so the stored list is the one compared.
            String currentdevices = getconnecteddevices().toString();
            msg	= alertfornewdevice(filedataforcompare.toString(),currentdevices);
          if(msg != null)
           {
         fstream = new FileWriter(f);
           BufferedWriter out = new BufferedWriter(fstream);
           out.write(currentdevices);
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
  * Connects through a COM moniker to the root\CIMV2 namespace of the local machine. It runs a WQL
  * query over Win32_PnPEntity and appends the Name of each returned object on its own line.
  */
 public StringBuffer getconnecteddevices(){
        StringBuffer br = new StringBuffer();     
         String host = "localhost";
        String connectStr = String.format("winmgmts:\\\\%s\\root\\CIMV2", host);
        String query = "Select Name, Status  from Win32_PnPEntity";
         ActiveXComponent axWMI = new ActiveXComponent(connectStr);
         Variant vCollection = axWMI.invoke("ExecQuery",new Variant[] {new Variant(query)});
         EnumVariant enumVariant = new EnumVariant(vCollection.toDispatch());
        Dispatch item = null;
         // EnumVariant walks the query's result collection. Each element is turned into a Dispatch
         // so that its Name property can be called.
         while (enumVariant.hasMoreElements())
		{
			item = enumVariant.nextElement().toDispatch();
			br.append(Dispatch.call(item, "Name")).append(System.getProperty("line.separator"));
		}
        return br;  
        
    }
       /**
        * Same line-by-line read as the other readers: each line ends with the platform separator,
        * and a read error is printed and yields the text read so far.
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
       * Lists each non-blank current name that matches no stored name after trimming and ignoring
       * case. Stored "USB Hub" with current "usb hub" and "Webcam" gives only "Webcam<br/>" after
       * the host header. Names that disappeared are not reported, and a failed host lookup throws
       * UnknownHostException.
       */
      public String alertfornewdevice(String list,String currentdevices) throws UnknownHostException
      {
           
          String[] currentdevicelist = currentdevices.split("\n");
          String[] storeddevicelist = list.split("\n");
          String newconnecteddevice ="";
          String msg = null;
        
          for(int i=0;i<currentdevicelist.length;i++)
          {
              boolean found = false;
               for(int j=0;j<storeddevicelist.length;j++)
               {
                   if(currentdevicelist[i].trim().equalsIgnoreCase(storeddevicelist[j].trim()))
                   {
                       found = true ;
                       break;
                   }
                    
               }
               if(found == false && !currentdevicelist[i].trim().equals("")){
                   newconnecteddevice = newconnecteddevice+currentdevicelist[i]+"<br/>";
               }
          }
         if(!newconnecteddevice.equalsIgnoreCase(""))
         {
             InetAddress ownIP=InetAddress.getLocalHost();
             String hostname = ownIP.getCanonicalHostName();
             msg = "New Devices are Atteched in Host"+hostname+"<br/>"+newconnecteddevice;
             
         }
          return msg;
      }
         
         
}
