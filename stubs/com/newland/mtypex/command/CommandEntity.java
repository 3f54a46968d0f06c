// Stand-in for the Newland mtypex SDK's CommandEntity (SDK not served here): marks a request with its command code and answer class.
package com.newland.mtypex.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CommandEntity {
    byte[] code();

    Class<? extends CommandResponse> responseClass();
}
