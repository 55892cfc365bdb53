/*
 * Reads one DB_LOG row at a time into a LogModel through DbLoader, taking the lowest id first.
 */
package app.log.db;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.sql.ResultSet;
import java.util.ArrayList;

public class LogLoader {

	/**
	 * Picks the lowest-id entry that has not yet been applied locally, meaning SAVED_LOCAL is 0.
	 */
	public LogModel getForLocal(){
		String query = "SELECT * FROM DB_LOG "
						+ "WHERE SAVED_LOCAL = 0 "
						+ "ORDER BY ID ASC "
						+ "FETCH FIRST 1 ROW ONLY";
		return get( query );
	}

	/**
	 * Takes the lowest-id entry whatever its flags; SaveLog.notifyServerSave deletes rows by id,
	 * so the head of the table moves on after each delete.
	 */
	public LogModel getForServer(){
		String query = "SELECT * FROM DB_LOG "
						+ "ORDER BY ID ASC "
						+ "FETCH FIRST 1 ROW ONLY";
		return get( query );
	}

	/**
	 * The callback stores the built model in the field log, and get returns that field once load
	 * has run.
	 */
	private LogModel get( String query ){
		DbLoader loader = new DbLoader().setQuery( query );
		loader.load(new OnLoad() {
			public void result( ResultSet rs ) {
				Result<LogModel> result = new Result(LogModel.class).setResult( rs ).build();
				log = result.getModel();
			}
		});
		return log;
	}

	LogModel log;
	ArrayList<LogModel> mList = new ArrayList<>();
}
