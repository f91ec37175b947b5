// Stand-in for jacob's EnumVariant, for runs without Windows: walks a query's result.
package com.jacob.com;

import java.util.Iterator;
import java.util.List;

public class EnumVariant
{
    private final Iterator<?> items;

    public EnumVariant(Dispatch collection)
    {
        items = ((List<?>) collection.value).iterator();
    }

    public boolean hasMoreElements()
    {
        return items.hasNext();
    }

    public Variant nextElement()
    {
        return new Variant(items.next());
    }
}
