/*
 * Runs the push and pull jobs end to end against SyncServer in this JVM, the real embedded
 * database and PullData's marker file; record saves through LogManager, which the assertions show
 * also pushes, and each test then checks SyncServer.entries, what LogLoader still finds waiting,
 * created tables or the marker file.
 */
package app.log.sync;

import app.db.schema.DbTables;
import app.log.db.LogBuilder;
import app.log.db.LogLoader;
import app.log.db.LogManager;
import app.log.db.LogModel;
import app.log.db.SaveLog;
import app.log.http.LogUrls;
import app.log.local.LogToDb;

import aws.SyncServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SyncJobsTest {

	@BeforeAll
	static void startServer() throws Exception {
		// Started once for all tests; anEntryTheServerCannotTakeWaitsForTheNextPush stops and
		// restarts it.
		SyncServer.main( new String[ 0 ] );
	}

	@Test
	void recordStoresAndPushesTheEntry() throws Exception {
		LogModel log = record( new LogBuilder().setTable( "PUSHED" ).build__createTable( Map.of( "ID", "INT" ) ).getLog() );

		JSONObject last = SyncServer.entries.get( SyncServer.entries.size() - 1 );
		assertEquals( "PUSHED", last.getString( "TABLE_NAME" ) );
		assertEquals( ""+ log.getCreateOn(), last.getString( "CREATE_ON" ) );
		// An id of 0 from getForServer means no entry is left waiting to be pushed.
		assertEquals( 0, new LogLoader().getForServer().getId() );
	}

	@Test
	void pullCreatesTheTableInsertsRowsAndUpdatesAnExistingOne() throws Exception {
		// A table name unique to each run, so rows from earlier runs don't change the result.
		String table = "ITEMS"+ System.currentTimeMillis();
		record( new LogBuilder().setTable( table ).build__createTable( Map.of( "ID", "INT", "NAME", "VARCHAR(20)" ) ).getLog() );
		record( row( table, 1, "Pen" ) );
		record( row( table, 2, "Ink" ) );
		// ID 1 comes again, so the pull must apply it as an update: Pencil replaces Pen and no
		// third row appears.
		LogModel last = record( row( table, 1, "Pencil" ) );

		PullData pull = new PullData();
		pull.runPull.run();

		assertEquals( List.of( "1 Pencil", "2 Ink" ), rows( table ) );
		// The marker file now holds the CREATE_ON of the newest entry applied.
		assertEquals( ""+ last.getCreateOn(), Files.readString( Path.of( pull.file_name ) ) );
	}

	@Test
	void aFailedOrEmptyPullKeepsTheMarkerAndTheNextTickPullsAgain() throws Exception {
		PullData pull = new PullData();
		// nothing answers there, as when the server can't be reached
		pull.pull_url = "http://localhost:1/aws/req/pull";
		pull.runPull.run();
		pull.pull_url = LogUrls.SERVER_PULL;
		pull.runPull.run();
		String marker = Files.readString( Path.of( pull.file_name ) );
		// With nothing newer, the marker must stay as it was.
		pull.runPull.run();
		assertEquals( marker, Files.readString( Path.of( pull.file_name ) ) );

		LogModel log = record( new LogBuilder().setTable( "LATER" ).build__createTable( Map.of( "ID", "INT" ) ).getLog() );
		pull.runPull.run();
		assertEquals( ""+ log.getCreateOn(), Files.readString( Path.of( pull.file_name ) ) );
	}

	@Test
	void onlyAnEntryWithAnIdIsApplied(){
		String table = "APPLIED"+ System.currentTimeMillis();
		LogModel log = new LogBuilder().setTable( table ).build__createTable( Map.of( "ID", "INT" ) ).getLog();
		// A log whose id is 0 is not applied: save gives 0 and creates nothing.
		assertEquals( 0, new LogToDb( log ).save() );
		assertFalse( new DbTables().TableCreated( table ) );

		log.setId( 1 );
		assertEquals( 1, new LogToDb( log ).save() );
		assertTrue( new DbTables().TableCreated( table ) );
		// a table that exists already counts as applied, so the pull moves on
		assertEquals( 1, new LogToDb( log ).save() );
	}

	@Test
	void aLongBacklogIsPushedAndPulledWithoutGrowingTheStack() throws Exception {
		LogModel last = null;
		for( int i = 0; i < 300; i++ ){
			last = new LogBuilder().setTable( "BACKLOG" ).build__createTable( Map.of( "ID", "INT" ) ).getLog();
			new SaveLog().save( last );
			Thread.sleep( 1 );
		}
		// on a small stack a few hundred entries do what a large backlog does on a full one
		onSmallStack( () -> new PushData().startPush() );
		awaitPushed();

		PullData pull = new PullData();
		onSmallStack( pull.runPull );
		// One run of runPull must work through every newer entry for the marker to reach the last
		// one.
		assertEquals( ""+ last.getCreateOn(), Files.readString( Path.of( pull.file_name ) ) );
	}

	@Test
	void anEntryTheServerCannotTakeWaitsForTheNextPush() throws Exception {
		// With the server down, the push inside record fails and the entry stays in DB_LOG.
		SyncServer.server.stop( 0 );
		LogModel waiting = record( new LogBuilder().setTable( "WAITING" ).build__createTable( Map.of( "ID", "INT" ) ).getLog() );
		SyncServer.main( new String[ 0 ] );
		assertEquals( waiting.getCreateOn(), new LogLoader().getForServer().getCreateOn() );

		record( new LogBuilder().setTable( "SENT_NEXT" ).build__createTable( Map.of( "ID", "INT" ) ).getLog() );
		awaitPushed();
		assertTrue( SyncServer.entries.stream().anyMatch( entry -> entry.getString( "TABLE_NAME" ).equals( "WAITING" ) ) );
	}

	private static void awaitPushed() throws InterruptedException {
		// Polls at most 200 times, 100 ms apart, so about 20 seconds, for the push to empty the
		// queue.
		for( int i = 0; i < 200 && new LogLoader().getForServer().getId() != 0; i++ ) Thread.sleep( 100 );
		assertEquals( 0, new LogLoader().getForServer().getId() );
	}

	private static void onSmallStack( Runnable job ) throws InterruptedException {
		// Asks for a 128 KiB stack; the JVM may take the size only as a hint.
		Thread thread = new Thread( null, job, "small stack", 128 * 1024 );
		thread.start();
		// join makes the assertions run after the job ends; an exception thrown inside the job
		// does not by itself fail the test.
		thread.join();
	}

	private static LogModel row( String table, int id, String name ){
		return new LogBuilder().setTable( table ).build__tableRow( Map.of( "ID", id, "NAME", name ), Map.of( "ID", id ) ).getLog();
	}

	private static LogModel record( LogModel log ) throws InterruptedException {
		new LogManager( log ).save();
		// the next entry is made in a later millisecond, as the pull marker needs
		Thread.sleep( 2 );
		return log;
	}

	private static List<String> rows( String table ) throws Exception {
		List<String> rows = new ArrayList<>();
		try( Statement stmt = DbTables.connect().createStatement();
				ResultSet rs = stmt.executeQuery( "SELECT ID, NAME FROM "+ table +" ORDER BY ID" ) ){
			while( rs.next() ) rows.add( rs.getInt( 1 ) +" "+ rs.getString( 2 ) );
		}
		return rows;
	}
}
