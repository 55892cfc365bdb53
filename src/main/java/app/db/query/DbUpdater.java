/*
 * Holds a SQL string and positional values and runs them as one prepared update on the shared
 * DbTables connection; execute() drops the changed-row count, while execute(onRow) always passes
 * it on, even after a failure.
 */
package app.db.query;

import app.db.schema.DbTables;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DbUpdater {

	public DbUpdater setQuery( String query ){
		this.query = query;
		return this;
	}

	public DbUpdater bindParam( Object value ){
		values.add( value );
		return this;
	}

	public DbUpdater bindParam( List values ){
		this.values.addAll( values );
		return this;
	}

	public void execute(){
		run();
	}

	public void execute( OnUpdate.OnExecuteRow onRow ){
		onRow.success( run() );
	}

	/**
	 * Binds the values in order to the query's ?s and answers the rows it changed, 0 when it failed.
	 */
	private int run(){
		try( PreparedStatement stmt = DbTables.connect().prepareStatement( query ) ){
			// JDBC numbers parameters from 1, so list element 0 fills the first ?; the value count
			// must match the ? count or JDBC throws.
			for( int i = 0; i < values.size(); i++ ) stmt.setObject( i + 1, values.get( i ) );
			return stmt.executeUpdate();
		} catch( SQLException ex ){
			Logger.getLogger( DbUpdater.class.getName() ).log( Level.SEVERE, query, ex );
			return 0;
		}
	}

	String query;
	List<Object> values = new ArrayList<>();
}
