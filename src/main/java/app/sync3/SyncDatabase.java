/*
 * Lazily opens one shared private SQLite database, using double-checked locking on the class so
 * that concurrent first calls open it only once.
 */
package app.sync3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SyncDatabase {

  public static volatile SQLiteDatabase database;

  public static SQLiteDatabase getDatabase(Context context){
    if(database == null){
      synchronized (SyncDatabase.class){
        if(database == null){
          // Uses the application context; once the database is open, later calls ignore their
          // context argument.
          database = context.getApplicationContext().openOrCreateDatabase("sync_helper.db",Context.MODE_PRIVATE, null);
        }
      }
    }
    return database;
  }

}
