package so.kernel.core;

import java.util.HashMap;
import java.util.Map;

/** Stand-in of the ASYCUDA World platform: values kept for a binder while the client runs. */
public class BinderSpaceEnvironment {
	private final Map<Object, Object> values = new HashMap<>();

	public Object get(Object key) { return values.get(key); }
	public void set(Object key, Object value) { values.put(key, value); }
}
