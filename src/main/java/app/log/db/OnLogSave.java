/*
 * Groups three no-argument callback interfaces, for save, insert and update, as nested types.
 */
package app.log.db;

public class OnLogSave {
	public interface OnSave {
		void run();
	}

	public interface OnInsert {
		void run();
	}

	public interface OnUpdate {
		void run();
	}
}
