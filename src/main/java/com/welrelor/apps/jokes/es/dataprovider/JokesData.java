/*
 * Keeps favourite joke texts in one SQLite table, favJokes, with an auto-increment id and a
 * non-null text column. The connection is a static field opened by the first constructor call and
 * reused by every later instance, so all reads and writes go through that shared handle whichever
 * object calls them. onCreate builds the table when the database file is first made; onUpgrade
 * drops and recreates it, which discards saved favourites. Adding checks the stored texts first so
 * an equal text is not inserted twice.
 */
package com.welrelor.apps.jokes.es.dataprovider;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.welrelor.apps.jokes.es.Jokes;

import java.util.ArrayList;

public class JokesData extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "jokes.db";
	private static final int DATABASE_VERSION = 1;
	private static SQLiteDatabase db;
    /**
     * Column order matters: index 1 is jokeText, which getFavJokes reads with getString(1).
     */
    public static final String[] FROM = {BaseColumns._ID, "jokeText"};
    
    public JokesData(Context context){
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	// Create a new database connection if necessary.
    	if (db == null) {
    	      // Opening the connection runs onCreate if the database file does not exist yet.
    	      db = getReadableDatabase();
    	}
    }   
    
    @Override
    public void onCreate(SQLiteDatabase db) {
               db.execSQL(
		         "CREATE TABLE favJokes (" +
		         BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
		         "jokeText TEXT NOT NULL" +
		         ");"
         );
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS favJokes");
            onCreate(db);
    }
    
    public ArrayList<String> getFavJokes(Activity context){
    	
    	 ArrayList<String> ret = new ArrayList<String>();
 		 // No filter or ORDER BY, so all rows come back in whatever order SQLite yields; an empty
 		 // table gives an empty list.
 		 Cursor cursor = db.query("favJokes", FROM, null,null, null, null, null);
 		 
 		 while (cursor.moveToNext())
 		    ret.add(cursor.getString(1));
 		 
 		 cursor.close();
    	
    	 return ret;
    	
    }
    

	
	public boolean addFavJoke(Activity context, String joke){
    	
    	// Matching is exact and case-sensitive: with "Hola" stored, "hola" is still inserted,
    	// while "Hola" returns false.
    	ArrayList<String> jokes = getFavJokes(context);
    			
		for(String fav : jokes)
		{
			if(fav.equals(joke))
				return false;	
		}

		ContentValues values = new ContentValues();
		values.put("jokeText", joke);
		
	    // insertOrThrow throws SQLException on failure instead of returning -1, so true is reached
	    // only after a successful insert.
	    db.insertOrThrow("favJokes",null,values);
		   
		return true;
		
    	
    }
    
    
    public boolean removeFavJoke(Jokes context, String joke) {
    	 
		db.beginTransaction();
		try {
			// Deletes every row whose text is exactly the joke. The method returns true on
			// every path.
			db.delete("favJokes", "jokeText = ?", new String[]{joke});
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			return true;
		} finally {
			// Commits only if setTransactionSuccessful was reached; otherwise the delete is rolled
			// back.
			db.endTransaction();
		}
	    return true;
    	

    }

}
