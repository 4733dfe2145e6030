/*
 * Shows the splash layout as an information screen and adds an ad banner under it.
 */
package it.edl.seasonvegetables;

import android.app.Activity;
import android.os.Bundle;

public class InfoActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.splash);
    AdMobUtils.addAdMob(this);
  }

}
