/*
 * Keeps one embedded Derby connection for the whole program, opened lazily on the first connect,
 * and runs table checks and DDL on it; TableCreated and CreateTable take their connection from
 * connect as well.
 */
package app.db.schema;

import app.log.utils.DbCostants;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DbTables {

	/**
	 * Opens the local database once, for every query of the program, and creates DB_LOG when
	 * it is missing.
	 */
	public static synchronized Connection connect() throws SQLException {
		if( conn == null ){
			// create=true makes Derby build the database on first use instead of failing.
			conn = DriverManager.getConnection( "jdbc:derby:"+ DbCostants.DB_NAME +";create=true" );
			// conn is set before this point, so the nested connect calls below return it at once;
			// the class lock is reentrant for this thread.
			DbTables tables = new DbTables();
			if( !tables.TableCreated( DbCostants.TABLE_DB_LOG ) )
				tables.CreateTable( DbCostants.TABLE_DB_LOG, DB_LOG );
		}
		return conn;
	}

	public boolean TableCreated( String name ){
		// Derby stores unquoted names upper-cased, so the name is upper-cased to match; a table of
		// that name in any schema counts.
		try( ResultSet rs = connect().getMetaData().getTables( null, null, name.toUpperCase(), null ) ){
			return rs.next();
		} catch( SQLException ex ){
			Logger.getLogger( DbTables.class.getName() ).log( Level.SEVERE, null, ex );
			return false;
		}
	}

	public boolean CreateTable( String name, String query ){
		try( Statement stmt = connect().createStatement() ){
			stmt.execute( query );
			return true;
		} catch( SQLException ex ){
			Logger.getLogger( DbTables.class.getName() ).log( Level.SEVERE, "Table "+ name +" not created", ex );
			return false;
		}
	}

	private static Connection conn;
	private static final String DB_LOG = "CREATE TABLE DB_LOG ( ID BIGINT GENERATED ALWAYS AS IDENTITY, "
			+ "COMPANY_ID BIGINT, FYEAR VARCHAR(20), GEN_ID BIGINT, TABLE_NAME VARCHAR(128), LOG_KEY INT, "
			+ "LOG_VAL LONG VARCHAR, CREATE_ON BIGINT, CREATE_BY BIGINT, STATUS INT, SAVED_LOCAL INT, SAVED_SERVER INT )";
}
