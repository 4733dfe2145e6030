/*
 * Subclass whose only override returns the vegetable entry type to the list logic inherited from
 * AbstractVegetablesListActivity.
 */
package it.edl.seasonvegetables;

import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

public class VegetablesListActivity extends AbstractVegetablesListActivity {

	/*
	 * (non-Javadoc)
	 * @see it.edl.seasonvegetables.AbstractVegetablesListActivity#getEntryType()
	 */
	@Override
	public String getEntryType() {
		return VegetablesProviderMetadata.VegetableTableMetadata.VEGETABLE_TYPE;
	}

}
