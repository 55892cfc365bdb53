/*
 * Applies a table-row log entry as an upsert. It first runs an UPDATE built by DbQuery, setting
 * the entry's columns and using its params as the WHERE conditions. Only when that update touched
 * no rows does it insert all the columns. The row count from DbUpdater's callback is kept in
 * affectedRow and returned.
 */
package app.log.local;

import app.db.query.DbQuery;
import app.db.query.DbUpdater;
import app.db.query.OnUpdate;
import org.json.JSONObject;
import app.log.db.LogModel;
import app.log.utils.LogKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Parse__TableRow implements LogKeys{
	public Parse__TableRow( LogModel logs ){
		this.log = logs;
	}

	/**
	 * Example: columns {ID:5, NAME:"a"} with params {ID:5} update NAME where ID is 5; if that hits
	 * 0 rows, a row with ID 5 and NAME "a" is inserted.
	 */
	public int saveData(){

		this.genId = log.getGenId();
		this.tableName = log.getTableName();

		logval = new JSONObject( log.getLogVal() );
		JSONObject cols = logval.getJSONObject( TABLE_ROW_COLUMNS );
		JSONObject parm = logval.getJSONObject( TABLE_ROW_PARAMS );

		this.updateData( cols, parm );
		// nothing updated: the row does not exist yet
		if( affectedRow == 0 ) insertData();

		return affectedRow;
	}

	private void insertData(){
		// Parses the log value again because updateData removed the param keys from the columns
		// object it was given, and the insert needs all columns back.
		logval = new JSONObject( log.getLogVal() );
		JSONObject tColumns = logval.getJSONObject( TABLE_ROW_COLUMNS );

		System.out.println("INSERT COLUMNS: "+ tColumns.toString() );

		Map col = new HashMap();
		for( String column : tColumns.keySet() ) col.put( column, tColumns.get( column ) );

		query = new DbQuery( this.tableName ).build( col );

		DbUpdater update = new DbUpdater()
		.setQuery( query.getQuery() )
		.bindParam( query.getColumnValues() );

		update.execute(new OnUpdate.OnExecuteRow() {
			public void success( int rows ){
				affectedRow = rows;
			}
		});
	}	

	private void updateData( JSONObject tColumns, JSONObject tParams ){
		Map col = new HashMap();
		Map params = new HashMap();

		List<String> pList = new ArrayList( tParams.keySet() );
		for( String cond : pList ){
			// Param keys are dropped from the SET columns so that a condition column is matched,
			// not rewritten; this changes the JSONObject taken from logval.
			tColumns.remove( cond );
			params.put( cond, tParams.get( cond ) );
		}

		List<String> cList = new ArrayList( tColumns.keySet() );
		for( String column : cList ){
			col.put( column, tColumns.get( column ) );
		}

		query = new DbQuery( this.tableName ).build( col, params );

		DbUpdater update = new DbUpdater()
		.setQuery( query.getQuery() )
		.bindParam( query.getColumnValues() )
		.bindParam( query.getParamValues() );

		update.execute(new OnUpdate.OnExecuteRow() {
			public void success( int rows ){
				affectedRow = rows;
			}
		});
	}

	/**
	 * Written only from the execute callbacks; if the update callback never reports rows it stays
	 * 0, and saveData then inserts.
	 */
	int affectedRow;
	long genId = 0;
	String tableName = "";
	JSONObject logval;
	DbQuery query;
	LogModel log;
}
