/*
 * A JGoodies presentation model over PaletteModel that exposes value models for the type, palette
 * and maximum class count for binding, plus the fixed list of palette types to offer. The
 * constructor sets the type to ColorBrewer.ALL through the presentation model. That write reaches
 * PaletteModel.setType, which fills in the maximum class count and the palette list.
 */
package org.welnoren.geotools.model.style;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;

import java.util.List;

import org.geotools.brewer.color.BrewerPalette;
import org.geotools.brewer.color.ColorBrewer;
import org.geotools.brewer.color.PaletteType;

public class PaletteAdapter extends PresentationModel<PaletteModel> {

	private static final PaletteType ALL_PALETTES = ColorBrewer.ALL;
	/**
	 * ALL comes first and is the type set by the constructor.
	 */
	private static final PaletteType[] AVAILABLE_PALETTES = {ALL_PALETTES,
			ColorBrewer.SUITABLE_RANGED, ColorBrewer.SEQUENTIAL,
			ColorBrewer.DIVERGING, ColorBrewer.QUALITATIVE};

	public PaletteAdapter(final PaletteModel bean) {
		super(bean);
		setType(ALL_PALETTES);
	}

	private void setType(final PaletteType types) {
		setValue(PaletteModel.PROPERTY_TYPE, types);
	}

	/**
	 * Returns the shared array itself, so a caller that changes an element changes it for every
	 * user.
	 */
	public static PaletteType[] getAvailablePaletteTypes() {
		return AVAILABLE_PALETTES;
	}

	public ValueModel getTypeModel() {
		return getModel(PaletteModel.PROPERTY_TYPE);
	}

	public ValueModel getPaletteModel() {
		return getModel(PaletteModel.PROPERTY_PALETTE);
	}

	public ValueModel getMaximumClassesModel() {
		return getModel(PaletteModel.PROPERTY_MAXIMUM_CLASSES);
	}

	public List<BrewerPalette> getPalettes() {
		return getBean().getPalettes();
	}
}
