/*
 * Runs the stored query on the shared DbTables connection and passes the open ResultSet to an
 * OnLoad; only the statement and result set are closed afterward.
 */
package app.db.query;

import app.db.schema.DbTables;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DbLoader {

	public DbLoader setQuery( String query ){
		this.query = query;
		return this;
	}

	/**
	 * Runs the query and hands its rows to the caller before it returns.
	 */
	public void load( OnLoad onLoad ){
		try( Statement stmt = DbTables.connect().createStatement();
				ResultSet rs = stmt.executeQuery( query ) ){
			onLoad.result( rs );
		} catch( SQLException ex ){
			// A failure skips the callback and logs the query text.
			Logger.getLogger( DbLoader.class.getName() ).log( Level.SEVERE, query, ex );
		}
	}

	String query;
}
