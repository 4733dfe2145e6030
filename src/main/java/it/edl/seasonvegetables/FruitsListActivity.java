/*
 * Lists only fruit entries by supplying the fruit entry type to the shared lettered list.
 */
package it.edl.seasonvegetables;

import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

public class FruitsListActivity extends AbstractVegetablesListActivity {
  @Override
  public String getEntryType() {
    return VegetablesProviderMetadata.VegetableTableMetadata.FRUIT_TYPE;
  }
}
