/*
 * Applies one stored log entry to the local database, choosing the create-table parser or the
 * table-row parser by its log key.
 */
package app.log.local;

import app.log.db.LogModel;
import app.log.utils.LogKeys;

public class LogToDb implements LogKeys{
	public LogToDb( LogModel log ){
		this.log = log;
	}

	/**
	 * Returns 1 or 0 for create-table entries, the affected row count for row entries, and 0 for
	 * an id of 0 or an unknown key.
	 */
	public int save(){
		int success = 0;
		System.out.println("Running local save... ID: "+ log.getId() );
		if( log.getId() == 0 ) return 0;

		switch( log.getLogKey() ){
			// create-table log entry
			case CHECK_TABLES:
				success = new Parse__CheckTable( log ).createTable() ? 1 : 0;
				break;
			// table-row log entry
			case TABLE_ROW:
				success = new Parse__TableRow( log ).saveData();
				break;
		}

		return success;
	}

	LogModel log;
}
