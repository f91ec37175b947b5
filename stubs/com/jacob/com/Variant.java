// Stand-in for jacob's Variant, for runs without Windows: holds any value.
package com.jacob.com;

public class Variant
{
    private final Object value;

    public Variant(Object value)
    {
        this.value = value;
    }

    public Dispatch toDispatch()
    {
        Dispatch dispatch = new Dispatch();
        dispatch.value = value;
        return dispatch;
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}
