/*
 * Annotation carrying a free-text remark on a type, method or constructor; it is kept in class
 * files but is not readable by reflection at runtime.
 */
package net.dravavel.snapvotes.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface Note {
    String value();
}
