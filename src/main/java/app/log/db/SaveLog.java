/*
 * Writes DB_LOG rows through DbUpdater: save inserts a model, and notifyServerSave deletes one by
 * its id.
 */
package app.log.db;

import app.db.query.DbUpdater;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;

public class SaveLog implements LogTables{
	
	/**
	 * Values are bound in the same order as the eleven columns listed in INSERT; ID is not among
	 * them.
	 */
	public void save( LogModel model ){
		new DbUpdater()
		.setQuery( INSERT )
		.bindParam( Arrays.asList( model.getCompany_id(), model.getfYear(), model.getGenId(),
				model.getTableName(), model.getLogKey(), model.getLogVal(), model.getCreateOn(),
				model.getCreateBy(), model.getStatus(), model.getSavedToLocal(), model.getSavedToServer() ) )
		.execute();
	}

	/**
	 * Removes the row instead of setting SAVED_SERVER, so an entry confirmed by the server leaves
	 * DB_LOG entirely.
	 */
	public void notifyServerSave( LogModel model ){
		DbUpdater upd = new DbUpdater()
		.setQuery( DELETE )
		.bindParam( model.getId() );

		upd.execute();
	}

	Connection conn;
	PreparedStatement stmt;
	/**
	 * Eleven placeholders, matching the eleven columns listed and the eleven values that save
	 * binds.
	 */
	String INSERT = "INSERT INTO "+ TBL_DB_LOG +" ( "+ COMPANY_ID +", "+ FYEAR +", "+ GEN_ID +", "+ TABLE_NAME
			+", "+ LOG_KEY +", "+ LOG_VAL +", "+ CREATE_ON +", "+ CREATE_BY +", "+ STATUS +", "+ SAVED_LOCAL
			+", "+ SAVED_SERVER +" ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
	String DELETE = "DELETE FROM "+ TBL_DB_LOG+" WHERE "+ID+" = ? ";
}
