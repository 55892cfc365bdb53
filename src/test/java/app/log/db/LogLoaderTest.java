/*
 * Checks LogLoader's two reads against the real DB_LOG table, first empty and then after two
 * saves.
 */
package app.log.db;

import app.db.schema.DbTables;

import java.sql.Statement;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LogLoaderTest {

	@Test
	void readsTheOldestEntryAndTheOldestNotSavedLocally() throws Exception {
		// Emptied first so the id-0 checks hold whatever earlier tests left in DB_LOG.
		clear();
		assertEquals( 0, new LogLoader().getForServer().getId() );
		assertEquals( 0, new LogLoader().getForLocal().getId() );

		LogModel savedLocally = new LogModel();
		savedLocally.setTableName( "FIRST" );
		savedLocally.setSavedToLocal( 1 );
		LogModel waiting = new LogModel();
		waiting.setTableName( "SECOND" );
		// Saved in this order, so FIRST is the older; getForLocal passes over it because its local
		// flag is 1.
		new SaveLog().save( savedLocally );
		new SaveLog().save( waiting );

		assertEquals( "FIRST", new LogLoader().getForServer().getTableName() );
		assertEquals( "SECOND", new LogLoader().getForLocal().getTableName() );
		clear();
	}

	private static void clear() throws Exception {
		try( Statement stmt = DbTables.connect().createStatement() ){
			stmt.executeUpdate( "DELETE FROM DB_LOG" );
		}
	}
}
