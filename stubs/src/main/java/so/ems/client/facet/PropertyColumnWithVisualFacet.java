package so.ems.client.facet;

import so.ems.client.facet.property.convertor.StringConvertor;

/**
 * Stand-in of the ASYCUDA World platform: a column of a file list: a property of each attached file (text through
 * its convertor), edited by the component and facet its builder makes (no builder: read-only).
 */
public class PropertyColumnWithVisualFacet {
	private final String name;
	private final String title;
	private final Object defaultValue;
	private final StringConvertor convertor;
	private final VisualFacetBuilder<?> builder;

	public PropertyColumnWithVisualFacet(String name, String title, Object defaultValue, StringConvertor convertor,
			VisualFacetBuilder<?> builder) {
		this.name = name;
		this.title = title;
		this.defaultValue = defaultValue;
		this.convertor = convertor == null ? StringConvertor.getInstance() : convertor;
		this.builder = builder;
	}

	public String getName() { return name; }
	public String getTitle() { return title; }
	public Object getDefaultValue() { return defaultValue; }
	public StringConvertor getConvertor() { return convertor; }
	public VisualFacetBuilder<?> getBuilder() { return builder; }
}
