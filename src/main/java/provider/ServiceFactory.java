/*
 * Declares one method that takes a class and an ObjectEncoder and returns a ServiceFactory.
 */
package provider;

import com.google.firebase.encoders.ObjectEncoder;

public interface ServiceFactory {

    ServiceFactory provide(Class<?> c, ObjectEncoder encoder);
}
