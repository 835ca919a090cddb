package so.kernel.core.notary.dom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in of the ASYCUDA World platform: a node of the tree of field paths to sign. */
public class SignDataSet {
	private final Map<String, SignDataSet> segments = new LinkedHashMap<>();
	private final List<String> fields = new ArrayList<>();

	public SignDataSet seg(String name) { return segments.computeIfAbsent(name, k -> new SignDataSet()); }
	public void add(String name) { fields.add(name); }
	public List<String> fields() { return fields; }
	public List<String> segments() { return new ArrayList<>(segments.keySet()); }
}
