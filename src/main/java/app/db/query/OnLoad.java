/*
 * DbLoader.load calls result once; the ResultSet closes when it returns.
 */
package app.db.query;

import java.sql.ResultSet;

public interface OnLoad {
	void result( ResultSet rs );
}
