package org.welnoren.model.layer;

import java.io.File;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.sf.jga.fn.Visitor;

import org.apache.commons.io.FilenameUtils;
import org.welnoren.model.Featurable;
import org.welnoren.model.LayerVisitor;

/**
 * Map layer over a .shp file; two layers on the same file are equal.
 */
@Getter
@EqualsAndHashCode
@RequiredArgsConstructor
public class ShapefileLayer implements Featurable {

	/**
	 * Lombok equality rests on this file alone; File compares paths, so two spellings of one file
	 * differ.
	 */
	private final File shapefile;

	@Override
	public void accept(Visitor visitor) {
		if (visitor instanceof LayerVisitor) {
			((LayerVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

	/**
	 * The file base name, without directory and extension.
	 */
	@Override
	public String getName() {
		// For /data/roads.shp the name is roads.
		return FilenameUtils.getBaseName(shapefile.getName());
	}

}
