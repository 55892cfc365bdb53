/*
 * Turns column maps into parameterised INSERT or UPDATE text plus value lists in ? order; each
 * instance should see one build, since the lists are only ever appended to.
 */
package app.db.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Builds an INSERT or UPDATE for one table with a ? for each value, the values kept in the same order.
 */
public class DbQuery {

	public DbQuery( String tableName ){
		this.tableName = tableName;
	}

	/**
	 * One entrySet pass fills names, marks and values, so they align in the map's order: {A=1,
	 * B=2} on T gives INSERT INTO T ( A, B ) VALUES ( ?, ? ) with [1, 2].
	 */
	public DbQuery build( Map<String,Object> columns ){
		StringJoiner names = new StringJoiner( ", " );
		StringJoiner marks = new StringJoiner( ", " );
		for( Map.Entry<String,Object> column : columns.entrySet() ){
			names.add( column.getKey() );
			marks.add( "?" );
			columnValues.add( column.getValue() );
		}
		query = "INSERT INTO "+ tableName +" ( "+ names +" ) VALUES ( "+ marks +" )";
		return this;
	}

	/**
	 * SET ?s come before WHERE ?s, so column values are bound before param values: {NAME=Pen},
	 * {ID=1} gives SET NAME = ? WHERE ID = ? with [Pen], then [1].
	 */
	public DbQuery build( Map<String,Object> columns, Map<String,Object> params ){
		StringJoiner sets = new StringJoiner( ", " );
		StringJoiner conds = new StringJoiner( " AND " );
		for( Map.Entry<String,Object> column : columns.entrySet() ){
			sets.add( column.getKey() +" = ?" );
			columnValues.add( column.getValue() );
		}
		for( Map.Entry<String,Object> param : params.entrySet() ){
			conds.add( param.getKey() +" = ?" );
			paramValues.add( param.getValue() );
		}
		query = "UPDATE "+ tableName +" SET "+ sets +" WHERE "+ conds;
		return this;
	}

	public String getQuery(){
		return query;
	}

	public List<Object> getColumnValues(){
		return columnValues;
	}

	public List<Object> getParamValues(){
		return paramValues;
	}

	String tableName;
	String query;
	List<Object> columnValues = new ArrayList<>();
	List<Object> paramValues = new ArrayList<>();
}
