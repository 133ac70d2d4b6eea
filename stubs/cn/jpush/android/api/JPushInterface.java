/*
 * Stand-in for the JPush SDK, a push service that can't be had here: it keeps the tags this
 * phone is registered under (the account's family id while push is on); no message ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    /** The tags the push service holds for this phone. */
    public static final Set<String> TAGS = new LinkedHashSet<>();

    public static void addTags(Context context, int sequence, Set<String> tags) {
        TAGS.addAll(tags);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        TAGS.removeAll(tags);
    }
}
