package dalravia;

import com.syreto.systeminformation.Systeminformation;

public class Main
{
    /**
     * copy.bat and localcopy.bat must exist before exportBackup starts them. With the argument
     * "hot" only the hot backup runs. An exception ends main with its stack trace and a failure
     * code, while a timer that a step already started still runs.
     */
    public static void main(String args[])
    {
        try
        {
        if(args.length > 0 && args[0].equalsIgnoreCase("hot"))
        {
        HotBackup hb=new HotBackup();
        hb.hotBackup();
        return;
        }
        	
        CreateExportBatch ceb=new CreateExportBatch();
        ceb.createExportBatch();
        CreateLocalExportClear clec=new CreateLocalExportClear();
        clec.createLocalExportClearBatch();
        ExportBackup eb=new ExportBackup();
        eb.exportBackup();
        
            Systeminformation si=new Systeminformation();
      		si.getSystemdetails();
        }

    catch(Exception e)
    {
        throw new RuntimeException(e);
    }
    }
}
