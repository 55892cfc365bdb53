/*
 * Holds one process-wide, in-memory queue of LogModel entries, created lazily by get, and starts a
 * PushData push each time an entry is added.
 */
package app.log.db;

import app.log.sync.PushData;

import java.util.ArrayList;

public class LogList {

	public static LogList get(){
		if( instance == null ) instance = new LogList();
		return instance;
	}

	public void addLog( LogModel lModel ){
		lList.add( lModel );
		System.out.println("Log added to queue..");

		PushData pData = new PushData();
		pData.startPush();
	}

	public ArrayList<LogModel> getList(){
		return lList;
	}

	public int getItemCount(){
		return lList.size();
	}

	private LogList(){
		lList = new ArrayList<>();
	}

	/**
	 * Static, so every caller sees the same entries; getList returns this list itself, not a copy.
	 */
	private static ArrayList<LogModel> lList;
	private static LogList instance;
}
