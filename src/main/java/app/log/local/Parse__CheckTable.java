/*
 * Turns a create-table log entry into a CREATE TABLE statement. It runs that statement through
 * DbTables only when TableCreated reports the table as missing. The log value is a JSON object
 * that maps each column name to its SQL type text.
 */
package app.log.local;

import app.db.schema.DbTables;
import org.json.JSONObject;
import app.log.db.LogModel;
import app.log.utils.LogKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Parse__CheckTable implements LogKeys{

	public Parse__CheckTable( LogModel logs ){
		this.log = logs;
	}
	
	public boolean createTable(){
		// only create-table log entries are handled here
		if( log.getLogKey() != CHECK_TABLES ) return false;
		return parse();
	}

	private boolean parse(){
		boolean created = false;
		this.tableName = log.getTableName();
		// org.json throws JSONException if the log value is not a JSON object.
		this.json = new JSONObject( log.getLogVal() );

		String query = buildQuery();
		DbTables table = new DbTables();
		created = table.TableCreated( this.tableName );

		if( !created ){
			System.out.println("Table "+ this.tableName +" not found... will be created.");
			created = table.CreateTable( this.tableName, query );
		}
		return created;
	}

	/**
	 * Example: table T with value {"A":"INT","B":"VARCHAR(10)"} gives " CREATE TABLE T ( A INT, B
	 * VARCHAR(10) ) ", with columns in key-set order. An empty object leaves the text ending at "(
	 * ", and a value that is not a string makes getString throw.
	 */
	public String buildQuery(){
		Set<String> keys = this.json.keySet();
		List<String> cols = new ArrayList(keys);
		
		StringBuilder buildr = new StringBuilder(" CREATE TABLE "+ this.tableName +" ( ");
		for( int i = 0; i < cols.size(); i++ ){
			buildr.append( cols.get(i) )
					.append( ' ' )
					.append( json.getString( cols.get(i) ) )
					.append( i < cols.size() - 1 ? ", " : " ) ");
		}
		return buildr.toString();
	}

	String tableName = "";
	JSONObject json;
	LogModel log;

}
