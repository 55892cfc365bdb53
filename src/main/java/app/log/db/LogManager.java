package app.log.db;

public class LogManager {
	
	public LogManager( LogModel lModel ){
		this.lModel = lModel;
	}

	public void save(){
		LogList.get().addLog( lModel );	
	}

	Thread push;

	LogModel lModel;
}
