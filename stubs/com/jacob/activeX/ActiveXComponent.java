// Stand-in for jacob's ActiveXComponent (the WMI connection), for runs without Windows.
// ExecQuery answers "... from CLASS" with one instance per line of CLASS.txt in the working folder.
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActiveXComponent extends Dispatch
{
    public ActiveXComponent(String programId)
    {
    }

    public Variant invoke(String callAction, Variant[] args)
    {
        List<String> instances = new ArrayList<String>();
        Matcher m = Pattern.compile("(?i)\\bfrom\\s+(\\w+)").matcher(args[0].toString());
        if (callAction.equals("ExecQuery") && m.find())
        {
            Path file = Paths.get(m.group(1) + ".txt");
            try
            {
                if (Files.exists(file))
                {
                    instances.addAll(Files.readAllLines(file));
                }
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
        return new Variant(instances);
    }
}
