package org.welnoren.model2.style.brewer.classification.classifier;

import net.sf.jga.fn.Visitable;

/**
 * A way to split the values of a channel into classes; implementations dispatch to
 * {@link ClassifierVisitor}.
 */
public interface Classifier extends Visitable {

	/**
	 * Name of the method; the concrete kind of classifier comes from accept.
	 */
	String getName();

}
