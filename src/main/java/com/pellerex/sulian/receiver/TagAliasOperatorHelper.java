package com.pellerex.sulian.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 极光推送标签操作：按 action 添加（2）或删除（3）本机的推送标签（账号的 familyid）
 */
public class TagAliasOperatorHelper {
    private static final int ACTION_ADD = 2;
    private static final int ACTION_DELETE = 3;
    /**
     * 每次请求的序号，调用方先加一再传入
     */
    public static int sequence = 1;
    private static TagAliasOperatorHelper instance;

    /**
     * This is a lazy singleton. It is synchronized so two threads cannot create two instances.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * Any action other than 2 or 3 is ignored. JPush reports the result later, tagged with
     * sequence, so each call should use a new sequence to tell the replies apart.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        switch (tagAliasBean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, tagAliasBean.tags);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                break;
            default:
                break;
        }
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        // 应用只用标签，总为 false
        public boolean isAliasAction;
    }
}
