package so.ems.client.facet;

import java.awt.Component;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.ems.convertor.BigInt2BytesConvertor;
import so.kernel.core.Data;
import so.kernel.core.client.facets.AbstractVisualFacet;
import so.swing.filelist.KFileFilter;
import so.swing.filelist.KFileList;

/**
 * Stand-in of the ASYCUDA World platform: binds a file list to a field, kept as one text: files split by
 * ';', each "name,bytes[,property=value...]" (name, properties URL-encoded; bytes: the convertor's text).
 */
public class VisualFacetEMS extends AbstractVisualFacet<KFileList> {
	private final BigInt2BytesConvertor convertor;

	/** readOnly / flag: not used by the stand-in; hidden: buttons not shown. */
	public VisualFacetEMS(Component page, Data data, KFileList list, BigInt2BytesConvertor convertor, KFileFilter filter,
			boolean readOnly, boolean flag, DefaultPropertyModel propertyModel, KFileList.Buttons[] hidden) {
		super(data, list);
		this.convertor = convertor;
		list.setFileFilter(filter);
		list.setPropertyModel(propertyModel);
		list.hideButtons(hidden);
		list.addChangeListener(e -> setContent(content(list.getEntries(), convertor)));
		init(VisualFacetEMS.class);
	}

	protected void updateComponent(Object value) {
		component.setEntries(files(value, convertor));
	}

	static List<KFileList.Entry> files(Object content, BigInt2BytesConvertor conv) {
		List<KFileList.Entry> out = new ArrayList<>();
		if (content == null || content.toString().isEmpty()) return out;
		for (String f : content.toString().split(";")) {
			String[] p = f.split(",");
			KFileList.Entry e = new KFileList.Entry(dec(p[0]), conv.toBytes(p.length > 1 ? p[1] : ""));
			for (int i = 2; i < p.length; i++) {
				int eq = p[i].indexOf('=');
				e.properties.put(dec(p[i].substring(0, eq)), dec(p[i].substring(eq + 1)));
			}
			out.add(e);
		}
		return out;
	}

	/** The field content for these files (null when there is none). */
	public static String content(List<KFileList.Entry> files, BigInt2BytesConvertor conv) {
		if (files.isEmpty()) return null;
		StringBuilder sb = new StringBuilder();
		for (KFileList.Entry e : files) {
			if (sb.length() > 0) sb.append(';');
			sb.append(enc(e.name)).append(',').append(conv.toText(e.bytes));
			for (Map.Entry<String, String> p : e.properties.entrySet()) sb.append(',').append(enc(p.getKey())).append('=').append(enc(p.getValue()));
		}
		return sb.toString();
	}

	private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
	private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
}
