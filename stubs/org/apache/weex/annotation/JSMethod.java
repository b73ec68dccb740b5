/*
 * Stand-in for the Weex SDK's JSMethod annotation (the SDK can't be had): marks a WXModule method
 * that pages may call.
 */
package org.apache.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
	boolean uiThread() default true;
}
