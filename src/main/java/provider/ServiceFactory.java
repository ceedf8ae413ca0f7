package provider;

import encoding.ObjectEncoder;

public interface ServiceFactory {

    ServiceFactory provide(Class<?> c, ObjectEncoder encoder);
}
