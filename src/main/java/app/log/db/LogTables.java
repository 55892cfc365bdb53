/*
 * Names the DB_LOG table and its columns; SaveLog builds its SQL from these, and LogModel's
 * @Column annotations map its setters to them.
 */
package app.log.db;

public interface LogTables {
	String TBL_DB_LOG = "DB_LOG";
	
	String ID = "ID";
	String COMPANY_ID = "COMPANY_ID";
	String FYEAR = "FYEAR";
	String GEN_ID = "GEN_ID";
	String TABLE_NAME = "TABLE_NAME";
	String LOG_KEY = "LOG_KEY";
	String LOG_VAL = "LOG_VAL";
	String CREATE_ON = "CREATE_ON";
	String CREATE_BY = "CREATE_BY";
	String STATUS = "STATUS";
	String SAVED_LOCAL = "SAVED_LOCAL";
	String SAVED_SERVER = "SAVED_SERVER";
}
