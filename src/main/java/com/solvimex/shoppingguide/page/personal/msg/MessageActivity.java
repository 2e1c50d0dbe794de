/*
 * Shows the first 20 messages in a ListView: onCreate loads them once from the msg/list route, and
 * showMessages turns each message into a row map for a SimpleAdapter. There is no paging or
 * reload; a failed answer only shows a toast.
 */
package com.solvimex.shoppingguide.page.personal.msg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.page.personal.msg.bean.ResponseMessageList;
import com.solvimex.shoppingguide.util.common.LoginUtil;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** The signed-in user's messages; the server marks the listed ones read. */
public class MessageActivity extends Activity {

    /**
     * Row keys; SimpleAdapter pairs them by position with the view ids in showMessages, so the
     * order title, content, time must match there.
     */
    private static final String[] KEYS = {"title", "content", "time"};

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        listView = (ListView) findViewById(R.id.list_message);
        loadMessages();
    }

    private void loadMessages() {
        Map<String, String> param = new HashMap<>();
        param.put("r", "msg/list");
        // uid is sent only for a signed-in user; otherwise the request goes without it.
        if (LoginUtil.isLoggedIn(this)) {
            param.put("uid", LoginUtil.getUserId());
        }
        // Always page 1 of size 20; later pages are never requested.
        param.put("page", "1");
        param.put("size", "20");
        ApiClient.create("http://mapi.shopping.example/").fetchMessageList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseMessageList>() {
                    @Override
                    public void accept(ResponseMessageList response) {
                        // On a failed answer the list and the empty text are left unchanged.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            Toast.makeText(MessageActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showMessages(response.getData().getList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("MessageActivity-loadMessages-->" + e);
                        Toast.makeText(MessageActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showMessages(List<ResponseMessageList.Message> messages) {
        List<Map<String, String>> rows = new ArrayList<>();
        // A null list counts as empty: the empty text shows and the list gets an empty adapter.
        if (messages != null) {
            for (ResponseMessageList.Message m : messages) {
                Map<String, String> row = new HashMap<>();
                row.put(KEYS[0], m.getTitle());
                row.put(KEYS[1], m.getContent());
                row.put(KEYS[2], m.getTime());
                rows.add(row);
            }
        }
        findViewById(R.id.tv_message_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_message, KEYS,
                new int[]{R.id.tv_message_title, R.id.tv_message_content, R.id.tv_message_time}));
    }
}
