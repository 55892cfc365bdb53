/*
 * Kept at run time so Result.build can find it by reflection and pass that column's ResultSet
 * value to the setter.
 */
package app.db.schema;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the table column that a model's setter takes its value from.
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.METHOD )
public @interface Column {
	String name();
}
