/*
 * Reflection-based row mapper used as setResult, then build, then getModel, which stays null when
 * the no-argument constructor can't be called.
 */
package app.db.query;

import app.db.schema.Column;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Result<T> {

	public Result( Class<T> cls ){
		this.cls = cls;
	}

	public Result<T> setResult( ResultSet rs ){
		this.rs = rs;
		return this;
	}

	/**
	 * Fills a new model from the first row through its @Column setters; with no row it stays as made.
	 */
	public Result<T> build(){
		try{
			model = cls.getDeclaredConstructor().newInstance();
			if( rs.next() ){
				for( Method method : cls.getMethods() ){
					Column column = method.getAnnotation( Column.class );
					// getMethods includes inherited public methods; a column name absent from the
					// row throws SQLException, which stops the filling and keeps what earlier
					// setters set.
					if( column != null ) method.invoke( model, rs.getObject( column.name() ) );
				}
			}
		} catch( ReflectiveOperationException | SQLException ex ){
			Logger.getLogger( Result.class.getName() ).log( Level.SEVERE, null, ex );
		}
		return this;
	}

	public T getModel(){
		return model;
	}

	Class<T> cls;
	ResultSet rs;
	T model;
}
