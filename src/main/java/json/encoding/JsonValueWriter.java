/*
 * Serializes Java values to JSON through Android's JsonWriter. It serves both as the field context
 * that object encoders write into and as the value context that value encoders write into.
 * encodeValue picks the output by runtime type in a fixed order: null, Number, arrays,
 * collections, maps, a registered object encoder wrapped in braces, a registered value encoder,
 * enums, and finally the fallback encoder in braces. Arrays, collections and map values recurse
 * through encodeValue or encodeField.
 */
package json.encoding;

import encoders.Encoder;
import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
	public final JsonWriter writer;
	public final boolean ignoreNullValues;
	public final ObjectEncoder fallbackEncoder;
	public final Map objectEncoders;
	public final Map valueEncoders;
	public final boolean active = true;

	public JsonValueWriter(Writer writer, Map map, Map map2, ObjectEncoder objectEncoder, boolean z) {
		this.writer = new JsonWriter(writer);
		this.objectEncoders = map;
		this.valueEncoders = map2;
		this.fallbackEncoder = objectEncoder;
		this.ignoreNullValues = z;
	}

	@Override // encoders.ObjectEncoderContext
	public final ObjectEncoderContext addBooleanField(FieldDescriptor fieldDescriptor, boolean z) throws IOException {
		String invoke = fieldDescriptor.name;
		checkActive();
		this.writer.name(invoke);
		checkActive();
		this.writer.value(z);
		return this;
	}

	@Override // encoders.ObjectEncoderContext
	public final ObjectEncoderContext addDoubleField(FieldDescriptor fieldDescriptor, double d) throws IOException {
		String invoke = fieldDescriptor.name;
		checkActive();
		this.writer.name(invoke);
		checkActive();
		this.writer.value(d);
		return this;
	}

	@Override // encoders.ObjectEncoderContext
	public final ObjectEncoderContext addIntField(FieldDescriptor fieldDescriptor, int i) throws IOException {
		String invoke = fieldDescriptor.name;
		checkActive();
		this.writer.name(invoke);
		checkActive();
		this.writer.value(i);
		return this;
	}

	@Override // encoders.ObjectEncoderContext
	public final ObjectEncoderContext addLongField(FieldDescriptor fieldDescriptor, long j) throws IOException {
		String invoke = fieldDescriptor.name;
		checkActive();
		this.writer.name(invoke);
		checkActive();
		this.writer.value(j);
		return this;
	}

	@Override // encoders.ObjectEncoderContext
	public final ObjectEncoderContext addObjectField(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
		// Unlike the primitive add methods, object fields go through encodeField, so null handling
		// and ignoreNullValues apply to them.
		encodeField(obj, fieldDescriptor.name);
		return this;
	}

	@Override // encoders.ValueEncoderContext
	public final ValueEncoderContext booleanValue(boolean z) throws IOException {
		checkActive();
		this.writer.value(z);
		return this;
	}

	public final JsonValueWriter encodeValue(Object obj) throws IOException {
		if (obj == null) {
			this.writer.nullValue();
			return this;
		}
		// Numbers are written before any registry lookup, so an encoder registered for Integer or
		// another Number class is never consulted here.
		if (obj instanceof Number) {
			this.writer.value((Number) obj);
			return this;
		}
		if (obj.getClass().isArray()) {
			if (obj instanceof byte[]) {
				byte[] bytes = (byte[]) obj;
				checkActive();
				// Flag 2 is Base64.NO_WRAP, so the bytes become one unbroken Base64 string instead
				// of a JSON array; bytes {1, 2, 3} give "AQID".
				this.writer.value(Base64.encodeToString(bytes, 2));
				return this;
			}
			this.writer.beginArray();
			boolean isIntArray = obj instanceof int[];
			int i = 0;
			if (isIntArray) {
				int[] ints = (int[]) obj;
				int length = ints.length;
				for (; i < length; i++) {
					this.writer.value(ints[i]);
				}
			} else if (obj instanceof long[]) {
				long[] longs = (long[]) obj;
				int length = longs.length;
				for (; i < length; i++) {
					long value = longs[i];
					checkActive();
					this.writer.value(value);
				}
			} else if (obj instanceof double[]) {
				double[] doubles = (double[]) obj;
				int length = doubles.length;
				for (; i < length; i++) {
					this.writer.value(doubles[i]);
				}
			} else if (obj instanceof boolean[]) {
				boolean[] booleans = (boolean[]) obj;
				int length = booleans.length;
				for (; i < length; i++) {
					this.writer.value(booleans[i]);
				}
			} else if (obj instanceof Number[]) {
				Number[] numbers = (Number[]) obj;
				int length = numbers.length;
				for (; i < length; i++) {
					encodeValue(numbers[i]);
				}
			} else {
				// Remaining arrays are treated as Object[] and each element recurses, so nested
				// arrays become nested JSON arrays.
				Object[] objects = (Object[]) obj;
				int length = objects.length;
				for (; i < length; i++) {
					encodeValue(objects[i]);
				}
			}
			this.writer.endArray();
			return this;
		}
		if (obj instanceof Collection) {
			Collection collection = (Collection) obj;
			this.writer.beginArray();
			for (Object element : collection) {
				encodeValue(element);
			}
			this.writer.endArray();
			return this;
		}
		if (obj instanceof Map) {
			Map map = (Map) obj;
			this.writer.beginObject();
			// Each entry becomes a field named by its key; a ClassCastException from a non-String
			// key is rethrown as EncodingException naming the key and its class.
			for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
				Object key = entry.getKey();
				try {
					String name = (String) key;
					encodeField(entry.getValue(), name);
				} catch (ClassCastException e) {
					throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
							key, key.getClass()), e);
				}
			}
			this.writer.endObject();
			return this;
		}
		// Lookup matches the exact runtime class, so an encoder registered for a superclass or
		// interface is not found; object encoders are tried before value encoders.
		Encoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
		if (objectEncoder != null) {
			this.writer.beginObject();
			objectEncoder.encode(obj, this);
			this.writer.endObject();
			return this;
		}
		Encoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
		if (valueEncoder != null) {
			valueEncoder.encode(obj, this);
			return this;
		}
		// Enums without a registered encoder are written as their NumberedEnum number when they
		// implement it, otherwise by constant name, e.g. LogLevel.WARN becomes "WARN".
		if (obj instanceof Enum) {
			if (obj instanceof NumberedEnum) {
				int number = ((NumberedEnum) obj).getNumber();
				checkActive();
				this.writer.value(number);
				return this;
			}
			String name = ((Enum) obj).name();
			checkActive();
			this.writer.value(name);
			return this;
		}
		// Only types that no earlier branch handles get here; the fallback encoder writes inside
		// the braces, and the builder's default fallback throws EncodingException.
		this.writer.beginObject();
		this.fallbackEncoder.encode(obj, this);
		this.writer.endObject();
		return this;
	}

	@Override // encoders.ValueEncoderContext
	public final ValueEncoderContext stringValue(String str) throws IOException {
		checkActive();
		this.writer.value(str);
		return this;
	}

	/**
	 * Throws IllegalStateException once active is false; writes call it before using the shared
	 * JsonWriter.
	 */
	public final void checkActive() {
		if (!this.active) {
			throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
		}
	}

	public final JsonValueWriter encodeField(Object obj, String str) throws IOException {
		// With ignoreNullValues on, a null drops both name and value, so the field is absent;
		// otherwise a null is written as JSON null, e.g. a null field id gives nothing versus
		// "id":null.
		if (this.ignoreNullValues) {
			if (obj == null) {
				return this;
			}
			checkActive();
			this.writer.name(str);
			encodeValue(obj);
			return this;
		}
		checkActive();
		this.writer.name(str);
		if (obj == null) {
			this.writer.nullValue();
			return this;
		}
		encodeValue(obj);
		return this;
	}
}
