/*
 * Declares reads of filter data (goods sources, a single price range and goods properties), plus
 * updates of sources and the price range matched by URL with ContentValues.
 */
package com.solvimex.shoppingguide.dao;

import android.content.ContentValues;

import com.solvimex.shoppingguide.model.db.Filter_Goods_Property;
import com.solvimex.shoppingguide.model.db.Filter_Goods_Source;
import com.solvimex.shoppingguide.model.db.Filter_Price_Rang;

import java.util.ArrayList;

public interface FilterDao {

    ArrayList<Filter_Goods_Source> getSources();

    Filter_Price_Rang getPriceRange();

    ArrayList<Filter_Goods_Property> getProperties();

    void updateSources(ContentValues values, String sourceUrl);

    void updatePriceRange(ContentValues values, String priceUrl);


}
