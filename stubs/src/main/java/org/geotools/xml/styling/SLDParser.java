/*
 * Stand-in for org.geotools.xml.styling.SLDParser (gt-main's SLD reader, not in the served
 * geotools-wrapper): a plain DOM reader of an SLD subset - UserStyle, FeatureTypeStyle, Rule with
 * Filter and ElseFilter, Point-, Line-, Polygon- and TextSymbolizer with Fill, Stroke, Mark and Label -
 * handing each part on to the served GeoTools StyleFactory and filters to the served FilterDOMParser.
 * Elements outside the subset (scales, fonts...) are skipped.
 */
package org.geotools.xml.styling;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.geotools.factory.CommonFactoryFinder;
import org.geotools.filter.FilterDOMParser;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.Fill;
import org.geotools.styling.Font;
import org.geotools.styling.Graphic;
import org.geotools.styling.Mark;
import org.geotools.styling.Rule;
import org.geotools.styling.Stroke;
import org.geotools.styling.Style;
import org.geotools.styling.StyleFactory;
import org.geotools.styling.Symbolizer;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.expression.Expression;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class SLDParser {
	private final StyleFactory sf;
	private final FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);
	private final Document document;

	/** Reads the whole document at the URL; a missing or malformed document fails here. */
	public SLDParser(StyleFactory styleFactory, URL url) throws IOException {
		this.sf = styleFactory;
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try (InputStream in = url.openStream()) {
			this.document = factory.newDocumentBuilder().parse(in);
		} catch (SAXException | ParserConfigurationException e) {
			throw new IOException(e);
		}
	}

	/** One Style per UserStyle, in document order; none gives an empty array. */
	public Style[] readXML() {
		final List<Style> styles = new ArrayList<>();
		for (Element userStyle : descendants(document.getDocumentElement(), "UserStyle")) {
			styles.add(style(userStyle));
		}
		return styles.toArray(new Style[0]);
	}

	private Style style(Element element) {
		final Style style = sf.createStyle();
		style.setName(text(child(element, "Name")));
		for (Element fts : children(element, "FeatureTypeStyle")) {
			final FeatureTypeStyle featureTypeStyle = sf.createFeatureTypeStyle();
			featureTypeStyle.setName(text(child(fts, "Name")));
			for (Element rule : children(fts, "Rule")) {
				featureTypeStyle.rules().add(rule(rule));
			}
			style.featureTypeStyles().add(featureTypeStyle);
		}
		return style;
	}

	private Rule rule(Element element) {
		final Rule rule = sf.createRule();
		rule.setName(text(child(element, "Name")));
		if (child(element, "Filter") != null) {
			rule.setFilter(FilterDOMParser.parseFilter(child(child(element, "Filter"), null)));
		}
		rule.setElseFilter(child(element, "ElseFilter") != null);
		for (Element child : children(element, null)) {
			final Symbolizer symbolizer = symbolizer(child);
			if (symbolizer != null) {
				rule.symbolizers().add(symbolizer);
			}
		}
		return rule;
	}

	private Symbolizer symbolizer(Element element) {
		switch (element.getLocalName()) {
		case "PointSymbolizer":
			return sf.createPointSymbolizer(graphic(child(element, "Graphic")), null);
		case "LineSymbolizer":
			return sf.createLineSymbolizer(stroke(child(element, "Stroke")), null);
		case "PolygonSymbolizer":
			return sf.createPolygonSymbolizer(stroke(child(element, "Stroke")),
					fill(child(element, "Fill")), null);
		case "TextSymbolizer":
			return sf.createTextSymbolizer(fill(child(element, "Fill")),
					new Font[] {sf.getDefaultFont()}, null,
					expression(child(element, "Label")), null, null);
		default:
			return null;
		}
	}

	/** An absent Graphic is the default square of GeoTools. */
	private Graphic graphic(Element element) {
		final Graphic graphic = sf.createDefaultGraphic();
		if (element != null) {
			final Element mark = child(element, "Mark");
			if (mark != null) {
				graphic.graphicalSymbols().clear();
				graphic.graphicalSymbols().add(mark(mark));
			}
			if (child(element, "Size") != null) {
				graphic.setSize(expression(child(element, "Size")));
			}
		}
		return graphic;
	}

	/** The default square mark of GeoTools, with the parts the element gives. */
	private Mark mark(Element element) {
		final Mark mark = sf.createMark();
		if (child(element, "WellKnownName") != null) {
			mark.setWellKnownName(ff.literal(text(child(element, "WellKnownName"))));
		}
		if (child(element, "Stroke") != null) {
			mark.setStroke(stroke(child(element, "Stroke")));
		}
		if (child(element, "Fill") != null) {
			mark.setFill(fill(child(element, "Fill")));
		}
		return mark;
	}

	/** An absent Stroke draws no outline; absent parameters take the SLD defaults. */
	private Stroke stroke(Element element) {
		// Only colour, width and opacity are read, where GeoTools also reads dash array, line join
		// and line cap.
		return element != null ? sf.createStroke(
				parameter(element, "stroke", "#000000"),
				parameter(element, "stroke-width", "1"),
				parameter(element, "stroke-opacity", "1")) : null;
	}

	/** An absent Fill leaves the interior empty; absent parameters take the SLD defaults. */
	private Fill fill(Element element) {
		return element != null ? sf.createFill(parameter(element, "fill", "#808080"),
				parameter(element, "fill-opacity", "1")) : null;
	}

	/** A CssParameter or SvgParameter by name, else the default literal. */
	private Expression parameter(Element element, String name, String fallback) {
		for (Element parameter : children(element, null)) {
			if ((parameter.getLocalName().equals("CssParameter")
					|| parameter.getLocalName().equals("SvgParameter"))
					&& name.equals(parameter.getAttribute("name"))) {
				return expression(parameter);
			}
		}
		return ff.literal(fallback);
	}

	/** ogc:PropertyName or ogc:Literal child, else the trimmed text; absent element gives null. */
	private Expression expression(Element element) {
		if (element == null) {
			return null;
		}
		// Only the first PropertyName or Literal is read, where GeoTools joins mixed text and
		// PropertyName children into one concatenated expression.
		final Element property = child(element, "PropertyName");
		if (property != null) {
			return ff.property(text(property));
		}
		final Element literal = child(element, "Literal");
		return ff.literal(text(literal != null ? literal : element));
	}

	private static String text(Element element) {
		return element != null ? element.getTextContent().trim() : null;
	}

	private static Element child(Element element, String name) {
		final List<Element> children = element != null ? children(element, name) : List.of();
		return children.isEmpty() ? null : children.get(0);
	}

	/** Child elements with the local name, or all child elements when name is null. */
	private static List<Element> children(Element element, String name) {
		final List<Element> children = new ArrayList<>();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (name == null || name.equals(node.getLocalName()))) {
				children.add((Element) node);
			}
		}
		return children;
	}

	private static List<Element> descendants(Element element, String name) {
		final List<Element> found = new ArrayList<>();
		for (Element child : children(element, null)) {
			if (name.equals(child.getLocalName())) {
				found.add(child);
			} else {
				found.addAll(descendants(child, name));
			}
		}
		return found;
	}
}
