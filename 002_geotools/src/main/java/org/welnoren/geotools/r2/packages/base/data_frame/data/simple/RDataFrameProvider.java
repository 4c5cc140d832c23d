/*
 * Builds an R data.frame inside an REngine session from a list of GeoTools simple features, one
 * column per attribute descriptor that the schema helper returns. getSimpleFeaturesDataFrame reads
 * the attribute names and bindings, and getRAttributes pairs them with the function from
 * toRAttribute, which assigns one temporary R vector per column. The columns are then combined
 * into a DefaultRDataFrame and named. The temporary vectors are removed in a finally block.
 * Missing or mistyped values become R NA: Integer.MIN_VALUE, which R reads as NA_integer_,
 * REXPDouble.NA, or null strings.
 */
package org.welnoren.geotools.r2.packages.base.data_frame.data.simple;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Streams;

import java.util.Date;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;

import lombok.SneakyThrows;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.time.DatePrinter;
import org.apache.commons.lang3.time.FastDateFormat;
import org.welnoren.opengis.feature.simple.SimpleFeatureTypeUtils;
import org.welnoren.opengis.feature.simple.SimpleFeatureUtils;
import org.welnoren.opengis.feature.type.AttributeDescriptorUtils;
import org.welnoren.opengis.feature.type.AttributeTypeUtils;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;
import org.rosuda.REngine.REXPDouble;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.collection.DefaultRVariableCollection;
import org.util.r.variable.collection.RVariableCollection;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.packages.base.data_frame.DefaultRDataFrame;
import org.util.r2.packages.base.data_frame.RDataFrame;
import org.util.r2.rengine.REngineUtils;

public class RDataFrameProvider {
	
	/**
	 * Streams.zip walks names and bindings in step and stops at the shorter of the two lists. peek
	 * records each column's R variable as soon as it is assigned, so the catch block knows exactly
	 * which R variables exist if a later column fails.
	 */
	private static List<RVariable> getRAttributes(REngine rEngine,
			List<String> names, List<Class<?>> bindings,
			List<SimpleFeature> simpleFeatures) throws REngineException {
		// The columns made before one that fails are removed with it
		List<RVariable> rAttributes = Lists.newArrayList();
		try {
			return Streams.zip(names.stream(), bindings.stream(),
					toRAttribute(rEngine, simpleFeatures)).peek(rAttributes::add)
					.collect(ImmutableList.toImmutableList());
		} catch (Exception e) {
			// Frees the R columns already assigned, then rethrows the original exception
			// unchanged, so the caller sees the real cause.
			new DefaultRVariableCollection(rEngine, rAttributes).remove();
			throw e;
		}
	}

	/**
	 * Loads the whole collection into a list and takes the column layout from the collection's own
	 * schema.
	 */
	public static RDataFrame getSimpleFeatureCollectionRDataFrame(
			REngine rEngine, SimpleFeatureCollection simpleFeatureCollection)
			throws REngineException {
		return getSimpleFeaturesDataFrame(rEngine,
				SimpleFeatureUtils.getSimpleFeatures(simpleFeatureCollection),
				simpleFeatureCollection.getSchema());
	}

