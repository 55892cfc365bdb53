/*
 * Builds a LogModel that describes a database change. Call setTable first, and setGenID as well
 * for row entries, then call one build method, then getLog. Each build call replaces the previous
 * model and stores its maps as a JSON string in the log value.
 */
package app.log.db;

import org.json.JSONObject;
import app.log.utils.LogKeys;

import java.util.Map;

public class LogBuilder implements LogKeys{

	public LogBuilder setTable( String tableName ){
		this.tableName = tableName;
		return this;
	}

	public LogBuilder setGenID( long _id ){
		this.genId = _id;
		return this;
	}

	public LogBuilder build__createTable( Map tData ){

		json = new JSONObject( tData );
		lModel = new LogModel();
		lModel.setTableName( this.tableName );
		// create-table log entry
		lModel.setLogKey( CHECK_TABLES );
		lModel.setLogVal( json.toString() );
	
		return this;
	}

	/**
	 * The two maps are nested under the TABLE_ROW_COLUMNS and TABLE_ROW_PARAMS keys, which
	 * Parse__TableRow reads back by the same keys.
	 */
	public LogBuilder build__tableRow( Map colData, Map paramData ){

		rowColumns = new JSONObject( colData );
		rowParams = new JSONObject( paramData );
		
		json = new JSONObject();
		json.put(TABLE_ROW_COLUMNS, rowColumns);
		json.put(TABLE_ROW_PARAMS, rowParams);
		
		lModel = new LogModel();
		lModel.setGenId( this.genId );
		lModel.setTableName( this.tableName );
		// table-row log entry
		lModel.setLogKey( TABLE_ROW );
		lModel.setLogVal( json.toString() );

		return this;
	}

	/**
	 * Null until a build method has run; after that, the model from the latest build.
	 */
	public LogModel getLog(){
		return lModel;
	}

	LogModel lModel;
	String tableName = "";
	long genId = 0;

	JSONObject json;
	JSONObject rowColumns;
	JSONObject rowParams;
}
