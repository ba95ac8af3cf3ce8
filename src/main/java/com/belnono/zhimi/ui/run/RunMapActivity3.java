/*
 * The workout screen that RunStartActivity opens when AppApplication.google is not 1. Its
 * ViewBinding binds the same views, ids and onClick as RunMapActivity2's and only leaves the map
 * view out, so it is the same screen: this class is RunMapActivity2 under the other name. The one
 * thing added here is the map view that RunMapActivity3_ViewBinding does not bind.
 */
package com.belnono.zhimi.ui.run;

import com.belnono.zhimi.R;

public class RunMapActivity3 extends RunMapActivity2 {

    @Override
    public void setContentView(int layoutResID) {
        // ButterKnife binds this class through RunMapActivity3_ViewBinding, which has no map
        // field; RunMapActivity2 uses mapView right after setContentView returns.
        super.setContentView(layoutResID);
        mapView = findViewById(R.id.mapView);
    }
}
