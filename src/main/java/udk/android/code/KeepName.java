package udk.android.code;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member whose name must survive code shrinking.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepName {
}
