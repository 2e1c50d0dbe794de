/*
 * Builds an explicit intent for SearchActivity and starts it from the given context.
 */
package com.solvimex.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;

import com.solvimex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solvimex.shoppingguide.page.search.SearchActivity;

/** Opens the search screen, its keyword field filled with the hot word (if any). */
public class SearchIntentLauncher {

    public static void startSearch(Context context, String from, String pageParam,
            Goods_Search_Hot_New hotWord) {
        Intent intent = new Intent(context, SearchActivity.class);
        // With a null hot word, no keyword extra is put on the intent at all.
        if (hotWord != null) {
            intent.putExtra(SearchActivity.EXTRA_KEYWORD, hotWord.getName());
        }
        context.startActivity(intent);
    }
}
