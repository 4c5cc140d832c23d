package org.welnoren.model2.style.brewer.rule;

import net.sf.jga.fn.Visitable;

import org.util.awt.color.Colored;

/**
 * One class of a brewer style and its colour; implementations dispatch to {@link RuleVisitor}.
 */
public interface Rule extends Visitable, Colored {
}