	public static RDataFrame getSimpleFeaturesDataFrame(REngine rEngine,
			List<SimpleFeature> simpleFeatures,
			SimpleFeatureType simpleFeatureType) throws REngineException {
		// The names and bindings are derived from the same descriptor list, so index i of each
		// refers to the same attribute. getRAttributes depends on that alignment.
		List<AttributeDescriptor> attributeDescriptors = ImmutableList
				.copyOf(SimpleFeatureTypeUtils.getSimpleFeatureTypeDataDescriptors(simpleFeatureType));
		List<String> attributeNames = ImmutableList
				.copyOf(AttributeDescriptorUtils.getAttributeNames(attributeDescriptors));
		List<AttributeType> attributeTypes = AttributeDescriptorUtils.getAttributeTypes(attributeDescriptors);
		List<Class<?>> attributeBindings = AttributeTypeUtils.getAttributeBindings(attributeTypes);
		// One temporary R variable per attribute, gathered in a collection
		RVariableCollection rAttributes = new DefaultRVariableCollection(
				rEngine, getRAttributes(rEngine, attributeNames,
						attributeBindings, simpleFeatures));
		// Create an R data.frame of rAttributes temporary variables
		try {
			// Without any attribute column, a data.frame of one row per feature, as sp needs.
			if (attributeNames.isEmpty()) {
				// With 3 features this evaluates data.frame(row.names=seq_len(3)), giving a frame
				// with 3 rows and no columns. The empty column collection is still removed in the
				// finally block.
				RVariable rRows = new RTemporaryVariable(rEngine, "data_frame");
				REngineUtils.parseAndEval(rEngine, String.format("%s <- data.frame(row.names=seq_len(%d))",
						RConvertUtils.rConvert(rRows), simpleFeatures.size()));
				return new DefaultRDataFrame(rEngine, rRows);
			}
			// Column order follows attributeNames, because getRAttributes keeps zip order. That is
			// why setColumnNames can take the names list as it is.
			RDataFrame rDataFrame = new DefaultRDataFrame(rEngine, rAttributes);
			// Assign data.frame's column names
			rDataFrame.setColumnNames(attributeNames);
			return rDataFrame;
		} finally {
			// Remove temporary variables if previously declared
			if (rAttributes != null) {
				// Runs on both return paths. The returned RDataFrame is used after these
				// per-column temporaries are gone.
				rAttributes.remove();
			}
		}
	}

