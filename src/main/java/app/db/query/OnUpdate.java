/*
 * Callback through which DbUpdater.execute(onRow) reports the changed-row count.
 */
package app.db.query;

public class OnUpdate {
	public interface OnExecuteRow {
		void success( int rows );
	}
}
