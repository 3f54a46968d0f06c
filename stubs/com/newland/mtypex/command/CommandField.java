// Stand-in for the Newland mtypex SDK's CommandField (SDK not served here): marks a field of a command or answer, its place, length and codec.
package com.newland.mtypex.command;

import com.newland.mtypex.codec.FieldCodec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CommandField {
    String description();

    int index();

    int maxLen();

    /** -1: the length varies. */
    int fixedLen() default -1;

    Class<? extends FieldCodec> codec();
}
