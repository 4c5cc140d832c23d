package org.util.r.variable;

import static java.lang.String.format;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.rosuda.REngine.REngine;
import org.util.r2.rengine.REngineUtils;

/**
 * An existing R variable of the session of an R engine.
 */
@RequiredArgsConstructor
public class DefaultRVariable implements RVariable {

	private final REngine rEngine;

	@Getter
	private final String name;

	/**
	 * SneakyThrows lets the REngineException of rm pass through an interface method that declares
	 * none.
	 */
	@Override
	@SneakyThrows
	public void remove() {
		REngineUtils.parseAndEval(rEngine, format("rm(%s)", name));
	}
}
