/*
 * Annotation naming the design pattern a type or method applies; it is kept only in source and is
 * unavailable at runtime.
 */
package fr.bridator.migl.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(value = { ElementType.TYPE, ElementType.METHOD })
public @interface DesignPattern {
    public String name();
    // Optional: when omitted, this falls back to a general reference page.
    public String url() default "https://en.wikipedia.org/wiki/Design_Patterns";
}
