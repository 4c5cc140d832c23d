/*
 * Runs one full pass through the library as a caller would. Points read from a CSV file are
 * written to a temporary shapefile and reopened. A numeric attribute is classified into coloured
 * range rules, and those rules become a GeoTools style. If an Rserve connection can be opened, the
 * layer is also sent to R. The Spring context supplies every source, classifier, palette and rule
 * builder by bean name, so the beans have to be registered under the geotools profile before any
 * getBean call.
 */
package org.welnoren.example;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Iterables;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.sf.jga.fn.Visitor;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.geotools.referencing.CRS;
import org.geotools.styling.Style;
import org.rosuda.REngine.Rserve.RConnection;
import org.rosuda.REngine.Rserve.RserveException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.welnoren.data.point.csv.DataPointCSV;
import org.welnoren.geotools.data.shapefile.ShapefileWriteUtils;
import org.welnoren.geotools.filter.function.classification.data.DataCacheUtils;
import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.style.brewer.feature.FeatureBrewerStyleUtils;
import org.welnoren.geotools.r2.model2.source.feature.RFeatureSourceProvider;
import org.welnoren.model2.attribute.Attribute;
import org.welnoren.model2.style.StyleVisitor;
import org.welnoren.model2.style.brewer.channel.ChannelVisitor;
import org.welnoren.model2.style.brewer.channel.attribute.AttributeChannel;
import org.welnoren.model2.style.brewer.classification.classifier.Classifier;
import org.welnoren.model2.style.brewer.classification.palette.Palette;
import org.welnoren.model2.style.brewer.feature.FeatureBrewerStyle;
import org.welnoren.model2.style.brewer.feature.graphic.Graphic;
import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.brewer.rule.builder.feature.FeatureRuleBuilder;
import org.welnoren.model2.style.brewer.rule.range.RangeRule;
import org.welnoren.r2.model2.source.feature.RFeatureSource;

/**
 * Plays the caller's part: CSV points -> shapefile -> classified brewer style -> R.
 */
public class Example {

	/** The model objects a caller hands in: the classified attribute and the style built on it. */
	record Channel(Attribute getAttribute) implements AttributeChannel {
		/**
		 * The record component is named getAttribute, so its generated accessor also meets the
		 * interface's getAttribute method.
		 */
		public String getName() {
			return getAttribute.getName();
		}

		/**
		 * A visitor that is not a ChannelVisitor causes a ClassCastException.
		 */
		public void accept(Visitor visitor) {
			((ChannelVisitor) visitor).visit(this);
		}
	}

	/**
	 * The component names match the interface getters, so the record accessors implement
	 * FeatureBrewerStyle directly.
	 */
	record BrewerStyle(List<Rule> getRules, Channel getChannel, double getOpacity, Graphic getGraphic)
			implements FeatureBrewerStyle {
		/**
		 * Dispatches only to StyleVisitor. Any other visitor type causes a ClassCastException.
		 */
		public void accept(Visitor visitor) {
			((StyleVisitor) visitor).visit(this);
		}
	}

	public static void main(String[] args) throws Exception {
		// Exits with status 2 unless it gets exactly two non-empty arguments and the first one
		// names an existing file.
		if (args.length != 2 || args[0].isEmpty() || args[1].isEmpty() || !new File(args[0]).isFile()) {
			System.err.println("usage: Example <points.csv: x,y then numeric columns> <numeric column>");
			System.exit(2);
		}
		// The try-with-resources closes the context on every exit path, including the early return
		// when Rserve is absent.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
			// The profile has to be set before refresh, or beans specific to that profile are not
			// registered.
			context.getEnvironment().setActiveProfiles("geotools");
			context.scan("org.welnoren");
			context.refresh();

			// getBean with arguments passes them to the bean's factory. The CSV points are read in
			// EPSG:4326.
			GTFeatureSource points = (GTFeatureSource) context.getBean("dataSource",
					new DataPointCSV(new File(args[0]).toURI().toURL()), CRS.decode("EPSG:4326"));
			// The shapefile goes to a temporary path, and the file is not deleted afterwards.
			File shapefile = File.createTempFile("points", ".shp");
			ShapefileWriteUtils.writeShapefile(points.getSimpleFeatureSource(), shapefile);
			// Reopening the written file as a shapefile source makes every later step read from
			// the shapefile, not the CSV.
			GTFeatureSource layer = (GTFeatureSource) context.getBean("shapefileSource", shapefile);
			System.out.println("shapefile " + shapefile + ": " + layer.getSimpleFeatureSource().getFeatures().size()
					+ " features");

			// Picks the attribute named by the second argument. If no attribute has that name,
			// Iterables.find throws NoSuchElementException.
			Channel channel = new Channel(Iterables.find(layer.getDataAttributes(),
					attribute -> attribute.getName().equals(args[1])));
			// Loads data for each MultiKey through DataCacheUtils.getData. The same cache goes to
			// both the classifier and the class-count beans, so data loaded for one can be reused
			// by the other.
			LoadingCache<MultiKey, Object> dataCache = CacheBuilder.newBuilder()
					.build(CacheLoader.from(DataCacheUtils::getData));
			Classifier classifier = (Classifier) context.getBean("defaultClassifier", channel, dataCache);
			int classes = (Integer) context.getBean("defaultClasses", channel, classifier, dataCache);
			Palette palette = (Palette) context.getBean("defaultPalette");
			FeatureRuleBuilder ruleBuilder = (FeatureRuleBuilder) context.getBean("featureRuleBuilder", layer);
			// Builds one rule per class, coloured from the palette, for the chosen attribute.
			List<Rule> rules = ruleBuilder.getRules(channel, classifier, classes, palette);
			System.out.println(rules.size() + " classes of " + args[1] + ", palette " + palette.getName() + ":");
			for (Rule rule : rules) {
				// Each rule is treated as a range rule. The colour is masked to its low 24 bits,
				// dropping alpha, so 0xFF3366CC prints as #3366CC.
				System.out.printf("  %s #%06X%n", ((RangeRule) rule).getRange(), rule.getColor().getRGB() & 0xFFFFFF);
			}
			// Full opacity and no graphic. The shapefile schema lets the style refer to the
			// layer's attribute.
			Style style = FeatureBrewerStyleUtils.getFeatureBrewerStyle(new BrewerStyle(rules, channel, 1.0, null),
					layer.getSimpleFeatureSource().getSchema());
			// Reports the rule count of the first feature type style only.
			System.out.println("GeoTools style: " + style.featureTypeStyles().get(0).rules().size() + " rules");

			RConnection r;
			try {
				// Opening the connection fails with RserveException when no server is reachable,
				// and in that case only the R part is skipped.
				r = new RConnection();
			} catch (RserveException e) {
				System.out.println("no Rserve on localhost: R step skipped");
				return;
			}
			try {
				// The bundled R script is evaluated first, so its definitions exist before the
				// conversion runs.
				r.voidEval(new String(Example.class.getResourceAsStream("/org/welnoren/r/welnoren.R").readAllBytes(),
						StandardCharsets.UTF_8));
				// Converts the shapefile layer into an R object and returns the name of the
				// variable that holds it.
				RFeatureSource rSource = RFeatureSourceProvider.getRFeatureSource(r, layer.getSimpleFeatureSource());
				String variable = rSource.getRVariable().getName();
				System.out.println("R variable " + variable + ": " + r.eval("class(" + variable + ")").asString());
			} finally {
				// Closes the connection even when evaluation or conversion throws.
				r.close();
			}
		}
	}
}
