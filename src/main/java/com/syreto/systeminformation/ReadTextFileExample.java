package com.syreto.systeminformation;

import java.io.File;

/**
 * Reads the installed-software listing that the listing script writes to C:\installedprogs.txt.
 */
public class ReadTextFileExample
{
    public StringBuffer fileReader()
    {
        return new Systeminformation().fileReader(new File("C:\\installedprogs.txt"));
    }
}
