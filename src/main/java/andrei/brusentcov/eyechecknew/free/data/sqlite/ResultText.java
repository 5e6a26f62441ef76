/*
 * Turns a Result into display strings: a date split across lines, and left and right scores padded
 * so the percent signs line up.
 */
package andrei.brusentcov.eyechecknew.free.data.sqlite;

import java.text.DateFormat;

public class ResultText
{
    public final long ID;

    public final String Date;
    public final String Left;
    public final String Right;

    private ResultText(long id,String date,String left,String right)
    {
        ID=id;
        Date=date;
        Left=left;
        Right=right;
    }

    public static ResultText fromResult(Result res,DateFormat format)
    {
        String date=format.format(res.Date);
        // Every space becomes a line break, so a format with date and time puts them on separate
        // lines.
        date=date.replace(' ','\n');

        String left=numToStr(res.Left);
        String right=numToStr(res.Right);

        return new ResultText(res.ID,date,left,right);
    }

    private static String numToStr(long num)
    {
        if(num<=0)
            return "--";

        // Padding keeps the width: 100 gives 100%, 42 gives 42 %, and 7 gives 7 followed by two
        // spaces and %.
        if(num==100)
            return num+"%";

        if(num>9&&num<100)
            return num+" %";

        return num+"  %";
    }
}
