package app.log.db;

import app.db.query.DbUpdater;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class SaveLog implements LogTables{
	
	public void notifyServerSave( LogModel model ){
		DbUpdater upd = new DbUpdater()
		.setQuery( DELETE )
		.bindParam( model.getId() );

		upd.execute();
	}

	Connection conn;
	PreparedStatement stmt;
	String DELETE = "DELETE FROM "+ TBL_DB_LOG+" WHERE "+ID+" = ? ";
}
