/*
 * Stores test results in a single SQLite table and offers insert, delete and date-ordered reads
 * over it. Each write runs in its own transaction, which is marked successful only after the
 * statement completes. A caught exception therefore rolls the write back and is reported through a
 * sentinel return value instead of being thrown. Reads go through cursorRead, which walks every
 * row with a callback; getResult maps each row into a Result.
 */
package andrei.brusentcov.eyechecknew.free.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class TestResultsDBOpenHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME="results.db";
    private static final int DATABASE_VERSION=1;
    public static final String TABLE_NAME="RESULTS";
    public static final String COLUMN_ID="ID";
    public static final String COLUMN_DATE="DATE";
    public static final String COLUMN_LEFT="LEFT";
    public static final String COLUMN_RIGHT="RIGHT";
    public static final String COLUMN_IS_USER_INPUT="IS_USER_INPUT";

    /**
     * All columns are INTEGER, and the user-input flag is kept as 0 or 1. AUTOINCREMENT stops
     * SQLite from reusing the ids of deleted rows.
     */
    static final String CreateTableQuery="CREATE TABLE '"+TABLE_NAME+"' ("+
        " '"+COLUMN_ID+"' INTEGER PRIMARY KEY AUTOINCREMENT, "+
        " '"+COLUMN_DATE+"' INTEGER, "+
        " '"+COLUMN_LEFT+"' INTEGER, "+
        " '"+COLUMN_RIGHT+"' INTEGER, "+
        " '"+COLUMN_IS_USER_INPUT+"' INTEGER "+
        ");";

    public TestResultsDBOpenHelper(Context context)
    {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CreateTableQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion)
    {
        if(oldVersion==newVersion)
            return;

        // Any version change drops the table and recreates it empty, so stored results are
        // discarded rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    public int deleteResult(long resultId)
    {
        SQLiteDatabase db=this.getWritableDatabase();

        db.beginTransaction();

        try
        {
            // Returns the number of rows removed, 0 when the id matches nothing; an exception also
            // yields 0.
            int result=db.delete(TABLE_NAME,COLUMN_ID+"=?",new String[]{Long.toString(resultId)});
            db.setTransactionSuccessful();
            return result;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return 0;
        }
        finally
        {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise the delete is
            // rolled back.
            db.endTransaction();
        }
    }


    public int deleteAllResults()
    {
        SQLiteDatabase db=this.getWritableDatabase();

        db.beginTransaction();

        try
        {
            // A null where clause deletes every row and still reports how many were removed.
            int result=db.delete(TABLE_NAME,null,null);
            db.setTransactionSuccessful();
            return result;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return 0;
        }
        finally
        {
            db.endTransaction();
        }
    }

    public Result addResult(Result result)
    {
        long id=addResult(result.Date,result.Left,result.Right,result.isUserInput);

        // A value of -1 signals a failed insert. On success, the same Result instance is returned
        // with its ID filled in.
        if(id==-1)
            return null;

        result.ID=id;

        return result;
    }

    public long addResult(long dateValue,long left,long right,boolean isUserInput)
    {
        SQLiteDatabase db=this.getWritableDatabase();

        db.beginTransaction();

        // Stays -1 if insertOrThrow throws, so callers detect failure without catching anything.
        long resultId=-1;

        try
        {
            ContentValues cv=new ContentValues();
            cv.put(TestResultsDBOpenHelper.COLUMN_DATE,dateValue);
            cv.put(TestResultsDBOpenHelper.COLUMN_LEFT,left);
            cv.put(TestResultsDBOpenHelper.COLUMN_RIGHT,right);
            // ContentValues stores the boolean as 1 or 0 in the INTEGER column.
            cv.put(TestResultsDBOpenHelper.COLUMN_IS_USER_INPUT,isUserInput);
            resultId=db.insertOrThrow(TestResultsDBOpenHelper.TABLE_NAME,null,cv);
            db.setTransactionSuccessful();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
        }

        return resultId;
    }


    private Result getResult(Cursor c)
    {
        Result res=new Result();

        res.ID=c.getLong(c.getColumnIndex(COLUMN_ID));
        res.Date=c.getLong(c.getColumnIndex(COLUMN_DATE));
        res.Left=c.getLong(c.getColumnIndex(COLUMN_LEFT));
        res.Right=c.getLong(c.getColumnIndex(COLUMN_RIGHT));
        // Any nonzero stored flag reads back as true.
        res.isUserInput=c.getLong(c.getColumnIndex(COLUMN_IS_USER_INPUT))!=0;

        return res;
    }

    public ArrayList<Result> getResultsSortedByDate(int limit)
    {
        final ArrayList<Result> result=new ArrayList<>();

        // Newest dates come first, and the limit is appended as text; getLastResult passes 1 to
        // get only the most recent row.
        String selectQuery="SELECT * FROM "+TestResultsDBOpenHelper.TABLE_NAME+
            " ORDER BY "+TestResultsDBOpenHelper.COLUMN_DATE+" DESC LIMIT "+limit;

        SQLiteDatabase db=getReadableDatabase();

        // If reading fails partway, the list keeps the rows already mapped.
        cursorRead(selectQuery,db,(c)->
        {
            Result res=getResult(c);
            result.add(res);
        });

        return result;
    }

    public Result getLastResult()
    {
        ArrayList<Result> list=getResultsSortedByDate(1);

        // An empty table yields null.
        if(list.size()==0)
            return null;

        return list.get(0);
    }

    private boolean cursorRead(String query,SQLiteDatabase db,CursorAction a)
    {
        Cursor c=db.rawQuery(query,null);

        try
        {
            // On an empty result, moveToFirst leaves the cursor past the last row, so the loop
            // body never runs.
            c.moveToFirst();

            while(!c.isAfterLast())
            {
                a.run(c);

                c.moveToNext();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // false reports a failure; the finally block still closes the cursor.
            return false;
        }
        finally
        {
            if((c!=null)&&!c.isClosed())
                c.close();
        }

        return true;
    }

    /**
     * Callback applied to each row while the cursor is positioned on it.
     */
    private interface CursorAction
    {
        void run(Cursor c);
    }
}
