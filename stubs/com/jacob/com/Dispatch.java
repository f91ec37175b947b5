// Stand-in for jacob's Dispatch, for runs without Windows: a WMI object here is a line of text
// (an instance) or a list of lines (a query's result).
package com.jacob.com;

public class Dispatch
{
    Object value;

    public static Variant call(Dispatch dispatchTarget, String name)
    {
        return new Variant(dispatchTarget.value);
    }
}
