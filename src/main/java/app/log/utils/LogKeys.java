/*
 * Keys shared across the log code: int codes 1 to 7 for log key values, and strings for request
 * fields and reply keys.
 */
package app.log.utils;

public interface LogKeys 
{
    // LOG Manager Data KEYS
    
    int TABLE_ROW = 1;
    int SQL = 2;
    int VCH_NO = 3;
    int UPDATE_IF_EXISTS = 4;
    int CHECK_TABLES = 5;
    int CHECK_COLUMNS = 6;
    int CHECK_VIEWS = 7;

    
    /**
     * PullData and PushData send these as POST field names; SUCCESS and CONTENTS are read from the
     * server's JSON replies.
     */
    String COMPANY_ID = "company_id";
    String FYEAR = "fyear";
    String DB_NAME = "db_name";
    
    String TABLE_NAME = "table_name";
    String TABLE_ROW_COLUMNS = "columns";
    String TABLE_ROW_PARAMS = "params";
    
    
    
    
    String JSON_ERROR = "JSON_ERROR";
    String SUCCESS = "SUCCESS";
    String CONTENTS = "CONTENTS";
}
