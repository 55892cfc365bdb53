/*
 * Names the local log database file and the two tables it uses.
 */
package app.log.utils;

public interface DbCostants
{
    String DB_NAME = "logs.db";   
    String TABLE_SEQUENCE = "CONSTANTS";
    String TABLE_DB_LOG = "DB_LOG";
   
}
