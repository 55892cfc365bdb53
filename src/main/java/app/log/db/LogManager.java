/*
 * Stores a log entry in DB_LOG through SaveLog, then queues it in LogList, which starts a push.
 */
package app.log.db;

public class LogManager {
	
	public LogManager( LogModel lModel ){
		this.lModel = lModel;
	}

	public void save(){
		new SaveLog().save( lModel );
		LogList.get().addLog( lModel );	
	}

	Thread push;

	LogModel lModel;
}