	private static BiFunction<String, Class<?>, RVariable> toRAttribute(
			REngine rEngine, List<SimpleFeature> simpleFeatures) {
		return new BiFunction<String, Class<?>, RVariable>() {

			@Override
			@SneakyThrows
			public RVariable apply(String name, Class<?> binding) {
				RVariable rAttribute = new RTemporaryVariable(rEngine,
						"attribute");
				if (binding.equals(Integer.class)) {
					rEngine.assign(RConvertUtils.rConvert(rAttribute),
							getIntegerValues(name, simpleFeatures));
				} else if (Number.class.isAssignableFrom(binding)) {
					rEngine.assign(RConvertUtils.rConvert(rAttribute),
							getNumericValues(name, simpleFeatures));
				} else if (binding.equals(String.class)) {
					rEngine.assign(RConvertUtils.rConvert(rAttribute),
							getStringValues(name, simpleFeatures));
				} else if (Date.class.isAssignableFrom(binding)) {
					rEngine.assign(RConvertUtils.rConvert(rAttribute),
							getDateValues(name, simpleFeatures));
				} else if (binding.equals(Boolean.class)) {
					rEngine.assign(RConvertUtils.rConvert(rAttribute),
							getBooleanValues(name, simpleFeatures));
					// Booleans travel as integers 1, 0 or NA_integer_, and as.logical turns these
					// into TRUE, FALSE and NA in the same R variable.
					rEngine.parseAndEval(String.format(
							"%s <- as.logical(%s)", RConvertUtils.rConvert(rAttribute),
							RConvertUtils.rConvert(rAttribute)));
				} else {
					// An unsupported binding, such as a geometry class, aborts the whole
					// data.frame build. The exception passes through the stream into
					// getRAttributes' cleanup.
					throw new UnsupportedOperationException(String.format(
							"Unsupported R data.frame attribute class %s",
							binding.getName()));
				}
				return rAttribute;
			}

			private int getBooleanValue(String name, SimpleFeature simpleFeature) {
				Object value = simpleFeature.getAttribute(name);
				// A null, or any non-Boolean value, yields Integer.MIN_VALUE, which becomes NA
				// after as.logical.
				return (value != null && value instanceof Boolean) ? BooleanUtils
						.toInteger((Boolean) value) : Integer.MIN_VALUE;
			}

			private int[] getBooleanValues(String name,
					List<SimpleFeature> simpleFeatures) {
				return simpleFeatures.stream().mapToInt(toBooleanValue(name))
						.toArray();
			}

			private String getDateValue(String name,
					SimpleFeature simpleFeature, DatePrinter datePrinter) {
				Object value = simpleFeature.getAttribute(name);
				// Only java.util.Date values (including subclasses such as java.sql.Timestamp) are
				// formatted. Anything else becomes null, which R receives as NA. The time of day
				// is dropped.
				return (value != null && value instanceof Date) ? datePrinter
						.format((Date) value) : null;
			}

			private String[] getDateValues(String name,
					List<SimpleFeature> simpleFeatures) {
				// FastDateFormat.getInstance(pattern) uses the JVM default time zone and locale,
				// so the same instant may print as a different day on another host. One printer is
				// shared across the whole column.
				DatePrinter datePrinter = FastDateFormat
						.getInstance("yyyy-MM-dd");
				return simpleFeatures.stream()
						.map(toDateValue(name, datePrinter))
						.toArray(String[]::new);
			}

			private int getIntegerValue(String name,
					SimpleFeature simpleFeature) {
				Object value = simpleFeature.getAttribute(name);
				// Only exact Integer values are kept. A Short or Long stored under an Integer
				// binding becomes NA.
				return (value != null && value instanceof Integer) ? (int) value
						: Integer.MIN_VALUE;
			}

			private int[] getIntegerValues(String name,
					List<SimpleFeature> simpleFeatures) {
				return simpleFeatures.stream().mapToInt(toIntegerValue(name))
						.toArray();
			}

			private double getNumericValue(String name,
					SimpleFeature simpleFeature) {
				Object value = simpleFeature.getAttribute(name);
				// Any Number is widened to double. REXPDouble.NA is the bit pattern that R treats
				// as NA_real_, not an ordinary NaN.
				return (value != null && value instanceof Number) ? ((Number) value)
						.doubleValue() : REXPDouble.NA;
			}

			private double[] getNumericValues(String name,
					List<SimpleFeature> simpleFeatures) {
				return simpleFeatures.stream().mapToDouble(toNumericValue(name))
						.toArray();
			}

			private String getStringValue(String name,
					SimpleFeature simpleFeature) {
				Object value = simpleFeature.getAttribute(name);
				// Non-String values are not converted with toString. They become null, which the R
				// character vector holds as NA.
				return (value != null && value instanceof String) ? (String) value
						: null;
			}

			private String[] getStringValues(String name,
					List<SimpleFeature> simpleFeatures) {
				return simpleFeatures.stream().map(toStringValue(name))
						.toArray(String[]::new);
			}

			// Each of these to*Value factories binds a column name to the matching single-feature
			// getter, so the stream maps each feature to exactly one attribute value.
			private ToIntFunction<SimpleFeature> toBooleanValue(
					final String name) {
				return new ToIntFunction<SimpleFeature>() {

					@Override
					public int applyAsInt(SimpleFeature simpleFeature) {
						return getBooleanValue(name, simpleFeature);
					}

				};
			}

			// The printer is passed in rather than created here, so one instance serves every row
			// of the column.
			private Function<SimpleFeature, String> toDateValue(
					final String name, final DatePrinter datePrinter) {
				return new Function<SimpleFeature, String>() {

					@Override
					public String apply(SimpleFeature simpleFeature) {
						return getDateValue(name, simpleFeature, datePrinter);
					}

				};
			}

			private ToIntFunction<SimpleFeature> toIntegerValue(
					final String name) {
				return new ToIntFunction<SimpleFeature>() {

					@Override
					public int applyAsInt(SimpleFeature simpleFeature) {
						return getIntegerValue(name, simpleFeature);
					}

				};
			}

			// A double-valued mapper lets mapToDouble fill a primitive double[] without boxing,
			// which assign sends as an R numeric vector.
			private ToDoubleFunction<SimpleFeature> toNumericValue(
					final String name) {
				return new ToDoubleFunction<SimpleFeature>() {

					@Override
					public double applyAsDouble(SimpleFeature simpleFeature) {
						return getNumericValue(name, simpleFeature);
					}

				};
			}

			private Function<SimpleFeature, String> toStringValue(
					final String name) {
				return new Function<SimpleFeature, String>() {

					@Override
					public String apply(SimpleFeature simpleFeature) {
						return getStringValue(name, simpleFeature);
					}

				};
			}
		};
	}

}
