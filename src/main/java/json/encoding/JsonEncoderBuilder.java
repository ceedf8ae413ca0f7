/*
 * Collects per-class encoders for JSON output in two maps: one for encoders that write a nested
 * object and one for encoders that write a single value. The constructor preloads value encoders
 * for String, Boolean and Date and clears any object encoder for those classes. provide then
 * registers an object encoder for a class and removes any value encoder for it, so the latest
 * registration for a class wins.
 */
package json.encoding;

import provider.ServiceFactory;

import com.google.firebase.encoders.ObjectEncoder;

import java.util.Date;
import java.util.HashMap;

public final class JsonEncoderBuilder implements ServiceFactory {
	/**
	 * Variant 0 throws for any object, so it serves as the fallback when no encoder matches a
	 * class.
	 */
	public static final MapEntryEncoder UNSUPPORTED_ENCODER = new MapEntryEncoder(0);
	public static final StringBooleanEncoder STRING_ENCODER = new StringBooleanEncoder(0);
	public static final StringBooleanEncoder BOOLEAN_ENCODER = new StringBooleanEncoder(1);
	public static final NullableValueType DATE_ENCODER = new NullableValueType();

	public final HashMap objectEncoders;
	public final HashMap valueEncoders;

	public final MapEntryEncoder fallbackEncoder;
	public boolean ignoreNullValues;

	public JsonEncoderBuilder() {
		HashMap objectEncoders = new HashMap<>();
		HashMap valueEncoders = new HashMap<>();
		final MapEntryEncoder fallbackEncoder = UNSUPPORTED_ENCODER;
		final boolean ignoreNullValues = false;

		this.objectEncoders = objectEncoders;
		this.valueEncoders = valueEncoders;
		this.fallbackEncoder = fallbackEncoder;
		this.ignoreNullValues = ignoreNullValues;

		valueEncoders.put(String.class, STRING_ENCODER);
		objectEncoders.remove(String.class);

		valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
		objectEncoders.remove(Boolean.class);

		valueEncoders.put(Date.class, DATE_ENCODER);
		objectEncoders.remove(Date.class);
	}

	@Override // provider.ServiceFactory
	public final ServiceFactory provide(Class cls, ObjectEncoder objectEncoder) {
		this.objectEncoders.put(cls, objectEncoder);
		this.valueEncoders.remove(cls);
		return this;
	}
}
