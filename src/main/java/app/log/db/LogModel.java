/*
 * Bean for one DB_LOG row. Each setter carries a @Column annotation naming its column from
 * LogTables, so Result can fill a model from a ResultSet, and the getters feed SaveLog's insert.
 * The field defaults describe a fresh entry: company, fiscal year and user come from Application
 * when the object is built, createOn is the build time in epoch milliseconds, and the status and
 * saved flags start at 0.
 */
package app.log.db;

import app.db.schema.Column;

import conf.Application;

public class LogModel implements LogTables{

	public long getId(){
		return this.id;
	}

	public long getCompany_id(){
		return this.company_id;
	}

	public String getfYear(){
		return this.fYear;
	}

	public long getGenId(){
		return this.genId;
	}

	public String getTableName(){
		return this.tableName;
	}

	public int getLogKey(){
		return this.logKey;
	}

	public String getLogVal(){
		return this.logVal;
	}

	public long getCreateOn(){
		return this.createOn;
	}

	public long getCreateBy(){
		return this.createBy;
	}

	public int getStatus(){
		return this.status;
	}

	public int getSavedToLocal(){
		return this.savedToLocal;
	}

	public int getSavedToServer(){
		return this.savedToServer;
	}

	@Column(name = ID)
	public void setId( long id ){
		this.id = id;
	}

	@Column(name = COMPANY_ID)
	public void setCompany_id( long company_id){
		this.company_id = company_id;
	}

	@Column(name = FYEAR)
	public void setfYear( String fYear ){
		this.fYear = fYear;
	}

	@Column(name = GEN_ID)
	public void setGenId( long genId ){
		this.genId = genId;
	}
	@Column(name = TABLE_NAME)
	public void setTableName( String tableName ){
		this.tableName = tableName;
	}

	@Column(name = LOG_KEY)
	public void setLogKey( int logKey ){
		this.logKey = logKey;
	}

	@Column(name = LOG_VAL)
	public void setLogVal( String logVal ){
		this.logVal = logVal;
	}

	@Column(name = CREATE_ON )
	public void setCreateOn( long createOn ){
		this.createOn = createOn;
	}
	@Column( name = CREATE_BY )
	public void setCreateBy( long createBy ){
		this.createBy = createBy;
	}

	@Column( name = STATUS )
	public void setStatus( int status ){
		this.status = status;
	}

	@Column( name = SAVED_LOCAL )
	public void setSavedToLocal( int savedToLocal ){
		this.savedToLocal = savedToLocal;
	}

	@Column( name = SAVED_SERVER )
	public void setSavedToServer( int savedToServer ){
		this.savedToServer = savedToServer;
	}

	/**
	 * SaveLog's insert never binds ID, so a model only gets a nonzero id when it is read back from
	 * DB_LOG; LogToDb returns 0 for a model whose id is 0.
	 */
	long id = 0;
	long company_id = Application.COMPANY_ID;
	String fYear = Application.FISCAL_YEAR;
	long genId = 0;
	String tableName = "N/A";
	int logKey = 0;
	String logVal = "";
	long createOn = System.currentTimeMillis();
	long createBy = Application.USER_ID;
	int status = 0;
	/**
	 * 0 marks an entry not yet applied locally; LogLoader.getForLocal selects only rows where
	 * SAVED_LOCAL is 0.
	 */
	int savedToLocal = 0;
	int savedToServer = 0;
}
