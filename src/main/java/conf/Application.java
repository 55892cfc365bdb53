/*
 * main starts the pull job, then the push job; the three statics are public and non-final.
 */
package conf;

import app.log.sync.PullData;
import app.log.sync.PushData;

/**
 * The company, fiscal year and user that the program works for, and its start.
 */
public class Application {

	public static void main( String[] args ){
		new PullData().startPull();
		new PushData().startPush();
	}

	public static long COMPANY_ID = 1;
	public static String FISCAL_YEAR = "2026";
	public static long USER_ID = 1;
}
