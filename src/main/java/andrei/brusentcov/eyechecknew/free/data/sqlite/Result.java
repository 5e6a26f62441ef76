/*
 * Holds one stored test result row, with display strings for the per-eye scores.
 */
package andrei.brusentcov.eyechecknew.free.data.sqlite;

public class Result
{
    private static String getStr(long val)
    {
        // Zero or negative scores render as a double dash; for example, 85 becomes 85%.
        if(val<=0)
            return "--";

        return String.format("%d%%",val);
    }

    public long ID;
    public long Date;
    public long Left;
    public long Right;
    public boolean isUserInput;

    public float getTimeInSeconds()
    {
        // Integer division happens before the widening to float, so 1500 milliseconds yields 1.0.
        return Date/1000L;
    }

    public String getLeftStr()
    {
        return getStr(Left);
    }

    public String getRightStr()
    {
        return getStr(Right);
    }
}
