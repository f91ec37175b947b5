// Stand-in for jna-platform's Advapi32Util event log reader, for runs without Windows.
// The log SOURCE is read from eventlog-SOURCE.txt in the working folder, one record a line:
// Type|Source|TimeGenerated, TimeGenerated in seconds since 1970.
package com.sun.jna.platform.win32;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Advapi32Util
{
    public enum EventLogType
    {
        Error, Warning, Informational, AuditSuccess, AuditFailure
    }

    public static class EventLogRecord
    {
        private final String[] fields;
        private final WinNT.EVENTLOGRECORD record = new WinNT.EVENTLOGRECORD();

        private EventLogRecord(String line)
        {
            fields = line.split("\\|");
            record.TimeGenerated = new WinDef.DWORD(Long.parseLong(fields[2].trim()));
        }

        public WinNT.EVENTLOGRECORD getRecord()
        {
            return record;
        }

        public String getSource()
        {
            return fields[1];
        }

        public EventLogType getType()
        {
            return EventLogType.valueOf(fields[0]);
        }
    }

    public static class EventLogIterator implements Iterator<EventLogRecord>
    {
        private final List<String> lines = new ArrayList<String>();
        private int next = 0;

        /**
         * Unlike jna-platform, which opens the named Windows event log, this stub reads records
         * from a text file in file order, and a missing file yields no records.
         */
        public EventLogIterator(String sourceName)
        {
            Path file = Paths.get("eventlog-" + sourceName + ".txt");
            try
            {
                if (Files.exists(file))
                {
                    lines.addAll(Files.readAllLines(file));
                }
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }

        public boolean hasNext()
        {
            return next < lines.size();
        }

        public EventLogRecord next()
        {
            return new EventLogRecord(lines.get(next++));
        }
    }
}
