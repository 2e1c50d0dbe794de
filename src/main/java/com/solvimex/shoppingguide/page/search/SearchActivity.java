/*
 * Lets the user search goods by keyword and lists the results in a RecyclerView through the shared
 * GoodsListAdapter. A keyword passed under EXTRA_KEYWORD pre-fills the field, but a search only
 * starts when the button is tapped. search() trims the field, rejects empty input, and requests
 * page 1 with 20 items for the search/goods route. It then replaces the adapter's contents with
 * the returned list. Errors and empty results are shown as toasts; nothing else changes on
 * failure.
 */
package com.solvimex.shoppingguide.page.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.page.search.bean.ResponseSearchNewResult;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Search screen: a keyword field and the goods whose titles contain it. */
public class SearchActivity extends Activity {

    /**
     * Intent extra key for a keyword that pre-fills the search field.
     */
    public static final String EXTRA_KEYWORD = "intent_keyword";

    private EditText edtKeyword;
    private GoodsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        edtKeyword = (EditText) findViewById(R.id.edt_search_keyword);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        // A null or empty extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(keyword)) {
            edtKeyword.setText(keyword);
            // Puts the cursor after the pre-filled text, so further typing appends; for "shoes"
            // the cursor goes to position 5.
            edtKeyword.setSelection(keyword.length());
        }
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_search_result);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsListAdapter(this);
        recycler.setAdapter(adapter);
        // Searching is tied only to this button; neither the extra nor the keyboard action starts
        // a request.
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Trimming means input of only spaces counts as empty and is rejected below.
        String keyword = edtKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike SignInActivity, these parameters go as a plain String map, not through
        // RequestParamUtil.
        Map<String, String> param = new HashMap<>();
        param.put("r", "search/goods");
        param.put("keyword", keyword);
        // Always the first page of 20, so a new search never continues an earlier one; nothing
        // here loads further pages.
        param.put("page", "1");
        param.put("size", "20");
        // The same base URL as the sign-in screen, written here directly.
        ApiClient.create("http://mapi.shopping.example/").fetchSearchResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseSearchNewResult>() {
                    @Override
                    public void accept(ResponseSearchNewResult response) {
                        // A non-zero status or a missing page shows the server's msg and keeps the
                        // previous results on screen.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            Toast.makeText(SearchActivity.this, response.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // setData replaces the list and clears any selection; a null list becomes
                        // an empty one.
                        adapter.setData(response.getData().getList());
                        // Checked after setData, so a null list or an empty list both lead to the
                        // "no goods found" toast.
                        if (adapter.getItemCount() == 0) {
                            Toast.makeText(SearchActivity.this, "没有找到相关商品",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("SearchActivity-search-->" + e);
                        Toast.makeText(SearchActivity.this, "网络异常，请稍后重试",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
