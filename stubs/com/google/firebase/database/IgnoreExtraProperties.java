// Stand-in for Firebase Realtime Database's @IgnoreExtraProperties (the real
// com.google.firebase.database package is not served here): when DataSnapshot.getValue(Class)
// meets a stored key that the class has no field or setter for, it skips the key without the
// warning it logs otherwise.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
